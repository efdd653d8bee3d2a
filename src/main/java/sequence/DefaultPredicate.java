package sequence;

import kotlin.jvm.functions.Function1;

/** True for null, so that filterNot keeps the non-null values. */
public final class DefaultPredicate implements Function1 {
    public static final DefaultPredicate INSTANCE = new DefaultPredicate();

    @Override
    public final Object invoke(Object value) {
        // Returns a boxed Boolean: any non-null value, false included, gives false.
        return value == null;
    }
}
