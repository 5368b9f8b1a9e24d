/*
 * Tests call prepare before they build any activity, so each screen starts with empty preferences,
 * no stored projects and fresh FileProvider roots.
 */
package com.jalsavan.whiteboard

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.startup.InitializationProvider
import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * A fresh start for each test, since the app keeps its preferences and database (and FileProvider
 * its roots) in singletons that outlive Robolectric's per-test Application; then what Android gives an app and Robolectric
 * does not: the manifest's startup provider (process
 * lifecycle, WorkManager), external media storage, and the sticky connectivity broadcast that a
 * new receiver gets at once.
 */
object TestHost {
    fun prepare(context: Application) {
        // Cleared with commit rather than apply, so the empty state is written before the next
        // step runs.
        AppPreferences.getInstance().sharedPreferences.edit().clear().commit()
        val dao = WhiteBoardProjectDatabase.getInstance1().projectDao
        // Deletes every stored project, passing a copy of the list the DAO returns.
        dao.deleteAllSelectedFontStyleText(ArrayList(dao.listOfProjects))
        // FileProvider keeps each authority's roots in a static cache, from the first test's folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Registers the startup provider under the authority the androidx startup library
        // declares, which runs the initializers listed in the manifest.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The external folder lies under this Application's cache directory.
        ShadowEnvironment.addExternalDir(File(context.cacheDir, "external").absolutePath)
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
