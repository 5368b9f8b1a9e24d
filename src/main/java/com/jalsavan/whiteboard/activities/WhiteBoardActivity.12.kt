package com.jalsavan.whiteboard.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.media.MediaCodec
import android.media.MediaRecorder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ListView
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.adapters.DropDownAdapter
import app.binding.ColorPickerSettingsBinding
import listeners.OnPopupItemListener
import resources.AnimRes
import app.resources.DrawableRes
import app.resources.IdResources
import app.resources.LayoutIds
import app.resources.ResourceIdsSecondary
import app.ads.IntentKeys
import app.ads.PermissionUtils
import utils.TimestampFormatter
import utils.getVideosDir
import utils.saveBitmap
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerImageView

import java.io.File

/**
 * Runs only with the storage permissions granted. Otherwise it requests them and changes no state,
 * so the user must start recording again after granting.
 */
private fun WhiteBoardActivity.startRecording() {
    (getBinding() as ColorPickerSettingsBinding).panelFourteen.visibility = View.GONE
    if (PermissionUtils.hasPermissions(this, getStoragePermissions())) {
        cancelTimers()
        (getBinding() as ColorPickerSettingsBinding).panelFive.removeAllViews()
        cancelAnimation()
        // If playback is running, it is stopped and reset to the first slide, so the recording
        // always starts from slide 0 on a freshly drawn background.
        if (isPlaying) {
            currentSlideIndex = -1
            stopMediaPlayer()
            isRecording2 = false
            isPlaying = false
            (getBinding() as ColorPickerSettingsBinding).panelFive.removeAllViews()
            currentStep = 0
            previewBitmap2 = null
            (getBinding() as ColorPickerSettingsBinding).rotateIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    DrawableRes.resetIcon
                )
            )
            // Cancels the pending step and the countdown so that no callback from the stopped
            // playback can draw over the reset canvas.
            pendingRunnable?.let { handler.removeCallbacks(it) }
            countDownTimer?.cancel()
            projectData?.let {
                // The bitmap is sized to the project canvas. ARGB_8888 uses 4 bytes per pixel, so
                // 1920x1080 takes about 8.3 MB.
                canvasBitmap = Bitmap.createBitmap(
                    it.getCanvasWidth(),
                    it.getCanvasHeight(),
                    Bitmap.Config.ARGB_8888
                )
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(0, canvas!!)
                (getBinding() as ColorPickerSettingsBinding).shareIcon.setImageBitmap(
                    canvasBitmap
                )
            }
            slideAdapter?.selectItem(0)
            videoEncoder = null
            mediaRecorder = null
        }
        if (isRecording2) {
            isRecording2 = false
            cancelAnimation()
            resetCanvas()
            stopMediaPlayer()
        }
        isRecording = true
        (getBinding() as ColorPickerSettingsBinding).bottomBar.visibility = View.VISIBLE
        hideEditorViews()
        exportFilePath =
            getVideosDir(this) + "/whiteBoard_" + TimestampFormatter.format(System.currentTimeMillis()) + ".mp4"
        // The persistent surface is created once and reused for every recording. Both the recorder
        // and the bitmap encoder use this same surface.
        if (inputSurface == null)
            inputSurface = MediaCodec.createPersistentInputSurface()
        // MediaRecorder enforces a call order: video source, then output format, then encoder and
        // its settings, then prepare, then start. Calling these out of order throws
        // IllegalStateException.
        mediaRecorder = MediaRecorder()
        mediaRecorder?.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder?.setInputSurface(inputSurface!!)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder?.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT)
        // 12,000,000 bit/s is 1.5 MB per second of video, so a 60 s recording is about 90 MB.
        mediaRecorder?.setVideoEncodingBitRate(12000000)
        mediaRecorder?.setVideoFrameRate(60)
        // A failure in size, prepare or start is only printed. The encoder below is still started
        // and playback still begins.
        try {
            mediaRecorder?.setVideoSize(
                projectData!!.getCanvasWidth(),
                projectData!!.getCanvasHeight()
            )
            mediaRecorder?.setOutputFile(exportFilePath)
            mediaRecorder?.prepare()
            // When the recorder reports an error at runtime, onRecordingError switches to writing
            // the file directly.
            mediaRecorder?.setOnErrorListener { recorder, what, extra -> onRecordingError(recorder, what, extra) }
            mediaRecorder?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Draws frames into inputSurface at the project canvas size, which must match the size
        // given to setVideoSize.
        videoEncoder = BitmapToVideoEncoder()
        videoEncoder?.startEncoding(
            inputSurface,
            projectData!!.getCanvasWidth(),
            projectData!!.getCanvasHeight()
        )
        isDirty = true
        startOrStopPlayback()
    } else
        ActivityCompat.requestPermissions(
            this,
            getStoragePermissions(),
            getRequestCodeSettings()
        )
}

// Falls back to encoding straight into the output file when the recorder fails
private fun WhiteBoardActivity.onRecordingError(recorder: MediaRecorder, what: Int, extra: Int) {
    // Drops the recorder and encodes straight into exportFilePath at the same canvas size. The
    // path is the one chosen when recording started.
    mediaRecorder = null
    videoEncoder = BitmapToVideoEncoder { }
    videoEncoder?.startEncoding(
        projectData!!.getCanvasWidth(),
        projectData!!.getCanvasHeight(),
        File(exportFilePath)
    )
    isDirty = true
}

/**
 * Each call builds a new PopupWindow as wide as mainView. The arrow icon stays turned 180° until
 * the dismiss listener turns it back.
 */
private fun WhiteBoardActivity.showSpeedPopup(
    mainView: View,
    selections: List<String>,
    valueIcon: AppCompatImageView?,
    activeIndex: Int
): PopupWindow {
    valueIcon?.setRotation(180f);
    popupWindow = PopupWindow(this);
    popupWindow?.dismiss();
    popupWindow?.setBackgroundDrawable(
        ContextCompat.getDrawable(
            this,
            DrawableRes.popupBackground
        )
    )
    popupWindow?.setElevation(10f)
    popupWindow?.width = mainView.getWidth()
    val listView = ListView(this);
    listView.setDividerHeight(0)
    colorPicker = DropDownAdapter(this, selections, OnPopupItemListener { itemIndex ->
        transformElements(
            selectedTool,
            itemIndex,
            activeIndex
        )
        popupWindow?.dismiss()
    })
    listView.setAdapter(colorPicker)
    popupWindow?.setFocusable(true)
    popupWindow?.contentView = listView;
    listView.smoothScrollToPosition(activeIndex);
    // Offsets the popup by twice the icon width to the left and one icon width upward. For
    // example, a 48 px icon gives x = -96 and y = -48. A null icon gives 0 for both.
    popupWindow?.showAsDropDown(
        valueIcon,
        (-(valueIcon?.width ?: 0)) * 2,
        (-(valueIcon?.width ?: 0)) ?: 0,
        Gravity.CENTER
    );
    // On dismiss, all three value fields are unhighlighted and clickMode goes back to -1.
    popupWindow?.setOnDismissListener { resetPopupHighlights(this, valueIcon) }
    return popupWindow as PopupWindow
}

private fun WhiteBoardActivity.selectDrawSpeedOption() {
    (getBinding() as ColorPickerSettingsBinding).tvValueDrawSpeed.setBackgroundResource(DrawableRes.selectedBackground)
    (getBinding() as ColorPickerSettingsBinding).tvValueOfEndDelay.setBackgroundResource(DrawableRes.unselectedBackground)
    (getBinding() as ColorPickerSettingsBinding).tvValueStartDelay.setBackgroundResource(DrawableRes.unselectedBackground)
    // clickMode is 0 for start delay, 1 for draw speed, 2 for end delay and -1 when no popup is
    // open.
    clickMode = 1
    showPopupList((getBinding() as ColorPickerSettingsBinding).tvValueDrawSpeed, IntentKeys.drawSpeedOptions(), null, 1)
}

private fun WhiteBoardActivity.selectEndDelayOption() {
    (getBinding() as ColorPickerSettingsBinding).tvValueDrawSpeed.setBackgroundResource(DrawableRes.unselectedBackground)
    (getBinding() as ColorPickerSettingsBinding).tvValueOfEndDelay.setBackgroundResource(DrawableRes.selectedBackground)
    (getBinding() as ColorPickerSettingsBinding).tvValueStartDelay.setBackgroundResource(DrawableRes.unselectedBackground)
    clickMode = 2
    showPopupList((getBinding() as ColorPickerSettingsBinding).tvValueOfEndDelay, IntentKeys.delayOptions(), null, 1)
}

private fun WhiteBoardActivity.selectStartDelayOption() {
    (getBinding() as ColorPickerSettingsBinding).tvValueDrawSpeed.setBackgroundResource(DrawableRes.unselectedBackground)
    (getBinding() as ColorPickerSettingsBinding).tvValueOfEndDelay.setBackgroundResource(DrawableRes.unselectedBackground)
    (getBinding() as ColorPickerSettingsBinding).tvValueStartDelay.setBackgroundResource(DrawableRes.selectedBackground)
    clickMode = 0
    showPopupList((getBinding() as ColorPickerSettingsBinding).tvValueStartDelay, IntentKeys.delayOptions(), null, 1)
}

private fun WhiteBoardActivity.toggleThumbnailView() {
    if ((getBinding() as ColorPickerSettingsBinding).panelSix.getVisibility() == View.VISIBLE) {
        (getBinding() as ColorPickerSettingsBinding).valueLabelThree.setText(
            getString(
                ResourceIdsSecondary.labelSlides
            )
        )
        canvas?.let {
            drawSlideBackground(currentSlideIndex, it)
            (getBinding() as ColorPickerSettingsBinding).shareIcon.setImageBitmap(canvasBitmap)
        }
        (getBinding() as ColorPickerSettingsBinding).cropIcon.visibility = View.GONE
        (getBinding() as ColorPickerSettingsBinding).panelSix.visibility = View.GONE
        (getBinding() as ColorPickerSettingsBinding).panelSeven.visibility = View.VISIBLE
    } else {
        hideEditorViews()
        (getBinding() as ColorPickerSettingsBinding).topBar.visibility = View.VISIBLE
        (getBinding() as ColorPickerSettingsBinding).pasteIcon.visibility =
            View.VISIBLE
    }
}

/**
 * Sticker controls are hidden before the capture so their handles do not appear in the thumbnail,
 * then shown again. currentSlideIndex must point at an existing slide.
 */
private fun WhiteBoardActivity.saveSlideThumbnail() {
    for (stickerView in stickerViews) {
        (stickerView as StickerImageView).setControlItemsHidden(true)
    }
    val currentSlide = slides[currentSlideIndex] as SlideDataModel
    // Throws if the capture returns null.
    val thumbnail = captureViewBitmap((getBinding() as ColorPickerSettingsBinding).rlSlideThumb)!!
    // The file is saved as "slide<index>" under filesDir/<projectName>/<index>. Without a project
    // name, the folder is "Project <millis>", which differs on every call.
    currentSlide.setThumbPath(
        saveBitmap(
            this,
            thumbnail,
            File(
                File(
                    getFilesDir(),
                    projectData?.getProjectName() ?: "Project " + System.currentTimeMillis()
                ),
                currentSlideIndex.toString()
            ).path,
            "slide" + currentSlideIndex
        )
    )
    slideAdapter?.refreshItem(currentSlideIndex)
    for (stickerView in stickerViews) {
        (stickerView as StickerImageView).setControlItemsHidden(false)
    }
}

private fun WhiteBoardActivity.showOptionDialog() {
    val dialog = Dialog(this)
    dialog.setContentView(LayoutIds.dialogOptions)
    val params = WindowManager.LayoutParams()
    dialog.window?.let {
        params.copyFrom(it.attributes)
        // A ColorDrawable of 0 is fully transparent, so only the dialog card's own background
        // shows.
        it.setBackgroundDrawable(ColorDrawable(0))
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        it.attributes = params
    }
    val option1: AppCompatTextView = dialog.findViewById(IdResources.tvOption1)
    val option2: AppCompatTextView = dialog.findViewById(IdResources.tvOption2)
    val option3: AppCompatTextView = dialog.findViewById(IdResources.tvOption3)
    val option4: AppCompatTextView = dialog.findViewById(IdResources.tvOption4)
    val option5: AppCompatTextView = dialog.findViewById(IdResources.tvOption5)
    val option6: AppCompatTextView = dialog.findViewById(IdResources.tvOption6)
    val option7: AppCompatTextView = dialog.findViewById(IdResources.tvOption7)
    val option8: AppCompatTextView = dialog.findViewById(IdResources.tvOption8)
    val option9: AppCompatTextView = dialog.findViewById(IdResources.tvOption9)
    val option10: AppCompatTextView = dialog.findViewById(IdResources.tvOption10)
    val option11: AppCompatTextView = dialog.findViewById(IdResources.tvOption11)
    option1.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option1.text
        dialog.dismiss()
    }
    option2.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option2.text
        dialog.dismiss()
    }
    option3.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option3.text
        dialog.dismiss()
    }
    option4.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option4.text
        dialog.dismiss()
    }
    option5.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option5.text
        dialog.dismiss()
    }
    option6.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option6.text
        dialog.dismiss()
    }
    option7.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option7.text
        dialog.dismiss()
    }
    option8.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option8.text
        dialog.dismiss()
    }
    option9.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option9.text
        dialog.dismiss()
    }
    option10.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option10.text
        dialog.dismiss()
    }
    option11.setOnClickListener {
        (getBinding() as ColorPickerSettingsBinding).tvSelectedOption.text = option11.text
        dialog.dismiss()
    }
    dialog.show()
    dialog.findViewById<CardView>(IdResources.cardDialog)
        .startAnimation(AnimationUtils.loadAnimation(this, AnimRes.dialogEnter))
}

/**
 * densityDpi / 160 is the dp scale factor, and the result is truncated. At 480 dpi, 10 dp gives 30
 * px.
 */
private fun getDpToPx(f1: Float, context: Context): Int {
    return ((context.getResources().getDisplayMetrics().densityDpi / 160f) * f1).toInt()
}

private fun WhiteBoardActivity.getViewBitmap(eighteen: View): Bitmap {
    return captureScaledView(eighteen)
}

/**
 * index must be within delayOptions().
 */
private fun WhiteBoardActivity.showDelayValue(index: Int) {
    (getBinding() as ColorPickerSettingsBinding).tvValueOfEndDelay.text = IntentKeys.delayOptions()[index]
}

private fun WhiteBoardActivity.openTextEditor() {
    // The preview size is computed once, kept in IntentKeys and reused for later calls. If the
    // view is not yet laid out, a width of 0 leaves it for the next call.
    if (IntentKeys.previewWidth == 0 || IntentKeys.previewHeight == 0) {
        try {
            projectData?.let {
                // Landscape uses the full view width and scales the height. A 1000 px view with a
                // 1920x1080 canvas gives 1000*1080/1920 = 562. Multiplying before dividing keeps
                // integer division from truncating to 0.
                if (it.getCanvasWidth() > it.getCanvasHeight()) {
                    IntentKeys.previewWidth = (getBinding() as ColorPickerSettingsBinding).shareIcon.getWidth()
                    IntentKeys.previewHeight =
                        (getBinding() as ColorPickerSettingsBinding).shareIcon.getWidth() * it.getCanvasHeight() / it.getCanvasWidth()
                } else if (it.getCanvasHeight() > it.getCanvasWidth()) {
                    // Portrait uses the full view height. An 800 px view with a 1080x1920 canvas
                    // gives a width of 800*1080/1920 = 450.
                    IntentKeys.previewWidth =
                        (getBinding() as ColorPickerSettingsBinding).shareIcon.getHeight() * it.getCanvasWidth() / it.getCanvasHeight()
                    IntentKeys.previewHeight = (getBinding() as ColorPickerSettingsBinding).shareIcon.getHeight()
                } else {
                    IntentKeys.previewWidth = (getBinding() as ColorPickerSettingsBinding).shareIcon.getWidth()
                    IntentKeys.previewHeight =
                        (getBinding() as ColorPickerSettingsBinding).shareIcon.getWidth() * it.getCanvasHeight() / it.getCanvasWidth()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // The size is passed as "width:height", together with the current slide's background colour
    // and path. defaultWidth serves as the request code.
    startActivityForResult(
        Intent(this, TextActivity::class.java)
            .putExtra(IntentKeys.sizeExtra(), "${IntentKeys.previewWidth}:${IntentKeys.previewHeight}")
            .putExtra(
                IntentKeys.bgColorExtra(),
                (slides[currentSlideIndex] as SlideDataModel).getBgColor()
            )
            .putExtra(
                IntentKeys.bgPathExtra(),
                (slides[currentSlideIndex] as SlideDataModel).getBgPath()
            ),
        defaultWidth
    )
}

private fun resetPopupHighlights(
    activity: WhiteBoardActivity,
    valueIcon: AppCompatImageView?
) {
    (activity.getBinding() as ColorPickerSettingsBinding).tvValueDrawSpeed.setBackgroundResource(
        DrawableRes.unselectedBackground
    )
    (activity.getBinding() as ColorPickerSettingsBinding).tvValueOfEndDelay.setBackgroundResource(
        DrawableRes.unselectedBackground
    )
    (activity.getBinding() as ColorPickerSettingsBinding).tvValueStartDelay.setBackgroundResource(
        DrawableRes.unselectedBackground
    )
    valueIcon?.setRotation(0f);
    activity.clickMode = -1
}

private fun resetOptionHighlights(
    activity: WhiteBoardActivity,
    valueIcon: AppCompatImageView?
) {
    (activity.getBinding() as ColorPickerSettingsBinding).tvValueDrawSpeed.setBackgroundResource(
        DrawableRes.unselectedBackground
    )
    (activity.getBinding() as ColorPickerSettingsBinding).tvValueOfEndDelay.setBackgroundResource(
        DrawableRes.unselectedBackground
    )
    (activity.getBinding() as ColorPickerSettingsBinding).tvValueStartDelay.setBackgroundResource(
        DrawableRes.unselectedBackground
    )
    valueIcon?.rotation = 0f;
    activity.clickMode = -1
}
