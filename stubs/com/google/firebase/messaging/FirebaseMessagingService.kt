// Stand-in for Firebase Cloud Messaging (not served by Maven Central): no token is issued and no message arrives unless one is delivered to the service.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Base service that receives FCM messages. A start intent with the FCM receive action is turned
 * into a RemoteMessage (from its extras) and passed to onMessageReceived on the main thread.
 */
open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_RECEIVE) {
            // This runs on the main thread here; the real service calls onMessageReceived on a
            // background thread.
            onMessageReceived(RemoteMessage(intent.extras ?: android.os.Bundle()))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    final override fun onBind(intent: Intent?): IBinder? = null

    private companion object {
        const val ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
    }
}
