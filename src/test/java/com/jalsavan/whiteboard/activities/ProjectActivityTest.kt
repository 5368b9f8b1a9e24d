/*
 * Inserts projects "old", "mid" and "new" with one default slide each and opens ProjectActivity on
 * them. The tests check the newest-first order, opening a project in the editor, and deleting it
 * together with its folder. They also check that selection mode with select-all deletes every
 * project. rows() waits for background loading and then lays out the list by hand.
 */
package com.jalsavan.whiteboard.activities

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import com.google.gson.Gson
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import com.jalsavan.whiteboard.databinding.ListItemBinding
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProjectActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>().also { TestHost.prepare(it) }
    /**
     * Inserted in this order, so "new" is the latest row and must be listed first.
     */
    private val dao = WhiteBoardProjectDatabase.getInstance1().projectDao.apply {
        for (name in listOf("old", "mid", "new")) insertProjectData(ProjectDataModel(projectName = name,
            canvasWidth = 1920, canvasHeight = 1080, slideList = Gson().toJson(listOf(SlideDataModel()))))
    }
    /**
     * The controller is kept so a test can pause and resume the screen.
     */
    private val controller = Robolectric.buildActivity(ProjectActivity::class.java).setup()
    private val screen = controller.get()

    /** The list's rows as laid out on screen, once background work has landed on the main thread. */
    private fun rows(): List<ListItemBinding> {
        // Twenty rounds of real sleep and looper time let the database load finish and post its
        // result.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
        val rv: RecyclerView = screen.binding.rvProjects
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { ListItemBinding.bind(rv.getChildAt(it)) }
    }

    private fun titles() = rows().map { it.titleText.text.toString() }

    private fun confirm() { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick() }

    @Test
    fun listsNewestFirstOpensAndDeletesOneWithItsFolder() {
        // A newer project whose slides cannot be read is left out; the others are still listed.
        dao.insertProjectData(ProjectDataModel(projectName = "empty", canvasWidth = 1920, canvasHeight = 1080, slideList = "[]"))
        // Pausing and resuming makes the screen reload from the database, which picks up the
        // project inserted after setup.
        controller.pause().resume()
        // "empty" is the newest, but its slide list "[]" holds no slide, so it is left out.
        assertEquals(listOf("new", "mid", "old"), titles())
        rows()[1].root.performClick()
        val editor = shadowOf(screen).nextStartedActivity
        assertEquals(WhiteBoardActivity::class.java.name, editor.component?.className)
        assertEquals("mid", editor.getStringExtra(IntentKeys.projectKey()))

        // A project's folder sits in filesDir under the project's name, and deleting the project
        // must remove it with its contents.
        val folder = File(app.filesDir, "mid").apply { mkdirs(); File(this, "slide.png").writeText("x") }
        rows()[1].deleteButton.performClick()
        confirm()
        assertEquals(listOf("new", "old"), titles())
        // checkIfProjectExist returns a count, so 0 means no row is left with that name.
        assertEquals(0, dao.checkIfProjectExist("mid"))
        assertFalse(folder.exists())
    }

    @Test
    fun selectionModeSelectAllDeletesEveryProject() {
        rows()[0].root.performLongClick()
        assertEquals(View.VISIBLE, screen.binding.ivSelectAll.visibility)
        // In selection mode every row shows its selected icon and hides its own delete button.
        assertTrue(rows().all { it.selectedIcon.visibility == View.VISIBLE && it.deleteButton.visibility == View.GONE })
        screen.binding.ivSelectAll.performClick()
        screen.binding.ivDelete.performClick()
        confirm()
        assertEquals(emptyList<String>(), titles())
        assertTrue(dao.listOfProjects.isEmpty())
        // Once the list is empty, selection mode ends and the bulk delete icon is hidden.
        assertEquals(View.GONE, screen.binding.ivDelete.visibility)
    }
}
