// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads

/** Events of a shown full-screen ad. Never called here, since no full-screen ad ever loads. */
abstract class FullScreenContentCallback {
    /**
     * The real class also has click and impression callbacks, which are absent here.
     */
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdShowedFullScreenContent() {}
}
