/*
 * Worker that schedules the next NotificationWorkStart run. It cancels any unique work named after
 * NotificationWorkStart, then enqueues one new request under that same name. The request is
 * delayed by minutesUntilNextWindow() minutes and runs only while a network is connected.
 */
package com.jalsavan.whiteboard.notification.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ads.minutesUntilNextWindow
import java.util.concurrent.TimeUnit

class NotificationWorkManager(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {

        // Cancelling first clears a pending request that ExistingWorkPolicy.KEEP would otherwise
        // leave in place, so the newly computed delay takes effect.
        WorkManager.getInstance(applicationContext).cancelUniqueWork(NotificationWorkStart::class.java.simpleName)

        val timeMinutesNextNotification = minutesUntilNextWindow()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val nextNotificationWorkRequest = OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
            .setInitialDelay(timeMinutesNextNotification, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            NotificationWorkStart::class.java.simpleName,
            ExistingWorkPolicy.KEEP,
            nextNotificationWorkRequest
        )
        // Reports success even though the next run is only queued here, not yet executed.
        return Result.success()


    }

}
