/*
 * Plays one video file given by path, with play/pause, a seek bar and a time label, and offers
 * sharing while it is not playing. readIntentExtras reads the path and auto-play flag, then calls
 * setupPlayer. The player's prepared listener sizes the seek bar to the duration and parks at 10
 * ms. While playing, progressRunnable reposts itself every 10 ms on the handler to move the bar
 * and label. Pausing, completion and drag start remove it; each play path posts it again.
 */
package com.jalsavan.whiteboard.activities

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import app.ads.AdManager
import app.ads.IntentKeys
import app.ads.shareFile
import app.binding.VideoPlayerBinding as ActivityVideoPreviewBinding
import listeners.SlideChangeListener

import com.jalsavan.whiteboard.R

import java.io.File

/**
 * Plays a video file with seek controls and lets the user share it.
 */
class VideoPreviewActivity :
    BaseBillingActivity<ActivityVideoPreviewBinding>(ActivityVideoPreviewBinding::inflate),
    SlideChangeListener,
    View.OnClickListener {
    /**
     * Created during construction, so it posts to the main thread's looper.
     */
    private val handler = Handler()

    private var autoPlay = false
    /**
     * Set when sharing starts and cleared in the next onResume.
     */
    private var shareRequested = false
    private var videoPath = ""

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    private val progressRunnable: Runnable =
        object : Runnable {
            // Stops rescheduling once the activity is finishing.
            override fun run() {
                if (!isFinishing) {
                    updateProgressUi()
                    handler.postDelayed(this, 10L)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    private fun initialize() {
        AdManager.loadInterstitial(this)
        AdManager.showBanner(this, binding.toolbarBinding.adContainer)
        setupClickListeners()
        readIntentExtras()
    }

    /**
     * Shows an interstitial, then lets the base class finish the screen.
     */
    override fun shouldFinishOnBack(): Boolean {
        AdManager.showInterstitial(this)
        return true
    }

    override fun getCompletionCallback(): SlideChangeListener = this

    override fun onComplete() {
        AdManager.loadInterstitial(this)
        AdManager.showBanner(this, binding.toolbarBinding.adContainer)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> onBackPressedDispatcher.onBackPressed()

            R.id.ivPlayOverlay -> {
                // Overlay shown while paused only starts playback
                if (!binding.videoView.isPlaying) {
                    playVideo()
                    handler.postDelayed(progressRunnable, 10L)
                }
            }

            R.id.ivPlayPause -> {
                // Toggles between play and pause
                if (binding.videoView.isPlaying) {
                    handler.removeCallbacks(progressRunnable)
                    pauseVideo()
                } else {
                    // Posts the update loop, then starts playback.
                    handler.postDelayed(progressRunnable, 10L)
                    playVideo()
                }
            }

            R.id.ivShare -> {
                // Marks that another app was opened to share, so the next onResume clears the base
                // class's external-app flag.
                shareRequested = true
                shareFile(this, File(videoPath))
            }
        }
    }

    override fun onResume() {
        if (shareRequested) {
            shareRequested = false
            BaseBillingActivity.setExternalAppOpened(false)
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Also pauses when the screen goes to the background.
        pauseVideo()
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    private fun updateProgressUi() {
        // Bar units are milliseconds because its max is set to the duration.
        binding.progressSeekBar.progress = binding.videoView.currentPosition
        binding.timeLabel.text = formatTime(binding.videoView.currentPosition.toLong())
    }

    private fun setupClickListeners() {
        binding.panelBinding.ivBack?.setOnClickListener(this)
        binding.shareButton?.setOnClickListener(this)
        binding.backButton?.setOnClickListener(this)
        binding.moreButton?.setOnClickListener(this)
        setupSeekBar()
    }

    private fun setupPlayer() {
        binding.videoView.setVideoPath(videoPath)
        binding.videoView.setOnPreparedListener { mp ->
            if (!isFinishing) {
                binding.videoView.pause()
                // Duration in ms becomes the bar's range, and the label first shows the total
                // length.
                binding.progressSeekBar.max = mp.duration
                binding.timeLabel.text = formatTime(mp.duration.toLong())
                // Parks at 10 ms, paused, and starts playback only when auto play was asked for.
                binding.videoView.seekTo(10)
                if (autoPlay) {
                    handler.postDelayed(progressRunnable, 10L)
                    playVideo()
                }
            }
        }
        binding.videoView.setOnCompletionListener {
            if (!isFinishing) {
                // On completion the loop stops, playback rewinds to 10 ms and the play icon and
                // share button return.
                handler.removeCallbacks(progressRunnable)
                binding.videoView.seekTo(10)
                binding.progressSeekBar.progress = 10
                binding.backButton.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_play),
                )
                binding.shareButton.visibility = View.VISIBLE
            }
        }
    }

    private fun pauseVideo() {
        // Only acts while playing, so the icon and share button don't flip when already paused.
        if (binding.videoView != null && binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.backButton.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_play),
            )
            binding.shareButton.visibility = View.VISIBLE
        }
    }

    private fun playVideo() {
        binding.videoView.start()
        binding.backButton.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_pause),
        )
        // Share is hidden during playback.
        binding.shareButton.visibility = View.GONE
    }

    private fun formatTime(durationMs: Long): String {
        // 3,725,000 ms gives h=1, m=2, s=5, formatted "1:2:05"; 65,000 ms gives "1:05".
        val h = (durationMs / (1000 * 60 * 60)).toInt()
        val m = ((durationMs % (1000 * 60 * 60)) / (1000 * 60)).toInt()
        val s = (((durationMs % (1000 * 60 * 60)) % (1000 * 60)) / 1000).toInt()
        var time = ""
        if (h > 0) time = "$h:"
        time += "$m:"
        // Only seconds get a leading zero; minutes are not padded.
        time = if (s < 10) "${time}0$s" else "$time$s"
        return time
    }

    private fun readIntentExtras() {
        if (intent.hasExtra(IntentKeys.keyAutoPlay())) {
            autoPlay = intent.getBooleanExtra(IntentKeys.keyAutoPlay(), false)
        }
        // The path extra is required; without it the double-bang throws.
        videoPath = intent.getStringExtra(IntentKeys.keyVideoPath())!!
        binding.panelBinding.tvTitle?.let { it.text = File(videoPath).name }
        setupPlayer()
    }

    private fun setupSeekBar() {
        binding.progressSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Only user drags seek, so the loop's own progress writes don't re-seek;
                    // position 0 is ignored.
                    if (fromUser && progress >= 1) {
                        binding.videoView.seekTo(seekBar.progress)
                        updateProgressUi()
                    }
                }

                override fun onStartTrackingTouch(s: SeekBar) {
                    // Stops the loop during a drag so it can't pull the thumb back to the playing
                    // position.
                    handler.removeCallbacks(progressRunnable)
                }

                override fun onStopTrackingTouch(s: SeekBar) {
                    handler.removeCallbacks(progressRunnable)
                    // Resumes the loop only if still playing; otherwise refreshes the bar and
                    // label once.
                    if (binding.videoView.isPlaying) {
                        handler.postDelayed(progressRunnable, 10L)
                    } else {
                        updateProgressUi()
                    }
                }
            },
        )
    }
}
