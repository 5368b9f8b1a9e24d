package com.jalsavan.whiteboard.activities

import android.view.animation.Animation

/**
 * Like SlideAdvanceListener, but the next speed step starts after a per-element delay.
 */
class DelayedSlideAdvanceListener(
    private val activity: WhiteBoardActivity,
    private val index: Int
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        if (activity.isPlaying()) {
            DelayThumbnailTimer(activity, activity.slideAnimation!!.duration).start()
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (!activity.isRecording()) {
            activity.selectedElement = 0
            activity.drawBitmap = null
            return
        }
        activity.selectedElement = 0
        activity.drawBitmap = null
        if (activity.currentSlideIndex < activity.slides.size - 1) {
            activity.currentSlideIndex++
            activity.redrawCanvasSlide(activity.currentSlideIndex, activity.getFrameCanvas()!!)
            activity.binding.shareIcon?.setImageBitmap(activity.getCanvasBitmap())
            activity.getCanvasBitmap()!!.config?.let { config ->
                activity.videoEncoder?.queueFrame(
                    activity.getCanvasBitmap()!!.copy(config, false)
                )
            }
            // selectedElement was just reset to 0, so the delay comes from element 0 of slide
            // index, not of the new current slide.
            val delay = activity.slides[index].lstElement[activity.selectedElement].delayBetweenTwoSlide
            // start() returns the timer itself, so setStartTimer receives the running instance.
            activity.setStartTimer(DelayedAdvanceTimer(activity, delay).start())
            return
        }
        if (activity.isRecording()) {
            activity.finishPendingSlideUpdate()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
}
