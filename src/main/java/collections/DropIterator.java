/*
 * Skips the DropSequence's first count elements lazily, on the first hasNext or next call, and
 * then passes the rest of its source through unchanged.
 */
package collections;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

import sequence.DropSequence;

/** Iterates a DropSequence's source after skipping its first count elements. */
public final class DropIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public int left;

    public DropIterator(DropSequence sequence) {
        this.iterator = sequence.sequence.iterator();
        this.left = sequence.count;
    }

    /**
     * Advances the source at most left times and stops early if it runs out, then sets left to 0
     * so later calls skip nothing. For example, count 3 over a two-element source consumes both,
     * and hasNext gives false.
     */
    private void drop() {
        while (left > 0 && iterator.hasNext()) {
            iterator.next();
            left--;
        }
        left = 0;
    }

    @Override
    public final boolean hasNext() {
        drop();
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        drop();
        return iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
