package listeners

import android.content.SharedPreferences
import com.mitador.Main2Activity
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/** Keeps the loaded interstitial for the back press, notes when it was shown, and goes on when it closes. */
class InterstitialLoadListener(private val pref: SharedPreferences, private val activity: Main2Activity) :
    InterstitialAdLoadListener, InterstitialAdEventListener {

    override fun onAdLoaded(ad: InterstitialAd) {
        // Set before the ad is stored, so its shown and dismissed events come here.
        ad.setAdEventListener(this)
        activity.interstitialAd = ad
    }

    override fun onAdShown() {
        // Cleared once shown, so the activity no longer holds an ad already used.
        activity.interstitialAd = null
        // Milliseconds since the epoch.
        pref.edit().putLong("interstitialshowedtimetag", System.currentTimeMillis()).apply()
    }

    override fun onAdDismissed() {
        activity.adDismissAction?.invoke()
    }
}
