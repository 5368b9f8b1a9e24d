// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.AdLoadCallback

/** Load callback for RewardedAd.load. */
abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
