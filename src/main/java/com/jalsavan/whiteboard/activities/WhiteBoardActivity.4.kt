package com.jalsavan.whiteboard.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout
import app.ads.IntentKeys
import utils.saveBitmap
import app.adapters.AnimAdapter
import app.adapters.SlideAdapter
import app.binding.ColorPickerSettingsBinding
import listeners.ItemActionListener
import listeners.SlideChangeListener
import app.resources.DrawableRes
import app.resources.ResourceIdsSecondary
import activityresult.a_2
import activityresult.c_2
import com.google.gson.Gson
import com.jalsavan.whiteboard.datalayers.model.PathModel
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDao
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import java.io.File

class WhiteBoardActivity : BaseBillingActivity<ColorPickerSettingsBinding>(), SlideChangeListener, View.OnClickListener,
    ItemActionListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var projectDao: ProjectDao? = null
    private var projectData: ProjectDataModel? = null
    private lateinit var slides: ArrayList<SlideDataModel>
    /**
     * Kept index-aligned with stickerViews; see updateStickerControls.
     */
    private val elements = ArrayList<ElementDataModel>()
    private lateinit var stickerViews: ArrayList<StickerImageView>
    private var slideAdapter: SlideAdapter? = null
    private var animAdapter: AnimAdapter? = null
    private lateinit var toolIds: ArrayList<Int>
    private var isLooping = false
    /**
     * Must be one of toolIds; renderCanvas replaces any other value.
     */
    private var handId = 0

    /*Used for Custom Background Crop*/
    private val cameraRequestCode = 0

    private val requestCodeSticker = 0

    /*Drawing canvas*/
    private var canvas: Canvas? = null
    private var canvasBitmap: Bitmap? = null

    private var currentSlideIndex = 0
    private lateinit var filePicker: c_2<Intent>
    private var slideAnimation: Animation? = null

    /**
     * Copies only the list; the slide objects are shared, so the path rebuild below also changes
     * the live slides. Nothing is saved when projectData is null. The slides are stored as one
     * JSON string keyed by projectName.
     */
    private fun saveSlidesToProject() {
        val slidess: ArrayList<SlideDataModel> = ArrayList()
        slidess.addAll(slides)
        for (slide in slidess) {
            for (element in slide.lstElement) {
                val temp: ArrayList<PathModel> = ArrayList()
                for (pathModel in element.lstOfPath) {
                    // Keeps only lstPoints. Every other PathModel property falls back to its
                    // constructor default before serialising.
                    temp.add(PathModel(lstPoints = pathModel.lstPoints))
                }
                element.lstOfPath.clear()
                element.lstOfPath.addAll(temp)
            }
        }
        projectData?.let {
            projectDao?.updateProjectSlide(it.projectName, Gson().toJson(slidess))
        }
    }

    /**
     * If handId is not among toolIds, it is reset to the default hand and persisted before
     * drawing.
     */
    private fun renderCanvas() {
        try {
            var foundIt = false
            for (toolId in toolIds) {
                if (toolId == handId) {
                    foundIt = true
                    break
                }
            }
            if (!foundIt) {
                handId = DrawableRes.defaultHand
                projectData?.let {
                    projectDao?.updateHandId(handId, it.projectName)
                }
            }
            projectData?.let {
                // ARGB_8888 uses 4 bytes per pixel, so the 1080x1920 fallback takes 8,294,400
                // bytes.
                canvasBitmap = Bitmap.createBitmap(
                    it.canvasWidth,
                    it.canvasHeight, Bitmap.Config.ARGB_8888
                )
            } ?: let {
                canvasBitmap = Bitmap.createBitmap(
                    1080,
                    1920, Bitmap.Config.ARGB_8888
                )
            }
            if (canvasBitmap != null) {
                canvas = Canvas(canvasBitmap!!)
                drawSlideBackground(currentSlideIndex, canvas!!)
                binding.shareIcon.setImageBitmap(canvasBitmap)
            }
            // Posted so shareIcon has been measured before its width and height are read.
            binding.shareIcon.post {
                layoutCanvasSlides(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when the canvas setup above threw.
        currentSlideIndex = 0
        setupSlideAdapter()
        setupHandList()
        setupAnimList()
    }

    private fun updateStickerControls() {
        // The panel is shown as soon as any sticker exists. Stickers before the first selected one
        // get their controls hidden, and the loop stops at that selected sticker.
        for (stickerView in stickerViews) {
            binding.panelFourteen.visibility = View.VISIBLE
            if (stickerView.isSelected) {
                // The stored value must appear in timeValues, or indexOf returns -1 and the label
                // lookup throws. Label and value lists are read in parallel by index.
                // poseBeforeDraw and delayAfterDraw are divided by 1000 first, so 2000 looks up 2.
                // drawingSpeed is looked up unchanged.
                binding.valueLabelSeven.text = IntentKeys.timeLabels()[IntentKeys.timeValues().indexOf(elements[stickerViews.indexOf((stickerView))].poseBeforeDraw / 1000)]
                binding.valueLabelFive.text = IntentKeys.speedLabels()[IntentKeys.timeValues().indexOf(elements[stickerViews.indexOf((stickerView))].drawingSpeed)]
                binding.valueLabelSix.text = IntentKeys.timeLabels()[IntentKeys.timeValues().indexOf(elements[stickerViews.indexOf((stickerView))].delayAfterDraw / 1000)]
                break
            }
            stickerView.setControlItemsHidden(true)
        }
    }

    /**
     * Controls are hidden so their handles stay out of the captured thumbnail, then shown again on
     * every sticker.
     */
    private fun generateSlideThumb() {
        for (stickerView in stickerViews) {
            stickerView.setControlItemsHidden(true)
        }
        slides[currentSlideIndex].apply {
            // Throws if rlSlideThumb cannot be captured.
            val bitmap = captureViewBitmap(binding.rlSlideThumb)!!
            thumbPath = this@WhiteBoardActivity.saveBitmap(
                bitmap,
                File(filesDir, File(projectData?.projectName ?: "Project ${System.currentTimeMillis()}", currentSlideIndex.toString()).path).path,
                "slide$currentSlideIndex"
            )
            slideAdapter?.refreshItem(currentSlideIndex)
        }

        for (stickerView in stickerViews) {
            stickerView.setControlItemsHidden(false)
        }
    }

    private fun openImagePicker() {
        try {
            // Tries OPEN_DOCUMENT with an image MIME filter first and falls back to ACTION_PICK if
            // launching it throws.
            intent = Intent("android.intent.action.OPEN_DOCUMENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf(getString(ResourceIdsSecondary.imageMimeType)))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            filePicker.a(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            filePicker.a(intent)
        }
    }

    companion object {
        /**
         * Passes the picked URI as a string, the slide's directory and the canvas size to
         * CropBgActivity. Requires projectData to be non-null, or the !! throws.
         */
        private fun onImagePickResult(activity: WhiteBoardActivity, result: a_2) {
            setLoading(false)
            if (result.b() == RESULT_OK && result.a() != null) {
                val result1 = result.a()?.data.toString()
                val intent: Intent = Intent(activity, CropBgActivity::class.java).apply {
                    putExtra(IntentKeys.imageUriKey(), result1)
                    putExtra(IntentKeys.imagePathKey(), File(activity.filesDir, File(activity.projectData!!.projectName, activity.currentSlideIndex.toString()).path).path)
                    putExtra(IntentKeys.canvasWidthKey(), activity.projectData!!.canvasWidth)
                    putExtra(IntentKeys.canvasHeightKey(), activity.projectData!!.canvasHeight)
                }
                activity.startActivityForResult(intent, activity.cameraRequestCode)
            }
        }

        fun captureView(activity: WhiteBoardActivity, view: View): Bitmap {
            return activity.getViewBitmap(view)
        }

        fun getSlideAnimation(activity: WhiteBoardActivity): Animation? {
            return activity.slideAnimation
        }

        /**
         * The display size is cached in IntentKeys and worked out only while a dimension is 0. A
         * landscape canvas fits shareIcon's width and a portrait one fits its height. Multiplying
         * before dividing keeps integer precision: a 1920x1080 canvas in a 1000 px wide view gives
         * 1000x562, and a 1080x1920 canvas in a 1500 px tall view gives 843x1500.
         */
        private fun layoutCanvasSlides(activity: WhiteBoardActivity) {
            if (IntentKeys.displayWidth == 0 || IntentKeys.displayHeight == 0) {
                activity.projectData?.let { project ->
                    try {
                        if (project.canvasWidth > project.canvasHeight) {
                            IntentKeys.displayWidth = activity.binding.shareIcon.width
                            IntentKeys.displayHeight = activity.binding.shareIcon.width * project.canvasHeight / project.canvasWidth
                        } else if (project.canvasHeight > project.canvasWidth) {
                            IntentKeys.displayWidth = activity.binding.shareIcon.height * project.canvasWidth / project.canvasHeight
                            IntentKeys.displayHeight = activity.binding.shareIcon.height
                        } else {
                            IntentKeys.displayWidth = activity.binding.shareIcon.width
                            IntentKeys.displayHeight = activity.binding.shareIcon.width * project.canvasHeight / project.canvasWidth
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(IntentKeys.displayWidth, IntentKeys.displayHeight)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            activity.binding.rlSlideThumb.layoutParams = params
            for (index in 0 until activity.slides.size) {
                val slide = activity.slides[index]
                // addTextElement and addStickerElement read activity.currentSlideIndex, so it must
                // equal index for each slide.
                activity.currentSlideIndex = index
                // Slides without a saved thumbnail are captured after the current layout pass,
                // once rlSlideThumb has its new size.
                if (slide.thumbPath.isEmpty()) {
                    activity.binding.rlSlideThumb.post {
                        generateThumbnail(activity, index)
                    }
                }
                for (latIndex in 0 until slide.lstElement.size) {
                    val elementModel = slide.lstElement[latIndex]
                    if (elementModel.isNull) continue
                    // Only slide 0, which is current once this loop ends, gets the extra
                    // addStickerElement call and true as the second text flag.
                    if (index == 0) {
                        if (elementModel.isText) {
                            addTextElement(
                                activity,
                                activity.currentSlideIndex,
                                latIndex,
                                elementModel.text,
                                elementModel.textSize,
                                elementModel.fontId,
                                elementModel.textColor,
                                elementModel.x,
                                elementModel.y,
                                true,
                                true,
                                isUpdate = false,
                                isAddY = elementModel.isAddY,
                                drawingSpeed = elementModel.drawingSpeed,
                                delayAfterDraw = elementModel.delayAfterDraw,
                                poseBeforeDraw = elementModel.poseBeforeDraw,
                                delayBetweenTwoSlide = elementModel.delayBetweenTwoSlide
                            )
                        } else {
                            // Image elements with a zero or negative size are skipped entirely.
                            if (elementModel.width > 0 && elementModel.height > 0) {
                                addImageElement(
                                    activity,
                                    latIndex,
                                    elementModel.rawName,
                                    elementModel.originalWidth,
                                    elementModel.originalHeight,
                                    elementModel.width,
                                    elementModel.height,
                                    elementModel.x,
                                    elementModel.y,
                                    needToAddToSticker = true,
                                    scale = false,
                                    path = elementModel.imgPath,
                                    offSet = elementModel.offSetOfSticker,
                                    drawingSpeed = elementModel.drawingSpeed,
                                    delayAfterDraw = elementModel.delayAfterDraw,
                                    poseBeforeDraw = elementModel.poseBeforeDraw,
                                    delayBetweenTwoSlide = elementModel.delayBetweenTwoSlide
                                )
                                activity.addStickerElement(
                                    activity.currentSlideIndex,
                                    elementModel.rawName,
                                    elementModel.width,
                                    elementModel.height,
                                    elementModel.x,
                                    elementModel.y,
                                    loadText = true,
                                    imagePath = elementModel.imgPath,
                                    index = elementModel.offSetOfSticker,
                                    drawingSpeed = elementModel.drawingSpeed,
                                    delayAfterDraw = elementModel.delayAfterDraw,
                                    poseBeforeDraw = elementModel.poseBeforeDraw,
                                    delayBetweenTwoSlide = elementModel.delayBetweenTwoSlide
                                )
                            }
                        }
                    } else {
                        if (elementModel.isText) {
                            addTextElement(
                                activity,
                                activity.currentSlideIndex,
                                latIndex,
                                elementModel.text,
                                elementModel.textSize,
                                elementModel.fontId,
                                elementModel.textColor,
                                elementModel.x,
                                elementModel.y,
                                true,
                                false,
                                isUpdate = false,
                                drawingSpeed = elementModel.drawingSpeed,
                                delayAfterDraw = elementModel.delayAfterDraw,
                                poseBeforeDraw = elementModel.poseBeforeDraw,
                                delayBetweenTwoSlide = elementModel.delayBetweenTwoSlide,
                                isAddY = elementModel.isAddY
                            )
                        } else {
                            if (elementModel.width > 0 && elementModel.height > 0) {
                                addImageElement(
                                    activity,
                                    latIndex,
                                    elementModel.rawName,
                                    elementModel.originalWidth,
                                    elementModel.originalHeight,
                                    elementModel.width,
                                    elementModel.height,
                                    elementModel.x,
                                    elementModel.y,
                                    needToAddToSticker = true,
                                    scale = false,
                                    path = elementModel.imgPath,
                                    offSet = elementModel.offSetOfSticker,
                                    drawingSpeed = elementModel.drawingSpeed,
                                    delayAfterDraw = elementModel.delayAfterDraw,
                                    poseBeforeDraw = elementModel.poseBeforeDraw,
                                    delayBetweenTwoSlide = elementModel.delayBetweenTwoSlide
                                )
                            }
                        }
                    }
                }
            }
            // Leaves the first slide current after loading every slide.
            activity.currentSlideIndex = 0
        }

        /*Function get  element adapter*/
        fun getElementAdapter(activity: WhiteBoardActivity): AnimAdapter? {
            return activity.animAdapter
        }

        /**
         * The thumbPath is set on slides[index], but the directory and file name use
         * activity.currentSlideIndex at the moment this runs.
         */
        private fun generateThumbnail(activity: WhiteBoardActivity, index: Int) {
            activity.slides[index].apply {
                val bitmap = activity.captureViewBitmap(activity.binding.rlSlideThumb)!!
                this.thumbPath = activity.saveBitmap(
                    bitmap,
                    File(activity.filesDir, File(activity.projectData?.projectName ?: "Project ${System.currentTimeMillis()}", activity.currentSlideIndex.toString()).path).path,
                    "slide${activity.currentSlideIndex}"
                )
            }
        }
    }
}
