/*
 * Applies owner.transformer to each element of the owner's sequence as next is called, so work
 * happens only for elements actually read; remove is unsupported.
 */
package sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformingIterator implements Iterator, KMappedMarker {
    public final TransformingSequence owner;
    public final Iterator iterator;

    public TransformingIterator(TransformingSequence pipeline) {
        this.owner = pipeline;
        // The owner's sequence must be a Sequence, or this cast throws; the source iterator is
        // opened once, here.
        this.iterator = ((Sequence) pipeline.sequence).iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        return owner.transformer.invoke(iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
