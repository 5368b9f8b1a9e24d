// Stand-in for Google Play Billing Library 7.x (not served by Maven Central): nothing is ever paid for.
package com.android.billingclient.api

/** Outcome of a billing call; responseCode is one of BillingClient.BillingResponseCode. */
class BillingResult internal constructor(val responseCode: Int)
