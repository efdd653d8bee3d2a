/*
 * Handles the question screen's buttons according to the type it was built with, reading and
 * writing Main2Activity's state: the star count, the pending reward, the answer field and the
 * question index. Correct answers and collected rewards both go through saveStars, which keeps the
 * activity's field, the STARS preference and the star label in step.
 */
package listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.adisoft.topishmoqlar.R
import com.mitador.LogicType
import com.mitador.Main2Activity
import model.LogicRepository
import java.util.Locale

/**
 * The question screen's buttons, by type: 0 the reward coin, 1 erase, 2 answer, 3 share, 4 coins,
 * 5 the success dialog's back and 6 its continue.
 */
class ActionClickListener(private val activity: Main2Activity, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            // The flag is cleared before the stars are added, so a second tap on the same reward
            // adds nothing. Each granted reward gives REWARD_STARS once.
            0 -> if (activity.hasPendingReward) {
                activity.hasPendingReward = false
                saveStars(activity.starCount + REWARD_STARS)
                val coin = activity.getRewardCoinLottie()
                coin.cancelAnimation()
                coin.visibility = View.GONE
            }
            // dropLast(1) removes the last character and leaves an empty field empty.
            1 -> activity.getEditText().setText(activity.getEditText().text.toString().dropLast(1))
            2 -> checkAnswer()
            // SIMPLE questions share with a null URI; picture questions pass a resource URI of the
            // question's drawable.
            3 -> activity.share(
                if (activity.getLogicType() == LogicType.SIMPLE) null
                else Uri.parse("android.resource://" + activity.packageName + "/drawable/" + activity.itemPic.image)
            )
            // When no rewarded ad is loaded, a toast says so instead.
            4 -> activity.rewardedAd?.show(activity)
                ?: Toast.makeText(activity, R.string.no_ad, Toast.LENGTH_SHORT).show()
            5 -> activity.finish()
            else -> {
                val next = activity.questionIndex + 1
                if (next < activity.logicRepository.count(activity.getLogicType())) {
                    activity.startActivity(
                        Intent(activity, Main2Activity::class.java)
                            .putExtra("num", next)
                            .putExtra("logic_type_extra", activity.getLogicType())
                    )
                }
                activity.finish()
            }
        }
    }

    /** A right answer saves the progress, a first one also earns stars; a wrong one saves nothing. */
    private fun checkAnswer() {
        // The input is trimmed and uppercased in the default locale before comparing, so " abc "
        // matches an answer of "ABC". The answer itself is compared as it is.
        val typed = activity.getEditText().text.toString().trim().uppercase(Locale.getDefault())
        if (typed.isEmpty() || typed != activity.answer) {
            Toast.makeText(activity, R.string.wrong_answer, Toast.LENGTH_SHORT).show()
            return
        }
        val key = LogicRepository.progressKey(activity.getLogicType())
        val solved = activity.getSPref().getInt(key, 0)
        // A question at or past the saved progress counts as new. With 4 solved, question 4 saves
        // 5 and earns ANSWER_STARS, while question 2 saves nothing and earns nothing.
        val firstTime = activity.questionIndex >= solved
        if (firstTime) activity.getSPref().edit().putInt(key, activity.questionIndex + 1).apply()
        // saveStars runs even when the count is unchanged, so the label is refreshed in both
        // cases.
        saveStars(if (firstTime) activity.starCount + ANSWER_STARS else activity.starCount)
        activity.showSuccessDialog(firstTime)
    }

    private fun saveStars(stars: Int) {
        activity.starCount = stars
        activity.getSPref().edit().putInt("STARS", stars).apply()
        activity.findViewById<TextView>(R.id.tv_star).text = stars.toString()
    }

    companion object {
        const val ANSWER_STARS = 5
        const val REWARD_STARS = 20
    }
}
