package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/** The default transformer of a sequence over an ItemSource: each item as it is. */
public final class h0_2 implements Function1 {
    public static final h0_2 g = new h0_2();

    @Override
    public final Object invoke(Object item) {
        return item;
    }
}
