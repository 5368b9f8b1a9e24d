package com.jalsavan.whiteboard.activities

import android.os.CountDownTimer

class PostRunnableTimer2(
    private val activity: WhiteBoardActivity,
    millis: Long
) : CountDownTimer(millis, 1) {

    override fun onTick(millisUntilFinished: Long) {
    }

    /**
     * Reads pendingRunnable when the timer finishes. A null task posts nothing.
     */
    override fun onFinish() {
        activity.pendingRunnable?.let {
            activity.handler.post(it)
        }
    }
}
