/*
 * Receives Firebase push messages and turns each message's notification title and body into a
 * local notification that opens SplashActivity. onMessageReceived sets the channel id and the
 * notification id in fields before calling sendOtherNotification, which reads both, so that order
 * is required. No notification is shown if there is no notification payload, if the title or body
 * is missing, or if the REMOVE_ADS_KEY preference is true.
 */
package com.jalsavan.whiteboard.notification.push.service

import android.content.Intent
import app.ads.showNotification
import com.common.module.storage.AppPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalsavan.whiteboard.activities.SplashActivity
import java.util.Date
import java.util.Random

class FCMIntentService : FirebaseMessagingService() {

    private var NOTIFICATION_ID = 0
    private var channelId: String? = null


    private fun sendOtherNotification(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification ?: return
        val title = notification.title
        val desc  = notification.body
        val intent = Intent(applicationContext, SplashActivity::class.java)
        val removeAds = AppPreferences.instance().preferences().getBoolean("REMOVE_ADS_KEY", false)
        if (!removeAds) {
            val channelId = this.channelId
            if (channelId != null && title != null   && desc != null  ) {
                showNotification(channelId, NOTIFICATION_ID, title , desc, intent)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        channelId = "$packageName" + "PUSH"

        // Notification id derived from the current time in seconds, random fallback on failure
       NOTIFICATION_ID = try {
            (Date().time / 1000L % Integer.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            // nextInt(8999) returns 0 to 8998, so the fallback id falls in 10 to 9008.
            val n = 8999
            Random().nextInt(n) + 10
        }
        sendOtherNotification(remoteMessage)
    }
}
