package widget

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import expression.ExpressionResolver
import model.DecorationData

/** A container that places its content by gravity. */
class GravityView(context: Context) : LinearLayout(context)

/** A container that aligns its content by gravity. */
class AlignedView(context: Context) : RelativeLayout(context)

/** A text label. */
class LabelView(context: Context) : TextView(context)

/** The pager of tabs; pages whose index is disabled do not scroll. */
class TabsPager(context: Context) : ViewPager(context) {
    /**
     * Page indexes compared with currentItem. The set is stored as given, not copied.
     */
    var disabledPages: Set<Int> = emptySet()
        private set

    fun setDisabledScrollPages(pages: Set<Int>) {
        disabledPages = pages
    }

    /**
     * On a disabled page both interception and touch handling return false, so a swipe neither
     * starts nor continues. Other pages behave as ViewPager does.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = currentItem !in disabledPages && super.onInterceptTouchEvent(event)

    override fun onTouchEvent(event: MotionEvent) = currentItem !in disabledPages && super.onTouchEvent(event)
}

/** Holds the pager of a tabs view. */
class TabsAdapter(val pager: TabsPager)

/** A tabs view: its adapter is there once the tabs are bound. */
class TabsHostView(context: Context) : FrameLayout(context) {
    var divTabsAdapter: TabsAdapter? = null
}

/** Draws a view's decoration: its background colour, resolved on each update. */
class ViewDecorator(val view: View) {
    var backgroundColor = 0
        private set

    fun update(data: DecorationData, resolver: ExpressionResolver) {
        // Evaluated on every update, so a changed value in the resolver takes effect at the next
        // update.
        backgroundColor = data.backgroundColor.evaluate(resolver)
        // setBackgroundColor also invalidates the view, which the decorator test relies on.
        view.setBackgroundColor(backgroundColor)
    }
}
