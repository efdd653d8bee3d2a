/*
 * Drives the game's screens through Robolectric and checks what they start, show and save.
 * Activities are built with their intents and clicked through their views. The next started
 * activity, the latest dialog or the latest toast is then read from Robolectric's shadows.
 * Progress and stars live in the "nums" shared preferences, where each logic type keeps its own
 * progress_<type> key beside a single STARS total. Announcements come from the "app" preferences
 * and ad counters from "ads_prefs".
 */
package com.mitador

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemAdapter
import com.adisoft.topishmoqlar.R
import com.yandex.mobile.ads.banner.BannerAdView
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GameTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Read fresh on each access; Robolectric resets preferences between tests, so an absent key
     * means nothing was saved in this test.
     */
    private val nums get() = app.getSharedPreferences("nums", Context.MODE_PRIVATE)

    /**
     * Opens one question: num is the zero-based question index and logic_type_extra selects the
     * riddle set, the same extras the question list sends.
     */
    private fun question(num: Int, type: LogicType): Main2Activity = Robolectric.buildActivity(
        Main2Activity::class.java,
        Intent(app, Main2Activity::class.java).putExtra("num", num).putExtra("logic_type_extra", type)
    ).setup().get()

    /**
     * Every child of the layoutParent grid is taken as a letter key, so the key count equals the
     * grid's child count.
     */
    private fun Main2Activity.keys(): List<TextView> {
        val grid = findViewById<GridLayout>(R.id.layoutParent)
        return (0 until grid.childCount).map { grid.getChildAt(it) as TextView }
    }

    /**
     * For each character, clicks the first key whose text is that character, re-reading the grid
     * each time; a character with no key makes first() throw.
     */
    private fun Main2Activity.type(word: String) = word.forEach { c -> keys().first { it.text == c.toString() }.performClick() }

    /**
     * Share buttons start a chooser, so the share intent itself is read from the chooser's
     * EXTRA_INTENT.
     */
    private fun chooserTarget(activity: android.app.Activity): Intent =
        shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun startActivatesAppMetricaAndOpensMainMenu() {
        // Lets work already queued on the main looper run before the event is reported.
        shadowOf(Looper.getMainLooper()).idle()
        // Throws ValidationException until AppMetrica is activated.
        AppMetrica.reportEvent("start")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(main.getString(R.string.riddles), main.findViewById<TextView>(R.id.btnRiddles).text)
    }

    @Test
    fun mainMenuButtonsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val expected = listOf(
            R.id.btnRiddles to QuestionsActivity::class.java, R.id.btnPicRiddles to QuestionsActivity::class.java,
            R.id.btnInfo to InfoActivity::class.java, R.id.btnPoints to PointsActivity::class.java
        )
        // Each click is paired with nextStartedActivity, which takes that intent off the queue, so
        // the list follows the click order.
        val started = expected.map { (id, _) ->
            main.findViewById<View>(id).performClick()
            shadowOf(main).nextStartedActivity
        }
        assertEquals(expected.map { it.second.name }, started.map { it.component!!.className })
        // Both riddle buttons open the same list screen, told apart by the logic type extra.
        assertEquals(LogicType.SIMPLE, started[0].getSerializableExtra("logic_type_extra"))
        assertEquals(LogicType.IMAGE, started[1].getSerializableExtra("logic_type_extra"))
    }

    @Test
    fun announcedAppDialogOpensTheStoreOrCloses() {
        val prefs = app.getSharedPreferences("app", Context.MODE_PRIVATE)
        // A stored title, the "package" type and a package name make MainActivity show the
        // announcement dialog when it is built.
        prefs.edit().putString("title", "Yangi o'yin").putString("type", "package").putString("app_url", "com.example.game").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Yangi o'yin", dialog.findViewById<TextView>(R.id.tvTitle).text)
        dialog.findViewById<View>(R.id.btnOpen).performClick()
        // Open builds a market details link from app_url, clears the stored title to an empty
        // string and closes the dialog.
        assertEquals(Uri.parse("market://details?id=com.example.game"), shadowOf(main).nextStartedActivity.data)
        assertEquals("", prefs.getString("title", null))
        assertFalse(dialog.isShowing)

        // A new non-empty title shows the dialog again on the next start, and Close dismisses it.
        prefs.edit().putString("title", "Yana").commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val second = ShadowDialog.getLatestDialog()
        second.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(second.isShowing)
    }

    @Test
    fun questionListOpensDoneAndCurrentRowsButNotLockedOnes() {
        // Progress 1 means question 0 is done and question 1 is the current one.
        nums.edit().putInt("progress_SIMPLE", 1).commit()
        val controller = Robolectric.buildActivity(
            QuestionsActivity::class.java, Intent(app, QuestionsActivity::class.java).putExtra("logic_type_extra", LogicType.SIMPLE)
        ).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as ItemAdapter
        // The SIMPLE set has three questions, and unlockedCount matches the stored progress.
        assertEquals(3, adapter.itemCount)
        assertEquals(1, adapter.unlockedCount)
        // Row 2 lies past the current question, so clicking it starts nothing.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // Row 1, the current question, opens Main2Activity with its index and the same logic type.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Main2Activity::class.java.name, opened.component!!.className)
        assertEquals(1, opened.getIntExtra("num", -1))
        assertEquals(LogicType.SIMPLE, opened.getSerializableExtra("logic_type_extra"))

        nums.edit().putInt("progress_SIMPLE", 2).commit()
        // The list re-reads progress when resumed, so pause and resume pick up the new value
        // without rebuilding the activity.
        controller.pause().resume()
        assertEquals(2, adapter.unlockedCount)
    }

    @Test
    fun rightAnswerSavesProgressAndStarsAndContinues() {
        val activity = question(0, LogicType.SIMPLE)
        // Question 0 is shown as "Savol 1", and the star total starts at 100 while none is saved.
        assertEquals("Savol 1", activity.findViewById<TextView>(R.id.textScreen).text)
        assertEquals("100", activity.findViewById<TextView>(R.id.tv_star).text)
        assertEquals(16, activity.keys().size)
        // Types one H too many; the button then deletes the last letter, leaving QUYOSH.
        activity.type("QUYOSHH")
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals("QUYOSH", activity.findViewById<EditText>(R.id.editText).text.toString())
        activity.findViewById<View>(R.id.btnAnswer).performClick()
        assertEquals(1, nums.getInt("progress_SIMPLE", 0))
        // A right answer stores progress as index + 1 (0 → 1) and adds 5 stars (100 → 105).
        assertEquals(105, nums.getInt("STARS", 0))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnContinue).performClick()
        // Continue opens the next index, 1, and finishes this screen.
        assertEquals(1, shadowOf(activity).nextStartedActivity.getIntExtra("num", -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wrongAnswerIsToldAndNothingSaved() {
        val activity = question(2, LogicType.SIMPLE)
        // Question 2 has 12 keys instead of 16, so the key count varies by question.
        assertEquals(12, activity.keys().size)
        activity.type("7")
        activity.findViewById<View>(R.id.btnAnswer).performClick()
        assertEquals(activity.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast())
        // A wrong answer shows the toast, writes neither key and opens no result dialog.
        assertFalse(nums.contains("progress_SIMPLE"))
        assertFalse(nums.contains("STARS"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun pictureRiddleShowsItsPictureAndSharesIt() {
        val activity = question(1, LogicType.IMAGE)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imageLogic).visibility)
        activity.type("3")
        activity.findViewById<View>(R.id.btnAnswer).performClick()
        // Answering index 1 correctly stores progress 2 under the IMAGE key, separate from SIMPLE.
        assertEquals(2, nums.getInt("progress_IMAGE", 0))
        activity.findViewById<View>(R.id.im_share).performClick()
        val shared = chooserTarget(activity)
        // Picture riddles share their drawable as a resource URI in EXTRA_STREAM, while text
        // riddles share the question text, starting with its "Savol" heading.
        assertEquals(Uri.parse("android.resource://com.adisoft.topishmoqlar/drawable/pic_triangle"), shared.getParcelableExtra(Intent.EXTRA_STREAM))

        val simple = question(0, LogicType.SIMPLE)
        simple.findViewById<View>(R.id.im_share).performClick()
        assertTrue(chooserTarget(simple).getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Savol 1\nKunduzi osmonda"))
    }

    @Test
    fun rewardedAdGivesACoinToCollectAndBackShowsTheInterstitial() {
        val activity = question(0, LogicType.SIMPLE)
        assertTrue(activity.findViewById<android.view.ViewGroup>(R.id.adView).getChildAt(0) is BannerAdView)
        // The hint button shows a rewarded ad; afterwards the reward waits in hasPendingReward and
        // a dialog is shown.
        activity.findViewById<View>(R.id.im_light).performClick()
        assertTrue(activity.hasPendingReward)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val coin = activity.getRewardCoinLottie()
        assertEquals(View.VISIBLE, coin.visibility)
        coin.performClick()
        assertFalse(activity.hasPendingReward)
        // Collecting the coin clears the pending reward and adds 20 stars (100 → 120).
        assertEquals(120, nums.getInt("STARS", 0))
        activity.findViewById<View>(R.id.im_light).performClick()
        // A second request finds no ad and says so with a toast.
        assertEquals(activity.getString(R.string.no_ad), ShadowToast.getTextOfLatestToast())

        // Going back finishes the screen and stores the interstitial's time; the rewarded counter
        // holds the single ad shown earlier.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        val ads = app.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE)
        assertTrue(ads.getLong("interstitialshowedtimetag", 0L) > 0L)
        assertEquals(1, ads.getInt("rewarded_showed_count", 0))
    }

    @Test
    fun infoScreenOpensOtherAppsSharesAndRates() {
        val info = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        val list = info.findViewById<LinearLayout>(R.id.appsList)
        // Two other apps are listed, and the first opens its market page.
        assertEquals(2, list.childCount)
        list.getChildAt(0).performClick()
        assertEquals(Uri.parse("market://details?id=com.adisoft.jumboqlar"), shadowOf(info).nextStartedActivity.data)
        info.findViewById<View>(R.id.btnShare).performClick()
        assertTrue(chooserTarget(info).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.adisoft.topishmoqlar"))
        info.findViewById<View>(R.id.btnRate).performClick()
        assertEquals(Uri.parse("market://details?id=com.adisoft.topishmoqlar"), shadowOf(info).nextStartedActivity.data)
    }

    @Test
    fun pointsScreenShowsTheStars() {
        nums.edit().putInt("STARS", 135).commit()
        val points = Robolectric.buildActivity(PointsActivity::class.java).setup().get()
        // The screen shows the stored STARS value as text.
        assertEquals("135", points.findViewById<TextView>(R.id.tvPoints).text)
    }

    @Test
    fun pressedButtonShrinksAndClicksOnReleaseInside() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = main.findViewById<View>(R.id.btnPoints)
        val now = SystemClock.uptimeMillis()
        // Pressing shrinks the button with a scale animation.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(button.animation is android.view.animation.ScaleAnimation)
        // Releasing at x = -5, left of the button, cancels the click, so nothing starts.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -5f, 5f, 0))
        assertNull(shadowOf(main).nextStartedActivity)
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // A press and release inside the button, at x = 5, clicks it and opens the points screen.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(PointsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
