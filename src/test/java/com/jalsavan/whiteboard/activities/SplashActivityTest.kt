/*
 * Starts SplashActivity with the package's launch intent and checks that it shows the version
 * name. After waiting out its delay, it checks which screen it opens: MainActivity by default, and
 * DemoActivity only when offline with isStatusChanged set.
 */
package com.jalsavan.whiteboard.activities

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.TestHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>().also { TestHost.prepare(it) }

    /** Starts the launcher screen as Android does and returns the screen it opens after waiting. */
    private fun nextScreen(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        assertEquals("Version " + app.packageManager.getPackageInfo(app.packageName, 0).versionName,
            splash.binding.tvVersion.text.toString())
        // Twenty seconds of looper time covers the splash delay, so the next screen has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun showsVersionThenOpensMain() {
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun offlineOpensDemoOnlyWhenStatusChanged() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Offline with the flag unset still goes to MainActivity.
        assertEquals(MainActivity::class.java.name, nextScreen())
        AppPreferences.get().put("isStatusChanged", true)
        // A new splash is built for each call, so this run sees the flag that was set just above
        // it.
        assertEquals(DemoActivity::class.java.name, nextScreen())
    }
}
