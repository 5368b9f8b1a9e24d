/*
 * After the delay, plays the current slide, taking currentSlideIndex when the posted call runs,
 * not when the timer was made; ticks do nothing.
 */
package com.jalsavan.whiteboard.activities

import android.os.CountDownTimer

class SlideAdvanceTimer(
    private val activity: WhiteBoardActivity,
    millis: Long
) : CountDownTimer(millis, 1) {
    override fun onFinish() {
        // Posting defers playSlide until after this timer callback has returned.
        activity.handler.post { playCurrentSlide(activity) }
    }

    override fun onTick(millisUntilFinished: Long) = Unit

    private companion object {
        private fun playCurrentSlide(activity: WhiteBoardActivity) {
            activity.playSlide(activity.currentSlideIndex)
        }
    }
}
