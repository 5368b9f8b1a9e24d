/*
 * Drives MainActivity's buttons and dialogs under Robolectric. JUnit makes a new instance for each
 * test, so each test gets a freshly prepared app and a new MainActivity. Clicks go through
 * click(), which idles the looper and then returns the next real screen started. A project is
 * created through the name dialog, and the other screens, the rate link and the exit screen are
 * opened.
 */
package com.jalsavan.whiteboard.activities

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import app.resources.ResourceIdsSecondary
import com.google.gson.Gson
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import com.module.activities.ExitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Declared before main, so TestHost.prepare has run before the activity is built; property
     * initializers run top to bottom.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>().also { TestHost.prepare(it) }
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Runs main-looper tasks that come due within one second of Robolectric time, so short delayed
     * posts after a click have run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The next screen Main started, skipping requests without a component (permission prompts). */
    private fun next(): Intent? {
        var i: Intent?
        do i = shadowOf(main).nextStartedActivity while (i != null && i.component == null && i.data == null)
        return i
    }

    private fun click(v: View): Intent? { v.performClick(); idle(); return next() }

    @Test
    fun createsProjectThroughDialogRefusingEmptyAndDuplicateNames() {
        val dao = WhiteBoardProjectDatabase.getInstance1().projectDao
        // A project named "Dup" already exists, so creating it again must be refused.
        dao.insertProjectData(ProjectDataModel(projectName = "Dup", canvasWidth = 1, canvasHeight = 1, slideList = "[]"))
        main.binding.createButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.etProjectName)
        val create = dialog.findViewById<View>(R.id.tvCreate)

        // A single space counts as an empty name, so the name is trimmed before the empty check.
        name.setText(" ")
        create.performClick()
        assertEquals(app.getString(ResourceIdsSecondary.emptyProjectNameError), name.error)
        name.setText("Dup")
        create.performClick()
        assertEquals(app.getString(ResourceIdsSecondary.projectExistsError), ShadowToast.getTextOfLatestToast())
        // After the duplicate refusal the dialog stays open so the user can change the name.
        assertTrue(dialog.isShowing)

        // Choosing the square size makes the new project 720x720, as asserted below.
        dialog.findViewById<View>(R.id.llSquare).performClick()
        // The surrounding spaces are trimmed, so the project is stored and found as "Fresh".
        name.setText(" Fresh ")
        create.performClick()
        assertFalse(dialog.isShowing)
        val project = dao.getProjectDetail("Fresh")
        assertEquals(720, project.canvasWidth)
        assertEquals(720, project.canvasHeight)
        // A new project starts with exactly one slide in its JSON slide list.
        assertEquals(1, Gson().fromJson(project.slideList, Array<SlideDataModel>::class.java).size)
        val editor = next()!!
        assertEquals(WhiteBoardActivity::class.java.name, editor.component?.className)
        assertEquals("Fresh", editor.getStringExtra(IntentKeys.projectKey()))
    }

    @Test
    fun opensScreensRateDialogAndExitOnBack() {
        assertEquals(ProjectActivity::class.java.name, click(main.binding.projectsButton)?.component?.className)
        assertEquals(MyWorkActivity::class.java.name, click(main.binding.myWorkButton)?.component?.className)
        assertEquals(SettingActivity::class.java.name,
            click(main.binding.includedToolbar.settingsButton)?.component?.className)
        click(main.binding.includedToolbar.helpButton)
        val rate = click(ShadowDialog.getLatestDialog().findViewById(com.module.R.id.tvRateNow))!!
        // The rate button opens the market details URI built from the app's own package name.
        assertEquals("market://details?id=" + app.packageName, rate.dataString)

        main.onBackPressedDispatcher.onBackPressed()
        val exit = next()!!
        assertEquals(ExitActivity::class.java.name, exit.component?.className)
        // Back does not close MainActivity; it only starts ExitActivity.
        assertFalse(main.isFinishing)
        // Each answer gets its own ExitActivity built from the same intent. Both yes and no must
        // finish that screen.
        for (answer in listOf(R.id.tvExitYes, R.id.tvExitNo)) {
            val screen = Robolectric.buildActivity(ExitActivity::class.java, exit).setup().get()
            screen.findViewById<View>(answer).performClick()
            assertTrue(screen.isFinishing)
        }
    }
}
