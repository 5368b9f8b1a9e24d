// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

import android.content.Context

/** Size of a banner ad, in dp. */
class AdSize(internal val width: Int, internal val height: Int) {

    companion object {
        /** The 300x250 medium rectangle banner. */
        @JvmField
        val MEDIUM_RECTANGLE = AdSize(300, 250)

        /**
         * An anchored adaptive banner of the given width (dp) for the current orientation. The
         * stand-in takes 15% of the screen height, kept between 50 and 90 dp.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            val screenHeightDp = (metrics.heightPixels / metrics.density).toInt()
            return AdSize(width, (screenHeightDp * 15 / 100).coerceIn(50, 90))
        }
    }
}
