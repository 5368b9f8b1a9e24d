// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

/** A native ad's assets. None is ever delivered here, since every load fails with no fill. */
abstract class NativeAd {

    abstract val headline: String?

    abstract val body: String?

    abstract val callToAction: String?

    abstract val icon: Image?

    abstract val price: String?

    abstract val store: String?

    abstract val starRating: Double?

    abstract val advertiser: String?

    abstract fun destroy()

    /** An image asset of a native ad. */
    abstract class Image {
        abstract val drawable: Drawable?
    }

    /** Called with each native ad an AdLoader loads. */
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
