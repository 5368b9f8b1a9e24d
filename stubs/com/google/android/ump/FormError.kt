// Stand-in for Google User Messaging Platform (not served by Maven Central): consent is never required.
package com.google.android.ump

/** An error from the consent SDK. */
class FormError(val errorCode: Int, val message: String) {

    object ErrorCode {
        const val INVALID_OPERATION = 3
    }
}
