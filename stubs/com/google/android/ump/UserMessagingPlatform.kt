// Stand-in for Google User Messaging Platform (not served by Maven Central): consent is never required.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/** Entry point of the consent SDK. Listeners are called later on the main looper. */
object UserMessagingPlatform {

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }

    /** Consent here is never required, so ads may always be requested. */
    private val consentInformation = object : ConsentInformation {
        // This is NOT_REQUIRED from the start, even before any update request; the real SDK
        // reports UNKNOWN until consent info is first gathered.
        override val consentStatus: Int
            get() = ConsentInformation.ConsentStatus.NOT_REQUIRED

        override fun canRequestAds(): Boolean =
            consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
                consentStatus == ConsentInformation.ConsentStatus.OBTAINED

        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onConsentInfoUpdateSuccessListener: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onConsentInfoUpdateFailureListener: ConsentInformation.OnConsentInfoUpdateFailureListener
        ) {
            // The params are ignored and the request never fails here; the real request can call
            // the failure listener, for example when there is no network.
            post { onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess() }
        }
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /**
     * No consent form exists when consent is not required, so loading one fails with an
     * INVALID_OPERATION FormError.
     */
    @JvmStatic
    fun loadConsentForm(
        context: Context,
        successListener: OnConsentFormLoadSuccessListener,
        failureListener: OnConsentFormLoadFailureListener
    ) {
        post {
            failureListener.onConsentFormLoadFailure(
                FormError(FormError.ErrorCode.INVALID_OPERATION, "No available form can be built.")
            )
        }
    }

    /** Consent is not required, so no form is shown and the listener gets a null error. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        post { onConsentFormDismissedListener.onConsentFormDismissed(null) }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { block() }
    }
}
