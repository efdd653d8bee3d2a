/*
 * Lazy filter over sequence: each iterator call starts a fresh FilteringIterator. It keeps
 * elements whose predicate result equals sendWhen, so false keeps the rejected ones.
 */
package sequence;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class FilteringSequence implements Sequence {
    public final Sequence sequence;
    public final boolean sendWhen;
    public final Function1 predicate;

    public FilteringSequence(Sequence sequence, boolean sendWhen, Function1 predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
