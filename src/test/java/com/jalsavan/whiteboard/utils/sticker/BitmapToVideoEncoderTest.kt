/*
 * Runs BitmapToVideoEncoder end to end on a shadowed MediaCodec whose input surface turns each
 * posted frame into one byte holding its number. The codec passes those bytes through to output,
 * so the written file shows how many frames reached it and in what order; a null frame ends the
 * stream and the listener reports the file.
 */
package com.jalsavan.whiteboard.utils.sticker

import android.graphics.*
import android.media.MediaCodec
import android.view.Surface
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File
import java.nio.file.Files
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BitmapToVideoEncoderTest.SurfaceInputCodec::class])
class BitmapToVideoEncoderTest {

    /**
     * Robolectric's MediaCodec copies input to output but has no input surface: here each frame
     * posted to the surface reaches the codec as one byte, its number.
     */
    @Implements(MediaCodec::class)
    class SurfaceInputCodec : ShadowMediaCodec() {
        @RealObject lateinit var codec: MediaCodec

        @Implementation
        protected fun createInputSurface(): Surface = object : Surface() {
            var posted = 0
            // A fresh W×H bitmap per lock gives drawing a target; its pixels are thrown away.
            override fun lockHardwareCanvas() = Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888))
            override fun unlockCanvasAndPost(canvas: Canvas) {
                val index = codec.dequeueInputBuffer(0)
                codec.getInputBuffer(index)!!.put((++posted).toByte())
                codec.queueInputBuffer(index, 0, 1, 0, 0)
            }
        }

        @Implementation
        protected fun signalEndOfInputStream() {
            // An empty buffer flagged END_OF_STREAM passes through the shadow codec, so the
            // encoder's output side sees the end.
            codec.queueInputBuffer(codec.dequeueInputBuffer(0), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        }
    }

    @Test
    fun queuedFramesThenNullAreWrittenToTheFileAndReported() {
        val out = File(Files.createTempDirectory("video").toFile(), "whiteBoard.mp4")
        val done = CountDownLatch(1)
        var reported: File? = null
        val encoder = BitmapToVideoEncoder { reported = it; done.countDown() }

        encoder.startEncoding(W, H, out)
        repeat(3) { encoder.queueFrame(Bitmap.createBitmap(W / 2, H / 2, Bitmap.Config.ARGB_8888)) }
        encoder.queueFrame(null)

        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(out, reported)
        // Three frames make bytes 1, 2, 3: the file holds the codec output as is, in frame order.
        assertArrayEquals(byteArrayOf(1, 2, 3), out.readBytes())
    }

    private companion object {
        const val W = 64
        const val H = 48
    }
}
