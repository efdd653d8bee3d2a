package expression;

/** A token of an expression's text. */
public final class ExpressionToken {
    /**
     * One piece of the expression text, stored as given.
     */
    public final String value;

    public ExpressionToken(String value) {
        this.value = value;
    }
}
