/*
 * Walks an ItemSource by index and returns each item passed through the owning sequence's
 * transformer. The source is cast from owner.sequence once in the constructor, so that sequence
 * must be an ItemSource.
 */
package sequence;

import items.ItemSource;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Iterates the items of a kind 0 TransformingSequence's ItemSource through its transformer. */
public final class SourceIterator implements Iterator, KMappedMarker {
    public final TransformingSequence owner;
    public final ItemSource source;
    public int index;

    public SourceIterator(TransformingSequence owner) {
        this.owner = owner;
        this.source = (ItemSource) owner.sequence;
    }

    @Override
    public final boolean hasNext() {
        // The size is read again on each call.
        return index < source.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The index advances after the read, so the items go out at 0, 1 and so on up to size
        // minus one.
        return owner.transformer.invoke(source.get(index++));
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
