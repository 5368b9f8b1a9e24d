// Stand-in for Google User Messaging Platform (not served by Maven Central): consent is never required.
package com.google.android.ump

import android.app.Activity

/** A loaded consent form. Never handed out here, since consent is not required. */
interface ConsentForm {

    fun show(activity: Activity, onConsentFormDismissedListener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        /** formError is null when the form was dismissed (or not needed) without error. */
        fun onConsentFormDismissed(formError: FormError?)
    }
}
