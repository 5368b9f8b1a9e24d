// Stand-in for Google Play Billing Library 7.x (not served by Maven Central): nothing is ever paid for.
package com.android.billingclient.api

/** Parameters of BillingClient.queryPurchasesAsync. */
class QueryPurchasesParams private constructor(internal val productType: String) {

    class Builder internal constructor() {
        private var productType: String? = null

        fun setProductType(productType: String): Builder {
            this.productType = productType
            return this
        }

        fun build(): QueryPurchasesParams =
            QueryPurchasesParams(requireNotNull(productType) { "Product type must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
