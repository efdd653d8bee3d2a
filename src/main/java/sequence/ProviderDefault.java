/*
 * Produces each next value of a generated sequence by calling the stored next function with the
 * previous value.
 */
package sequence;

import core.SequenceDefault;

import kotlin.jvm.functions.Function1;

/** A next function of the previous value. */
public final class ProviderDefault extends SequenceDefault {
    public static final ProviderDefault INSTANCE = new ProviderDefault();

    @Override
    public final Object next(Object nextFunction, Object previous) {
        return ((Function1) nextFunction).invoke(previous);
    }
}
