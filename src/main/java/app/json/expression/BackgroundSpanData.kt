package app.json.expression

import expression.Expression

/** The fill of a text span's background: a colour as ARGB. */
class BackgroundSpanData(@JvmField val color: Expression<Int>)
