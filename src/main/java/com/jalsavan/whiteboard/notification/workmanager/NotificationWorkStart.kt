/*
 * Worker that posts one local notification built from the app-name and notification-body string
 * resources, with a splash intent. The channel is named after the package plus "ANDROID", and each
 * id comes from BaseApplication.generateUniqueId(). It posts only when POST_NOTIFICATIONS is
 * granted and returns success either way.
 */
package com.jalsavan.whiteboard.notification.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ads.PermissionUtils
import app.ads.createSplashIntent
import app.ads.showNotification
import app.resources.ResourceIdsSecondary
import com.jalsavan.whiteboard.application.BaseApplication

class NotificationWorkStart(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {

        val channelId = "${context.packageName}" + "ANDROID"

        val title: String = context.resources.getString(ResourceIdsSecondary.appName)
        val desc : String = context.resources.getString(ResourceIdsSecondary.notificationBody)
        val intent = context.createSplashIntent()

        if (PermissionUtils.isGranted(context, "android.permission.POST_NOTIFICATIONS")) {
            // The cast requires the application object to be a BaseApplication, or this throws
            // ClassCastException.
            context.showNotification(channelId, (context.applicationContext as BaseApplication).generateUniqueId(), title, desc, intent)
        }



        return Result.success()

    }


}
