package expression

/** What expressions are evaluated against; the caller hands it in. */
interface ExpressionResolver
