/*
 * Sequence that skips the first count elements of a wrapped sequence, with iteration done by
 * DropIterator and repeated drops merged into one wrapper.
 */
package sequence;

import collections.DropIterator;

import java.util.Iterator;

import util.Checks;

public final class DropSequence implements Sequence, DroppableSequence {
    public final int count;
    public final Sequence sequence;

    public DropSequence(Sequence sequence, int i) {
        Checks.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = i;
        if (i >= 0) {
            return;
        }
        throw new IllegalArgumentException("count must be non-negative, but was " + i + '.');
    }

    @Override
    public final Sequence drop(int i) {
        // Counts add up: count 3 followed by drop(2) wraps the original with 5; if the sum
        // overflows to negative, this sequence is wrapped instead.
        int newCount = count + i;
        if (newCount < 0) {
            return new DropSequence(this, i);
        }
        return new DropSequence(sequence, newCount);
    }

    @Override
    public final Iterator iterator() {
        return new DropIterator(this);
    }
}
