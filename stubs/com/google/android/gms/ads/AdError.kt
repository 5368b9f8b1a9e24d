// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

/** An error from the ad SDK: a code, a message and the domain that raised it. */
open class AdError(val code: Int, val message: String, val domain: String)

/** The error given to a load callback when an ad fails to load. */
class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/**
 * Delivers this stand-in's only load result, a "No fill" LoadAdError (code 3), later on the main
 * looper, as the real SDK delivers load results asynchronously on the main thread.
 */
internal fun postNoFill(deliver: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        deliver(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", MobileAds.ERROR_DOMAIN))
    }
}
