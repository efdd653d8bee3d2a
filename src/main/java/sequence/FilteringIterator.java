/*
 * Lazily yields the elements of the owner's sequence whose predicate result equals owner.sendWhen,
 * looking ahead one element at a time.
 */
package sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {
    public final FilteringSequence owner;
    public final Iterator iterator;
    public Object nextItem;
    /**
     * -1 means not yet looked ahead, 1 means nextItem holds a match, and 0 means the source is
     * exhausted.
     */
    public int state;

    public FilteringIterator(FilteringSequence pipeline) {
        this.owner = pipeline;
        this.iterator = pipeline.sequence.iterator();
        this.state = -1;
    }

    public final void computeNext() {
        Object nextItem;
        while (iterator.hasNext()) {
            nextItem = iterator.next();
            // The predicate must return a Boolean, or the cast throws.
            if (((Boolean) owner.predicate.invoke(nextItem)).booleanValue() == owner.sendWhen) {
                this.nextItem = nextItem;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public final boolean hasNext() {
        // Repeated hasNext calls reuse the cached state and do not advance the source; once state
        // is 0 it stays 0.
        if (state == -1) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if (state == -1) {
            computeNext();
        }
        if (state == 0) {
            throw new NoSuchElementException();
        }
        Object it = this.nextItem;
        // Clearing nextItem drops the reference, and state -1 makes the next call look ahead
        // again.
        this.nextItem = null;
        state = -1;
        return it;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
