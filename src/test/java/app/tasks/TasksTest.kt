/*
 * Runs the task classes directly under Robolectric. TaskRunnable is built from three objects and
 * an int, and each test pairs a different int with different objects and checks the matching
 * effect. These effects range from loading downloadable fonts to replaying lifecycle callbacks,
 * stepping an app bar fling and checking slider ticks. Work routed through the main looper only
 * shows up after idle advances it, so several tests assert both before and after idling.
 * FontRequestWorker's lock and pending callback map are shared static state, filled under the lock
 * before ResultCallback drains them.
 */
package app.tasks

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.FontLoadListener
import androidx.appcompat.widget.DownloadableFontRequest
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.fragment.app.FragmentActivity
import behavior.ScrollingHeaderBehavior
import callback.ResultListener
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.LifecycleFragment
import com.google.android.gms.standin.FontsProviderStandIn
import com.google.android.gms.standin.MessagingServiceStandIn
import com.google.android.material.appbar.AppBarLayout
import core.SliderBinder
import errors.ErrorCollector
import expression.ExpressionToken
import lifecycle.CallbackFragment
import lifecycle.SupportCallbackFragment
import messaging.MessengerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import slider.SliderView
import state.StatePath
import text.TypefaceRequest
import tuples.ValuePair
import validation.ErrorHolder
import widget.TypefaceCallback
import java.io.File
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Advances the main looper's clock by the given seconds, running posted and delayed work that
     * falls due; with 0 it runs only what is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Installs a package that owns a font provider under the fonts authority, creates that
     * provider, then builds a request for it. The signature bytes and the request's certificate
     * bytes are the same, so the platform's certificate check between them passes.
     */
    private fun serveFonts(query: String): DownloadableFontRequest {
        val info = ProviderInfo().apply { authority = "com.google.android.gms.fonts"; packageName = "com.google.android.gms" }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = info.packageName
            signatures = arrayOf(Signature(byteArrayOf(7, 7)))
            providers = arrayOf(info)
        })
        Robolectric.buildContentProvider(FontsProviderStandIn::class.java).create(info)
        return DownloadableFontRequest(FontRequest(info.authority, info.packageName, query, listOf(listOf(byteArrayOf(7, 7)))))
    }

    @Test
    fun servedFontLoadsThroughBothKindsAndReachesTheCallbackTarget() {
        val inter = serveFonts("name=Inter&weight=600")
        // Kinds 0 and 1 both load the served font synchronously through call(), each giving result
        // 0 and a typeface.
        for (kind in 0..1) {
            val loaded = LoadCallable("Inter", app, inter, 0, kind).call() as FontLoadResult
            assertEquals(0, loaded.result)
            assertNotNull(loaded.typeface)
        }
        var received: FontLoadResult? = null
        // With a handler, a LoadCallable and a ResultCallback, run() hands the result to the
        // listener through the handler, so received is only set after the looper idles.
        TaskRunnable(Handler(Looper.getMainLooper()), LoadCallable("Inter", app, inter, 0, 1), ResultCallback(0, FontLoadListener { received = it }), 2).run()
        idle()
        assertNotNull(received!!.typeface)
    }

    @Test
    fun fontLoadingReportsFailuresByKind() {
        val missingProvider = DownloadableFontRequest(FontRequest("com.example.fonts", "com.example.fonts", "name=Inter", listOf(listOf(byteArrayOf(1)))))
        // A request for an authority that no installed package provides gives result -1 instead of
        // throwing.
        assertEquals(-1, (LoadCallable("Inter", app, missingProvider, 0, 0).call() as FontLoadResult).result)
        val broken = DownloadableFontRequest(null)
        // A request built from null fails differently by kind: kind 0 lets the
        // NullPointerException escape, while kind 1 turns it into result -3.
        assertThrows(NullPointerException::class.java) { LoadCallable("Inter", app, broken, 0, 0).call() }
        assertEquals(-3, (LoadCallable("Inter", app, broken, 0, 1).call() as FontLoadResult).result)
        val notServed = LoadCallable("Roboto", app, serveFonts("name=Roboto"), 0, 1).call() as FontLoadResult
        // The provider is reached but returns no font for this query, giving the library's
        // font-not-found reason.
        assertEquals(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND, notServed.result)
    }

    @Test
    fun resultCallbackHandsResultsOnce() {
        var received: FontLoadResult? = null
        // Kind 0 wraps the listener; a null result still reaches it, as a result of -3, so
        // received cannot stay null.
        ResultCallback(0, FontLoadListener { received = it }).onResult(null)
        assertEquals(-3, received!!.result)

        val got = mutableListOf<Any?>()
        val result = FontLoadResult(Typeface.DEFAULT)
        // pendingCallbacks is guarded by FontRequestWorker.lock, so the test fills it under the
        // same lock the worker uses.
        synchronized(FontRequestWorker.lock) {
            FontRequestWorker.pendingCallbacks.put("Inter", arrayListOf(ResultListener { got.add(it) }, ResultListener { got.add(it) }))
        }
        ResultCallback(1, "Inter").onResult(result)
        // The first call delivers to both listeners and removes the "Inter" entry, so this second
        // call finds nothing: two results arrive, not four, and the map ends empty.
        ResultCallback(1, "Inter").onResult(result)
        assertEquals(listOf<Any?>(result, result), got)
        assertTrue(FontRequestWorker.pendingCallbacks.isEmpty)
    }

    @Test
    fun orderComparatorOrdersBytesFilesAndStatePaths() {
        val bytes = listOf(byteArrayOf(0, 0), byteArrayOf(5), byteArrayOf(-1, 9), byteArrayOf(0, 1))
        // Kind 0 orders shorter arrays first, then compares byte by byte as signed values. [5] has
        // one byte; among the two-byte arrays -1 sorts before 0, and [0, 0] comes before [0, 1] on
        // the second byte.
        assertEquals(listOf("[5]", "[-1, 9]", "[0, 0]", "[0, 1]"), bytes.sortedWith(OrderComparator(0)).map { it.contentToString() })
        val files = listOf(File("1700_b"), File("1800_a"), File("1600_c"))
        // Kind 1 puts 1800_a first and 1600_c last; kind 2 gives the reverse order.
        assertEquals(listOf("1800_a", "1700_b", "1600_c"), files.sortedWith(OrderComparator(1)).map { it.name })
        assertEquals(listOf("1600_c", "1700_b", "1800_a"), files.sortedWith(OrderComparator(2)).map { it.name })
        val a = StatePath(1, listOf(ValuePair("x", "1")))
        val b = StatePath(1, listOf(ValuePair("x", "1"), ValuePair("y", "2")))
        val c = StatePath(1, listOf(ValuePair("w", "9"), ValuePair("z", "0")))
        val d = StatePath(0, listOf(ValuePair("z", "z")))
        // Kind 3 compares the int first, so d with 0 leads. It then compares pair by pair, so c's
        // first key w beats x, and a, a prefix of b, comes before b. The last check shows that
        // equal keys fall back to comparing values, "1" before "2".
        assertEquals(listOf(d, c, a, b), listOf(b, a, d, c).sortedWith(OrderComparator(3)))
        assertTrue(OrderComparator(3).compare(StatePath(1, listOf(ValuePair("x", "1"))), StatePath(1, listOf(ValuePair("x", "2")))) < 0)
    }

    @Test
    fun typefacePayloadAndWidthTasks() {
        var typeface: Typeface? = null
        // Kind 0 hands the typeface straight to the callback during run(); no handler is given.
        TaskRunnable(null, TypefaceRequest(TypefaceCallback { typeface = it }), Typeface.MONOSPACE, 0).run()
        assertSame(Typeface.MONOSPACE, typeface)
        // A TypefaceRequest with a null callback must run without throwing.
        TaskRunnable(null, TypefaceRequest(null), Typeface.MONOSPACE, 0).run()

        var payload: Any? = null
        TaskRunnable(null, ResultListener { payload = it }, "done", 1).run()
        assertEquals("done", payload)

        val view = View(app).apply { layout(0, 0, 120, 10) }
        var width: Any? = null
        // Kind 6 reports the view's laid-out width: a layout from 0 to 120 gives 120.
        TaskRunnable(view, null, { w: Any? -> width = w }, 6).run()
        assertEquals(120, width)

        val handled = mutableListOf<Pair<ErrorCollector, String>>()
        val collector = ErrorCollector()
        // Kind 8 passes the collector and the token's text "@{x" to the handler in one call.
        TaskRunnable(collector, reporting.TokenErrorHandler { c, v -> handled.add(c to v) }, ExpressionToken("@{x"), 8).run()
        assertEquals(listOf(collector to "@{x"), handled)
    }

    @Test
    fun callableRunsOffTheCallerAndPostsItsResultOrNull() {
        val results = mutableListOf<Any?>()
        val handler = Handler(Looper.getMainLooper())
        // Kind 2 runs the Callable and posts its value to the listener through the handler.
        TaskRunnable(handler, Callable { 42 }, ResultListener { results.add(it) }, 2).run()
        // A Callable that throws still posts, with null as the value, so the listener is told
        // either way.
        TaskRunnable(handler, Callable<Int> { throw IllegalStateException("no") }, ResultListener { results.add(it) }, 2).run()
        // Nothing arrives before the main looper runs the posted results.
        assertTrue(results.isEmpty())
        idle()
        assertEquals(listOf<Any?>(42, null), results)
    }

    @Test
    fun cloudMessageIsAcknowledgedThenTheLatchCountsDown() {
        val intent = Intent(MessengerClient.ACTION).setPackage(MessengerClient.PACKAGE)
        // Binds the messaging intent to the service's binder so the client's bind request succeeds
        // inside Robolectric.
        val binder = Robolectric.setupService(MessagingServiceStandIn::class.java).onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(MessengerClient.PACKAGE, MessagingServiceStandIn::class.java.name), binder
        )
        val latch = CountDownLatch(1)
        val message = CloudMessage(Intent().putExtra("message_id", "m1").putExtra("google.product_id", 7))
        TaskRunnable(latch, app, message, 3).run()
        // With a message id the latch is still at 1 right after run(); it reaches 0 only once the
        // main looper idles.
        assertEquals(1L, latch.count)
        idle()
        assertEquals(0L, latch.count)

        val withoutId = CountDownLatch(1)
        // Without a message id the latch counts down during run() itself.
        TaskRunnable(withoutId, app, CloudMessage(Intent()), 3).run()
        assertEquals(0L, withoutId.count)
    }

    @Test
    fun lifecycleCallbacksAreReplayedUpToTheFragmentState() {
        val calls = mutableListOf<String>()
        // Reports itself as created and started; it only serves to construct the
        // LifecycleCallback, whose overridden methods record their names.
        val fragment = object : LifecycleFragment {
            override fun getLifecycleActivity(): Activity? = null
            override fun <T : LifecycleCallback?> getCallbackOrNull(tag: String, type: Class<T>): T? = null
            override fun addCallback(tag: String, callback: LifecycleCallback) {}
            override fun startActivityForResult(intent: Intent, requestCode: Int) {}
            override fun isCreated() = true
            override fun isStarted() = true
        }
        val callback = object : LifecycleCallback(fragment) {
            override fun onCreate(state: Bundle?) { calls.add("create") }
            override fun onStart() { calls.add("start") }
            override fun onResume() { calls.add("resume") }
            override fun onStop() { calls.add("stop") }
        }
        val platform = CallbackFragment()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        activity.get().fragmentManager.beginTransaction().add(platform, "cb").commitNow()
        val support = SupportCallbackFragment()
        val supportActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        supportActivity.get().supportFragmentManager.beginTransaction().add(support, "cb").commitNow()
        fun replayBoth(): List<String> {
            calls.clear()
            // Kind 4 replays the callback against the platform fragment and kind 5 against the
            // support fragment, both under tag "cb".
            TaskRunnable(platform, callback, "cb", 4).run()
            TaskRunnable(support, callback, "cb", 5).run()
            return calls
        }
        // Both hosts are resumed, so each replay stops after resume.
        assertEquals(List(2) { listOf("create", "start", "resume") }.flatten(), replayBoth())
        activity.pause().stop()
        supportActivity.pause().stop()
        // After pause and stop, each replay also delivers stop, matching the state the fragment
        // has reached.
        assertEquals(List(2) { listOf("create", "start", "resume", "stop") }.flatten(), replayBoth())
    }

    @Test
    fun appBarFlingGoesOnThenSettles() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = CoordinatorLayout(activity)
        val bar = AppBarLayout(activity).apply { isLiftOnScroll = true }
        bar.addView(View(activity), AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200).apply {
            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        })
        val behavior = ScrollingHeaderBehavior(activity)
        parent.addView(bar, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { this.behavior = behavior })
        activity.setContentView(parent)
        idle()
        // Starts an upward fling at 3000 px/s bounded between -200 and 0; -200 matches the 200 px
        // height of the bar's scrolling child.
        behavior.scroller.fling(0, 0, 0, -3000, 0, 0, -200, 0)
        // Kind 7 applies the fling to the behavior. The offset only changes as the looper
        // advances, and it keeps moving between the two idles.
        TaskRunnable(behavior, parent, bar, 7).run()
        idle(1)
        assertTrue(behavior.topAndBottomOffset < 0)
        idle(5)
        // Once the fling settles, the offset rests at its bound and liftOnScroll has lifted the
        // bar.
        assertEquals(-200, behavior.topAndBottomOffset)
        assertTrue(bar.isLifted)
    }

    @Test
    fun overlappingSliderTicksAreReportedOnce() {
        // At 800 px wide with 10 px tick drawables the ticks overlap; at 2000 px later in the test
        // they fit.
        val slider = SliderView(app).apply { activeTickMarkDrawable = GradientDrawable().apply { setSize(10, 10) }; layout(0, 0, 800, 10) }
        val holder = ErrorHolder()
        var changes = 0
        holder.observers.add(Runnable { changes++ })
        // Kind 9 checks the slider's ticks and records a problem in the binder's holder.
        TaskRunnable(SliderBinder(holder), null, slider, 9).run()
        // Running again adds no duplicate: there is one error, and the observer count shows a
        // single change notification.
        TaskRunnable(SliderBinder(holder), null, slider, 9).run()
        assertEquals(listOf("Slider ticks overlap each other."), holder.errors.map { it.message })
        assertEquals(1, changes)
        // A binder without a holder must still run without throwing.
        TaskRunnable(SliderBinder(null), null, slider, 9).run()
        val wide = ErrorHolder()
        slider.layout(0, 0, 2000, 10)
        // At 2000 px nothing is reported, and afterwards the slider has no inactive tick drawable.
        TaskRunnable(SliderBinder(wide), null, slider, 9).run()
        assertTrue(wide.errors.isEmpty())
        assertNull(slider.inactiveTickMarkDrawable)
    }
}
