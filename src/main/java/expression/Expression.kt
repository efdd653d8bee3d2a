package expression

/** The value of a field read from JSON; evaluate gives it through the caller's resolver. */
abstract class Expression<T> {
    abstract fun evaluate(resolver: ExpressionResolver): T

    /** An expression whose value is fixed when it is read. */
    class Constant<T>(@JvmField val value: T) : Expression<T>() {
        /**
         * The resolver is ignored, and the same value comes back every time.
         */
        override fun evaluate(resolver: ExpressionResolver): T = value
    }
}
