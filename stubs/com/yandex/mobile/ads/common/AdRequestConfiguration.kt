// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which is not served here: only the
// members the game calls. Nothing is fetched.
package com.yandex.mobile.ads.common

/** Which ad unit a loader asks for. */
class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}
