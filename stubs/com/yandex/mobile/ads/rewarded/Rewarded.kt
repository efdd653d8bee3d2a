// Stand-in for Yandex Mobile Ads' rewarded ads, which are not served here: the loader hands its
// listener an ad at once; showing it tells the event listener it was shown, grants the reward,
// then tells it the ad was dismissed.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration

class Reward(val amount: Int, val type: String)

interface RewardedAdLoadListener {
    fun onAdLoaded(ad: RewardedAd)
}

interface RewardedAdEventListener {
    fun onAdShown()
    fun onRewarded(reward: Reward)
    fun onAdDismissed()
}

class RewardedAd(val adUnitId: String) {
    private var eventListener: RewardedAdEventListener? = null

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        eventListener = listener
    }

    /**
     * The activity is ignored here; the real rewarded ad shows full screen over it.
     */
    fun show(activity: Activity) {
        eventListener?.onAdShown()
        eventListener?.onRewarded(Reward(1, "reward"))
        eventListener?.onAdDismissed()
    }
}

class RewardedAdLoader(private val context: Context) {
    private var loadListener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        loadListener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        loadListener?.onAdLoaded(RewardedAd(configuration.adUnitId))
    }
}
