/*
 * Checks how BackgroundSpanDrawer paints a background span by rendering real text. Each test lays
 * text out with StaticLayout, 300 px wide at text size 20, and attaches one DivBackgroundSpan with
 * a solid fill colour. It then draws into a bitmap and samples pixels at the vertical middle of a
 * line. A fresh ARGB_8888 bitmap is transparent, so an unpainted pixel reads 0 and a painted one
 * equals fill. Spans are checked on one line and across three lines, left-to-right, right-to-left
 * and centred, and with a border.
 */
package div.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import app.json.expression.BackgroundSpanData
import app.json.expression.SpanBorderData
import com.yandex.div.core.util.text.DivBackgroundSpan
import expression.Expression
import expression.ExpressionResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import views.ViewContext

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundSpanDrawerTest {
    private val resolver = object : ExpressionResolver {}
    private val fill = Color.rgb(200, 30, 30)

    /**
     * Keeps the bitmap and layout together with the span's actual offsets, which differ from the
     * arguments when start is negative.
     */
    private class Drawn(val bitmap: Bitmap, val layout: Layout, val start: Int, val end: Int)

    /** Draws a span from offset start, or from line 0 to line 2 when start is negative. */
    private fun draw(text: String, start: Int, end: Int, rtl: Boolean = false, border: SpanBorderData? = null, align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL): Drawn {
        val spanned = SpannableString(text)
        val paint = TextPaint().apply { textSize = 20f }
        val layout = StaticLayout.Builder.obtain(spanned, 0, text.length, paint, 300)
            .setTextDirection(if (rtl) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR).setAlignment(align).build()
        val span = DivBackgroundSpan(border, BackgroundSpanData(Expression.Constant(fill)))
        val from = if (start < 0) layout.getLineStart(0) + 6 else start
        val to = if (start < 0) layout.getLineStart(2) + 6 else end
        spanned.setSpan(span, from, to, 0)
        val bitmap = Bitmap.createBitmap(300, layout.height, Bitmap.Config.ARGB_8888)
        val drawer = BackgroundSpanDrawer(ViewContext(RuntimeEnvironment.getApplication()), resolver)
        // The span is registered with the drawer before drawBackground is called.
        drawer.spans.add(span)
        drawer.drawBackground(Canvas(bitmap), spanned, layout)
        return Drawn(bitmap, layout, from, to)
    }

    private fun Drawn.x(offset: Int) = layout.getPrimaryHorizontal(offset).toInt()
    /**
     * Samples halfway between the line's top and bottom, away from neighbouring lines.
     */
    private fun Drawn.pixel(x: Int, line: Int) = bitmap.getPixel(x, (layout.getLineTop(line) + layout.getLineBottom(line)) / 2)

    @Test
    fun oneLineSpanIsOneRectangleBetweenItsEnds() {
        for (rtl in listOf(false, true)) {
            val d = if (rtl) draw("אבג דהו זחט", 4, 7, rtl = true) else draw("one two three", 4, 7)
            // Sorting keeps left and right correct in right-to-left text, where offset 4 lies to
            // the right of offset 7.
            val (left, right) = listOf(d.x(4), d.x(7)).sorted()
            assertEquals(fill, d.pixel((left + right) / 2, 0))
            // Three pixels outside each end stay transparent, so the rectangle stops at the span's
            // ends.
            assertEquals(0, d.pixel(left - 3, 0))
            assertEquals(0, d.pixel(right + 3, 0))
        }
    }

    @Test
    fun threeLineSpanCoversFirstLineEndMiddleLineAndLastLineStart() {
        val d = draw((1..30).joinToString(" ") { "word$it" }, -1, -1)
        // Thirty words wrap past three lines; this confirms the span's two ends lie exactly three
        // lines apart.
        assertEquals(3, d.layout.getLineForOffset(d.end) - d.layout.getLineForOffset(d.start) + 1)
        val last = d.layout.getLineForOffset(d.end)
        assertEquals(0, d.pixel(d.x(d.start) - 3, 0))
        assertEquals(fill, d.pixel(d.x(d.start) + 3, 0))
        // The middle line is filled from its left edge, sampled at x = 2.
        assertEquals(fill, d.pixel(2, 1))
        assertEquals(fill, d.pixel(d.x(d.end) - 3, last))
        assertEquals(0, d.pixel(d.x(d.end) + 3, last))
    }

    @Test
    fun centeredLastLineStartsAtItsOwnEdge() {
        val d = draw("word1 word2 word3 word4 word5 word6 word7 word8 word9 wordA wordB wordC wordD end", -1, -1, align = Layout.Alignment.ALIGN_CENTER)
        val last = d.layout.getLineForOffset(d.end)
        val edge = d.layout.getLineLeft(last).toInt()
        assertTrue(edge > d.layout.getLineLeft(0).toInt() + 6)
        assertEquals(0, d.pixel(edge - 3, last))
        assertEquals(fill, d.pixel(edge + 3, last))
    }

    @Test
    fun threeLineSpanIsMirroredRightToLeft() {
        // Adding one to six letters to each word varies the line lengths. The checks mirror the
        // left-to-right case, with the fill on the other side of each end.
        val d = draw((1..30).joinToString(" ") { "אבג" + "דהוזחט".take(it % 6 + 1) }, -1, -1, rtl = true)
        val last = d.layout.getLineForOffset(d.end)
        assertEquals(3, last - d.layout.getLineForOffset(d.start) + 1)
        assertEquals(0, d.pixel(d.x(d.start) + 3, 0))
        assertEquals(fill, d.pixel(d.x(d.start) - 3, 0))
        // In right-to-left text the middle line is filled up to its right edge.
        assertEquals(fill, d.pixel(d.layout.getLineRight(1).toInt() - 2, 1))
        assertEquals(fill, d.pixel(d.x(d.end) + 3, last))
        assertEquals(0, d.pixel(d.x(d.end) - 3, last))
    }

    @Test
    fun borderIsStrokedAroundTheBackground() {
        val border = SpanBorderData(Expression.Constant(0L), Expression.Constant(2L), Expression.Constant(Color.BLUE))
        val d = draw("one two three", 4, 7, border = border)
        val left = d.x(4)
        // The border colour appears at the span's left edge while the centre keeps the fill, so
        // the stroke is drawn around the background rather than replacing it.
        assertEquals(Color.BLUE, d.pixel(left, 0))
        assertEquals(fill, d.pixel((left + d.x(7)) / 2, 0))
    }
}
