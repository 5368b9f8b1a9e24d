// Stand-in for Google Play Billing Library 7.x (not served by Maven Central): nothing is ever paid for.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Client for Google Play billing. The stand-in connects at once and answers as for a user who has
 * bought nothing: purchase queries return an empty list and every purchase flow is cancelled by
 * the user. Listeners are called later on the main looper.
 *
 * The only way to own something is [testPurchases], which tests alone may fill.
 */
abstract class BillingClient {

    /**
     * Only five of the library's codes, with its values; ERROR, BILLING_UNAVAILABLE and others are
     * missing.
     */
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    /**
     * The library also has SUBS; only INAPP purchases are ever returned here.
     */
    object ProductType {
        const val INAPP = "inapp"
    }

    /** True once startConnection has finished. */
    abstract val isReady: Boolean

    abstract fun startConnection(listener: BillingClientStateListener)

    abstract fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener)

    abstract fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    )

    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    abstract fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    )

    /**
     * The context goes unused; the library binds to Play through it.
     */
    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchasesParams: PendingPurchasesParams? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder {
            pendingPurchasesParams = params
            return this
        }

        fun build(): BillingClient {
            val listener = requireNotNull(listener) {
                "Please provide a valid listener for purchases updates."
            }
            requireNotNull(pendingPurchasesParams) { "Pending purchases for one-time products must be supported." }
            return StandInBillingClient(listener)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)

        /**
         * TEST HOOK of this stand-in (not in the real library): the in-app purchases the signed-in
         * user owns. Empty unless a test adds to it; nothing in the app sets it. Tests should clear
         * it when done.
         */
        @JvmField
        val testPurchases: MutableList<Purchase> = CopyOnWriteArrayList()
    }
}

private class StandInBillingClient(
    private val purchasesUpdatedListener: PurchasesUpdatedListener
) : BillingClient() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var connected = false

    override val isReady: Boolean
        get() = connected

    /**
     * Always succeeds and never calls onBillingServiceDisconnected; connected never goes back to
     * false, while the library's connection can fail or drop.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post {
            connected = true
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        // The answer is taken now and posted, like the real asynchronous answer.
        val result = if (connected) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED
        val purchases: MutableList<Purchase> =
            if (connected && params.productType == ProductType.INAPP) ArrayList(BillingClient.testPurchases) else ArrayList()
        mainHandler.post { listener.onQueryPurchasesResponse(BillingResult(result), purchases) }
    }

    /** Answers one ProductDetails per asked product, as if each were set up in the Play Console. */
    override fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        val result = if (connected) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED
        val details: MutableList<ProductDetails> =
            if (connected) params.productList.mapTo(ArrayList()) { ProductDetails(it.productId) } else ArrayList()
        mainHandler.post { listener.onProductDetailsResponse(BillingResult(result), details) }
    }

    /**
     * The flow "launches" (OK is returned), then the user cancels: USER_CANCELED reaches the
     * PurchasesUpdatedListener. If a test purchase already holds the product, ITEM_ALREADY_OWNED
     * is answered instead, as Play does.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The activity is unused and no purchase screen is shown, unlike the library, which opens
        // Play's purchase UI.
        if (!connected) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val asked = params.productDetailsParamsList.map { it.productDetails.productId }
        val owned = BillingClient.testPurchases.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.products.any { it in asked }
        }
        val answer = if (owned) BillingResponseCode.ITEM_ALREADY_OWNED else BillingResponseCode.USER_CANCELED
        mainHandler.post { purchasesUpdatedListener.onPurchasesUpdated(BillingResult(answer), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    /** Acknowledges the test purchase with the given token; other tokens are not owned. */
    override fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    ) {
        val purchase = BillingClient.testPurchases.firstOrNull { it.purchaseToken == params.purchaseToken }
        val result = when {
            !connected -> BillingResponseCode.SERVICE_DISCONNECTED
            purchase == null -> BillingResponseCode.ITEM_NOT_OWNED
            else -> {
                // Marks the stored purchase in place; the library leaves existing Purchase objects
                // as they were and shows the new state only on a later query.
                purchase.isAcknowledged = true
                BillingResponseCode.OK
            }
        }
        mainHandler.post { listener.onAcknowledgePurchaseResponse(BillingResult(result)) }
    }
}
