package com.jalsavan.whiteboard.activities

import app.binding.ColorPickerSettingsBinding
import app.resources.DrawableRes
import listeners.SlideChangeListener
import listeners.ItemActionListener
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder

class WhiteBoardActivity : BaseBillingActivity<ColorPickerSettingsBinding>(), SlideChangeListener, View.OnClickListener,

    ItemActionListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    /**
     * Rebuilds the panel for the chosen slide. The slide must be in slides; otherwise indexOf
     * gives -1 and slides[-1] throws. isEraserMode stays true for the whole rebuild and is cleared
     * only at the end.
     */
    override fun onSlideChanged(slide: SlideDataModel) {
        isEraserMode = true

        // Any running playback or recording is stopped before the swap, so its queued steps never
        // draw onto the new slide.
        if (isRecording2 || isPlaying) {

            stopMediaPlayer()
            isPlaying = false

            // Swap to selected slide
            currentSlideIndex = slides.indexOf(slide)

            // Reset UI/state
            binding.panelFive.removeAllViews()
            currentStep = 0
            previewBitmap2 = null

            placeholderView?.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.ic_play)
            )

            binding.rotateIcon.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.ic_play)
            )

            // Both the queued runnable and the timer must be cancelled; either one alone could
            // still fire a step for the old slide.
            pendingRunnable?.let(handler::removeCallbacks)
            countDownTimer?.cancel()

            // ARGB_8888 uses 4 bytes per pixel, so a 1920x1080 canvas is about 8.3 MB. With no
            // projectData, canvas becomes null and all background drawing below is skipped.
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
            // With isRecording2 false, the next slide change goes to the preview branch instead of
            // this one.
            isRecording2 = false
        } else if (isPreviewActive) {
            stopPreview()
            isPreviewActive = false
            updatePreviewUi()
        }

        currentSlideIndex = slides.indexOf(slide)

        // Outside playback this reuses the existing canvas. After the branch above, it draws the
        // background a second time onto the fresh bitmap.
        canvas?.let {
            drawSlideBackground(slides.indexOf(slide), it)
            binding.shareIcon?.setImageBitmap(canvasBitmap)
        }
        // Clear any existing elements
        binding.panelFive.removeAllViews()
        // stickerViews is lateinit and must be set before the first slide change.
        stickerViews.clear()
        elements.clear()

        // Re-draw each element
        slides[slides.indexOf(slide)].lstElement.indices.forEach { i ->
            if (slides[slides.indexOf(slide)].lstElement[i].isNull)

            else {
                if (slides[slides.indexOf(slide)].lstElement[i].isText) {
                    addTextElementFull(
                        currentSlideIndex,
                        i,
                        slides.get(slides.indexOf(slide)).lstElement[i].text,
                        slides.get(slides.indexOf(slide)).lstElement[i].textSize,
                        slides.get(slides.indexOf(slide)).lstElement[i].fontId,
                        slides.get(slides.indexOf(slide)).lstElement[i].textColor,
                        slides.get(slides.indexOf(slide)).lstElement[i].x,
                        slides.get(slides.indexOf(slide)).lstElement[i].y,
                        true, true,
                        store = false,
                        addY = slides.get(slides.indexOf(slide)).lstElement[i].isAddY,
                        drawingSpeed = slides.get(slides.indexOf(slide)).lstElement[i].drawingSpeed,
                        delayAfterDraw = slides.get(slides.indexOf(slide)).lstElement[i].delayAfterDraw,
                        poseBeforeDraw = slides.get(slides.indexOf(slide)).lstElement[i].poseBeforeDraw,
                        delayBetween2Slide = slides.get(slides.indexOf(slide)).lstElement[i].delayBetweenTwoSlide
                    )
                } else {
                    addStickerElementFull(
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
                        offSetOfSticker = slides.get(slides.indexOf(slide)).lstElement[i].offSetOfSticker,
                        drawingSpeed = slides.get(slides.indexOf(slide)).lstElement[i].drawingSpeed,
                        delayAfterDraw = slides.get(slides.indexOf(slide)).lstElement[i].delayAfterDraw,
                        poseBeforeDraw = slides.get(slides.indexOf(slide)).lstElement[i].poseBeforeDraw,
                        delayBetween2Slide = slides.get(slides.indexOf(slide)).lstElement[i].delayBetweenTwoSlide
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
                        delayBetween2Slide = slides.get(slides.indexOf(slide)).lstElement[i].delayBetweenTwoSlide
                    )
                }
            }

        }
        // Only an empty slide saves its thumbnail here. Posting queues the save to run after this
        // method, so the cleared panel is what gets captured.
        if (slides[slides.indexOf(slide)].lstElement.isEmpty()) {
            val activity: WhiteBoardActivity = this
            binding.panelEighteen.post {
                saveSlideThumbnail(activity)
            } // Refreshes the slide thumbnail in the side bar
        }
        isEraserMode = false

    }

    private var pendingRunnable: Runnable? = null
    private var countDownTimer: CountDownTimer? = null
    private var isPlaying = false
    var isEraserMode = false
    private var isPreviewActive = false
    private var canvas: Canvas? = null
    private var placeholderView: AppCompatImageView? = null
    private var currentSlideIndex = 0
    private var isRecording2 = false
    private val requestCodeSticker = 0
    lateinit var slides: ArrayList<SlideDataModel>
    private var projectData: ProjectDataModel? = null

    /**
     * The no-argument Handler binds to the Looper of the creating thread, which is the main thread
     * here, so pendingRunnable runs on the UI thread.
     */
    private val handler = Handler()
    private var mediaRecorder: MediaRecorder? = null
    private var currentStep = 0
    private var previewBitmap2: Bitmap? = null
    private var canvasBitmap: Bitmap? = null
    private var videoEncoder: BitmapToVideoEncoder? = null
    private var isLooping = false

    val elements = ArrayList<ElementDataModel>()
    lateinit var stickerViews: ArrayList<View>
}
