/*
 * Checks BindingAction under Robolectric. Each test builds it from a different set of arguments,
 * most ending in an integer tag, and calls invoke. The tests then assert on the resulting view,
 * variable or collection state, or on what their callbacks recorded. The last test checks
 * drainLoop on its own: values queued in a FlowState channel should be handled against its pending
 * count.
 */
package app.div.binding

import android.database.MatrixCursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import tuples.ValuePair
import app.json.expression.ContainerData
import app.json.expression.HorizontalAlignment
import app.json.expression.TabItem
import app.json.expression.TabsData
import app.json.expression.VerticalAlignment
import binder.ViewBinder
import database.QueryResult
import errors.ErrorCollector
import expression.Expression
import expression.ExpressionResolver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import model.DecorationData
import model.EdgeInsets
import model.SizeUnit
import model.TabTitleStyle
import model.TextStyle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import query.RowFilter
import queue.FlowState
import storage.CursorRow
import storage.RowFactory
import ui.DivViewUtils
import variables.DictVariable
import variables.Variable
import views.TitleTextView
import views.TitlesLayout
import widget.AlignedView
import widget.GravityView
import widget.LabelView
import widget.TabsAdapter
import widget.TabsHostView
import widget.TabsPager
import widget.ViewDecorator
import kotlin.coroutines.CoroutineContext

@RunWith(RobolectricTestRunner::class)
class BindingActionTest {
    /**
     * The getter is read on each use, so every call reaches the application Robolectric has set up
     * for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * The resolver overrides nothing; every expression in these tests is a Constant built with c.
     */
    private val resolver = object : ExpressionResolver {}
    private fun <T> c(value: T) = Expression.Constant(value)
    /**
     * Converts a value in a TypedValue unit to pixels with the test metrics, so the expected
     * values match sizes the views report in pixels.
     */
    private fun px(unit: Int, value: Float) = TypedValue.applyDimension(unit, value, context.resources.displayMetrics)

    @Test
    fun alignmentsSetTheGravity() {
        val container = ContainerData(c(HorizontalAlignment.RIGHT), c(VerticalAlignment.BOTTOM))
        val gravityView = GravityView(context)
        // RIGHT and BOTTOM combine by bitwise or into the single gravity value the view reports.
        BindingAction(container, resolver, gravityView, 2).invoke(null)
        assertEquals(Gravity.RIGHT or Gravity.BOTTOM, gravityView.gravity)
        val alignedView = AlignedView(context)
        // CENTER becomes CENTER_HORIZONTAL, as in toGravity, where anything but LEFT or RIGHT is
        // centred.
        BindingAction(ContainerData(c(HorizontalAlignment.CENTER), c(VerticalAlignment.TOP)), resolver, alignedView, 3).invoke(null)
        assertEquals(Gravity.CENTER_HORIZONTAL or Gravity.TOP, alignedView.gravity)
    }

    @Test
    fun textStylesSetFontSizeSpacingAndLineHeight() {
        val label = LabelView(context)
        BindingAction(TextStyle(c(20L), c(SizeUnit.SP), c(2.0)), resolver, label, 5).invoke(null)
        // textSize is in pixels, so the 20 sp is converted with px before comparing.
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 20f), label.textSize, 0.01f)
        // A spacing of 2 in the font's unit over a font size of 20 gives 2 / 20 = 0.1 em, the
        // division applyLetterSpacing does.
        assertEquals(0.1f, label.letterSpacing, 0.0001f)

        val title = TitleTextView(context)
        // A px font size of Long.MAX_VALUE is expected to come out near Int.MAX_VALUE, so a size
        // past the int range is capped there rather than wrapping.
        val style = TabTitleStyle(c(Long.MAX_VALUE), c(SizeUnit.PX), c(0.0), c(30L), EdgeInsets(c(0L), c(0L)))
        BindingAction(style, resolver, title, 8).invoke(null)
        assertEquals(Int.MAX_VALUE.toFloat(), title.textSize, 1f)
        // In px the line height of 30 needs no density conversion, so the view reports exactly 30.
        assertEquals(30, title.lineHeight)
    }

    @Test
    fun titlesLayoutHeightAddsTextPaddingsAndMargins() {
        // The layout gets params first, since the test reads the height back from them.
        val layout = TitlesLayout(context).apply { layoutParams = ViewGroup.LayoutParams(0, 0) }
        val tabs = TabsData(listOf(TabItem("a")), null, EdgeInsets(c(4L), c(4L)))
        BindingAction(tabs, resolver, layout, 7).invoke(null)
        // With no title style the defaults apply. A 12 sp font with no line height gives 1.3 × 12
        // = 15.6. Adding paddings 6 + 6 and margins 4 + 4 makes 35.6, and the expected 35 shows
        // the fraction is dropped.
        assertEquals(DivViewUtils.dpToPx(35L, context.resources.displayMetrics), layout.layoutParams.height)
        val style = TabTitleStyle(c(12L), c(SizeUnit.SP), c(0.0), c(20L), EdgeInsets(c(1L), c(2L)))
        BindingAction(TabsData(listOf(), style, EdgeInsets(c(0L), c(3L))), resolver, layout, 7).invoke(null)
        // Line height 20, paddings 1 + 2 and margins 0 + 3 give 20 + 3 + 3 = 26 dp. The empty tab
        // list does not change this.
        assertEquals(DivViewUtils.dpToPx(26L, context.resources.displayMetrics), layout.layoutParams.height)
    }

    @Test
    fun scrollingOffDisablesEveryPage() {
        // The host gets an adapter with a pager, since the test reads the disabled pages through
        // divTabsAdapter.
        val host = TabsHostView(context).apply { divTabsAdapter = TabsAdapter(TabsPager(context)) }
        val tabs = TabsData(listOf(TabItem("a"), TabItem("b"), TabItem("c")), null, EdgeInsets(c(0L), c(0L)))
        // False disables scrolling on each of the three page indices 0 to 2; true empties the set
        // again.
        BindingAction(host, null, tabs, 6).invoke(false)
        assertEquals(setOf(0, 1, 2), host.divTabsAdapter!!.pager.disabledPages)
        BindingAction(host, null, tabs, 6).invoke(true)
        assertEquals(emptySet<Int>(), host.divTabsAdapter!!.pager.disabledPages)
    }

    @Test
    fun decoratorUpdatesAndInvalidatesItsView() {
        var invalidated = 0
        val view = object : View(context) {
            override fun invalidate() { invalidated++; super.invalidate() }
        }
        val decorator = ViewDecorator(view)
        // The counter is reset after the view is built, so only invalidations caused by the
        // binding are counted.
        invalidated = 0
        BindingAction(decorator, DecorationData(c(Color.RED)), resolver, 9).invoke(null)
        // The background is expected to be a ColorDrawable of the resolved colour, followed by at
        // least one invalidate.
        assertEquals(Color.RED, (view.background as ColorDrawable).color)
        assertTrue(invalidated > 0)
    }

    @Test
    fun tabItemIsBoundByItsHoldersBinder() {
        val bound = mutableListOf<Any>()
        val binder = object : ViewBinder {
            override fun bindView(view: View, item: TabItem, errors: ErrorCollector) { bound.addAll(listOf(view, item, errors)) }
        }
        val view = View(context)
        val item = TabItem("t")
        val errors = ErrorCollector()
        // The binder is the pair's second value, with the first left null. It is expected to
        // receive the view given to invoke, then the item, then the collector, in that order.
        BindingAction(ValuePair(null, binder), item, errors, 4).invoke(view)
        assertEquals(listOf(view, item, errors), bound)
    }

    @Test
    fun dictSetValueSetsOrRemovesTheKey() {
        val errors = ErrorCollector()
        val original = JSONObject().put("a", 1).put("b", 2)
        val dict = DictVariable("d", original)
        BindingAction(errors, "x", "a", 1).invoke(dict)
        // The new key value shows in the variable while the original object still holds 1, so the
        // update does not write into the object the variable started with.
        assertEquals("""{"a":"x","b":2}""", dict.getValue().toString())
        assertEquals(1, original.get("a"))
        // A null value removes the key instead of storing JSON null, and neither step reports an
        // error.
        BindingAction(errors, null, "b", 1).invoke(dict)
        assertEquals("""{"a":"x"}""", dict.getValue().toString())
        assertTrue(errors.errors.isEmpty())
    }

    @Test
    fun dictSetValueReportsOtherVariablesAndValues() {
        val errors = ErrorCollector()
        val plain = object : Variable("s") { override fun getValue(): Any = "text" }
        BindingAction(errors, "x", "a", 1).invoke(plain)
        BindingAction(errors, "x", "a", 1).invoke(DictVariable("d", null))
        // A variable that is not a DictVariable, and a DictVariable holding no object, each add
        // one error, in call order.
        assertEquals(listOf("dict_set_value action requires dict variable", "Invalid variable value"), errors.errors.map { it.message })
    }

    @Test
    fun acceptedRowsAddTheirIdsInFirstSeenOrder() {
        val cursor = MatrixCursor(arrayOf("id", "kind")).apply {
            // Id a appears twice and b is to be rejected, covering both duplicates and filtered
            // rows.
            addRow(arrayOf("a", "keep")); addRow(arrayOf("b", "skip")); addRow(arrayOf("c", "keep")); addRow(arrayOf("a", "keep"))
        }
        val rows = mutableListOf<CursorRow>()
        val filter = object : RowFilter {
            // The filter records every row it is given and rejects only id b.
            override fun invoke(row: CursorRow): Boolean { rows += row; return row.id != "b" }
        }
        val ids = LinkedHashSet<Any?>()
        BindingAction(RowFactory("id"), filter, ids).invoke(QueryResult(cursor))
        // The LinkedHashSet keeps the repeated a at its first position, giving a then c. All four
        // rows still reach the filter and end marked consumed.
        assertEquals(listOf("a", "c"), ids.toList())
        assertEquals(4, rows.size)
        assertTrue(rows.all { it.consumed })
    }

    @Test
    fun errorClosesTheChannelAndHandsOverQueuedElements() = runBlocking {
        // An unlimited channel lets both sends finish at once with nothing receiving.
        val channel = Channel<Any?>(Channel.UNLIMITED)
        channel.send("one"); channel.send("two")
        val state = FlowState(this, channel) {}
        val errors = mutableListOf<Throwable?>()
        val undelivered = mutableListOf<Any?>()
        val failure = IllegalStateException("boom")
        // The first lambda is expected to get the failure, and the third each element still
        // queued. After the call, the channel is expected to be closed for sending.
        BindingAction({ e: Throwable? -> errors += e }, state, { element: Any?, _: Throwable? -> undelivered += element }, 0).invoke(failure)
        assertEquals(listOf<Throwable?>(failure), errors)
        assertTrue(channel.isClosedForSend)
        // Undelivered elements come back in the order they were queued.
        assertEquals(listOf<Any?>("one", "two"), undelivered)
    }

    @Test
    fun undeliveredCallbackFailureGoesToTheContextHandler() {
        val handled = mutableListOf<Throwable>()
        // A CoroutineExceptionHandler is itself a CoroutineContext element, so it can serve as the
        // whole context.
        val context: CoroutineContext = CoroutineExceptionHandler { _, e -> handled += e }
        val given = mutableListOf<Any?>()
        BindingAction({ element: Any? -> given += element }, "kept", context, 12).invoke(null)
        assertEquals(listOf<Any?>("kept"), given)
        // A callback that returns normally gets the element, and nothing reaches the handler.
        assertTrue(handled.isEmpty())
        val cause = IllegalArgumentException("bad")
        BindingAction({ _: Any? -> throw cause }, "lost", context, 12).invoke(null)
        // The handler receives a wrapping exception whose cause is the callback's own exception.
        assertEquals(cause, handled.single().cause)
    }

    @Test
    fun otherTagsHandTheEvaluatedExpressionToTheCallback() {
        val got = mutableListOf<Any?>()
        // The Constant 42 is evaluated with the resolver and handed to the callback unchanged.
        BindingAction({ value: Any? -> got += value }, c(42L), resolver, 10).invoke(null)
        assertEquals(listOf<Any?>(42L), got)
    }

    @Test
    fun drainLoopHandlesOneValuePerPendingCount() = runBlocking {
        val handled = mutableListOf<Int>()
        val channel = Channel<Int>(Channel.UNLIMITED)
        val state = FlowState(this, channel) { handled += it }
        // Each send is paired with one pending increment, so three queued values match a count of
        // three.
        listOf(1, 2, 3).forEach { channel.send(it); state.pending.incrementAndGet() }
        drainLoop(state).invoke(this)
        assertEquals(listOf(1, 2, 3), handled)
        // Once the three values are handled, the pending count is back at zero.
        assertEquals(0, state.pending.get())

        // This scope is cancelled before use, so the loop is expected to throw
        // CancellationException instead of handling value 4.
        val cancelled = CoroutineScope(Job()).apply { cancel() }
        val stopped = FlowState(cancelled, channel) { handled += it }
        channel.send(4); stopped.pending.set(1)
        assertThrows(kotlinx.coroutines.CancellationException::class.java) { runBlocking { drainLoop(stopped).invoke(this) } }
        // The list is unchanged, so value 4 never reached the block.
        assertEquals(listOf(1, 2, 3), handled)
    }
}
