package com.jalsavan.whiteboard.activities

import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.resources.DrawableRes

class ResetAnimationListener(
    private val activity: WhiteBoardActivity,
    private val thumbImage: AppCompatImageView,
    private val index: Int
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit

    /**
     * If recording isn't paused, only the selection and overlay are reset. Otherwise the stop
     * request is cleared, the thumbnail restored and slide index redrawn.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (!activity.isRecordingPaused()) {
            activity.selectedElement = 0
            activity.drawBitmap = null
            return
        }
        activity.setStopRequested(false)
        thumbImage.setImageDrawable(ContextCompat.getDrawable(activity, DrawableRes.thumbDefault))
        activity.getFrameCanvas()?.let { canvas ->
            activity.redrawCanvasSlide(index, canvas)
        }
        activity.binding.shareIcon?.setImageBitmap(activity.getCanvasBitmap())
        activity.isSlideAnimating = false
        activity.selectedElement = 0
        activity.drawBitmap = null
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
}
