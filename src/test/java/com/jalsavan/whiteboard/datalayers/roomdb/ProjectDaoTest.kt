/*
 * Runs the project DAO against the database the app opens, through insert, listing, lookup by
 * name, per-name updates and deletes. Every query and update is keyed by project name, and the
 * test checks that changes touch only the named row.
 */
package com.jalsavan.whiteboard.datalayers.roomdb

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectDaoTest {

    private fun project(name: String) =
        ProjectDataModel(projectName = name, canvasWidth = 1920, canvasHeight = 1080, slideList = "[]")

    @Test
    fun projectsRoundTripThroughTheDatabaseTheAppOpens() {
        WhiteBoardProjectDatabase.initialize(ApplicationProvider.getApplicationContext())
        val dao = WhiteBoardProjectDatabase.getInstance1().projectDao

        dao.insertProjectData(project("first"))
        dao.insertProjectData(project("second"))
        dao.insertProjectData(project("third"))
        // Listing returns the projects newest first: three inserts come back in reverse order.
        assertEquals(listOf("third", "second", "first"), dao.listOfProjects.map { it.projectName })

        val second = dao.getProjectDetail("second")
        assertEquals(1920, second.canvasWidth)
        assertEquals(1080, second.canvasHeight)
        // checkIfProjectExist answers the row's id, or 0 when no project has that name.
        assertEquals(second.id, dao.checkIfProjectExist("second"))
        assertEquals(0, dao.checkIfProjectExist("missing"))
        assertNull(dao.getProjectDetail("missing"))

        dao.updateProjectSlide("second", "[{\"slideNo\":1}]")
        dao.updateHandId(7, "second")
        dao.updateAudioPath("/music/a.mp3", "second")
        val updated = dao.getProjectDetail("second")
        assertEquals("[{\"slideNo\":1}]", updated.slideList)
        assertEquals(7, updated.handId)
        assertEquals("/music/a.mp3", updated.audioPath)
        assertEquals("[]", dao.getProjectDetail("first").slideList)

        dao.deleteProject("first")
        assertEquals(0, dao.checkIfProjectExist("first"))
        // Removes the rows of the given models; only 'third' is passed here, so 'second' is left.
        dao.deleteAllSelectedFontStyleText(arrayListOf(dao.getProjectDetail("third")))
        assertEquals(listOf("second"), dao.listOfProjects.map { it.projectName })
        // A positive id shows the database assigned the key on insert.
        assertTrue(dao.listOfProjects.single().id > 0)
    }
}
