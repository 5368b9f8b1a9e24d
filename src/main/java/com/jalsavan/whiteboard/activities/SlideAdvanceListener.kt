/*
 * Advances recorded playback with no pause: while recording, each animation end moves to the next
 * slide, draws its background, queues a copy of canvasBitmap as a frame and calls playSlide at
 * once, or stops playback after the last slide. Outside recording it only resets currentStep and
 * previewBitmap2.
 */
package com.jalsavan.whiteboard.activities

import android.view.animation.Animation

class SlideAdvanceListener(
    private val activity: WhiteBoardActivity
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        if (!activity.isRecording2) {
            activity.currentStep = 0
            activity.previewBitmap2 = null
            return
        }
        activity.currentStep = 0
        activity.previewBitmap2 = null
        if (activity.currentSlideIndex < activity.slides.size - 1) {
            activity.currentSlideIndex++
            activity.drawSlideBackground(activity.currentSlideIndex, activity.canvas!!)
            activity.binding.shareIcon?.setImageBitmap(activity.canvasBitmap)
            activity.canvasBitmap!!.config?.let { config ->
                activity.videoEncoder?.queueFrame(
                    activity.canvasBitmap!!.copy(config, false)
                )
            }
            activity.playSlide(activity.currentSlideIndex)
            return
        }
        if (activity.isRecording2) {
            activity.startOrStopPlayback()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationStart(animation: Animation?) {
        // Frames are captured for the animation's duration only while isPlaying, when
        // slideAnimation must be non-null.
        if (activity.isPlaying) {
            AnimationThumbnailTimer(activity, activity.slideAnimation!!.duration).start()
        }
    }
}
