/*
 * Shows ads and an in-house promotion card, keeping file-level state for the current native ad, a
 * cached interstitial and an allow flag. The banner and native entry points first check the
 * "isStatusChanged" preference. When it is set, they inflate a promo layout bound from stored JSON
 * instead of requesting an ad. Otherwise Google Mobile Ads requests go out only when
 * "IS_FROM_PLAY_STORE" is true, "REMOVE_ADS_KEY" is false and the flag is true. Interstitials need
 * loadInterstitial before showInterstitial; once one shows, the cache is cleared and the next load
 * starts.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.common.module.model.AdDataResponse as PromotionResponse
import com.common.module.storage.AppPreferences
import app.resources.IdResources
import app.resources.LayoutIds
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson

/**
 * The native ad currently bound into a view; showNativeAd destroys it when a newer ad replaces it.
 */
private var nativeAd: NativeAd? = null
/**
 * Null until a load succeeds, and reset to null when a load fails or the ad starts showing;
 * loadInterstitial makes no request while it is non-null.
 */
private var interstitialAd: InterstitialAd? = null
/**
 * Starts false, so no ad request is made until setAdsAllowed(true) is called; every load and show
 * path reads it, and the load callbacks read it again.
 */
private var adsAllowed = false

fun setInterstitialAd(ad: InterstitialAd?) {
    interstitialAd = ad
}

fun showBanner(context: Context, adContainer: ViewGroup?) {
    // The promo check runs before the store and removal checks, so the promotion card appears even
    // when ads are removed or not allowed.
    var isPromoted = AppPreferences.getInstance().sharedPreferences.getBoolean(
        "isStatusChanged", false
    )
    if (isPromoted) {
        // The container is passed only for layout params (attachToRoot false); the view is
        // attached explicitly after the old children are cleared.
        var view = LayoutInflater.from(context).inflate(LayoutIds.layout_promo_ad, adContainer, false)
        adContainer?.removeAllViews()
        adContainer?.addView(view)
        bindPromoCard(context, view)

        adContainer?.visibility = View.VISIBLE
        return
    }

    var isPlayStoreVersion = AppPreferences.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
    if (isPlayStoreVersion) {
        val isAdsRemove = AppPreferences.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        // Setting GONE instead of only returning also collapses a container that may still hold an
        // earlier banner.
        if (isAdsRemove || !adsAllowed) {
            adContainer?.visibility = View.GONE
            return
        }

        // Only load a banner into an existing, empty container
        if (adContainer == null || adContainer.childCount != 0) {
            return
        }

        val adView = AdView(context)
        // Size must be set before loadAd; it comes from the screen width computed in
        // getAdaptiveBannerSize.
        adView.adSize = getAdaptiveBannerSize(context)
        adView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
        adContainer.removeAllViews()
        adContainer.addView(adView)
        adContainer.visibility = View.VISIBLE
        adView.loadAd(AdRequest.Builder().build())
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Removing the failed banner leaves the container empty, so a later showBanner
                // call passes the empty-container check and requests again.
                adContainer.removeAllViews()
            }

            override fun onAdLoaded() {
                // The preference and flag are read again because either may change while the
                // request is in flight; a banner that arrives after removal is hidden, not
                // destroyed.
                val isAdsRemove = AppPreferences.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
                if (isAdsRemove || !adsAllowed) {
                    adContainer.visibility = View.GONE
                } else {
                    adContainer.visibility = View.VISIBLE
                    super.onAdLoaded()
                }
            }
        }
    }
}

/**
 * Shows the cached interstitial only if one has loaded; with nothing cached the safe call does
 * nothing, and no load is started here.
 */
fun showInterstitial(activity: Activity) {
    val isPlayStoreVersion = AppPreferences.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
    if (isPlayStoreVersion) {
        val isAdsRemove = AppPreferences.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (isAdsRemove || !adsAllowed) {
            return
        }
        interstitialAd?.show(activity)
    }
}

fun loadNativeAd(activity: Activity, flNativeAdView: ViewGroup, isLarge: Boolean) {
    // Same promo-first order as showBanner, applied to the native container.
    var isPromoted = AppPreferences.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)
    if (isPromoted) {
        var view = LayoutInflater.from(activity).inflate(LayoutIds.layout_promo_ad, flNativeAdView, false)
        flNativeAdView.removeAllViews()
        flNativeAdView.addView(view)
        bindPromoCard(activity, view)
        flNativeAdView.visibility = View.VISIBLE
        return
    }
    var isPlayStoreVersion = AppPreferences.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
    if (isPlayStoreVersion) {
        val isAdsRemove = AppPreferences.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (isAdsRemove || !adsAllowed) {
            flNativeAdView.visibility = View.GONE
            return
        }
        // The loader hands each delivered ad to showNativeAd asynchronously, along with this
        // container and the size choice.
        var builder = AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID").forNativeAd {
            showNativeAd(
                isLarge,
                activity,
                flNativeAdView,
                it
            )
        }
        // Start video ads muted.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val options = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(options)
        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

}


/**
 * Runs when a native ad arrives, possibly long after loadNativeAd returned.
 */
private fun showNativeAd(
    isLarge: Boolean,
    activity: Activity,
    flNativeAdView: ViewGroup,
    ad: NativeAd
) {
    // The checks are repeated on arrival; an ad that lands after removal is destroyed at once and
    // never shown.
    val isAdsRemove = AppPreferences.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
    if (isAdsRemove || !adsAllowed) {
        ad.destroy()
        flNativeAdView.visibility = View.GONE
        return
    }
    val adView = if (isLarge) {
        // Inflated without a parent because it replaces the container's whole content below; the
        // layout root must be a NativeAdView or the cast throws.
        activity.layoutInflater.inflate(LayoutIds.layout_native_ad_large, null) as NativeAdView
    } else {
        activity.layoutInflater.inflate(LayoutIds.layout_native_ad_small, null) as NativeAdView
    }
    // Only one native ad is held across all containers, so any newer arrival destroys the one
    // bound earlier.
    nativeAd?.destroy()
    nativeAd = ad
    ad.let { bindNativeAdView(it, adView) }

    flNativeAdView.visibility = View.VISIBLE
    // Old children are cleared just before the new view is added, so the container holds one ad
    // view.
    flNativeAdView.removeAllViews()


    flNativeAdView.addView(adView)
}


/**
 * Differs from showBanner in using the fixed medium-rectangle size and in making the container
 * visible only in onAdLoaded.
 */
fun showMediumBanner(context: Context, adContainer: RelativeLayout?) {
    var isPromoted = AppPreferences.getInstance().sharedPreferences.getBoolean(
        "isStatusChanged", false
    )
    if (isPromoted) {
        var view = LayoutInflater.from(context).inflate(LayoutIds.layout_promo_ad, adContainer, false)
        adContainer?.removeAllViews()
        adContainer?.addView(view)
        bindPromoCard(context, view)

        adContainer?.visibility = View.VISIBLE
        return
    }

    var isPlayStoreVersion = AppPreferences.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
    if (isPlayStoreVersion) {
        val isAdsRemove = AppPreferences.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (isAdsRemove || !adsAllowed) {
            adContainer?.visibility = View.GONE
            return
        }

        // Only load a banner into an existing, empty container
        if (adContainer == null || adContainer.childCount != 0) {
            return
        }

        val adView = AdView(context)
        adView.adSize = AdSize.MEDIUM_RECTANGLE
        adView.adUnitId = "YOUR_MEDIUM_BANNER_AD_UNIT_ID"
        adContainer.removeAllViews()
        adContainer.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                val isAdsRemove = AppPreferences.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
                if (isAdsRemove || !adsAllowed) {
                    adContainer.visibility = View.GONE
                } else {
                    adContainer.visibility = View.VISIBLE
                    super.onAdLoaded()
                }
            }
        }
    }
}


/**
 * Converts the screen width from pixels to dp, truncating; for example 1080 px at density 2.75
 * gives 392.7, so 392 dp.
 */
private fun getAdaptiveBannerSize(context: Context): AdSize {
    val display = context.resources.displayMetrics
    val adWidth = (display.widthPixels / display.density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
}

fun getAdsAllowed(): Boolean {
    return adsAllowed
}

/**
 * Does nothing while an interstitial is already cached, so repeated calls do not stack requests.
 */
fun loadInterstitial(context: Context) {
    val isPlayStoreVersion = AppPreferences.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
    if (isPlayStoreVersion) {
        val isAdsRemove = AppPreferences.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (isAdsRemove || !adsAllowed) {
            return
        }
        if (interstitialAd != null) {
            return
        }
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    setInterstitialAd(ad)
                    // The full-screen callback is attached right after caching, so the show and
                    // dismiss events of this ad are observed.
                    setFullScreenCallback(context)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Leaves the cache null, so the next loadInterstitial call retries.
                    setInterstitialAd(null)
                }
            })
    }

}

/**
 * Empty URLs are skipped; any exception from startActivity, such as no app to handle the URI, is
 * swallowed and the tap does nothing.
 */
private fun openUrl(context: Context, url: String) {
    if (!TextUtils.isEmpty(url)) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (_: Exception) {

        }
    }
}

/**
 * Each asset view must be registered on the NativeAdView before setNativeAd is called, so the SDK
 * can track clicks on it.
 */
private fun bindNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
    adView.mediaView = adView.findViewById(IdResources.ad_media)
    adView.headlineView = adView.findViewById(IdResources.ad_headline)
    adView.bodyView = adView.findViewById(IdResources.ad_body)
    adView.callToActionView = adView.findViewById(IdResources.ad_call_to_action)
    adView.iconView = adView.findViewById(IdResources.ad_app_icon)
    adView.priceView = adView.findViewById(IdResources.ad_price)
    adView.starRatingView = adView.findViewById(IdResources.ad_stars)
    adView.storeView = adView.findViewById(IdResources.ad_store)
    adView.advertiserView = adView.findViewById(IdResources.ad_advertiser)

    (adView.headlineView as TextView).text = nativeAd.headline

    // Optional assets are checked before they are displayed.
    if (nativeAd.body == null) {
        // Body and call-to-action use INVISIBLE, which keeps their space; the other optional
        // assets use GONE, which collapses them.
        adView.bodyView?.visibility = View.INVISIBLE
    } else {
        adView.bodyView?.visibility = View.VISIBLE
        (adView.bodyView as TextView).text = nativeAd.body
    }

    if (nativeAd.callToAction == null) {
        adView.callToActionView?.visibility = View.INVISIBLE
    } else {
        adView.callToActionView?.visibility = View.VISIBLE
        (adView.callToActionView as AppCompatTextView).text = nativeAd.callToAction
    }

    if (nativeAd.icon == null) {
        adView.iconView?.visibility = View.GONE
    } else {
        (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
        adView.iconView?.visibility = View.VISIBLE
    }

    if (nativeAd.price == null) {
        adView.priceView?.visibility = View.GONE
    } else {
        adView.priceView?.visibility = View.VISIBLE
        (adView.priceView as TextView).text = nativeAd.price
    }

    if (nativeAd.store == null) {
        adView.storeView?.visibility = View.GONE
    } else {
        adView.storeView?.visibility = View.VISIBLE
        (adView.storeView as TextView).text = nativeAd.store
    }

    if (nativeAd.starRating == null) {
        adView.starRatingView?.visibility = View.GONE
    } else {
        (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
        adView.starRatingView?.visibility = View.VISIBLE
    }

    if (nativeAd.advertiser == null) {
        adView.advertiserView?.visibility = View.GONE
    } else {
        (adView.advertiserView as TextView).text = nativeAd.advertiser
        adView.advertiserView?.visibility = View.VISIBLE
    }

    // This method tells the Google Mobile Ads SDK that you have finished populating your
    // native ad view with this native ad.
    adView.setNativeAd(nativeAd)
}


/**
 * Must run after an interstitial is cached, since the safe call does nothing while the cache is
 * null.
 */
fun setFullScreenCallback(context: Context) {
    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // The showing state passed to IntentKeys is set to false on dismissal or show failure,
            // and to true once content appears.
            IntentKeys.setIsAdShowing(false)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            IntentKeys.setIsAdShowing(false)
        }

        override fun onAdShowedFullScreenContent() {
            IntentKeys.setIsAdShowing(true)
            // Clearing on show rather than on dismissal lets loadInterstitial pass its null check
            // and prefetch the next ad while this one is on screen.
            setInterstitialAd(null)
            loadInterstitial(context)
        }
    }
}

/**
 * The argument is stored as given; callers decide what it means, and nothing already loaded is
 * unloaded here.
 */
fun setAdsAllowed(isNetworkAvailable: Boolean) {
    adsAllowed = isNetworkAvailable
}

/**
 * Fills the promo layout from stored JSON; the layout must contain every id looked up below, and
 * each one is looked up inside the given view.
 */
private fun bindPromoCard(context: Context, view: View) {
    val promoCardView = view.findViewById<RelativeLayout>(IdResources.promo_card)
    val imvBgMain = view.findViewById<ImageView>(IdResources.imv_bg_main)
    val txtAppHeading = view.findViewById<AppCompatTextView>(IdResources.txt_app_heading)
    val txtHeading = view.findViewById<AppCompatTextView>(IdResources.txt_heading)
    val txtDescription = view.findViewById<AppCompatTextView>(IdResources.txt_description)


    // The stored JSON is parsed into PromotionResponse, and its changeStatus item supplies the
    // logo, title, description and store URL.
    var promotionJson = AdStorage.getPromoJson(context)
    var promotionData = Gson().fromJson(
        promotionJson,
        PromotionResponse::class.java
    )
    var promotionItem = promotionData.changeStatus
    try {
        // The Glide call is wrapped so that a failure to start the image load does not stop the
        // text binding below.
        Glide.with(context).load(promotionItem?.appLogo)
            .into(imvBgMain)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    txtAppHeading.text = promotionItem?.title
    // A description of the form "heading##text" fills both text views
    var descriptionHead: Array<String>? = promotionItem?.description?.let {
        it.split("##".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
    }
    if (descriptionHead?.size == 2) {
        promotionItem?.description?.let {
            var descriptionParts: Array<String> =
                it.split("##".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            txtHeading.text = descriptionParts[0]
            txtDescription.text = descriptionParts[1]
        }
    } else {
        // In that branch the whole raw description, separators included, goes into the description
        // view and the heading keeps its layout text.
        txtDescription.text = promotionItem?.description
    }
    // The listener captures the parsed data, so a tap opens the URL as it was when the card was
    // bound.
    promoCardView.setOnClickListener { onPromoCardClick(promotionData, context, it); }
}

private fun onPromoCardClick(
    promotionData: PromotionResponse, context: Context, view: View
) {
    val promoCard = promotionData.changeStatus
    // Nothing happens on a tap when there is no item or no store URL.
    promoCard?.playStoreUrl?.let {
        openUrl(
            context, it
        )
    }
}

/** The functions above under the name the screens call them by. */
object AdManager {
    /**
     * Each member forwards to the top-level function of the same name, so both call styles share
     * the file-level state.
     */
    fun getAdsAllowed() = app.ads.getAdsAllowed()

    fun setAdsAllowed(allowed: Boolean) = app.ads.setAdsAllowed(allowed)

    fun showBanner(context: Context, adContainer: ViewGroup?) = app.ads.showBanner(context, adContainer)

    fun showMediumBanner(context: Context, adContainer: RelativeLayout?) =
        app.ads.showMediumBanner(context, adContainer)

    fun loadNativeAd(activity: Activity, flNativeAdView: ViewGroup, isLarge: Boolean) =
        app.ads.loadNativeAd(activity, flNativeAdView, isLarge)

    fun loadInterstitial(context: Context) = app.ads.loadInterstitial(context)

    fun showInterstitial(activity: Activity) = app.ads.showInterstitial(activity)
}
