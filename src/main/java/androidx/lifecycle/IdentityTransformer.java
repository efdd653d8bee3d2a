package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/** The default transformer of a sequence over an ItemSource: each item as it is. */
public final class IdentityTransformer implements Function1 {
    public static final IdentityTransformer INSTANCE = new IdentityTransformer();

    @Override
    public final Object invoke(Object item) {
        // Returns the very object it was given, so items pass through untouched.
        return item;
    }
}
