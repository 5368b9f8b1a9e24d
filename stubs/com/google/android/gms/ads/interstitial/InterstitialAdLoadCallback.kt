// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.AdLoadCallback

/** Load callback for InterstitialAd.load. */
abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
