package sequence;

import core.SequenceDefault;

import kotlin.jvm.functions.Function0;

/** A next function that takes no argument: each value is its next call's result. */
public final class ContainerDefault extends SequenceDefault {
    public static final ContainerDefault INSTANCE = new ContainerDefault();

    @Override
    public final Object next(Object nextFunction, Object previous) {
        // previous is ignored. nextFunction must be a Function0, or the cast throws
        // ClassCastException.
        return ((Function0) nextFunction).invoke();
    }
}
