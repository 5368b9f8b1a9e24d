package com.jalsavan.whiteboard.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import databinding.ActivityWhiteBoardBinding
import interfaces.AdCompleteListener
import interfaces.ItemActionListener
import java.util.ArrayList

/**
 * Plays whiteboard slides and feeds each composed frame to a BitmapToVideoEncoder, whose callbacks
 * it receives.
 */
class WhiteBoardActivity : BaseBillingActivity(), AdCompleteListener, View.OnClickListener,
    ItemActionListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var countDownTimer: CountDownTimer? = null
    private var endDelayTimer: CountDownTimer? = null

    /**
     * Gates playSlide: false means reset only, true means build and encode frames.
     */
    private var isRecording2 = false
    private var isTextElement: Boolean = false
    private var isLooping = false
    private var currentSlideIndex = 0
    private var previewBitmap2: Bitmap? = null
    private var currentStep = 0

    var canvasBitmap: Bitmap? = null
    private lateinit var handler: Handler
    private var canvas: Canvas? = null
    private var projectData: ProjectDataModel? = null
    private lateinit var slides: ArrayList<SlideDataModel>
    private var pendingRunnable: Runnable? = null

    /**
     * Plays slide f frame by frame and sends every composed frame to videoEncoder. When
     * isRecording2 is false, it only resets playback state and returns. Otherwise it rebuilds
     * canvasBitmap at the project size, then either animates the slide's elements or holds an
     * empty slide for 2000 ms.
     */
    private fun playSlide(f: Int) {
        // Not recording: cancel the pending runnable and timer and rewind to slide 0 with
        // currentStep and previewBitmap2 cleared. No frames are produced.
        if (!isRecording2) {
            try {
                pendingRunnable?.let { handler.removeCallbacks(it) }
                countDownTimer?.cancel()
                currentSlideIndex = 0
                canvas?.let { drawSlideBackground(0, it) }
                currentStep = 0
                previewBitmap2 = null

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // Step 1: Create bitmap
        try {
            projectData?.let {
                // If projectData is null, canvasBitmap and canvas keep whatever the previous call
                // left.
                canvasBitmap = Bitmap.createBitmap(it.canvasWidth, it.canvasHeight, Bitmap.Config.ARGB_8888)
                canvas = Canvas(canvasBitmap!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Step 2: Safe element access
        val hasElements = try {
            // An out-of-range f, or slides not yet set, ends here without drawing anything.
            slides[f].lstElement.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (hasElements) {
            var handBitmap: Bitmap? = null
            val backgroundPaint: Paint
            try {
                // currentStep picks the element used for the initial paint and the pose delay. It
                // is reset to 0 only when not recording, and an out-of-range value returns here.
                isTextElement = slides[f].lstElement[currentStep].isText
                backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    strokeWidth = 1.3f
                    // Elements with an image get a transparent stroke so only the revealed image
                    // shows. While playing, the path's own color replaces this per tick.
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
                    // Scales the hand to the canvas's shorter side, keeping its aspect ratio with
                    // integer division. For example, a 720×1280 canvas and a 200×300 hand give
                    // 720×1080.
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
                j = 0
                k = 0
                i = 0 // Step 6: Timer loop
                // A three-phase state machine for the element at selectedElement. First it draws
                // every path one segment per tick (j, k). Then it draws whole paths one per tick
                // (i). Last, it finishes the element and moves to the next element or to the slide
                // animation. The counters are captured vars, so each phase runs only after the
                // previous one is used up.
                val runnable = object : Runnable {
                    override fun run() {
                        // Checks isRecording, not isRecording2. When it is off, the chain stops
                        // and selectedElement and drawBitmap are reset for the next run.
                        if (!isRecording) {
                            handler.removeCallbacks(this)
                            selectedElement = 0
                            drawBitmap = null
                            return
                        }
                        // ----- PATH SEGMENTS, ONE STEP PER TICK -----
                        if (j < slides[f].lstElement[selectedElement].lstOfPath.size) {
                            // k is bounded by both lstPathSegment and lstPoints, so lstPoints[k]
                            // below stays in range even when the two lists differ in length.
                            if (k < slides[f].lstElement[selectedElement].lstOfPath[j].lstPathSegment.size
                                && k < slides[f].lstElement[selectedElement].lstOfPath[j].lstPoints.size
                            ) {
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
                                    try {
                                        val point = slides[f].lstElement[selectedElement].lstOfPath[j].lstPoints[k]
                                        // Cropping needs a width and height of at least 1, so
                                        // points on or left of and above the origin are skipped. A
                                        // crop wider or taller than the scaled image throws, and
                                        // that is caught so the tick still composes and encodes.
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
                                    canvasBitmap?.let { canvas1.drawBitmap(it, slides[f].lstElement[selectedElement].x, slides[f].lstElement[selectedElement].y, null) }

                                    // Draw hand bitmap if available
                                    try {
                                        // The hand's top-left corner is placed at the current
                                        // point, shifted by the element offset.
                                        handBitmap?.let { hand ->
                                            canvas1.drawBitmap(hand, slides[f].lstElement[selectedElement].lstOfPath[j].lstPoints[k].x + slides[f].lstElement[selectedElement].x, slides[f].lstElement[selectedElement].lstOfPath[j].lstPoints[k].y + slides[f].lstElement[selectedElement].y, null)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                (binding as ActivityWhiteBoardBinding).allSlidesImageView.setImageBitmap(baseBitmap)

                                if (baseBitmap != null) {
                                    val conf = baseBitmap.config
                                    if (conf != null) {
                                        // An immutable copy is queued, so the encoder gets its own
                                        // bitmap and not the one just set on the image view.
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
                            // Both the "next point" and "next path" branches reach this
                            // reschedule. A tick that only advances j still costs one drawingSpeed
                            // delay and produces no frame.
                            val drawingSpeed = slides[f].lstElement[selectedElement].drawingSpeed

                            secondTimer = RunnableTimer(this@WhiteBoardActivity, drawingSpeed).start()
                        }

                        // ----- WHOLE PATHS, ONE PER TICK -----
                        else if (i < slides[f].lstElement[selectedElement].lstOfPath.size) {
                            // While playing, i jumps to the last path, so this phase takes a
                            // single tick. Otherwise each path is drawn with a 1.5 px fallback
                            // stroke and then again below with its own paint.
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
                                canvas1.drawBitmap(canvasBitmap!!, slides[f].lstElement[selectedElement].x, slides[f].lstElement[selectedElement].y, null)
                            }

                            try {
                                // Draw hand bitmap if needed
                                if (!isPlaying) {
                                    handBitmap?.let { hand ->
                                        canvas1?.drawBitmap(hand, slides[f].lstElement[selectedElement].lstOfPath[i].lstPoints[0].x + slides[f].lstElement[selectedElement].x, slides[f].lstElement[selectedElement].lstOfPath[i].lstPoints[0].y + slides[f].lstElement[selectedElement].y, null)
                                    }
                                }

                                (binding as ActivityWhiteBoardBinding).allSlidesImageView.setImageBitmap(baseBitmap)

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
                            secondTimer = RunnableDispatchTimer(this@WhiteBoardActivity, drawingSpeed).start()
                        }

                        // ----- END OF ELEMENT -----
                        else {
                            // End of element. While playing, layerBitmap gets the full composite
                            // and becomes the frame. Otherwise layerBitmap holds only the
                            // element's own paths and image, which are then laid over a fresh
                            // slide background in temBitmap at the element's x/y.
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

                            if (isPlaying) {
                                if (canvas1 != null) {
                                    redrawCanvasSlide(currentSlideIndex, canvas1)
                                    if (pendingBitmap != null) canvas1.drawBitmap(pendingBitmap!!, 0f, 0f, null)
                                    canvas1.drawBitmap(canvasBitmap!!, slides[f].lstElement[selectedElement].x, slides[f].lstElement[selectedElement].y, null)
                                }
                                temBitmap = layerBitmap
                            } else {
                                canvas1?.drawColor(Color.TRANSPARENT)

                                for (m in 0 until slides[f].lstElement[selectedElement].lstOfPath.size) {

                                    val customPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                        try {
                                            // Stroke width follows the element's scale. For
                                            // example, height 300 with originalHeight 200 gives
                                            // 1.5 × 300 / 200 = 2.25.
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

                                val finalCanvas = Canvas(temBitmap!!)

                                redrawCanvasSlide(f, finalCanvas)
                                if (pendingBitmap != null) finalCanvas.drawBitmap(pendingBitmap!!, 0f, 0f, null)
                                layerBitmap?.let { finalCanvas.drawBitmap(it, slides[f].lstElement[selectedElement].x, slides[f].lstElement[selectedElement].y, null) }
                            }

                            // Encode frame
                            if (temBitmap != null) {
                                (binding as ActivityWhiteBoardBinding).allSlidesImageView.setImageBitmap(temBitmap)
                                temBitmap.config?.let { conf ->
                                    videoEncoder?.queueFrame(temBitmap.copy(conf, false))
                                }
                            }

                            // If more elements remain, the finished element's frame is kept as
                            // drawBitmap. The wait uses delayAfterDraw of the element just
                            // finished, hence selectedElement - 1 after the increment.
                            if (selectedElement < slides[currentSlideIndex].lstElement.size - 1) {
                                selectedElement++
                                drawBitmap = temBitmap
                                val delayAfterDraw = slides[f].lstElement[selectedElement - 1].delayAfterDraw
                                endDelayTimer = SlideAdvanceTimer(this@WhiteBoardActivity, delayAfterDraw).start()
                            } else {
                                cardAnimation = AnimationUtils.loadAnimation(this@WhiteBoardActivity, slides[currentSlideIndex].animType)
                                slideAnimation?.setAnimationListener(DelayedSlideAdvanceListener(this@WhiteBoardActivity, f))

                                // The slide animation on the last element starts only after that
                                // element's delayAfterDraw.
                                handler.postDelayed({
                                    (binding as ActivityWhiteBoardBinding).allSlidesImageView.startAnimation(slideAnimation)
                                }, slides[f].lstElement[selectedElement].delayAfterDraw)
                            }
                            // Clears any posted copy of this runnable, since further ticks come
                            // from the timers started above.
                            handler.removeCallbacks(this)
                        }
                    }
                }

                // Kept so the non-recording path of playSlide can remove it from handler.
                pendingRunnable = runnable

                // Pause before drawing: for poseBeforeDraw ms, each tick queues the static
                // composite so the video holds still. The number of frames depends on how often
                // onTick actually runs, not on the 1 ms interval. onFinish posts delayedTask.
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
                            canvas1.drawBitmap(canvasBitmap!!, slides[f].lstElement[selectedElement].x, slides[f].lstElement[selectedElement].y, null)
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
                        delayedTask?.let { handler.post(it) }
                    }
                }.start()

            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

        } else {
            // Step 7: Handle empty element list with delay
            try {
                // Throws if canvas was never created (projectData null). That is caught below and
                // no timer starts.
                drawSlideBackground(f, canvas!!)
                // An empty slide is held for 2000 ms, queuing canvasBitmap on each tick while
                // recording. Stopping does not cancel this timer, so the reset repeats on each
                // remaining tick and onFinish still starts the animation.
                countDownTimer = object : CountDownTimer(2000L, 1) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (!isRecording) {
                            delayedTask?.let {
                                handler.removeCallbacks(it)
                            }
                            slideTimer?.cancel()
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

                    override fun onFinish() {
                        cardAnimation = AnimationUtils.loadAnimation(this@WhiteBoardActivity, slides[currentSlideIndex].animType)
                        slideAnimation?.setAnimationListener(SlideAdvanceListener(this@WhiteBoardActivity))
                        (binding as ActivityWhiteBoardBinding).allSlidesImageView.startAnimation(slideAnimation)
                    }
                }.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
