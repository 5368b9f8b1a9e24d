package com.jalsavan.whiteboard.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.animation.Animation
import android.widget.PopupWindow
import app.adapters.AnimAdapter
import app.adapters.DropDownAdapter
import app.adapters.HandGestureAdapter
import app.adapters.SlideAdapter
import app.ads.AdManager
import app.ads.IntentKeys
import utils.clearTempFiles
import utils.createAppDirectories
import utils.deleteRecursively
import utils.showConfirmDialog
import binding.ActivityWhiteBoardBinding
import listeners.ItemActionListener
import listeners.SlideChangeListener
import app.resources.AdDefaults
import app.resources.DrawableRes
import app.resources.ResourceIdsSecondary
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import com.google.gson.Gson
import com.jalsavan.whiteboard.datalayers.model.PathModel
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDao
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import com.jalsavan.whiteboard.utils.sticker.StickerView
import java.io.File

class WhiteBoardActivity :
    BaseBillingActivity<ActivityWhiteBoardBinding>(ActivityWhiteBoardBinding::inflate), SlideChangeListener, View.OnClickListener,
    ItemActionListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var isRecording = false

    private var audioPath = ""

    private var countDownTimer: CountDownTimer? = null
    private var recordTimer: CountDownTimer? = null
    private var popupWindow: PopupWindow? = null
    private var lastClickTime: Long = 0
    private var toolIds: ArrayList<Int> = arrayListOf()
    private var colorPicker: DropDownAdapter? = null
    private var slideAdapter: SlideAdapter? = null
    private var animAdapter: AnimAdapter? = null
    private var drawingState: HandGestureAdapter? = null

    private var isPlaying = false

    private var projectData: ProjectDataModel? = null
    private var slides: ArrayList<SlideDataModel> = arrayListOf()
    private var clickMode = -1

    private val defaultStrokeWidth = 25f

    private var canvasBitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var drawPath: Path? = null
    private var currentSlideIndex = 0
    private var isEraserMode = false
    private var isRecording2 = false
    private var videoEncoder: BitmapToVideoEncoder? = null
    private val handler = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null
    private var isDirty = false
    private var currentStep = 0
    private var previewBitmap: Bitmap? = null
    private var isElementSelected: Boolean = false
    private var selectedSticker: StickerImageView? = null
    private var autoSaveTimer: CountDownTimer? = null
    private var projectDao: ProjectDao? = null
    private val defaultWidth = 39
    private val defaultHeight = 23
    private var slideAnimation: Animation? = null
    private var isTextElement = false
    private var recordStartTime = 0L
    private var exportFilePath: String = ""

    private var mediaRecorder: MediaRecorder? = null
    private var mediaPlayer: MediaPlayer? = null
    private var inputSurface: Surface? = null
    private var previewBitmap2: Bitmap? = null

    private var animationTimer: CountDownTimer? = null
    private var cachedBgSlideIndex: Int = -1

    private var isDrawingLocked: Boolean = false
    private val requestCodeSticker = 30

    private val elements: ArrayList<ElementDataModel> = arrayListOf()

    private val cameraRequestCode = 35
    private val requestCodeFile = 36
    private var stickerViews: ArrayList<StickerImageView> = arrayListOf()
    private var handId = DrawableRes.defaultHand
    private var isLooping = false
    private var blinkTimer: CountDownTimer? = null
    private var endDelayTimer: CountDownTimer? = null

    private var placeholderView: AppCompatImageView? = null
    private var fifthTimer: CountDownTimer? = null
    private var animType: Int = AdDefaults.defaultAnimType
    private var animModels: ArrayList<Any> = arrayListOf()
    /**
     * registerForActivityResult must be called before the activity is started. Property
     * initializers meet that requirement.
     */
    private var filePicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFilePickerResult(this, result)
        }
    private var musicLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onMusicResult(this, result)
        }

    /**
     * The view is drawn into a fixed IntentKeys.bitmapWidth by bitmapHeight bitmap, then scaled
     * with filtering to the project's canvasWidth by canvasHeight. Returns null while projectData
     * is unset.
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
        val lstElement = elements.size
        val lstSlide = slides.size
        // Both removal dialogs below run the same steps. A change to one has to be made in the
        // other too.
        if (lstElement >= 2 && lstSlide > 1) {
            if (i1 != 0) {
                if (i1 != 1) return
                openArrangeElements()
            } else {
                showConfirmDialog(
                    getString(ResourceIdsSecondary.slideDeleteMessage),
                    {
                        // -1 is never a slide index, so no slide matches the cached background
                        // after a removal.
                        cachedBgSlideIndex = -1

                        currentSlideIndex = 0
                        isElementSelected = false
                        slides.remove(slides[i2])
                        slideAdapter?.updateSlides(slides)
                        // The previous slide becomes selected, so removing index 3 of 5 selects
                        // index 2. Removing index 0 selects the slide that moved into position 0.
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
                    positiveText = getString(ResourceIdsSecondary.slideDeleteButton))
            }
            return
        }
        // With a single slide, deletion is never offered, and i1 == 0 opens the arrange screen
        // instead.
        if (lstElement >= 2 && lstSlide == 1) {
            if (i1 != 0) return
            openArrangeElements()
            return
        }
        // With fewer than two elements, arranging is never offered and only i1 == 0 does anything.
        if (lstElement < 2 && lstSlide > 1) {
            if (i1 != 0) return
            showConfirmDialog(
                getString(ResourceIdsSecondary.slideDeleteMessage),
                {
                    cachedBgSlideIndex = -1

                    currentSlideIndex = 0
                    isElementSelected = false
                    slides.remove(slides[i2])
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
                positiveText = getString(ResourceIdsSecondary.slideDeleteButton))
        }
    }

    /**
     * The bitmap uses the view's current size, so this must run after layout. A zero width or
     * height makes Bitmap.createBitmap throw.
     */
    private fun captureViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun openArrangeElements() {
        // Elements are redrawn only while neither recording nor playing. The slide is rebuilt in
        // every case before it is checked.
        if (!isRecording2 && !isPlaying) redrawElements()
        rebuildCurrentSlide()
        // Arranging needs at least two elements on the current slide.
        if (slides[currentSlideIndex].lstElement.isEmpty() || slides[currentSlideIndex].lstElement.size == 1) {
            showToast(getString(ResourceIdsSecondary.arrangeUnavailableMessage),
                true, 0)
            return
        }
        // Each path is rebuilt from its points alone, so its other PathModel fields go out with
        // default values. This replaces the slide's own lists in place, not a copy.
        for (element in slides[currentSlideIndex].lstElement) {
            val updatedList = ArrayList<PathModel>()
            for (path in element.lstOfPath) {
                updatedList.add(PathModel(lstPoints = path.lstPoints))
            }
            element.lstOfPath.clear()
            element.lstOfPath.addAll(updatedList)
        }
        // The request code passed here is defaultHeight, 23, and the result handling has to match
        // that value.
        startActivityForResult(
            Intent(
                this, ArrangeElementActivity::class.java,
            ).putExtra(
                IntentKeys.elementsKey(), Gson().toJson(
                    slides[currentSlideIndex].lstElement
                )
            ), defaultHeight
        )
    }

    private fun openVideoPreview(s1: String) {
        val activityClass = VideoPreviewActivity::class.java
        val intent = Intent(this, activityClass)
            .putExtra(IntentKeys.videoPathKey(), s1)
            .putExtra(IntentKeys.launchFlagKey(), getIntent().hasExtra(IntentKeys.launchFlagKey()))
        // This screen finishes once the preview is opened.
        navigateToDifferentScreen(intent, isFinish = true)
    }

    /**
     * The order matters: the DAO must be assigned before loadProject runs.
     */
    private fun initViews() {
        AdManager.loadInterstitial(this)
        createAppDirectories()

        val database = WhiteBoardProjectDatabase.getInstance1()
        projectDao = database.getProjectDao()

        loadProject()

        applyGradientToTitle()
        populateDefaults()
        renderCanvas()
        bindClickListeners()
        // With a null animator, list updates are applied without change animations.
        dynamicBinding.filterListView.itemAnimator = null
    }

    private fun updateToolTitle(i1: Int) {
        val textView = dynamicBinding.valueLabelFive
        val strTitle = IntentKeys.toolTitles()
        // i1 must be a valid index into the titles, or this throws.
        textView.text = strTitle[i1]
    }

    private fun updateSubtitle(i1: Int) {
        val textView = dynamicBinding.valueLabelSeven
        val strTitle = IntentKeys.subtitles()
        // i1 must be a valid index into the subtitles, or this throws.
        textView.text = strTitle[i1]
    }

    /**
     * Controls are hidden on every tracked sticker first, so afterwards only the given view shows
     * them.
     */
    private fun showOnlyStickerControls(view: StickerView) {
        for (stickerView in stickerViews) {
            stickerView.setControlItemsHidden(true)
        }
        view.setControlItemsHidden(false)
    }

    companion object {
        private fun exitWithCleanup(activity: WhiteBoardActivity, view: View) {
            activity.redrawElements()
            // The interstitial is skipped when already finishing, but finish is always called.
            if (!activity.isFinishing) {
                AdManager.showInterstitial(activity)
            }
            activity.finish()
        }

        private fun deleteProjectAndExit(activity: WhiteBoardActivity, view: View) {
            if (!activity.isFinishing) {
                // This removes both the database row and the folder under filesDir that share the
                // project name. Nothing is removed when the activity is already finishing.
                activity.projectData?.let { data ->
                    activity.projectDao?.deleteProject(data.projectName)
                    activity.deleteRecursively(File(activity.filesDir, data.projectName).path)
                }
                AdManager.showInterstitial(activity)
                activity.finish()
            }
        }

        private fun deleteExportFileAndExit(activity: WhiteBoardActivity, view: View) {
            if (!activity.isFinishing) {
                // A missing export file is skipped, and temp files are cleared in either case.
                val file = File(activity.exportFilePath)
                if (file.exists()) file.delete()
                activity.clearTempFiles()
                AdManager.showInterstitial(activity)
                activity.finish()
            }
        }

        private fun swallowTouch(view: View) {}

        private fun enterPreviewMode(activity: WhiteBoardActivity, view: View) {
            activity.redrawElements()
            // isRecording is set here even though preview mode starts no recorder.
            activity.isRecording = true
            activity.dynamicBinding.infoIcon?.visibility = View.GONE
            activity.hideEditorViews()
            activity.dynamicBinding.panelFifteen.visibility = View.VISIBLE
            activity.dynamicBinding.pasteIcon.visibility = View.VISIBLE
        }

        private fun swallowEvent(view: View) {
        }
    }
}
