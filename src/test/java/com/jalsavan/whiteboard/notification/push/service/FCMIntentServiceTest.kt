/*
 * Delivers a Firebase notification push to FCMIntentService inside Robolectric and checks what the
 * NotificationManager shows. The shared REMOVE_ADS_KEY preference decides whether anything is
 * posted, so each test sets it and teardown puts it back to false.
 */
package com.jalsavan.whiteboard.notification.push.service

import android.app.*
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.common.module.storage.AppPreferences
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMIntentServiceTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /** Delivers a push with a notification payload, as Firebase does, and returns what is shown. */
    private fun deliverPush(): List<Notification> {
        // The gcm.n.* extras are how Firebase carries a notification payload's title and body.
        val push = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("gcm.n.title", "New templates")
            .putExtra("gcm.n.body", "Open the app to see them")
        // create() then startCommand(flags 0, startId 1) drives onStartCommand with the push
        // intent.
        Robolectric.buildService(FCMIntentService::class.java, push).create().startCommand(0, 1)
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
    }

    // AppPreferences keeps its first instance, so values outlive a test.
    @After
    fun restoreAds() = AppPreferences.get().put("REMOVE_ADS_KEY", false)

    @Test
    fun pushIsShown() {
        AppPreferences.get().put("REMOVE_ADS_KEY", false)

        val shown = deliverPush().single()

        assertEquals("New templates", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Open the app to see them", shown.extras.getString(Notification.EXTRA_TEXT))
        // Pushes go to a channel named after the package plus PUSH.
        assertEquals(context.packageName + "PUSH", shown.channelId)
    }

    @Test
    fun pushIsDroppedOnceAdsAreRemoved() {
        AppPreferences.get().put("REMOVE_ADS_KEY", true)

        assertTrue(deliverPush().isEmpty())
    }
}
