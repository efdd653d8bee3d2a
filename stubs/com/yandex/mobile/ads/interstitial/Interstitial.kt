// Stand-in for Yandex Mobile Ads' interstitials, which are not served here: the loader hands its
// listener an ad at once; showing it tells the event listener it was shown, then dismissed.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdDismissed()
}

class InterstitialAd(val adUnitId: String) {
    private var eventListener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        eventListener = listener
    }

    /**
     * The activity is ignored here; the real ad shows full screen over it.
     */
    fun show(activity: Activity) {
        eventListener?.onAdShown()
        eventListener?.onAdDismissed()
    }
}

class InterstitialAdLoader(private val context: Context) {
    private var loadListener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        loadListener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        loadListener?.onAdLoaded(InterstitialAd(configuration.adUnitId))
    }
}
