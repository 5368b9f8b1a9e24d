package com.jalsavan.whiteboard.activities

import android.os.CountDownTimer

class RunnableDispatchTimer(
    private val activity: WhiteBoardActivity,
    millis: Long
) : CountDownTimer(millis, 1) {
    /**
     * pendingRunnable is read at finish time, so the latest assigned runnable is posted.
     */
    override fun onFinish() {
        val runnable = activity.pendingRunnable ?: return
        activity.handler.post(runnable)
    }

    override fun onTick(millisUntilFinished: Long) = Unit
}
