// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads.rewarded

/** The reward a user earned from a rewarded ad. Never handed out here, since no ad loads. */
interface RewardItem
