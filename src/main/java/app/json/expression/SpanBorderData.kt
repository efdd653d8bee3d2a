package app.json.expression

import expression.Expression

/** The border of a text span's background: its corner radius and stroke width in dp, and stroke colour. */
class SpanBorderData(
    @JvmField val cornerRadius: Expression<Long>?,
    @JvmField val strokeWidth: Expression<Long>?,
    @JvmField val strokeColor: Expression<Int>?,
)
