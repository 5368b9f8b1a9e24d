package com.jalsavan.whiteboard.activities

import android.os.CountDownTimer

class RunnableTimer(
    private val activity: WhiteBoardActivity,
    millis: Long
) : CountDownTimer(millis, 1) {
    /**
     * If pendingRunnable is null when the timer ends, nothing is posted.
     */
    override fun onFinish() {
        val runnable = activity.pendingRunnable ?: return
        activity.handler.post(runnable)
    }

    override fun onTick(millisUntilFinished: Long) = Unit
}
