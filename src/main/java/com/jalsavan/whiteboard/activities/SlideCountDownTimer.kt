/*
 * Runs a delayed slide transition against shared WhiteBoardActivity state. When the countdown
 * ends, onFinish loads the current slide's animation into slideAnimation, attaches a listener and
 * starts it on shareIcon. The end callback checks isPlaying: if playback stopped, it only resets
 * currentStep and previewBitmap2; otherwise it redraws slide position, rebuilds the slide, resets
 * that state and restores view's default thumb.
 */
package com.jalsavan.whiteboard.activities

import app.resources.DrawableRes

import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * Waits millis ms, then plays the current slide's animation on shareIcon. onTick is empty, so the 1
 * ms interval only costs callbacks.
 */
class SlideCountDownTimer(    private val activity: WhiteBoardActivity,private val view:AppCompatImageView,private val position: Int, millis:Long) : CountDownTimer(millis, 1) {
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        // Set before the animation starts, so the flag stays on throughout it; only the playing
        // branch of onAnimationEnd clears it again.
        activity.isEraserMode = true

        // Reads currentSlideIndex when the timer finishes rather than the constructor's position,
        // so the animation and the redrawn slide can come from different slides.
        activity.slideAnimation = AnimationUtils.loadAnimation(activity, activity.slides[activity.currentSlideIndex].animType)
        activity.slideAnimation?.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                if (!activity.isPlaying) {
                    activity.currentStep = 0
                    activity.previewBitmap2 = null
                } else {
                    activity.isEraserMode = false
                    // Redraw the current slide once the transition animation has finished
                    activity.canvas?.let {
                        // Skipped when canvas is null, which leaves shareIcon's bitmap unchanged.
                        activity.drawSlideBackground(position, it)
                        activity.binding.shareIcon.setImageBitmap(activity.canvasBitmap)
                    }
                    activity.rebuildCurrentSlide()
                    activity.isEraserMode = false
                    activity.currentStep = 0
                    activity.previewBitmap2 = null
                    view.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            DrawableRes.thumbDefault
                        )
                    )

                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        activity.binding.shareIcon.startAnimation(activity.slideAnimation)
    }
}
