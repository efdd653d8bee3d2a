package utils

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdView

/**
 * Unrounded pixels, e.g. 10 dp at density 2 gives 20.0.
 */
fun dpToPx(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/** Puts a banner of the given ad unit into the container and loads it. */
fun loadBanner(context: Context, adUnitId: String, container: ViewGroup) {
    val banner = BannerAdView(context)
    banner.setAdUnitId(adUnitId)
    // Clears the container first, so it holds only the new banner.
    container.removeAllViews()
    container.addView(banner)
    banner.loadAd()
}
