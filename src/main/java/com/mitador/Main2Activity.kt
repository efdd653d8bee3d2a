/*
 * Runs one quiz question screen. It reads the question type and index from the launching intent,
 * loads the matching item from the repository, and builds an on-screen keypad whose keys feed the
 * answer field. Letter answers get a shuffled grid that mixes the answer's letters with random
 * pool letters, while numeric answers get a fixed digit pad. Clicks on the controls go to listener
 * objects built with this activity and an integer, so the public fields and getters are the state
 * those listeners can reach. Rewarded, interstitial and banner ads are requested at creation, and
 * stored counters and timestamps gate the first two.
 */
package com.mitador

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.mitador.core.ItemPic
import com.mitador.core.LogicItem
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import com.adisoft.topishmoqlar.R
import extensions.applyPressEffect
import listeners.LazyInit
import app.ui.ActionClickListener as KeyClickListener
import listeners.ActionClickListener
import listeners.AdDismissAction
import listeners.RewardedLoadListener
import listeners.InterstitialLoadListener
import app.model.QuizConfig
import model.LogicRepository
import utils.dpToPx
import utils.loadBanner
import java.util.Locale
import java.util.Random
import kotlin.LazyThreadSafetyMode

class Main2Activity : AppCompatActivity() {

    /**
     * Private store named "nums"; it holds the star balance under "STARS" and is exposed through
     * getSPref.
     */
    private lateinit var sPref: SharedPreferences
    /**
     * Position in the repository lists, taken from the "num" extra; the user sees it one-based.
     */
    var questionIndex = 0
    var starCount = 0
    /**
     * Labels of the keypad keys, one key per entry; every entry is non-null once onCreate
     * finishes.
     */
    lateinit var keys: Array<String?>
    private val random = Random()
    /**
     * Expected answer, upper-cased with the default locale so it matches the upper-cased letter
     * keys.
     */
    var answer: String? = null
    lateinit var textScreen: TextView
    private lateinit var textQuestion: TextView
    private lateinit var text_star: TextView
    /**
     * True when the keypad shows digits and separators instead of letters.
     */
    var isNumeric = false
    private lateinit var rewardCoinLottie: LottieAnimationView
    private lateinit var editText: EditText
    var hasPendingReward = false
    private lateinit var imgLogic: ShapeableImageView

    // Lazily resolved letter pool and question data.
    private val letterPool: QuizConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInit(this, 1))
    /**
     * Supplies items for SIMPLE questions and pics for every other type, both indexed by
     * questionIndex.
     */
    val logicRepository: LogicRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInit(this, 2))

    /**
     * Read from the intent in onCreate. It decides whether logicItem or itemPic is initialized, so
     * only the matching one may be touched.
     */
    private lateinit var logicType: LogicType
    private lateinit var logicItem: LogicItem   // Used when logicType is SIMPLE
    lateinit var itemPic: ItemPic       // Used for the other logic types

    // Set just before the interstitial is shown in onBackPressed.
    var adDismissAction: (() -> Unit)? = null

    /**
     * These getters give code outside the activity read access to private state.
     */
    fun getLogicType(): LogicType {
        return logicType
    }

    fun getEditText(): EditText {
        return editText
    }

    fun getRewardCoinLottie(): LottieAnimationView {
        return rewardCoinLottie
    }

    fun getSPref(): SharedPreferences {
        return sPref
    }

    // Yandex Mobile Ads
    var interstitialAd: InterstitialAd? = null
    /**
     * Both stay null until assigned; onBackPressed shows the interstitial only when it is
     * non-null.
     */
    var rewardedAd: RewardedAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)

        val anime = AnimationUtils.loadAnimation(this@Main2Activity, R.anim.smallbigforth)

        text_star = findViewById(R.id.tv_star)
        rewardCoinLottie = findViewById(R.id.rewardCoin)
        imgLogic = findViewById(R.id.imageLogic)

        // The coin animation, the answer buttons, and the share and coin buttons each get a
        // listener built with this activity and its own integer: 0 to 4 here, and 5 and 6 in the
        // success dialog.
        getRewardCoinLottie().setOnClickListener(ActionClickListener(this, 0))

        // The extra is required. A missing or wrong-typed value throws here because the result is
        // forced non-null. On API 33 and later the typed overload is used.
        logicType = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("logic_type_extra", LogicType::class.java)!!
        } else {
            intent.getSerializableExtra("logic_type_extra")!! as LogicType
        }
        textQuestion = findViewById(R.id.textQuestion)
        sPref = getSharedPreferences("nums", MODE_PRIVATE)
        // Defaults to 0 when absent; an index outside the list throws in the lookup below.
        questionIndex = intent.getIntExtra("num", 0)

        // Every type other than SIMPLE shows an image with the question.
        if (logicType == LogicType.SIMPLE) {
            logicItem = logicRepository.items[questionIndex]
            answer = logicItem.answer.uppercase(Locale.getDefault())
            textQuestion.text = logicItem.question
        } else {
            itemPic = logicRepository.pics[questionIndex]
            answer = itemPic.answer.toString().uppercase(Locale.getDefault())
            textQuestion.text = itemPic.question!!
            imgLogic.visibility = View.VISIBLE
            // Looks up the drawable by the name stored in itemPic.image; its corners are then
            // rounded to 8dp converted to pixels.
            val resourceId = resources.getIdentifier(itemPic.image, "drawable", packageName)
            imgLogic.setImageResource(resourceId)
            val shapeAppearanceModel = imgLogic.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(dpToPx(this, 8f))
                .build()
            imgLogic.shapeAppearanceModel = shapeAppearanceModel
        }

        // A fresh install starts with 100 stars, since nothing is stored under "STARS" yet.
        starCount = sPref.getInt("STARS", 100)
        editText = findViewById(R.id.editText)
        val answerBtn = findViewById<ImageView>(R.id.button)
        answerBtn.setOnClickListener(ActionClickListener(this, 1))
        val btnAnswer = findViewById<View>(R.id.btnAnswer)
        btnAnswer.applyPressEffect()
        btnAnswer.setOnClickListener(ActionClickListener(this, 2))
        text_star.text = starCount.toString()
        textScreen = findViewById(R.id.textScreen)
        // Shown one-based, so index 0 appears as question 1.
        textScreen.text = resources.getString(R.string.question_number, (questionIndex + 1).toString())

        // Allocated first because the letter branch below fills this array in place before keys is
        // reassigned.
        keys = arrayOfNulls(16)
        // Only SIMPLE items choose by answerType, where "1" gives digits; every other type always
        // gets the digit pad.
        isNumeric = if (logicType == LogicType.SIMPLE) logicItem.answerType == "1" else true
        keys = if (isNumeric) {
            arrayOf<String?>("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", ",")
        } else {
            // Answer letters first, the remaining keys are random letters from the pool.
            for (i in keys.indices) {
                // Example: the answer "CAT" fills keys 0 to 2 with C, A and T, and keys 3 to 15
                // with pool letters. If an answer is longer than 16, its letters past the
                // sixteenth get no key.
                keys[i] = if (i < answer!!.length) {
                    answer!!.substring(i, i + 1).uppercase(Locale.getDefault())
                } else {
                    // nextInt(length) yields 0..length-1, so every letter of the pool can be drawn.
                    letterPool.letters[random.nextInt(letterPool.letters.length)].toString()
                }
            }
            // Fisher–Yates shuffle.
            val arr = keys
            if (!isNumeric) {
                val shuffleRandom = Random()
                // Walks i from 15 down to 1 and swaps each slot with a random slot j in 0..i, so
                // the answer letters end up in random positions.
                for (i in arr.size - 1 downTo 1) {
                    val j = shuffleRandom.nextInt(i + 1)
                    val tmp = arr[j]; arr[j] = arr[i]; arr[i] = tmp
                }
            }
            arr
        }

        // 12 digit keys over 6 columns or 16 letter keys over 8 columns; either way the keypad has
        // two rows.
        findViewById<GridLayout>(R.id.layoutParent)
            .setColumnCount(if (isNumeric) 6 else 8)
        for (key in keys) {
            // Labels are non-null here because both branches fill every slot.
            addKeyButton(findViewById(R.id.layoutParent), key!!, findViewById(R.id.editText))
        }

        val shareBtn = findViewById<ImageView>(R.id.im_share)
        val getCoinBtn = findViewById<ImageView>(R.id.im_light)
        shareBtn.setOnClickListener(ActionClickListener(this, 3))
        getCoinBtn.setOnClickListener(ActionClickListener(this, 4))

        val rewardedAdLoader = RewardedAdLoader(this)
        rewardedAdLoader.setAdLoadListener(RewardedLoadListener(this))
        val pref = getSharedPreferences("ads_prefs", MODE_PRIVATE)
        val lastRewardedTime = pref.getLong("last_rewarded_time", 86400000L)
        val rewardedShowedCount = pref.getInt("rewarded_showed_count", 0)
        // Both branches load the rewarded ad only while the stored show count is below 9; the time
        // since "last_rewarded_time" only chooses the branch.
        if (System.currentTimeMillis() - lastRewardedTime < 57600000L) {
            if (rewardedShowedCount < 9) {
                val adUnitId = getString(R.string.reward_ad_unit_id)
                rewardedAdLoader.loadAd(AdRequestConfiguration.Builder(adUnitId).build())
            }
        } else if (rewardedShowedCount < 9) {
            val adUnitId = getString(R.string.reward_ad_unit_id)
            rewardedAdLoader.loadAd(AdRequestConfiguration.Builder(adUnitId).build())
        }

        // With the default of 0 the check passes when nothing is stored, so an interstitial is
        // requested unless one was recorded less than 300000 ms ago.
        val lastTimeAd = pref.getLong("interstitialshowedtimetag", 0L)
        if (System.currentTimeMillis() - lastTimeAd > 300000L) {
            val interstitialAdLoader = InterstitialAdLoader(this)
            interstitialAdLoader.setAdLoadListener(InterstitialLoadListener(pref, this))
            val adUnitId = getString(R.string.interstitial_unit_id)
            interstitialAdLoader.loadAd(AdRequestConfiguration.Builder(adUnitId).build())
        }
        // The banner is placed into the adView container.
        loadBanner(this, getString(R.string.banner2), findViewById<ViewGroup>(R.id.adView))
    }

    /**
     * Adds one square, clickable key cell to the grid. The cell's label and the target field are
     * handed to the key listener.
     */
    fun addKeyButton(layout: GridLayout, text: String, input: EditText) {

        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val screenWidth: Int = size.x

        val params = GridLayout.LayoutParams()
        // Cells are one twelfth of the display width, for example 90 px on a 1080 px wide screen;
        // the margins are raw pixels.
        params.width = screenWidth / 12
        params.height = screenWidth / 12

        params.rightMargin = 5
        params.topMargin = 5

        val textView = TextView(this)
        textView.layoutParams = params
        textView.background = resources.getDrawable(R.drawable.bg_grid_item)
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_question_color))
        textView.gravity = Gravity.CENTER

        textView.text = text
        textView.isClickable = true
        textView.isFocusable = true
        // The font is loaded from assets again for every key.
        textView.setTypeface(Typeface.createFromAsset(resources.assets, "fonts/InterSemiBold.ttf"))
        textView.textSize = 20f
        textQuestion = findViewById(R.id.textQuestion)
        textScreen = findViewById(R.id.textScreen)
        textView.applyPressEffect()
        textView.setOnClickListener(KeyClickListener(input, text, 1))
        layout.addView(textView)
    }

    /**
     * Builds a send intent and lets the user pick a target app through the chooser. The uri is
     * used only for non-SIMPLE types and may be null.
     */
    fun share(uri: Uri?) {
        if (logicType == LogicType.SIMPLE) {
            // Simple mode: plain text share.
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            // The body is the question-number line, the question, a blank line, and this app's
            // store page link built from packageName.
            val shareBody = "${textScreen.text}\n${textQuestion.text}\n\nhttps://play.google.com/store/apps/details?id=$packageName".trimIndent()
            share.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(
                Intent.createChooser(
                    share, getString(R.string.app_share_text)
                )
            )
        } else {
            // Other modes: share the image URI plus the question text.
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/*"
            // Image shares attach the given uri as the stream, together with the same text body.
            share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            share.putExtra(Intent.EXTRA_STREAM, uri)
            val shareBody = "${textScreen.text}\n${textQuestion.text}\n\nhttps://play.google.com/store/apps/details?id=$packageName".trimIndent()
            share.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(
                Intent.createChooser(
                    share, getString(R.string.app_share_text)
                )
            )
        }
    }


    /**
     * let returns the result of show, which is non-null, so super.onBackPressed runs only when no
     * interstitial is held. When one is held, adDismissAction is set before the ad is shown.
     */
    override fun onBackPressed() {
        // If an interstitial is cached, show it before navigating back; otherwise go back directly.
        interstitialAd?.let { ad ->
            adDismissAction = AdDismissAction(this, 0)
            ad.show(this)
        } ?: super.onBackPressed()
    }

    /**
     * Shows a result dialog with the answer; tookCoin decides whether the coins line is visible.
     */
    fun showSuccessDialog(tookCoin: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            // A transparent window background means only the inflated layout's own drawing shows.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val inflater = layoutInflater
        val successDialog: View = inflater.inflate(R.layout.success_dialog, null, false)

        successDialog.findViewById<View>(R.id.btnBack).setOnClickListener(ActionClickListener(this, 5))


        // For SIMPLE items a non-empty description is shown as well; other types show only the
        // answer, as stored and not upper-cased.
        val answerToShow: Any? = if (logicType == LogicType.SIMPLE) {
            if (!logicItem.description.isNullOrEmpty()) {
                successDialog.findViewById<View>(R.id.tvAnswerDesc).visibility = View.VISIBLE
                successDialog.findViewById<TextView>(R.id.tvAnswerDesc).text =
                    this.getString(R.string.description_dots) + " " + logicItem.description
            }
            logicItem.answer


        } else {
            itemPic.answer
        }


        successDialog.findViewById<TextView>(R.id.tvAnswer).text =
            getString(R.string.answer_dots) + " " + answerToShow


        val coinsView = successDialog.findViewById<View>(R.id.tvCoins)
        // GONE rather than INVISIBLE, so the hidden line takes no space.
        coinsView.visibility = if (tookCoin) View.VISIBLE else View.GONE

        successDialog.findViewById<View>(R.id.btnContinue).setOnClickListener(ActionClickListener(this, 6))

        dialog.setContentView(successDialog)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and taps outside do not close the dialog.
        dialog.setCancelable(false)
        dialog.show()

    }


}
