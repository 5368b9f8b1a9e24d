/*
 * Waits the given milliseconds, then plays the activity's current slide, read at finish time;
 * ticks do nothing.
 */
package com.jalsavan.whiteboard.activities

import android.os.CountDownTimer

class DelayedAdvanceTimer(
    private val activity: WhiteBoardActivity,
    millis: Long
) : CountDownTimer(millis, 1) {
    override fun onFinish() {
        activity.playSlide(activity.currentSlideIndex)
    }

    override fun onTick(millisUntilFinished: Long) = Unit
}
