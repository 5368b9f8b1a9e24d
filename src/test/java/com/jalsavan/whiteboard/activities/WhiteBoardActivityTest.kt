package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.adapters.SlideAdapter
import app.ads.IntentKeys
import app.resources.IdResources
import com.google.gson.Gson
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import com.jalsavan.whiteboard.datalayers.model.SvgModel
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.jalsavan.whiteboard.utils.sticker.StickerView
import java.time.Duration

/**
 * The editor reached as Main (PROJECT_NAME_KEY) and Projects open it; results are fed through the
 * editor's own launchers and read back from the project database.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteBoardActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dao get() = WhiteBoardProjectDatabase.getInstance1().projectDao

    @Before
    fun setUp() = TestHost.prepare(app)

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun insert(name: String) =
        dao.insertProjectData(ProjectDataModel(projectName = name, canvasWidth = 1920, canvasHeight = 1080,
            slideList = Gson().toJson(arrayListOf(SlideDataModel()))))

    /** A project made as MainActivity's create dialog makes it, opened with Main's intent. */
    private fun openNew(name: String = "demo"): WhiteBoardActivity {
        insert(name)
        return open(Intent(app, WhiteBoardActivity::class.java).putExtra(IntentKeys.PROJECT_NAME_KEY, name))
    }

    private fun open(intent: Intent): WhiteBoardActivity {
        val a = Robolectric.buildActivity(WhiteBoardActivity::class.java, intent).setup().get()
        idle()
        return a
    }

    private fun slidesOf(name: String = "demo") =
        Gson().fromJson(dao.getProjectDetail(name).slideList, Array<SlideDataModel>::class.java)

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    /** Answers the screen the editor started last for a result; returns the intent it sent. */
    private fun answer(a: Activity, data: Intent): Intent {
        val started = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data)
        idle()
        return started.intent
    }

    private fun pickPopupItem(index: Int) {
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.adapter.getView(index, null, list).findViewById<View>(R.id.dropItemContainer).performClick()
        idle()
    }

    private fun confirmDialog(yes: Boolean) {
        ShadowDialog.getLatestDialog().findViewById<View>(if (yes) IdResources.tvYes else IdResources.tvNo).performClick()
        idle()
    }

    private fun laidOut(list: RecyclerView) = list.apply { measure(2000, 400); layout(0, 0, 2000, 400) }

    private fun slideRow(a: WhiteBoardActivity, position: Int) =
        laidOut(a.findViewById(IdResources.filterList)).findViewHolderForAdapterPosition(position) as SlideAdapter.SlideViewHolder

    private fun png(name: String): File = File(app.cacheDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun addClipArt(a: WhiteBoardActivity) {
        click(a, IdResources.stickerButton)
        answer(a, Intent().putExtra(IntentKeys.dataKey(), Gson().toJson(SvgModel(0, 300, 200, resourceName = "building_01"))))
    }

    @Test
    fun slidesAreAddedSelectedAndDeletedAfterConfirming() {
        val a = openNew()
        assertEquals("demo", a.binding.titleLabel.text.toString())
        click(a, IdResources.addSlideButton)
        click(a, IdResources.addSlideButton)
        assertEquals(listOf(1, 2, 3), slidesOf().map { it.slideNo })
        assertEquals(2, a.currentSlideIndex)

        slideRow(a, 0).bind.slideItem.performClick(); idle()
        assertEquals(0, a.currentSlideIndex)

        slideRow(a, 1).bind.ivSlideMenu.performClick(); idle()
        pickPopupItem(0)            // "Delete"
        confirmDialog(false)
        assertEquals(3, slidesOf().size)
        slideRow(a, 1).bind.ivSlideMenu.performClick(); idle()
        pickPopupItem(0)
        confirmDialog(true)
        assertEquals(listOf(1, 3), slidesOf().map { it.slideNo })
        assertEquals(0, a.currentSlideIndex)
    }

    @Test
    fun clipArtAndPictureResultsBecomeElementsAndArrangeReordersThem() {
        val a = openNew()
        addClipArt(a)
        var elements = slidesOf()[0].lstElement
        assertEquals(listOf("building_01"), elements.map { it.rawName })
        assertTrue(elements[0].thumbPath.isNotEmpty() && elements[0].lstOfPath.isNotEmpty())

        // Robolectric's legacy graphics give text no glyph outlines, so a text result draws no
        // element here; only the request the editor sends to TextActivity is checked.
        click(a, IdResources.textButton)
        val text = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(TextActivity::class.java.name, text.component?.className)
        val (w, h) = text.getStringExtra(IntentKeys.keyCanvasSize())!!.split(":").map { it.toInt() }
        assertTrue(w > 0 && h == w * 1080 / 1920)

        click(a, IdResources.stickerButton)
        val photo = png("photo.png")
        answer(a, Intent().putExtra(IntentKeys.pathKey(), photo.path))
        elements = slidesOf()[0].lstElement
        assertEquals(2, elements.size)
        assertTrue(File(elements[1].imgPath).exists())
        assertTrue(!photo.exists())   // the cropped source is removed once copied

        slideRow(a, 0).bind.ivSlideMenu.performClick(); idle()
        pickPopupItem(0)            // only "Arrange" with one slide
        val sent = shadowOf(a).nextStartedActivityForResult
        assertEquals(ArrangeElementActivity::class.java.name, sent.intent.component?.className)
        val list = Gson().fromJson(sent.intent.getStringExtra(IntentKeys.elementsKey()), Array<ElementDataModel>::class.java)
        assertEquals(2, list.size)
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK,
            Intent().putExtra(IntentKeys.getElementsKey(), Gson().toJson(list.reversed())))
        idle()
        assertEquals(listOf(null, "building_01"), slidesOf()[0].lstElement.map { it.rawName })
        assertEquals(2, a.binding.panelFive.childCount)
    }

    @Test
    fun backgroundColourAndCroppedPictureAreSavedOnTheSlide() {
        val a = openNew()
        click(a, IdResources.colorButton)
        a.binding.colorPicker.setColor(Color.BLUE, true)
        click(a, IdResources.saveThumbnailButton)
        assertEquals(Color.BLUE, slidesOf()[0].bgColor)

        click(a, IdResources.imageButton)
        val picked = Uri.fromFile(png("bg.png"))
        answer(a, Intent().setData(picked))
        val crop = shadowOf(a).nextStartedActivityForResult
        assertEquals(CropBgActivity::class.java.name, crop.intent.component?.className)
        assertEquals(picked.toString(), crop.intent.getStringExtra(IntentKeys.imageUriKey()))
        val cropped = png("cropped.png")
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
            Intent().putExtra(IntentKeys.getCCropImagePath(), cropped.path))
        idle()
        assertEquals(cropped.path, slidesOf()[0].bgPath)
        assertEquals(Color.WHITE, slidesOf()[0].bgColor)
    }

    @Test
    fun handIsSavedOnlyBySave() {
        // The entry-animation panel is left out: its looping previews keep Robolectric's frame
        // loop from ever going idle.
        val a = openNew()
        val hands = a.findViewById<RecyclerView>(IdResources.rvHand)
        click(a, IdResources.handButton)
        laidOut(hands).findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        click(a, IdResources.handDoneButton)       // cancel
        val before = dao.getProjectDetail("demo").handId
        click(a, IdResources.handButton)
        hands.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        click(a, IdResources.handSaveButton)
        assertNotEquals(before, dao.getProjectDetail("demo").handId)
        assertEquals(a.toolIds[1], dao.getProjectDetail("demo").handId)
    }

    @Test
    fun musicIsPickedAndCleared() {
        shadowOf(app).grantPermissions(*WhiteBoardActivity().mediaPermissions)
        val a = openNew()
        click(a, IdResources.musicButton)
        val sent = answer(a, Intent().putExtra(IntentKeys.pathKey(), "/music/song.mp3"))
        assertEquals(MusicActivity::class.java.name, sent.component?.className)
        assertEquals("/music/song.mp3", dao.getProjectDetail("demo").audioPath)
        click(a, IdResources.clearAudioButton)
        assertEquals("", dao.getProjectDetail("demo").audioPath)
    }

    @Test
    fun elementTimingIsPickedFromThePanelAndKeptOnExit() {
        val a = openNew()
        addClipArt(a)
        click(a, IdResources.drawingButton)
        assertEquals(View.VISIBLE, a.binding.panelFourteen.visibility)
        assertEquals("10", a.binding.valueLabelFive.text.toString())
        assertEquals("1 sec", a.binding.valueLabelSix.text.toString())
        click(a, IdResources.drawSpeedOption); pickPopupItem(2)
        click(a, IdResources.endDelayOption); pickPopupItem(4)
        click(a, IdResources.startDelayOption); pickPopupItem(1)
        assertEquals(listOf("3", "5 sec", "2 sec"),
            listOf(a.binding.valueLabelFive, a.binding.valueLabelSix, a.binding.valueLabelSeven).map { it.text.toString() })
        click(a, IdResources.applyTimingButton)
        a.onBackPressedDispatcher.onBackPressed(); idle()
        confirmDialog(true)
        val e = slidesOf()[0].lstElement[0]
        assertEquals(listOf(3L, 5000L, 2000L), listOf(e.drawingSpeed, e.delayAfterDraw, e.poseBeforeDraw))
    }

    @Test
    fun playAllDrawsEverySlideThenStops() {
        val a = openNew()
        addClipArt(a)
        click(a, IdResources.addSlideButton)
        addClipArt(a)
        click(a, IdResources.playButton)
        assertTrue(a.isRecording2)
        var shown = a.binding.shareIcon.drawable
        var changes = 0
        var maxSlide = 0
        repeat(60) {
            idle(1000)
            if (a.binding.shareIcon.drawable !== shown) { changes++; shown = a.binding.shareIcon.drawable }
            maxSlide = maxOf(maxSlide, a.currentSlideIndex)
        }
        assertTrue(changes > 2)          // the board shows new frames as the hand draws
        assertEquals(1, maxSlide)        // the second slide was reached
        assertTrue(!a.isRecording2)      // and playback stopped by itself after it
    }

    /** A finger drag from (x, y), in screen pixels as StickerView reads raw positions, by (dx, dy). */
    private fun drag(v: View, x: Float, y: Float, dx: Float, dy: Float) {
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.05f, MotionEvent.ACTION_MOVE to 0.5f,
            MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)
            .forEachIndexed { i, (action, f) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x + dx * f, y + dy * f, 0)) }
        idle()
    }

    @Test @Config(qualifiers = "h1000dp")
    fun stickerHandlesMoveResizeAndDeleteTheElement() {
        val a = openNew()
        addClipArt(a)
        val before = slidesOf()[0].lstElement[0]
        val s = a.binding.panelFive.getChildAt(0) as StickerView
        drag(s, 5f, 5f, 60f, 40f)
        val board = s.parent as View
        drag(s.findViewWithTag("iv_scale"), board.x + s.x + s.width, board.y + s.y + s.height, 50f, 50f)
        a.onBackPressedDispatcher.onBackPressed(); idle()
        confirmDialog(true)
        val after = slidesOf()[0].lstElement[0]
        assertTrue(after.x > before.x && after.y > before.y)
        assertTrue(after.width > before.width && after.height > before.height)

        s.findViewWithTag<View>("iv_delete").performClick(); idle()
        assertTrue(slidesOf()[0].lstElement.isEmpty())
        assertEquals(0, a.binding.panelFive.childCount)
    }

    @Test
    fun eachOptionIsShownOnTheOptionLabel() {
        val a = openNew()
        for (n in 1..11) {
            click(a, IdResources.optionsButton)
            val dialog = ShadowDialog.getLatestDialog()
            val option = dialog.findViewById<android.widget.TextView>(a.resources.getIdentifier("tvOption$n", "id", a.packageName))
            option.performClick(); idle()
            assertEquals(option.text.toString(), a.binding.valueLabelOne.text.toString())
            assertTrue(!dialog.isShowing)
        }
    }

    @Test
    fun backKeepsTheProjectOnYesAndDeletesItOnNo() {
        val kept = openNew("kept")
        kept.onBackPressedDispatcher.onBackPressed(); idle()
        confirmDialog(true)
        assertTrue(kept.isFinishing)
        assertEquals(1, slidesOf("kept").size)

        insert("dropped")
        val dropped = open(Intent(app, WhiteBoardActivity::class.java).putExtra(IntentKeys.projectNameKey(), "dropped")
            .putExtra(IntentKeys.fromProjectListKey(), true).putExtra(IntentKeys.editProjectKey(), true))
        assertEquals("dropped", dropped.binding.titleLabel.text.toString())
        dropped.onBackPressedDispatcher.onBackPressed(); idle()
        confirmDialog(false)
        assertTrue(dropped.isFinishing)
        assertNull(dao.getProjectDetail("dropped"))
    }
}
