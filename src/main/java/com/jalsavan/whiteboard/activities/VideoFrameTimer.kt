/*
 * Records an element's animation as video. Each tick builds a new canvas-sized frame from three
 * layers: the background of currentSlideIndex, then previewBitmap2 if set, then canvasBitmap at
 * the x and y of element currentStep of slide index. It queues a copy of that frame to the
 * encoder. At finish it posts pendingRunnable to the handler, if set.
 */
package com.jalsavan.whiteboard.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.CountDownTimer
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel

class VideoFrameTimer(
    private val model: ProjectDataModel,
    private val activity: WhiteBoardActivity,
    private val index: Int,
    millis: Long
) : CountDownTimer(millis, 1) {
    override fun onFinish() {
        val runnable = activity.pendingRunnable ?: return
        activity.handler.post(runnable)
    }

    override fun onTick(millisUntilFinished: Long) {
        val resultBitmap = Bitmap.createBitmap(model.canvasWidth, model.canvasHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        activity.drawSlideBackground(activity.currentSlideIndex, canvas)
        if (activity.previewBitmap2 != null) {
            canvas.drawBitmap(activity.previewBitmap2!!, 0F, 0F, null)
        }
        canvas.drawBitmap(
            activity.canvasBitmap!!, activity.slides[index].lstElement[activity.currentStep].x.toFloat(),
            activity.slides[index].lstElement[activity.currentStep].y.toFloat(), null
        )
        // A failure to queue is printed and only that frame is lost; the timer keeps ticking.
        try {
            activity.videoEncoder?.queueFrame(
                resultBitmap.copy(
                    resultBitmap.config!!,
                    false
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
