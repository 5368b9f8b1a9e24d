// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

/** Base load callback for full-screen ad formats. Only onAdFailedToLoad is ever called here. */
abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
