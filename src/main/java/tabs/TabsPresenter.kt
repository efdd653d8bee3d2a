package tabs

import expression.Expression
import model.EdgeInsets
import model.SizeUnit
import model.TabTitleStyle

/** What tabs use when their data leaves it out. */
object TabsPresenter {
    /**
     * 12 sp, no letter spacing, a null line height (1.3 times the font size) and 6 dp top and
     * bottom paddings.
     */
    @JvmField
    val DEFAULT_TITLE_STYLE = TabTitleStyle(
        Expression.Constant(12L), Expression.Constant(SizeUnit.SP), Expression.Constant(0.0), null,
        EdgeInsets(Expression.Constant(6L), Expression.Constant(6L)),
    )
}
