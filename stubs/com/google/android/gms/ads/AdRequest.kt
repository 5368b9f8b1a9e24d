// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

/** An ad request. The stand-in carries no targeting; every request ends in no fill. */
class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        /** Error code for a request that returned no ad. */
        const val ERROR_CODE_NO_FILL = 3
    }
}
