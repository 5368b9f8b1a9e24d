package com.jalsavan.whiteboard.activities

import android.media.MediaRecorder
import android.text.TextUtils
import android.view.View
import com.jalsavan.whiteboard.datalayers.model.AnimModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.MergeExample
import com.jalsavan.whiteboard.utils.sticker.aacdata.Mp3ToAacUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.SequenceInputStream
import listeners.ItemActionListener
import listeners.SlideChangeListener
import p2.a
import app.resources.AdDefaults
import app.resources.DrawableRes
import app.resources.ResourceIdsSecondary
import utils.clearTempFiles
import utils.getTempDir

class WhiteBoardActivity : BaseBillingActivity(), SlideChangeListener, View.OnClickListener,
    ItemActionListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {
    private val elements: ArrayList<Any> = ArrayList()
    private lateinit var stickerViews: ArrayList<Any>
    private lateinit var toolIds: ArrayList<Int>
    private lateinit var slides: ArrayList<SlideDataModel>
    private var currentSlideIndex: Int = 0
    private lateinit var animModels: ArrayList<AnimModel>
    private var isDirty: Boolean = false
    private var isRecording2 = false
    private var isLooping = false
    private var videoEncoder: BitmapToVideoEncoder? = null
    private var mediaRecorder: MediaRecorder? = null
    private lateinit var audioPath: String
    private lateinit var exportFilePath: String


    /**
     * Stops an active recording, then rebuilds the canvas from the first slide. If isDirty is set,
     * it also fits the audio to the video length and merges the two into the export file.
     */
    private fun finishRecording() {
        try {
            resetCanvas()
            binding.panelFive?.removeAllViews()
            stickerViews.clear()
            elements.clear()
            currentSlideIndex = 0

            // Only slides[0] is rebuilt, and slides must hold at least one slide. An empty list
            // throws here, and the outer catch then skips every later step, including stopping the
            // encoder.
            for (index in 0 until slides[0].lstElement.size) {
                val element = slides[0].lstElement[index]
                if (!element.isNull) {
                    if (element.isText) {
                        // currentSlideIndex was reset to 0 above, so every element is added to the
                        // first slide.
                        addTextElement(
                            currentSlideIndex,
                            index,
                            element.text,
                            element.textSize,
                            element.fontId,
                            element.textColor,
                            element.x,
                            element.y,
                            true,
                            true,
                            0,
                            0,
                            false,
                            element.isAddY,
                            null,
                            element.drawingSpeed,
                            element.delayAfterDraw,
                            element.poseBeforeDraw,
                            element.delayBetweenTwoSlide
                        )
                    } else {
                        addImageElementDetailed(
                            index,
                            element.rawName,
                            element.originalWidth,
                            element.originalHeight,
                            element.width,
                            element.height,
                            element.x,
                            element.y,
                            true,
                            false,
                            null,
                            element.imgPath,
                            element.offSetOfSticker,
                            element.drawingSpeed,
                            element.delayAfterDraw,
                            element.poseBeforeDraw,
                            element.delayBetweenTwoSlide
                        )
                        // Each non-text element goes through both addImageElementDetailed and
                        // addStickerElement.
                        addStickerElement(
                            currentSlideIndex,
                            element.rawName,
                            element.width,
                            element.height,
                            element.x,
                            element.y,
                            true,
                            element.imgPath,
                            element.offSetOfSticker,
                            element.drawingSpeed,
                            element.delayAfterDraw,
                            element.poseBeforeDraw,
                            element.delayBetweenTwoSlide
                        )
                    }
                }

            }
            isRecording2 = false
            currentSlideIndex = 0
            // Both stop calls share one try block, so if stopEncoding throws, mediaRecorder.stop
            // is never reached.
            try {
                videoEncoder?.stopEncoding()
                mediaRecorder?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This sits outside the try block, so the null frame is queued even when stopping
            // throws.
            videoEncoder?.queueFrame(null)

            // Conversion and merging run only when isDirty is set; otherwise the recording is
            // stopped and left as is.
            if (isDirty) {
                val videoDuration = getMediaDuration(File(exportFilePath), this)
                val audioDuration = getMediaDuration(File(audioPath), this)
                // Both branches convert into this same AAC path, which MergeExample then pairs
                // with the project video.
                val outputPath = getTempDir(this) + "/tempData.aac"
                // A zero from either duration means there is no usable track to pair, so the video
                // opens in the preview without merging any audio.
                if (videoDuration == 0L || audioDuration == 0L) {
                    if (!isFinishing) {
                        openVideoPreview(exportFilePath)
                    } else {
                        return
                    }
                } else {
                    // When the audio runs longer than the video, it is converted directly and cut
                    // to the video length. Otherwise it is first concatenated until it is at least
                    // as long as the video.
                    if (audioDuration > videoDuration) {
                        val mp3ToAacUtil = Mp3ToAacUtil(audioPath, outputPath)
                        // The range runs from 0 to videoDuration, which drops the audio that
                        // extends past the end of the video.
                        mp3ToAacUtil.setRangeTime(0, videoDuration)
                        mp3ToAacUtil.setListener(object : Mp3ToAacUtil.OnProgressListener {

                            override fun onStart() {}

                            override fun onProgress(i: Int, max: Int) {}

                            override fun onSuccess() {
                                MergeExample(getProjectName(this@WhiteBoardActivity), outputPath)
                                    .merge(this@WhiteBoardActivity)
                                    .i(q2.a_2.a())
                                    .d(b2.a_2.a())
                                    .a({
                                        it.printStackTrace()
                                    }, {

                                    }, {
                                        // Temp files are cleared before the result is checked, so
                                        // success and failure both clean up.
                                        clearTempFiles(this@WhiteBoardActivity)
                                        if (!isFinishing) {
                                            // An empty path means the merge produced no file. This
                                            // branch toasts and closes the screen, while the
                                            // matching branch below only toasts.
                                            if (TextUtils.isEmpty(it)) {
                                                showToast(
                                                    getString(ResourceIdsSecondary.exportFailed),
                                                    true
                                                )
                                                finish()
                                            } else {
                                                // The project file is deleted only after the merge
                                                // returns a non-empty path. It is also re-read for
                                                // the title below.
                                                File(getProjectName(this@WhiteBoardActivity)).delete()
                                                setExportFilePath(this@WhiteBoardActivity, it)
                                                setTitleText(
                                                    this@WhiteBoardActivity,
                                                    getProjectName(this@WhiteBoardActivity)
                                                )
                                            }
                                        }

                                    })

                            }

                            override fun onFail() {}
                        })
                        mp3ToAacUtil.start()
                    } else {
                        try {
                            // Integer division floors the ratio. audioDuration cannot be zero here
                            // because the check above routes that case to the preview.
                            val repeatCount = videoDuration / audioDuration
                            val mergedAudioPath = getTempDir(this) + "/tempmerge.mp3"

                            val audioToMerge = ArrayList<File>()
                            // The inclusive range adds repeatCount + 1 copies, so the floored
                            // division still covers the remainder. For example, 25000 ms of video
                            // and 10000 ms of audio gives repeatCount 2 and three copies (30000
                            // ms), which setRangeTime then trims to 25000 ms. Equal durations give
                            // two copies.
                            for (i in 0..repeatCount) {
                                audioToMerge.add(File(audioPath))
                            }
                            //Merge Audio for looping same as video
                            try {
                                FileOutputStream(mergedAudioPath).use { mergedAudioOutputStream ->
                                    FileInputStream(mergedAudioPath).use { audioToMergeInputStream ->
                                        for (file in audioToMerge) {
                                            // A missing file adds nothing, so the merged audio can
                                            // come out shorter than the video.
                                            if (file.exists()) {
                                                val fileInputStream = FileInputStream(file)
                                                val sequenceInputStream =
                                                    SequenceInputStream(audioToMergeInputStream, fileInputStream)
                                                var b: Int
                                                val buffer = ByteArray(1024)
                                                try {
                                                    // Only the b bytes read in each pass are written, so
                                                    // the final partial buffer is not padded.
                                                    while (fileInputStream.read(buffer).also { b = it } != -1) {
                                                        mergedAudioOutputStream.write(buffer, 0, b)
                                                    }
                                                } finally {
                                                    fileInputStream.close()
                                                    sequenceInputStream.close()
                                                }
                                            }
                                        }
                                        mergedAudioOutputStream.flush()
                                    }

                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            val mp3ToAacUtil = Mp3ToAacUtil(mergedAudioPath, outputPath)
                            mp3ToAacUtil.setRangeTime(0, videoDuration)
                            mp3ToAacUtil.setListener(object : Mp3ToAacUtil.OnProgressListener {
                                override fun onStart() {}

                                override fun onProgress(i: Int, max: Int) {}

                                override fun onSuccess() {
                                    MergeExample(getProjectName(this@WhiteBoardActivity), outputPath).merge(this@WhiteBoardActivity)
                                        .i(q2.a_2.a())
                                        .d(b2.a_2.a())
                                        .a(
                                            {
                                                it.printStackTrace()
                                            }, {

                                            }, {
                                                clearTempFiles(this@WhiteBoardActivity)
                                                if (!isFinishing) {
                                                    if (TextUtils.isEmpty(it)) {
                                                        showToast(
                                                            getString(ResourceIdsSecondary.exportFailed),
                                                            true
                                                        )
                                                    } else {
                                                        File(getProjectName(this@WhiteBoardActivity)).delete()
                                                        setExportFilePath(this@WhiteBoardActivity, it)
                                                        setTitleText(
                                                            this@WhiteBoardActivity,
                                                            getProjectName(this@WhiteBoardActivity)
                                                        )
                                                    }
                                                }
                                            }
                                        )
                                }

                                override fun onFail() {}
                            })
                            mp3ToAacUtil.start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // References are dropped so that the next recording builds a new encoder and recorder.
            videoEncoder = null
            mediaRecorder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * toolIds and animModels must both be assigned before this runs; otherwise the lateinit access
     * throws. List order fixes each entry's index: tool 0 is the default tool, and animation 0 is
     * "None".
     */
    private fun populateDefaults() {
        toolIds.add(DrawableRes.toolDefault)
        toolIds.add(DrawableRes.tool1)
        toolIds.add(DrawableRes.tool2)
        toolIds.add(DrawableRes.tool3)
        toolIds.add(DrawableRes.tool4)
        toolIds.add(DrawableRes.tool5)
        toolIds.add(DrawableRes.tool6)
        toolIds.add(DrawableRes.tool7)
        toolIds.add(DrawableRes.tool8)
        toolIds.add(DrawableRes.tool9)
        toolIds.add(DrawableRes.tool10)
        toolIds.add(DrawableRes.tool11)
        toolIds.add(DrawableRes.tool12)
        toolIds.add(DrawableRes.tool13)
        toolIds.add(DrawableRes.tool14)
        toolIds.add(DrawableRes.tool15)

        animModels.add(AnimModel(AdDefaults.none, "None"))
        animModels.add(AnimModel(AdDefaults.leftOut, "Left Out"))
        animModels.add(AnimModel(AdDefaults.rightOut, "Right Out"))
        animModels.add(AnimModel(AdDefaults.leftIn, "Left In"))
        animModels.add(AnimModel(AdDefaults.rightIn, "Right In"))
        animModels.add(AnimModel(AdDefaults.zoomIn, "Zoom In"))
        animModels.add(AnimModel(AdDefaults.zoomOut, "Zoom Out"))
        animModels.add(AnimModel(AdDefaults.slideInTop, "Slide In Top"))
        animModels.add(AnimModel(AdDefaults.slideInBottom, "Slide In Bottom"))
        animModels.add(AnimModel(AdDefaults.slideOutTop, "Slide Out Top"))
        animModels.add(AnimModel(AdDefaults.slideOutBottom, "Slide Out Bottom"))
        animModels.add(AnimModel(AdDefaults.flipIn, "Flip In"))
        animModels.add(AnimModel(AdDefaults.flipOut, "Flip Out"))
        animModels.add(AnimModel(AdDefaults.rotate, "Rotate"))
        animModels.add(AnimModel(AdDefaults.rotateReverse, "Rotate Reverse"))
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach this as a static method on WhiteBoardActivity.
         */
        @JvmStatic
        fun addImageElement(
            it: WhiteBoardActivity,
            index: Int,
            name: String,
            width: Int,
            height: Int,
            x: Int,
            y: Int,
            addToSlide: Boolean,
            path: String,
            offset: Int,
            drawingSpeed: Long,
            delayAfterDraw: Long,
            poseBeforeDraw: Long,
            delayBetweenTwoSlide: Long,
        ) {
            // index fills the same parameter slot that finishRecording fills with
            // currentSlideIndex.
            it.addStickerElement(
                index,
                name,
                width,
                height,
                x,
                y,
                addToSlide,
                path,
                offset,
                drawingSpeed,
                delayAfterDraw,
                poseBeforeDraw,
                delayBetweenTwoSlide
            )
        }
    }
}
