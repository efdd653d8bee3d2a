/*
 * Registers itself for the loaded ad's events and holds the ad in the activity until it is shown.
 * Showing the ad clears it and records the time and a running count in the "ads_prefs"
 * preferences. onRewarded only marks a pending reward, which onAdDismissed turns into the animated
 * coin and a dialog.
 */
package listeners

import android.app.Dialog
import android.content.Context
import android.view.View
import app.ui.CancelDialogListener
import app.ui.DismissDialogListener
import com.adisoft.topishmoqlar.R
import com.mitador.Main2Activity
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

/**
 * Keeps the loaded rewarded ad for the coins button. A granted reward waits in the reward coin,
 * which the player taps to collect it.
 */
class RewardedLoadListener(private val activity: Main2Activity) : RewardedAdLoadListener, RewardedAdEventListener {

    override fun onAdLoaded(ad: RewardedAd) {
        ad.setAdEventListener(this)
        activity.rewardedAd = ad
    }

    override fun onAdShown() {
        // Cleared on show so the coins button cannot show the same ad twice; until another ad
        // loads, that button shows a toast.
        activity.rewardedAd = null
        val pref = activity.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE)
        pref.edit()
            .putLong("last_rewarded_time", System.currentTimeMillis())
            .putInt("rewarded_showed_count", pref.getInt("rewarded_showed_count", 0) + 1)
            .apply()
    }

    override fun onRewarded(reward: Reward) {
        activity.hasPendingReward = true
    }

    override fun onAdDismissed() {
        // If the ad is closed without a reward being granted, nothing is shown.
        if (!activity.hasPendingReward) return
        val coin = activity.getRewardCoinLottie()
        // The coin stays visible and animated until it is tapped, which cancels the animation and
        // hides it.
        coin.visibility = View.VISIBLE
        coin.playAnimation()
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.reward_dialog)
        dialog.findViewById<View>(R.id.btnOk).setOnClickListener(DismissDialogListener(dialog, 0))
        // Cancelling the dialog, for example with back, goes to a listener that holds the activity
        // rather than the dialog.
        dialog.setOnCancelListener(CancelDialogListener(activity))
        dialog.show()
    }
}
