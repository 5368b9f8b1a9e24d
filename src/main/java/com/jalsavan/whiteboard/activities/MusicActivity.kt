/*
 * Lists MP3 files from the media store, plays one at a time as a preview, and returns a picked
 * file's path as the activity result. onCreate sets the toolbar title, fills musicList from the
 * media store, then builds the adapter over that list. Playback state is shared between
 * mediaPlayer, playingPosition and each item's isPlaying flag; stopping or finishing clears the
 * flag and refreshes the adapter so the rows redraw. onPause stops any preview.
 */
package com.jalsavan.whiteboard.activities

import listeners.MusicItemListener
import listeners.SlideChangeListener
import app.adapters.AudioAdapter
import app.ads.IntentKeys
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.databinding.ActivityMusicBinding

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.jalsavan.whiteboard.datalayers.model.MusicModel

import java.io.File

class MusicActivity : BaseBillingActivity<ActivityMusicBinding>(BindingInflater), SlideChangeListener, View.OnClickListener {

	private var adapter: AudioAdapter? = null

	private var mediaPlayer: MediaPlayer? = null


	/**
	 * Filled once by loadMusicFiles; positions passed back by the adapter index directly into this
	 * list.
	 */
	private val musicList: ArrayList<MusicModel> = arrayListOf()

	/**
	 * Row whose preview was last started; stopPlayer and onPlaybackCompleted clear that row's
	 * flag.
	 */
	private var playingPosition: Int = 0

	private fun setupViews() {
		binding.toolbar.tvToolbarTitle.text = getString(R.string.music)

		loadMusicFiles()
		setClickListeners()
	}

	private fun setClickListeners() {
		binding.toolbar.ivBack.setOnClickListener(this)
	}

	private fun loadMusicFiles() {
		val mCursor = contentResolver.query(
			MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			arrayOf(MediaStore.Audio.Media.DATA),
			null,
			null,
			MediaStore.Audio.Media.DISPLAY_NAME
		)

		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				val path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA))

				val songData = File(path)
				if (songData.exists() && songData.length() > 0) {
					// Skip hidden folders and files; keep only MP3s on the primary external storage
					if (!songData.parentFile.name.startsWith(".") && !songData.name.startsWith(".")) {
						// Only paths under the primary external storage root are kept; files on
						// other volumes are skipped.
						if (songData.absolutePath.startsWith(Environment.getExternalStorageDirectory().absolutePath)) {

							// Each extension form is matched exactly, so song.mp3 and song.MP3
							// pass but song.Mp3 is skipped.
							if (!(songData.name.endsWith(".mp3") || songData.name.endsWith(".MP3"))) {
								continue
							}

							musicList.add(MusicModel(path, songData.name, false))
						}
					}
				}
			}
			mCursor.close()
		}
		// Runs even when the cursor is null, so the empty view can show the no-music message.
		setupRecyclerView()
	}

	private fun stopPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer!!.run {
				// Detached first so no completion callback touches the list while the player is
				// torn down.
				setOnCompletionListener(null)
				pause()
				stop()
				reset()
				release()
			}

			mediaPlayer = null

			musicList[playingPosition].isPlaying = false
			adapter?.notifyDataSetChanged()
		}
	}

	private fun startPlayer() {
		val player = MediaPlayer()
		mediaPlayer = player
		try {
			player.setDataSource(musicList[playingPosition].path)
			mediaPlayer?.setOnPreparedListener { startOnPrepared(this) }
			mediaPlayer?.setOnCompletionListener { onPlaybackCompleted(this) }
			mediaPlayer?.prepare()
		} catch (e: Exception) {
			player.release()
			mediaPlayer = null
			onPlaybackCompleted(this)
		}
	}

	private fun setupRecyclerView() {
		binding.rvMusicList.setEmptyView(findViewById(R.id.llEmptyViewMain))
		binding.rvMusicList.setEmptyMessage(getString(R.string.no_music_found), false)

		adapter = AudioAdapter(this@MusicActivity, musicList, object : MusicItemListener {
			override fun onPlayPauseClicked(i: Int, ivPlayPauseMusic: AppCompatImageView) {
				// Any current preview is stopped first; if the tapped row was the one playing,
				// this clears its flag, so the check below leaves it stopped.
				stopPlayer()
				playingPosition = i
				if (musicList[i].isPlaying) {
					startPlayer()
					return
				}
				stopPlayer()
			}

			override fun onAudioPicked(i: Int) {
				// Returns the chosen path to the caller under the shared path key and closes the
				// screen.
				setResult(RESULT_OK, intent.putExtra(IntentKeys.pathKey(), musicList[i].path))
				finish()
			}
		})
		binding.rvMusicList.adapter = adapter
	}

	override fun shouldFinishOnBack(): Boolean = true
	override fun onClick(v: View?) = when (v?.id) {
		R.id.ivBack -> onBackPressedDispatcher.onBackPressed()

		else -> {}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setupViews()
	}

	override fun onPause() {
		super.onPause()
		stopPlayer()
	}


	override fun getCompletionCallback(): SlideChangeListener? = this

	override fun onComplete() = Unit

	companion object {
		private fun startOnPrepared(activity: MusicActivity) {
			activity.mediaPlayer?.start()
		}

		private fun onPlaybackCompleted(activity: MusicActivity) {
			activity.musicList[activity.playingPosition].isPlaying = false
			activity.adapter?.notifyDataSetChanged()
		}
	}
}
