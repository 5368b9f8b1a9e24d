/*
 * Runs the extractor, decoder and encoder in one polling loop: compressed samples go to the
 * decoder, decoded PCM is copied in pieces into the AAC encoder, and each encoded frame is written
 * out. setRangeTime and setListener belong before start, since the worker reads those fields.
 * Every poll has a 10 ms timeout, so no stage can hold up the others. Codecs and extractor are
 * released on success and on failure.
 */
package com.jalsavan.whiteboard.utils.sticker.aacdata

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.FileOutputStream

/**
 * Decodes the audio of inPath (MP3 or any format MediaExtractor reads) and encodes the part
 * within the range time as AAC-LC into outPath, each frame behind an ADTS header. start() works on
 * a new thread, and the listener is called on that thread.
 */
class Mp3ToAacUtil(private val inPath: String, private val outPath: String) {

    interface OnProgressListener {
        fun onStart()

        /** Progress and max are in milliseconds of audio. */
        fun onProgress(progress: Int, max: Int)

        fun onSuccess()

        fun onFail()
    }

    /**
     * Both are 0 by default, which keeps the whole track from its beginning.
     */
    private var startMs = 0L
    private var endMs = 0L
    private var listener: OnProgressListener? = null

    /** Keeps the audio from startMs to endMs; an end not after the start keeps it to its end. */
    fun setRangeTime(startMs: Long, endMs: Long) {
        this.startMs = startMs
        this.endMs = endMs
    }

    fun setListener(listener: OnProgressListener) {
        this.listener = listener
    }

    fun start() {
        Thread(::convert).start()
    }

    private fun convert() {
        listener?.onStart()
        val extractor = MediaExtractor()
        var decoder: MediaCodec? = null
        var encoder: MediaCodec? = null
        try {
            extractor.setDataSource(inPath)
            // first throws NoSuchElementException when no track is audio, and the catch turns that
            // into onFail.
            val track = (0 until extractor.trackCount).first {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith("audio/")
            }
            val format = extractor.getTrackFormat(track)
            extractor.selectTrack(track)
            val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            val channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            val startUs = startMs * 1000
            // Example: a range of 2000 to 5000 ms gives 5,000,000 µs; a range of 0 to 0 uses the
            // track duration, or Long.MAX_VALUE when the format has none.
            val endUs = when {
                endMs > startMs -> endMs * 1000
                format.containsKey(MediaFormat.KEY_DURATION) -> format.getLong(MediaFormat.KEY_DURATION)
                else -> Long.MAX_VALUE
            }
            // The range length in ms, capped at Int.MAX_VALUE for the open-ended case.
            val max = ((endUs - startUs) / 1000).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            decoder.configure(format, null, null, 0)
            decoder.start()
            // The AAC format takes the source's sample rate and channel count, so decoded PCM is
            // copied in unchanged.
            val aacFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels)
            aacFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            aacFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            encoder.configure(aacFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            encoder.start()

            val info = MediaCodec.BufferInfo()
            // The decoded 16-bit PCM block not yet handed to the encoder, and its start time.
            var pcm = ByteArray(0)
            var pcmPos = 0
            var pcmTimeUs = 0L
            var extractorDone = false
            var decoderDone = false
            var encoderInputDone = false
            FileOutputStream(outPath).use { out ->
                while (true) {
                    if (!extractorDone) {
                        val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                        if (index >= 0) {
                            val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                            // A sample past endUs ends input early, so decoding stops just after
                            // the range.
                            if (size < 0 || extractor.sampleTime > endUs) {
                                decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                extractorDone = true
                            } else {
                                decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    // A new block is pulled only once the old one is fully handed over, because
                    // pcm is replaced on each read.
                    if (!decoderDone && pcmPos == pcm.size) {
                        val index = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                        if (index >= 0) {
                            // The end flag is read before the time check, so a final buffer
                            // earlier than startUs still ends decoding.
                            decoderDone = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                            // The seek lands on a frame at or before the start; earlier audio is dropped.
                            if (info.presentationTimeUs >= startUs) {
                                pcm = ByteArray(info.size)
                                decoder.getOutputBuffer(index)!!.apply { position(info.offset) }.get(pcm)
                                pcmPos = 0
                                pcmTimeUs = info.presentationTimeUs
                            }
                            decoder.releaseOutputBuffer(index, false)
                        }
                    }
                    // When the decoder is done and the last block is used up, the next free
                    // encoder buffer carries end of stream instead of data.
                    if (!encoderInputDone && (pcmPos < pcm.size || decoderDone)) {
                        val index = encoder.dequeueInputBuffer(TIMEOUT_US)
                        if (index >= 0) {
                            if (pcmPos < pcm.size) {
                                val buffer = encoder.getInputBuffer(index)!!
                                // A block larger than the encoder buffer is split over several
                                // input buffers, each queued with its own time.
                                val count = minOf(buffer.remaining(), pcm.size - pcmPos)
                                buffer.put(pcm, pcmPos, count)
                                // 16-bit samples use 2*channels bytes per frame; e.g. stereo at
                                // 44100 Hz, byte 8192 is 2048 frames in, adding 46,439 µs.
                                val timeUs = pcmTimeUs + pcmPos / (2 * channels) * 1000000L / sampleRate
                                encoder.queueInputBuffer(index, 0, count, timeUs, 0)
                                pcmPos += count
                            } else {
                                encoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                encoderInputDone = true
                            }
                        }
                    }
                    val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
                    if (index >= 0) {
                        // Codec-config output is skipped because each ADTS header already carries
                        // profile, rate and channels.
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0) {
                            val frame = ByteArray(info.size + ADTS_SIZE)
                            writeAdtsHeader(frame, sampleRate, channels)
                            encoder.getOutputBuffer(index)!!.apply { position(info.offset) }
                                .get(frame, ADTS_SIZE, info.size)
                            out.write(frame)
                            listener?.onProgress(((info.presentationTimeUs - startUs) / 1000).toInt(), max)
                        }
                        encoder.releaseOutputBuffer(index, false)
                        // Only the encoder's end-of-stream flag ends the loop; use then closes the
                        // file before onSuccess runs.
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                    }
                }
            }
            listener?.onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFail()
        } finally {
            // Released in finally so failure paths free them too; a codec that was never created
            // is still null and is skipped.
            decoder?.release()
            encoder?.release()
            extractor.release()
        }
    }

    /** The 7-byte ADTS header (no CRC) of an AAC-LC frame whose size with the header is packet.size. */
    private fun writeAdtsHeader(packet: ByteArray, sampleRate: Int, channels: Int) {
        // The table position is the ADTS sampling-frequency index, e.g. 44100 gives 4.
        val frequencyIndex = SAMPLE_RATES.indexOf(sampleRate)
        val length = packet.size
        packet[0] = 0xFF.toByte()
        // 0xFF and 0xF1 hold the 12-bit sync word, the MPEG-4 flag and the no-CRC flag.
        packet[1] = 0xF1.toByte()
        // Profile (AAC_LC - 1 = 1) takes the top two bits, the rate index the next four, then the
        // channel count's high bit; 44100 Hz stereo gives 0x50.
        packet[2] = ((AAC_LC - 1 shl 6) + (frequencyIndex shl 2) + (channels shr 2)).toByte()
        // The channel count's low two bits, then the top two bits of the 13-bit frame length.
        packet[3] = ((channels and 3 shl 6) + (length shr 11)).toByte()
        packet[4] = (length and 0x7FF shr 3).toByte()
        // For length 380: byte 4 is (380 and 0x7FF) shr 3 = 47 and byte 5 is (4 shl 5) + 0x1F =
        // 159; 0x1F here and 0xFC after set buffer fullness to all ones and one raw data block.
        packet[5] = ((length and 7 shl 5) + 0x1F).toByte()
        packet[6] = 0xFC.toByte()
    }

    private companion object {
        const val BIT_RATE = 128000
        const val TIMEOUT_US = 10000L
        const val ADTS_SIZE = 7
        const val AAC_LC = 2
        val SAMPLE_RATES = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)
    }
}
