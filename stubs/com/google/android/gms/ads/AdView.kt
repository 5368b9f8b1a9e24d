// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Banner ad view. A real FrameLayout so layouts and containers can hold it; it never shows an ad.
 */
class AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This can be set again here; the real AdView throws when the ad size or ad unit ID is set a
     * second time.
     */
    var adSize: AdSize? = null

    var adUnitId: String? = null

    /** Read when the load result is delivered, so a listener set right after loadAd still hears it. */
    var adListener: AdListener? = null

    /** Fails with no fill: the listener's onAdFailedToLoad is called later on the main looper. */
    fun loadAd(adRequest: AdRequest) {
        check(adSize != null && adUnitId != null) {
            "The ad size and ad unit ID must be set before loadAd is called."
        }
        postNoFill { error -> adListener?.onAdFailedToLoad(error) }
    }
}
