// Stand-in for Firebase Cloud Messaging (not served by Maven Central): no token is issued and no message arrives unless one is delivered to the service.
package com.google.firebase.messaging

/**
 * Entry point of Firebase Cloud Messaging. The stand-in never registers with FCM, so there is no
 * token to delete.
 *
 * deleteToken returns Unit here, not the real Task<Void>: no caller uses its result, and no
 * com.google.android.gms.tasks stand-in is provided.
 */
class FirebaseMessaging private constructor() {

    /** No token was ever issued here, so there is nothing to delete. */
    fun deleteToken() {}

    companion object {
        private val shared = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
