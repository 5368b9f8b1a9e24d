// Stand-in for Google Play Billing Library 7.x (not served by Maven Central): nothing is ever paid for.
package com.android.billingclient.api

/** Which kinds of pending purchases the app supports. */
class PendingPurchasesParams private constructor(internal val oneTimeProducts: Boolean) {

    /**
     * The library's builder also has enablePrepaidPlans, absent here.
     */
    class Builder internal constructor() {
        private var oneTimeProducts = false

        fun enableOneTimeProducts(): Builder {
            oneTimeProducts = true
            return this
        }

        fun build(): PendingPurchasesParams = PendingPurchasesParams(oneTimeProducts)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
