/*
 * Gives screens a base activity that inflates a view binding, handles back presses and navigation,
 * and tracks a one-time "ad_free" purchase through Play Billing along with ad consent through the
 * User Messaging Platform. Purchase state flows from the billing client into handlePurchases or
 * queryPurchases. Those write the REMOVE_ADS_KEY, EEA_USER and IS_PURCHASE_PENDING preferences,
 * switch AdManager's ad permission and then call onCompletion, which hands control to the
 * subclass's SlideChangeListener on the UI thread. The billing client is a lateinit field shared
 * by initBillingClient, queryAdFreeProduct and the connectivity receiver, so one of them must
 * build it before refreshPurchases runs. A flag shared by every instance makes the next onResume
 * refresh ads, and loadServerAds fetches ad data with Retrofit and stores it as JSON.
 */
package com.jalsavan.whiteboard.activities

import android.Manifest
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import app.ads.AdLoader2
import app.ads.AdManager
import app.ads.AdStorage
import app.ads.applyWindowInsets
import app.ads.clearPushToken
import app.ads.isNetworkAvailable
import listeners.SlideChangeListener
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPreferences
import app.resources.AdDefaults
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.GsonBuilder
import com.jalsavan.whiteboard.application.BaseApplication
import com.jalsavan.whiteboard.datalayers.retrofit.ApiInterface
import com.jalsavan.whiteboard.datalayers.retrofit.RetrofitProvider
import com.jalsavan.whiteboard.datalayers.serverad.OnAdLoaded
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Subclasses pass bindingFactory, which onCreate calls once to build binding. Subclasses must also
 * answer shouldFinishOnBack and getCompletionCallback.
 */
abstract class BaseBillingActivity<B : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> B
) : AppCompatActivity(),
    PurchasesUpdatedListener,
    PurchasesResponseListener {

    companion object {
        /**
         * One flag shared by every BaseBillingActivity instance: whichever screen resumes next
         * consumes it and resets it to false.
         */
        private var needsRefresh: Boolean = false

        fun setNeedsRefresh(needsRefresh: Boolean) {
            this.needsRefresh = needsRefresh
        }

        /**
         * This setter and the two below all write the same flag, so a later call with false from
         * any of them cancels an earlier true from another.
         */
        fun setWentToBackground(wentToBackground: Boolean) = setNeedsRefresh(wentToBackground)

        fun setAdShowing(adShowing: Boolean) = setNeedsRefresh(adShowing)

        fun setExternalAppOpened(externalAppOpened: Boolean) = setNeedsRefresh(externalAppOpened)
    }

    /**
     * Assigned in onCreate before setContentView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    /**
     * Although this is an instance method, it writes the shared companion flag, so it affects
     * whichever screen resumes next.
     */
    fun setResumeFlag(resumeFlag: Boolean) = setNeedsRefresh(resumeFlag)

    protected abstract fun shouldFinishOnBack(): Boolean

    val optionalPermissions: Array<String> = emptyArray<String>()

    /**
     * Holds the legacy read/write storage pair only on API 29 and below; on newer releases it is
     * empty.
     */
    val storagePermissions: Array<String> =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else emptyArray()

    /**
     * Holds READ_MEDIA_AUDIO only on API 33 and above and is empty below that.
     */
    val mediaPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        else emptyArray()

    /**
     * requestCodeDefault is passed by requestOptionalPermissions; the other codes are handed to
     * callers and carry no behaviour here.
     */
    val requestCodeDefault: Int = 1210
    val requestCodeFileRead: Int = 278
    val requestCodeSave: Int = 243
    val requestCodeSettings: Int = 299
    val requestCodeExport: Int = 256
    val requestCodeMedia: Int = 257
    val createProjectRequestCode: Int = 1211
    val myWorkRequestCode: Int = 1212

    /**
     * Built lazily by initBillingClient, queryAdFreeProduct or the connectivity receiver. Every
     * one of them registers this activity as the PurchasesUpdatedListener.
     */
    private lateinit var billingClient: BillingClient

    protected abstract fun getCompletionCallback(): SlideChangeListener?

    open fun onCompletion() {
        // runOnUiThread runs at once on the UI thread and otherwise posts, so billing and consent
        // callbacks can call this from any thread. A null callback turns it into a no-op.
        runOnUiThread {
            getCompletionCallback()?.onComplete()
        }
    }

    /**
     * Created enabled, so it always swallows back presses: when shouldFinishOnBack returns false,
     * back does nothing unless the subclass handles it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (shouldFinishOnBack()) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate so the window is set up before any
        // content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
        // Registered against this lifecycle owner, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        applyWindowInsets(
            binding,
            zeroTop = false
        )

        // Every screen starts with dark status-bar icons; subclasses can call
        // setLightStatusBars(false) afterwards to reverse it.
        setLightStatusBars(true)
    }

    protected fun setLightStatusBars(isLightTheme: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.run {
            isAppearanceLightStatusBars = isLightTheme
        }
    }

    // Reconnects billing when connectivity changes and ads have not been removed.
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // It exits early when the purchase is already recorded or AdManager already allows
            // ads. Work is done only when neither is true.
            val isPurchase = AppPreferences.get().preferences.getBoolean("REMOVE_ADS_KEY", false)
            if (isPurchase || AdManager.getAdsAllowed()) return
            // The client may still be unbuilt if neither initBillingClient nor queryAdFreeProduct
            // has run on this instance.
            if (!::billingClient.isInitialized) {
                billingClient = BillingClient.newBuilder(this@BaseBillingActivity)
                    .setListener(this@BaseBillingActivity)
                    .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    )
                    .build()
            }

            // A client that is already connected is left alone, so repeated network broadcasts do
            // not start overlapping connections.
            if (!billingClient.isReady) {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingResponseCode.OK) {
                            // Only a successful setup goes on to queryPurchases; a failed setup or
                            // a disconnect does nothing until the next broadcast.
                            queryPurchases()
                        }
                    }

                    override fun onBillingServiceDisconnected() { }
                })
            }
        }
    }

    private fun registerConnectivityReceiver() {
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        // Registered in onStart and removed in onStop, keeping the two calls paired for each
        // visible period.
        registerReceiver(connectivityReceiver, filter)
    }

    override fun onStart() {
        super.onStart()
        registerConnectivityReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(connectivityReceiver)
    }

    fun showToast(
        message: String,
        show: Boolean = false,
        duration: Int = Toast.LENGTH_LONG,
        gravity: Int = Gravity.CENTER
    ) {
        // show defaults to false, so a call without show = true displays nothing.
        if (!show) return
        Toast.makeText(this@BaseBillingActivity, message, duration).also {
            it.setGravity(gravity, 0, 0)
            it.show()
        }
    }

    /**
     * When the form loads, the user's choice is written to AdManager on dismissal before
     * completing. When it fails to load, the method completes without touching the ad permission.
     */
    open fun requestConsentForm() {
        UserMessagingPlatform.loadConsentForm(
            this@BaseBillingActivity,
            { consentForm ->
                consentForm.show(this@BaseBillingActivity) {
                    val canRequestAds =
                        UserMessagingPlatform.getConsentInformation(this@BaseBillingActivity).canRequestAds()
                    AdManager.setAdsAllowed(canRequestAds)
                    onCompletion()
                }
            },
            { onCompletion() }
        )
    }

    fun requestOptionalPermissions() {
        ActivityCompat.requestPermissions(this, optionalPermissions, requestCodeDefault)
    }

    /**
     * Replaces any client built earlier and connects at once. On success it calls
     * refreshPurchases, whose result returns through onQueryPurchasesResponse.
     */
    fun initBillingClient() {
        billingClient = BillingClient.newBuilder(this@BaseBillingActivity)
            .setListener(this@BaseBillingActivity)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    refreshPurchases()
                }
            }

            override fun onBillingServiceDisconnected() { }
        })
    }

    /**
     * OK hands the purchases to handlePurchases, with a null list ignored. ITEM_ALREADY_OWNED
     * re-reads owned purchases so they get recorded. Every other code, including a user cancel,
     * just calls onCompletion.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                if (list != null) {
                    handlePurchases(list)
                }
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                refreshPurchases()
            }

            else -> {
                onCompletion()
            }
        }
    }

    /**
     * The response code is not checked; whatever list arrives is processed, and an empty list
     * changes nothing and never calls onCompletion.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        handlePurchases(list)
    }

    /**
     * Runs only after a successful acknowledgement; a failed one leaves every preference unchanged
     * and does not call onCompletion.
     */
    private val acknowledgeListener: AcknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                val prefs = AppPreferences.get()
                prefs.put("EEA_USER", false)
                AdManager.setAdsAllowed(false)
                prefs.put("REMOVE_ADS_KEY", true)
                clearPushToken()
                // The pending flag is cleared here because a purchase reaches acknowledgement only
                // once it is PURCHASED.
                prefs.put("IS_PURCHASE_PENDING", false)
                onCompletion()
            }
        }

    /**
     * Only purchases containing "ad_free" are considered. A purchased but unacknowledged one is
     * acknowledged first and recorded in acknowledgeListener, while an acknowledged one is
     * recorded here at once.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            val prefs = AppPreferences.get()

            if (purchase.products.contains("ad_free")
                && purchase.purchaseState == PurchaseState.PURCHASED) {
                // Each unacknowledged purchase starts its own acknowledgement, so two of them
                // produce two acknowledgeListener calls and two onCompletion calls.
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchase = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(acknowledgePurchase, acknowledgeListener)
                } else {
                    prefs.put("EEA_USER", false)
                    AdManager.setAdsAllowed(false)
                    prefs.put("REMOVE_ADS_KEY", true)
                    clearPushToken()
                    onCompletion()
                }
            } else if (purchase.products.contains("ad_free")
                && purchase.purchaseState == PurchaseState.UNSPECIFIED_STATE) {
                // UNSPECIFIED_STATE removes both flags, so an earlier pending or purchased record
                // is dropped. Neither this branch nor the PENDING one calls onCompletion.
                prefs.put("REMOVE_ADS_KEY", false)
                prefs.put("IS_PURCHASE_PENDING", false)
            } else if (purchase.products.contains("ad_free")
                && purchase.purchaseState == PurchaseState.PENDING) {
                prefs.put("IS_PURCHASE_PENDING", true)
            }
        }
    }

    /**
     * Runs the consent update only for installs flagged IS_FROM_PLAY_STORE; other installs
     * complete at once without touching EEA_USER or AdManager.
     */
    private fun requestConsentInfo() {
        val prefs = AppPreferences.get()
        if (prefs.preferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(this@BaseBillingActivity)
            consentInformation.requestConsentInfoUpdate(
                this@BaseBillingActivity, params,
                {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this@BaseBillingActivity
                    ) {
                        // EEA_USER becomes true for every consent status other than NOT_REQUIRED,
                        // so UNKNOWN, REQUIRED and OBTAINED all count.
                        AppPreferences.get().put(
                            "EEA_USER",
                            consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
                        )
                        AdManager.setAdsAllowed(consentInformation.canRequestAds())
                        onCompletion()
                    }
                },
                { onCompletion() })
        } else {
            onCompletion()
        }
    }

    /**
     * Used by the connectivity receiver. A found purchase ends the flow without asking for
     * consent, and if no "ad_free" purchase is in the PURCHASED state the flow moves on to
     * requestConsentInfo.
     */
    private fun queryPurchases() {
        if (billingClient.isReady) {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(ProductType.INAPP)
                .build()

            billingClient.queryPurchasesAsync(
                params
            ) { _, lstPurchase ->
                lstPurchase.forEach { purchase ->
                    if (purchase.products.contains("ad_free")
                        && purchase.purchaseState == PurchaseState.PURCHASED) {
                        AdManager.setAdsAllowed(false)
                        AppPreferences.get().put("REMOVE_ADS_KEY", true)
                        clearPushToken()
                        onCompletion()
                        // The labelled return leaves the whole callback lambda rather than one
                        // forEach pass, so requestConsentInfo is skipped after the first match.
                        return@queryPurchasesAsync
                    }
                }
                requestConsentInfo()
            }
        } else {
            // A client that is not ready completes straight away and never reaches
            // requestConsentInfo.
            onCompletion()
        }
    }

    /**
     * It retries itself once after connecting. If the connection fails or reports a non-OK code,
     * nothing happens and no completion is signalled.
     */
    fun queryAdFreeProduct() {
        if (!::billingClient.isInitialized) {
            billingClient = BillingClient.newBuilder(this@BaseBillingActivity)
                .setListener(this)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .build()
        }
        if (billingClient.isReady) {
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().also {
                it.setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("ad_free")
                            .setProductType(ProductType.INAPP)
                            .build()
                    )
                )
            }
            billingClient.queryProductDetailsAsync(
                queryProductDetailsParams.build()
            ) { billingResult, productDetailsList ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // The product is matched by id again, so only "ad_free" details start a
                    // purchase flow.
                    for (productDetails in productDetailsList) {
                        val offerId = productDetails.productId
                        if ("ad_free" == offerId) {
                            launchPurchaseFlow(productDetails)
                        }
                    }
                }
            }
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        queryAdFreeProduct()
                    }
                }

                override fun onBillingServiceDisconnected() { }
            })
        }
    }

    private fun launchPurchaseFlow(productDetails: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // The result of the flow arrives later in onPurchasesUpdated, not here.
        billingClient.launchBillingFlow(this@BaseBillingActivity, billingFlowParams)
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before the ad update so that only one resume acts on each request.
        if (needsRefresh) {
            needsRefresh = false
            AdLoader2.getInstance(BaseApplication.instance)
                ?.also { loader ->
                    val isFromPlayStore =
                        AppPreferences.get().preferences.getBoolean("IS_FROM_PLAY_STORE", false)
                    val isPurchased =
                        AppPreferences.get().preferences.getBoolean("REMOVE_ADS_KEY", false)
                    // The final argument is true only when no purchase is stored and AdManager
                    // allows ads.
                    loader.updateAds(isFromPlayStore, true, !isPurchased && AdManager.getAdsAllowed())
                }
        }
    }

    /**
     * Precondition: billingClient must already be built, otherwise the lateinit read throws.
     * Results return through onQueryPurchasesResponse because this activity is passed as the
     * listener.
     */
    open fun refreshPurchases() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(ProductType.INAPP)
                .build(),
            this
        )
    }

    fun loadServerAds(adLoaded: OnAdLoaded?) {
        // When there is no network, or when the service or the call is null, adLoaded is never
        // called.
        if (isNetworkAvailable(this)) {
            val api = RetrofitProvider.createAdService(ApiInterface::class.java)
            val adCall = api?.getServerAdsUsingAppKey("YOUR_APP_KEY")
            adCall?.enqueue(object : Callback<AdDataResponse> {
                override fun onResponse(
                    call: Call<AdDataResponse>,
                    responseBody: Response<AdDataResponse>
                ) {
                    val loadedAd = responseBody.body()
                    if (loadedAd != null) {
                        try {
                            // If data is present but empty, ads[0] throws. The catch below then
                            // turns that into adLoad(false).
                            val ads = loadedAd.data
                            if (ads != null) {
                                if (!loadedAd.isError) {
                                    val adData = ads[0].items
                                    // This is written before the items check, so it is stored even
                                    // when the load later reports false.
                                    AppPreferences.get().put(
                                        "isStatusChanged",
                                        loadedAd.changeStatus != null
                                    )
                                    if (adData != null) {
                                        // Stored data is cleared before the whole response is
                                        // saved as JSON, leaving only the newest payload in
                                        // storage.
                                        AdStorage.clear(this@BaseBillingActivity)
                                        val gson = GsonBuilder().create()
                                        val adJson = gson.toJson(loadedAd)
                                        AdStorage.save(this@BaseBillingActivity, adJson)
                                        adLoaded?.adLoad(true)
                                    } else adLoaded?.adLoad(false)
                                } else adLoaded?.adLoad(false)
                            } else adLoaded?.adLoad(false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            adLoaded?.adLoad(false)
                        }
                    } else adLoaded?.adLoad(false)
                }

                override fun onFailure(call: Call<AdDataResponse>, t: Throwable) {
                    adLoaded?.adLoad(false)
                }
            })
        }
    }

    /**
     * Exceptions from starting the activity are caught and printed. In that case finish and the
     * interstitial are skipped because they come after startActivity.
     */
    fun navigateToDifferentScreen(
        nextScreenIntent: Intent,
        sharedView: View? = null,
        sharedElementName: String = "",
        useAnimation: Boolean = true,
        finishCurrent: Boolean = false,
        showInterstitial: Boolean = false,
        enterAnim: Int = AdDefaults.defaultEnterAnim,
        exitAnim: Int = AdDefaults.defaultExitAnim
    ) {
        try {
            // The shared-element path ignores useAnimation, enterAnim, exitAnim and
            // showInterstitial.
            if (sharedView != null) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this@BaseBillingActivity,
                    sharedView,
                    sharedElementName
                )
                startActivity(nextScreenIntent, options.toBundle())
                if (finishCurrent) finish()
            } else {
                if (useAnimation) {
                    val options = ActivityOptions.makeCustomAnimation(
                        this@BaseBillingActivity,
                        enterAnim,
                        exitAnim
                    )
                    startActivity(nextScreenIntent, options.toBundle())
                } else startActivity(nextScreenIntent)
                // Example: with showInterstitial and finishCurrent both true, the next screen
                // starts, the interstitial is requested and then this activity finishes.
                if (showInterstitial) {
                    AdManager.showInterstitial(this@BaseBillingActivity)
                }
                if (finishCurrent) finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
