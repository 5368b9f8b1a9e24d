// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

/** Listener for banner (AdView) events. Only onAdFailedToLoad is ever called here. */
abstract class AdListener {
    /**
     * The real class also has click, impression, open and close callbacks, which are absent here.
     */
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
