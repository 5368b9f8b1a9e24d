/*
 * Runs the video preview screen through one session: loading the given file, preparing playback,
 * toggling play and pause, seeking, and sharing. The intent carries the file path and a launch
 * flag. The shadowed VideoView exposes the path and prepared listener the screen set on it. Media
 * info registered for the path gives the player a 65 s duration when the test prepares it. The
 * steps share one activity and run in order, because each depends on the player state the one
 * before it left.
 */
package com.jalsavan.whiteboard.activities

import android.app.Application
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.*
import androidx.test.core.app.ApplicationProvider
import app.ads.*
import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.TestHost
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoPreviewActivityTest {

    @Test
    fun playsPausesSeeksAndSharesTheGivenVideo() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        TestHost.prepare(context)
        // The video must live in videosDir, so the app's directories are created first.
        context.createAppDirectories()
        // Sixteen zero bytes are enough: playback is driven by the media info registered below for
        // this path, not by the file's content.
        val video = File(context.videosDir, "whiteBoard_20260101_120000.mp4").apply { writeBytes(ByteArray(16)) }
        // The intent WhiteBoardActivity and MyWorkActivity send.
        val intent = Intent(context, VideoPreviewActivity::class.java)
            .putExtra(IntentKeys.videoPathKey(), video.path)
            .putExtra(IntentKeys.launchFlagKey(), false)
        // AppPreferences keeps its first instance, so values outlive a test: no stored promotion.
        AppPreferences.get().put("isStatusChanged", false)
        // Not made visible. Clicks and key events are sent to the views directly.
        val activity = Robolectric.buildActivity(VideoPreviewActivity::class.java, intent).setup().get()
        val b = activity.binding
        val player = shadowOf(b.videoView)
        assertEquals(video.path, player.videoPath)
        // The title label shows the file name, not the full path.
        assertEquals(video.name, b.panelBinding.tvTitle.text.toString())

        // Once prepared the seek bar spans the video and the player waits, paused, at 10 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(65000, 0))
        // Calls the screen's own prepared listener with a separately prepared player, whose
        // duration comes from the media info registered for the same path.
        player.onPreparedListener.onPrepared(MediaPlayer().apply { setDataSource(video.path); prepare() })
        assertEquals(65000, b.progressSeekBar.max)
        // The 65000 ms duration shows as minutes:seconds: 65 s = 1 min 5 s = "1:05".
        assertEquals("1:05", b.timeLabel.text.toString())
        assertEquals(10, b.videoView.currentPosition)
        assertFalse(b.videoView.isPlaying)

        // ivPlayPause (backButton) toggles; the play overlay (shareButton) hides while playing.
        b.backButton.performClick()
        assertTrue(b.videoView.isPlaying)
        assertEquals(View.GONE, b.shareButton.visibility)
        b.backButton.performClick()
        assertFalse(b.videoView.isPlaying)
        assertEquals(View.VISIBLE, b.shareButton.visibility)

        // A user's move of the seek bar seeks the video there.
        b.progressSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(b.progressSeekBar.progress > 10)
        // The player's position must equal the bar's new progress, showing that the seek used the
        // bar's value.
        assertEquals(b.progressSeekBar.progress, b.videoView.currentPosition)

        // ivShare (moreButton) offers the file to other apps.
        b.moreButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream must be the URI that video.getUri(context) gives for the file, not a
        // plain file path.
        assertEquals(video.getUri(context), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
