/*
 * Each stage is first checked with Class.forName. A class the build lacks ends the run with a
 * printed START line instead of a failure. The walk follows at most five started intents and
 * advances the main looper twenty seconds of clock time at each screen.
 */
package com.jalsavan.whiteboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Properties

/**
 * Starts the app the way Android does: the manifest's Application, then its launcher activity,
 * following each screen the app opens next. Not part of the test run; the README's start command
 * runs it alone.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val appClass = manifestApplication(context.packageName)
        if (!inBuild(appClass)) {
            println("START: $appClass (the manifest's Application) is not yet in the build")
            return
        }
        // The package manager builds this from the merged manifest; it is null when no launcher
        // activity is declared.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val launcherClass = launcher?.component?.className
        if (launcherClass == null || !inBuild(launcherClass)) {
            println("START: $appClass started; the launcher $launcherClass is not yet in the build")
            return
        }
        // Reset only after both classes are known to exist, just before the first screen is built.
        TestHost.prepare(context)
        var intent: Intent? = launcher
        var steps = 0
        // steps++ compares the old value, so steps 0 to 4 pass: at most five screens open, and a
        // sixth intent is ignored.
        while (intent != null && steps++ < 5) {
            val name = intent.component?.className
            if (name == null || !inBuild(name)) {
                println("START: next screen $name is not yet in the build")
                return
            }
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
            println("START: reached ${controller.get().javaClass.simpleName}")
            // Advances the paused main looper's clock by twenty seconds, so delayed posts within
            // that window run before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
            // Intents without a component (a permission request, a chooser) are not screens of
            // the app.
            do {
                // Pops started intents in order until one names a component; a null here ends the
                // outer loop.
                intent = shadowOf(controller.get()).nextStartedActivity
            } while (intent != null && intent.component == null)
        }
    }

    /** The Application class the manifest names (tests may run on another one). */
    private fun manifestApplication(packageName: String): String {
        val config = Properties()
        // The unit-test config that the Android build puts on the classpath gives the merged
        // manifest's path. A missing resource or key makes this throw.
        javaClass.classLoader!!.getResourceAsStream("com/android/tools/test_config.properties").use { config.load(it) }
        val manifest = File(config.getProperty("android_merged_manifest")).readText()
        // [^>]*? keeps the match inside the opening application tag and takes its first
        // android:name. A manifest without one makes !! throw.
        val name = Regex("<application[^>]*?android:name=\"([^\"]+)\"", RegexOption.DOT_MATCHES_ALL)
            .find(manifest)!!.groupValues[1]
        // A relative name gets the package prefix: ".App" in package com.x becomes com.x.App.
        return if (name.startsWith(".")) packageName + name else name
    }

    /**
     * Class.forName also initializes the class, so a class whose static initializer throws counts
     * as not in the build.
     */
    private fun inBuild(className: String) =
        runCatching { Class.forName(className) }.isSuccess
}
