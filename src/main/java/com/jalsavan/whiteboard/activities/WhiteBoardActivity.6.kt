package com.jalsavan.whiteboard.activities

import app.adapters.SlideAdapter
import ads.Constants
import ads.saveBitmap
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import app.binding.ColorPickerSettingsBinding
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import com.jalsavan.whiteboard.utils.sticker.StickerView
import java.io.File
import listeners.ItemActionListener
import listeners.SlideChangeListener

class WhiteBoardActivity : BaseBillingActivity<ColorPickerSettingsBinding>(), SlideChangeListener, View.OnClickListener,
    ItemActionListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {
    private var isPlaying = false
    private var slides = ArrayList<SlideDataModel>()
    private var currentSlideIndex: Int = 0

    private var mediaRecorder: MediaRecorder? = null
    private var isRecording2 = false

    private var currentStep = 0

    private var placeholderView: AppCompatImageView? = null
    private var pendingRunnable: Runnable? = null
    private var mediaPlayer: MediaPlayer? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * Bound to the main looper, so posted steps run on the UI thread. Calling removeCallbacks with
     * pendingRunnable cancels a step that has not run yet.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var previewBitmap2: Bitmap? = null
    private var canvasBitmap: Bitmap? = null

    private var audioPath = ""
    private var videoEncoder: BitmapToVideoEncoder? = null
    private var projectData: ProjectDataModel? = null
    private var isEraserMode = false
    private var isLooping = false
    private val elements = ArrayList<ElementDataModel>()
    private val requestCodeCapture: Int
    private val requestCodeSticker: Int
    private var canvas: Canvas? = null
    private var slideAdapter: SlideAdapter? = null
    private var stickerViews = ArrayList<StickerImageView>()

    private fun resetAndDrawSlide(index: Int) {
        // Only an active recording or playback is torn down here. When idle, the elements are
        // simply redrawn and index is not used.
        if (isRecording2 || isPlaying) {
            stopMediaPlayer()
            placeholderView?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.whiteboard_icon))
            isPlaying = false
            isEraserMode = false
            isRecording2 = false

            currentStep = 0
            previewBitmap2 = null
            binding.rotateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.whiteboard_icon))
            // The pending step and the countdown are cancelled before the canvas is replaced, so
            // no queued step can draw onto the new slide.
            pendingRunnable?.let { handler.removeCallbacks(it) }
            countDownTimer?.cancel()
            projectData?.let {
                // A new bitmap at the project's canvas size replaces the old one instead of being
                // cleared, and it is shown through shareIcon. Nothing is redrawn when projectData
                // is null.
                canvasBitmap = createBitmap(it.canvasWidth, it.canvasHeight)
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(index, canvas!!)
                binding.shareIcon?.setImageBitmap(canvasBitmap)

            }
        } else {
            redrawElements()
        }
    }

    private fun rebuildCurrentSlide() {
        try {
            // Does nothing unless a recording or playback is active.
            if (isRecording2 || isPlaying) {
                stopMediaPlayer()

                isPlaying = false
                binding.panelFive.removeAllViews()

                currentStep = 0
                previewBitmap2 = null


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
                // projectData!! throws when no project is loaded. The catch at the end then leaves
                // the rest of the rebuild undone.
                canvasBitmap =
                    createBitmap(
                        projectData!!.canvasWidth,
                        projectData!!.canvasHeight
                    )
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(currentSlideIndex, canvas!!)
                binding.shareIcon?.setImageBitmap(canvasBitmap)


                slideAdapter?.setSelectedPosition(currentSlideIndex)


                videoEncoder = null
                mediaRecorder = null
                isRecording2 = false


                // The index is read once, so every element below comes from the same slide.
                val slideIndex = currentSlideIndex

                // Both lists are emptied before the current slide's elements are added again, so
                // repeated rebuilds do not duplicate them.
                stickerViews.clear()
                elements.clear()
                for (i in slides[slideIndex].lstElement.indices) {


                    // Elements flagged isNull keep their position in lstElement but are skipped,
                    // so i still matches the stored index.
                    if (!slides[slideIndex].lstElement[i].isNull) {

                        if (slides[slideIndex].lstElement[i].isText) {

                            addTextElement(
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

                            addImageElement(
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

    private fun startOrStopPlayback() {
        // Audio and timers are stopped before either branch, so a restart or a stop never overlaps
        // the previous run.
        stopMediaPlayer()
        cancelTimers()
        // This branch clears isRecording2, so the check below then takes the start path and a
        // running playback restarts from the first slide.
        if (isPlaying) {
            placeholderView?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.whiteboard_icon
                )
            )
            isPlaying = false
            binding.panelFive.removeAllViews()

            currentStep = 0
            previewBitmap2 = null
            pendingRunnable?.let { handler.removeCallbacks(it) }
            countDownTimer?.cancel()
            projectData?.let {
                canvasBitmap = createBitmap(it.canvasWidth, it.canvasHeight)
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(currentSlideIndex, canvas!!)
                binding.shareIcon?.setImageBitmap(canvasBitmap)
            }
            slideAdapter?.setSelectedPosition(currentSlideIndex)
            videoEncoder = null
            mediaRecorder = null
            isRecording2 = false
        }
        cancelAnimation()
        if (!isRecording2) {
            binding.rotateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rotate_icon))
            isRecording2 = true
            binding.panelFive.removeAllViews()

            redrawElements()
            // Every element of every slide is queued up front. currentSlideIndex follows the slide
            // being queued and is set back to 0 afterwards, so playback begins at the first slide.
            for (slideIndex in slides.indices) {
                currentSlideIndex = slideIndex
                for (i in slides[slideIndex].lstElement.indices) {
                    if (!slides[slideIndex].lstElement[i].isNull) {
                        if (slides[slideIndex].lstElement[i].isText) {
                            addTextElement(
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
                            addImageElement(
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
            // Reset after the queuing loop, which left it on the last slide.
            currentSlideIndex = 0

            canvas?.let { canvas ->
                drawSlideBackground(currentSlideIndex, canvas)
            }
            // Drawing begins before the soundtrack is set up. prepareAudioPlayer does nothing when
            // there is no audio to play.
            playSlide(currentSlideIndex)
            prepareAudioPlayer()
        } else {
            // In the stop path the share icon is left showing the first slide's background.
            binding.rotateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.whiteboard_icon))
            currentSlideIndex = 0
            canvas?.let { drawSlideBackground(currentSlideIndex, it) }
            binding.shareIcon?.setImageBitmap(canvasBitmap)
            finishRecording()

            stopMediaPlayer()
        }
    }

    private fun prepareAudioPlayer() {
        if (binding.thumbnailRow.getVisibility() != View.VISIBLE) {
            // An empty audioPath means no soundtrack. The player is only built while the thumbnail
            // row is hidden.
            if (!audioPath.isEmpty()) {
                MediaPlayer().also { mediaPlayer = it }.setDataSource(audioPath)
                mediaPlayer?.prepare()
                mediaPlayer?.setOnPreparedListener { mediaPlayer: MediaPlayer? ->
                    this.startMediaPlayer(
                        this,
                        mediaPlayer
                    )
                }
                mediaPlayer?.setOnCompletionListener { mediaPlayer: MediaPlayer? ->
                    this.playIfSoundOn(
                        this,
                        mediaPlayer
                    )
                }
            }
        }
    }

    private fun onStickerEvent(whiteBoardActivity: WhiteBoardActivity, stickerView: StickerView?) {
        whiteBoardActivity.updateStickerControls()
    }

    private fun captureSlideThumbnail(
        preview: Boolean,
        whiteBoardActivity: WhiteBoardActivity,
        originalIndex: Int,
        properties: String,
        frameCount: Int
    ): Unit {

        // Preview runs leave the stored thumbnail and the element list untouched.
        if (preview) return

        try {

            // Sticker control handles are hidden while the thumbnail view is captured, so they are
            // not drawn into the image. They are shown again once it is saved.
            for (stickerImageView in whiteBoardActivity.stickerViews) {
                stickerImageView.setControlItemsHidden(true)
            }
            val slide = whiteBoardActivity.slides[originalIndex]
            val thumbnail =
                whiteBoardActivity.captureViewBitmap(whiteBoardActivity.binding.rlSlideThumb)!!

            val filesDir = whiteBoardActivity.filesDir
            val projectName = whiteBoardActivity.projectData?.projectName
                ?: "Project " + System.currentTimeMillis()
            // Thumbnails are saved under filesDir/<projectName>/<slide index>/ as slide<index>.
            // For example, slide 2 of a project named Demo goes in filesDir/Demo/2.
            val projectPath = File(projectName, originalIndex.toString()).path
            val folderPath = File(filesDir, projectPath).path

            slide.thumbPath = whiteBoardActivity.saveBitmap(thumbnail, folderPath, "slide$originalIndex")

            // Only this row is refreshed, so the list picks up the new thumbPath.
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
            // Board-space sizes are mapped to canvas space by multiplying before dividing. With
            // canvasWidth 1920, sticker width 300 and boardWidth 960, this gives 1920 * 300 / 960
            // = 600.
            val scaledWidth = whiteBoardActivity.projectData!!.canvasWidth *
                    whiteBoardActivity.stickerViews[lastStickerIndex].width / Constants.boardWidth
            val scaledHeight = whiteBoardActivity.projectData!!.canvasHeight *
                    whiteBoardActivity.stickerViews[lastStickerIndex].height / Constants.boardHeight
            // The view's x is cut to a whole pixel before scaling. For example, 150.7 becomes 150
            // and maps to 1920 * 150 / 960 = 300.
            val scaledX = whiteBoardActivity.projectData!!.canvasWidth *
                    whiteBoardActivity.stickerViews[lastStickerIndex].x.toInt() / Constants.boardWidth
            val scaledY = whiteBoardActivity.projectData!!.canvasHeight *
                    whiteBoardActivity.stickerViews[lastStickerIndex].y.toInt() / Constants.boardHeight
            whiteBoardActivity.addImageElement(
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
                properties,
                frameCount,
                whiteBoardActivity.elements[lastElementIndex].drawingSpeed,
                whiteBoardActivity.elements[lastElementIndex].delayAfterDraw,
                whiteBoardActivity.elements[lastElementIndex].poseBeforeDraw,
                whiteBoardActivity.elements[lastElementIndex].delayBetweenTwoSlide
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
