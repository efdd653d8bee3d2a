/*
 * Runs one of several bindings chosen by the integer tag, reading its inputs from target, context
 * and extra in roles that differ per tag. invoke is the entry point: tags 2, 3, 5, 7, 8, 9 and 10
 * go to bind, tag 0 goes to onError, and tags 1, 4, 6 and 11 are handled inline. Any other tag
 * also goes to onError. bind evaluates expressions against a resolver and writes the results into
 * views. onError either closes and drains a flow channel or passes an undelivered element on.
 */
package app.div.binding

import android.view.View
import tuples.ValuePair
import binder.ViewBinder
import errors.ErrorCollector
import database.QueryResult
import expression.ExpressionResolver
import expression.Expression
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.UndeliveredElements
import app.json.expression.ContainerData
import model.DecorationData
import app.json.expression.HorizontalAlignment
import model.SizeUnit
import app.json.expression.TabItem
import model.TabTitleStyle
import app.json.expression.TabsData
import model.TextStyle
import app.json.expression.VerticalAlignment
import org.json.JSONObject
import query.RowFilter
import queue.FlowState
import storage.CursorRow
import storage.RowFactory
import tabs.TabsPresenter
import ui.DivViewUtils
import util.Checks
import variables.DictVariable
import variables.Variable
import views.TitleTextView
import views.TitlesLayout
import widget.AlignedView
import widget.GravityView
import widget.LabelView
import widget.TabsHostView
import widget.ViewDecorator

// One-argument function whose body is picked by tag; target, context and extra hold what that body works on.
@Suppress("UNCHECKED_CAST")
class BindingAction(val target: Any?, val context: Any?, val extra: Any?, val tag: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Puts the filter in target, the row factory in context and the id set in extra, so tag 11 in
     * invoke finds them in those roles.
     */
    constructor(rowFactory: RowFactory, filter: RowFilter, ids: LinkedHashSet<Any?>) :
        this(filter, rowFactory, ids, 11)

    /**
     * The argument is ignored; each branch re-reads its expressions on every call. Tags 9 and the
     * fallback take the resolver from extra, and the rest take it from context. Tag 10 lands in
     * the fallback, which passes the value of the expression in context to the function in target.
     */
    fun bind(value: Any?) {
        when (tag) {
            2 -> {
                val container = target as ContainerData
                val resolver = context as ExpressionResolver
                // Tags 2 and 3 differ only in the view type that receives the gravity.
                val horizontal = container.horizontalAlignment.evaluate(resolver)
                val vertical = container.verticalAlignment.evaluate(resolver) as VerticalAlignment
                (extra as GravityView).setGravity(DivViewUtils.toGravity(horizontal as HorizontalAlignment, vertical))
            }
            3 -> {
                val container = target as ContainerData
                val resolver = context as ExpressionResolver
                val horizontal = container.horizontalAlignment.evaluate(resolver)
                val vertical = container.verticalAlignment.evaluate(resolver) as VerticalAlignment
                (extra as AlignedView).setGravity(DivViewUtils.toGravity(horizontal as HorizontalAlignment, vertical))
            }
            5 -> {
                val style = target as TextStyle
                val resolver = context as ExpressionResolver
                // Saturates to the Int range.
                val fontSize = (style.fontSize.evaluate(resolver) as Number).toLong()
                    .coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                val view = extra as LabelView
                // The clamped size is used both as the font size and as the base for the letter
                // spacing.
                DivViewUtils.applyFontSize(view, fontSize, style.fontSizeUnit.evaluate(resolver) as SizeUnit)
                DivViewUtils.applyLetterSpacing(view, (style.letterSpacing.evaluate(resolver) as Number).toDouble(), fontSize)
            }
            7 -> {
                val tabs = target as TabsData
                // Tabs without their own title style fall back to the presenter default, so
                // paddings and font size are always read from a style.
                val style = tabs.titleStyle ?: TabsPresenter.DEFAULT_TITLE_STYLE
                val paddings = style.paddings
                val lineHeight = style.lineHeight
                val resolver = context as ExpressionResolver
                // Without an explicit line height, the text height is 1.3 times the font size,
                // truncated. Font size 12 gives 15.6, so 15. With paddings 6 and 6 and margins 0
                // and 0, the height is 27 dp before conversion to pixels.
                val textHeight = if (lineHeight != null) (lineHeight.evaluate(resolver) as Number).toLong()
                else ((style.fontSize.evaluate(resolver) as Number).toFloat() * 1.3f).toLong()
                val margins = tabs.titleMargins
                val height = textHeight +
                    (paddings.top.evaluate(resolver) as Number).toLong() +
                    (paddings.bottom.evaluate(resolver) as Number).toLong() +
                    (margins.top.evaluate(resolver) as Number).toLong() +
                    (margins.bottom.evaluate(resolver) as Number).toLong()
                val view = extra as TitlesLayout
                val displayMetrics = view.resources.displayMetrics
                view.layoutParams.height = DivViewUtils.dpToPx(height, displayMetrics)
            }
            8 -> {
                val style = target as TabTitleStyle
                val resolver = context as ExpressionResolver
                // Saturates to the Int range.
                val fontSize = (style.fontSize.evaluate(resolver) as Number).toLong()
                    .coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                val view = extra as TitleTextView
                DivViewUtils.applyFontSize(view, fontSize, style.fontSizeUnit.evaluate(resolver) as SizeUnit)
                DivViewUtils.applyLetterSpacing(view, (style.letterSpacing.evaluate(resolver) as Number).toDouble(), fontSize)
                // Line height is optional, and a null is passed to applyLineHeight as is.
                DivViewUtils.applyLineHeight(
                    view,
                    style.lineHeight?.evaluate(resolver) as Long?,
                    style.fontSizeUnit.evaluate(resolver) as SizeUnit
                )
            }
            9 -> {
                val decorator = target as ViewDecorator
                // The view is invalidated after the update so it redraws with the new decoration.
                decorator.update(context as DecorationData, extra as ExpressionResolver)
                decorator.view.invalidate()
            }
            else -> (target as (Any?) -> Any?).invoke((context as Expression<*>).evaluate(extra as ExpressionResolver))
        }
    }

    /**
     * Tag 0 forwards the cause to the callback in target, closes the channel of the state in
     * context, then drains it. Every other tag ignores the cause and hands the single element in
     * context to the undelivered-element callback in target. Any exception from that callback goes
     * to the handler of the coroutine context in extra.
     */
    fun onError(cause: Throwable?) {
        when (tag) {
            0 -> {
                (target as (Throwable?) -> Unit).invoke(cause)
                val state = context as FlowState<Any?>
                // Closing first means tryReceive fails once the queue is empty, which ends the
                // loop below.
                state.channel.close(cause)
                // Hands every element still queued to the undelivered-element callback.
                while (true) {
                    val element = state.channel.tryReceive().getOrNull() ?: break
                    (extra as (Any?, Throwable?) -> Unit).invoke(element, cause)
                }
            }
            else -> {
                val onUndelivered = target as (Any?) -> Unit
                val coroutineContext = extra as CoroutineContext
                val exception: RuntimeException? = UndeliveredElements.callUndeliveredElement(onUndelivered, context, null)
                if (exception != null) {
                    UndeliveredElements.handleException(coroutineContext, exception)
                }
            }
        }
    }

    /**
     * Returns Unit for every tag except 1, which returns the variable it was given, even after
     * reporting an error.
     */
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> onError(p1 as Throwable?)
            1 -> {
                val variable = p1 as Variable
                if (variable !is DictVariable) {
                    Checks.reportError(
                        target as ErrorCollector,
                        IllegalArgumentException("dict_set_value action requires dict variable")
                    )
                } else {
                    // A value that is not a JSONObject is reported the same way as a missing one.
                    val value = variable.getValue() as? JSONObject
                    if (value == null) {
                        Checks.reportError(target as ErrorCollector, IllegalArgumentException("Invalid variable value"))
                    } else {
                        // The keys are copied into a new object so update receives a different
                        // instance than the current value.
                        val json = JSONObject()
                        val keys = value.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            json.put(key, value.get(key))
                        }
                        // A null context removes the key named by extra; otherwise that key is set
                        // to context.
                        if (context == null) { json.remove(extra as String); variable.update(json) }
                        else variable.update(json.put(extra as String, context))
                    }
                }
                return variable
            }
            2, 3 -> {
                bind(p1)
            }
            // The binder is the second element of the pair held in target.
            4 -> (((target as ValuePair).second as ViewBinder)).bindView(
                p1 as View,
                context as TabItem,
                extra as ErrorCollector
            )
            5, 7, 8, 9 -> bind(p1)
            6 -> {
                val scrollEnabled = p1 as Boolean
                (target as TabsHostView).divTabsAdapter?.let { adapter ->
                    val lastIndex = (extra as TabsData).items.size - 1
                    // Disabling scroll blocks every page: three items give {0, 1, 2}. With no
                    // items, lastIndex is -1 and the range is empty. When the adapter is null,
                    // nothing changes.
                    val disabled: Set<Int> =
                        if (scrollEnabled) LinkedHashSet<Int>() else IntRange(0, lastIndex).toMutableSet()
                    adapter.pager.setDisabledScrollPages(disabled)
                }
            }
            10 -> bind(p1)
            11 -> {
                val queryResult = p1 as QueryResult
                val cursor = queryResult.cursor
                // An empty cursor or a failed moveToFirst skips the loop entirely.
                if (cursor.count != 0 && cursor.moveToFirst()) {
                    do {
                        val row = CursorRow(context as RowFactory, cursor)
                        // Ids of rows that the filter in target accepts are added to the set in
                        // extra, where repeated ids collapse.
                        if ((target as (Any?) -> Any?).invoke(row) as Boolean) (extra as MutableSet<Any?>).add(
                            row.id
                        )
                        // Each row is marked consumed after the filter has seen it, whether or not
                        // it matched.
                        row.consumed = true
                    } while (cursor.moveToNext())
                }
            }
            else -> onError(p1 as Throwable?)
        }
        return Unit
    }
}
