package com.jalsavan.whiteboard.activities

import app.adapters.SlideAdapter
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDao
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import databinding.ActivityWhiteboardBinding
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import listeners.ItemActionListener
import listeners.SlideChangeListener
import app.resources.DrawableRes
import app.resources.ResourceIdsSecondary
import app.ads.AdManager
import app.ads.AppUtilsKt
import app.ads.DialogHelper
import app.ads.IntentKeys

/**
 * Edits and plays back whiteboard slides of one project, and receives the encoder's callbacks
 * while exporting.
 */
class WhiteBoardActivity : BaseBillingActivity(), SlideChangeListener,
    View.OnClickListener, ItemActionListener,
    BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var isPlaying = false
    private var projectDao: ProjectDao? = null
    private var projectData: ProjectDataModel? = null
    private var isLooping = false
    private var autoSave: CountDownTimer? = null
    private var handId = 0
    private var audioPath: String? = null
    private var slides = ArrayList<SlideDataModel>()
    private val elements = ArrayList<Any>()
    private var stickerViews = ArrayList<Any>()
    private var toolIds = ArrayList<Any>()
    private var clickMode = 0
    private val handler = Handler()

    private fun loadProject() {
        // Both shared counters are reset before each load, even when no project extra is present.
        IntentKeys.firstCounter = 0
        IntentKeys.secondCounter = 0
        // Without the project extra, or when no project matches the id, nothing is loaded and
        // slides stays empty.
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
                (binding as ActivityWhiteboardBinding).header.titleText.text = project.projectName
                // Only the presence of the hide extra is checked, not its value. Recording mode
                // hides the export icon.
                isRecording = intent.hasExtra(IntentKeys.hideKey())
                if (isRecording) {
                    (binding as ActivityWhiteboardBinding).iconExport?.visibility = View.INVISIBLE
                }
                showProjectFileName()
                AppUtilsKt.createFilesSubdir(this, project.projectName)
                // Appends to slides without clearing it, so loading twice would duplicate every
                // slide. slideList holds a JSON array of SlideDataModel.
                slides.addAll(
                    Gson().fromJson(project.slideList, Array<SlideDataModel>::class.java)
                )
                // Bitmap.createBitmap throws if canvasWidth or canvasHeight is 0 or negative.
                val thumbnail = Bitmap.createBitmap(
                    project.canvasWidth, project.canvasHeight, Bitmap.Config.ARGB_8888
                )
                Canvas(thumbnail).drawColor(Color.WHITE)
                (binding as ActivityWhiteboardBinding).iconClose?.setImageBitmap(thumbnail)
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
        // The file path is parsed as a Uri, so a plain absolute path is treated as a path-only
        // Uri.
        retriever.setDataSource(context, Uri.parse(file.absolutePath))
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // The retriever is released before the string is parsed, so a parse result never keeps it
        // open.
        retriever.release()
        if (duration != null) {
            // A missing or non-numeric duration string yields 0 rather than an exception.
            val value = duration.toLongOrNull()
            if (value != null) {
                return value
            }
        }
        return 0L
    }

    /**
     * Action codes: 0 updates the subtitle, 1 the tool title, 2 shows the delay value, and 3
     * confirms removal of a slide using argument. Any other code is ignored.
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
     * Stops the autosave and the five playback and recording timers. Calling it twice is harmless
     * because cancel on a stopped timer does nothing.
     */
    fun cancelTimers() {
        autoSave?.cancel()
        recordTimer?.cancel()
        blinkTimer?.cancel()
        endDelayTimer?.cancel()
        animationTimer?.cancel()
        fifthTimer?.cancel()
    }

    private var recordTimer: CountDownTimer? = null
    private var isDirty = false
    private var blinkTimer: CountDownTimer? = null

    /**
     * Returning false keeps the activity open while a dialog decides how to leave. Returning true
     * lets back proceed.
     */
    override fun shouldFinishOnBack(): Boolean {
        if (!isDirty) rebuildCurrentSlide()
        // Set before any dialog is shown, whichever branch follows.
        isLooping = true
        // Outside recording mode, the positive choice exits with cleanup and the negative choice
        // deletes the project.
        if (!isRecording) {
            DialogHelper.showMessageDialog(
                context = this,
                messageText = getString(ResourceIdsSecondary.exitMessage),
                positiveSelector = { exitWithCleanup(this@WhiteBoardActivity, it) },
                negativeSelector = { deleteProjectAndExit(this@WhiteBoardActivity, it) },
                positiveText = getString(ResourceIdsSecondary.exitPositiveText)
            )
            return false
        }
        // While recording with unsaved drawing state, leaving deletes the export file. The
        // negative choice leaves the activity as is.
        if (isDirty) {
            DialogHelper.showMessageDialog(
                context = this,
                messageText = getString(ResourceIdsSecondary.busyExitMessage),
                positiveSelector = { deleteExportFileAndExit(this@WhiteBoardActivity, it) },
                negativeSelector = { swallowTouch(it) }
            )
            return false
        }
        // Only reached while recording and not dirty. The interstitial is skipped if the activity
        // is already finishing.
        redrawElements()
        if (!isFinishing) AdManager.showInterstitial(this)
        return true
    }

    private var endDelayTimer: CountDownTimer? = null
    private var isRecording = false
    private var lastClickTime = 0L
    private var animationTimer: CountDownTimer? = null
    private var placeholderView: AppCompatImageView? = null
    private var mediaPlayer: MediaPlayer? = null
    private var fifthTimer: CountDownTimer? = null

    private var isTextElement = false
    private var isRecording2 = false

    private var drawPath: Path? = null
    private var currentSlideIndex = 0
    private var currentStep = 0

    private var videoEncoder: BitmapToVideoEncoder? = null
    private var slideAdapter: SlideAdapter? = null
    private var pendingRunnable: Runnable? = null
    private var countDownTimer: CountDownTimer? = null

    override fun onPlaySlide(slideIndex: Int, ivPlaySlide: AppCompatImageView) {
        (binding as ActivityWhiteboardBinding).iconShare?.clearAnimation()
        cancelAnimation()
        placeholderView = ivPlaySlide
        // Tapping the play icon of the slide that is already playing stops playback instead of
        // restarting it.
        if (currentSlideIndex == slideIndex && isPlaying) {
            cancelAnimation()
            rebuildCurrentSlide()
            return
        }
        // Otherwise, if something is playing or recording, that session is torn down first. Its
        // pending runnable, countdown and player are stopped and a fresh background is drawn for
        // the tapped slide.
        if (!isRecording2 && !isPlaying) {
            redrawElements()
        } else {
            stopMediaPlayer()
            isPlaying = false
            currentSlideIndex = slideIndex
            (binding as ActivityWhiteboardBinding).panelFive.removeAllViews()
            currentStep = 0
            previewBitmap2 = null
            (binding as ActivityWhiteboardBinding).rotateIcon.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.playIcon)
            )
            // Removing the runnable and cancelling the countdown keeps stale frames from the
            // previous slide off the new canvas.
            pendingRunnable?.let { handler.removeCallbacks(it) }
            countDownTimer?.cancel()
            projectData?.let { p ->
                canvasBitmap = Bitmap.createBitmap(
                    p.canvasWidth, p.canvasHeight, Bitmap.Config.ARGB_8888
                )
                // canvas draws straight into canvasBitmap, which iconShare displays.
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(slideIndex, canvas!!)
                (binding as ActivityWhiteboardBinding).iconShare?.setImageBitmap(canvasBitmap)
            }
            slideAdapter?.setSelectedPosition(slideIndex)
            videoEncoder = null
            mediaRecorder = null
            isRecording2 = false
        }
        // Starts playback: the on-screen stickers and element lists are cleared, and a blank
        // canvas at project size is created.
        if (!isPlaying) {
            ivPlaySlide.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.pauseIcon)
            )
            (binding as ActivityWhiteboardBinding).panelFive.removeAllViews()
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
            // A slide with no elements shows only its background. After 2000 ms its animType
            // animation plays on iconShare.
            if (!slides[slideIndex].lstElement.isEmpty()) {
                currentSlideIndex = slideIndex
                for (k in 0 until slides[slideIndex].lstElement.size) {
                    // Null elements are skipped, but k still counts them, so the index passed on
                    // matches the element's position in lstElement.
                    if (!slides[slideIndex].lstElement[k].isNull) {
                        if (slides[slideIndex].lstElement[k].isText) {
                            addTextElement(
                                this,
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
                                slides[slideIndex].lstElement[k].delayBetweenTwoSlide,
                                19456,
                                null
                            )
                        } else {
                            addImageElement(
                                this,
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
                                slides[slideIndex].lstElement[k].delayBetweenTwoSlide,
                                1024,
                                null
                            )
                        }
                    }
                }
                // This reads lstElement at currentStep, so currentStep must be a valid index into
                // this slide's elements.
                isTextElement = slides[slideIndex].lstElement[currentStep].isText
                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                val paint = Paint(1).apply {
                    setStyle(Paint.Style.STROKE)
                    // Image elements get colour 0, which is fully transparent in ARGB, so their
                    // outline stroke is invisible. Text elements are drawn in black.
                    setColor(
                        if (slides[slideIndex].lstElement[currentStep].imgPath.length > 0)
                            0 else Color.BLACK
                    )
                    setStrokeWidth(1.3f)
                }
                val activity = this
                projectData?.let { p ->
                    // The hand bitmap is scaled to fit the shorter side of the canvas.
                    val handRef = Ref.ObjectRef<Bitmap>()
                    handRef.element = BitmapFactory.decodeResource(resources, p.handId)
                    try {
                        // Keeps the hand's aspect ratio using integer math. Canvas 1080x1920 with
                        // a 400x600 hand gives 1080x1620; canvas 1920x1080 with the same hand
                        // gives 720x1080.
                        handRef.element = if (p.canvasWidth < p.canvasHeight) {
                            Bitmap.createScaledBitmap(
                                handRef.element, p.canvasWidth,
                                p.canvasWidth * handRef.element.height / handRef.element.width, true
                            )
                        } else {
                            Bitmap.createScaledBitmap(
                                handRef.element,
                                p.canvasHeight * handRef.element.width / handRef.element.height,
                                p.canvasHeight, true
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val posXRef = Ref.IntRef()
                    val posYRef = Ref.IntRef()
                    val pixelRef = Ref.IntRef()
                    // The runnable is stored in pendingRunnable so a later stop can remove it from
                    // handler. It is not posted here.
                    pendingRunnable = PathDrawRunnable(
                        posXRef, activity, slideIndex, posYRef, paint, p,
                        handRef, pixelRef, ivPlaySlide
                    )
                    val secondAnim = slides[slideIndex].lstElement[currentStep]
                        .poseBeforeDraw.toLong()
                    // The first element's poseBeforeDraw value is passed as the timer's length,
                    // before any element is drawn.
                    animationTimer = VideoFrameTimer(p, activity, slideIndex, secondAnim).start()
                }
            } else {
                canvas?.let { drawSlideBackground(slideIndex, it) }
                (binding as ActivityWhiteboardBinding).iconShare?.setImageBitmap(canvasBitmap)
                // onTick does nothing; only onFinish matters.
                countDownTimer = object : CountDownTimer(2000L, 1L) {
                    override fun onFinish() {
                        setStopRequested(this@WhiteBoardActivity, true)
                        val activity = this@WhiteBoardActivity
                        setCardAnimation(
                            activity,
                            AnimationUtils.loadAnimation(
                                activity,
                                (activity.getSlides()[getCurrentSlideIndex(this@WhiteBoardActivity)]
                                        as SlideDataModel).animType
                            )
                        )
                        val animation = getSlideAnimation(this@WhiteBoardActivity)
                        animation?.setAnimationListener(
                            ResetAnimationListener(
                                this@WhiteBoardActivity, ivPlaySlide, slideIndex
                            )
                        )
                        (this@WhiteBoardActivity.binding as ActivityWhiteboardBinding).iconShare
                            .startAnimation(getSlideAnimation(this@WhiteBoardActivity))
                    }

                    override fun onTick(millisUntilFinished: Long) {}
                }.start()
            }
        }
    }

    override fun onItemClick(position: Int, itemView: SlideAdapter.SlideViewHolder) {
        // Taps less than 250 ms after the previous accepted tap are ignored. Only accepted taps
        // update lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 250) return
        lastClickTime = SystemClock.elapsedRealtime()
        clickMode = 3
        val elementCount = elements.size
        val slideCount = slides.size
        // "Delete" is offered only when more than one slide exists, and "Arrange" only when two or
        // more elements are loaded. With neither, the popup gets an empty list.
        if (elementCount >= 2 && slideCount > 1) {
            showSpeedPopup(
                itemView.itemView,
                listOf("Delete", "Arrange"),
                itemView.binding.backIcon,
                position
            )
        } else if (elementCount >= 2 && slideCount == 1) {
            showSpeedPopup(
                itemView.itemView,
                listOf("Arrange"),
                itemView.binding.backIcon,
                position
            )
        } else if (elementCount < 2 && slideCount > 1) {
            showSpeedPopup(
                itemView.itemView,
                listOf("Delete"),
                itemView.binding.backIcon,
                position
            )
        } else {
            showSpeedPopup(
                itemView.itemView,
                emptyList(),
                itemView.binding.backIcon,
                position
            )
        }
    }

    private var mediaRecorder: MediaRecorder? = null
    private var canvas: Canvas? = null
    private var canvasBitmap: Bitmap? = null
    private var previewBitmap2: Bitmap? = null

    /**
     * Accessors and dialog handlers that let code outside this class read and set its private
     * state.
     */
    companion object {
        /**
         * Copies the chosen option's text into valueLabelOne and closes the dialog.
         */
        private fun applyTitleAndDismiss(
            activity: WhiteBoardActivity,
            view: AppCompatTextView,
            dialog: Dialog,
            clickedView: View
        ) {
            (activity.binding as ActivityWhiteboardBinding).valueLabelOne.text = view.text
            dialog.dismiss()
        }

        fun setSecondTimer(activity: WhiteBoardActivity, timer: CountDownTimer?) {
            activity.recordTimer = timer
        }

        private fun applyTitleAndDismissAlt(
            activity: WhiteBoardActivity,
            view: AppCompatTextView,
            dialog: Dialog,
            clickedView: View
        ) {
            (activity.binding as ActivityWhiteboardBinding).valueLabelOne.text = view.text
            dialog.dismiss()
        }

        fun forwardImagePickResult(
            activity: WhiteBoardActivity,
            result: ActivityResult
        ) {
            onImagePickResult(activity, result)
        }

        fun setDrawBitmap(activity: WhiteBoardActivity, bitmap: Bitmap?) {
            activity.previewBitmap2 = bitmap
        }

        private fun applyTitleAndDismissSecond(
            activity: WhiteBoardActivity,
            view: AppCompatTextView,
            dialog: Dialog,
            clickedView: View
        ) {
            (activity.binding as ActivityWhiteboardBinding).valueLabelOne.text = view.text
            dialog.dismiss()
        }

        fun setDrawPath(activity: WhiteBoardActivity, path: Path?) {
            activity.drawPath = path
        }

        private fun applyTitleAndDismissThird(
            activity: WhiteBoardActivity,
            view: AppCompatTextView,
            dialog: Dialog,
            clickedView: View
        ) {
            (activity.binding as ActivityWhiteboardBinding).valueLabelOne.text = view.text
            dialog.dismiss()
        }

        /**
         * Sets currentStep, the index into lstElement that playback reads next.
         */
        fun setSelectedElement(activity: WhiteBoardActivity, index: Int) {
            activity.currentStep = index
        }
    }

}
