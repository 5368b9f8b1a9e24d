package com.jalsavan.whiteboard.activities

import app.ads.IntentKeys as Constants
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.media.MediaCodec
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AnimAdapter
import app.adapters.DropDownAdapter
import app.adapters.HandGestureAdapter
import app.adapters.SlideAdapter
import app.ads.AdManager
import app.ads.IntentKeys
import app.ads.PermissionUtils
import app.ads.clearTempFiles
import app.ads.copyLegacyVideos
import app.ads.copyUriToFile
import app.ads.createFilesSubdir
import app.ads.createAppDirectories
import app.ads.deleteRecursively
import app.ads.imagesDir
import app.ads.requestPermissionsWithRationale
import app.ads.saveBitmap
import app.ads.showTitledYesNoDialog
import app.ads.tempDir
import app.ads.videosDir
import app.binding.ColorPickerSettingsBinding
import app.resources.AdDefaults
import app.resources.AnimRes
import app.resources.DrawableRes
import app.resources.IdResources
import app.resources.LayoutIds
import app.resources.ResourceIdsSecondary
import com.caverock.androidsvg.SVG
import com.google.gson.Gson
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.datalayers.model.AnimModel
import com.jalsavan.whiteboard.datalayers.model.PathModel
import com.jalsavan.whiteboard.datalayers.model.PointsDataModel
import com.jalsavan.whiteboard.datalayers.model.SvgModel
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDao
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.ImageUtils
import com.jalsavan.whiteboard.utils.sticker.MergeExample
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import com.jalsavan.whiteboard.utils.sticker.StickerView
import com.jalsavan.whiteboard.utils.sticker.aacdata.Mp3ToAacUtil
import reactive.ValueStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.SequenceInputStream
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import listeners.ItemActionListener
import listeners.OnAnimSelectedListener
import listeners.OnPopupItemListener
import listeners.SlideChangeListener
import listeners.StickerClickListener
import listeners.StickerRemoveListener
import app.ads.TimeFormatter as TimestampFormatter
import app.ads.IntentKeys.keyBackgroundColor as bgColorKey
import app.ads.IntentKeys.keyBackgroundImagePath as bgPathKey
import app.ads.IntentKeys.keyCanvasSize as canvasSizeKey
import app.ads.IntentKeys.boardHeight as canvasViewHeight
import app.ads.IntentKeys.boardWidth as canvasViewWidth
import app.ads.IntentKeys.keyFontId as fontIdKey
import app.ads.IntentKeys.isLocked as isSizeLocked
import app.ads.IntentKeys.stickerHeight as scaledHeight
import app.ads.IntentKeys.stickerWidth as scaledWidth
import app.ads.IntentKeys.keyTextColor as textColorKey
import app.ads.IntentKeys.keyText as textKey
import app.ads.IntentKeys.keyTextSize as textSizeKey

/**
 * Edits and plays back whiteboard slides of one project, and receives the encoder's callbacks
 * while exporting.
 * Plays whiteboard slides and feeds each composed frame to a BitmapToVideoEncoder, whose callbacks
 * it receives.
 * Activity that edits one project's slides and routes every returned result into that
 * project's slide and sticker state.
 */
class WhiteBoardActivity : BaseBillingActivity<ColorPickerSettingsBinding>(ColorPickerSettingsBinding::inflate), SlideChangeListener, View.OnClickListener,
    ItemActionListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    /**
     * Set from the launch intent's hide extra in loadProject, by startRecording and by
     * enterPreviewMode. shouldFinishOnBack shows the keep-or-delete exit dialog only while this is
     * false; when it is true, back either asks about discarding a running export or closes the
     * screen directly.
     */
    var isRecording = false
    /**
     * Path of the chosen background audio file, where empty means no audio. prepareAudioPlayer
     * skips playback when it is empty, and finishRecording then gets a duration of 0 for File("")
     * and opens the video without audio.
     */
    private var audioPath = ""
    /**
     * Two-second timer used while a slide without elements is shown by playSlide or onPlaySlide;
     * the stop paths cancel it together with removing pendingRunnable.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Timer that schedules the next drawing step at the element's drawingSpeed. playSlide,
     * PathDrawRunnable and setSecondTimer write it, and cancelTimers cancels it so that a stopped
     * playback takes no further step.
     */
    private var recordTimer: CountDownTimer? = null
    /**
     * The single dropdown shown at a time; showPopupList and showSpeedPopup each replace it, and
     * picking an item dismisses it after dispatchAction has run.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Elapsed-realtime stamp of the last accepted slide menu click. onItemClick drops a click that
     * comes within 250 ms of it, so taps at 1000 ms and 1200 ms open the menu once.
     */
    private var lastClickTime: Long = 0
    /**
     * Drawable ids of the selectable hand images, filled by populateDefaults in display order;
     * renderCanvas falls back to the default hand when the saved handId is not in this list.
     */
    var toolIds: ArrayList<Int> = arrayListOf()
    private var popupAdapter: DropDownAdapter? = null
    private var slideAdapter: SlideAdapter? = null
    private var animAdapter: AnimAdapter? = null
    /**
     * True while onPlaySlide previews one slide. The drawing code reads it to colour segments with
     * each path's own paint and to jump the whole-path phase straight to the last path model;
     * startOrStopPlayback, onSlideChanged and the reset paths clear it to end the preview.
     */
    var isPlaying = false
    /**
     * Alias of isPlaying with no storage of its own, used by PathDrawRunnable; reading or writing
     * either name touches the same flag.
     */
    var isPlaying2: Boolean get() = isPlaying; set(value) { isPlaying = value }
    /**
     * The loaded project row, or null when the intent carries no project key or the lookup returns
     * nothing. Canvas size, hand id and project name come from here, and many methods dereference
     * it with !!, so they depend on loadProject having found a project.
     */
    private var projectData: ProjectDataModel? = null
    /**
     * All slides of the project, parsed from the project's slideList JSON and written back as a
     * whole by saveSlidesToProject. Each slide's lstElement holds positions and sizes in canvas
     * pixels and is the source that every redraw rebuilds from.
     */
    var slides: ArrayList<SlideDataModel> = arrayListOf()
    /**
     * Chooses what a dropdown pick does in dispatchAction: 0 sets the start-delay label, 1 the
     * draw-speed label, 2 the end-delay label, and 3 runs the slide menu. The select...Option
     * methods and onItemClick set it before opening a popup, and closing the popup from
     * showSpeedPopup resets it to -1.
     */
    private var clickMode = -1
    private val defaultStrokeWidth = 25f
    /**
     * Canvas-size bitmap that the current element's path segments are drawn into during playback,
     * and that shows the slide background while editing. Each reset replaces it with a fresh
     * bitmap and points canvas at the new one.
     */
    var canvasBitmap: Bitmap? = null
    /*Drawing canvas*/
    var canvas: Canvas? = null
    /**
     * Alias of canvas with no storage of its own; drawing through either name lands in
     * canvasBitmap.
     */
    var frameCanvas: Canvas? get() = canvas; set(value) { canvas = value }
    /**
     * Last Path object passed to the SVG-collecting canvases in addStickerElement and
     * addOrUpdateElement. A drawPath call with that same object is skipped, and the value carries
     * over from one call to the next; setDrawPath in the companion overwrites it.
     */
    private var drawPath: Path? = null
    /**
     * Index into slides of the slide being edited or played. Loops that prepare several slides set
     * it to each slide in turn, because addOrUpdateElement writes into slides[currentSlideIndex],
     * and set it back to 0 afterwards.
     */
    var currentSlideIndex = 0
    /**
     * Held true while onSlideChanged runs and set when an empty slide's two-second wait ends in
     * onPlaySlide; onClick ignores the play button while it is true.
     */
    var isEraserMode = false
    /**
     * True while the all-slides chain started by startOrStopPlayback runs, for export or for plain
     * play. The playSlide runnable stops itself and resets its step state when it sees this false,
     * and the audio completion handler restarts playback only while it is true.
     */
    var isRecording2 = false
    /**
     * Receives every composed frame through queueFrame during an export. It stays null unless
     * startRecording or onRecordingError set it, so in plain playback the ?. calls make queueing a
     * no-op.
     */
    var videoEncoder: BitmapToVideoEncoder? = null
    /**
     * Main-thread handler that runs pendingRunnable and the delayed start of the slide transition
     * animation.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The current drawing-step runnable of playSlide or onPlaySlide; the stop paths remove it from
     * handler so that a queued step does not run after a reset.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Marks a running export: startRecording and onRecordingError set it and the play button
     * clears it. finishRecording converts and merges audio only while it is set,
     * shouldFinishOnBack then offers to discard the export file, and onPause skips rebuilding the
     * slide.
     */
    private var isDirty = false
    /**
     * Index of the element being drawn within the playing slide; selectedIndex and selectedElement
     * read and write this same field. It has to be below the slide's element count when a playback
     * starts, because that element is read at once.
     */
    var currentStep = 0
    var selectedIndex: Int get() = currentStep; set(value) { currentStep = value }
    var selectedElement: Int get() = currentStep; set(value) { currentStep = value }
    /**
     * Background image of slide cachedBgSlideIndex, decoded and scaled to canvas size by
     * drawSlideBackground or set directly by the background crop result.
     */
    private var previewBitmap: Bitmap? = null
    private var isElementSelected: Boolean = false
    /**
     * Text sticker whose edit button opened TextActivity; the text result removes it, draws a
     * replacement and then clears this field.
     */
    private var selectedSticker: StickerImageView? = null
    private var autoSaveTimer: CountDownTimer? = null
    /**
     * Room DAO from WhiteBoardProjectDatabase, set in initViews before loadProject reads through
     * it; each update call goes through ?. and does nothing while it is null.
     */
    private var projectDao: ProjectDao? = null
    /**
     * Request code shared by openTextEditor and the text sticker's edit button, so both results go
     * through the same text branch of onActivityResult.
     */
    private val requestCodeText = 39
    /**
     * Request code of ArrangeElementActivity, whose result replaces the current slide's element
     * list.
     */
    private val requestCodeArrange = 23
    /**
     * Transition loaded from the slide's animType. During playback it is started on shareIcon with
     * a listener that continues the chain, and cancelAnimation detaches that listener before
     * clearing the view's animation.
     */
    var slideAnimation: Animation? = null
    private var isTextElement = false
    // Sum of the lengths of all sticker paths drawn so far
    private var accumulatedPathLength = 0L
    /**
     * Output file path made in startRecording under videosDir with a formatted timestamp. After a
     * successful audio merge it is replaced by the merged file's path and the silent file is
     * deleted.
     */
    private var exportFilePath: String = ""
    /**
     * Records the frames drawn into inputSurface; onRecordingError sets it to null and starts a
     * new encoder that writes the output file itself.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Player for the background audio, created for each playback by prepareAudioPlayer and dropped
     * by stopMediaPlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Persistent input surface made once with MediaCodec.createPersistentInputSurface and kept for
     * later exports; the recorder reads from it and the encoder is started on it.
     */
    private var inputSurface: Surface? = null
    /**
     * Composite of the elements already finished on the current slide; each frame draws it over
     * the background and below the element in progress. pendingBitmap, drawBitmap and
     * setDrawBitmap all read or write this field, and the reset paths clear it.
     */
    var previewBitmap2: Bitmap? = null
    var pendingBitmap: Bitmap? get() = previewBitmap2; set(value) { previewBitmap2 = value }
    var drawBitmap: Bitmap? get() = previewBitmap2; set(value) { previewBitmap2 = value }
    /**
     * Timer for the pause before an element is drawn in onPlaySlide; cancelTimers cancels it.
     */
    private var animationTimer: CountDownTimer? = null
    /**
     * Slide index whose background is cached in previewBitmap; -1 forces a fresh decode. Adding or
     * removing a slide resets it because the indices shift and the cached image could then belong
     * to a different slide.
     */
    private var cachedBgSlideIndex: Int = -1
    private var isDrawingLocked: Boolean = false
    /**
     * Request code of StickerOptionsActivity, whose result adds an image or SVG sticker to the
     * current slide.
     */
    private val requestCodeSticker = 30
    /**
     * Models of the stickers on the board, kept in the same order as stickerViews and as the
     * current slide's lstElement, so one index names the same element in all three. Positions here
     * are in board pixels, unlike the canvas pixels stored in slides.
     */
    private val elements: ArrayList<ElementDataModel> = arrayListOf()
    /*Used for Custom Background Crop*/
    private val cameraRequestCode = 35
    private val requestCodeFile = 36
    /**
     * Sticker views of the current slide in element order; the removal handlers delete the same
     * index from this list, from elements and from the slide's lstElement together.
     */
    private var stickerViews: ArrayList<StickerImageView> = arrayListOf()
    /**
     * Drawable id of the hand image, read from the project in loadProject and checked against
     * toolIds by renderCanvas.
     */
    private var handId = DrawableRes.defaultHandId
    private var isLooping = false
    private var blinkTimer: CountDownTimer? = null
    /**
     * Holds the pause-before-draw timer started in playSlide and the after-draw timers started
     * between elements; cancelTimers and the empty-slide tick cancel it.
     */
    var endDelayTimer: CountDownTimer? = null
    /**
     * Play icon of the slide list item last started with onPlaySlide; the stop paths set it back
     * to the whiteboard icon.
     */
    private var placeholderView: AppCompatImageView? = null
    private var fifthTimer: CountDownTimer? = null
    /**
     * Transition type for the animation panel, starting at AdDefaults.defaultAnimType;
     * refreshSlideAnimation copies it from the slide and the animation done button writes it back
     * to the slide.
     */
    private var animType: Int = AdDefaults.defaultAnimType
    /**
     * Selectable transitions shown by AnimAdapter, built in populateDefaults.
     */
    private var animModels: ArrayList<AnimModel> = arrayListOf()
    /**
     * Launcher for the system image picker; a picked image is passed on to CropBgActivity by
     * onImagePickResult.
     */
    private var filePicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onImagePickResult(this, result)
        }
    /**
     * Launcher for MusicActivity; onAudioPicked stores the audio path it returns.
     */
    private var musicLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAudioPicked(result)
        }
    private var isSlideChanged = false
    private var selectedPosition = 0
    private var activePlayButton: AppCompatImageView? = null
    private var recordingTimer: CountDownTimer? = null
    private var handAdapter: HandGestureAdapter? = null
    private var recorderSurface: Surface? = null
    private var lastStepBitmap: Bitmap? = null
    private var isPaused = false
    private var selectedVideos: String? = null
    private var selectedAnimType = 0
    private var autoSave: CountDownTimer? = null
    /**
     * When set, onSlideChanged calls stopPlayback and clears it before switching slides.
     */
    private var isPreviewActive = false

    /**
     * Draws the view into a bitmap of IntentKeys.bitmapWidth by IntentKeys.bitmapHeight and scales
     * that bitmap to the project canvas size, so slide thumbnails share the canvas proportions; it
     * returns null when no project is loaded. Parts of the view outside that bitmap are cut off,
     * and parts the view does not cover stay transparent.
     */
    private fun captureScaledView(view: View): Bitmap? {
        val bitmap = Bitmap.createBitmap(IntentKeys.bitmapWidth, IntentKeys.bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        val projectData = projectData ?: return null
        return Bitmap.createScaledBitmap(
            bitmap,
            projectData.canvasWidth,
            projectData.canvasHeight,
            true
        )
    }

    // i1 == 0 asks to remove the slide at i2, i1 == 1 opens the arrange screen
    private fun confirmSlideRemoval(i1: Int, i2: Int) {
        // Counts the board's elements and the project's slides. These counts decide which menu
        // onItemClick showed, and so what the picked position i1 means in each branch below.
        val lstElement = elements.size
        val lstSlide = slides.size
        // With two or more elements and several slides both entries were shown, so positions 0 and
        // 1 map as the method comment says, and any other position does nothing.
        if (lstElement >= 2 && lstSlide > 1) {
            if (i1 != 0) {
                if (i1 != 1) return
                openArrangeElements()
            } else {
                showTitledYesNoDialog(
                    getString(ResourceIdsSecondary.slideDeleteMessage),
                    {
                        // The slide indices shift after removal, so the cached background could
                        // belong to a different slide now.
                        cachedBgSlideIndex = -1

                        // The board switches to a neighbour of the removed slide, so the element
                        // pointer and the current index start over.
                        currentSlideIndex = 0
                        isElementSelected = false
                        // Removing before reselecting makes i2 - 1 the slide in front of the
                        // removed one: removing slide 3 of 4 selects slide 2, and removing slide 0
                        // selects the slide that moved up into position 0.
                        slides.removeAt(i2)
                        slideAdapter?.updateSlides(slides)
                        if (i2 != 0) {
                            slideAdapter?.setSelectedPosition(i2 - 1)
                            onSlideChanged(slides[i2 - 1])
                        } else {
                            slideAdapter?.setSelectedPosition(0)
                            onSlideChanged(slides[0])
                        }
                        // Persists the shortened list; onSlideChanged has already rebuilt the
                        // stickers of the selected neighbour.
                        saveSlidesToProject()
                        if (slides.size == 0) onBackPressedDispatcher.onBackPressed()
                    },
                    {},
                    yesMsg = getString(ResourceIdsSecondary.slideDeleteButton))
            }
            return
        }
        // With a single slide only Arrange was shown, so position 0 means arrange here, not
        // delete.
        if (lstElement >= 2 && lstSlide == 1) {
            if (i1 != 0) return
            openArrangeElements()
            return
        }
        // With fewer than two elements only Delete was shown, so position 0 deletes slide i2 with
        // the same steps as the first branch.
        if (lstElement < 2 && lstSlide > 1) {
            if (i1 != 0) return
            showTitledYesNoDialog(
                getString(ResourceIdsSecondary.slideDeleteMessage),
                {
                    cachedBgSlideIndex = -1

                    currentSlideIndex = 0
                    isElementSelected = false
                    slides.removeAt(i2)
                    slideAdapter?.updateSlides(slides)
                    if (i2 != 0) {
                        slideAdapter?.setSelectedPosition(i2 - 1)
                        onSlideChanged(slides[i2 - 1])
                    } else {
                        slideAdapter?.setSelectedPosition(0)
                        onSlideChanged(slides[0])
                    }
                    saveSlidesToProject()
                    if (slides.size == 0) onBackPressedDispatcher.onBackPressed()
                },
                {},
                yesMsg = getString(ResourceIdsSecondary.slideDeleteButton))
        }
    }

    /**
     * Snapshot of the view at its current laid-out size, used for slide thumbnails. The view needs
     * a non-zero width and height, since Bitmap.createBitmap rejects a zero size; callers that run
     * right after adding or removing stickers post this through rlSlideThumb.post so that layout
     * has happened first.
     */
    private fun captureViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Opens ArrangeElementActivity with the current slide's elements as JSON; with fewer than two
     * elements only a toast is shown.
     */
    private fun openArrangeElements() {
        // While nothing plays, moved and resized stickers are first written back into the slide
        // models, so the arrange screen sees the current layout.
        if (!isRecording2 && !isPlaying) redrawElements()
        // Stops a running playback and rebuilds the slide's stickers; while idle this call changes
        // nothing.
        rebuildCurrentSlide()
        if (slides[currentSlideIndex].lstElement.isEmpty() || slides[currentSlideIndex].lstElement.size == 1) {
            showToast(getString(ResourceIdsSecondary.arrangeUnavailableMessage),
                true, 0)
            return
        }
        // Each path model is replaced by one built from its point list only, leaving the other
        // PathModel fields at their constructor defaults before Gson serialises the list. This
        // also changes the live models; the arrange result rebuilds segments through
        // addOrUpdateElement and drawTextElement.
        for (element in slides[currentSlideIndex].lstElement) {
            val updatedList = ArrayList<PathModel>()
            for (path in element.lstOfPath) {
                updatedList.add(PathModel(lstPoints = path.lstPoints))
            }
            element.lstOfPath.clear()
            element.lstOfPath.addAll(updatedList)
        }
        // The request code is requestCodeArrange, 23, and the result handling has to match
        // that value.
        startActivityForResult(
            Intent(
                this, ArrangeElementActivity::class.java,
            ).putExtra(
                IntentKeys.elementsKey(), Gson().toJson(
                    slides[currentSlideIndex].lstElement
                )
            ), requestCodeArrange
        )
    }

    /**
     * Opens VideoPreviewActivity for the given file, forwards whether this screen was started with
     * the launch flag extra, and asks navigateToDifferentScreen to finish this activity.
     */
    private fun openVideoPreview(s1: String) {
        val activityClass = VideoPreviewActivity::class.java
        val intent = Intent(this, activityClass)
            .putExtra(IntentKeys.videoPathKey(), s1)
            .putExtra(IntentKeys.launchFlagKey(), getIntent().hasExtra(IntentKeys.launchFlagKey()))
        navigateToDifferentScreen(intent, finishCurrent = true)
    }

    /**
     * Startup order matters: the DAO must exist before loadProject reads the project,
     * populateDefaults fills toolIds before renderCanvas checks handId against it, and
     * renderCanvas builds adapters that read slides[currentSlideIndex], so the project needs at
     * least one slide.
     */
    private fun initViews() {
        // An interstitial is loaded early; shouldFinishOnBack and the exit helpers show it when
        // the screen closes.
        AdManager.loadInterstitial(this)
        createAppDirectories()

        val database = WhiteBoardProjectDatabase.getInstance1()
        projectDao = database.projectDao

        // Fills projectData, handId, audioPath and slides, which everything after this call reads.
        loadProject()

        applyGradientToTitle()
        populateDefaults()
        renderCanvas()
        setClickListeners()
        // With no item animator, the refreshItem calls made after each thumbnail capture update a
        // slide row without a change animation.
        binding.filterListView.itemAnimator = null
    }

    /**
     * Shows the draw-speed label for position i1 on valueLabelFive. applyElementTiming later looks
     * this text up in IntentKeys.speedKey(), so the label is where the pick is kept and it must be
     * one of those strings.
     */
    private fun updateToolTitle(i1: Int) {
        val textView = binding.valueLabelFive
        val strTitle = IntentKeys.toolTitles()
        textView.text = strTitle[i1]
    }

    /**
     * Shows the start-delay label for position i1 on valueLabelSeven; applyElementTiming looks
     * this text up in IntentKeys.delayKey() to get poseBeforeDraw.
     */
    private fun updateSubtitle(i1: Int) {
        val textView = binding.valueLabelSeven
        val strTitle = IntentKeys.subtitles()
        textView.text = strTitle[i1]
    }

    /**
     * Hides the controls of every sticker and then shows them on the given one, so only that
     * sticker shows its controls.
     */
    private fun showOnlyStickerControls(view: StickerView) {
        for (stickerView in stickerViews) {
            stickerView.setControlItemsHidden(true)
        }
        view.setControlItemsHidden(false)
    }

    /**
     * Ends the all-slides chain: rebuilds slide 0 for editing, stops the encoder and recorder and,
     * for an export, combines the video with the chosen audio before opening the preview. Any
     * exception is printed and the rest of the method is skipped.
     */
    private fun finishRecording() {
        try {
            // While isRecording2 or isPlaying is still set this stops the chain and redraws slide
            // 0's background; otherwise it only writes sticker edits back.
            resetAndDrawSlide(0)
            binding.panelFive?.removeAllViews()
            stickerViews.clear()
            elements.clear()
            currentSlideIndex = 0

            // Rebuilds slide 0's stickers and path data from the saved models. For image and SVG
            // elements, addOrUpdateElement with preview true refills the path segments in place,
            // and addStickerElement with isForUpdate true makes the view without adding another
            // model.
            for (index in 0 until slides[0].lstElement.size) {
                val element = slides[0].lstElement[index]
                if (!element.isNull) {
                    if (element.isText) {
                        drawTextElement(
                            currentSlideIndex,
                            index,
                            element.text,
                            element.textSize,
                            element.fontId,
                            element.textColor,
                            element.x,
                            element.y,
                            true,
                            true,
                            0,
                            0,
                            false,
                            element.isAddY,
                            null,
                            element.drawingSpeed,
                            element.delayAfterDraw,
                            element.poseBeforeDraw,
                            element.delayBetweenTwoSlide
                        )
                    } else {
                        addOrUpdateElement(
                            index,
                            element.rawName,
                            element.originalWidth,
                            element.originalHeight,
                            element.width,
                            element.height,
                            element.x,
                            element.y,
                            true,
                            false,
                            null,
                            element.imgPath,
                            element.offSetOfSticker,
                            element.drawingSpeed,
                            element.delayAfterDraw,
                            element.poseBeforeDraw,
                            element.delayBetweenTwoSlide
                        )
                        addStickerElement(
                            currentSlideIndex,
                            element.rawName,
                            element.width,
                            element.height,
                            element.x,
                            element.y,
                            true,
                            element.imgPath,
                            element.offSetOfSticker,
                            element.drawingSpeed,
                            element.delayAfterDraw,
                            element.poseBeforeDraw,
                            element.delayBetweenTwoSlide
                        )
                    }
                }

            }
            // Cleared before stopping so that a pending playSlide step sees the flag off and stops
            // itself.
            isRecording2 = false
            currentSlideIndex = 0
            try {
                // Stopping the recorder throws, for example, when it was never started; the
                // exception is printed and the method goes on to the audio step.
                videoEncoder?.stopEncoding()
                mediaRecorder?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            videoEncoder?.queueFrame(null)

            // Only an export sets isDirty, so plain playback stops here without touching audio.
            if (isDirty) {
                // Both durations are milliseconds; a missing file, including File("") when no
                // audio was chosen, gives 0.
                val videoDuration = getMediaDuration(File(exportFilePath), this)
                val audioDuration = getMediaDuration(File(audioPath), this)
                val outputPath = tempDir + "/tempData.aac"
                // Without a usable duration on either side, the silent video is opened as it is,
                // unless the activity is already finishing.
                if (videoDuration == 0L || audioDuration == 0L) {
                    if (!isFinishing) {
                        openVideoPreview(exportFilePath)
                    } else {
                        return
                    }
                } else {
                    // Audio longer than the video is handed to Mp3ToAacUtil with the range 0 to
                    // videoDuration, e.g. 60000 ms of audio on a 20000 ms video gets the range 0
                    // to 20000.
                    if (audioDuration > videoDuration) {
                        val mp3ToAacUtil = Mp3ToAacUtil(audioPath, outputPath)
                        mp3ToAacUtil.setRangeTime(0, videoDuration)
                        mp3ToAacUtil.setListener(object : Mp3ToAacUtil.OnProgressListener {

                            override fun onStart() {}

                            override fun onProgress(i: Int, max: Int) {}

                            override fun onSuccess() {
                                // After the conversion succeeds, the silent export and the
                                // converted audio go to MergeExample on the io scheduler, and the
                                // result comes back on the main thread.
                                MergeExample(exportFilePath, outputPath)
                                    .merge(this@WhiteBoardActivity)
                                    .subscribeOn(ValueStream.io())
                                    .observeOn(ValueStream.mainThread())
                                    .subscribe({
                                        it.printStackTrace()
                                    }, {

                                    }, {
                                        // The third callback receives the merged file's path: an
                                        // empty path means failure and a toast, otherwise the
                                        // silent export is deleted and the merged file becomes
                                        // exportFilePath and is previewed.
                                        clearTempFiles()
                                        if (!isFinishing) {
                                            if (TextUtils.isEmpty(it)) {
                                                showToast(
                                                    getString(ResourceIdsSecondary.exportFailed),
                                                    true
                                                )
                                                // On failure this branch also closes the screen,
                                                // while the repeated-audio branch below stays open.
                                                finish()
                                            } else {
                                                File(exportFilePath).delete()
                                                exportFilePath = it
                                                openVideoPreview(exportFilePath)
                                            }
                                        }

                                    })

                            }

                            override fun onFail() {}
                        })
                        mp3ToAacUtil.start()
                    } else {
                        // Audio shorter than or as long as the video is written several times into
                        // one file to cover the video, and that file is then converted over the
                        // video's length.
                        try {
                            // repeatCount + 1 copies are written: a 10000 ms video and 3000 ms
                            // audio give repeatCount 3 and four copies, 12000 ms; 9000 ms and 3000
                            // ms also give four copies.
                            val repeatCount = videoDuration / audioDuration
                            val mergedAudioPath = tempDir + "/tempmerge.mp3"

                            val audioToMerge = ArrayList<File>()
                            for (i in 0..repeatCount) {
                                audioToMerge.add(File(audioPath))
                            }
                            //Merge Audio for looping same as video
                            try {
                                FileOutputStream(mergedAudioPath).use { mergedAudioOutputStream ->
                                    FileInputStream(mergedAudioPath).use { audioToMergeInputStream ->
                                        for (file in audioToMerge) {
                                            if (file.exists()) {
                                                val fileInputStream = FileInputStream(file)
                                                val sequenceInputStream =
                                                    SequenceInputStream(audioToMergeInputStream, fileInputStream)
                                                var b: Int
                                                val buffer = ByteArray(1024)
                                                try {
                                                    // Copies the file into the merged output 1024 bytes
                                                    // at a time; b holds the count actually read, so a
                                                    // short last read writes only those bytes.
                                                    while (fileInputStream.read(buffer).also { b = it } != -1) {
                                                        mergedAudioOutputStream.write(buffer, 0, b)
                                                    }
                                                } finally {
                                                    fileInputStream.close()
                                                    sequenceInputStream.close()
                                                }
                                            }
                                        }
                                        mergedAudioOutputStream.flush()
                                    }

                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // The joined file goes through the same conversion and merge as the
                            // longer-audio case, with the range 0 to videoDuration.
                            val mp3ToAacUtil = Mp3ToAacUtil(mergedAudioPath, outputPath)
                            mp3ToAacUtil.setRangeTime(0, videoDuration)
                            mp3ToAacUtil.setListener(object : Mp3ToAacUtil.OnProgressListener {
                                override fun onStart() {}

                                override fun onProgress(i: Int, max: Int) {}

                                override fun onSuccess() {
                                    MergeExample(exportFilePath, outputPath).merge(this@WhiteBoardActivity)
                                        .subscribeOn(ValueStream.io())
                                        .observeOn(ValueStream.mainThread())
                                        .subscribe(
                                            {
                                                it.printStackTrace()
                                            }, {

                                            }, {
                                                clearTempFiles()
                                                if (!isFinishing) {
                                                    if (TextUtils.isEmpty(it)) {
                                                        // On failure only a toast is shown here and the
                                                        // screen stays open.
                                                        showToast(
                                                            getString(ResourceIdsSecondary.exportFailed),
                                                            true
                                                        )
                                                    } else {
                                                        File(exportFilePath).delete()
                                                        exportFilePath = it
                                                        openVideoPreview(exportFilePath)
                                                    }
                                                }
                                            }
                                        )
                                }

                                override fun onFail() {}
                            })
                            mp3ToAacUtil.start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Dropping both references ends the export; queueFrame calls from any later step
            // become no-ops.
            videoEncoder = null
            mediaRecorder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the hand image list and the transition list. The list order is the order the adapters
     * show, and calling this again would append duplicates.
     */
    private fun populateDefaults() {
        toolIds.add(DrawableRes.toolDefault)
        toolIds.add(DrawableRes.tool1)
        toolIds.add(DrawableRes.tool2)
        toolIds.add(DrawableRes.tool3)
        toolIds.add(DrawableRes.tool4)
        toolIds.add(DrawableRes.tool5)
        toolIds.add(DrawableRes.tool6)
        toolIds.add(DrawableRes.tool7)
        toolIds.add(DrawableRes.tool8)
        toolIds.add(DrawableRes.tool9)
        toolIds.add(DrawableRes.tool10)
        toolIds.add(DrawableRes.tool11)
        toolIds.add(DrawableRes.tool12)
        toolIds.add(DrawableRes.tool13)
        toolIds.add(DrawableRes.tool14)
        toolIds.add(DrawableRes.tool15)

        // Each AnimModel pairs an animation resource from AdDefaults with its label;
        // onAnimSelected stores the id into the slide's animType, which playback loads with
        // AnimationUtils.
        animModels.add(AnimModel(AdDefaults.none, "None"))
        animModels.add(AnimModel(AdDefaults.leftOut, "Left Out"))
        animModels.add(AnimModel(AdDefaults.rightOut, "Right Out"))
        animModels.add(AnimModel(AdDefaults.leftIn, "Left In"))
        animModels.add(AnimModel(AdDefaults.rightIn, "Right In"))
        animModels.add(AnimModel(AdDefaults.zoomIn, "Zoom In"))
        animModels.add(AnimModel(AdDefaults.zoomOut, "Zoom Out"))
        animModels.add(AnimModel(AdDefaults.slideInTop, "Slide In Top"))
        animModels.add(AnimModel(AdDefaults.slideInBottom, "Slide In Bottom"))
        animModels.add(AnimModel(AdDefaults.slideOutTop, "Slide Out Top"))
        animModels.add(AnimModel(AdDefaults.slideOutBottom, "Slide Out Bottom"))
        animModels.add(AnimModel(AdDefaults.flipIn, "Flip In"))
        animModels.add(AnimModel(AdDefaults.flipOut, "Flip Out"))
        animModels.add(AnimModel(AdDefaults.rotate, "Rotate"))
        animModels.add(AnimModel(AdDefaults.rotateReverse, "Rotate Reverse"))
    }

    /**
     * Writes all slides to the project row as one JSON string. The copied list holds the same
     * slide objects, so the stripping below changes the live models too: afterwards each path
     * model carries only its points until addOrUpdateElement or drawTextElement fills it again.
     */
    private fun saveSlidesToProject() {
        val slidess: ArrayList<SlideDataModel> = ArrayList()
        slidess.addAll(slides)
        for (slide in slidess) {
            for (element in slide.lstElement) {
                val temp: ArrayList<PathModel> = ArrayList()
                // Path, segment and paint data are dropped by rebuilding each model from its
                // points alone.
                for (pathModel in element.lstOfPath) {
                    temp.add(PathModel(lstPoints = pathModel.lstPoints))
                }
                element.lstOfPath.clear()
                element.lstOfPath.addAll(temp)
            }
        }
        // Nothing is saved while no project or DAO is loaded; the row is found by projectName.
        projectData?.let {
            projectDao?.updateProjectSlide(it.projectName, Gson().toJson(slidess))
        }
    }

    /**
     * Makes the drawing bitmap, shows the current slide's background and creates the slide, hand
     * and animation adapters; the board layout is posted until shareIcon has a size.
     */
    private fun renderCanvas() {
        try {
            var foundIt = false
            // The saved hand has to be one of toolIds; otherwise the default hand is taken and
            // stored for the project.
            for (toolId in toolIds) {
                if (toolId == handId) {
                    foundIt = true
                    break
                }
            }
            if (!foundIt) {
                handId = DrawableRes.defaultHandId
                projectData?.let {
                    projectDao?.updateHandId(handId, it.projectName)
                }
            }
            // The bitmap takes the project's canvas size; without a project a 1080×1920 bitmap is
            // used so drawing still has a surface.
            projectData?.let {
                canvasBitmap = Bitmap.createBitmap(
                    it.canvasWidth,
                    it.canvasHeight, Bitmap.Config.ARGB_8888
                )
            } ?: let {
                canvasBitmap = Bitmap.createBitmap(
                    1080,
                    1920, Bitmap.Config.ARGB_8888
                )
            }
            if (canvasBitmap != null) {
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(currentSlideIndex, canvas!!)
                binding.shareIcon.setImageBitmap(canvasBitmap)
            }
            // Posted because shareIcon has no width or height until layout, and layoutCanvasSlides
            // sizes the board from them.
            binding.shareIcon.post {
                layoutCanvasSlides(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reset before the adapters read slides[currentSlideIndex]; the posted layout step also
        // sets it back to 0 when it ends.
        currentSlideIndex = 0
        setupSlideAdapter()
        setupHandAdapter()
        setupAnimAdapter()
    }

    /**
     * Shows the timing panel and fills its three labels from the selected sticker's model;
     * stickers before the selected one get their controls hidden and the loop stops at the
     * selected one.
     */
    private fun updateStickerControls() {
        for (stickerView in stickerViews) {
            binding.panelFourteen.visibility = View.VISIBLE
            if (stickerView.isSelected) {
                // Stored times are milliseconds while the tables hold seconds, so poseBeforeDraw
                // 2000 becomes 2 and its index in timeValues picks the label; drawingSpeed is
                // looked up unscaled. Each value must be present in IntentKeys.timeValues(), since
                // a missing one gives index -1.
                binding.valueLabelSeven.text = IntentKeys.timeLabels()[IntentKeys.timeValues().indexOf(elements[stickerViews.indexOf((stickerView))].poseBeforeDraw / 1000)]
                binding.valueLabelFive.text = IntentKeys.speedLabels()[IntentKeys.timeValues().indexOf(elements[stickerViews.indexOf((stickerView))].drawingSpeed)]
                binding.valueLabelSix.text = IntentKeys.timeLabels()[IntentKeys.timeValues().indexOf(elements[stickerViews.indexOf((stickerView))].delayAfterDraw / 1000)]
                break
            }
            stickerView.setControlItemsHidden(true)
        }
    }

    /**
     * Asks for an image with ACTION_OPEN_DOCUMENT and read permission, and tries ACTION_PICK on
     * the media store if launching throws; both results go through filePicker to
     * onImagePickResult.
     */
    private fun openImagePicker() {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(getString(ResourceIdsSecondary.imageMimeType)))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            filePicker.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            filePicker.launch(intent)
        }
    }

    /**
     * Pauses and stops the background audio and forgets the player, so later calls do nothing
     * until prepareAudioPlayer makes a new one.
     */
    private fun stopMediaPlayer() {
        mediaPlayer?.let {
            it.pause()
            it.stop()
            mediaPlayer = null
        }
    }

    /**
     * Creates the board sticker for an SVG resource named item or for an image file at imgPath,
     * adds it to panelFive, stickerViews and elements, and saves its bitmap. width, height, x and
     * y come in canvas pixels. The slide model is touched only after layout: for a new element
     * (isForUpdate false) captureSlideThumbnail appends it, otherwise only the thumbnail is
     * refreshed.
     */
    private fun addStickerElement(
        selectedSlideNo: Int,
        item: String?,
        width: Int,
        height: Int,
        x: Int,
        y: Int,
        isForUpdate: Boolean,
        imgPath: String = "",
        offset: Int = 0,
        drawingSpeed: Long,
        delayAfterDraw: Long,
        poseBeforeDraw: Long,
        delayBetweenTwoSlide: Long
    ) {

        try {
            val listPath = ArrayList<Path>()
            val listPaint = ArrayList<Paint>()
            // An empty imgPath selects the SVG branch: the raw resource named item is loaded and
            // sized to width×height, and the overriding canvas collects each path it draws along
            // with its paint.
            if (imgPath.isEmpty()) {
                val resId = resources.getIdentifier(item, "raw", packageName)
                val svg = SVG.getFromResource(this, resId)
                svg.setDocumentWidth(width.toFloat())
                svg.setDocumentHeight(height.toFloat())
                // Collects the paths the SVG renders, transformed by the canvas matrix
                svg.renderToCanvas(object : Canvas() {
                    private val matrix = Matrix()

                    override fun drawPath(path: Path, paint: Paint) {
                        val newPath = Path()
                        // The SVG may draw under a transformed canvas, so the current matrix is
                        // applied to a copy to get the path in bitmap coordinates.
                        getMatrix(matrix)
                        path.transform(matrix, newPath)

                        // A drawPath call repeating the very same Path object is skipped, compared
                        // by identity with the last one seen.
                        if (this@WhiteBoardActivity.drawPath !== path) {
                            this@WhiteBoardActivity.drawPath = path
                            listPath.add(newPath)
                            listPaint.add(paint)
                        }
                    }
                })
            } else {
                // For an image, one rectangle path of the element's size stands in for the
                // drawing: it gives one pass of the loop below and adds its perimeter to
                // accumulatedPathLength, 600 for a 200×100 image.
                val path2 = Path()
                val accent = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = Color.BLACK
                val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                path2.addRoundRect(accent, radii, Path.Direction.CW)
                listPath.add(path2)
                listPaint.add(paint)
            }
            //Converting all paths to bitmap to draw on canvas
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            val cn = Canvas(bitmap)

            for (i in 0 until listPath.size) {
                accumulatedPathLength += PathMeasure(listPath[i], false).length.toLong()
                val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                mPaint.strokeWidth = 1.5f
                mPaint.style = Paint.Style.STROKE
                mPaint.color = listPaint[i].color
                // SVG paths are drawn twice, first as a 1.5 px stroke in their colour and then
                // with their own paint, so filled shapes also get an outline.
                if (imgPath.isEmpty()) {
                    cn.drawPath(listPath[i], mPaint)
                    cn.drawPath(listPath[i], listPaint[i])
                } else {
                    // The image is scaled to the element's size, so both centring offsets are 0; a
                    // failed decode is printed and leaves the sticker bitmap empty.
                    try {
                        val bitmap1 = BitmapFactory.decodeFile(imgPath)
                        val scaled = Bitmap.createScaledBitmap(bitmap1, width, height, true)
                        cn.drawBitmap(
                            scaled,
                            (width - scaled.width) / 2.0f,
                            (height - scaled.height) / 2.0f,
                            mPaint
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            try {

                // Fit the board into the container, keeping the project's aspect ratio
                when {
                    // The board is the largest area of the canvas's proportions inside shareIcon:
                    // landscape and square canvases take its width, portrait ones its height. A
                    // 1920×1080 canvas in a 900 px wide view gives 900×506, multiplying before
                    // dividing so the integer division drops only the remainder.
                    projectData!!.canvasWidth > projectData!!.canvasHeight -> {
                        IntentKeys.boardWidth = (binding as ColorPickerSettingsBinding).shareIcon.width
                        IntentKeys.boardHeight =
                            (binding as ColorPickerSettingsBinding).shareIcon.width * (projectData!!.canvasHeight)
                        IntentKeys.boardHeight /= (projectData!!.canvasWidth)
                    }

                    projectData!!.canvasHeight > projectData!!.canvasWidth -> {
                        IntentKeys.boardWidth =
                            (binding as ColorPickerSettingsBinding).shareIcon.height * (projectData!!.canvasWidth)
                        IntentKeys.boardWidth /= (projectData!!.canvasHeight)
                        IntentKeys.boardHeight = (binding as ColorPickerSettingsBinding).shareIcon.height
                    }

                    else -> {
                        IntentKeys.boardWidth = (binding as ColorPickerSettingsBinding).shareIcon.width
                        IntentKeys.boardHeight =
                            (binding as ColorPickerSettingsBinding).shareIcon.width * (projectData!!.canvasHeight)
                        IntentKeys.boardHeight /= (projectData!!.canvasWidth)
                    }
                }

                // Sticker size in board pixels: a 400 px wide element on that board is 400 * 900 /
                // 1920 = 187 px wide.
                IntentKeys.stickerWidth = (width * IntentKeys.boardWidth) / projectData!!.canvasWidth
                IntentKeys.stickerHeight = (height * IntentKeys.boardHeight) / projectData!!.canvasHeight

                (binding as ColorPickerSettingsBinding).panelFive.layoutParams =
                    RelativeLayout.LayoutParams(IntentKeys.boardWidth, IntentKeys.boardHeight).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                IntentKeys.isStickerEdited = false

                // The trailing lambda calls onStickerEvent, which refreshes the timing panel from
                // whichever sticker is selected.
                val sticker = StickerImageView(
                    this,
                    width,
                    height,
                    IntentKeys.stickerWidth,
                    IntentKeys.stickerHeight
                ) {
                    onStickerEvent(
                        this@WhiteBoardActivity,
                        it
                    )
                }.apply {
                    setStickerViewHeightWidthOriginal(IntentKeys.stickerWidth, IntentKeys.stickerHeight)
                    setControlItemsHidden(false)
                    setIsBmp(imgPath.isNotEmpty(), offset)
                    setImageBitmap(bitmap)
                    setStickerClickListener(object : StickerClickListener {
                        override fun onStickerClick(currentSticker: StickerView) {
                            showOnlyStickerControls(currentSticker)
                        }

                        override fun onStickerTouched(stickerView: StickerView) {
                            stickerViews.forEach {
                                if (it == stickerView) {
                                    it.setControlItemsHidden(false)
                                } else {
                                    it.setControlItemsHidden(true)
                                }
                            }
                        }
                    })
                    // The canvas position is converted to board pixels with the same ratios as the
                    // size.
                    this.x = (IntentKeys.boardWidth.toFloat() * x) / projectData!!.canvasWidth
                    this.y = (IntentKeys.boardHeight.toFloat() * y) / projectData!!.canvasHeight
                    // SVG stickers are tagged with their raw resource id as key and their index,
                    // elements.size before the add below, as value; image stickers have a null
                    // item and get no tag.
                    if (item != null) {
                        try {
                            setTag(
                                this@WhiteBoardActivity.resources.getIdentifier(
                                    item,
                                    "raw",
                                    this@WhiteBoardActivity.packageName
                                ),
                                elements.size
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    setListener(object :
                        StickerRemoveListener {
                        // After a move or resize ends, controls are hidden so they do not appear
                        // in the capture, the slide thumbnail is saved and its row refreshed, then
                        // controls are shown again. The model is not updated here; redrawElements
                        // reads the view's bounds later.
                        override fun onStickerActionEnd() {
                            isSlideChanged = true
                            stickerViews.forEach {
                                it.setControlItemsHidden(true)
                            }
                            val bitmap1 = getViewBitmap((binding as ColorPickerSettingsBinding).rlSlideThumb)!!
                            val thumbPath = this@WhiteBoardActivity.saveBitmap(
                                bitmap1,
                                File(filesDir, File(projectData!!.projectName, selectedSlideNo.toString()).path).path,
                                "slide" + selectedSlideNo
                            )
                            slides[selectedSlideNo].thumbPath = thumbPath
                            slideAdapter?.refreshItem(selectedSlideNo)
                            stickerViews.forEach {
                                it.setControlItemsHidden(false)
                            }
                        }

                        override fun onEditTouched() {}
                        // Removal finds the sticker by identity in stickerViews and deletes that
                        // index from stickerViews, elements and the slide's lstElement, keeping
                        // the three lists aligned; the element's own bitmap file is deleted first.
                        override fun onStickerRemoved(currentSticker: StickerView) {
                            currentSticker.setControlItemsHidden(true)
                            (binding as ColorPickerSettingsBinding).panelFourteen.visibility =
                                View.GONE
                            val indexOfListItem = stickerViews.indexOf(this@apply)
                            val thumbPath = File(elements[indexOfListItem].thumbPath)
                            if (thumbPath.exists()) {
                                thumbPath.delete()
                            }
                            stickerViews.removeAt(indexOfListItem)
                            elements.removeAt(indexOfListItem)
                            slides[selectedSlideNo].lstElement.removeAt(indexOfListItem)
                            stickerViews.forEach {
                                it.setControlItemsHidden(true)
                            }

                            val bitmap1 =
                                getViewBitmap((binding as ColorPickerSettingsBinding).rlSlideThumb)!!
                            val thumbPath_ = this@WhiteBoardActivity.saveBitmap(
                                bitmap1,
                                File(
                                    filesDir,
                                    File(projectData!!.projectName, selectedSlideNo.toString()).path
                                ).path,
                                "slide" + selectedSlideNo
                            )
                            slides[selectedSlideNo].thumbPath = thumbPath_
                            slideAdapter?.refreshItem(selectedSlideNo)
                            stickerViews.forEach {
                                it.setControlItemsHidden(false)
                            }
                            // After saving, all stickers of the slide are rebuilt from the models
                            // so indices and tags match positions again, and the thumbnail is
                            // captured once more after that layout through post.
                            saveSlidesToProject()

                            resetAndDrawSlide(selectedSlideNo)
                            (binding as ColorPickerSettingsBinding).panelFive.removeAllViews()
                            stickerViews.clear()
                            elements.clear()
                            for (slide in 0 until slides[selectedSlideNo].lstElement.size) {
                                if (slides[selectedSlideNo].lstElement[slide].isText) {
                                    drawTextElement(
                                        selectedSlideNo,
                                        slide,
                                        slides[selectedSlideNo].lstElement[slide].text,
                                        slides[selectedSlideNo].lstElement[slide].textSize,
                                        slides[selectedSlideNo].lstElement[slide].fontId,
                                        slides[selectedSlideNo].lstElement[slide].textColor,
                                        slides[selectedSlideNo].lstElement[slide].x,
                                        slides[selectedSlideNo].lstElement[slide].y,
                                        isExistingElement = true,
                                        isPlayback = true,
                                        delayAfterDraw = slides[selectedSlideNo].lstElement[slide].delayAfterDraw,
                                        drawingSpeedProgress = slides[selectedSlideNo].lstElement[slide].drawingSpeed,
                                        poseBeforeDraw = slides[selectedSlideNo].lstElement[slide].poseBeforeDraw,
                                        isAddY = slides[selectedSlideNo].lstElement[slide].isAddY,
                                        delayBetweenSlides = slides[selectedSlideNo].lstElement[slide].delayBetweenTwoSlide,
                                        drawOnCanvas = false
                                    )
                                } else {
                                    addStickerElement(
                                        selectedSlideNo,
                                        slides[selectedSlideNo].lstElement[slide].rawName,
                                        slides[selectedSlideNo].lstElement[slide].width,
                                        slides[selectedSlideNo].lstElement[slide].height,
                                        slides[selectedSlideNo].lstElement[slide].x,
                                        slides[selectedSlideNo].lstElement[slide].y,
                                        true,
                                        slides[selectedSlideNo].lstElement[slide].imgPath,
                                        slides[selectedSlideNo].lstElement[slide].offSetOfSticker,
                                        drawingSpeed = slides[selectedSlideNo].lstElement[slide].drawingSpeed,
                                        delayAfterDraw = slides[selectedSlideNo].lstElement[slide].delayAfterDraw,
                                        poseBeforeDraw = slides[selectedSlideNo].lstElement[slide].poseBeforeDraw,
                                        delayBetweenTwoSlide = slides[selectedSlideNo].lstElement[slide].delayBetweenTwoSlide
                                    )
                                }
                            }

                            (binding as ColorPickerSettingsBinding).rlSlideThumb.post {
                                stickerViews.forEach {
                                    it.setControlItemsHidden(true)
                                }
                                val viewBitmap =
                                    getViewBitmap((binding as ColorPickerSettingsBinding).rlSlideThumb)!!
                                val thumbPath_ = this@WhiteBoardActivity.saveBitmap(
                                    viewBitmap,
                                    File(
                                        filesDir,
                                        File(projectData!!.projectName, selectedSlideNo.toString()).path
                                    ).path,
                                    "slide" + selectedSlideNo
                                )
                                slides[selectedSlideNo].thumbPath = thumbPath_
                                slideAdapter?.refreshItem(selectedSlideNo)
                                stickerViews.forEach {
                                    it.setControlItemsHidden(false)
                                }
                            }
                        }
                    })
                }

                (binding as ColorPickerSettingsBinding).panelFive.addView(sticker)
                // The sticker bitmap is saved in the slide's folder under its index as file name,
                // and that path becomes the model's thumbPath.
                stickerViews.add(sticker)
                val saveBitmap = this.saveBitmap(
                    bitmap,
                    File(filesDir, File(projectData!!.projectName, selectedSlideNo.toString()).path).path,
                    elements.size.toString()
                )
                // The position in elements is kept in board pixels, unlike the canvas pixels
                // passed in.
                val xA =
                    IntentKeys.boardWidth * x / projectData!!.canvasWidth
                val yA =
                    IntentKeys.boardHeight * y / projectData!!.canvasHeight

                // rawId is -1 and originalWidth and originalHeight are 0 in this board-side model;
                // rawName names the SVG resource and imgPath is empty for SVGs.
                elements.add(
                    ElementDataModel(
                        drawingSpeed = drawingSpeed,
                        delayAfterDraw = delayAfterDraw,
                        poseBeforeDraw = poseBeforeDraw,
                        isAddY = false,
                        isText = false,
                        rawId = -1,
                        rawName = item,
                        width = width,
                        height = height,
                        originalWidth = 0,
                        originalHeight = 0,
                        offSetOfSticker = offset,
                        x = xA,
                        y = yA,
                        thumbPath = saveBitmap,
                        isNull = false,
                        imgPath = imgPath,
                        delayBetweenTwoSlide = delayBetweenTwoSlide
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            (binding as ColorPickerSettingsBinding).rlSlideThumb.post {
                // Runs after the sticker is laid out. An update only saves the slide thumbnail; a
                // new sticker goes through captureSlideThumbnail, which also appends it to the
                // slide model.
                if (isForUpdate) {
                    saveSlideThumbnailAt(selectedSlideNo)
                } else {
                    captureSlideThumbnail(false, this, selectedSlideNo, imgPath, offset)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With a playback or export running, stops it and redraws the given slide's background on a
     * fresh canvas, leaving the sticker views as they are; with nothing running, only writes
     * sticker edits back through redrawElements.
     */
    private fun resetAndDrawSlide(index: Int) {
        if (isRecording2 || isPlaying) {
            stopMediaPlayer()
            placeholderView?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.whiteboard_icon))
            isPlaying = false
            isEraserMode = false
            isRecording2 = false

            currentStep = 0
            previewBitmap2 = null
            binding.rotateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.whiteboard_icon))
            // Removing the queued step and cancelling the empty-slide timer keeps a stopped
            // playback from drawing again.
            pendingRunnable?.let { handler.removeCallbacks(it) }
            countDownTimer?.cancel()
            projectData?.let {
                canvasBitmap = createBitmap(it.canvasWidth, it.canvasHeight)
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(index, canvas!!)
                binding.shareIcon?.setImageBitmap(canvasBitmap)

            }
        } else {
            redrawElements()
        }
    }

    /**
     * Stops a running playback or export and rebuilds the current slide's stickers from its
     * models. When nothing is running the whole body is skipped, so calling it while idle changes
     * nothing.
     */
    fun rebuildCurrentSlide() {
        try {
            if (isRecording2 || isPlaying) {
                stopMediaPlayer()

                isPlaying = false
                binding.panelFive.removeAllViews()

                selectedElement = 0
                drawBitmap = null

                placeholderView?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.whiteboard_icon
                    )
                )
                binding.rotateIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.whiteboard_icon
                    )
                )
                pendingRunnable?.let { handler.removeCallbacks(it) }
                countDownTimer?.cancel()
                canvasBitmap =
                    createBitmap(
                        projectData!!.canvasWidth,
                        projectData!!.canvasHeight
                    )
                canvas = Canvas(canvasBitmap!!)
                redrawCanvasSlide(currentSlideIndex, frameCanvas!!)
                binding.shareIcon?.setImageBitmap(canvasBitmap)

                slideAdapter?.setSelectedPosition(currentSlideIndex)

                videoEncoder = null
                mediaRecorder = null
                isRecording2 = false

                // The loop below refers to the slide through this fixed index.
                val slideIndex = currentSlideIndex

                // Both lists are emptied before the loop because addStickerElement appends to
                // them.
                stickerViews.clear()
                elements.clear()
                for (i in slides[slideIndex].lstElement.indices) {

                    if (!slides[slideIndex].lstElement[i].isNull) {

                        if (slides[slideIndex].lstElement[i].isText) {

                            drawTextElement(
                                currentSlideIndex,
                                i,
                                slides[slideIndex].lstElement[i].text,
                                slides[slideIndex].lstElement[i].textSize,
                                slides[slideIndex].lstElement[i].fontId,
                                slides[slideIndex].lstElement[i].textColor,
                                slides[slideIndex].lstElement[i].x,
                                slides[slideIndex].lstElement[i].y,
                                true,
                                true,
                                0,
                                0,
                                false,
                                slides[slideIndex].lstElement[i].isAddY,
                                null,
                                slides[slideIndex].lstElement[i].drawingSpeed,
                                slides[slideIndex].lstElement[i].delayAfterDraw,
                                slides[slideIndex].lstElement[i].poseBeforeDraw,
                                slides[slideIndex].lstElement[i].delayBetweenTwoSlide,
                            )
                        } else {
                            // For image and SVG elements the view is made first, and then
                            // addOrUpdateElement with preview true refills the path data that
                            // saving stripped.
                            addStickerElement(
                                currentSlideIndex,
                                slides[slideIndex].lstElement[i].rawName,
                                slides[slideIndex].lstElement[i].width,
                                slides[slideIndex].lstElement[i].height,
                                slides[slideIndex].lstElement[i].x,
                                slides[slideIndex].lstElement[i].y,
                                true,
                                slides[slideIndex].lstElement[i].imgPath,
                                slides[slideIndex].lstElement[i].offSetOfSticker,
                                slides[slideIndex].lstElement[i].drawingSpeed,
                                slides[slideIndex].lstElement[i].delayAfterDraw,
                                slides[slideIndex].lstElement[i].poseBeforeDraw,
                                slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                            )

                            addOrUpdateElement(
                                i,
                                slides[slideIndex].lstElement[i].rawName,
                                slides[slideIndex].lstElement[i].originalWidth,
                                slides[slideIndex].lstElement[i].originalHeight,
                                slides[slideIndex].lstElement[i].width,
                                slides[slideIndex].lstElement[i].height,
                                slides[slideIndex].lstElement[i].x,
                                slides[slideIndex].lstElement[i].y,
                                true,
                                false,
                                null,
                                slides[slideIndex].lstElement[i].imgPath,
                                slides[slideIndex].lstElement[i].offSetOfSticker,
                                slides[slideIndex].lstElement[i].drawingSpeed,
                                slides[slideIndex].lstElement[i].delayAfterDraw,
                                slides[slideIndex].lstElement[i].poseBeforeDraw,
                                slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Play button handler for the all-slides chain. It ends any one-slide preview, then starts the
     * chain when isRecording2 was false or stops it through finishRecording when it was true. The
     * same chain drives an export, and only then is videoEncoder set.
     */
    fun startOrStopPlayback() {
        stopMediaPlayer()
        cancelTimers()
        // A one-slide preview from onPlaySlide is ended and the current slide redrawn before the
        // chain starts.
        if (isPlaying) {
            placeholderView?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.whiteboard_icon
                )
            )
            isPlaying = false
            binding.panelFive.removeAllViews()

            selectedElement = 0
            drawBitmap = null
            pendingRunnable?.let { handler.removeCallbacks(it) }
            countDownTimer?.cancel()
            projectData?.let {
                canvasBitmap = createBitmap(it.canvasWidth, it.canvasHeight)
                canvas = Canvas(canvasBitmap!!)
                redrawCanvasSlide(currentSlideIndex, frameCanvas!!)
                binding.shareIcon?.setImageBitmap(canvasBitmap)
            }
            slideAdapter?.setSelectedPosition(currentSlideIndex)
            videoEncoder = null
            mediaRecorder = null
            isRecording2 = false
        }
        cancelAnimation()
        // Starting: path data for every slide is prepared in advance, since playSlide reads
        // segments and points straight from the models.
        if (!isRecording2) {
            binding.rotateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rotate_icon))
            isRecording2 = true
            binding.panelFive.removeAllViews()

            // Sticker edits on the board are written back into the current slide before the models
            // are processed again.
            redrawElements()
            for (slideIndex in slides.indices) {
                // addOrUpdateElement writes into slides[currentSlideIndex], so the index follows
                // the loop; it is set back to 0 afterwards.
                currentSlideIndex = slideIndex
                for (i in slides[slideIndex].lstElement.indices) {
                    if (!slides[slideIndex].lstElement[i].isNull) {
                        if (slides[slideIndex].lstElement[i].isText) {
                            // Text with isPlayback false only refills path data and makes no
                            // sticker, so the board stays empty during playback.
                            drawTextElement(
                                currentSlideIndex,
                                i,
                                slides[slideIndex].lstElement[i].text,
                                slides[slideIndex].lstElement[i].textSize,
                                slides[slideIndex].lstElement[i].fontId,
                                slides[slideIndex].lstElement[i].textColor,
                                slides[slideIndex].lstElement[i].x,
                                slides[slideIndex].lstElement[i].y,
                                true,
                                false,
                                0,
                                0,
                                false,
                                slides[slideIndex].lstElement[i].isAddY,
                                null,
                                slides[slideIndex].lstElement[i].drawingSpeed,
                                slides[slideIndex].lstElement[i].delayAfterDraw,
                                slides[slideIndex].lstElement[i].poseBeforeDraw,
                                slides[slideIndex].lstElement[i].delayBetweenTwoSlide,
                            )
                        } else {
                            addOrUpdateElement(
                                i,
                                slides[slideIndex].lstElement[i].rawName,
                                slides[slideIndex].lstElement[i].originalWidth,
                                slides[slideIndex].lstElement[i].originalHeight,
                                slides[slideIndex].lstElement[i].width,
                                slides[slideIndex].lstElement[i].height,
                                slides[slideIndex].lstElement[i].x,
                                slides[slideIndex].lstElement[i].y,
                                true,
                                false,
                                null,
                                slides[slideIndex].lstElement[i].imgPath,
                                slides[slideIndex].lstElement[i].offSetOfSticker,
                                slides[slideIndex].lstElement[i].drawingSpeed,
                                slides[slideIndex].lstElement[i].delayAfterDraw,
                                slides[slideIndex].lstElement[i].poseBeforeDraw,
                                slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                            )
                        }
                    }
                }
            }
            currentSlideIndex = 0

            canvas?.let { canvas ->
                drawSlideBackground(currentSlideIndex, canvas)
            }
            // Slide 0 starts drawing first, then the background audio is set up.
            playSlide(currentSlideIndex)
            prepareAudioPlayer()
        } else {
            // Stopping: the board returns to slide 0's background before finishRecording rebuilds
            // the stickers and, for an export, merges the audio.
            binding.rotateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.whiteboard_icon))
            currentSlideIndex = 0
            canvas?.let { drawSlideBackground(currentSlideIndex, it) }
            binding.shareIcon?.setImageBitmap(canvasBitmap)
            finishRecording()

            stopMediaPlayer()
        }
    }

    /**
     * Sets up the background audio for playback, unless thumbnailRow is visible or no audio is
     * chosen. The completion handler restarts the same player while isRecording2 is set, so the
     * audio repeats for as long as the chain runs.
     */
    private fun prepareAudioPlayer() {
        if (binding.thumbnailRow.getVisibility() != View.VISIBLE) {
            if (!audioPath.isEmpty()) {
                MediaPlayer().also { mediaPlayer = it }.setDataSource(audioPath)
                mediaPlayer?.prepare()
                mediaPlayer?.setOnPreparedListener { mediaPlayer: MediaPlayer? ->
                    this.startMediaPlayer(
                        mediaPlayer
                    )
                }
                mediaPlayer?.setOnCompletionListener { mediaPlayer: MediaPlayer? ->
                    this.playIfSoundOn(
                        mediaPlayer
                    )
                }
            }
        }
    }

    /**
     * The event's arguments are not used; it refreshes the timing panel from whichever sticker is
     * selected.
     */
    private fun onStickerEvent(whiteBoardActivity: WhiteBoardActivity, stickerView: StickerView?) {
        whiteBoardActivity.updateStickerControls()
    }

    /**
     * Posted after a new sticker is laid out: saves the slide thumbnail with sticker controls
     * hidden, then appends the newest sticker to the slide model. Does nothing when preview is
     * true.
     */
    private fun captureSlideThumbnail(
        preview: Boolean,
        whiteBoardActivity: WhiteBoardActivity,
        originalIndex: Int,
        imgPath: String,
        offset: Int
    ): Unit {

        if (preview) return

        try {

            for (stickerImageView in whiteBoardActivity.stickerViews) {
                stickerImageView.setControlItemsHidden(true)
            }
            val slide = whiteBoardActivity.slides[originalIndex]
            val thumbnail =
                whiteBoardActivity.captureViewBitmap(whiteBoardActivity.binding.rlSlideThumb)!!

            val filesDir = whiteBoardActivity.filesDir
            // Without a project the folder is named after the current time in milliseconds.
            val projectName = whiteBoardActivity.projectData?.projectName
                ?: "Project " + System.currentTimeMillis()
            val projectPath = File(projectName, originalIndex.toString()).path
            val folderPath = File(filesDir, projectPath).path

            slide.thumbPath = whiteBoardActivity.saveBitmap(thumbnail, folderPath, "slide$originalIndex")

            whiteBoardActivity.slideAdapter?.refreshItem(originalIndex)

            for (stickerImageView in whiteBoardActivity.stickerViews) {
                stickerImageView.setControlItemsHidden(false)
            }

            // Re-add the last element with the last sticker's on-screen bounds scaled to canvas size
            val lastStickerIndex = whiteBoardActivity.stickerViews.size - 1
            val lastElementIndex = whiteBoardActivity.elements.size - 1
            val rawName = whiteBoardActivity.elements[lastElementIndex].rawName
            val width = whiteBoardActivity.elements[lastElementIndex].width
            val height = whiteBoardActivity.elements[lastElementIndex].height
            // Constants is IntentKeys under another import name, so this divides by the board size
            // addStickerElement set. With canvas 1920, board 900 and a 187 px wide view, the width
            // back in canvas pixels is 1920 * 187 / 900 = 398, a little under the 400 it started
            // from.
            val scaledWidth = whiteBoardActivity.projectData!!.canvasWidth *
                    whiteBoardActivity.stickerViews[lastStickerIndex].width / Constants.boardWidth
            val scaledHeight = whiteBoardActivity.projectData!!.canvasHeight *
                    whiteBoardActivity.stickerViews[lastStickerIndex].height / Constants.boardHeight
            val scaledX = whiteBoardActivity.projectData!!.canvasWidth *
                    whiteBoardActivity.stickerViews[lastStickerIndex].x.toInt() / Constants.boardWidth
            val scaledY = whiteBoardActivity.projectData!!.canvasHeight *
                    whiteBoardActivity.stickerViews[lastStickerIndex].y.toInt() / Constants.boardHeight
            // The model's width and height go in as originalWidth and originalHeight and the
            // scaled view bounds as width and height; preview and isEditingMode false make
            // addOrUpdateElement append a new element and save.
            whiteBoardActivity.addOrUpdateElement(
                lastElementIndex,
                rawName,
                width,
                height,
                scaledWidth,
                scaledHeight,
                scaledX,
                scaledY,
                false,
                false,
                whiteBoardActivity.elements[lastElementIndex].thumbPath,
                imgPath,
                offset,
                whiteBoardActivity.elements[lastElementIndex].drawingSpeed,
                whiteBoardActivity.elements[lastElementIndex].delayAfterDraw,
                whiteBoardActivity.elements[lastElementIndex].poseBeforeDraw,
                whiteBoardActivity.elements[lastElementIndex].delayBetweenTwoSlide
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Starts the activity's own player; the passed player is not used
    private fun startMediaPlayer(player: MediaPlayer?) {

        mediaPlayer?.let {
            it.start()
        }
    }

    // Starts the activity's own player when isRecording2 is set; the passed player is not used
    private fun playIfSoundOn(player: MediaPlayer?) {
        if (isRecording2){
            mediaPlayer?.let {
                it.start()
            }
        }

    }

    /**
     * Turns an SVG resource or an image rectangle into path models with sampled points and visible
     * segments. With preview and isEditingMode both false it appends a new element; otherwise it
     * refreshes the path data of the element at editingIndex in place, and editing mode also
     * writes new bounds and timings there. The project is saved unless preview is true.
     */
    private fun addOrUpdateElement(editingIndex: Int, resName: String?, originalWidth: Int, originalHeight: Int, width: Int, height: Int, x: Int, y: Int, preview: Boolean, isEditingMode: Boolean, thumbPath: String? = "", imgPath: String = "", offSet: Int = 0, drawingSpeed: Long, delayAfterDraw: Long, poseBeforeDraw: Long, delayBetweenTwoSlide: Long) {

        try {
            val paths = ArrayList<Path>()
            val forCaptureArrPaint = ArrayList<Paint>()
            val arrayListOfPoints = ArrayList<PathModel>() // Path models of a new element

            // The SVG document is sized to width×height, so points come out in the element's own
            // pixels; anti-aliasing is switched on in each collected paint.
            if (imgPath.isEmpty()) {
                val mySVG: SVG = SVG.getFromResource(this@WhiteBoardActivity,
                    resources.getIdentifier(resName, "raw", packageName)
                )
                mySVG.setDocumentWidth(width.toFloat())
                mySVG.setDocumentHeight(height.toFloat())

                mySVG.renderToCanvas(object : Canvas() {
                    private val out = Matrix()

                    override fun drawPath(path: Path, paint: Paint) {
                        val pathNew = Path()
                        getMatrix(out)
                        path.transform(out, pathNew)
                        if (drawPath != path) {
                            drawPath = path
                            paths.add(pathNew)
                            paint.setAntiAlias(true)
                            forCaptureArrPaint.add(paint)
                        }
                    }
                })
            } else {
                // For an image, one transparent rectangle of the element's size gives points along
                // its outline without drawing a visible edge; playback uses those points to reveal
                // the picture.
                val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val paintImg = Paint(Paint.ANTI_ALIAS_FLAG)
                paintImg.color = Color.TRANSPARENT
                val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                val path = Path()
                path.addRoundRect(rectF, radii, Path.Direction.CW)
                paths.add(path)
                forCaptureArrPaint.add(paintImg)
            }

            for (m in 0 until paths.size) {

                val pathMeasure = PathMeasure(paths[m], false)
                val lstPoints = ArrayList<PointsDataModel>()
                val line = pathMeasure.length  // It will return length
                // Worked example: a path 500 long with drawingSpeed 250 gives step 2 and samples at
                // 0, 2, …, 498. If drawingSpeed is 0, step is infinite, so there is one segment
                // covering the whole path. If the path length is also 0, step is NaN and nothing
                // is sampled.
                val step = line / drawingSpeed.toFloat()
                val coordinate = FloatArray(2)
                val lstPathVisible = ArrayList<Path>()  // List of path segments visible on canvas

                var j=0
                run {
                    var i = 0f
                    // The number of samples is also capped at the path length in whole pixels: a
                    // path 500 long with drawingSpeed 1000 has step 0.5, so only 500 samples are
                    // taken and they cover 0 to 249.5.
                    while (i<line && j < pathMeasure.length.toInt()){
                        val path = Path()
                        pathMeasure.getPosTan(i, coordinate, null)  // gives coordinate at distance i
                        lstPoints.add(PointsDataModel(coordinate[0], coordinate[1]))

                        val v = i + step
                        pathMeasure.getSegment(i, v, path, true)  // segment from i to v is written into path
                        lstPathVisible.add(path)
                        i += step
                        j++
                    }

                }

                // A new element gets fresh PathModels that hold the full path, its segments, its
                // points and its paint.
                if (!preview && !isEditingMode) {

                    arrayListOfPoints.add(PathModel(paths[m], lstPathVisible, lstPoints, forCaptureArrPaint[m]))
                } else {                                            // preview or editing mode
                    // An existing element's path model m is refreshed in place. The element must
                    // already have at least m + 1 path models; otherwise the index error is caught
                    // at the end and the remaining paths are skipped.
                    if (editingIndex < slides[currentSlideIndex].lstElement.size) {
                        slides[currentSlideIndex].lstElement[editingIndex].lstOfPath[m].let {
                            it.path = paths[m]
                            it.lstPathSegment = lstPathVisible
                            it.lstPoints = lstPoints
                            it.paint = forCaptureArrPaint[m]

                        }
                    }
                }
            }
            if (!preview) {
                if (!isEditingMode) {
                    //here we are going to add a new element
                    slides[currentSlideIndex].lstElement.add(
                        ElementDataModel(
                            false, -1,
                            resName, height, width, originalWidth, originalHeight,
                            offSet, x, y, lstOfPath = arrayListOfPoints,
                            poseBeforeDraw = poseBeforeDraw,
                            drawingSpeed = drawingSpeed,
                            delayAfterDraw = delayAfterDraw,
                            delayBetweenTwoSlide = delayBetweenTwoSlide,
                            thumbPath = thumbPath ?: "",
                            imgPath = imgPath
                        )
                    )
                } else {
                    //here we are going to update old element
                    if (editingIndex < slides[currentSlideIndex].lstElement.size) {
                        // Editing writes the new bounds, position, files and timings, with width,
                        // height, x and y in canvas pixels.
                        slides[currentSlideIndex].lstElement[editingIndex].width = width
                        slides[currentSlideIndex].lstElement[editingIndex].height = height
                        slides[currentSlideIndex].lstElement[editingIndex].x = x
                        slides[currentSlideIndex].lstElement[editingIndex].y = y
                        slides[currentSlideIndex].lstElement[editingIndex].thumbPath=thumbPath ?: ""
                        slides[currentSlideIndex].lstElement[editingIndex].imgPath=imgPath
                        slides[currentSlideIndex].lstElement[editingIndex].offSetOfSticker=offSet

                        slides[currentSlideIndex].lstElement[editingIndex].poseBeforeDraw=poseBeforeDraw
                        slides[currentSlideIndex].lstElement[editingIndex].drawingSpeed=drawingSpeed
                        slides[currentSlideIndex].lstElement[editingIndex].delayAfterDraw=delayAfterDraw
                        slides[currentSlideIndex].lstElement[editingIndex].delayBetweenTwoSlide=delayBetweenTwoSlide

                    }
                }
                saveSlidesToProject()
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the path models of a text element from its glyph outlines. Depending on the flags it
     * refreshes an existing model (isExistingElement), creates a board sticker (isPlayback),
     * updates the element's size and position from board coordinates (drawOnCanvas) or appends a
     * new text element. Positions are canvas pixels, except with drawOnCanvas, where StartXPos and
     * StartYPos are board pixels.
     */
    private fun drawTextElement(
        slidePos: Int,
        elementPos: Int,
        text: String,
        textSize: Int,
        fontId: Int,
        textColor: Int,
        StartXPos: Int,
        StartYPos: Int,
        isExistingElement: Boolean,
        isPlayback: Boolean,
        speed: Int = 0,
        delay: Int = 0,
        drawOnCanvas: Boolean,
        isAddY: Boolean,
        clipPath: String? = null,
        drawingSpeedProgress: Long,
        delayAfterDraw: Long,
        poseBeforeDraw: Long,
        delayBetweenSlides: Long
    ) {
        try {
            val lstOfPath = ArrayList<PathModel>()
            val path = Path();
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.style = Paint.Style.FILL //making sure it os a fill style as if any other style is selected them it can also draw the stroke
            paint.textAlign = Paint.Align.LEFT
            paint.textSize = textSize.toFloat()
            paint.typeface = ResourcesCompat.getFont(this@WhiteBoardActivity, fontId)
            paint.color = textColor

            var lstPathModels = ArrayList<Path>()
            val cpstPaint = ArrayList<TextPaint>()
            // Empty text skips everything below, so it yields no paths, no sticker and no model.
            val bound: Rect = measureTextBounds(paint, text)

            if (text.length > 0) {
                val pathMeasure = PathMeasure()

                val fm = paint.fontMetrics;
                val height: Float = fm.descent - fm.ascent;
                var y: Float = 0f;
                // Each non-empty line is laid out under the previous one; empty lines are skipped
                // without moving y, so two lines with a blank line between them are drawn directly
                // one under the other.
                val lines: List<String> = text.split("\n")
                path.reset()
                for (line in lines) {
                    if (line.isNotEmpty()) {
                        val p = Path()
                        // Baseline placement: with ascent -40 and descent 10 the line height is
                        // 50, the first line's baseline is 50 - 40 / 3 ≈ 36.7 and the second's ≈
                        // 86.7.
                        y += height
                        paint.getTextPath(
                            line,
                            0,
                            line.length,
                            0f,
                            y + fm.ascent / 3,
                            p
                        );
                        path.addPath(p)
                    }
                }
                pathMeasure.setPath(path, false)

                //calculate the length of works with multiline text
                var totalPathLength = 0f
                // Adds up the lengths of all contours, since a PathMeasure measures one contour at
                // a time.
                do {
                    val currentPathLength = pathMeasure.length
                    totalPathLength += currentPathLength
                } while (pathMeasure.nextContour()) // pathMeasure.nextContour() moves forward to the next contour in the path, return false if there were no more contours.

                //for multiline text wise path creation
                pathMeasure.setPath(path, false);
                var contourCount = 0
                // One path per contour, that is per glyph outline; the loop ends when nextContour
                // reports no more, and totalPathLength only bounds the count from above.
                while (contourCount < totalPathLength.toInt()) {
                    val pathMultiLine = Path()
                    val currentPathLength = pathMeasure.length

                    // get the path for that particular contour and add it into array of list
                    pathMeasure.getSegment(0f, currentPathLength, pathMultiLine, true)
                    lstPathModels.add(pathMultiLine)
                    cpstPaint.add(paint)

                    if (!pathMeasure.nextContour()) break // pathMeasure.nextContour() moves forward to the next contour in the path, return false if there were no more contours.
                    contourCount++
                }

                //adding last path too which is measured above //means complete path
                lstPathModels.add(path)
                cpstPaint.add(paint)

                // The sticker bitmap is the measured text box widened by the descent, e.g. a
                // 300×100 box with descent 10 gives 310×100.
                var bitmapWidthFinal: Int = bound.width()
                var bitmapHeightFinal: Int = bound.height()
                bitmapWidthFinal += fm.descent.toInt()

                for (n in lstPathModels.indices) {
                    val path = lstPathModels[n]
                    var pathMeasure = PathMeasure(path, false)
                    var j: Float = 0.0f
                    var i = 0
                    var lstPointsDataModel = ArrayList<PointsDataModel>()
                    val lstPathSegments = ArrayList<Path>()

                    val pathLength = pathMeasure.length
                    // Segment length per step: a contour 200 long with drawingSpeedProgress 50
                    // gives 4, so 50 segments.
                    val segment = pathLength / drawingSpeedProgress
                    // As in addOrUpdateElement, no more samples are taken than the contour's
                    // length in whole pixels.
                    while (j < pathLength && i < pathMeasure.length.toInt()) {
                        val path = Path()

                        val coordinates = FloatArray(2)
                        pathMeasure.getPosTan(j, coordinates, null)
                        val currentPosition0 = coordinates[0]
                        val currentPosition1 = coordinates[1]
                        val pointsDataModel =
                            PointsDataModel(currentPosition0, currentPosition1)
                        lstPointsDataModel.add(pointsDataModel)
                        pathMeasure.getSegment(j, j + segment, path, true)
                        j += segment
                        lstPathSegments.add(path)
                        i++
                    }
                    // After the loop j has already reached the path length, and one more step is
                    // added. For a length of 300 and a step of 3, j ends at 303, and that amount
                    // is added to accumulatedPathLength.
                    j += segment
                    if (isPlayback) {
                        accumulatedPathLength += j.toLong()
                    }

                    // An existing element gets its path model n replaced in place. The stored
                    // element must already hold as many path models as this text yields, contours
                    // plus the whole path, which is the case while text and font are unchanged;
                    // otherwise the index error ends the method through the outer catch.
                    if (isExistingElement || drawOnCanvas) {
                        if (slides[slidePos].lstElement.isNotEmpty() && (slides[slidePos].lstElement[elementPos].lstOfPath.isNotEmpty())) {
                            slides[slidePos].lstElement[elementPos].lstOfPath[n].path =
                                lstPathModels[n]
                            slides[slidePos].lstElement[elementPos].lstOfPath[n].lstPathSegment =
                                lstPathSegments
                            slides[slidePos].lstElement[elementPos].lstOfPath[n].paint =
                                cpstPaint[n]
                            slides[slidePos].lstElement[elementPos].lstOfPath[n].lstPoints =
                                lstPointsDataModel
                        }
                    } else {
                        lstOfPath.add(
                            PathModel(
                                path = lstPathModels[n],
                                lstPathSegment = lstPathSegments,
                                lstPoints = lstPointsDataModel,
                                paint = cpstPaint[n]
                            )
                        )
                    }
                }
                val storageBitmapPos: String
                // Only isPlayback makes a sticker; its bitmap is the whole-text path drawn at the
                // measured size.
                if (isPlayback) {
                    val bitmap = Bitmap.createBitmap(
                        bitmapWidthFinal,
                        bitmapHeightFinal,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    canvas.drawPath(lstPathModels[lstPathModels.size - 1], paint)
                    try {
                        // canvasViewWidth and canvasViewHeight are IntentKeys.boardWidth and
                        // boardHeight under other import names, so this recomputes the shared
                        // board size, here from panelTwo instead of shareIcon.
                        if (projectData!!.canvasWidth > projectData!!.canvasHeight) {
                            canvasViewWidth =
                                binding.panelTwo.width
                            canvasViewHeight =
                                (canvasViewWidth * projectData!!.canvasHeight) / projectData!!.canvasWidth
                        } else if (projectData!!.canvasHeight > projectData!!.canvasWidth) {
                            canvasViewHeight = binding.panelTwo.height
                            canvasViewWidth =
                                ((binding.panelTwo.height * projectData!!.canvasWidth) / projectData!!.canvasHeight)
                        } else {
                            canvasViewWidth =
                                binding.panelTwo.width
                            canvasViewHeight =
                                ((canvasViewWidth * projectData!!.canvasHeight) / projectData!!.canvasWidth)
                        }

                        // scaledWidth and scaledHeight are IntentKeys.stickerWidth and
                        // stickerHeight; a 600 px wide text bitmap on a 900 px board for a 1920
                        // canvas gives 600 * 900 / 1920 = 281 px.
                        scaledWidth =
                            ((canvasViewWidth * bitmap.width) / projectData!!.canvasWidth)
                        scaledHeight =
                            ((canvasViewHeight * bitmap.height) / projectData!!.canvasHeight)

                        // The height is raised to at least the minStickerSize dimension; the width
                        // is not adjusted with it.
                        if (scaledHeight < resources.getDimension(R.dimen.minStickerSize).toInt()
                        ) {
                            scaledHeight = resources.getDimension(R.dimen.minStickerSize).toInt()
                        }

                        val lp = RelativeLayout.LayoutParams(canvasViewWidth, canvasViewHeight)
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                        binding.panelFive.layoutParams = lp
                        isSizeLocked = false

                        val sticker = StickerImageView(
                            context = this@WhiteBoardActivity,
                            bitmapWidth = bitmap.width, bitmapHeight = bitmap.height,
                            width =scaledWidth , height = scaledHeight
                        ) {
                            onStickerEvent(
                                this@WhiteBoardActivity,
                                it
                            )
                        }

                        sticker.setStickerViewHeightWidthOriginal(scaledWidth, scaledHeight)
                        sticker.setControlItemsHidden(false)
                        sticker.isTextSticker(true)
                        sticker.setStickerClickListener( object:StickerClickListener{
                            override fun onStickerClick(stickerView: StickerView) {
                                showOnlyStickerControls(stickerView)
                            }
                            override fun onStickerTouched(clickedSticker: StickerView) {
                                //enable clicked sticker
                                for (tag in stickerViews) {
                                    if (tag == clickedSticker) {
                                        clickedSticker.setControlItemsHidden(false)
                                    } else {
                                        tag.setControlItemsHidden(true)
                                    }
                                }
                            }
                        })

                        // Canvas position converted to board pixels with the same ratios as the
                        // size.
                        sticker.x = (canvasViewWidth.toFloat() * StartXPos) / projectData!!.canvasWidth
                        sticker.y = (canvasViewHeight.toFloat() * StartYPos) / projectData!!.canvasHeight
                        sticker.setImageBitmap(bitmap)
                        // tag key -1 holds the sticker's index in the element list
                        sticker.setTag(-1, elements.size)
                        sticker.setListener(object : StickerRemoveListener {
                            // Like the image sticker's handler: hides controls, saves the slide
                            // thumbnail and shows the controls again; the text position is written
                            // back later by redrawElements.
                            override fun onStickerActionEnd() {
                                isElementSelected = true
                                for (tag in stickerViews) {
                                    tag.setControlItemsHidden(true)
                                }
                                val data: SlideDataModel = slides[slidePos]
                                data.thumbPath = saveBitmap(
                                    getViewBitmap(binding.rlSlideThumb)!!,
                                    File(
                                        filesDir,
                                        File(projectData!!.projectName, slidePos.toString()).path
                                    ).path,
                                    "slide$slidePos"
                                )
                                slideAdapter?.refreshItem(slidePos)
                                for (tag in stickerViews) {
                                    tag.setControlItemsHidden(false)
                                }
                            }

                            // Opens TextActivity to edit this text, passing the board size, the
                            // slide background, the text, colour, font and the size scaled to
                            // board pixels: textSize 100 on a 900 px board for a 1920 canvas gives
                            // 46. The sticker is kept in selectedSticker for the result.
                            override fun onEditTouched() {
                                try {
                                    selectedSticker = sticker
                                    val elementPos: Int = stickerViews.indexOf(sticker)
                                    val fontSize =
                                        ((canvasViewWidth * elements[elementPos].textSize) / projectData!!.canvasWidth)
                                    startActivityForResult(
                                        Intent(this@WhiteBoardActivity, TextActivity::class.java)
                                            .putExtra(
                                                canvasSizeKey(),
                                                "$canvasViewWidth:$canvasViewHeight"
                                            )
                                            .putExtra(
                                                bgColorKey(),
                                                slides[slidePos].bgColor
                                            )
                                            .putExtra(bgPathKey(), slides[slidePos].bgPath)
                                            .putExtra(textKey(), text)
                                            .putExtra(textColorKey(), textColor)
                                            .putExtra(textSizeKey(), fontSize)
                                            .putExtra(fontIdKey(), fontId),
                                        requestCodeText
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // The index comes from tag key -1, set to elements.size when the
                            // sticker was made; that index is removed from stickerViews, elements
                            // and the slide, and the whole slide is rebuilt afterwards so the tags
                            // match positions again.
                            override fun onStickerRemoved(mainStickerDeleted: StickerView) {
                                binding.panelFourteen.visibility = View.GONE
                                mainStickerDeleted.setControlItemsHidden(true)

                                val pos = sticker.getTag(-1) as Int
                                val deletedFile = File(elements[pos].thumbPath)
                                if (deletedFile.exists()) {
                                    deletedFile.delete()
                                }
                                stickerViews.removeAt(pos)
                                elements.removeAt(pos)
                                slides[slidePos].lstElement.removeAt(pos)

                                for (tag in stickerViews) {
                                    tag.setControlItemsHidden(true)
                                }
                                val data: SlideDataModel = slides[slidePos]
                                data.thumbPath = saveBitmap(
                                    getViewBitmap(binding.rlSlideThumb)!!,
                                    File(
                                        filesDir,
                                        File(projectData!!.projectName, slidePos.toString()).path
                                    ).path,
                                    "slide$slidePos"
                                )
                                slideAdapter?.refreshItem(slidePos)

                                for (tag in stickerViews) {
                                    tag.setControlItemsHidden(false)
                                }
                                saveSlidesToProject()
                                resetAndDrawSlide(slidePos)
                                binding.panelFive.removeAllViews()
                                stickerViews.clear()
                                elements.clear()
                                for (count in slides[slidePos].lstElement.indices) {
                                    if (slides[slidePos].lstElement[count].isText) {
                                        drawTextElement(
                                            slidePos,
                                            count,
                                            slides[slidePos].lstElement[count].text,
                                            slides[slidePos].lstElement[count].textSize,
                                            slides[slidePos].lstElement[count].fontId,
                                            slides[slidePos].lstElement[count].textColor,
                                            slides[slidePos].lstElement[count].x,
                                            slides[slidePos].lstElement[count].y,
                                            true,
                                            true,
                                            drawOnCanvas = false,
                                            isAddY = slides[slidePos].lstElement[count].isAddY,
                                            drawingSpeedProgress = slides[slidePos].lstElement[count].drawingSpeed,
                                            delayAfterDraw = slides[slidePos].lstElement[count].delayAfterDraw,
                                            poseBeforeDraw = slides[slidePos].lstElement[count].poseBeforeDraw,
                                            delayBetweenSlides = slides[slidePos].lstElement[count].delayBetweenTwoSlide
                                        )
                                    } else {
                                        addStickerElement(
                                            slidePos,
                                            slides[slidePos].lstElement[count].rawName,
                                            slides[slidePos].lstElement[count].width,
                                            slides[slidePos].lstElement[count].height,
                                            slides[slidePos].lstElement[count].x,
                                            slides[slidePos].lstElement[count].y,
                                            true,
                                            slides[slidePos].lstElement[count].imgPath,
                                            slides[slidePos].lstElement[count].offSetOfSticker,
                                            slides[slidePos].lstElement[count].drawingSpeed,
                                            slides[slidePos].lstElement[count].delayAfterDraw,
                                            slides[slidePos].lstElement[count].poseBeforeDraw,
                                            slides[slidePos].lstElement[count].delayBetweenTwoSlide
                                        )
                                    }
                                }
                            }
                        })
                        binding.panelFive.addView(sticker)
                        stickerViews.add(sticker)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The text bitmap is saved in the slide's folder, named after its index in
                    // elements.
                    val shareFile = File(
                        File(
                            filesDir,
                            projectData?.projectName ?: "Project ${System.currentTimeMillis()}"
                        ).path, slidePos.toString()
                    )

                    storageBitmapPos =
                        saveBitmap(
                            bitmap,
                            shareFile.path,
                            elements.size.toString()
                        )
                    try {
                        // The board-side model keeps the sticker's size and its position in board
                        // pixels.
                        elements.add(
                            ElementDataModel(
                                true,
                                elementPos,
                                rawName = null,
                                scaledHeight,
                                scaledWidth,
                                scaledWidth,
                                scaledHeight,
                                x = (((StartXPos) * canvasViewWidth) / projectData!!.canvasWidth),
                                y = (((StartYPos) * canvasViewHeight) / projectData!!.canvasHeight),
                                text = text,
                                textSize = textSize,
                                textColor = textColor,
                                fontId = fontId,
                                thumbPath = storageBitmapPos,
                                isAddY = isAddY,
                                drawingSpeed = drawingSpeedProgress,
                                delayAfterDraw = delayAfterDraw,
                                poseBeforeDraw = poseBeforeDraw,
                                delayBetweenTwoSlide = delayBetweenSlides
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The slide thumbnail is captured after layout so it includes the new sticker.
                    binding.rlSlideThumb.post {
                        val data = slides[slidePos]

                        data?.thumbPath = saveBitmap(
                            getViewBitmap(binding.rlSlideThumb)!!,
                            File(
                                File(
                                    filesDir,
                                    projectData?.projectName ?: "Project ${System.currentTimeMillis()}"
                                ).path, slidePos.toString()
                            ).path,
                            "slide$slidePos"
                        )
                        slideAdapter?.refreshItem(slidePos)
                    }
                } else {
                    // Without a sticker, the stored thumbnail path comes from clipPath, or is
                    // empty.
                    storageBitmapPos = clipPath ?: ""
                }
                // Converts the board position back to canvas pixels: x 450 on a 900 px board for a
                // 1920 canvas gives 960. The board size must already be set, because a 0 divisor
                // throws and the outer catch then skips the update.
                if (drawOnCanvas) {
                    slides[slidePos].lstElement[elementPos].thumbPath = storageBitmapPos
                    slides[slidePos].lstElement[elementPos].textSize = textSize
                    slides[slidePos].lstElement[elementPos].x =
                        (projectData!!.canvasWidth * StartXPos) / canvasViewWidth
                    slides[slidePos].lstElement[elementPos].y =
                        (projectData!!.canvasHeight * StartYPos) / canvasViewHeight
                    saveSlidesToProject()
                } else if (!isExistingElement) {
                    binding.rlSlideThumb.post {
                        val data = slides[slidePos]
                        data?.thumbPath = saveBitmap(
                            getViewBitmap(binding.rlSlideThumb)!!,
                            File(
                                File(
                                    filesDir,
                                    projectData?.projectName ?: "Project ${System.currentTimeMillis()}"
                                ).path, slidePos.toString()
                            ).path,
                            "slide$slidePos"
                        )
                        slideAdapter?.refreshItem(slidePos)
                    }
                    slides[slidePos].lstElement
                        .add(
                            ElementDataModel(
                                true,
                                elementPos,
                                rawName = null,
                                100,
                                100,
                                x = StartXPos,
                                y = StartYPos,
                                text = text,
                                textSize = textSize,
                                textColor = textColor,
                                fontId = fontId,
                                thumbPath = storageBitmapPos,
                                isAddY = isAddY,
                                lstOfPath = lstOfPath,
                                drawingSpeed = drawingSpeedProgress,
                                delayAfterDraw = delayAfterDraw,
                                poseBeforeDraw = poseBeforeDraw,
                                delayBetweenTwoSlide = delayBetweenSlides
                            )
                        )
                    saveSlidesToProject()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Draws slide f step by step for the all-slides chain, composing each frame and handing a copy
     * to videoEncoder; when isRecording2 is off it only resets to slide 0. Elements are drawn one
     * after another, each after a pause of poseBeforeDraw, and an empty slide shows its background
     * for 2 s before its transition starts.
     */
    fun playSlide(f: Int) {
        if (!isRecording2) {
            try {
                pendingRunnable?.let { handler.removeCallbacks(it) }
                countDownTimer?.cancel()
                // With the chain stopped, the board returns to slide 0 and the step state is
                // cleared.
                currentSlideIndex = 0
                canvas?.let { drawSlideBackground(0, it) }
                selectedElement = 0
                drawBitmap = null

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // Step 1: Create bitmap
        try {
            // Each slide starts on an empty canvas-size bitmap; element paths are drawn on it in
            // element-local coordinates and it is placed at the element's x and y when frames are
            // composed.
            projectData?.let {
                canvasBitmap = Bitmap.createBitmap(it.canvasWidth, it.canvasHeight, Bitmap.Config.ARGB_8888)
                canvas = Canvas(canvasBitmap!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Step 2: Safe element access
        val hasElements = try {
            // An index past the end prints the exception and ends the method.
            slides[f].lstElement.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (hasElements) {
            var handBitmap: Bitmap? = null
            val backgroundPaint: Paint
            try {
                // The stroke paint is black for SVG elements and transparent for images, whose
                // picture is revealed separately.
                isTextElement = slides[f].lstElement[currentStep].isText
                backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    strokeWidth = 1.3f
                    color = if (slides[f].lstElement[currentStep].imgPath.isEmpty()) Color.BLACK else Color.TRANSPARENT
                    style = Paint.Style.STROKE
                }

                // Step 3: Safe hand bitmap load
                handBitmap = projectData?.let { BitmapFactory.decodeResource(getResources(), it.handId) }

            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            // Step 4: Scale hand bitmap
            try {
                if (handBitmap != null) {
                    // The hand image is scaled to the canvas's shorter side: on a 1080×1920 canvas
                    // a 200×300 hand becomes 1080×1620, and on a landscape canvas it takes the
                    // canvas height with a proportional width.
                    handBitmap = if (projectData!!.canvasWidth < projectData!!.canvasHeight) {
                        Bitmap.createScaledBitmap(handBitmap, projectData!!.canvasWidth, (projectData!!.canvasWidth * handBitmap.getHeight()) / handBitmap.getWidth(), true)
                    } else {
                        Bitmap.createScaledBitmap(handBitmap, (projectData!!.canvasHeight * handBitmap.getWidth()) / (handBitmap.getHeight()), projectData!!.canvasHeight, true)

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var j: Int
            var k: Int
            var i: Int
            // Step 5: Path and segment counters
            try {
                // j indexes path models and k segments within path j in the segment phase, and i
                // indexes path models in the whole-path phase. The runnable captures these locals,
                // so each run continues where the last one stopped.
                j = 0
                k = 0
                i = 0 // Step 6: Timer loop
                val runnable = object : Runnable {
                    override fun run() {
                        // When isRecording2 is off, the chain stops and currentStep and
                        // previewBitmap2 are reset for the next run.
                        if (!isRecording2) {
                            handler.removeCallbacks(this)
                            selectedElement = 0
                            drawBitmap = null
                            return
                        }
                        // ----- PATH SEGMENTS, ONE STEP PER TICK -----
                        if (j < slides[f].lstElement[selectedElement].lstOfPath.size) {
                            if (k < slides[f].lstElement[selectedElement].lstOfPath[j].lstPathSegment.size
                                && k < slides[f].lstElement[selectedElement].lstOfPath[j].lstPoints.size
                            ) {
                                // Only a one-slide preview recolours the segment with the path's
                                // own colour; otherwise the colour chosen when the slide started
                                // is kept.
                                if (isPlaying) {
                                    backgroundPaint.color =
                                        slides[f].lstElement[selectedElement].lstOfPath[j].paint?.color
                                            ?: Color.BLACK
                                }
                                // Draw frame path
                                frameCanvas?.drawPath(
                                    slides[f].lstElement[selectedElement].lstOfPath[j].lstPathSegment[k],
                                    backgroundPaint
                                )

                                // Reveal the element image up to the current point
                                if (slides[f].lstElement[selectedElement].imgPath.isNotEmpty()) {
                                    // Image reveal: the scaled picture is cropped from its
                                    // top-left corner to the current point and drawn, so at point
                                    // (120, 80) a 120×80 part shows. Points with a coordinate of 0
                                    // or less are skipped because a crop needs a positive size.
                                    try {
                                        val point = slides[f].lstElement[selectedElement].lstOfPath[j].lstPoints[k]
                                        if (point.x > 0 && point.y > 0) {
                                            val imagePath = BitmapFactory.decodeFile(slides[f].lstElement[selectedElement].imgPath)
                                            val scaled = Bitmap.createScaledBitmap(
                                                imagePath,
                                                slides[f].lstElement[selectedElement].width,
                                                slides[f].lstElement[selectedElement].height,
                                                true
                                            )
                                            frameCanvas?.drawBitmap(
                                                Bitmap.createBitmap(scaled, 0, 0, point.x.toInt(), point.y.toInt()),
                                                Matrix(),
                                                Paint()
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // Compose canvas
                                val baseBitmap = projectData?.let {
                                    Bitmap.createBitmap(
                                        it.canvasWidth,
                                        it.canvasHeight,
                                        Bitmap.Config.ARGB_8888
                                    )
                                }
                                val canvas1 = baseBitmap?.let { Canvas(it) }

                                // Draw the current slide
                                if (canvas1 != null) {
                                    redrawCanvasSlide(currentSlideIndex, canvas1)

                                    // Draw previous drawing if exists
                                    if (pendingBitmap != null) canvas1.drawBitmap(pendingBitmap!!, 0f, 0f, null)
                                    canvasBitmap?.let { canvas1.drawBitmap(it, slides[f].lstElement[currentStep].x.toFloat(), slides[f].lstElement[currentStep].y.toFloat(), null) }

                                    // Draw hand bitmap if available
                                    try {
                                        handBitmap?.let { hand ->
                                            canvas1.drawBitmap(hand, slides[f].lstElement[selectedElement].lstOfPath[j].lstPoints[k].x + slides[f].lstElement[selectedElement].x, slides[f].lstElement[currentStep].lstOfPath[j].lstPoints[k].y + slides[f].lstElement[currentStep].y, null)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                binding.shareIcon.setImageBitmap(baseBitmap)

                                if (baseBitmap != null) {
                                    val conf = baseBitmap.config
                                    if (conf != null) {
                                        // A copy with the same config is queued; in plain playback
                                        // videoEncoder is null and nothing is queued.
                                        videoEncoder?.queueFrame(baseBitmap.copy(conf, false))
                                    }
                                }
                                // Move to next point
                                k++
                            } else {
                                // Next path
                                j++
                                k = 0
                            }
                            // drawingSpeed serves twice: it set how many segments each path was
                            // cut into, and here it is the value given to the timer for the next
                            // step.
                            val drawingSpeed = slides[f].lstElement[selectedElement].drawingSpeed

                            recordTimer = RunnableTimer(this@WhiteBoardActivity, drawingSpeed).start()
                        }

                        // ----- WHOLE PATHS, ONE PER TICK -----
                        else if (i < slides[f].lstElement[selectedElement].lstOfPath.size) {
                            if (isPlaying) i = slides[f].lstElement[selectedElement].lstOfPath.size - 1
                            if (!isPlaying) {
                                val fallbackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                    strokeWidth = 1.5f
                                    style = Paint.Style.STROKE
                                    color = slides[f].lstElement[selectedElement].lstOfPath[i].paint?.color ?: Color.BLACK
                                }
                                slides[f].lstElement[selectedElement].lstOfPath[i].path?.let {
                                    frameCanvas?.drawPath(it, fallbackPaint)
                                }

                            }

                            slides[f].lstElement[selectedElement].lstOfPath[i].paint?.let { pathPaint ->
                                slides[f].lstElement[selectedElement].lstOfPath[i].path?.let {
                                    frameCanvas?.drawPath(it, pathPaint)
                                }
                            }

                            // Draw element image
                            if (slides[f].lstElement[selectedElement].imgPath.isNotEmpty()) {
                                try {
                                    val imagePath = BitmapFactory.decodeFile(slides[f].lstElement[selectedElement].imgPath)
                                    val scaled = Bitmap.createScaledBitmap(
                                        imagePath,
                                        slides[f].lstElement[selectedElement].width,
                                        slides[f].lstElement[selectedElement].height,
                                        true
                                    )
                                    frameCanvas?.drawBitmap(scaled, Matrix(), Paint())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            val baseBitmap = projectData?.let {
                                Bitmap.createBitmap(
                                    it.canvasWidth,
                                    it.canvasHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                            }
                            val canvas1 = baseBitmap?.let { Canvas(it) }

                            if (canvas1 != null) {
                                redrawCanvasSlide(currentSlideIndex, canvas1)
                                if (pendingBitmap != null) canvas1.drawBitmap(pendingBitmap!!, 0f, 0f, null)
                                canvas1.drawBitmap(canvasBitmap!!, slides[f].lstElement[currentStep].x.toFloat(), slides[f].lstElement[currentStep].y.toFloat(), null)
                            }

                            try {
                                // Draw hand bitmap if needed
                                if (!isPlaying) {
                                    // The hand sits at the path's first point in this phase.
                                    handBitmap?.let { hand ->
                                        canvas1?.drawBitmap(hand, slides[f].lstElement[selectedElement].lstOfPath[i].lstPoints[0].x + slides[f].lstElement[selectedElement].x, slides[f].lstElement[currentStep].lstOfPath[i].lstPoints[0].y + slides[f].lstElement[currentStep].y, null)
                                    }
                                }

                                binding.shareIcon.setImageBitmap(baseBitmap)

                                if (baseBitmap != null) {
                                    val conf = baseBitmap.config
                                    if (conf != null) {
                                        videoEncoder?.queueFrame(baseBitmap.copy(conf, false))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            i++
                            val drawingSpeed = slides[f].lstElement[selectedElement].drawingSpeed
                            recordTimer = RunnableTimer(this@WhiteBoardActivity, drawingSpeed).start()
                        }

                        // ----- END OF ELEMENT -----
                        else {
                            // End of element: builds the finished element's layer, shows and
                            // queues it, then moves on to the next element or ends the slide.
                            var temBitmap = projectData?.let {
                                Bitmap.createBitmap(
                                    it.canvasWidth,
                                    projectData!!.canvasHeight,
                                    Bitmap.Config.ARGB_8888
                                )
                            }

                            val layerBitmap = projectData?.let {
                                Bitmap.createBitmap(it.canvasWidth, projectData!!.canvasHeight, Bitmap.Config.ARGB_8888)
                            }
                            val canvas1 = layerBitmap?.let {
                                Canvas(
                                    it
                                )
                            }

                            // In a one-slide preview the layer is simply the current composite.
                            if (isPlaying) {
                                if (canvas1 != null) {
                                    redrawCanvasSlide(currentSlideIndex, canvas1)
                                    if (pendingBitmap != null) canvas1.drawBitmap(pendingBitmap!!, 0f, 0f, null)
                                    canvas1.drawBitmap(canvasBitmap!!, slides[f].lstElement[currentStep].x.toFloat(), slides[f].lstElement[currentStep].y.toFloat(), null)
                                }
                                temBitmap = layerBitmap
                            } else {
                                // Otherwise the element is redrawn in full on a clear layer: every
                                // segment with a stroke scaled by height / originalHeight, so
                                // height 300 over originalHeight 150 gives 3 px, then each full
                                // path with its own paint and the picture if there is one.
                                canvas1?.drawColor(Color.TRANSPARENT)

                                for (m in 0 until slides[f].lstElement[selectedElement].lstOfPath.size) {

                                    val customPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                        try {
                                            strokeWidth = (slides[f].lstElement[selectedElement].height * 1.5f) / slides[f].lstElement[selectedElement].originalHeight

                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        style = Paint.Style.STROKE
                                        color = slides[f].lstElement[selectedElement].lstOfPath[m].paint!!.color
                                    }

                                    for (n in 0 until slides[f].lstElement[selectedElement].lstOfPath[m].lstPathSegment.size) {
                                        canvas1?.drawPath(slides[f].lstElement[selectedElement].lstOfPath[m].lstPathSegment[n], customPaint)
                                    }

                                    canvas1?.drawPath(slides[f].lstElement[selectedElement].lstOfPath[m].path!!, slides[f].lstElement[selectedElement].lstOfPath[m].paint!!)

                                    if (slides[f].lstElement[selectedElement].imgPath.isNotEmpty()) {
                                        try {
                                            val imagePath = BitmapFactory.decodeFile(slides[f].lstElement[selectedElement].imgPath)
                                            val scaled = Bitmap.createScaledBitmap(
                                                imagePath,
                                                slides[f].lstElement[selectedElement].width,
                                                slides[f].lstElement[selectedElement].height,
                                                true
                                            )
                                            canvas1?.drawBitmap(scaled, Matrix(), Paint())
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }

                                // The layer is then placed over the background and finished
                                // elements in temBitmap, at the element's x and y.
                                val finalCanvas = Canvas(temBitmap!!)

                                redrawCanvasSlide(f, finalCanvas)
                                if (pendingBitmap != null) finalCanvas.drawBitmap(pendingBitmap!!, 0f, 0f, null)
                                layerBitmap?.let { finalCanvas.drawBitmap(it, slides[f].lstElement[currentStep].x.toFloat(), slides[f].lstElement[currentStep].y.toFloat(), null) }
                            }

                            // Encode frame
                            if (temBitmap != null) {
                                binding.shareIcon.setImageBitmap(temBitmap)
                                temBitmap.config?.let { conf ->
                                    videoEncoder?.queueFrame(temBitmap.copy(conf, false))
                                }
                            }

                            // More elements left: the composite becomes pendingBitmap for the next
                            // element, and the finished element's delayAfterDraw is handed to
                            // SlideAdvanceTimer.
                            if (selectedElement < slides[currentSlideIndex].lstElement.size - 1) {
                                selectedElement++
                                drawBitmap = temBitmap
                                val delayAfterDraw = slides[f].lstElement[selectedElement - 1].delayAfterDraw
                                endDelayTimer = SlideAdvanceTimer(this@WhiteBoardActivity, delayAfterDraw).start()
                            } else {
                                // Last element: the slide's transition is loaded with a
                                // DelayedSlideAdvanceListener for f and started on shareIcon after
                                // the last element's delayAfterDraw.
                                slideAnimation = AnimationUtils.loadAnimation(this@WhiteBoardActivity, slides[currentSlideIndex].animType)
                                slideAnimation?.setAnimationListener(DelayedSlideAdvanceListener(this@WhiteBoardActivity, f))

                                handler.postDelayed({
                                    binding.shareIcon.startAnimation(slideAnimation)
                                }, slides[f].lstElement[selectedElement].delayAfterDraw)
                            }
                            // Removes any queued copy of this runnable; later steps come only from
                            // the timers started above.
                            handler.removeCallbacks(this)
                        }
                    }
                }

                // Stored so the stop paths can remove it from handler.
                pendingRunnable = runnable

                // Pause before drawing: for poseBeforeDraw ms, each tick queues the static
                // composite so the video holds still. The number of frames depends on how often
                // onTick actually runs, not on the 1 ms interval. onFinish posts pendingRunnable.
                endDelayTimer = object : CountDownTimer(slides[f].lstElement[currentStep].poseBeforeDraw, 1) {
                    override fun onTick(millisUntilFinished: Long) {

                        val temBitmap = projectData?.let {
                            Bitmap.createBitmap(
                                it.canvasWidth,
                                it.canvasHeight,
                                Bitmap.Config.ARGB_8888
                            )
                        }

                        val canvas1 = temBitmap?.let { Canvas(it) }

                        if (canvas1 != null) {
                            redrawCanvasSlide(currentSlideIndex, canvas1)
                            if (pendingBitmap != null) canvas1.drawBitmap(pendingBitmap!!, 0f, 0f, null)
                            canvas1.drawBitmap(canvasBitmap!!, slides[f].lstElement[currentStep].x.toFloat(), slides[f].lstElement[currentStep].y.toFloat(), null)
                        }

                        try {

                            if (temBitmap != null) {
                                val conf = temBitmap.config
                                if (conf != null) {
                                    videoEncoder?.queueFrame(temBitmap.copy(conf, false))
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFinish() {
                        pendingRunnable?.let { handler.post(it) }
                    }
                }.start()

            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

        } else {
            // Step 7: Handle empty element list with delay
            try {
                // Empty slide: its background is drawn and held for 2000 ms.
                drawSlideBackground(f, canvas!!)
                countDownTimer = object : CountDownTimer(2000L, 1) {
                    // While the chain runs, each tick queues the background as a frame; once
                    // isRecording2 is off, a tick drops pending steps and draws slide 0 instead.
                    override fun onTick(millisUntilFinished: Long) {
                        if (!isRecording2) {
                            pendingRunnable?.let {
                                handler.removeCallbacks(it)
                            }
                            endDelayTimer?.cancel()
                            currentSlideIndex = 0
                            redrawCanvasSlide(currentSlideIndex, frameCanvas!!)
                            selectedElement = 0
                            drawBitmap = null
                        } else {
                            canvasBitmap!!.config?.let { conf ->
                                videoEncoder?.queueFrame(canvasBitmap!!.copy(conf, false))
                            }

                        }
                    }

                    // When the 2 s end, the transition plays with a SlideAdvanceListener.
                    override fun onFinish() {
                        slideAnimation = AnimationUtils.loadAnimation(this@WhiteBoardActivity, slides[currentSlideIndex].animType)
                        slideAnimation?.setAnimationListener(SlideAdvanceListener(this@WhiteBoardActivity))
                        binding.shareIcon.startAnimation(slideAnimation)
                    }
                }.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Confirms the animation panel: the pick was already written into the slide by onAnimSelected,
     * so it is copied into animType, saved, and the panel closed.
     */
    private fun refreshSlideAnimation() {
        animType = slides[currentSlideIndex].animType
        saveSlidesToProject()
        hideEditorViews()
        binding.panelFifteen.visibility = View.VISIBLE
        binding.pasteIcon.visibility = View.VISIBLE
    }

    private fun onStickerViewChanged(view: StickerView) {
        updateStickerControls()
    }

    /**
     * Confirms the colour picker: the colour becomes the slide background, any background image is
     * dropped, the project is saved and the thumbnail retaken with sticker controls hidden.
     */
    private fun saveSlideThumbnail() {
        hideEditorViews()
        binding.panelFifteen.visibility = View.VISIBLE
        binding.pasteIcon.visibility = View.VISIBLE

        slides[currentSlideIndex].bgPath = ""
        slides[currentSlideIndex].bgColor = binding.colorPicker.color
        saveSlidesToProject()

        val hideIterator: MutableIterator<*> = stickerViews.iterator()

        while (hideIterator.hasNext()) {
            (hideIterator.next() as StickerImageView).setControlItemsHidden(true)
        }
        val thumbView = binding.rlSlideThumb
        slides[currentSlideIndex].thumbPath =
            saveBitmap(
                captureViewBitmap(thumbView)!!,
                File(
                    filesDir,
                    File(
                        (projectData?.projectName ?: ("Project " + System.currentTimeMillis())),
                        currentSlideIndex.toString()
                    ).path
                ).path, "slide$currentSlideIndex"
            )
        slideAdapter?.refreshItem(currentSlideIndex)
        val showIterator: MutableIterator<*> = stickerViews.iterator()

        while (showIterator.hasNext()) {
            (showIterator.next() as StickerImageView).setControlItemsHidden(false)
        }
    }

    // Saves the thumbnail of the given slide, naming the folder after the current time when the project has no name.
    private fun saveSlideThumbnailAt(slideIndex: Int) {
        val hideIterator: MutableIterator<*> = stickerViews.iterator()

        while (hideIterator.hasNext()) {
            (hideIterator.next() as StickerImageView).setControlItemsHidden(true)
        }
        val thumbView = binding.rlSlideThumb
        slides[slideIndex].thumbPath =
            saveBitmap(
                captureViewBitmap(thumbView)!!,
                File(
                    filesDir,
                    File(
                        (projectData?.projectName ?: ("Project " + System.currentTimeMillis())),
                        slideIndex.toString()
                    ).path
                ).path, "slide$slideIndex"
            )
        slideAdapter?.refreshItem(slideIndex)
        val showIterator: MutableIterator<*> = stickerViews.iterator()

        while (showIterator.hasNext()) {
            (showIterator.next() as StickerImageView).setControlItemsHidden(false)
        }
    }

    // Saves the thumbnail of the given slide inside the folder of the loaded project.
    private fun saveProjectThumbnailAt(slideIndex: Int) {
        val hideIterator: MutableIterator<*> = stickerViews.iterator()

        while (hideIterator.hasNext()) {
            (hideIterator.next() as StickerImageView).setControlItemsHidden(true)
        }
        val thumbView = binding.rlSlideThumb
        slides[slideIndex].thumbPath =
            saveBitmap(
                captureViewBitmap(thumbView)!!,
                File(
                    filesDir,
                    File(
                        projectData!!.projectName,
                        slideIndex.toString()
                    ).path
                ).path, "slide$slideIndex"
            )
        slideAdapter?.refreshItem(slideIndex)
        val showIterator: MutableIterator<*> = stickerViews.iterator()

        while (showIterator.hasNext()) {
            (showIterator.next() as StickerImageView).setControlItemsHidden(false)
        }
    }

    /**
     * Same capture as saveSlideThumbnailAt, for the current slide, with the thumbnail path
     * assigned inside apply on the slide object.
     */
    private fun generateSlideThumb() {
        for (stickerView in stickerViews) {
            stickerView.setControlItemsHidden(true)
        }
        slides[currentSlideIndex].apply {
            val bitmap = captureViewBitmap(binding.rlSlideThumb)!!
            thumbPath = this@WhiteBoardActivity.saveBitmap(
                bitmap,
                File(filesDir, File(projectData?.projectName ?: "Project ${System.currentTimeMillis()}", currentSlideIndex.toString()).path).path,
                "slide$currentSlideIndex"
            )
            slideAdapter?.refreshItem(currentSlideIndex)
        }

        for (stickerView in stickerViews) {
            stickerView.setControlItemsHidden(false)
        }
    }

    /**
     * Takes the hand id from projectData, which is the project handed to the hand adapter's
     * listener, stores it for the project and closes the panel.
     */
    private fun saveHandId() {
        projectData?.let { project ->
            this.handId = project.handId
            val newHandId = this.handId
            projectDao?.updateHandId(newHandId, project.projectName)
        }
        hideEditorViews()
        binding.panelFifteen.visibility = View.VISIBLE
        binding.pasteIcon.visibility = View.VISIBLE
    }

    /**
     * Writes the current on-screen size and position of each sticker back into the slide model,
     * converting board pixels to canvas pixels. elements and stickerViews must have the same
     * length, since both are read at each index.
     */
    private fun redrawElements() {
        val count = stickerViews.size

        for (index in 0..<count) {
            if (this.elements[index].isText) {
                if (this.elements[index].width > 0) {
                    try {
                        // The text size follows the sticker's resize: textSize 100 with a stored
                        // width of 281 and a view now 400 wide gives 100 * 400 / 281 = 142.
                        val fontSize =
                            this.elements[index].textSize * this.stickerViews[index].width / this.elements[index].width
                        // drawOnCanvas true refreshes the element's path data in place, then
                        // stores thumbPath, textSize and the view position converted to canvas
                        // pixels, and saves.
                        drawTextElement(
                            this.currentSlideIndex,
                            index,
                            this.elements[index].text,
                            fontSize,
                            this.elements[index].fontId,
                            this.elements[index].textColor,
                            stickerViews[index].x.toInt(),
                            stickerViews[index].y.toInt(),
                            false,
                            false,
                            this.elements[index].originalHeight,
                            this.stickerViews[index].height,
                            true,
                            this.elements[index].isAddY,
                            this.elements[index].thumbPath,
                            (this.elements[index].drawingSpeed),
                            (this.elements[index].delayAfterDraw),
                            (this.elements[index].poseBeforeDraw),
                            (this.elements[index].delayBetweenTwoSlide)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (elements[index].imgPath.length > 0) {
                val finalOffSet = this.stickerViews[index].finalOffSet
                try {
                    addOrUpdateElement(
                        index,
                        this.elements[index].rawName,
                        this.elements[index].width,
                        this.elements[index].height,
                        (projectData!!.canvasWidth * this.stickerViews[index].width) / IntentKeys.boardWidth,
                        (projectData!!.canvasHeight * this.stickerViews[index].height) / IntentKeys.boardHeight,
                        (projectData!!.canvasWidth * this.stickerViews[index].x.toInt()) / IntentKeys.boardWidth,
                        (projectData!!.canvasHeight * this.stickerViews[index].y.toInt()) / IntentKeys.boardHeight,
                        false,
                        true,
                        this.elements[index].thumbPath,
                        this.elements[index].imgPath,
                        finalOffSet,
                        (this.elements[index].drawingSpeed),
                        (this.elements[index].delayAfterDraw),
                        (elements[index].poseBeforeDraw),
                        (elements[index].delayBetweenTwoSlide)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    addOrUpdateElement(
                        index,
                        elements[index].rawName,
                        this.elements[index].width,
                        this.elements[index].height,
                        (projectData!!.canvasWidth * this.stickerViews[index].width) / IntentKeys.boardWidth,
                        (projectData!!.canvasHeight * this.stickerViews[index].height) / IntentKeys.boardHeight,
                        (projectData!!.canvasWidth * this.stickerViews[index].x.toInt()) / IntentKeys.boardWidth,
                        (projectData!!.canvasHeight * this.stickerViews[index].y.toInt()) / IntentKeys.boardHeight,
                        false,
                        true,
                        this.elements[index].thumbPath,
                        this.elements[index].imgPath,
                        drawingSpeed = (this.elements[index].drawingSpeed),
                        delayAfterDraw = (this.elements[index].delayAfterDraw),
                        poseBeforeDraw = (elements[index].poseBeforeDraw),
                        delayBetweenTwoSlide = (this.elements[index].delayBetweenTwoSlide)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stores the path returned by MusicActivity in memory and in the project row, then shows its
     * file name; a result without the audio path extra is ignored.
     */
    private fun onAudioPicked(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            try {
                val intent = result.data
                if (intent != null && intent.hasExtra(IntentKeys.audioPathKey())) {
                    val selectedPath = result.data?.getStringExtra(IntentKeys.audioPathKey()) ?: ""
                    audioPath = selectedPath
                    projectData?.let { project ->
                        val projectName = project.projectName
                        if (projectName != null) {
                            projectDao?.updateAudioPath(selectedPath, projectName)
                        }
                    }
                    showAudioName()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies the timing panel's labels into the selected sticker's model, both in elements and in
     * the current slide at the same index. Labels are looked up by their text, the speed label in
     * speedKey() and both delay labels in delayKey(), and each index reads IntentKeys.speedMap().
     */
    private fun applyElementTiming() {
        val iterator = stickerViews.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                return
            }
            val sticker = iterator.next() as StickerImageView
            if (sticker.isSelected) {
                val drawingSpeed = IntentKeys.speedMap()[
                    IntentKeys.speedKey().indexOf(binding.valueLabelFive.text)
                ]
                // Delays are stored in milliseconds: if speedMap() holds 2 at the delay label's
                // index, 2000 is stored; the speed value is stored unscaled.
                val delayAfterDraw = IntentKeys.speedMap()[
                    IntentKeys.delayKey().indexOf(binding.valueLabelSix.text)
                ] * 1000L
                val poseBeforeDraw = IntentKeys.speedMap()[
                    IntentKeys.delayKey().indexOf(binding.valueLabelSeven.text)
                ] * 1000L

                val elementIndex = stickerViews.indexOf(sticker)

                this.elements[elementIndex].drawingSpeed = drawingSpeed
                elements[elementIndex].delayAfterDraw = delayAfterDraw
                this.elements[elementIndex].poseBeforeDraw = poseBeforeDraw
                this.slides[this.currentSlideIndex].lstElement[elementIndex].drawingSpeed = drawingSpeed
                this.slides[this.currentSlideIndex].lstElement[elementIndex].delayAfterDraw = delayAfterDraw
                this.slides[this.currentSlideIndex].lstElement[elementIndex].poseBeforeDraw = poseBeforeDraw
                // Only the first selected sticker is updated, and the values reach the database
                // with the next saveSlidesToProject.
                break
            }
        }
    }

    private fun clearAudio() {
        if (!binding.subtitleLabel.equals(getString(ResourceIdsSecondary.noAudio))) {
            stopMediaPlayer()
            // Clears the path in memory and in the project row and restores the no-audio label and
            // microphone icon.
            audioPath = ""
            binding.saveIcon.setImageResource(DrawableRes.micIcon)
            binding.subtitleLabel.text = getString(ResourceIdsSecondary.noAudio)
            projectData?.let { project ->
                val dao = projectDao
                if (dao != null) {
                    dao.updateAudioPath(audioPath, (project.projectName))
                }
            }
        }
    }

    private fun setupSlideAdapter() {
        // The activity is handed to the adapter as its click listener.
        slideAdapter = SlideAdapter(this, clickOfSlide = this)
        val slideList = binding.filterListView
        slideList?.setAdapter(slideAdapter)
    }

    /**
     * Detaches the transition's listener before clearing the view animation, so the old listener
     * can no longer continue the playback.
     */
    private fun cancelAnimation() {
        val animation = slideAnimation
        if (animation != null) {
            slideAnimation?.setAnimationListener(null)
            val circleView = binding.shareIcon
            circleView?.clearAnimation()
        }
    }

    /**
     * Hides the editing panels; callers then show the one they need.
     */
    private fun hideEditorViews() {
        val viewBinding = binding
        viewBinding.pasteIcon.visibility = View.INVISIBLE
        viewBinding.panelFifteen.visibility = View.GONE
        viewBinding.panelFour.visibility = View.GONE
        viewBinding.panelTwo.visibility = View.GONE
        viewBinding.panelThree.visibility = View.GONE
    }

    private fun setClickListeners() {
        // The listed views all route their clicks to onClick, which dispatches on view id.
        binding.backIcon?.setOnClickListener(this)
        binding.llSelectAnim?.setOnClickListener(this)
        binding.llGesture?.setOnClickListener(this)
        binding.llSelectOrientation?.setOnClickListener(this)
        binding.llSelectAudio?.setOnClickListener(this)
        binding.llSelectDuration?.setOnClickListener(this)
        binding.llAddBackground?.setOnClickListener(this)
        binding.llDrawing?.setOnClickListener(this)
        binding.textOptTwo?.setOnClickListener(this)
        binding.rotateIcon?.setOnClickListener(this)
        binding.flCanvas?.setOnClickListener(this)
        binding.llSelectAnimCancel?.setOnClickListener(this)
        binding.llSelectAnimSave?.setOnClickListener(this)
        binding.llHandCancel?.setOnClickListener(this)
        binding.llHandSave?.setOnClickListener(this)
        binding.llDrawingCancel?.setOnClickListener(this)
        binding.llDrawingSave?.setOnClickListener(this)
        binding.textOptOne?.setOnClickListener(this)
        binding.llVectorCancel?.setOnClickListener(this)
        binding.llVectorSave?.setOnClickListener(this)
        binding.saveIcon?.setOnClickListener(this)
        binding.llColorCancel?.setOnClickListener(this)
        binding.llColorSave?.setOnClickListener(this)
        binding.llUndo?.setOnClickListener(this)
        binding.llRedo?.setOnClickListener(this)
        binding.ivVideoExport?.setOnClickListener(this)
        binding.ivPause?.setOnClickListener(this)
        binding.subSticker?.setOnClickListener(this)
        binding.subId?.setOnClickListener(this)
        binding.valueLabelFive.setOnClickListener(this)
        binding.valueLabelSix.setOnClickListener(this)
        binding.valueLabelSeven.setOnClickListener(this)
        // Live preview of the picked colour on the canvas
        binding.colorPicker?.setOnColorChangedListener { color ->
            canvas?.drawColor(color)
            binding.shareIcon?.setImageBitmap(canvasBitmap)
        }
    }

    /**
     * Creates the transition list with the current slide's type selected and scrolls to it; for
     * the first three entries it scrolls to the top. A pick writes the animation id straight into
     * the current slide's animType, and refreshSlideAnimation saves it.
     */
    private fun setupAnimAdapter() {
        selectedAnimType = slides[currentSlideIndex].animType
        for (i in 0 until animModels.size) {
            if (animModels[i].animId == selectedAnimType) {
                if (i > 2) {
                    binding.rvAnim?.scrollToPosition(i)
                } else {
                    binding.rvAnim?.scrollToPosition(0)
                }
                break
            }
        }
        animAdapter = AnimAdapter(this, animModels, slides[currentSlideIndex].animType,
            object : OnAnimSelectedListener {
                override fun onAnimSelected(position: Int) {
                    slides[currentSlideIndex].animType = animModels[position].animId
                }
            })
        binding.rvAnim?.adapter = animAdapter
        binding.rvAnim?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the adapter redraws all rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    animAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Shows the audio file's name and the selected-audio icon; with no audio the labels stay as
     * they are.
     */
    private fun showAudioName() {
        if (audioPath.isNotEmpty()) {
            binding.subtitleLabel.text = File(audioPath).name
            binding.saveIcon.setImageResource(DrawableRes.icAudioSelected)
        }
    }

    /**
     * Appends an empty slide and selects it: stops playback, clears the board, makes a white
     * canvas and captures the empty board as its thumbnail. The new index is the old slide count
     * and the id is one more, so with 3 slides the new one is index 3, id 4.
     */
    private fun addNewSlide() {
        // Indices do not shift here, but the cached background belongs to the old slide and is
        // decoded again for the next slide with an image.
        cachedBgSlideIndex = -1
        resetAndDrawSlide(currentSlideIndex)
        stickerViews.clear()
        elements.clear()
        binding.panelFive.removeAllViews()
        projectData?.let {
            canvasBitmap = Bitmap.createBitmap(it.canvasWidth, it.canvasHeight, Bitmap.Config.ARGB_8888)
            canvas = Canvas(canvasBitmap!!).apply { drawColor(Color.WHITE) }
            binding.shareIcon?.setImageBitmap(canvasBitmap)
        }
        currentSlideIndex = slides.size
        projectData?.let { project ->
            val slideId = slides.size + 1
            val slideThumb = captureViewBitmap(binding.rlSlideThumb)!!
            val slideDir = File(project.projectName, currentSlideIndex.toString()).path
            val thumbPath = saveBitmap(slideThumb, File(filesDir, slideDir).path, "slide$currentSlideIndex")
            slides.add(SlideDataModel(slideId, thumbPath = thumbPath))
        }
        saveSlidesToProject()
        slideAdapter?.updateSlides(slides)
        slideAdapter?.setSelectedPosition(currentSlideIndex)
        binding.filterListView.post { binding.filterListView.scrollToPosition(currentSlideIndex) }
    }

    /**
     * Same as drawSlideBackground; the playback code calls it under this name.
     */
    fun redrawCanvasSlide(slideIndex: Int, canvas: Canvas) = drawSlideBackground(slideIndex, canvas)
    /**
     * Paints the slide's background onto the given canvas: its image scaled to canvas size when
     * bgPath is set, otherwise its bgColor. slideIndex must be a valid index into slides.
     */
    fun drawSlideBackground(slideIndex: Int, canvas: Canvas) {
        val slide = slides[slideIndex]
        if (slide.bgPath.isNotEmpty()) {

            // Decode and scale the background only when the slide changes
            if (cachedBgSlideIndex != slideIndex && projectData != null) {
                val source = BitmapFactory.decodeFile(slide.bgPath)
                previewBitmap = Bitmap.createScaledBitmap(
                    source,
                    projectData!!.canvasWidth,
                    projectData!!.canvasHeight,
                    true
                )
                cachedBgSlideIndex = slideIndex
            }

            previewBitmap?.let {
                canvas.drawBitmap(it, Matrix(), Paint())
            }
        } else {
            canvas.drawColor(slide.bgColor)
        }
    }

    /**
     * Ends a preview and returns the board to slide 0's background, with the first row selected
     * and the play icons restored.
     */
    private fun stopPlayback() {
        stopMediaPlayer()
        selectedElement = 0
        lastStepBitmap = null
        activePlayButton?.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.icPlay))
        binding.rotateIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.icPlay))
        pendingRunnable?.let { handler.removeCallbacks(it) }
        countDownTimer?.cancel()
        projectData?.let {
            canvasBitmap = Bitmap.createBitmap(it.canvasWidth, it.canvasHeight, Bitmap.Config.ARGB_8888)
            canvas = Canvas(canvasBitmap!!)
            drawSlideBackground(0, canvas!!)
            binding.shareIcon?.setImageBitmap(canvasBitmap)
        }
        slideAdapter?.setSelectedPosition(0)
    }

    /**
     * Opens the transition panel with the slide's type selected, after stopping any playback.
     */
    private fun showAnimPanel() {
        selectedAnimType = slides[currentSlideIndex].animType
        for (i in 0 until animModels.size) {
            if (animModels[i].animId == selectedAnimType) {
                if (i > 2) {
                    binding.rvAnim?.scrollToPosition(i)
                } else {
                    binding.rvAnim?.scrollToPosition(0)
                }
                break
            }
        }
        animAdapter?.setSelectedAnim(selectedAnimType)
        rebuildCurrentSlide()
        hideEditorViews()
        binding.llAnim.visibility = View.VISIBLE
    }

    /**
     * Creates the hand picker with the project's hand selected; without a project no adapter is
     * made.
     */
    private fun setupHandAdapter() {
        for (i in 0 until toolIds.size) {
            if (toolIds[i] == clickMode) {
                if (i > 2) {
                    binding.rvHand?.scrollToPosition(i)
                } else {
                    binding.rvHand?.scrollToPosition(0)
                }
                break
            }
        }
        projectData?.let { project ->
            handAdapter = HandGestureAdapter(this, toolIds, project.handId, HandIdSelectListener(project, this))
            binding.rvHand?.adapter = handAdapter
        }
    }

    /**
     * Opens the background panel with its image and colour options, after stopping any playback.
     */
    private fun showBackgroundPanel() {
        rebuildCurrentSlide()
        binding.tvToolName.text = getString(ResourceIdsSecondary.background)
        hideEditorViews()
        binding.llBackground.visibility = View.VISIBLE
        binding.llBackgroundOptions.visibility = View.VISIBLE
        binding.llColors.visibility = View.GONE
        binding.textOptTwo.visibility = View.GONE
    }

    /**
     * Switches that panel to the colour picker, preset to the slide's colour; moving the picker
     * paints the whole canvas at once.
     */
    private fun showColorPanel() {
        binding.tvToolName.text = getString(ResourceIdsSecondary.backgroundColor)
        binding.llBackgroundOptions.visibility = View.GONE
        binding.llColors.visibility = View.VISIBLE
        binding.textOptTwo.visibility = View.VISIBLE
        binding.colorPicker?.setColor(slides[currentSlideIndex].bgColor, true)
    }

    /**
     * Gives the title a three-colour gradient running from its top-left to the app name's measured
     * width and the text size, clamped beyond that.
     */
    private fun applyGradientToTitle() {
        try {
            val paint = binding.titleLabel?.paint
            val width = paint?.measureText(getString(ResourceIdsSecondary.appName)) ?: return
            val shader = LinearGradient(
                0f, 0f, width, binding.titleLabel.textSize, intArrayOf(
                    Color.parseColor("#0160D4"), Color.parseColor("#FF6E00"),
                    Color.parseColor("#3AC300")
                ), null, Shader.TileMode.CLAMP
            )
            binding.titleLabel?.paint?.shader = shader
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showHandPanel() {
        for (i in 0 until toolIds.size) {
            if (toolIds[i] == clickMode) {
                if (i > 2) {
                    binding.rvHand?.scrollToPosition(i)
                } else {
                    binding.rvHand?.scrollToPosition(0)
                }
                break
            }
        }
        handAdapter?.setSelectedGesture(clickMode)
        rebuildCurrentSlide()
        hideEditorViews()
        binding.llHand.visibility = View.VISIBLE
    }

    /**
     * Dropdown under anchor listing list; a pick runs dispatchAction with clickMode and
     * selectedPosition, then closes. It is as wide as the anchor and 2.5 thirds of that width
     * tall, dividing first: a 301 px anchor gives 100, then 250 px.
     */
    private fun showPopupList(
        anchor: View,
        list: List<String>,
        subOption: AppCompatImageView?,
        selectedPosition: Int
    ): PopupWindow {
        subOption?.rotation = 180f
        popupWindow = PopupWindow(this).apply { dismiss() }
        popupWindow?.setBackgroundDrawable(ContextCompat.getDrawable(this, DrawableRes.bgPopup))
        popupWindow?.elevation = 10f
        popupWindow?.width = anchor.width
        popupWindow?.height = (anchor.width / 3 * 2.5).toInt()

        val listView = ListView(this).apply { dividerHeight = 0 }
        popupAdapter = DropDownAdapter(this@WhiteBoardActivity, list, object : OnPopupItemListener {
            override fun onPopupItemSelected(position: Int) {
                dispatchAction(clickMode, position, selectedPosition)
                popupWindow?.dismiss()
            }
        })
        listView.adapter = popupAdapter

        popupWindow?.isFocusable = true
        popupWindow?.contentView = listView
        listView.smoothScrollToPosition(selectedPosition)
        popupWindow?.showAsDropDown(anchor, 0, 5, Gravity.CENTER)
        // The arrow of subOption points up while the list is open and turns back when it closes.
        popupWindow?.setOnDismissListener { subOption?.rotation = 0f }
        return popupWindow as PopupWindow
    }

    /**
     * Loads the project named by the intent: hand, audio, title, slides from JSON and a white
     * placeholder of canvas size. The hide extra starts the screen with isRecording set and the
     * info icon hidden. Without the project extra, or if the lookup fails, projectData stays null.
     */
    private fun loadProject() {
        IntentKeys.firstCounter = 0
        IntentKeys.secondCounter = 0
        if (intent.hasExtra(IntentKeys.projectKey())) {
            val projectId = intent.getStringExtra(IntentKeys.projectKey())
            var project: ProjectDataModel? = null
            if (projectId != null) {
                project = projectDao?.getProjectDetail(projectId)
            }
            projectData = project
            if (project != null) {
                handId = project.handId
                audioPath = project.audioPath
                binding.titleLabel.text = project.projectName
                isRecording = intent.hasExtra(IntentKeys.hideKey())
                if (isRecording) {
                    binding.infoIcon?.visibility = View.INVISIBLE
                }
                showAudioName()
                createFilesSubdir(project.projectName)
                slides.addAll(
                    Gson().fromJson(project.slideList, Array<SlideDataModel>::class.java)
                )
                val thumbnail = Bitmap.createBitmap(
                    project.canvasWidth, project.canvasHeight, Bitmap.Config.ARGB_8888
                )
                Canvas(thumbnail).drawColor(Color.WHITE)
                binding.closeIcon?.setImageBitmap(thumbnail)
            }
        }
    }

    // Returns the media duration in milliseconds, or 0 when the file is missing or unreadable.
    @Throws(IOException::class)
    private fun getMediaDuration(file: File, context: Context): Long {
        if (!file.exists()) {
            return 0L
        }
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, Uri.parse(file.absolutePath))
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()
        if (duration != null) {
            // Metadata that is not a number also gives 0.
            val value = duration.toLongOrNull()
            if (value != null) {
                return value
            }
        }
        return 0L
    }

    /**
     * Routes a dropdown pick by mode: 0 start-delay label, 1 draw-speed label, 2 end-delay label,
     * 3 slide menu with argument as the slide position; any other mode does nothing.
     */
    private fun dispatchAction(action: Int, position: Int, argument: Int) {
        if (action != 0) {
            if (action == 1) {
                updateToolTitle(position)
                return
            } else if (action == 2) {
                showDelayValue(position)
                return
            } else if (action != 3) {
                return
            } else {
                confirmSlideRemoval(position, argument)
                return
            }
        }
        updateSubtitle(position)
    }

    /**
     * Cancels the step, delay and animation timers; countDownTimer and the handler callbacks are
     * stopped separately by the callers that need it.
     */
    fun cancelTimers() {
        autoSave?.cancel()
        recordTimer?.cancel()
        blinkTimer?.cancel()
        endDelayTimer?.cancel()
        animationTimer?.cancel()
        fifthTimer?.cancel()
    }

    /**
     * Back handling. While editing (isRecording false) a dialog asks about the project: yes keeps
     * it and leaves, no deletes it and leaves. During an export, yes discards the file and leaves,
     * no stays. Otherwise sticker edits are saved and the screen closes after an interstitial.
     */
    override fun shouldFinishOnBack(): Boolean {
        // Outside an export, any playback is stopped first.
        if (!isDirty) rebuildCurrentSlide()
        isLooping = true
        if (!isRecording) {
            showTitledYesNoDialog(
                title = getString(ResourceIdsSecondary.exitMessage),
                clickOfYes = { exitWithCleanup(this@WhiteBoardActivity, it) },
                clickOfNo = { deleteProjectAndExit(this@WhiteBoardActivity, it) },
                yesMsg = getString(ResourceIdsSecondary.exitPositiveText)
            )
            return false
        }
        if (isDirty) {
            showTitledYesNoDialog(
                title = getString(ResourceIdsSecondary.busyExitMessage),
                clickOfYes = { deleteExportFileAndExit(this@WhiteBoardActivity, it) },
                clickOfNo = { swallowTouch(it) }
            )
            return false
        }
        redrawElements()
        if (!isFinishing) AdManager.showInterstitial(this)
        return true
    }

    /**
     * Toggles the preview of one slide. Tapping the slide that is playing stops it; otherwise any
     * running playback or export is stopped, and the slide's elements are drawn one at a time
     * through PathDrawRunnable, which calls back here for each following element.
     */
    override fun onPlaySlide(slideIndex: Int, ivPlaySlide: AppCompatImageView) {
        binding.shareIcon?.clearAnimation()
        cancelAnimation()
        placeholderView = ivPlaySlide
        if (currentSlideIndex == slideIndex && isPlaying) {
            cancelAnimation()
            rebuildCurrentSlide()
            return
        }
        // From idle, board edits are written back first; otherwise the running chain is stopped
        // and the board reset to the tapped slide.
        if (!isRecording2 && !isPlaying) {
            redrawElements()
        } else {
            stopMediaPlayer()
            isPlaying = false
            currentSlideIndex = slideIndex
            binding.panelFive.removeAllViews()
            selectedElement = 0
            drawBitmap = null
            binding.rotateIcon.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.playIcon)
            )
            pendingRunnable?.let { handler.removeCallbacks(it) }
            countDownTimer?.cancel()
            projectData?.let { p ->
                canvasBitmap = Bitmap.createBitmap(
                    p.canvasWidth, p.canvasHeight, Bitmap.Config.ARGB_8888
                )
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(slideIndex, canvas!!)
                binding.shareIcon?.setImageBitmap(canvasBitmap)
            }
            slideAdapter?.setSelectedPosition(slideIndex)
            videoEncoder = null
            mediaRecorder = null
            isRecording2 = false
        }
        // Starting: stickers are removed because the preview draws on shareIcon, and each
        // element's path data is refilled without views.
        if (!isPlaying) {
            ivPlaySlide.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.pauseIcon)
            )
            binding.panelFive.removeAllViews()
            stickerViews.clear()
            elements.clear()
            isPlaying = true
            currentSlideIndex = slideIndex
            projectData?.let { p ->
                canvasBitmap = Bitmap.createBitmap(
                    p.canvasWidth, p.canvasHeight, Bitmap.Config.ARGB_8888
                )
                canvas = Canvas(canvasBitmap!!)
            }
            if (!slides[slideIndex].lstElement.isEmpty()) {
                currentSlideIndex = slideIndex
                for (k in 0 until slides[slideIndex].lstElement.size) {
                    if (!slides[slideIndex].lstElement[k].isNull) {
                        if (slides[slideIndex].lstElement[k].isText) {
                            drawTextElement(
                                currentSlideIndex,
                                k,
                                slides[slideIndex].lstElement[k].text,
                                slides[slideIndex].lstElement[k].textSize,
                                slides[slideIndex].lstElement[k].fontId,
                                slides[slideIndex].lstElement[k].textColor,
                                slides[slideIndex].lstElement[k].x,
                                slides[slideIndex].lstElement[k].y,
                                true,
                                false,
                                0,
                                0,
                                false,
                                slides[slideIndex].lstElement[k].isAddY,
                                null,
                                slides[slideIndex].lstElement[k].drawingSpeed,
                                slides[slideIndex].lstElement[k].delayAfterDraw,
                                slides[slideIndex].lstElement[k].poseBeforeDraw,
                                slides[slideIndex].lstElement[k].delayBetweenTwoSlide
                            )
                        } else {
                            addOrUpdateElement(
                                k,
                                slides[slideIndex].lstElement[k].rawName,
                                slides[slideIndex].lstElement[k].originalWidth,
                                slides[slideIndex].lstElement[k].originalHeight,
                                slides[slideIndex].lstElement[k].width,
                                slides[slideIndex].lstElement[k].height,
                                slides[slideIndex].lstElement[k].x,
                                slides[slideIndex].lstElement[k].y,
                                true,
                                false,
                                null,
                                slides[slideIndex].lstElement[k].imgPath,
                                slides[slideIndex].lstElement[k].offSetOfSticker,
                                slides[slideIndex].lstElement[k].drawingSpeed,
                                slides[slideIndex].lstElement[k].delayAfterDraw,
                                slides[slideIndex].lstElement[k].poseBeforeDraw,
                                slides[slideIndex].lstElement[k].delayBetweenTwoSlide
                            )
                        }
                    }
                }
                // The element drawn first is currentStep, which is 0 on a fresh start and the next
                // index when PathDrawRunnable re-enters.
                isTextElement = slides[slideIndex].lstElement[currentStep].isText
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    setStyle(Paint.Style.STROKE)
                    setColor(
                        if (slides[slideIndex].lstElement[currentStep].imgPath.length > 0)
                            Color.TRANSPARENT else Color.BLACK
                    )
                    setStrokeWidth(1.3f)
                }
                val activity = this
                projectData?.let { p ->
                    // The hand bitmap is scaled to fit the shorter side of the canvas.
                    val handRef = Ref.ObjectRef<Bitmap?>()
                    handRef.element = BitmapFactory.decodeResource(resources, p.handId)
                    try {
                        handRef.element = if (p.canvasWidth < p.canvasHeight) {
                            Bitmap.createScaledBitmap(
                                handRef.element, p.canvasWidth,
                                p.canvasWidth * handRef.element!!.height / handRef.element!!.width, true
                            )
                        } else {
                            Bitmap.createScaledBitmap(
                                handRef.element,
                                p.canvasHeight * handRef.element!!.width / handRef.element!!.height,
                                p.canvasHeight, true
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Counters shared with PathDrawRunnable: path index for the segment phase,
                    // segment index, and path index for the whole-path phase. Each entry here
                    // creates new ones, so every element starts at 0.
                    val pathIdx = Ref.IntRef()
                    val segmentIndex = Ref.IntRef()
                    val pathIdx2 = Ref.IntRef()
                    pendingRunnable = PathDrawRunnable(
                        pathIdx, activity, slideIndex, segmentIndex, paint, p,
                        handRef, pathIdx2, ivPlaySlide
                    )
                    val poseBeforeDraw = slides[slideIndex].lstElement[currentStep]
                        .poseBeforeDraw.toLong()
                    // The element's poseBeforeDraw goes to VideoFrameTimer, while pendingRunnable
                    // holds the step chain for the element.
                    animationTimer = VideoFrameTimer(p, activity, slideIndex, poseBeforeDraw).start()
                }
            } else {
                // Empty slide: its background is held for 2 s, then the transition plays with a
                // ResetAnimationListener for this slide.
                canvas?.let { drawSlideBackground(slideIndex, it) }
                binding.shareIcon?.setImageBitmap(canvasBitmap)
                countDownTimer = object : CountDownTimer(2000L, 1L) {
                    override fun onFinish() {
                        isEraserMode = true
                        val activity = this@WhiteBoardActivity
                        slideAnimation =
                            AnimationUtils.loadAnimation(
                                activity,
                                (activity.slides[currentSlideIndex]
                                        as SlideDataModel).animType
                            )
                        val animation = slideAnimation
                        animation?.setAnimationListener(
                            ResetAnimationListener(
                                this@WhiteBoardActivity, ivPlaySlide, slideIndex
                            )
                        )
                        this@WhiteBoardActivity.binding.shareIcon
                            .startAnimation(slideAnimation)
                    }

                    override fun onTick(millisUntilFinished: Long) {}
                }.start()
            }
        }
    }

    /**
     * Opens a slide row's menu after a 250 ms debounce. The entries depend on the board's element
     * count, which is the current slide's, and on the slide count: Delete needs more than one
     * slide, Arrange at least two elements. clickMode 3 sends the pick to confirmSlideRemoval with
     * this position.
     */
    override fun onItemClick(position: Int, itemView: SlideAdapter.SlideViewHolder) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 250) return
        lastClickTime = SystemClock.elapsedRealtime()
        clickMode = 3
        val elementCount = elements.size
        val slideCount = slides.size
        if (elementCount >= 2 && slideCount > 1) {
            showSpeedPopup(
                itemView.itemView,
                listOf("Delete", "Arrange"),
                itemView.bind.ivSlideMenu,
                position
            )
        } else if (elementCount >= 2 && slideCount == 1) {
            showSpeedPopup(
                itemView.itemView,
                listOf("Arrange"),
                itemView.bind.ivSlideMenu,
                position
            )
        } else if (elementCount < 2 && slideCount > 1) {
            showSpeedPopup(
                itemView.itemView,
                listOf("Delete"),
                itemView.bind.ivSlideMenu,
                position
            )
        } else {
            showSpeedPopup(
                itemView.itemView,
                emptyList(),
                itemView.bind.ivSlideMenu,
                position
            )
        }
    }

    /**
     * Switches the board to the tapped slide: stops any running playback, draws the slide's
     * background and rebuilds its stickers and path data from the models. isEraserMode stays true
     * meanwhile, which makes the play button ignore clicks.
     */
    override fun onSlideChanged(slide: SlideDataModel) {
        isEraserMode = true

        if (isRecording2 || isPlaying) {

            stopMediaPlayer()
            isPlaying = false

            // Swap to selected slide
            currentSlideIndex = slides.indexOf(slide)

            // Reset UI/state
            binding.panelFive.removeAllViews()
            selectedElement = 0
            drawBitmap = null

            placeholderView?.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.ic_play)
            )

            binding.rotateIcon.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.ic_play)
            )

            pendingRunnable?.let(handler::removeCallbacks)
            countDownTimer?.cancel()

            canvasBitmap = projectData?.let {
                Bitmap.createBitmap(
                    it.canvasWidth,
                    it.canvasHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            canvas = canvasBitmap?.let { Canvas(it) }

            canvas?.let {
                drawSlideBackground(slides.indexOf(slide), it)
                binding.shareIcon?.setImageBitmap(canvasBitmap)
            }

            videoEncoder = null
            mediaRecorder = null
            isRecording2 = false
        } else if (isPreviewActive) {
            stopPlayback()
            isPreviewActive = false
        }

        // The slide is found by indexOf in slides, and every lookup below repeats that search.
        currentSlideIndex = slides.indexOf(slide)

        canvas?.let {
            drawSlideBackground(slides.indexOf(slide), it)
            binding.shareIcon?.setImageBitmap(canvasBitmap)
        }
        // Clear any existing elements
        binding.panelFive.removeAllViews()
        stickerViews.clear()
        elements.clear()

        // Re-draw each element
        slides[slides.indexOf(slide)].lstElement.indices.forEach { i ->
            if (slides[slides.indexOf(slide)].lstElement[i].isNull)

            else {
                if (slides[slides.indexOf(slide)].lstElement[i].isText) {
                    drawTextElement(
                        currentSlideIndex,
                        i,
                        slides.get(slides.indexOf(slide)).lstElement[i].text,
                        slides.get(slides.indexOf(slide)).lstElement[i].textSize,
                        slides.get(slides.indexOf(slide)).lstElement[i].fontId,
                        slides.get(slides.indexOf(slide)).lstElement[i].textColor,
                        slides.get(slides.indexOf(slide)).lstElement[i].x,
                        slides.get(slides.indexOf(slide)).lstElement[i].y,
                        true, true,
                        drawOnCanvas = false,
                        isAddY = slides.get(slides.indexOf(slide)).lstElement[i].isAddY,
                        drawingSpeedProgress = slides.get(slides.indexOf(slide)).lstElement[i].drawingSpeed,
                        delayAfterDraw = slides.get(slides.indexOf(slide)).lstElement[i].delayAfterDraw,
                        poseBeforeDraw = slides.get(slides.indexOf(slide)).lstElement[i].poseBeforeDraw,
                        delayBetweenSlides = slides.get(slides.indexOf(slide)).lstElement[i].delayBetweenTwoSlide
                    )
                } else {
                    // Image and SVG elements get their path data refilled first and their sticker
                    // view second.
                    addOrUpdateElement(
                        i,
                        slides.get(slides.indexOf(slide)).lstElement[i].rawName,
                        slides.get(slides.indexOf(slide)).lstElement[i].originalWidth,
                        slides.get(slides.indexOf(slide)).lstElement[i].originalHeight,
                        slides.get(slides.indexOf(slide)).lstElement[i].width,
                        slides.get(slides.indexOf(slide)).lstElement[i].height,
                        slides.get(slides.indexOf(slide)).lstElement[i].x,
                        slides.get(slides.indexOf(slide)).lstElement[i].y,
                        true,
                        false,
                        imgPath = slides.get(slides.indexOf(slide)).lstElement[i].imgPath,
                        offSet = slides.get(slides.indexOf(slide)).lstElement[i].offSetOfSticker,
                        drawingSpeed = slides.get(slides.indexOf(slide)).lstElement[i].drawingSpeed,
                        delayAfterDraw = slides.get(slides.indexOf(slide)).lstElement[i].delayAfterDraw,
                        poseBeforeDraw = slides.get(slides.indexOf(slide)).lstElement[i].poseBeforeDraw,
                        delayBetweenTwoSlide = slides.get(slides.indexOf(slide)).lstElement[i].delayBetweenTwoSlide
                    )
                    addStickerElement(
                        currentSlideIndex,
                        slides.get(slides.indexOf(slide)).lstElement[i].rawName,
                        slides.get(slides.indexOf(slide)).lstElement[i].width,
                        slides.get(slides.indexOf(slide)).lstElement[i].height,
                        slides.get(slides.indexOf(slide)).lstElement[i].x,
                        slides.get(slides.indexOf(slide)).lstElement[i].y,
                        true,
                        slides.get(slides.indexOf(slide)).lstElement[i].imgPath,
                        slides.get(slides.indexOf(slide)).lstElement[i].offSetOfSticker,
                        drawingSpeed = slides.get(slides.indexOf(slide)).lstElement[i].drawingSpeed,
                        delayAfterDraw = slides.get(slides.indexOf(slide)).lstElement[i].delayAfterDraw,
                        poseBeforeDraw = slides.get(slides.indexOf(slide)).lstElement[i].poseBeforeDraw,
                        delayBetweenTwoSlide = slides.get(slides.indexOf(slide)).lstElement[i].delayBetweenTwoSlide
                    )
                }
            }

        }
        // A slide without elements gets no sticker posts, so its thumbnail is refreshed here after
        // layout.
        if (slides[slides.indexOf(slide)].lstElement.isEmpty()) {
            binding.panelEighteen.post {
                saveSlideThumbnailAt(currentSlideIndex)
            } // Refreshes the slide thumbnail in the side bar
        }
        isEraserMode = false

    }

    /**
     * Handles the results of the text, background crop, arrange and sticker screens, and the media
     * permission request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setAdShowing(false)
        when (requestCode) {
            requestCodeText -> {

                try {
                    if (resultCode == RESULT_OK) {
                        // previewWidth and previewHeight are filled by openTextEditor while they
                        // are 0; as long as either is 0 the result is ignored.
                        if (IntentKeys.previewWidth > 0 && IntentKeys.previewHeight > 0 && data != null) {

                            // Scales the returned text size (default 50) from drawing-screen
                            // units to canvas units. For example, 1080 * 50 / 540 = 100.
                            // Multiplying first keeps precision in the integer division. The
                            // rebuild path passes textSize in this same argument slot.
                            val textSize = projectData!!.canvasWidth * data.getIntExtra(
                                IntentKeys.keyTextSize(),
                                50
                            ) / IntentKeys.previewWidth
                            // Edit result: the old sticker's view, model and slide entry are
                            // removed at its index and the new text is appended at the end of the
                            // slide, so it moves to the last place in drawing order. Its timing
                            // starts over at speed 10 and 1000 ms delays.
                            if (data.getBooleanExtra(IntentKeys.getEditSticker(), false)) {
                                // Replace the edited text sticker with a freshly drawn one
                                selectedSticker?.let {
                                    var oldDrawingModel =
                                        elements[stickerViews.indexOf(it)]
                                    var thumbnailPath =
                                        elements[stickerViews.indexOf(selectedSticker)].thumbPath
                                    val file = File(thumbnailPath)
                                    if (file.exists()) {
                                        file.delete()
                                    }

                                    elements.removeAt(stickerViews.indexOf(selectedSticker));
                                    slides[currentSlideIndex].lstElement.removeAt(
                                        stickerViews.indexOf(
                                            selectedSticker
                                        )
                                    );
                                    stickerViews.remove(selectedSticker);

                                    // The old sticker's view position is scaled to canvas
                                    // coordinates the same way as textSize. For example, x = 270
                                    // with previewWidth 540 and canvasWidth 1080 gives 540. x
                                    // and y are truncated to Int before scaling. This call
                                    // needs selectedSticker non-null, so it must stay before
                                    // it is cleared.
                                    drawTextElement(
                                        currentSlideIndex,
                                        -1,
                                        data.getStringExtra(IntentKeys.getDrawingText())!!,
                                        textSize,
                                        data.getIntExtra(
                                            IntentKeys.getFontFamily(), R.font.font_1
                                        ),
                                        data.getIntExtra(
                                            IntentKeys.getTextColor(), Color.BLACK
                                        ),
                                        projectData!!.canvasWidth * selectedSticker!!.x.toInt() / IntentKeys.previewWidth,
                                        projectData!!.canvasHeight * selectedSticker!!.y.toInt() / IntentKeys.previewHeight,
                                        false,
                                        true,
                                        oldDrawingModel.originalHeight,
                                        selectedSticker!!.height,
                                        false,
                                        false,
                                        oldDrawingModel.thumbPath,
                                        10L,
                                        1000L,
                                        1000L,
                                        1000L,
                                    )
                                    binding.panelFive?.removeView(selectedSticker)
                                    selectedSticker = null
                                }

                                return
                            }

                            // New text starts at canvas position 0,0 with speed 10 and 1000 ms
                            // delays; drawTextElement creates its sticker and appends its model.
                            drawTextElement(
                                currentSlideIndex,
                                -1,
                                data.getStringExtra(IntentKeys.getDrawingText())!!,
                                textSize,
                                data.getIntExtra(
                                    IntentKeys.getFontFamily(), R.font.font_1
                                ),
                                data.getIntExtra(
                                    IntentKeys.getTextColor(), Color.BLACK
                                ),
                                0,
                                0,
                                false,
                                true,
                                drawOnCanvas = false,
                                isAddY = false,
                                drawingSpeedProgress = 10L,
                                delayAfterDraw = 1000L,
                                poseBeforeDraw = 1000L,
                                delayBetweenSlides = 1000L
                            );

                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Crop result: the image becomes the slide background over white, is drawn onto the
            // canvas at canvas size, replaces the cached background directly and is saved; the
            // thumbnail is then retaken with sticker controls hidden.
            cameraRequestCode -> {
                if (resultCode == RESULT_OK && data != null && data.hasExtra(IntentKeys.getCCropImagePath())) {
                    try {
                        val imagePath = data.getStringExtra(IntentKeys.getCCropImagePath())
                        if (imagePath!!.isNotEmpty()) {
                            slides[currentSlideIndex].bgPath = imagePath
                            slides[currentSlideIndex].bgColor = Color.WHITE
                            val bgBitmap =
                                BitmapFactory.decodeFile(imagePath)
                            canvas!!.drawBitmap(
                                Bitmap.createScaledBitmap(
                                    bgBitmap,
                                    projectData!!.canvasWidth,
                                    projectData!!.canvasHeight,
                                    true
                                ), Matrix(), Paint()
                            )

                            previewBitmap = Bitmap.createScaledBitmap(
                                bgBitmap,
                                projectData!!.canvasWidth,
                                projectData!!.canvasHeight,
                                true
                            )
                            binding.shareIcon?.setImageBitmap(canvasBitmap)
                            saveSlidesToProject()
                            // Hide the sticker controls while the slide thumbnail is captured
                            for (sticker in stickerViews) {
                                sticker.setControlItemsHidden(true)
                            }
                            slides[currentSlideIndex].thumbPath = saveBitmap(
                                captureViewBitmap(binding.rlSlideThumb)!!,
                                File(filesDir, File(projectData!!.projectName, currentSlideIndex.toString()).path).path,
                                "slide$currentSlideIndex"
                            )
                            slideAdapter?.refreshItem(currentSlideIndex)
                            for (sticker in stickerViews) {
                                sticker.setControlItemsHidden(false)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Arrange result: the reordered elements replace the slide's list and are saved, then
            // the board is rebuilt in the new order. The models were sent out with points only, so
            // addOrUpdateElement and drawTextElement refill the segments before any playback.
            requestCodeArrange -> {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        val elementList = ArrayList<ElementDataModel>()
                        val elementArray = Gson().fromJson(
                            data.getStringExtra(IntentKeys.getElementsJson()),
                            Array<ElementDataModel>::class.java
                        )
                        elementList.addAll(elementArray)
                        slides[currentSlideIndex].lstElement = elementList
                        saveSlidesToProject()
                        val slideIndex = currentSlideIndex
                        drawSlideBackground(slideIndex, canvas!!)
                        binding.shareIcon?.setImageBitmap(canvasBitmap)
                        binding.panelFive.removeAllViews()
                        stickerViews.clear()
                        elements.clear()
                        // Rebuild the stickers from the returned element list
                        for (i in 0 until slides[slideIndex].lstElement.size) {
                            if (!slides[slideIndex].lstElement[i].isNull) {
                                if (slides[slideIndex].lstElement[i].isText) {
                                    drawTextElement(
                                        currentSlideIndex,
                                        i,
                                        slides[slideIndex].lstElement[i].text,
                                        slides[slideIndex].lstElement[i].textSize,
                                        slides[slideIndex].lstElement[i].fontId,
                                        slides[slideIndex].lstElement[i].textColor,
                                        slides[slideIndex].lstElement[i].x,
                                        slides[slideIndex].lstElement[i].y,
                                        true,
                                        true,
                                        drawOnCanvas = false,
                                        isAddY = slides[slideIndex].lstElement[i].isAddY,
                                        drawingSpeedProgress = slides[slideIndex].lstElement[i].drawingSpeed,
                                        delayAfterDraw = slides[slideIndex].lstElement[i].delayAfterDraw,
                                        poseBeforeDraw = slides[slideIndex].lstElement[i].poseBeforeDraw,
                                        delayBetweenSlides = slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                                    )
                                } else {
                                    addOrUpdateElement(
                                        i,
                                        slides[slideIndex].lstElement[i].rawName,
                                        slides[slideIndex].lstElement[i].originalWidth,
                                        slides[slideIndex].lstElement[i].originalHeight,
                                        slides[slideIndex].lstElement[i].width,
                                        slides[slideIndex].lstElement[i].height,
                                        slides[slideIndex].lstElement[i].x,
                                        slides[slideIndex].lstElement[i].y,
                                        true,
                                        false,
                                        imgPath = slides[slideIndex].lstElement[i].imgPath,
                                        offSet = slides[slideIndex].lstElement[i].offSetOfSticker,
                                        drawingSpeed = slides[slideIndex].lstElement[i].drawingSpeed,
                                        delayAfterDraw = slides[slideIndex].lstElement[i].delayAfterDraw,
                                        poseBeforeDraw = slides[slideIndex].lstElement[i].poseBeforeDraw,
                                        delayBetweenTwoSlide = slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                                    )
                                    addStickerElement(
                                        currentSlideIndex,
                                        slides[slideIndex].lstElement[i].rawName,
                                        slides[slideIndex].lstElement[i].width,
                                        slides[slideIndex].lstElement[i].height,
                                        slides[slideIndex].lstElement[i].x,
                                        slides[slideIndex].lstElement[i].y,
                                        true,
                                        slides[slideIndex].lstElement[i].imgPath,
                                        slides[slideIndex].lstElement[i].offSetOfSticker,
                                        slides[slideIndex].lstElement[i].drawingSpeed,
                                        slides[slideIndex].lstElement[i].delayAfterDraw,
                                        slides[slideIndex].lstElement[i].poseBeforeDraw,
                                        slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Sticker result in one of three forms: a content Uri copied into imagesDir, a cropped
            // file path, or an SvgModel JSON. Each new sticker starts at 0,0 with speed 10 and
            // 1000 ms delays and isForUpdate false, so it is appended to the slide after layout.
            requestCodeSticker -> {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra(IntentKeys.getUri())) {
                        try {
                            val originalImage = data.getStringExtra(IntentKeys.getUri())!!
                            val timestamp = System.currentTimeMillis()
                            // The copy is named after the current time in milliseconds.
                            val cropImagePath = imagesDir + File.separator + timestamp + ".jpg"

                            File(imagesDir).mkdirs()
                            File(cropImagePath).createNewFile()
                            val b = Uri.parse(originalImage)
                            if (copyUriToFile(this, b, cropImagePath)) {
                                val compressedBitmap =
                                    ImageUtils.getInstance()
                                        .getCompressedBitmap(cropImagePath, 500, 500)

                                val path =
                                    File(File(filesDir, File(projectData!!.projectName, currentSlideIndex.toString()).path).path)
                                // Saved in the slide's folder under the file name with its dots
                                // removed, so 12345.jpg becomes 12345jpg.
                                val thumbnailPath = saveBitmap(
                                    compressedBitmap,
                                    path.path,
                                    File(cropImagePath).name.replace(".", ""),
                                    true
                                )

                                // The sticker takes the saved image's decoded width and height as
                                // its size.
                                addStickerElement(
                                    currentSlideIndex,
                                    null,
                                    BitmapFactory.decodeFile(thumbnailPath).width,
                                    BitmapFactory.decodeFile(thumbnailPath).height,
                                    0,
                                    0,
                                    false,
                                    thumbnailPath,
                                    drawingSpeed = 10L,
                                    delayAfterDraw = 1000L,
                                    poseBeforeDraw = 1000L,
                                    delayBetweenTwoSlide = 1000L
                                )
                            }

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else if (data != null && data.hasExtra(IntentKeys.getCropImage())) {
                        try {
                            val originalImage = data.getStringExtra(IntentKeys.getCropImage())!!
                            val compressedBitmap =
                                ImageUtils.getInstance()
                                    .getCompressedBitmap(originalImage, 500, 500)
                            val path =
                                File(File(filesDir, File(projectData!!.projectName, currentSlideIndex.toString()).path).path)
                            val thumbnailPath = saveBitmap(
                                compressedBitmap,
                                path.path,
                                File(originalImage).name.replace(".", ""),
                                true
                            )
                            addStickerElement(
                                currentSlideIndex,
                                null, BitmapFactory.decodeFile(thumbnailPath).width,
                                BitmapFactory.decodeFile(thumbnailPath).height, 0, 0, false,
                                thumbnailPath,
                                drawingSpeed = 10L,
                                delayAfterDraw = 1000L,
                                poseBeforeDraw = 1000L,
                                delayBetweenTwoSlide = 1000L
                            )
                            // The cropped source file is deleted once its compressed copy is
                            // saved.
                            File(originalImage).delete()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else if (data != null && data.hasExtra(IntentKeys.getUriFrame())) {
                        try {
                            val imagePath = data.getStringExtra(IntentKeys.getUriFrame())
                            if (imagePath!!.isNotEmpty()) {

                                var gson: Gson = Gson()
                                // The frame extra is parsed as an SvgModel whose resourceName,
                                // width and height describe a raw SVG sticker.
                                val model =
                                    gson.fromJson(
                                        data.getStringExtra(IntentKeys.getUriFrame())!!,
                                        SvgModel::class.java
                                    )

                                addStickerElement(
                                    currentSlideIndex,
                                    model.resourceName,
                                    model.width,
                                    model.height,
                                    0,
                                    0,
                                    false,
                                    drawingSpeed = 10L,
                                    delayAfterDraw = 1000L,
                                    poseBeforeDraw = 1000L,
                                    delayBetweenTwoSlide = 1000L
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // For the media request code: with the permissions granted MusicActivity opens,
            // otherwise the rationale is requested again.
            requestCodeMedia -> {
                // Take appropriate action based on whether all permissions were granted or not.
                when {
                    PermissionUtils.hasPermissions(this, mediaPermissions) -> {
                        musicLauncher.launch(
                            Intent(
                                this,
                                MusicActivity::class.java
                            )
                        )
                    }

                    else -> {
                        val requiredPermission = getString(R.string.media)
                        requestPermissionsWithRationale(
                            requiredPermission,
                            "",
                            requestCodeMedia,
                            mediaPermissions
                        )
                    }
                }
            }

        }

    }

    override fun onClick(v: View?) {
        // Dispatches control clicks by view id.
        when (v?.id) {
            IdResources.backButton -> {
                onBackPressedDispatcher.onBackPressed()
            }

            // Closing the timing panel leaves the models unchanged and hides all sticker controls.
            IdResources.timingPanelBackground, IdResources.closeTimingButton -> {
                binding.panelFourteen.visibility = View.GONE
                stickerViews.forEach { it.setControlItemsHidden(true) }
            }

            IdResources.optionsButton -> showOptionDialog()
            // Clicks on this view are consumed without any action
            IdResources.eraserButton -> Unit

            // Apply stores the panel's labels into the selected sticker, then closes the panel the
            // same way.
            IdResources.applyTimingButton -> {
                applyElementTiming()
                binding.panelFourteen.visibility = View.GONE
                stickerViews.forEach { it.setControlItemsHidden(true) }
            }

            // Starts an export of all slides.
            IdResources.recordButton -> startRecording()

            // A confirmed dialog leaves editing through enterPreviewMode; declining does nothing.
            IdResources.previewButton -> {
                showTitledYesNoDialog(
                    title = getString(ResourceIdsSecondary.confirmMessage),
                    clickOfYes = { enterPreviewMode(this, it) },
                    clickOfNo = { swallowEvent(it) },
                    yesMsg = getString(ResourceIdsSecondary.confirmButton)
                )
            }

            IdResources.stickerButton -> startActivityForResult(
                Intent(this, StickerOptionsActivity::class.java),
                requestCodeSticker
            )
            IdResources.textButton -> openTextEditor()
            IdResources.drawingButton -> updateStickerControls()

            // Clicks redoIcon first, then opens the image picker for a background.
            IdResources.imageButton -> {
                binding.redoIcon.callOnClick()
                openImagePicker()
            }

            IdResources.colorButton -> showColorPanel()
            IdResources.thumbnailToggleButton -> toggleThumbnailView()
            IdResources.saveThumbnailButton -> saveSlideThumbnail()
            IdResources.animationButton -> showAnimPanel()
            IdResources.handButton -> showHandPanel()

            // Puts the handId field back into projectData and closes the panel; nothing is saved
            // here.
            IdResources.handDoneButton -> {
                projectData?.handId = handId
                hideEditorViews()
                binding.panelFifteen.visibility = View.VISIBLE
                binding.pasteIcon.visibility = View.VISIBLE
            }
            // Writes animType into the current slide and closes the panel; nothing is saved here.
            IdResources.animationDoneButton -> {
                slides[currentSlideIndex].animType = animType
                hideEditorViews()
                binding.panelFifteen.visibility = View.VISIBLE
                binding.pasteIcon.visibility = View.VISIBLE

            }
            IdResources.handSaveButton -> saveHandId()
            IdResources.refreshAnimationButton -> refreshSlideAnimation()

            // Ignored while a slide switch is in progress. Clearing isDirty makes this a plain
            // playback, so stopping it skips the audio merge.
            IdResources.playButton -> {
                if (!isEraserMode) {
                    isDirty = false
                    startOrStopPlayback()
                }
            }

            // With media permissions MusicActivity opens; otherwise they are requested under
            // requestCodeMedia.
            IdResources.musicButton -> {
                if (PermissionUtils.hasPermissions(this, mediaPermissions))
                    musicLauncher.launch(Intent(this, MusicActivity::class.java))
                else ActivityCompat.requestPermissions(this, mediaPermissions, requestCodeMedia)
            }

            IdResources.clearAudioButton -> clearAudio()
            IdResources.addSlideButton -> addNewSlide()
            IdResources.drawSpeedOption -> selectDrawSpeedOption()
            IdResources.endDelayOption -> selectEndDelayOption()
            IdResources.startDelayOption -> selectStartDelayOption()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // copyLegacyVideos runs after every permission result, whatever the request code.
        copyLegacyVideos(this)
        when (requestCode) {
            requestCodeMedia -> {
                if (PermissionUtils.hasPermissions(this, mediaPermissions)) {
                    musicLauncher.launch(Intent(this, MusicActivity::class.java))

                } else {
                    requestPermissionsWithRationale(
                        getString(ResourceIdsSecondary.permissionRationale),
                        "", requestCodeMedia, permissions = mediaPermissions
                    )
                }
            }
        }
    }

    /**
     * Box of multi-line text: the width of the widest non-empty line and the height of one line
     * times the number of non-empty lines, so three lines of which one is empty, with a line
     * height of 50, give a height of 100.
     */
    fun measureTextBounds(textPaint: TextPaint, textData: String): Rect {
        val lines = textData.split("\n").filter { it.isNotEmpty() }
        val rect = Rect()
        val fm = textPaint.fontMetrics
        val lineHeight = (fm.descent - fm.ascent).toInt()

        var maxWidth = 0
        for (line in lines) {
            val r = Rect()
            textPaint.getTextBounds(line, 0, line.length, r)
            maxWidth = maxOf(maxWidth, r.width())
        }
        rect.set(0, 0, maxWidth, lineHeight * lines.size)
        return rect
    }

    override fun onComplete() {
        // Loads another interstitial once the completion callback arrives.
        AdManager.loadInterstitial(this)
    }

    override fun onResume() {
        super.onResume()
        isLooping = false
    }

    /**
     * Leaving the screen stops the audio; outside an export, a running playback is also stopped
     * and the slide rebuilt.
     */
    override fun onPause() {
        super.onPause()
        stopMediaPlayer()
        if (!isDirty) rebuildCurrentSlide()
    }

    /**
     * The activity itself is handed out as the slide callback.
     */
    override fun getCompletionCallback(): SlideChangeListener = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup runs in initViews.
        initViews()
    }


    override fun onEncodingComplete(outputFile: File?) {
    }

    /**
     * Starts an export: stops any playback, sets up MediaRecorder on the persistent surface at
     * canvas size, starts BitmapToVideoEncoder on the same surface and then starts the all-slides
     * chain. Without storage permission the permissions are requested instead.
     */
    private fun startRecording() {
        binding.panelFourteen.visibility = View.GONE
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            cancelTimers()
            binding.panelFive.removeAllViews()
            cancelAnimation()
            // A running one-slide preview is stopped and the board reset to slide 0.
            if (isPlaying) {
                currentSlideIndex = -1
                stopMediaPlayer()
                isRecording2 = false
                isPlaying = false
                binding.panelFive.removeAllViews()
                selectedElement = 0
                drawBitmap = null
                binding.rotateIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        DrawableRes.resetIcon
                    )
                )
                pendingRunnable?.let { handler.removeCallbacks(it) }
                countDownTimer?.cancel()
                projectData?.let {
                    canvasBitmap = Bitmap.createBitmap(
                        it.canvasWidth,
                        it.canvasHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    canvas = Canvas(canvasBitmap!!)
                    drawSlideBackground(0, canvas!!)
                    binding.shareIcon.setImageBitmap(
                        canvasBitmap
                    )
                }
                slideAdapter?.setSelectedPosition(0)
                videoEncoder = null
                mediaRecorder = null
            }
            // isRecording2 has to be false before startOrStopPlayback runs at the end, or that
            // call would stop the chain instead of starting it.
            if (isRecording2) {
                isRecording2 = false
                cancelAnimation()
                resetAndDrawSlide(currentSlideIndex)
                stopMediaPlayer()
            }
            isRecording = true
            binding.bottomBar.visibility = View.VISIBLE
            hideEditorViews()
            // TimestampFormatter is the TimeFormatter import, so each export gets a file name from
            // the current time.
            exportFilePath =
                videosDir + "/whiteBoard_" + TimestampFormatter.format(System.currentTimeMillis()) + ".mp4"
            if (inputSurface == null)
                inputSurface = MediaCodec.createPersistentInputSurface()
            mediaRecorder = MediaRecorder()
            // Video comes from the surface; the recorder is configured for 12,000,000 bits per
            // second, 60 frames per second and canvas-size frames.
            mediaRecorder?.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            mediaRecorder?.setInputSurface(inputSurface!!)
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder?.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT)
            mediaRecorder?.setVideoEncodingBitRate(12000000)
            mediaRecorder?.setVideoFrameRate(60)
            // A failure in size, output, prepare or start is printed and the encoder still starts;
            // recorder errors reported later go to onRecordingError.
            try {
                mediaRecorder?.setVideoSize(
                    projectData!!.canvasWidth,
                    projectData!!.canvasHeight
                )
                mediaRecorder?.setOutputFile(exportFilePath)
                mediaRecorder?.prepare()
                mediaRecorder?.setOnErrorListener { recorder, what, extra -> onRecordingError(recorder, what, extra) }
                mediaRecorder?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            videoEncoder = BitmapToVideoEncoder()
            videoEncoder?.startEncoding(
                inputSurface,
                projectData!!.canvasWidth,
                projectData!!.canvasHeight
            )
            // Marks the export, so finishRecording merges audio and back asks before discarding.
            isDirty = true
            startOrStopPlayback()
        } else
            ActivityCompat.requestPermissions(
                this,
                storagePermissions,
                requestCodeSettings
            )
    }

    // Falls back to encoding straight into the output file when the recorder fails
    private fun onRecordingError(recorder: MediaRecorder, what: Int, extra: Int) {
        mediaRecorder = null
        videoEncoder = BitmapToVideoEncoder { }
        videoEncoder?.startEncoding(
            projectData!!.canvasWidth,
            projectData!!.canvasHeight,
            File(exportFilePath)
        )
        // The export continues with the replacement encoder, and finishRecording still merges
        // audio.
        isDirty = true
    }

    /**
     * Slide menu dropdown anchored on the row's menu icon, shifted left by twice the icon's width
     * and up by one width, so a 48 px icon gives offsets -96 and -48. A pick runs dispatchAction
     * with clickMode and the row position; closing the popup resets the highlights and clickMode.
     */
    private fun showSpeedPopup(
        mainView: View,
        selections: List<String>,
        valueIcon: AppCompatImageView?,
        activeIndex: Int
    ): PopupWindow {
        valueIcon?.setRotation(180f);
        popupWindow = PopupWindow(this);
        popupWindow?.dismiss();
        popupWindow?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this,
                DrawableRes.popupBackground
            )
        )
        popupWindow?.setElevation(10f)
        popupWindow?.width = mainView.getWidth()
        val listView = ListView(this);
        listView.setDividerHeight(0)
        popupAdapter = DropDownAdapter(this, selections, OnPopupItemListener { itemIndex ->
            dispatchAction(
                clickMode,
                itemIndex,
                activeIndex
            )
            popupWindow?.dismiss()
        })
        listView.setAdapter(popupAdapter)
        popupWindow?.setFocusable(true)
        popupWindow?.contentView = listView;
        listView.smoothScrollToPosition(activeIndex);
        popupWindow?.showAsDropDown(
            valueIcon,
            (-(valueIcon?.width ?: 0)) * 2,
            (-(valueIcon?.width ?: 0)) ?: 0,
            Gravity.CENTER
        );
        popupWindow?.setOnDismissListener { resetPopupHighlights(this, valueIcon) }
        return popupWindow as PopupWindow
    }

    /**
     * Highlights the draw-speed label and opens its options; clickMode 1 sends the pick to
     * updateToolTitle.
     */
    private fun selectDrawSpeedOption() {
        binding.valueLabelFive.setBackgroundResource(DrawableRes.selectedBackground)
        binding.valueLabelSix.setBackgroundResource(DrawableRes.unselectedBackground)
        binding.valueLabelSeven.setBackgroundResource(DrawableRes.unselectedBackground)
        clickMode = 1
        showPopupList(binding.valueLabelFive, IntentKeys.drawSpeedOptions(), null, 1)
    }

    /**
     * Highlights the end-delay label; clickMode 2 sends the pick to showDelayValue.
     */
    private fun selectEndDelayOption() {
        binding.valueLabelFive.setBackgroundResource(DrawableRes.unselectedBackground)
        binding.valueLabelSix.setBackgroundResource(DrawableRes.selectedBackground)
        binding.valueLabelSeven.setBackgroundResource(DrawableRes.unselectedBackground)
        clickMode = 2
        showPopupList(binding.valueLabelSix, IntentKeys.delayOptions(), null, 1)
    }

    /**
     * Highlights the start-delay label; clickMode 0 sends the pick to updateSubtitle.
     */
    private fun selectStartDelayOption() {
        binding.valueLabelFive.setBackgroundResource(DrawableRes.unselectedBackground)
        binding.valueLabelSix.setBackgroundResource(DrawableRes.unselectedBackground)
        binding.valueLabelSeven.setBackgroundResource(DrawableRes.selectedBackground)
        clickMode = 0
        showPopupList(binding.valueLabelSeven, IntentKeys.delayOptions(), null, 1)
    }

    /**
     * While panelSix shows, switches back to the slide view: label reset, background redrawn,
     * panelSix hidden and panelSeven shown; otherwise closes the editors and shows the top bar.
     */
    private fun toggleThumbnailView() {
        if (binding.panelSix.getVisibility() == View.VISIBLE) {
            binding.valueLabelThree.setText(
                getString(
                    ResourceIdsSecondary.labelSlides
                )
            )
            canvas?.let {
                drawSlideBackground(currentSlideIndex, it)
                binding.shareIcon.setImageBitmap(canvasBitmap)
            }
            binding.cropIcon.visibility = View.GONE
            binding.panelSix.visibility = View.GONE
            binding.panelSeven.visibility = View.VISIBLE
        } else {
            hideEditorViews()
            binding.topBar.visibility = View.VISIBLE
            binding.pasteIcon.visibility =
                View.VISIBLE
        }
    }

    /**
     * Dialog of eleven options; each copies its text into valueLabelOne and closes, and the card
     * plays the dialogEnter animation once shown.
     */
    private fun showOptionDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(LayoutIds.dialogOptions)
        val params = WindowManager.LayoutParams()
        dialog.window?.let {
            params.copyFrom(it.attributes)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
        val option1: AppCompatTextView = dialog.findViewById(IdResources.tvOption1)
        val option2: AppCompatTextView = dialog.findViewById(IdResources.tvOption2)
        val option3: AppCompatTextView = dialog.findViewById(IdResources.tvOption3)
        val option4: AppCompatTextView = dialog.findViewById(IdResources.tvOption4)
        val option5: AppCompatTextView = dialog.findViewById(IdResources.tvOption5)
        val option6: AppCompatTextView = dialog.findViewById(IdResources.tvOption6)
        val option7: AppCompatTextView = dialog.findViewById(IdResources.tvOption7)
        val option8: AppCompatTextView = dialog.findViewById(IdResources.tvOption8)
        val option9: AppCompatTextView = dialog.findViewById(IdResources.tvOption9)
        val option10: AppCompatTextView = dialog.findViewById(IdResources.tvOption10)
        val option11: AppCompatTextView = dialog.findViewById(IdResources.tvOption11)
        option1.setOnClickListener {
            binding.valueLabelOne.text = option1.text
            dialog.dismiss()
        }
        option2.setOnClickListener {
            binding.valueLabelOne.text = option2.text
            dialog.dismiss()
        }
        option3.setOnClickListener {
            binding.valueLabelOne.text = option3.text
            dialog.dismiss()
        }
        option4.setOnClickListener {
            binding.valueLabelOne.text = option4.text
            dialog.dismiss()
        }
        option5.setOnClickListener {
            binding.valueLabelOne.text = option5.text
            dialog.dismiss()
        }
        option6.setOnClickListener {
            binding.valueLabelOne.text = option6.text
            dialog.dismiss()
        }
        option7.setOnClickListener {
            binding.valueLabelOne.text = option7.text
            dialog.dismiss()
        }
        option8.setOnClickListener {
            binding.valueLabelOne.text = option8.text
            dialog.dismiss()
        }
        option9.setOnClickListener {
            binding.valueLabelOne.text = option9.text
            dialog.dismiss()
        }
        option10.setOnClickListener {
            binding.valueLabelOne.text = option10.text
            dialog.dismiss()
        }
        option11.setOnClickListener {
            binding.valueLabelOne.text = option11.text
            dialog.dismiss()
        }
        dialog.show()
        dialog.findViewById<CardView>(IdResources.cardDialog)
            .startAnimation(AnimationUtils.loadAnimation(this, AnimRes.dialogEnter))
    }

    /**
     * Pixels are densityDpi / 160 times dp, truncated: 10 dp at 480 dpi gives 30 px.
     */
    private fun getDpToPx(f1: Float, context: Context): Int {
        return ((context.getResources().getDisplayMetrics().densityDpi / 160f) * f1).toInt()
    }

    /**
     * Thumbnail snapshot scaled to canvas size, or null without a project.
     */
    fun getViewBitmap(view: View): Bitmap? {
        return captureScaledView(view)
    }

    /**
     * Shows the end-delay label for a dropdown pick; applyElementTiming looks this text up in
     * delayKey().
     */
    private fun showDelayValue(index: Int) {
        binding.valueLabelSix.text = IntentKeys.delayOptions()[index]
    }

    /**
     * Opens TextActivity for new text. The preview size is computed only while either value is 0,
     * from shareIcon with the same proportion rules as the board: a portrait 1080×1920 canvas in a
     * 1600 px tall view gives 900×1600. onActivityResult scales the returned text from this size.
     */
    private fun openTextEditor() {
        if (IntentKeys.previewWidth == 0 || IntentKeys.previewHeight == 0) {
            try {
                projectData?.let {
                    if (it.canvasWidth > it.canvasHeight) {
                        IntentKeys.previewWidth = binding.shareIcon.getWidth()
                        IntentKeys.previewHeight =
                            binding.shareIcon.getWidth() * it.canvasHeight / it.canvasWidth
                    } else if (it.canvasHeight > it.canvasWidth) {
                        IntentKeys.previewWidth =
                            binding.shareIcon.getHeight() * it.canvasWidth / it.canvasHeight
                        IntentKeys.previewHeight = binding.shareIcon.getHeight()
                    } else {
                        IntentKeys.previewWidth = binding.shareIcon.getWidth()
                        IntentKeys.previewHeight =
                            binding.shareIcon.getWidth() * it.canvasHeight / it.canvasWidth
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The size is passed as "width:height", together with the current slide's background colour
        // and path. requestCodeText serves as the request code.
        startActivityForResult(
            Intent(this, TextActivity::class.java)
                .putExtra(IntentKeys.sizeExtra(), "${IntentKeys.previewWidth}:${IntentKeys.previewHeight}")
                .putExtra(
                    IntentKeys.bgColorExtra(),
                    (slides[currentSlideIndex] as SlideDataModel).bgColor
                )
                .putExtra(
                    IntentKeys.bgPathExtra(),
                    (slides[currentSlideIndex] as SlideDataModel).bgPath
                ),
            requestCodeText
        )
    }

    /**
     * Clears the three label highlights, turns the icon's arrow back and resets clickMode to -1
     * when the slide menu popup closes.
     */
    private fun resetPopupHighlights(
        activity: WhiteBoardActivity,
        valueIcon: AppCompatImageView?
    ) {
        activity.binding.valueLabelFive.setBackgroundResource(
            DrawableRes.unselectedBackground
        )
        activity.binding.valueLabelSix.setBackgroundResource(
            DrawableRes.unselectedBackground
        )
        activity.binding.valueLabelSeven.setBackgroundResource(
            DrawableRes.unselectedBackground
        )
        valueIcon?.setRotation(0f);
        activity.clickMode = -1
    }

    /**
     * Same reset as resetPopupHighlights.
     */
    private fun resetOptionHighlights(
        activity: WhiteBoardActivity,
        valueIcon: AppCompatImageView?
    ) {
        activity.binding.valueLabelFive.setBackgroundResource(
            DrawableRes.unselectedBackground
        )
        activity.binding.valueLabelSix.setBackgroundResource(
            DrawableRes.unselectedBackground
        )
        activity.binding.valueLabelSeven.setBackgroundResource(
            DrawableRes.unselectedBackground
        )
        valueIcon?.rotation = 0f;
        activity.clickMode = -1
    }

    /**
     * Step runnable of a one-slide preview, working like the playSlide runnable but queueing no
     * frames. Its counters are Ref objects shared with onPlaySlide, so each run resumes at the
     * saved path and segment, and overlayBitmap holds the hand image. After an element it moves on
     * by calling onPlaySlide again, or starts SlideCountDownTimer after the slide's last element.
     */
    class PathDrawRunnable(
        private val pathIdx: Ref.IntRef,
        private val activity: WhiteBoardActivity,
        private val slideIndex: Int,
        private val segmentIndex: Ref.IntRef,
        private val pathPaint: Paint,
        private val model: ProjectDataModel,
        private val overlayBitmap: Ref.ObjectRef<Bitmap?>,
        private val pathIdx2: Ref.IntRef,
        private val imageView: AppCompatImageView
    ) : Runnable {

        override fun run() {
            // Segment phase over pathIdx, one segment per run.
            if (pathIdx.element < activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath.size) {
                // currentStep and selectedIndex are the same field, so both bounds read the same
                // element.
                if (segmentIndex.element < activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPathSegment.size && segmentIndex.element < activity.slides[slideIndex].lstElement[activity.currentStep].lstOfPath[pathIdx.element].lstPoints.size) {
                    if (activity.isPlaying2) {
                        pathPaint.color =
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].paint?.color
                                ?: Color.BLACK
                    }
                    activity.frameCanvas?.drawPath(
                        activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPathSegment[segmentIndex.element],
                        pathPaint
                    )
                    // Reveals the picture up to the current point, as in playSlide.
                    if (activity.slides[slideIndex].lstElement[activity.selectedIndex].imgPath.length > 0) {
                        try {
                            if (activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].x > 0 &&
                                activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].y > 0
                            ) {
                                var bitmap: Bitmap = Bitmap.createScaledBitmap(
                                    BitmapFactory.decodeFile(activity.slides[slideIndex].lstElement[activity.selectedIndex].imgPath),
                                    activity.slides[slideIndex].lstElement[activity.selectedIndex].width,
                                    activity.slides[slideIndex].lstElement[activity.selectedIndex].height,
                                    true
                                )

                                activity.frameCanvas?.drawBitmap(
                                    Bitmap.createBitmap(
                                        bitmap,
                                        0,
                                        0,
                                        activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].x.toInt(),
                                        activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].y.toInt()
                                    ), Matrix(), Paint()
                                )
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    // Frame: background, finished elements, the element canvas at the element's
                    // position and the hand at the pen point, shown on shareIcon.
                    val pendingBitmap =
                        Bitmap.createBitmap(model.canvasWidth, model.canvasHeight, Bitmap.Config.ARGB_8888)
                    val tempCanvas = Canvas(pendingBitmap)
                    activity.redrawCanvasSlide(
                        activity.currentSlideIndex,
                        tempCanvas
                    )
                    activity.pendingBitmap?.let { tempCanvas.drawBitmap(it, 0f, 0f, null) }
                    activity.canvasBitmap?.let {
                        tempCanvas.drawBitmap(
                            it,
                            activity.slides[slideIndex].lstElement[activity.currentStep].x.toFloat(),
                            activity.slides[slideIndex].lstElement[activity.currentStep].y.toFloat(),
                            null
                        )
                    }
                    try {
                        tempCanvas.drawBitmap(
                            overlayBitmap.element!!,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].x + activity.slides[slideIndex].lstElement[activity.currentStep].x,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].y + activity.slides[slideIndex].lstElement[activity.currentStep].y,
                            null
                        )
                    } catch (ex1: Exception) {
                        ex1.printStackTrace()
                    }
                    activity.binding.shareIcon.setImageBitmap(pendingBitmap)
                    segmentIndex.element++
                } else {
                    pathIdx.element++
                    segmentIndex.element = 0
                }
                // The next run is scheduled with the element's drawingSpeed, whether a segment was
                // drawn or the path index advanced.
                activity.recordTimer = PostRunnableTimer(
                    activity,
                    activity.slides[slideIndex].lstElement[activity.selectedIndex].drawingSpeed
                ).start()
            } else if (pathIdx2.element < activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath.size) {
                if (activity.isPlaying2) {
                    pathIdx2.element =
                        activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath.size - 1
                }
                if (!activity.isPlaying2) {
                    val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    pathPaint.style = Paint.Style.STROKE
                    if (activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].paint != null) {
                        pathPaint.color =
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].paint?.color
                                ?: Color.BLACK
                    } else {
                        // A path without paint gets a transparent outline, so nothing of it shows
                        // here.
                        pathPaint.color = Color.TRANSPARENT
                    }
                    pathPaint.strokeWidth = 1.5f

                    activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].path?.let {
                        activity.frameCanvas?.drawPath(
                            it,
                            pathPaint
                        )
                    }
                }
                activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].paint?.let {
                    activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].path?.let { path ->
                        activity.frameCanvas?.drawPath(
                            path,
                            it
                        )
                    }
                }
                if (activity.slides[slideIndex].lstElement[activity.selectedIndex].imgPath.length > 0) {
                    try {
                        var bitmap = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeFile(activity.slides[slideIndex].lstElement[activity.selectedIndex].imgPath),
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].width,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].height,
                            true
                        )

                        activity.frameCanvas?.drawBitmap(bitmap, Matrix(), Paint())
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                var bitmap =
                    Bitmap.createBitmap(model.canvasWidth, model.canvasHeight, Bitmap.Config.ARGB_8888)
                var canvas = Canvas(bitmap)

                // Redraw current slide and pending bitmap
                activity.redrawCanvasSlide(
                    activity.currentSlideIndex,
                    canvas
                )
                if (activity.pendingBitmap != null) {
                    canvas.drawBitmap(activity.pendingBitmap!!, 0f, 0f, null)
                }
                try {
                    if (activity.canvasBitmap != null) {
                        canvas.drawBitmap(
                            activity.canvasBitmap!!,
                            activity.slides[slideIndex].lstElement[activity.currentStep].x.toFloat(),
                            activity.slides[slideIndex].lstElement[activity.currentStep].y.toFloat(),
                            null
                        )
                    }
                    if (!activity.isPlaying2) {
                        canvas.drawBitmap(
                            overlayBitmap.element!!,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].lstPoints[0].x + activity.slides[slideIndex].lstElement[activity.currentStep].x,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].lstPoints[0].y + activity.slides[slideIndex].lstElement[activity.currentStep].y,
                            null
                        )
                    }
                    activity.binding.shareIcon.setImageBitmap(bitmap)
                } catch (ex1: Exception) {
                    ex1.printStackTrace()
                }

                pathIdx2.element++
                activity.recordTimer = PostRunnableTimer(
                    activity,
                    activity.slides[slideIndex].lstElement[activity.selectedIndex].drawingSpeed
                ).start()
            } else {
                // End of element, built as in playSlide.
                var bitmap = Bitmap.createBitmap(
                    model.canvasWidth,
                    model.canvasHeight,
                    Bitmap.Config.ARGB_8888
                )
                var bitmapActivity =
                    Bitmap.createBitmap(
                        model.canvasWidth,
                        model.canvasHeight,
                        Bitmap.Config.ARGB_8888
                    )
                var canvas = Canvas(bitmapActivity)
                if (activity.isPlaying2) {
                    // Redraw current slide and pending bitmap
                    activity.redrawCanvasSlide(
                        activity.currentSlideIndex,
                        canvas
                    )
                    if (activity.pendingBitmap != null) {
                        canvas.drawBitmap(activity.pendingBitmap!!, 0f, 0f, null)
                    }
                    if (activity.canvasBitmap != null) {
                        canvas.drawBitmap(
                            activity.canvasBitmap!!,
                            activity.slides[slideIndex].lstElement[activity.currentStep].x.toFloat(),
                            activity.slides[slideIndex].lstElement[activity.currentStep].y.toFloat(),
                            null
                        )
                    }
                    bitmap = bitmapActivity
                } else {
                    canvas.drawColor(Color.TRANSPARENT)
                    for (i in 0 until activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath.size) {
                        var pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        try {
                            pathPaint.strokeWidth =
                                activity.slides[slideIndex].lstElement[activity.selectedIndex].height * 1.5f / activity.slides[slideIndex].lstElement[activity.selectedIndex].originalHeight
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        pathPaint.style = Paint.Style.STROKE
                        pathPaint.color =
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[i].paint?.color
                                ?: Color.BLACK
                        for (j in 0 until activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[i].lstPathSegment.size) {
                            canvas.drawPath(
                                activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[i].lstPathSegment[j],
                                pathPaint
                            )
                        }
                        activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[i].paint?.let {
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[i].path?.let { path ->
                                canvas.drawPath(
                                    path,
                                    it
                                )
                            }
                        }
                        if (activity.slides[slideIndex].lstElement[activity.selectedIndex].imgPath.length > 0) {
                            try {
                                var bitmapImage: Bitmap = Bitmap.createScaledBitmap(
                                    BitmapFactory.decodeFile(activity.slides[slideIndex].lstElement[activity.selectedIndex].imgPath),
                                    activity.slides[slideIndex].lstElement[activity.selectedIndex].width,
                                    activity.slides[slideIndex].lstElement[activity.selectedIndex].height,
                                    true
                                )

                                canvas.drawBitmap(bitmapImage, Matrix(), Paint())
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    canvas = Canvas(bitmap)
                    activity.redrawCanvasSlide(
                        slideIndex,
                        canvas
                    )
                    if (activity.pendingBitmap != null) {
                        canvas.drawBitmap(activity.pendingBitmap!!, 0f, 0f, null)
                    }
                    canvas.drawBitmap(
                        bitmapActivity,
                        activity.slides[slideIndex].lstElement[activity.currentStep].x.toFloat(),
                        activity.slides[slideIndex].lstElement[activity.currentStep].y.toFloat(),
                        null
                    )
                }

                activity.binding.shareIcon.setImageBitmap(bitmap)

                // More elements: isPlaying is cleared and selectedIndex advanced before
                // onPlaySlide is called, so it takes the start branch for the same slide and draws
                // the next element over the composite kept in drawBitmap.
                if (activity.currentStep < activity.slides[activity.currentSlideIndex].lstElement.size - 1) {
                    activity.isPlaying = false
                    activity.selectedIndex = activity.selectedIndex + 1
                    activity.drawBitmap = bitmap
                    activity.onPlaySlide(activity.currentSlideIndex, imageView)
                } else {
                    // Last element: SlideCountDownTimer takes over with its delayAfterDraw.
                    activity.endDelayTimer = SlideCountDownTimer(
                        activity,
                        imageView,
                        slideIndex,
                        activity.slides[slideIndex].lstElement[activity.selectedIndex].delayAfterDraw
                    ).start()
                }
                activity.handler.removeCallbacks(this)
            }
        }
    }

    companion object {
        /**
         * Yes while editing: writes sticker edits back, shows an interstitial unless finishing and
         * closes the screen, keeping the project.
         */
        private fun exitWithCleanup(activity: WhiteBoardActivity, view: View) {
            activity.redrawElements()
            if (!activity.isFinishing) {
                AdManager.showInterstitial(activity)
            }
            activity.finish()
        }

        /**
         * No while editing: removes the project row and its folder under filesDir, then closes
         * after an interstitial.
         */
        private fun deleteProjectAndExit(activity: WhiteBoardActivity, view: View) {
            if (!activity.isFinishing) {
                activity.projectData?.let { data ->
                    activity.projectDao?.deleteProject(data.projectName)
                    activity.deleteRecursively(File(activity.filesDir, data.projectName).path)
                }
                AdManager.showInterstitial(activity)
                activity.finish()
            }
        }

        /**
         * Discards a running export: deletes the output and temp files and closes after an
         * interstitial.
         */
        private fun deleteExportFileAndExit(activity: WhiteBoardActivity, view: View) {
            if (!activity.isFinishing) {
                val file = File(activity.exportFilePath)
                if (file.exists()) file.delete()
                activity.clearTempFiles()
                AdManager.showInterstitial(activity)
                activity.finish()
            }
        }

        /**
         * No during an export does nothing, so the screen stays open.
         */
        private fun swallowTouch(view: View) {}

        /**
         * Preview mode: sticker edits are written back, isRecording is set so back no longer asks
         * about the project, and the board is shown without editing panels.
         */
        private fun enterPreviewMode(activity: WhiteBoardActivity, view: View) {
            activity.redrawElements()
            activity.isRecording = true
            activity.binding.infoIcon?.visibility = View.GONE
            activity.hideEditorViews()
            activity.binding.panelFifteen.visibility = View.VISIBLE
            activity.binding.pasteIcon.visibility = View.VISIBLE
        }

        private fun swallowEvent(view: View) {
        }

        /**
         * Sends the picked image to CropBgActivity with the slide's folder as target and the
         * canvas size; its result arrives under cameraRequestCode.
         */
        private fun onImagePickResult(activity: WhiteBoardActivity, result: ActivityResult) {
            if (result.resultCode == RESULT_OK && result.data != null) {
                val imageUri = result.data?.data.toString()
                val intent: Intent = Intent(activity, CropBgActivity::class.java).apply {
                    putExtra(IntentKeys.imageUriKey(), imageUri)
                    putExtra(IntentKeys.imagePathKey(), File(activity.filesDir, File(activity.projectData!!.projectName, activity.currentSlideIndex.toString()).path).path)
                    putExtra(IntentKeys.canvasWidthKey(), activity.projectData!!.canvasWidth)
                    putExtra(IntentKeys.canvasHeightKey(), activity.projectData!!.canvasHeight)
                }
                activity.startActivityForResult(intent, activity.cameraRequestCode)
            }
        }

        /**
         * Runs once shareIcon is laid out: sets the board size if it is not set, sizes
         * rlSlideThumb to it and prepares every slide. All slides get their path data refilled,
         * only slide 0 gets sticker views, and slides without a thumbnail get one captured after
         * layout. currentSlideIndex follows the loop because addOrUpdateElement writes into the
         * current slide, and it ends at 0.
         */
        private fun layoutCanvasSlides(activity: WhiteBoardActivity) {
            // Computed only while either dimension is 0, since earlier sticker layouts may already
            // have set the shared board size.
            if (IntentKeys.boardWidth == 0 || IntentKeys.boardHeight == 0) {
                activity.projectData?.let { project ->
                    try {
                        if (project.canvasWidth > project.canvasHeight) {
                            IntentKeys.boardWidth = activity.binding.shareIcon.width
                            IntentKeys.boardHeight = activity.binding.shareIcon.width * project.canvasHeight / project.canvasWidth
                        } else if (project.canvasHeight > project.canvasWidth) {
                            IntentKeys.boardWidth = activity.binding.shareIcon.height * project.canvasWidth / project.canvasHeight
                            IntentKeys.boardHeight = activity.binding.shareIcon.height
                        } else {
                            IntentKeys.boardWidth = activity.binding.shareIcon.width
                            IntentKeys.boardHeight = activity.binding.shareIcon.width * project.canvasHeight / project.canvasWidth
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(IntentKeys.boardWidth, IntentKeys.boardHeight)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            activity.binding.rlSlideThumb.layoutParams = params
            for (index in 0 until activity.slides.size) {
                val slide = activity.slides[index]
                activity.currentSlideIndex = index
                if (slide.thumbPath.isEmpty()) {
                    activity.binding.rlSlideThumb.post {
                        activity.saveSlideThumbnailAt(index)
                    }
                }
                for (latIndex in 0 until slide.lstElement.size) {
                    val elementModel = slide.lstElement[latIndex]
                    if (elementModel.isNull) continue
                    if (index == 0) {
                        if (elementModel.isText) {
                            activity.drawTextElement(
                                activity.currentSlideIndex,
                                latIndex,
                                elementModel.text,
                                elementModel.textSize,
                                elementModel.fontId,
                                elementModel.textColor,
                                elementModel.x,
                                elementModel.y,
                                true,
                                true,
                                drawOnCanvas = false,
                                isAddY = elementModel.isAddY,
                                drawingSpeedProgress = elementModel.drawingSpeed,
                                delayAfterDraw = elementModel.delayAfterDraw,
                                poseBeforeDraw = elementModel.poseBeforeDraw,
                                delayBetweenSlides = elementModel.delayBetweenTwoSlide
                            )
                        } else {
                            // Elements with a zero width or height are skipped.
                            if (elementModel.width > 0 && elementModel.height > 0) {
                                activity.addOrUpdateElement(
                                    latIndex,
                                    elementModel.rawName,
                                    elementModel.originalWidth,
                                    elementModel.originalHeight,
                                    elementModel.width,
                                    elementModel.height,
                                    elementModel.x,
                                    elementModel.y,
                                    preview = true,
                                    isEditingMode = false,
                                    imgPath = elementModel.imgPath,
                                    offSet = elementModel.offSetOfSticker,
                                    drawingSpeed = elementModel.drawingSpeed,
                                    delayAfterDraw = elementModel.delayAfterDraw,
                                    poseBeforeDraw = elementModel.poseBeforeDraw,
                                    delayBetweenTwoSlide = elementModel.delayBetweenTwoSlide
                                )
                                activity.addStickerElement(
                                    activity.currentSlideIndex,
                                    elementModel.rawName,
                                    elementModel.width,
                                    elementModel.height,
                                    elementModel.x,
                                    elementModel.y,
                                    isForUpdate = true,
                                    imgPath = elementModel.imgPath,
                                    offset = elementModel.offSetOfSticker,
                                    drawingSpeed = elementModel.drawingSpeed,
                                    delayAfterDraw = elementModel.delayAfterDraw,
                                    poseBeforeDraw = elementModel.poseBeforeDraw,
                                    delayBetweenTwoSlide = elementModel.delayBetweenTwoSlide
                                )
                            }
                        }
                    } else {
                        // Other slides only get their path data refilled; text with isPlayback
                        // false makes no sticker.
                        if (elementModel.isText) {
                            activity.drawTextElement(
                                activity.currentSlideIndex,
                                latIndex,
                                elementModel.text,
                                elementModel.textSize,
                                elementModel.fontId,
                                elementModel.textColor,
                                elementModel.x,
                                elementModel.y,
                                true,
                                false,
                                drawOnCanvas = false,
                                drawingSpeedProgress = elementModel.drawingSpeed,
                                delayAfterDraw = elementModel.delayAfterDraw,
                                poseBeforeDraw = elementModel.poseBeforeDraw,
                                delayBetweenSlides = elementModel.delayBetweenTwoSlide,
                                isAddY = elementModel.isAddY
                            )
                        } else {
                            if (elementModel.width > 0 && elementModel.height > 0) {
                                activity.addOrUpdateElement(
                                    latIndex,
                                    elementModel.rawName,
                                    elementModel.originalWidth,
                                    elementModel.originalHeight,
                                    elementModel.width,
                                    elementModel.height,
                                    elementModel.x,
                                    elementModel.y,
                                    preview = true,
                                    isEditingMode = false,
                                    imgPath = elementModel.imgPath,
                                    offSet = elementModel.offSetOfSticker,
                                    drawingSpeed = elementModel.drawingSpeed,
                                    delayAfterDraw = elementModel.delayAfterDraw,
                                    poseBeforeDraw = elementModel.poseBeforeDraw,
                                    delayBetweenTwoSlide = elementModel.delayBetweenTwoSlide
                                )
                            }
                        }
                    }
                }
            }
            activity.currentSlideIndex = 0
        }


        /**
         * The current transition animation, or null before one is loaded.
         */
        fun getSlideAnimation(activity: WhiteBoardActivity): Animation? {
            return activity.slideAnimation
        }

        /**
         * The transition list adapter, or null before setupAnimAdapter runs.
         */
        fun getAnimAdapter(activity: WhiteBoardActivity): AnimAdapter? {
            return activity.animAdapter
        }

        /**
         * Captures the board as the thumbnail of slides[index]; the folder and file name are taken
         * from currentSlideIndex.
         */
        private fun generateThumbnail(activity: WhiteBoardActivity, index: Int) {
            activity.slides[index].apply {
                val bitmap = activity.captureViewBitmap(activity.binding.rlSlideThumb)!!
                this.thumbPath = activity.saveBitmap(
                    bitmap,
                    File(activity.filesDir, File(activity.projectData?.projectName ?: "Project ${System.currentTimeMillis()}", activity.currentSlideIndex.toString()).path).path,
                    "slide${activity.currentSlideIndex}"
                )
            }
        }

        /**
         * Copies the option's text into valueLabelOne and closes the dialog; the three similar
         * functions below do the same.
         */
        private fun applyTitleAndDismiss(
            activity: WhiteBoardActivity,
            view: AppCompatTextView,
            dialog: Dialog,
            clickedView: View
        ) {
            activity.binding.valueLabelOne.text = view.text
            dialog.dismiss()
        }

        /**
         * Stores a step timer as recordTimer so that cancelTimers can cancel it.
         */
        fun setSecondTimer(activity: WhiteBoardActivity, timer: CountDownTimer?) {
            activity.recordTimer = timer
        }

        private fun applyTitleAndDismissAlt(
            activity: WhiteBoardActivity,
            view: AppCompatTextView,
            dialog: Dialog,
            clickedView: View
        ) {
            activity.binding.valueLabelOne.text = view.text
            dialog.dismiss()
        }

        /**
         * Passes an image picker result on to onImagePickResult.
         */
        fun forwardImagePickResult(
            activity: WhiteBoardActivity,
            result: ActivityResult
        ) {
            onImagePickResult(activity, result)
        }

        /**
         * Sets the finished-elements layer drawn under the element in progress.
         */
        fun setDrawBitmap(activity: WhiteBoardActivity, bitmap: Bitmap?) {
            activity.previewBitmap2 = bitmap
        }

        private fun applyTitleAndDismissSecond(
            activity: WhiteBoardActivity,
            view: AppCompatTextView,
            dialog: Dialog,
            clickedView: View
        ) {
            activity.binding.valueLabelOne.text = view.text
            dialog.dismiss()
        }

        /**
         * Sets the last-seen path that the SVG collectors compare against to skip repeated
         * drawPath calls.
         */
        fun setDrawPath(activity: WhiteBoardActivity, path: Path?) {
            activity.drawPath = path
        }

        private fun applyTitleAndDismissThird(
            activity: WhiteBoardActivity,
            view: AppCompatTextView,
            dialog: Dialog,
            clickedView: View
        ) {
            activity.binding.valueLabelOne.text = view.text
            dialog.dismiss()
        }

        /**
         * Sets currentStep, the element index that selectedIndex and selectedElement also read.
         */
        fun setSelectedElement(activity: WhiteBoardActivity, index: Int) {
            activity.currentStep = index
        }
    }
}
