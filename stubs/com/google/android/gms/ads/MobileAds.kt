// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Entry point of the ads SDK. */
object MobileAds {
    /** Domain of errors raised by the ads SDK itself. */
    const val ERROR_DOMAIN = "com.google.android.gms.ads"

    /**
     * Initialises the SDK. The stand-in has no mediation adapters to start, so initialisation
     * completes at once; the listener is called later on the main looper.
     */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onInitializationComplete(object : InitializationStatus {})
        }
    }
}
