package com.jalsavan.whiteboard.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatImageView
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import kotlin.jvm.internal.Ref

class WhiteBoardActivity {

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

        /**
         * Each pass does one step. It draws the next segment while pathIdx is in range, then runs
         * one pass per path for pathIdx2. Once both are exhausted, it composes the finished
         * element and moves on. The Ref counters are shared with the caller, so progress survives
         * between passes.
         */
        override fun run() {
            if (pathIdx.element < activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath.size) {
                // The index is checked against both lstPathSegment and lstPoints. The same index
                // reads a segment and its pen position, so the shorter list ends the path.
                if (segmentIndex.element < activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPathSegment.size && segmentIndex.element < activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints.size) {
                    if (activity.isPlaying2) {
                        // The path's own colour is applied only while isPlaying2 is set. Otherwise
                        // pathPaint keeps whatever colour it was given.
                        pathPaint.color =
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].paint?.color
                                ?: Color.BLACK
                    }
                    activity.frameCanvas?.drawPath(
                        activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPathSegment[segmentIndex.element],
                        pathPaint
                    )
                    if (activity.slides[slideIndex].lstElement[activity.selectedIndex].imgPath.length > 0) {
                        try {
                            // Both coordinates must be above zero because createBitmap rejects a
                            // zero width or height. Points on the top or left edge therefore draw
                            // no image this pass.
                            if (activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].x > 0 &&
                                activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].y > 0
                            ) {
                                // The image file is decoded and scaled to the element size again
                                // on every segment.
                                var bitmap: Bitmap = Bitmap.createScaledBitmap(
                                    BitmapFactory.decodeFile(activity.slides[slideIndex].lstElement[activity.selectedIndex].imgPath),
                                    activity.slides[slideIndex].lstElement[activity.selectedIndex].width,
                                    activity.slides[slideIndex].lstElement[activity.selectedIndex].height,
                                    true
                                )

                                // Crops the scaled image to the rectangle from its top-left corner
                                // to the current point, so the image is uncovered as the pen
                                // moves. For example, point (120, 80) shows the top-left 120×80
                                // block. If the point lies beyond the scaled width or height,
                                // createBitmap throws, and the catch below absorbs it.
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
                    // A fresh canvas-sized frame is built every segment. The layers go slide, then
                    // pendingBitmap, then the element's canvasBitmap at its x/y, then the overlay.
                    // Changing this order changes what sits on top.
                    val pendingBitmap =
                        Bitmap.createBitmap(model.canvasWidth, model.canvasHeight, Bitmap.Config.ARGB_8888)
                    val tempCanvas = Canvas(pendingBitmap)
                    activity.redrawCanvasSlide(
                        activity.getCurrentSlideIndex(),
                        tempCanvas
                    )
                    activity.pendingBitmap?.let { tempCanvas.drawBitmap(it, 0f, 0f, null) }
                    activity.canvasBitmap?.let {
                        tempCanvas.drawBitmap(
                            it,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].x,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].y,
                            null
                        )
                    }
                    try {
                        // The overlay is placed at the current point shifted by the element's x/y,
                        // turning element coordinates into canvas coordinates. A null
                        // overlayBitmap throws here and is only logged, so the frame is still
                        // shown without it.
                        tempCanvas.drawBitmap(
                            overlayBitmap.element!!,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].x + activity.slides[slideIndex].lstElement[activity.selectedIndex].x,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx.element].lstPoints[segmentIndex.element].y + activity.slides[slideIndex].lstElement[activity.selectedIndex].y,
                            null
                        )
                    } catch (ex1: Exception) {
                        ex1.printStackTrace()
                    }
                    activity.binding.shareIcon.setImageBitmap(pendingBitmap)
                    // The segment index advances only after the segment and its frame are drawn.
                    segmentIndex.element++
                } else {
                    // When the current path runs out of segments or points, move to the next path
                    // and start again at its first segment.
                    pathIdx.element++
                    segmentIndex.element = 0
                }
                // The next pass is scheduled with the element's drawingSpeed.
                activity.secondTimer = com.jalsavan.whiteboard.activities.PostRunnableTimer(
                    activity.slides[slideIndex].lstElement[activity.selectedIndex].drawingSpeed
                ).start()
            } else if (pathIdx2.element < activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath.size) {
                if (activity.isPlaying2) {
                    // While isPlaying2 is set, pathIdx2 jumps to the last path. The increment
                    // below then ends this phase after one pass.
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
                        // A path without its own paint gets a transparent stroke, so this outline
                        // step leaves no visible mark.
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
                // Paths that carry a paint are drawn again with that paint, on top of the 1.5-wide
                // outline.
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
                    activity.getCurrentSlideIndex(),
                    canvas
                )
                if (activity.pendingBitmap != null) {
                    canvas.drawBitmap(activity.pendingBitmap!!, 0f, 0f, null)
                }
                try {
                    if (activity.canvasBitmap != null) {
                        canvas.drawBitmap(
                            activity.canvasBitmap!!,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].x,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].y,
                            null
                        )
                    }
                    if (!activity.isPlaying2) {
                        // The overlay goes at the path's first point. lstPoints must be non-empty,
                        // or the exception skips setting the preview below.
                        canvas.drawBitmap(
                            overlayBitmap.element!!,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].lstPoints[0].x + activity.slides[slideIndex].lstElement[activity.selectedIndex].x,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath[pathIdx2.element].lstPoints[0].y + activity.slides[slideIndex].lstElement[activity.selectedIndex].y,
                            null
                        )
                    }
                    // This is inside the try, so any failure above leaves the previous preview in
                    // place.
                    activity.binding.shareIcon.setImageBitmap(bitmap)
                } catch (ex1: Exception) {
                    ex1.printStackTrace()
                }

                pathIdx2.element++
                activity.secondTimer = com.jalsavan.whiteboard.activities.PostRunnableTimer2(
                    activity.slides[slideIndex].lstElement[activity.selectedIndex].drawingSpeed
                ).start()
            } else {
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
                        activity.getCurrentSlideIndex(),
                        canvas
                    )
                    if (activity.pendingBitmap != null) {
                        canvas.drawBitmap(activity.pendingBitmap!!, 0f, 0f, null)
                    }
                    if (activity.canvasBitmap != null) {
                        canvas.drawBitmap(
                            activity.canvasBitmap!!,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].x,
                            activity.slides[slideIndex].lstElement[activity.selectedIndex].y,
                            null
                        )
                    }
                    // While playing, the composed frame replaces the unused blank bitmap.
                    bitmap = bitmapActivity
                } else {
                    canvas.drawColor(Color.TRANSPARENT)
                    // Rebuilds every path of the element in one go: the segments first, then the
                    // path with its own paint, then the element image.
                    for (i in 0 until activity.slides[slideIndex].lstElement[activity.selectedIndex].lstOfPath.size) {
                        var pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        try {
                            // The stroke keeps its width relative to the element's drawn size. For
                            // example, height 300 and originalHeight 200 give 300 × 1.5 / 200 =
                            // 2.25.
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
                    // The slide is redrawn onto the empty bitmap, and the element layer composed
                    // in bitmapActivity is then placed at the element's x/y.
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
                        activity.slides[slideIndex].lstElement[activity.selectedIndex].x,
                        activity.slides[slideIndex].lstElement[activity.selectedIndex].y,
                        null
                    )
                }

                activity.binding.shareIcon.setImageBitmap(bitmap)

                // More elements remain on the slide, so select the next one and play it. The
                // finished frame is passed along as drawBitmap.
                if (activity.selectedIndex < activity.slides[activity.getCurrentSlideIndex()].lstElement.size - 1) {
                    activity.slideTransitioning = false
                    activity.selectedIndex = activity.selectedIndex + 1
                    activity.drawBitmap = bitmap
                    activity.onPlaySlide(activity.getCurrentSlideIndex(), imageView)
                } else {
                    // This was the last element, so wait delayAfterDraw before the slide countdown
                    // continues.
                    activity.slideTimer = com.jalsavan.whiteboard.activities.SlideCountDownTimer(
                        imageView,
                        slideIndex,
                        activity.slides[slideIndex].lstElement[activity.selectedIndex].delayAfterDraw
                    ).start()
                }
                // Drops any pending post of this runnable so the finished element does not draw
                // again.
                activity.handler.removeCallbacks(this)
            }
        }
    }
}
