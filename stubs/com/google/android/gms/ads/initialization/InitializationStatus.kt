// Stand-in for Google Mobile Ads SDK (not served by Maven Central): every ad load fails with no fill.
package com.google.android.gms.ads.initialization

/** Result of MobileAds.initialize. The stand-in has no adapters, so it holds nothing. */
interface InitializationStatus
