package iterators;

import containers.ContainerFactory;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

import sequence.GeneratedSequence;

/**
 * Gives the seed function's value, then each next value computed from the previous one, until a
 * null ends the sequence.
 */
public final class GeneratedIterator implements Iterator, KMappedMarker {
    public final GeneratedSequence sequence;
    public Object nextItem;
    /** -2 before the seed, -1 when the next value is not computed yet, 1 when it is, 0 at the end. */
    public int state = -2;

    public GeneratedIterator(GeneratedSequence sequence) {
        this.sequence = sequence;
    }

    /** For a sequence whose next function is a ContainerFactory; the marker is ignored. */
    public GeneratedIterator(GeneratedSequence sequence, int marker) {
        this(sequence);
    }

    private void computeNext() {
        // The cast holds only when the seed is a ContainerFactory.
        nextItem = state == -2
                ? ((ContainerFactory) sequence.seed).invoke()
                : sequence.nextFunctionDefault.next(sequence.nextFunction, nextItem);
        // A null value ends the sequence for good, because state 0 never computes again.
        state = nextItem == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        // Computes at most once per element, however often hasNext is called.
        if (state < 0) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Marks the value as used, so the next hasNext computes the following one from nextItem.
        state = -1;
        return nextItem;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
