package com.jalsavan.whiteboard.activities

import app.adapters.AnimAdapter
import app.adapters.DropDownAdapter
import app.adapters.HandGestureAdapter
import app.adapters.SlideAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.whiteboard.datalayers.model.AnimModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerView
import databinding.ActivityWhiteboardBinding
import java.io.File
import listeners.AdCompleteListener
import listeners.ItemActionListener
import listeners.OnAnimSelectedListener
import listeners.OnHandSelectedListener
import listeners.OnPopupItemListener
import app.resources.DrawableRes
import app.resources.ResourceIdsSecondary
import utils.saveBitmapToFile

class WhiteBoardActivity : BaseBillingActivity<ActivityWhiteboardBinding>({
    ActivityWhiteboardBinding.inflate(it)
}), AdCompleteListener, View.OnClickListener, ItemActionListener,
    BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var activePlayButton: AppCompatImageView? = null
    private var previewBitmap: Bitmap? = null
    private var recordingTimer: CountDownTimer? = null
    private var handAdapter: HandGestureAdapter? = null
    private var animAdapter: AnimAdapter? = null
    private var colorPicker: DropDownAdapter? = null
    private var popupWindow: PopupWindow? = null
    private var lastClickTime: Long = 0L
    private var projectData: ProjectDataModel? = null
    private var recorderSurface: Surface? = null
    private var mediaRecorder: MediaRecorder? = null
    private var canvas: Canvas? = null
    private var canvasBitmap: Bitmap? = null
    private var lastStepBitmap: Bitmap? = null
    private var currentSlideIndex: Int = 0
    private var currentStep = 0
    private var isRecording = false
    private var isDirty = false
    private var isPaused = false
    private var slideAdapter: SlideAdapter? = null
    private var pendingRunnable: Runnable? = null
    private var countDownTimer: CountDownTimer? = null
    private val defaultWidth: Int
    private val defaultHeight: Int
    private val previewWidth: Int
    private val previewHeight: Int
    private var selectedTool: Int
    private var audioPath: String = ""
    var slides = ArrayList<SlideDataModel>()
    private val elements = ArrayList<Any>()
    private var stickerViews = ArrayList<StickerView>()
    private var handList = ArrayList<Int>()
    private var animModels: ArrayList<AnimModel> = ArrayList()
    private val handler = Handler(Looper.getMainLooper())
    private var cachedBgSlideIndex = -1
    private var selectedVideos: String? = null
    private var selectedAnimType = 0

    private fun setClickListeners() {
        binding.toolbar.ivBack?.setOnClickListener(this)
        binding.llSelectAnim?.setOnClickListener(this)
        binding.llGesture?.setOnClickListener(this)
        binding.llSelectOrientation?.setOnClickListener(this)
        binding.llSelectAudio?.setOnClickListener(this)
        binding.llSelectDuration?.setOnClickListener(this)
        binding.llAddBackground?.setOnClickListener(this)
        binding.llDrawing?.setOnClickListener(this)
        binding.textOptTwo?.setOnClickListener(this)
        binding.ivPlay?.setOnClickListener(this)
        binding.flCanvas?.setOnClickListener(this)
        binding.llSelectAnimCancel?.setOnClickListener(this)
        binding.llSelectAnimSave?.setOnClickListener(this)
        binding.llHandCancel?.setOnClickListener(this)
        binding.llHandSave?.setOnClickListener(this)
        binding.llDrawingCancel?.setOnClickListener(this)
        binding.llDrawingSave?.setOnClickListener(this)
        binding.textOptOne?.setOnClickListener(this)
        binding.llVectorCancel?.setOnClickListener(this)
        binding.llVectorSave?.setOnClickListener(this)
        binding.ivAudio?.setOnClickListener(this)
        binding.llColorCancel?.setOnClickListener(this)
        binding.llColorSave?.setOnClickListener(this)
        binding.llUndo?.setOnClickListener(this)
        binding.llRedo?.setOnClickListener(this)
        binding.ivVideoExport?.setOnClickListener(this)
        binding.ivPause?.setOnClickListener(this)
        binding.subSticker?.setOnClickListener(this)
        binding.subId?.setOnClickListener(this)
        // Live preview of the picked colour on the canvas
        binding.vColorPicker?.setOnColorChangedListener { color ->
            canvas?.drawColor(color)
            // Setting the bitmap again makes the image view redraw with the new pixels.
            binding.ivCanvas?.setImageBitmap(canvasBitmap)
        }
    }

    private fun setupAnimAdapter() {
        selectedAnimType = slides[currentSlideIndex].animType
        for (i in 0 until animModels.size) {
            if (animModels[i].animId == selectedAnimType) {
                // A match in positions 0 to 2 scrolls the list to its start; any later match is
                // scrolled to directly.
                if (i > 2) {
                    binding.rvAnim?.scrollToPosition(i)
                } else {
                    binding.rvAnim?.scrollToPosition(0)
                }
                break
            }
        }
        animAdapter = AnimAdapter(this, animModels, slides[currentSlideIndex].animType,
            object : OnAnimSelectedListener {
                override fun onAnimSelected(position: Int) {
                    // The chosen animation is written straight into the current slide's model.
                    slides[currentSlideIndex].animType = animModels[position].animId
                }
            })
        binding.rvAnim?.adapter = animAdapter
        binding.rvAnim?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The adapter is rebound only once scrolling has stopped, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    animAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun showAudioName() {
        // With an empty path the label and icon stay as they are.
        if (audioPath.isNotEmpty()) {
            binding.tvAudioName.text = File(audioPath).name
            binding.ivAudio.setImageResource(DrawableRes.icAudioSelected)
        }
    }

    private fun addNewSlide() {
        // Invalidates the background cache so the next drawSlideBackground call decodes again
        // instead of reusing previewBitmap from the previous slide.
        cachedBgSlideIndex = -1
        resetAndDrawSlide(currentSlideIndex)
        stickerViews.clear()
        elements.clear()
        binding.stickerContainer.removeAllViews()
        projectData?.let {
            // A blank white canvas at the project size replaces the previous slide's drawing.
            canvasBitmap = Bitmap.createBitmap(it.canvasWidth, it.canvasHeight, Bitmap.Config.ARGB_8888)
            canvas = Canvas(canvasBitmap!!).apply { drawColor(Color.WHITE) }
            binding.ivCanvas?.setImageBitmap(canvasBitmap)
        }
        // Set before the add so it equals the index the new slide will take: with 3 slides it
        // becomes 3, and the new slide's id is 4.
        currentSlideIndex = slides.size
        projectData?.let { project ->
            val slideId = slides.size + 1
            val slideThumb = captureViewBitmap(binding.rlSlideThumb)!!
            // Thumbnails live under filesDir/<projectName>/<slide index>, named "slide<index>".
            val slideDir = File(project.projectName, currentSlideIndex.toString()).path
            val thumbPath = saveBitmapToFile(slideThumb, File(filesDir, slideDir).path, "slide$currentSlideIndex")
            slides.add(SlideDataModel(slideId, thumbPath = thumbPath))
        }
        // The slide list is saved before the adapter is refreshed and the new slide is selected.
        saveSlidesToProject()
        slideAdapter?.updateSlides(slides)
        slideAdapter?.setSelectedPosition(currentSlideIndex)
        // Posted so the scroll runs after the list has taken in the updated slides.
        binding.rvSlides.post { binding.rvSlides.scrollToPosition(currentSlideIndex) }
    }

    private fun drawSlideBackground(slideIndex: Int, canvas: Canvas) {
        val slide = slides[slideIndex]
        if (slide.bgPath.isNotEmpty()) {

            // Decode and scale the background only when the slide changes
            if (cachedBgSlideIndex != slideIndex && projectData != null) {
                val source = BitmapFactory.decodeFile(slide.bgPath)
                // Scaled to the project canvas size so that drawing it at the origin with an
                // identity matrix covers the canvas exactly.
                previewBitmap = Bitmap.createScaledBitmap(
                    source,
                    projectData!!.canvasWidth,
                    projectData!!.canvasHeight,
                    true
                )
                cachedBgSlideIndex = slideIndex
            }

            previewBitmap?.let {
                canvas.drawBitmap(it, Matrix(), Paint())
            }
        } else {
            // With no background image path the slide is a solid fill of its colour.
            canvas.drawColor(slide.bgColor)
        }
    }

    private fun stopPlayback() {
        stopMediaPlayer()
        currentStep = 0
        lastStepBitmap = null
        activePlayButton?.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.icPlay))
        binding.ivPlay.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.icPlay))
        // Drops a queued playback step so it cannot draw after the stop.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        countDownTimer?.cancel()
        projectData?.let {
            // A new bitmap discards whatever the interrupted playback had drawn; the canvas then
            // shows only slide 0's background, matching the slide 0 selection below.
            canvasBitmap = Bitmap.createBitmap(it.canvasWidth, it.canvasHeight, Bitmap.Config.ARGB_8888)
            canvas = Canvas(canvasBitmap!!)
            drawSlideBackground(0, canvas!!)
            binding.ivCanvas?.setImageBitmap(canvasBitmap)
        }
        slideAdapter?.setSelectedPosition(0)
    }

    private fun showAnimPanel() {
        selectedAnimType = slides[currentSlideIndex].animType
        for (i in 0 until animModels.size) {
            if (animModels[i].animId == selectedAnimType) {
                if (i > 2) {
                    binding.rvAnim?.scrollToPosition(i)
                } else {
                    binding.rvAnim?.scrollToPosition(0)
                }
                break
            }
        }
        animAdapter?.setSelectedAnim(selectedAnimType)
        rebuildCurrentSlide()
        hideEditorViews()
        binding.llAnim.visibility = View.VISIBLE
    }

    private fun setupHandAdapter() {
        for (i in 0 until handList.size) {
            if (handList[i] == selectedTool) {
                if (i > 2) {
                    binding.rvHand?.scrollToPosition(i)
                } else {
                    binding.rvHand?.scrollToPosition(0)
                }
                break
            }
        }
        projectData?.let { project ->
            handAdapter = HandGestureAdapter(this, handList, project.handId,
                object : OnHandSelectedListener {
                    override fun onHandSelected(position: Int) {
                        // The chosen hand is written straight into the project model.
                        project.handId = handList[position]
                    }
                })
            binding.rvHand?.adapter = handAdapter
        }
    }

    private fun showBackgroundPanel() {
        rebuildCurrentSlide()
        binding.tvToolName.text = getString(ResourceIdsSecondary.background)
        hideEditorViews()
        binding.llBackground.visibility = View.VISIBLE
        binding.llBackgroundOptions.visibility = View.VISIBLE
        binding.llColors.visibility = View.GONE
        binding.textOptTwo.visibility = View.GONE
    }

    private fun showColorPanel() {
        binding.tvToolName.text = getString(ResourceIdsSecondary.backgroundColor)
        binding.llBackgroundOptions.visibility = View.GONE
        binding.llColors.visibility = View.VISIBLE
        binding.textOptTwo.visibility = View.VISIBLE
        binding.vColorPicker?.setColor(slides[currentSlideIndex].bgColor, true)
    }

    private fun applyGradientToTitle() {
        try {
            val paint = binding.tvTitle?.paint
            // The gradient spans the width of the app name as measured by this paint; without a
            // title paint no shader is set.
            val width = paint?.measureText(getString(ResourceIdsSecondary.appName)) ?: return
            // The end point (width, textSize) makes the gradient diagonal; null positions spread
            // the three colours evenly, and CLAMP repeats the edge colours beyond the text.
            val shader = LinearGradient(
                0f, 0f, width, binding.tvTitle.textSize, intArrayOf(
                    Color.parseColor("#0160D4"), Color.parseColor("#FF6E00"),
                    Color.parseColor("#3AC300")
                ), null, Shader.TileMode.CLAMP
            )
            binding.tvTitle?.paint?.shader = shader
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showHandPanel() {
        for (i in 0 until handList.size) {
            if (handList[i] == selectedTool) {
                if (i > 2) {
                    binding.rvHand?.scrollToPosition(i)
                } else {
                    binding.rvHand?.scrollToPosition(0)
                }
                break
            }
        }
        handAdapter?.setSelectedHand(selectedTool)
        rebuildCurrentSlide()
        hideEditorViews()
        binding.llHand.visibility = View.VISIBLE
    }

    private fun showPopupList(
        anchor: View,
        list: List<String>,
        subOption: AppCompatImageView?,
        selectedPosition: Int
    ): PopupWindow {
        // The arrow is turned upside down while the popup is open and restored by the dismiss
        // listener.
        subOption?.rotation = 180f
        popupWindow = PopupWindow(this).apply { dismiss() }
        popupWindow?.setBackgroundDrawable(ContextCompat.getDrawable(this, DrawableRes.bgPopup))
        popupWindow?.elevation = 10f
        popupWindow?.width = anchor.width
        // Integer division runs before the multiply, so a 1000 px wide anchor gives 1000 / 3 =
        // 333, then 333 * 2.5 = 832.5, truncated to a height of 832.
        popupWindow?.height = (anchor.width / 3 * 2.5).toInt()

        val listView = ListView(this).apply { dividerHeight = 0 }
        colorPicker = DropDownAdapter(this@WhiteBoardActivity, list, object : OnPopupItemListener {
            override fun onItemSelected(position: Int) {
                // The picked row is applied together with the current tool and the position that
                // was selected when the popup opened.
                transformElements(selectedTool, position, selectedPosition)
                popupWindow?.dismiss()
            }
        })
        listView.adapter = colorPicker

        // A focusable popup takes key input, so the back key closes it.
        popupWindow?.isFocusable = true
        popupWindow?.contentView = listView
        listView.smoothScrollToPosition(selectedPosition)
        // The popup is shown 5 px below the anchor and matches its width.
        popupWindow?.showAsDropDown(anchor, 0, 5, Gravity.CENTER)
        popupWindow?.setOnDismissListener { subOption?.rotation = 0f }
        return popupWindow as PopupWindow
    }
}
