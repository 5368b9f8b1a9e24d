// Stand-in for Google Play Billing Library 7.x (not served by Maven Central): nothing is ever paid for.
package com.android.billingclient.api

/** Details of a product sold in the app. Only its id is known here. */
class ProductDetails internal constructor(val productId: String)
