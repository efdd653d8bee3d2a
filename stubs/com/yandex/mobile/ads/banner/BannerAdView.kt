// Stand-in for Yandex Mobile Ads' banner, which is not served here: a plain grey strip where the
// banner would be. Nothing is fetched.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.graphics.Color
import android.view.View

class BannerAdView(context: Context) : View(context) {
    private var unitId: String? = null

    fun setAdUnitId(id: String) {
        unitId = id
    }

    fun loadAd() {
        setBackgroundColor(Color.LTGRAY)
        minimumHeight = (50 * resources.displayMetrics.density).toInt()
    }
}
