// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Loads native ads. No ad is ever delivered to the forNativeAd listener: every load ends in no
 * fill, which the real SDK reports only to an AdListener given with withAdListener (not used by
 * this app), so a load here has no visible effect.
 */
class AdLoader private constructor(private val adUnitId: String) {

    fun loadAd(adRequest: AdRequest) {
        // No fill for adUnitId: nothing to deliver to the native ad listener.
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener? = null
        private var nativeAdOptions: NativeAdOptions? = null

        fun forNativeAd(onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener): Builder {
            this.onNativeAdLoadedListener = onNativeAdLoadedListener
            return this
        }

        fun withNativeAdOptions(options: NativeAdOptions): Builder {
            nativeAdOptions = options
            return this
        }

        /**
         * The forNativeAd listener, the options and the context are dropped here; the real builder
         * uses them for the load.
         */
        fun build(): AdLoader = AdLoader(adUnitId)
    }
}
