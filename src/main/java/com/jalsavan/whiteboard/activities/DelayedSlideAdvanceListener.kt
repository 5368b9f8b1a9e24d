/*
 * Steps recorded playback through the slides with a pause between them. While playing, each
 * animation start launches an AnimationThumbnailTimer for the animation's duration. Each end
 * resets currentStep and previewBitmap2. While recording, the end then advances to the next slide,
 * draws its background, queues a frame and stores a DelayedAdvanceTimer in endDelayTimer, or stops
 * playback after the last slide.
 */
package com.jalsavan.whiteboard.activities

import android.view.animation.Animation

class DelayedSlideAdvanceListener(
    private val activity: WhiteBoardActivity,
    private val index: Int
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        if (activity.isPlaying) {
            AnimationThumbnailTimer(activity, activity.slideAnimation!!.duration).start()
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (!activity.isRecording2) {
            activity.currentStep = 0
            activity.previewBitmap2 = null
            return
        }
        activity.currentStep = 0
        activity.previewBitmap2 = null
        // With three slides, indices 0 and 1 advance and 2 stops playback.
        if (activity.currentSlideIndex < activity.slides.size - 1) {
            activity.currentSlideIndex++
            activity.drawSlideBackground(activity.currentSlideIndex, activity.canvas!!)
            activity.binding.shareIcon?.setImageBitmap(activity.canvasBitmap)
            // A copy is queued so later drawing on canvasBitmap leaves the frame unchanged.
            activity.canvasBitmap!!.config?.let { config ->
                activity.videoEncoder?.queueFrame(
                    activity.canvasBitmap!!.copy(config, false)
                )
            }
            // currentStep was just reset to 0, so the delay comes from element 0 of slide
            // index, not of the new current slide.
            val delay = activity.slides[index].lstElement[activity.currentStep].delayBetweenTwoSlide
            activity.endDelayTimer = DelayedAdvanceTimer(activity, delay).start()
            return
        }
        if (activity.isRecording2) {
            activity.startOrStopPlayback()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
}
