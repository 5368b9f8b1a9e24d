/*
 * Callers choose one startEncoding overload, feed bitmaps with queueFrame and finish with
 * stopEncoding. stopEncoding blocks until the worker has drained the codec, finished the muxer and
 * called the callback. Codec, muxer, surface and size are all set before the worker starts, and
 * afterwards they are used only by that thread.
 */
package com.jalsavan.whiteboard.utils.sticker

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.Surface
import java.io.File
import java.util.Optional
import java.util.concurrent.LinkedBlockingQueue

/**
 * Draws queued frames, on its own thread, onto a Surface scaled to the video size. Given a
 * Surface (a MediaRecorder's input surface) the recorder writes the file; given a File, an H.264
 * MediaCodec encoder reads the surface and a MediaMuxer writes the MP4. A null frame ends the
 * stream; the callback then gets the file, or null when there is none or encoding failed.
 */
class BitmapToVideoEncoder(private val callback: IBitmapToVideoEncoderCallback? = null) {

    fun interface IBitmapToVideoEncoderCallback {
        fun onEncodingComplete(outputFile: File?)
    }

    /**
     * The Optional wrapper is needed because LinkedBlockingQueue rejects null elements; an empty
     * Optional is the end-of-stream marker.
     */
    private val frames = LinkedBlockingQueue<Optional<Bitmap>>()
    private var surface: Surface? = null
    private var encoder: MediaCodec? = null
    private var muxer: MediaMuxer? = null
    private var outputFile: File? = null
    /**
     * Stays -1 until the encoder reports its output format; while it is negative, no sample is
     * written and the muxer is neither started nor stopped.
     */
    private var trackIndex = -1
    private var width = 0
    private var height = 0
    private var thread: Thread? = null

    fun startEncoding(surface: Surface?, width: Int, height: Int) {
        this.surface = surface
        this.width = width
        this.height = height
        thread = Thread(::encode).apply { start() }
    }

    fun startEncoding(width: Int, height: Int, outputFile: File) {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        // At 30 frames per second, a one-second I-frame interval puts a key frame about every 30
        // frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder = codec
        muxer = MediaMuxer(outputFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        this.outputFile = outputFile
        // createInputSurface must come after configure and before start, which is why the codec is
        // started only after this call.
        val inputSurface = codec.createInputSurface()
        codec.start()
        startEncoding(inputSurface, width, height)
    }

    /** Queues a frame; null ends the stream. */
    fun queueFrame(bitmap: Bitmap?) {
        frames.add(Optional.ofNullable(bitmap))
    }

    /** Ends the stream and waits until the frames queued so far are encoded. */
    fun stopEncoding() {
        queueFrame(null)
        thread?.join()
    }

    private fun encode() {
        var done = false
        try {
            while (true) {
                // take blocks until a frame is queued; once the end marker is read, any frames
                // queued after it stay unread.
                val frame = frames.take().orElse(null) ?: break
                val canvas = surface!!.lockHardwareCanvas()
                // The null source rect draws the whole bitmap stretched to the surface size, e.g.
                // a 1080x1920 frame on a 720x1280 video is scaled by two thirds.
                canvas.drawBitmap(frame, null, Rect(0, 0, width, height), null)
                surface!!.unlockCanvasAndPost(canvas)
                // A non-blocking drain after each frame empties the encoder's output while frames
                // keep arriving.
                drain(false)
            }
            drain(true)
            done = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            release()
        } catch (e: Exception) {
            e.printStackTrace()
            done = false
        }
        // done is true only when the final drain and the release both completed, so any failure
        // reports null.
        callback?.onEncodingComplete(if (done) outputFile else null)
    }

    /** Moves the encoded output to the muxer; at the end of the stream, all of it. */
    private fun drain(endOfStream: Boolean) {
        val codec = encoder ?: return
        if (endOfStream) codec.signalEndOfInputStream()
        val info = MediaCodec.BufferInfo()
        var waits = 0
        while (true) {
            // At the end each poll waits 10,000 µs, so about 100 empty polls make the second;
            // mid-stream the timeout is 0, and the loop returns at the first empty poll.
            val index = codec.dequeueOutputBuffer(info, if (endOfStream) TIMEOUT_US else 0L)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // An encoder that stays silent for a second is taken as finished.
                if (!endOfStream || ++waits > 100) return
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format arrives once, before the first encoded sample, and MediaMuxer
                // needs addTrack before start.
                trackIndex = muxer!!.addTrack(codec.outputFormat)
                muxer!!.start()
            } else if (index >= 0) {
                // The codec config arrived with the format change, so it is not written as a sample.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                if (info.size > 0 && trackIndex >= 0) {
                    val data = codec.getOutputBuffer(index)!!
                    data.position(info.offset)
                    data.limit(info.offset + info.size)
                    muxer!!.writeSampleData(trackIndex, data, info)
                }
                codec.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            }
        }
    }

    /** Releases what this encoder created; a surface passed in belongs to the caller. */
    private fun release() {
        encoder?.let {
            it.stop()
            it.release()
            surface?.release()
        }
        // A muxer that never got a track was never started, and stop on an unstarted MediaMuxer
        // throws.
        if (trackIndex >= 0) muxer?.stop()
        muxer?.release()
    }

    private companion object {
        const val BIT_RATE = 12000000
        const val FRAME_RATE = 30
        const val TIMEOUT_US = 10000L
    }
}
