package core;

/** How a generated sequence computes its next value from its next function and the previous value. */
public abstract class SequenceDefault {
    /**
     * nextFunction is untyped. A null result ends the generated sequence.
     */
    public abstract Object next(Object nextFunction, Object previous);
}
