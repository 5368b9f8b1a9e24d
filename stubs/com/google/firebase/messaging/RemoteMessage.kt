// Stand-in for Firebase Cloud Messaging (not served by Maven Central): no token is issued and no message arrives unless one is delivered to the service.
package com.google.firebase.messaging

import android.os.Bundle

/**
 * A message from FCM, read from the extras bundle it arrives in:
 * - data: every string extra whose key does not start with "google." or "gcm." and is not
 *   "from", "message_type" or "collapse_key";
 * - notification: present when any "gcm.n." (or legacy "gcm.notification.") key is present,
 *   with title from "gcm.n.title" and body from "gcm.n.body".
 */
class RemoteMessage(bundle: Bundle) {

    val data: Map<String, String>

    val notification: Notification?

    init {
        val keys = bundle.keySet()
        data = keys
            .filter { key ->
                !key.startsWith("google.") && !key.startsWith("gcm.") &&
                    key !in setOf("from", "message_type", "collapse_key")
            }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()
        notification = if (keys.any { it.startsWith("gcm.n.") || it.startsWith("gcm.notification.") }) {
            Notification(notificationValue(bundle, "title"), notificationValue(bundle, "body"))
        } else {
            null
        }
    }

    private fun notificationValue(bundle: Bundle, name: String): String? =
        bundle.getString("gcm.n.$name") ?: bundle.getString("gcm.notification.$name")

    /** The notification part of a message. */
    class Notification internal constructor(val title: String?, val body: String?)
}
