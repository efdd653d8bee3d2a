/*
 * Sequence with its own drop, which SequencesKt.drop calls instead of wrapping.
 */
package sequence;

public interface DroppableSequence extends Sequence {
    Sequence drop(int count);
}
