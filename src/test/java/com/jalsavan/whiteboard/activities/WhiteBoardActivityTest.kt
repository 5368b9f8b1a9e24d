/*
 * Drives the whiteboard editor end to end. Each test inserts a project row through the DAO, opens
 * the editor with that project's name, and works it through clicks, popup menus, confirm dialogs
 * and touch events. Screens the editor starts for a result are answered with receiveResult, and
 * outcomes are read back from the slide JSON stored in the database. Font outlines, persistent
 * codec surfaces and recorder output are shadowed only in the tests that name them in @Config.
 * idle() moves the main looper clock forward 500 ms by default so that posted and delayed work
 * runs.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.Looper
import android.text.TextPaint
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.adapters.SlideAdapter
import app.ads.IntentKeys
import app.ads.videosDir
import app.resources.IdResources
import com.google.gson.Gson
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowPaint
import org.robolectric.shadows.ShadowView
import org.robolectric.shadows.util.DataSource
import java.io.File
import com.jalsavan.whiteboard.utils.sticker.StickerView
import com.jalsavan.whiteboard.utils.sticker.writeVideo
import java.time.Duration

/**
 * The editor reached as Main (PROJECT_NAME_KEY) and Projects open it; results are fed through the
 * editor's own launchers and read back from the project database.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteBoardActivityTest {

    /** Legacy graphics have no font engine: here every character is a box outline textSize high. */
    @Implements(Paint::class)
    open class BoxGlyphs : ShadowPaint() {
        /**
         * Gives the shadow the real Paint, so each method can read the current textSize.
         */
        @RealObject lateinit var paint: Paint

        /**
         * Ascent and descent are set to −0.8 and 0.2 of the size, and the size itself is returned
         * as line spacing. At size 40 that gives −32, 8 and 40.
         */
        @Implementation
        protected fun getFontMetrics(metrics: Paint.FontMetrics?): Float {
            metrics?.apply { ascent = -paint.textSize * 0.8f; descent = paint.textSize * 0.2f }
            return paint.textSize
        }

        /**
         * Each character is half the text size wide and the full size high, ending at the
         * baseline. "Hi" at size 40 gives (0, −40, 40, 0).
         */
        @Implementation
        protected fun getTextBounds(text: String, start: Int, end: Int, bounds: Rect) =
            bounds.set(0, -paint.textSize.toInt(), ((end - start) * paint.textSize / 2).toInt(), 0)

        /**
         * Outlines give text something to draw: one rectangle per character, replacing whatever
         * glyph path would be added.
         */
        @Implementation
        protected fun getTextPath(text: String, start: Int, end: Int, x: Float, y: Float, path: Path) {
            val w = paint.textSize / 2
            // Each box is 80% of a w-wide cell, leaving a gap. At size 40, w = 20 and the first
            // box spans x..x+16 and y−32..y.
            for (i in 0 until end - start) path.addRect(x + i * w, y - paint.textSize * 0.8f, x + i * w + w * 0.8f, y, Path.Direction.CW)
        }
    }

    /** Named too, so that TextPaints made in earlier tests don't keep the plain shadow. */
    @Implements(TextPaint::class)
    class TextBoxGlyphs : BoxGlyphs()

    /** Robolectric's MediaCodec has no persistent input surface; this one takes frames like any surface. */
    @Implements(MediaCodec::class)
    class PersistentSurfaceCodec : ShadowMediaCodec() {
        companion object {
            /**
             * MediaCodec.PersistentSurface is a nested Surface subclass with a non-public
             * constructor, so it is made reflectively with access opened.
             */
            @JvmStatic @Implementation
            fun createPersistentInputSurface(): Surface = Class.forName("android.media.MediaCodec\$PersistentSurface")
                .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as Surface
        }
    }

    /** Robolectric's recorder writes nothing; on stop this one leaves a 5 s MP4 at its output path. */
    @Implements(MediaRecorder::class)
    class FileRecorder : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            // The plain recorder stop runs first, so the recorder's own state handling is kept.
            super.stop()
            // The MP4 is written at the path the editor gave the recorder, so later steps find a
            // real file to merge.
            writeVideo(File(outputPath))
            // Registers a 5000 ms duration for that path, which MediaMetadataRetriever then
            // reports for the recording.
            ShadowMediaMetadataRetriever.addMetadata(outputPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        }
    }
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each access fetches the DAO afresh from the database instance.
     */
    private val dao get() = WhiteBoardProjectDatabase.getInstance1().projectDao

    @Before
    fun setUp() = TestHost.prepare(app)

    /**
     * idleFor advances the main looper's clock and runs every task that falls due within that
     * span.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Like a newly created project: a 1920×1080 canvas and a slide list holding one default slide,
     * stored as JSON.
     */
    private fun insert(name: String) =
        dao.insertProjectData(ProjectDataModel(projectName = name, canvasWidth = 1920, canvasHeight = 1080,
            slideList = Gson().toJson(arrayListOf(SlideDataModel()))))

    /** A project made as MainActivity's create dialog makes it, opened with Main's intent. */
    private fun openNew(name: String = "demo"): WhiteBoardActivity {
        insert(name)
        return open(Intent(app, WhiteBoardActivity::class.java).putExtra(IntentKeys.PROJECT_NAME_KEY, name))
    }

    private fun open(intent: Intent): WhiteBoardActivity {
        // Not made visible. Lists are laid out by hand in laidOut() where a test needs their rows.
        val a = Robolectric.buildActivity(WhiteBoardActivity::class.java, intent).setup().get()
        idle()
        return a
    }

    /**
     * Parses the stored JSON on every call, so each assertion sees what the editor last saved.
     */
    private fun slidesOf(name: String = "demo") =
        Gson().fromJson(dao.getProjectDetail(name).slideList, Array<SlideDataModel>::class.java)

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    /** Answers the screen the editor started last for a result; returns the intent it sent. */
    private fun answer(a: Activity, data: Intent): Intent {
        // Takes the latest intent started for a result and answers it with RESULT_OK. The returned
        // intent lets tests check what the editor sent.
        val started = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data)
        idle()
        return started.intent
    }

    private fun pickPopupItem(index: Int) {
        // The editor's menus are popup windows whose content is a ListView, found through the
        // latest popup on the application shadow.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        // The row is built straight from the adapter, and its dropItemContainer is clicked to run
        // the menu action.
        list.adapter.getView(index, null, list).findViewById<View>(R.id.dropItemContainer).performClick()
        idle()
    }

    private fun confirmDialog(yes: Boolean) {
        // Confirm dialogs answer with tvYes or tvNo, and each choice is followed by idling so its
        // result is saved.
        ShadowDialog.getLatestDialog().findViewById<View>(if (yes) IdResources.tvYes else IdResources.tvNo).performClick()
        idle()
    }

    /**
     * Raw 2000 and 400 carry no mode bits, so they measure as UNSPECIFIED. The layout call then
     * fixes the bounds at 2000×400, which makes RecyclerView create and bind its visible rows.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(2000, 400); layout(0, 0, 2000, 400) }

    private fun slideRow(a: WhiteBoardActivity, position: Int) =
        laidOut(a.findViewById(IdResources.filterList)).findViewHolderForAdapterPosition(position) as SlideAdapter.SlideViewHolder

    /**
     * Writes a 40×30 transparent PNG into the cache directory for use as a picked or cropped
     * image.
     */
    private fun png(name: String): File = File(app.cacheDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun addClipArt(a: WhiteBoardActivity) {
        click(a, IdResources.stickerButton)
        // A clip-art result reaches the editor as SvgModel JSON under dataKey(), the same way
        // ClipArtActivity answers.
        answer(a, Intent().putExtra(IntentKeys.dataKey(), Gson().toJson(SvgModel(0, 300, 200, resourceName = "building_01"))))
    }

    @Test
    fun slidesAreAddedSelectedAndDeletedAfterConfirming() {
        val a = openNew()
        assertEquals("demo", a.binding.titleLabel.text.toString())
        // The board preview bitmap is made at the project's canvas size, 1920×1080.
        val board = (a.binding.shareIcon.drawable as BitmapDrawable).bitmap
        assertEquals(listOf(1920, 1080), listOf(board.width, board.height))
        click(a, IdResources.addSlideButton)
        click(a, IdResources.addSlideButton)
        assertEquals(listOf(1, 2, 3), slidesOf().map { it.slideNo })
        // Slides added after the first have thumbnails saved to disk.
        assertTrue(slidesOf().drop(1).all { File(it.thumbPath).exists() })
        // Each added slide becomes the current one, so after two additions the index is 2.
        assertEquals(2, a.currentSlideIndex)

        slideRow(a, 0).bind.slideItem.performClick(); idle()
        assertEquals(0, a.currentSlideIndex)

        slideRow(a, 1).bind.ivSlideMenu.performClick(); idle()
        pickPopupItem(0)            // "Delete"
        // Declining keeps all three slides.
        confirmDialog(false)
        assertEquals(3, slidesOf().size)
        slideRow(a, 1).bind.ivSlideMenu.performClick(); idle()
        pickPopupItem(0)
        confirmDialog(true)
        // Slide numbers are not renumbered after a delete: removing the middle slide leaves 1 and
        // 3.
        assertEquals(listOf(1, 3), slidesOf().map { it.slideNo })
        // After the delete, the selection returns to the first slide.
        assertEquals(0, a.currentSlideIndex)
    }

    @Test
    fun clipArtAndPictureResultsBecomeElementsAndArrangeReordersThem() {
        val a = openNew()
        addClipArt(a)
        var elements = slidesOf()[0].lstElement
        assertEquals(listOf("building_01"), elements.map { it.rawName })
        // A clip-art element is saved with both a thumbnail and its drawing paths.
        assertTrue(elements[0].thumbPath.isNotEmpty() && elements[0].lstOfPath.isNotEmpty())

        // Robolectric's legacy graphics give text no glyph outlines, so a text result draws no
        // element here; only the request the editor sends to TextActivity is checked.
        click(a, IdResources.textButton)
        val text = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(TextActivity::class.java.name, text.component?.className)
        // The canvas size is sent as "w:h".
        val (w, h) = text.getStringExtra(IntentKeys.keyCanvasSize())!!.split(":").map { it.toInt() }
        // The height keeps the 1920:1080 ratio with integer division: for w = 960, h = 960 × 1080
        // / 1920 = 540.
        assertTrue(w > 0 && h == w * 1080 / 1920)

        click(a, IdResources.stickerButton)
        val photo = png("photo.png")
        // A path result on the sticker screen, unlike the JSON clip-art result, becomes a picture
        // element.
        answer(a, Intent().putExtra(IntentKeys.pathKey(), photo.path))
        elements = slidesOf()[0].lstElement
        assertEquals(2, elements.size)
        assertTrue(File(elements[1].imgPath).exists())
        // The image is copied into the project's own storage before the source file is deleted.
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
        // The picture has no rawName, so null now comes first, followed by the clip art.
        assertEquals(listOf(null, "building_01"), slidesOf()[0].lstElement.map { it.rawName })
        // Both element views are kept on the board after rearranging.
        assertEquals(2, a.binding.panelFive.childCount)
    }

    @Test
    fun backgroundColourAndCroppedPictureAreSavedOnTheSlide() {
        val a = openNew()
        click(a, IdResources.colorButton)
        // The picked colour is only applied when saveThumbnailButton is pressed.
        a.binding.colorPicker.setColor(Color.BLUE, true)
        click(a, IdResources.saveThumbnailButton)
        assertEquals(Color.BLUE, slidesOf()[0].bgColor)

        click(a, IdResources.imageButton)
        val picked = Uri.fromFile(png("bg.png"))
        // The picked image is not used directly: the editor passes its URI on to CropBgActivity.
        answer(a, Intent().setData(picked))
        val crop = shadowOf(a).nextStartedActivityForResult
        assertEquals(CropBgActivity::class.java.name, crop.intent.component?.className)
        assertEquals(picked.toString(), crop.intent.getStringExtra(IntentKeys.imageUriKey()))
        val cropped = png("cropped.png")
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
            Intent().putExtra(IntentKeys.getCCropImagePath(), cropped.path))
        idle()
        // The slide's background becomes the cropped file.
        assertEquals(cropped.path, slidesOf()[0].bgPath)
        // Choosing a picture resets the slide's colour from blue to white.
        assertEquals(Color.WHITE, slidesOf()[0].bgColor)
    }

    @Test
    fun handIsSavedOnlyBySave() {
        val a = openNew()
        val hands = a.findViewById<RecyclerView>(IdResources.rvHand)
        click(a, IdResources.handButton)
        laidOut(hands).findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        // handDoneButton closes the picker without saving, so the choice made above is dropped.
        click(a, IdResources.handDoneButton)       // cancel
        // Read after the cancelled choice, so a later difference can only come from pressing save.
        val before = dao.getProjectDetail("demo").handId
        click(a, IdResources.handButton)
        hands.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        click(a, IdResources.handSaveButton)
        assertNotEquals(before, dao.getProjectDetail("demo").handId)
        // The saved id is the tool id at the clicked adapter position.
        assertEquals(a.toolIds[1], dao.getProjectDetail("demo").handId)
    }

    @Test
    fun musicIsPickedAndCleared() {
        // A fresh WhiteBoardActivity is built only to read its permission list. Granting it lets
        // the music button go ahead without a prompt.
        shadowOf(app).grantPermissions(*WhiteBoardActivity().mediaPermissions)
        val a = openNew()
        click(a, IdResources.musicButton)
        // The music screen answers with a plain path, which is stored on the project as given.
        val sent = answer(a, Intent().putExtra(IntentKeys.pathKey(), "/music/song.mp3"))
        assertEquals(MusicActivity::class.java.name, sent.component?.className)
        assertEquals("/music/song.mp3", dao.getProjectDetail("demo").audioPath)
        click(a, IdResources.clearAudioButton)
        // Clearing stores an empty string, not null.
        assertEquals("", dao.getProjectDetail("demo").audioPath)
    }

    @Test
    fun timingIsAppliedToTheSelectedElementOnlyAndKeptOnExit() {
        val a = openNew()
        addClipArt(a)
        addClipArt(a)
        drag(a.binding.panelFive.getChildAt(0), 5f, 5f, 0f, 0f)     // a tap selects the first
        click(a, IdResources.drawingButton)
        assertEquals(View.VISIBLE, a.binding.panelFourteen.visibility)
        // The panel starts from the element's defaults: draw speed 10 and a 1 sec delay.
        assertEquals("10", a.binding.valueLabelFive.text.toString())
        assertEquals("1 sec", a.binding.valueLabelSix.text.toString())
        click(a, IdResources.drawSpeedOption); pickPopupItem(2)
        click(a, IdResources.endDelayOption); pickPopupItem(4)
        // Menu positions 2, 4 and 1 give speed 3, a 5 sec end delay and a 2 sec start delay.
        click(a, IdResources.startDelayOption); pickPopupItem(1)
        assertEquals(listOf("3", "5 sec", "2 sec"),
            listOf(a.binding.valueLabelFive, a.binding.valueLabelSix, a.binding.valueLabelSeven).map { it.text.toString() })
        click(a, IdResources.applyTimingButton)
        // Leaving by back and confirming with yes is what writes the slide to the database.
        a.onBackPressedDispatcher.onBackPressed(); idle()
        confirmDialog(true)
        val (first, second) = slidesOf()[0].lstElement
        // Delays are stored in milliseconds (5 sec → 5000, 2 sec → 2000). The speed is stored as
        // chosen.
        assertEquals(listOf(3L, 5000L, 2000L), listOf(first.drawingSpeed, first.delayAfterDraw, first.poseBeforeDraw))
        // The element that was not selected keeps its defaults of 10, 1000 and 1000.
        assertEquals(listOf(10L, 1000L, 1000L), listOf(second.drawingSpeed, second.delayAfterDraw, second.poseBeforeDraw))
    }

    @Test
    fun playAllDrawsEverySlideThenStops() {
        val a = openNew()
        addClipArt(a)
        click(a, IdResources.addSlideButton)
        addClipArt(a)
        click(a, IdResources.playButton)
        // isRecording2 marks that play-all is running.
        assertTrue(a.isRecording2)
        var shown = a.binding.shareIcon.drawable
        var changes = 0
        var maxSlide = 0
        // Sixty one-second steps of simulated time give both slides time to draw and finish.
        repeat(60) {
            idle(1000)
            // An identity comparison counts each new drawable set on the board, not changes within
            // one drawable.
            if (a.binding.shareIcon.drawable !== shown) { changes++; shown = a.binding.shareIcon.drawable }
            maxSlide = maxOf(maxSlide, a.currentSlideIndex)
        }
        assertTrue(changes > 2)          // the board shows new frames as the hand draws
        // The maximum index is 1, not more, so the second slide is the last one reached.
        assertEquals(1, maxSlide)        // the second slide was reached
        assertTrue(!a.isRecording2)      // and playback stopped by itself after it
    }

    @Test
    fun playAllHoldsAnEmptyLastSlideThenStops() {
        val a = openNew()
        addClipArt(a)
        // Ending on an empty slide checks that play-all reaches it, waits there, and still stops
        // on its own.
        click(a, IdResources.addSlideButton)         // a new slide is empty
        click(a, IdResources.playButton)
        var maxSlide = 0
        repeat(30) { idle(1000); maxSlide = maxOf(maxSlide, a.currentSlideIndex) }
        assertEquals(1, maxSlide)
        assertTrue(!a.isRecording2)
    }

    @Test
    fun playingOneSlideDrawsEachElementInTurnThenStops() {
        val a = openNew()
        addClipArt(a)
        addClipArt(a)
        // The play button on a slide row plays only that slide, which sets isPlaying rather than
        // isRecording2.
        slideRow(a, 0).bind.ivPlaySlide.performClick()
        assertTrue(a.isPlaying)
        var maxStep = 0
        repeat(30) { idle(1000); maxStep = maxOf(maxStep, a.currentStep) }
        // currentStep is the index of the element being drawn, so reaching 1 means both elements
        // were drawn.
        assertEquals(1, maxStep)         // the second element was drawn too
        assertTrue(!a.isPlaying)
    }

    /** A finger drag from (x, y), in screen pixels as StickerView reads raw positions, by (dx, dy). */
    private fun drag(v: View, x: Float, y: Float, dx: Float, dy: Float) {
        // All events share one down time and are spaced 20 ms apart from it.
        val t = android.os.SystemClock.uptimeMillis()
        // Each pair is an action and the fraction of (dx, dy) reached. drag(v, 5, 5, 60, 40) moves
        // through (8, 7), (35, 25) and (65, 45), then lifts at (65, 45).
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.05f, MotionEvent.ACTION_MOVE to 0.5f,
            MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)
            .forEachIndexed { i, (action, f) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x + dx * f, y + dy * f, 0)) }
        idle()
    }

    /**
     * The h1000dp qualifier gives this test a screen 1000dp high.
     */
    @Test @Config(qualifiers = "h1000dp")
    fun stickerHandlesMoveResizeAndDeleteTheElement() {
        val a = openNew()
        addClipArt(a)
        val before = slidesOf()[0].lstElement[0]
        val s = a.binding.panelFive.getChildAt(0) as StickerView
        // Dragging the sticker's body moves it, which raises the saved x and y.
        drag(s, 5f, 5f, 60f, 40f)
        val board = s.parent as View
        // The scale handle is at the sticker's bottom-right corner. Its screen position is the
        // board's offset plus the sticker's offset plus the sticker's size.
        drag(s.findViewWithTag("iv_scale"), board.x + s.x + s.width, board.y + s.y + s.height, 50f, 50f)
        a.onBackPressedDispatcher.onBackPressed(); idle()
        confirmDialog(true)
        val after = slidesOf()[0].lstElement[0]
        assertTrue(after.x > before.x && after.y > before.y)
        assertTrue(after.width > before.width && after.height > before.height)

        // Deleting through the handle updates the database and the board at once, with no confirm
        // or save step.
        s.findViewWithTag<View>("iv_delete").performClick(); idle()
        assertTrue(slidesOf()[0].lstElement.isEmpty())
        assertEquals(0, a.binding.panelFive.childCount)
    }

    @Test
    fun eachOptionIsShownOnTheOptionLabel() {
        val a = openNew()
        // Options 1 to 11 are looked up by resource name, so each tvOptionN id must exist in the
        // options dialog.
        for (n in 1..11) {
            click(a, IdResources.optionsButton)
            val dialog = ShadowDialog.getLatestDialog()
            val option = dialog.findViewById<android.widget.TextView>(a.resources.getIdentifier("tvOption$n", "id", a.packageName))
            option.performClick(); idle()
            assertEquals(option.text.toString(), a.binding.valueLabelOne.text.toString())
            // Picking an option both writes its text to valueLabelOne and dismisses the dialog.
            assertTrue(!dialog.isShowing)
        }
    }

    @Test
    fun backKeepsTheProjectOnYesAndDeletesItOnNo() {
        val kept = openNew("kept")
        kept.onBackPressedDispatcher.onBackPressed(); idle()
        confirmDialog(true)
        assertTrue(kept.isFinishing)
        // Confirming yes keeps the project with its single slide.
        assertEquals(1, slidesOf("kept").size)

        insert("dropped")
        // Opened the way the project list opens a project for editing, using that path's name key.
        val dropped = open(Intent(app, WhiteBoardActivity::class.java).putExtra(IntentKeys.projectNameKey(), "dropped")
            .putExtra(IntentKeys.fromProjectListKey(), true).putExtra(IntentKeys.editProjectKey(), true))
        assertEquals("dropped", dropped.binding.titleLabel.text.toString())
        dropped.onBackPressedDispatcher.onBackPressed(); idle()
        // Answering no on leaving deletes the whole project row, so looking it up returns null.
        confirmDialog(false)
        assertTrue(dropped.isFinishing)
        assertNull(dao.getProjectDetail("dropped"))
    }

    /**
     * Both shadows are needed: the text element is drawn with a TextPaint as well as a Paint.
     */
    @Test @Config(shadows = [BoxGlyphs::class, TextBoxGlyphs::class])
    fun textIsAddedAndEditedThroughItsEditHandle() {
        val a = openNew()
        click(a, IdResources.textButton)
        answer(a, Intent().putExtra(IntentKeys.getDrawingText(), "Hi").putExtra(IntentKeys.keyTextSize(), 40)
            .putExtra(IntentKeys.getFontFamily(), R.font.font_2).putExtra(IntentKeys.getTextColor(), Color.RED))
        val added = slidesOf()[0].lstElement.single()
        assertEquals(listOf("Hi", R.font.font_2, Color.RED), listOf(added.text, added.fontId, added.textColor))
        // The box outlines from BoxGlyphs give the text element drawing paths.
        assertTrue(added.isText && added.lstOfPath.isNotEmpty())

        val sticker = a.binding.panelFive.getChildAt(0) as StickerView
        val edit = sticker.findViewWithTag<View>("iv_edit")
        // The edit handle reacts to a touch-down event, not to a click.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)); idle()
        val sent = answer(a, Intent().putExtra(IntentKeys.getDrawingText(), "Hello").putExtra(IntentKeys.keyTextSize(), 40)
            .putExtra(IntentKeys.getEditSticker(), true))
        // The request to the text screen carries the element's current text and font, so that
        // screen can start from them.
        assertEquals("Hi", sent.getStringExtra(IntentKeys.keyText()))
        assertEquals(R.font.font_2, sent.getIntExtra(IntentKeys.keyFontId(), 0))
        // The edit-sticker flag makes the editor replace the element's text instead of adding a
        // new element.
        assertEquals(listOf("Hello"), slidesOf()[0].lstElement.map { it.text })
        // The edited sticker is redrawn in place, so the board still holds a single view.
        assertEquals(1, a.binding.panelFive.childCount)
    }

    @Test
    fun entryAnimationIsPickedFromThePanelAndSavedOnTheSlide() {
        // Robolectric's own animation runner restarts the looping previews at one clock instant
        // for ever; real view animations follow the frame clock.
        ShadowView.setUseRealViewAnimations(true)
        try {
            val a = openNew()
            click(a, IdResources.animationButton)
            assertEquals(View.VISIBLE, a.binding.llAnim.visibility)
            // The animation at adapter position 3 is the one saved as slide_left_in.
            laidOut(a.findViewById(IdResources.rvAnim)).findViewHolderForAdapterPosition(3)!!.itemView.performClick(); idle()
            click(a, IdResources.refreshAnimationButton)
            assertEquals(R.anim.slide_left_in, slidesOf()[0].animType)
        } finally {
            // Real view animations are a global setting, so they are switched off again even if
            // the test fails.
            ShadowView.setUseRealViewAnimations(false)
        }
    }

    @Test @Config(shadows = [PersistentSurfaceCodec::class, FileRecorder::class])
    fun recordingPlaysTheSlidesMergesTheMusicAndOpensThePreview() {
        // This instance is built only to read its permission arrays.
        val a0 = WhiteBoardActivity()
        shadowOf(app).grantPermissions(*a0.mediaPermissions, *a0.storagePermissions)
        val music = File(app.cacheDir, "song.mp3").apply { writeBytes(ByteArray(1)) }
        // One MPEG audio track (44100 Hz, stereo) with 1500 bytes of sample data, so the merge
        // step has audio samples to read.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music.path),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2), ByteArray(1500) { it.toByte() })
        ShadowMediaMetadataRetriever.addMetadata(music.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        // The same 60 s duration is registered for the player too, because the editor reads the
        // length through both.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.path), ShadowMediaPlayer.MediaInfo(60000, 0))
        val a = openNew()
        addClipArt(a)
        click(a, IdResources.musicButton)
        answer(a, Intent().putExtra(IntentKeys.pathKey(), music.path))

        click(a, IdResources.recordButton)
        assertTrue(a.isRecording2)
        var preview: Intent? = null
        // Up to 120 simulated seconds are allowed. Once the preview intent is found, the remaining
        // rounds do nothing.
        repeat(120) {
            if (preview == null) {
                // idle only runs the main looper, so a short real sleep gives the background audio
                // threads time to progress.
                idle(1000); Thread.sleep(20)    // the audio steps run on their own threads
                // Drains the queue of started activities until the preview appears, skipping any
                // others started on the way.
                preview = generateSequence { shadowOf(a).nextStartedActivity }
                    .firstOrNull { it.component?.className == VideoPreviewActivity::class.java.name }
            }
        }
        val video = File(preview!!.getStringExtra(IntentKeys.videoPathKey())!!)
        assertEquals(app.videosDir, video.parent)
        // The merged file holds a video track and a sound track, in that order, going by their MP4
        // handler types.
        assertEquals(listOf("vide", "soun"), MovieCreator.build(video.path).tracks.map { it.handler })
        // Only the merged file remains in videosDir, so the silent recording must be deleted after
        // merging.
        assertEquals(listOf(video.name), File(app.videosDir).list()!!.toList())   // the silent recording is gone
        // Opening the preview also finishes the editor.
        assertTrue(a.isFinishing)
    }

    @Test
    fun pathsAreSampledByDrawSpeedSavedAsPointsAndRebuiltOnLoad() {
        val a = openNew()
        addClipArt(a)
        val saved = slidesOf()[0].lstElement[0].lstOfPath
        // At the default speed of 10, the longest path is sampled to 10 points.
        assertEquals(10, saved.maxOf { it.lstPoints.size })
        // Only the points are stored. The Path objects and segments are left out of the saved
        // JSON.
        assertTrue(saved.all { it.path == null && it.lstPathSegment.isEmpty() })

        click(a, IdResources.drawingButton)
        // Position 2 in the speed menu gives speed 3.
        click(a, IdResources.drawSpeedOption); pickPopupItem(2)      // speed 3
        click(a, IdResources.applyTimingButton)
        a.onBackPressedDispatcher.onBackPressed(); idle()
        confirmDialog(true)

        val reopened = open(Intent(app, WhiteBoardActivity::class.java).putExtra(IntentKeys.projectNameKey(), "demo")
            .putExtra(IntentKeys.fromProjectListKey(), true).putExtra(IntentKeys.editProjectKey(), true))
        // Reopened through the project list, the editor rebuilds each Path and one segment per
        // point from the stored points.
        val rebuilt = reopened.slides[0].lstElement[0].lstOfPath
        assertEquals(saved.size, rebuilt.size)
        assertTrue(rebuilt.all { it.path != null && it.lstPathSegment.size == it.lstPoints.size })
        // Saving at speed 3 resampled the paths, so the longest now holds 3 points instead of 10.
        assertEquals(3, rebuilt.maxOf { it.lstPoints.size })
    }
}
