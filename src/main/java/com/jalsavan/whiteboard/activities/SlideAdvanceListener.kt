package com.jalsavan.whiteboard.activities

import android.view.animation.Animation

/**
 * While recording, each animation end moves to the next slide and queues one frame of it. The last
 * slide finishes the pending update instead.
 */
class SlideAdvanceListener(
    private val activity: WhiteBoardActivity
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        if (!activity.isRecording()) {
            activity.selectedElement = 0
            activity.drawBitmap = null
            return
        }
        activity.selectedElement = 0
        activity.drawBitmap = null
        // With 3 slides, indices 0 and 1 advance and index 2 finishes.
        if (activity.currentSlideIndex < activity.slides.size - 1) {
            activity.currentSlideIndex++
            activity.redrawCanvasSlide(activity.currentSlideIndex, activity.getFrameCanvas()!!)
            activity.binding.shareIcon?.setImageBitmap(activity.getCanvasBitmap())
            activity.getCanvasBitmap()!!.config?.let { config ->
                activity.videoEncoder?.queueFrame(
                    activity.getCanvasBitmap()!!.copy(config, false)
                )
            }
            activity.applySpeedIndex(activity.currentSlideIndex)
            return
        }
        if (activity.isRecording()) {
            activity.finishPendingSlideUpdate()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit

    /**
     * Thumbnail frames are captured for the animation's duration only while playing.
     */
    override fun onAnimationStart(animation: Animation?) {
        if (activity.isPlaying()) {
            AnimationThumbnailTimer(activity, activity.slideAnimation!!.duration).start()
        }
    }
}
