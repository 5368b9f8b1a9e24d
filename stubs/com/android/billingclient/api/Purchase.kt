// Stand-in for Google Play Billing Library 7.x (not served by Maven Central): nothing is ever paid for.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * A purchase, built like the real one from its JSON and signature. The stand-in never makes one;
 * only tests do, to fill BillingClient.testPurchases. JSON keys read:
 * - "productIds" (array of strings) or "productId" (string): the products bought;
 * - "purchaseToken": the token;
 * - "purchaseState": Play's raw value, 0 = purchased, 4 = pending, anything else = unspecified;
 * - "acknowledged": boolean, false when absent.
 */
class Purchase(originalJson: String, signature: String) {

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    /**
     * The signature argument is neither kept nor checked here; the real Purchase keeps it and
     * returns it from getSignature.
     */
    private val json = JSONObject(originalJson)

    val products: List<String> = json.optJSONArray("productIds")
        ?.let { ids -> List(ids.length()) { ids.getString(it) } }
        ?: listOfNotNull(json.optString("productId").takeIf { it.isNotEmpty() })

    val purchaseToken: String = json.optString("purchaseToken")

    val purchaseState: Int = when (json.optInt("purchaseState", -1)) {
        0 -> PurchaseState.PURCHASED
        4 -> PurchaseState.PENDING
        else -> PurchaseState.UNSPECIFIED_STATE
    }

    /** Set by BillingClient.acknowledgePurchase. */
    var isAcknowledged: Boolean = json.optBoolean("acknowledged", false)
        /**
         * This flag can change after construction here; on the real Purchase it is fixed by the
         * purchase JSON.
         */
        internal set
}
