package com.jalsavan.whiteboard.activities

import android.os.CountDownTimer

/**
 * Queues a capture of rlSlideThumb every tick, only while an encoder exists.
 */
class DelayThumbnailTimer(
    private val activity: WhiteBoardActivity,
    millis: Long
) : CountDownTimer(millis, 1) {
    override fun onTick(millisUntilFinished: Long) {
        activity.videoEncoder?.let { encoder ->
            val bitmap = activity.getViewBitmap(activity.binding.rlSlideThumb)
            encoder.queueFrame(bitmap!!)
        }
    }

    override fun onFinish() = Unit
}
