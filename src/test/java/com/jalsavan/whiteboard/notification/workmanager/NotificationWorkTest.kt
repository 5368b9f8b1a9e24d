/*
 * Follows the daily reminder through WorkManager's test harness: the periodic work enqueues a
 * one-off NotificationWorkStart that needs a network and is delayed to the next reminder window,
 * and that work posts a notification which opens SplashActivity. The test driver stands in for
 * time and connectivity, and a second test runs the start work directly without the notification
 * permission.
 */
package com.jalsavan.whiteboard.notification.workmanager

import android.Manifest
import android.app.*
import androidx.test.core.app.ApplicationProvider
import androidx.work.*
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.resources.ResourceIdsSecondary
import com.jalsavan.whiteboard.activities.SplashActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationWorkTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun notifications() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun reminderScheduleRunsTheStartWorkAtTheNextWindowAndItPostsTheReminder() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        // As MainActivity.scheduleNotificationWork enqueues it.
        val schedule = PeriodicWorkRequest.Builder(NotificationWorkManager::class.java, 6, TimeUnit.HOURS).build()
        // result.get() waits for the enqueue; on the test executor the periodic worker runs at
        // once, and its run is what creates the unique NotificationWorkStart looked up below.
        workManager.enqueueUniquePeriodicWork(NotificationWorkManager::class.java.name, ExistingPeriodicWorkPolicy.KEEP, schedule).result.get()

        val start = workManager.getWorkInfosForUniqueWork(NotificationWorkStart::class.java.simpleName).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, start.state)
        assertEquals(NetworkType.CONNECTED, start.constraints.requiredNetworkType)
        // Windows open at 9:00 and 21:00.
        val now = LocalDateTime.now()
        // Candidates are 9:00 today, 21:00 today, 9:00 tomorrow; at 22:30 the first after now is
        // 9:00 tomorrow, 630 minutes away.
        val nextWindow = generateSequence(now.toLocalDate().atTime(9, 0)) { it.plusHours(12) }.first { it.isAfter(now) }
        // One minute of slack covers the time between the worker reading the clock and this line.
        assertEquals(Duration.between(now, nextWindow).toMinutes().toDouble(), TimeUnit.MILLISECONDS.toMinutes(start.initialDelayMillis).toDouble(), 1.0)
        assertTrue(notifications().isEmpty())

        driver.setAllConstraintsMet(start.id)
        // Once both are met the test driver runs the work synchronously, so the notification is
        // there on the next line.
        driver.setInitialDelayMet(start.id)

        val reminder = notifications().single()
        assertEquals(context.getString(ResourceIdsSecondary.appName), reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(context.getString(ResourceIdsSecondary.notificationBody), reminder.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(SplashActivity::class.java.name, shadowOf(reminder.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun startWorkPostsNothingWithoutNotificationPermission() {
        // Built outside WorkManager, and with no permission granted in this test's fresh
        // application.
        val worker = TestListenableWorkerBuilder<NotificationWorkStart>(context).build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertTrue(notifications().isEmpty())
    }
}
