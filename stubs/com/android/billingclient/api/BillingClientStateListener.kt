// Stand-in for Google Play Billing Library 7.x (not served by Maven Central): nothing is ever paid for.
package com.android.billingclient.api

/** Hears the outcome of BillingClient.startConnection. */
interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}
