/*
 * Exercises the export's audio path with Robolectric's media shadows: Mp3ToAacUtil turns an MP3
 * into an AAC file, then MergeExample muxes it with a small generated MP4 into the videos folder.
 * Both steps are asynchronous, so convert waits on a latch and merge pumps the main looper until a
 * value arrives. The failure case uses paths that do not exist.
 */
package com.jalsavan.whiteboard.utils.sticker

import android.app.Application
import android.content.Context
import android.media.MediaFormat
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads.*
import com.coremedia.iso.boxes.SampleDescriptionBox
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry
import com.googlecode.mp4parser.authoring.*
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.jalsavan.whiteboard.TestHost
import com.jalsavan.whiteboard.utils.sticker.aacdata.Mp3ToAacUtil
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import reactive.ValueStream
import java.io.*
import java.nio.ByteBuffer
import java.util.concurrent.*

/** The export's audio steps as WhiteBoardActivity chains them: fit the music to AAC, then mux it with the video. */
@RunWith(RobolectricTestRunner::class)
class MergeExampleTest {

    private val context: Context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun createFolders() {
        TestHost.prepare(context as Application)
        context.createAppDirectories()
    }

    /** Runs Mp3ToAacUtil and waits for its listener; true on onSuccess, false on onFail. */
    private fun convert(input: String, output: String): Boolean {
        val done = CountDownLatch(1)
        var success = false
        Mp3ToAacUtil(input, output).apply {
            setRangeTime(0, 2000)
            setListener(object : Mp3ToAacUtil.OnProgressListener {
                override fun onStart() {}
                override fun onProgress(progress: Int, max: Int) {}
                // success is written before countDown, so the latch makes it visible to the
                // waiting thread.
                override fun onSuccess() { success = true; done.countDown() }
                override fun onFail() = done.countDown()
            })
            start()
        }
        // A listener that never fires fails here instead of hanging the test.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        return success
    }

    private fun merge(video: String, audio: String): String {
        var result: String? = null
        // Delivery is observed on the main looper, which under Robolectric runs posted work only
        // when idled, hence the loop below; the first handler rethrows errors and the third keeps
        // the emitted path.
        MergeExample(video, audio).merge(context)
            .subscribeOn(ValueStream.io())
            .observeOn(ValueStream.mainThread())
            .subscribe({ throw it }, {}, { result = it })
        val deadline = System.currentTimeMillis() + 20000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Throws if no value came within the 20 seconds.
        return result!!
    }

    @Test
    fun musicConvertedToAacIsMuxedWithTheVideo() {
        val video = File(context.tempDir, "project.mp4").also { writeVideo(it) }
        // One byte is enough: the shadow extractor serves the track registered below for this
        // path, not the file's contents.
        val music = File(context.tempDir, "song.mp3").apply { writeBytes(ByteArray(1)) }
        // Robolectric's extractor serves this audio track; its codecs pass the bytes through.
        ShadowMediaExtractor.addTrack(
            DataSource.toDataSource(music.path),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2),
            ByteArray(1500) { it.toByte() }
        )
        val aac = context.tempDir + "/tempData.aac"

        assertTrue(convert(music.path, aac))
        val merged = merge(video.path, aac)

        assertEquals(context.videosDir, File(merged).parent)
        // Handler types in order: the video track, then the muxed audio.
        assertEquals(listOf("vide", "soun"), MovieCreator.build(merged).tracks.map { it.handler })
    }

    @Test
    fun missingInputsFailWithoutOutput() {
        val aac = context.tempDir + "/tempData.aac"
        assertFalse(convert(context.tempDir + "/missing.mp3", aac))
        // A failed merge emits an empty path rather than an error, which the first handler would
        // rethrow.
        assertEquals("", merge(context.tempDir + "/missing.mp4", aac))
    }
}

/** A one-track MP4 (two 'avc1' samples) such as the recorder leaves. */
internal fun writeVideo(file: File) {
    val track = object : AbstractTrack("video") {
        override fun getSampleDescriptionBox() = SampleDescriptionBox().apply { addBox(VisualSampleEntry(VisualSampleEntry.TYPE3)) }
        // Two samples of 3000 ticks at timescale 90000 are 1/30 s each, so the video lasts about
        // 67 ms.
        override fun getSampleDurations() = longArrayOf(3000, 3000)
        override fun getTrackMetaData() = TrackMetaData().apply { timescale = 90000 }
        override fun getHandler() = "vide"
        override fun getSamples(): List<Sample> = List(2) { SampleImpl(ByteBuffer.wrap(ByteArray(8))) }
        override fun close() {}
    }
    // use closes the stream after the container is written through its channel.
    FileOutputStream(file).use { DefaultMp4Builder().build(Movie(listOf(track))).writeContainer(it.channel) }
}
