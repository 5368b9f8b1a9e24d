package com.jalsavan.whiteboard.activities

import app.listeners.ItemActionListener
import app.listeners.SlideChangeListener
import app.adapters.HandGestureAdapter
import app.adapters.SlideAdapter
import app.ads.AdManager
import app.ads.PermissionUtils
import app.ads.copyLegacyVideos
import app.ads.requestPermissionsWithRationale
import app.ads.showConfirmDialog
import app.databinding.ActivityWhiteBoardBinding
import app.resources.IdResources
import app.resources.ResourceIdsSecondary
import activityresult.ActivityLauncher
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextPaint
import android.view.View
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import java.io.File

class WhiteBoardActivity : BaseBillingActivity<ActivityWhiteBoardBinding>(), View.OnClickListener,
    ItemActionListener, SlideChangeListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var slideAdapter: SlideAdapter? = null
    private var handGestureAdapter: HandGestureAdapter? = null
    private var popupWindow: PopupWindow? = null
    private var slides = ArrayList<SlideDataModel>()
    private var currentSlideIndex: Int = 0
    private var stickerViews = ArrayList<StickerImageView>()
    private var isEraserMode: Boolean = false
    private var isDirty = false
    private val cameraRequestCode: Int
    private val requestCodeSticker: Int
    private var previewBitmap2: Bitmap? = null
    private var handId = 0
    private var isLooping = false
    private var countDownTimer: CountDownTimer? = null
    private var endDelayTimer: CountDownTimer? = null
    private var isRecording = false
    private var mediaRecorder: MediaRecorder? = null
    private val defaultWidth: Int
    private var audioPath: String = ""
    private var canvas: Canvas? = null
    private var canvasBitmap: Bitmap? = null
    private var recordStartTime = 0L
    private var videoEncoder: BitmapToVideoEncoder? = null
    private var selectedIndex = 0
    private lateinit var musicLauncher: ActivityLauncher<Intent>

    private var animType = 0
    private var projectData: ProjectDataModel? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            IdResources.backButton -> {
                onBackPressedDispatcher.onBackPressed()
            }

            IdResources.timingPanelBackground, IdResources.closeTimingButton -> {
                binding.panelFourteen.visibility = View.GONE
                stickerViews.forEach { it.setControlItemsHidden(true) }
            }

            IdResources.optionsButton -> showOptionsDialog()
            // Clicks on this view are consumed without any action
            IdResources.eraserButton -> Unit

            // Timing is applied before the panel closes; both close paths hide the control items
            // of every sticker.
            IdResources.applyTimingButton -> {
                applyElementTiming()
                binding.panelFourteen.visibility = View.GONE
                stickerViews.forEach { it.setControlItemsHidden(true) }
            }

            IdResources.recordButton -> startRecording()

            IdResources.previewButton -> {
                showConfirmDialog(
                    message = getString(ResourceIdsSecondary.confirmMessage),
                    action = { enterPreviewMode(this, it) },
                    cancel = { swallowEvent(it) },
                    positive = getString(ResourceIdsSecondary.confirmButton)
                )
            }

            IdResources.stickerButton -> startActivityForResult(
                Intent(this, StickerOptionsActivity::class.java),
                requestCodeSticker
            )
            IdResources.textButton -> openTextEditor()
            IdResources.drawingButton -> showDrawingPanel()

            IdResources.imageButton -> {
                // The redo icon's click handler runs before the image picker opens.
                binding.redoIcon.callOnClick()
                openImagePicker()
            }

            IdResources.colorButton -> showColorPanel()
            IdResources.thumbnailToggleButton -> toggleThumbnailView()
            IdResources.saveThumbnailButton -> saveSlideThumbnail()
            IdResources.animationButton -> showAnimPanel()
            IdResources.handButton -> showHandPanel()

            IdResources.handDoneButton -> {
                // The hand choice is stored on the project, while the animation type below is
                // stored on the current slide only.
                projectData?.handId = handId
                hideEditorViews()
                binding.panelFifteen.visibility = View.VISIBLE
                binding.pasteIcon.visibility = View.VISIBLE
            }
            IdResources.animationDoneButton -> {
                slides[currentSlideIndex].animType = animType
                hideEditorViews()
                binding.panelFifteen.visibility = View.VISIBLE
                binding.pasteIcon.visibility = View.VISIBLE

            }
            IdResources.handSaveButton -> saveHandId()
            IdResources.refreshAnimationButton -> refreshSlideAnimation()

            IdResources.playButton -> {
                // Playback is ignored in eraser mode. Clearing isDirty here lets the next onPause
                // rebuild the current slide.
                if (!isEraserMode) {
                    isDirty = false
                    startOrStopPlayback()
                }
            }

            IdResources.musicButton -> {
                // The music picker needs mediaPermissions. Without them the request is sent, and
                // the picker is opened from onRequestPermissionsResult.
                if (PermissionUtils.hasPermissions(this, mediaPermissions))
                    musicLauncher.launch(Intent(this, MusicActivity::class.java))
                else ActivityCompat.requestPermissions(this, mediaPermissions, requestCodeMedia)
            }

            IdResources.clearAudioButton -> clearAudio()
            IdResources.addSlideButton -> addNewSlide()
            IdResources.drawSpeedOption -> selectDrawSpeedOption()
            IdResources.endDelayOption -> selectEndDelayOption()
            IdResources.startDelayOption -> selectStartDelayOption()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This runs on every permission result, whatever the request code or outcome.
        copyLegacyVideos()
        when (requestCode) {
            requestCodeMedia -> {
                // Permissions are re-checked instead of reading grantResults. The music picker
                // opens only once mediaPermissions are all held; otherwise the rationale is shown
                // for the same request code.
                if (PermissionUtils.hasPermissions(this, mediaPermissions)) {
                    musicLauncher.launch(Intent(this, MusicActivity::class.java))

                } else {
                    requestPermissionsWithRationale(
                        getString(ResourceIdsSecondary.permissionRationale),
                        "", requestCodeMedia, permissions = mediaPermissions
                    )
                }
            }
        }
    }

    /**
     * Width is the widest non-empty line's tight glyph bounds. Height is the font's
     * ascent-to-descent line height, truncated to Int, times the number of non-empty lines. Blank
     * lines are dropped, so "a\n\nb" counts as 2 lines, and an empty string gives a 0×0 rect.
     * Example: ascent -20.5 and descent 5.2 give a height of 25; three lines make 75.
     */
    fun measureTextBounds(textPaint: TextPaint, textData: String): Rect {
        val lines = textData.split("\n").filter { it.isNotEmpty() }
        val rect = Rect()
        val fm = textPaint.fontMetrics
        val lineHeight = (fm.descent - fm.ascent).toInt()

        var maxWidth = 0
        for (line in lines) {
            val r = Rect()
            textPaint.getTextBounds(line, 0, line.length, r)
            maxWidth = maxOf(maxWidth, r.width())
        }
        rect.set(0, 0, maxWidth, lineHeight * lines.size)
        return rect
    }

    override fun onComplete() {
        AdManager.loadInterstitial(this)
    }


    override fun onResume() {
        super.onResume()
        // Any loop flag left over from before the pause is cleared when the screen returns.
        isLooping = false
    }

    override fun onPause() {
        super.onPause()
        stopMediaPlayer()
        // The current slide is rebuilt on pause only when isDirty is false.
        if (!isDirty) rebuildCurrentSlide()
    }

    /**
     * Returning this routes completion to onComplete, which loads an interstitial ad.
     */
    override fun getCompletionCallback(): ItemActionListener = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Returns the activity's own list, so callers that change it change the slides held here.
     */
    fun getSlides(): ArrayList<SlideDataModel> {
        return slides
    }

    override fun onEncodingComplete(outputFile: File?) {
    }
}
