package sequence;

import functions.ProviderFactory;

import java.util.Iterator;

/**
 * Lazy filter that keeps items whose predicate result equals sendWhen. Each iterator() starts a
 * new FilteringIterator over sequence.
 */
public final class FilteringSequence implements Sequence {
    public final Sequence sequence;
    public final boolean sendWhen;
    public final ProviderFactory predicate;

    public FilteringSequence(Sequence sequence, boolean sendWhen, ProviderFactory predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
