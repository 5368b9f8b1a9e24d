/*
 * Fills videosDir with three MP4 files and a text file whose modification times rise in list
 * order, then opens MyWorkActivity. It walks through the listing, a preview, a rename, a refused
 * rename, a delete and sharing two selected videos. rows() waits for the background file scan and
 * then lays out the list by hand so its child views exist.
 */
package com.jalsavan.whiteboard.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import app.ads.getUri
import app.ads.videosDir
import app.resources.ResourceIdsSecondary
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import com.jalsavan.whiteboard.databinding.ListItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyWorkActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>().also { TestHost.prepare(it) }
    private val dir = File(app.videosDir).apply {
        mkdirs()
        // Times become a=1,000,000, c=2,000,000, notes=3,000,000 and b=4,000,000. Newest first
        // this gives b, c, a, with notes.txt left out as it is not an MP4.
        listOf("a.mp4", "c.mp4", "notes.txt", "b.mp4").forEachIndexed { i, name ->
            File(this, name).apply { writeText(name); setLastModified(1_000_000L * (i + 1)) }
        }
    }
    private val screen = Robolectric.buildActivity(MyWorkActivity::class.java).setup().get()

    /** The list's rows as laid out on screen, once the files have been read in the background. */
    private fun rows(): List<ListItemBinding> {
        // The scan runs off the main thread, so each round sleeps 20 ms of real time and then
        // idles 200 ms of looper time, 20 times over.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
        val rv = screen.binding.rvVideos
        // The list is measured and laid out here at 1080x1920, so its children exist for
        // getChildAt.
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { ListItemBinding.bind(rv.getChildAt(it)) }
    }

    private fun titles() = rows().map { it.titleText.text.toString() }

    /**
     * Types the name into etName when one is given, then clicks the given button on the latest
     * dialog.
     */
    private fun answer(yes: Int, name: String? = null) = ShadowDialog.getLatestDialog().run {
        if (name != null) findViewById<EditText>(R.id.etName).setText(name)
        findViewById<View>(yes).performClick()
    }

    @Test
    fun listsVideosNewestFirstPreviewsRenamesAndDeletes() {
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4"), titles())
        rows()[1].root.performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, preview.component?.className)
        assertEquals(File(dir, "c.mp4").path, preview.getStringExtra(IntentKeys.keyVideoPath()))

        // The checkbox on a row opens the rename dialog for that file; row 2 is a.mp4.
        rows()[2].checkBox.performClick()
        // " z " is trimmed and given the .mp4 extension, giving z.mp4.
        answer(R.id.tvYes, " z ")
        // z.mp4 stays last, so the renamed file keeps its place in the newest-first order.
        assertEquals(listOf("b.mp4", "c.mp4", "z.mp4"), titles())
        assertEquals(app.getString(ResourceIdsSecondary.renamedTo) + "z.mp4", ShadowToast.getTextOfLatestToast())
        // Renaming onto another video's name is refused; both files stay.
        rows()[2].checkBox.performClick()
        // "b" becomes b.mp4, which already exists, so the rename is refused.
        answer(R.id.tvYes, "b")
        assertEquals(app.getString(ResourceIdsSecondary.renameFailed), ShadowToast.getTextOfLatestToast())
        // b.mp4 still holds its own text, so the refused rename did not overwrite it.
        assertEquals("b.mp4", File(dir, "b.mp4").readText())
        assertEquals(listOf("b.mp4", "c.mp4", "z.mp4"), titles())

        // Row 1 is c.mp4.
        rows()[1].deleteButton.performClick()
        answer(R.id.tvYes)
        assertEquals(listOf("b.mp4", "z.mp4"), titles())
        // Only c.mp4 was removed from the folder; the text file is untouched.
        assertEquals(listOf("b.mp4", "notes.txt", "z.mp4"), dir.list()!!.sorted())

        // The selected videos are shared as content URIs that other apps can open.
        rows()[0].root.performLongClick()
        // After the long click starts selection, a plain tap adds the second row, so b.mp4 and
        // z.mp4 are both selected.
        rows()[1].root.performClick()
        screen.binding.ivShare.performClick()
        // The share goes through a chooser, and the send intent is inside it as EXTRA_INTENT.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(File(dir, "b.mp4").getUri(app), File(dir, "z.mp4").getUri(app)),
            share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
