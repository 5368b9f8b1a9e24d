/*
 * Keeps one loader for the whole process, built from the first Application passed in, and requests
 * a new full-screen ad only when both isFromPlayStore and adsAllowed are true.
 */
package app.ads

import android.app.Application

/**
 * Refreshes the full-screen ad when the app comes back to the foreground, so the next screen that
 * shows one has it ready.
 */
class AdLoader2 private constructor(private val application: Application) {

    /**
     * Loads a new interstitial when the install is from a store and ads may be shown; with
     * [reload] false an ad already cached is kept.
     */
    fun updateAds(isFromPlayStore: Boolean, reload: Boolean, adsAllowed: Boolean) {
        // If either flag is false, the method returns before touching any cached ad and makes no
        // request.
        if (!isFromPlayStore || !adsAllowed) return
        if (reload) setInterstitialAd(null)
        loadInterstitial(application)
    }

    companion object {
        private var instance: AdLoader2? = null

        fun getInstance(application: Application): AdLoader2? {
            // Later calls ignore their argument and return the instance built from the first
            // application.
            if (instance == null) instance = AdLoader2(application)
            return instance
        }
    }
}
