// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Root view of a native ad layout. A real FrameLayout so layouts can hold it; it only remembers
 * which child views show which asset and which ad was bound.
 */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null

    private var boundAd: NativeAd? = null

    /** Binds the ad whose assets this view now shows. */
    fun setNativeAd(nativeAd: NativeAd) {
        // This only stores the ad; on binding, the real view also registers its asset views for
        // click and impression tracking.
        boundAd = nativeAd
    }
}
