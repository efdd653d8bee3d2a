package model

import android.util.TypedValue
import expression.Expression

/** The unit of a size, with the TypedValue unit it stands for. */
enum class SizeUnit(@JvmField val typedValueUnit: Int) {
    /**
     * Each constant carries the TypedValue unit that setTextSize and applyDimension receive, so a
     * new unit needs its TypedValue counterpart.
     */
    DP(TypedValue.COMPLEX_UNIT_DIP), SP(TypedValue.COMPLEX_UNIT_SP), PX(TypedValue.COMPLEX_UNIT_PX)
}

/** Top and bottom insets in dp. */
class EdgeInsets(@JvmField val top: Expression<Long>, @JvmField val bottom: Expression<Long>)

/** A label's text: font size in its unit, and letter spacing in the same unit. */
class TextStyle(
    @JvmField val fontSize: Expression<Long>,
    @JvmField val fontSizeUnit: Expression<SizeUnit>,
    @JvmField val letterSpacing: Expression<Double>,
)

/** A tab title's text, its line height (none: 1.3 times the font size) and paddings. */
class TabTitleStyle(
    @JvmField val fontSize: Expression<Long>,
    @JvmField val fontSizeUnit: Expression<SizeUnit>,
    @JvmField val letterSpacing: Expression<Double>,
    @JvmField val lineHeight: Expression<Long>?,
    @JvmField val paddings: EdgeInsets,
)

/** How a decorated view is drawn: its background colour. */
class DecorationData(@JvmField val backgroundColor: Expression<Int>)
