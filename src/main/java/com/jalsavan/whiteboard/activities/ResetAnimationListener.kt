/*
 * When a slide animation ends during playback, restores slide index's static look: eraser mode
 * off, the default drawable back on thumbImage, the background redrawn and canvasBitmap shown in
 * shareIcon. Either way currentStep returns to 0 and previewBitmap2 is cleared.
 */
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

    override fun onAnimationEnd(animation: Animation?) {
        if (!activity.isPlaying) {
            activity.currentStep = 0
            activity.previewBitmap2 = null
            return
        }
        activity.isEraserMode = false
        thumbImage.setImageDrawable(ContextCompat.getDrawable(activity, DrawableRes.thumbDefault))
        // With no canvas the background isn't redrawn, yet shareIcon still gets canvasBitmap.
        activity.canvas?.let { canvas ->
            activity.drawSlideBackground(index, canvas)
        }
        activity.binding.shareIcon?.setImageBitmap(activity.canvasBitmap)
        activity.isEraserMode = false
        activity.currentStep = 0
        activity.previewBitmap2 = null
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
}
