/*
 * Tests MusicActivity's list of MP3 tracks against a fake MediaStore provider whose every query
 * returns the paths in rows as a single DATA column. Each test fills rows and creates the files
 * before start(), because the list is read from that query when the activity opens. The tests
 * cover which files are listed, the path returned for a pick, a player started and released by two
 * taps, and the empty message.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MusicActivityTest {

    /** The audio rows MediaStore reports (its DATA column). */
    private val rows = ArrayList<String>()

    @Before
    fun setUp() {
        TestHost.prepare(ApplicationProvider.getApplicationContext())
        // AppPreferences keeps one instance across tests, so its stored values are wiped first.
        AppPreferences.get().preferences.edit().clear().commit()
        // The fake provider ignores projection, selection and sort order and always returns every
        // row in rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf(MediaStore.Audio.Media.DATA)).apply { rows.forEach { addRow(arrayOf(it)) } }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
    }

    /**
     * Bytes of -1 writes nothing, so the path names a file that does not exist. Bytes of 0 creates
     * an empty file, and the default of 10 creates a small non-empty one.
     */
    private fun audioFile(name: String, bytes: Int = 10) =
        File(Environment.getExternalStorageDirectory(), name).apply {
            parentFile!!.mkdirs()
            if (bytes >= 0) writeBytes(ByteArray(bytes))
        }.absolutePath

    private fun start(): MusicActivity {
        // The editor launches it with a bare intent (musicLauncher).
        val intent = Intent(ApplicationProvider.getApplicationContext(), MusicActivity::class.java)
        // visible() attaches the window, so the RecyclerView lays out its rows and
        // findViewHolderForAdapterPosition can return them.
        val activity = Robolectric.buildActivity(MusicActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun listsOnlyPlayableMp3FilesAndReturnsThePickedPath() {
        val song = audioFile("Music/song.mp3")
        rows += listOf(
            song,
            audioFile("Music/voice.wav"),
            audioFile("Music/empty.mp3", 0),
            audioFile("Music/missing.mp3", -1),
            audioFile("Music/.hidden.mp3"),
            audioFile(".cache/in_hidden_folder.mp3"),
        )
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.rvMusicList)
        // Of the six rows only song.mp3 passes. The others are a WAV file, an empty file, a
        // missing file, a dot-named file and a file in a dot-named folder.
        assertEquals(1, list.adapter!!.itemCount)

        // The row's ivRemoveAudio icon is the control that returns the track to the caller.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivRemoveAudio).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(song, shadowOf(activity).resultIntent.getStringExtra(IntentKeys.audioPathKey()))
    }

    @Test
    fun aTappedTrackPlaysAndItsPlayerIsReleasedWhenStopped() {
        val song = audioFile("Music/song.mp3")
        rows += song
        // The media info gives the shadow player a 5000 ms duration for this source, so it can be
        // prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), ShadowMediaPlayer.MediaInfo(5000, 0))
        val players = ArrayList<ShadowMediaPlayer>()
        // Every MediaPlayer the screen creates is recorded here, so the assertions can check both
        // how many were made and their state.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val list = start().findViewById<RecyclerView>(R.id.rvMusicList)
        val play = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivPlayPauseMusic).performClick() }

        play()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also asserts that the first tap created exactly one player.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        play()
        // A second tap on the same track releases that player (END) and creates no new one.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }

    @Test
    fun noFilesShowsTheEmptyMessage() {
        val activity = start()
        val empty = activity.findViewById<View>(R.id.llEmptyViewMain)
        // With no rows the query returns an empty cursor, and the empty view is shown with the
        // no_music_found text.
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(
            activity.getString(R.string.no_music_found),
            empty.findViewById<TextView>(com.common.module.R.id.tvTitle).text.toString()
        )
    }
}
