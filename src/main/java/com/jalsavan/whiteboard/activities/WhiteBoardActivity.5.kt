package com.jalsavan.whiteboard.activities

import app.binding.ColorPickerSettingsBinding
import listeners.ImageItemListener
import listeners.SlideItemListener
import listeners.StickerClickListener
import listeners.StickerListener
import app.ads.IntentKeys
import utils.saveBitmap
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.media.MediaPlayer
import android.view.View
import android.widget.RelativeLayout
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import com.jalsavan.whiteboard.utils.sticker.StickerView
import g1.c_2
import java.io.File

class WhiteBoardActivity : BaseActivity(), ImageItemListener, View.OnClickListener,
    SlideItemListener,
    BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var projectData: ProjectDataModel? = null

    private var stickerViews = ArrayList<StickerImageView>()
    private val elements = ArrayList<ElementDataModel>()

    private var mediaPlayer: MediaPlayer? = null

    private fun stopMediaPlayer() {
        // Does nothing when no player is active, so it is safe to call repeatedly.
        mediaPlayer?.let {
            it.pause()
            it.stop()
            mediaPlayer = null
        }
    }

    private var canvasBitmap: Bitmap? = null

    // Sum of the lengths of all sticker paths drawn so far
    private var recordStartTime: Long = 0

    private var isSlideChanged = false


    private fun addStickerElement(
        selectedSlideNo: Int,
        item: String?,
        width: Int,
        height: Int,
        x: Int,
        y: Int,
        isForUpdate: Boolean,
        imgPath: String,
        offset: Int,
        drawingSpeed: Long,
        delayAfterDraw: Long,
        poseBeforeDraw: Long,
        delayBetweenTwoSlide: Long
    ) {

        // Any failure, such as a missing raw resource, drops the sticker silently.
        try {
            val listPath = ArrayList<Path>()
            val listPaint = ArrayList<Paint>()
            if (imgPath.isEmpty()) {
                val resId = resources.getIdentifier(item, "raw", packageName)
                val drawer = c_2.b(this, resId)
                drawer.j(width)
                drawer.i(height)
                // Collects the paths the drawer renders, transformed by the canvas matrix
                drawer.e(object : Canvas() {
                    private val matrix = Matrix()

                    override fun drawPath(path: Path, paint: Paint) {
                        val newPath = Path()
                        // The drawer may draw under a transformed canvas, so the current matrix is
                        // applied to a copy to get the path in bitmap coordinates.
                        getMatrix(matrix)
                        path.transform(matrix, newPath)

                        // Consecutive drawPath calls with the same Path instance are recorded
                        // once, so a path that is both filled and stroked yields a single entry
                        // and its length is counted once below.
                        if (this@WhiteBoardActivity.drawPath !== path) {
                            this@WhiteBoardActivity.drawPath = path
                            listPath.add(newPath)
                            listPaint.add(paint)
                        }
                    }
                })
            } else {
                val path2 = Path()
                val accent = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = Color.BLACK
                // All radii are zero, so this is a plain rectangle over the whole sticker. Its
                // length is the perimeter, for example 2 * (200 + 100) = 600 for a 200x100
                // sticker.
                val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                path2.addRoundRect(accent, radii, Path.Direction.CW)
                listPath.add(path2)
                listPaint.add(paint)
            }
            //Converting all paths to bitmap to draw on canvas
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            val cn = Canvas(bitmap)

            for (i in 0 until listPath.size) {
                // This is added to on every call and never reset here, so re-adding stickers
                // during a slide rebuild adds their lengths again. Each path's length is truncated
                // to a whole number.
                recordStartTime += PathMeasure(listPath[i], false).length.toLong()
                val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                mPaint.strokeWidth = 1.5f
                mPaint.style = Paint.Style.STROKE
                mPaint.color = listPaint[i].color
                // A 1.5 px outline in the same colour is drawn under the original paint so thin
                // strokes stay visible.
                if (imgPath.isEmpty()) {
                    cn.drawPath(listPath[i], mPaint)
                    cn.drawPath(listPath[i], listPaint[i])
                } else {
                    // A file that fails to decode is caught here and leaves the sticker bitmap
                    // blank instead of dropping the sticker.
                    try {
                        val bitmap1 = BitmapFactory.decodeFile(imgPath)
                        // The image is scaled to exactly width x height, so both centring offsets
                        // below come out as zero.
                        val scaled = Bitmap.createScaledBitmap(bitmap1, width, height, true)
                        cn.drawBitmap(
                            scaled,
                            (width - scaled.width) / 2.0f,
                            (height - scaled.height) / 2.0f,
                            mPaint
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            try {

                // Fit the board into the container, keeping the project's aspect ratio
                when {
                    // Multiply before dividing so integer division keeps precision. For example, a
                    // 1080 px wide container and a 1920x1080 canvas give a board height of
                    // 1080*1080/1920 = 607.
                    projectData!!.canvasWidth > projectData!!.canvasHeight -> {
                        IntentKeys.boardWidth = (binding as ColorPickerSettingsBinding).shareIcon.width
                        IntentKeys.boardHeight =
                            (binding as ColorPickerSettingsBinding).shareIcon.width * (projectData!!.canvasHeight)
                        IntentKeys.boardHeight /= (projectData!!.canvasWidth)
                    }

                    projectData!!.canvasHeight > projectData!!.canvasWidth -> {
                        IntentKeys.boardWidth =
                            (binding as ColorPickerSettingsBinding).shareIcon.height * (projectData!!.canvasWidth)
                        IntentKeys.boardWidth /= (projectData!!.canvasHeight)
                        IntentKeys.boardHeight = (binding as ColorPickerSettingsBinding).shareIcon.height
                    }

                    else -> {
                        // A square canvas gives boardHeight equal to boardWidth.
                        IntentKeys.boardWidth = (binding as ColorPickerSettingsBinding).shareIcon.width
                        IntentKeys.boardHeight =
                            (binding as ColorPickerSettingsBinding).shareIcon.width * (projectData!!.canvasHeight)
                        IntentKeys.boardHeight /= (projectData!!.canvasWidth)
                    }
                }

                // Converts sticker size from canvas units to board pixels. For example, 400 on a
                // 1920 canvas with a 1080 board gives 225.
                IntentKeys.stickerWidth = (width * IntentKeys.boardWidth) / projectData!!.canvasWidth
                IntentKeys.stickerHeight = (height * IntentKeys.boardHeight) / projectData!!.canvasHeight

                (binding as ColorPickerSettingsBinding).panelFive.layoutParams =
                    RelativeLayout.LayoutParams(IntentKeys.boardWidth, IntentKeys.boardHeight).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                IntentKeys.isStickerEdited = false

                val sticker = StickerImageView(
                    this,
                    width,
                    height,
                    IntentKeys.stickerWidth,
                    IntentKeys.stickerHeight
                ) {
                    StickerView.OnTouching(
                        this@WhiteBoardActivity,
                        it
                    )
                }.apply {
                    setStickerViewHeightWidthOriginal(IntentKeys.stickerWidth, IntentKeys.stickerHeight)
                    setControlItemsHidden(false)
                    setIsBmp(imgPath.isNotEmpty(), offset)
                    setImageBitmap(bitmap)
                    setStickerClickListener(object : StickerClickListener {
                        override fun onStickerTapped(currentSticker: StickerView) {
                            showOnlyStickerControlsFor(currentSticker)
                        }

                        override fun onStickerFocused(stickerView: StickerView) {
                            // Exactly one sticker, the focused one, shows its controls.
                            stickerViews.forEach {
                                if (it == stickerView) {
                                    it.setControlItemsHidden(false)
                                } else {
                                    it.setControlItemsHidden(true)
                                }
                            }
                        }
                    })
                    // Position is computed in float for the view. The stored xA/yA below use
                    // integer division of the same values and are truncated.
                    this.x = (IntentKeys.boardWidth.toFloat() * x) / projectData!!.canvasWidth
                    this.y = (IntentKeys.boardHeight.toFloat() * y) / projectData!!.canvasHeight
                    if (item != null) {
                        try {
                            // The tag value is elements.size before the add, which is the index
                            // this element is about to get. getIdentifier returns 0 when no raw
                            // resource matches, and setTag rejects such a key by throwing, so the
                            // catch keeps the sticker.
                            setTag(
                                this@WhiteBoardActivity.resources.getIdentifier(
                                    item,
                                    "raw",
                                    this@WhiteBoardActivity.packageName
                                ),
                                elements.size
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    setListener(object :
                        StickerListener {
                        // Controls are hidden before capture so the handles do not appear in the
                        // slide thumbnail, and are shown again afterwards.
                        override fun onStickerChanged() {
                            isSlideChanged = true
                            stickerViews.forEach {
                                it.setControlItemsHidden(true)
                            }
                            val bitmap1 = getViewBitmap((binding as ColorPickerSettingsBinding).rlSlideThumb)!!
                            val thumbPath = this@WhiteBoardActivity.saveBitmap(
                                bitmap1,
                                File(filesDir, File(projectData!!.projectName, selectedSlideNo.toString()).path).path,
                                "slide" + selectedSlideNo
                            )
                            slides[selectedSlideNo].thumbPath = thumbPath
                            slideAdapter?.refreshItem(selectedSlideNo)
                            stickerViews.forEach {
                                it.setControlItemsHidden(false)
                            }
                        }

                        override fun onStickerResized() {}
                        override fun onStickerDeleted(currentSticker: StickerView) {
                            currentSticker.setControlItemsHidden(true)
                            (binding as ColorPickerSettingsBinding).panelFourteen.visibility =
                                View.GONE
                            // stickerViews, elements and the slide's lstElement must stay
                            // index-aligned, because one index removes the matching entry from all
                            // three.
                            val indexOfListItem = stickerViews.indexOf(this@apply)
                            // The element's thumbnail file is deleted before its entry is removed,
                            // while the index still points at it.
                            val thumbPath = File(elements[indexOfListItem].thumbPath)
                            if (thumbPath.exists()) {
                                thumbPath.delete()
                            }
                            stickerViews.removeAt(indexOfListItem)
                            elements.removeAt(indexOfListItem)
                            slides[selectedSlideNo].lstElement.removeAt(indexOfListItem)
                            stickerViews.forEach {
                                it.setControlItemsHidden(true)
                            }

                            val bitmap1 =
                                getViewBitmap((binding as ColorPickerSettingsBinding).rlSlideThumb)!!
                            val thumbPath_ = this@WhiteBoardActivity.saveBitmap(
                                bitmap1,
                                File(
                                    filesDir,
                                    File(projectData!!.projectName, selectedSlideNo.toString()).path
                                ).path,
                                "slide" + selectedSlideNo
                            )
                            slides[selectedSlideNo].thumbPath = thumbPath_
                            slideAdapter?.refreshItem(selectedSlideNo)
                            stickerViews.forEach {
                                it.setControlItemsHidden(false)
                            }
                            refreshCurrentSlide()

                            // The slide is rebuilt from lstElement. Views and both lists are
                            // cleared first, so each re-add appends at the same index it has in
                            // lstElement.
                            refreshSlideState()
                            (binding as ColorPickerSettingsBinding).panelFive.removeAllViews()
                            stickerViews.clear()
                            elements.clear()
                            for (slide in 0 until slides[selectedSlideNo].lstElement.size) {
                                if (slides[selectedSlideNo].lstElement[slide].isText) {
                                    addTextElement(
                                        selectedSlideNo,
                                        slide,
                                        slides[selectedSlideNo].lstElement[slide].text,
                                        slides[selectedSlideNo].lstElement[slide].textSize,
                                        slides[selectedSlideNo].lstElement[slide].fontId,
                                        slides[selectedSlideNo].lstElement[slide].textColor,
                                        slides[selectedSlideNo].lstElement[slide].x,
                                        slides[selectedSlideNo].lstElement[slide].y,
                                        isFromLayout = true,
                                        isForUpdate = true,
                                        delayAfterDraw = slides[selectedSlideNo].lstElement[slide].delayAfterDraw,
                                        drawingSpeed = slides[selectedSlideNo].lstElement[slide].drawingSpeed,
                                        poseBeforeDraw = slides[selectedSlideNo].lstElement[slide].poseBeforeDraw,
                                        isAddY = slides[selectedSlideNo].lstElement[slide].isAddY,
                                        delayBetweenTwoSlide = slides[selectedSlideNo].lstElement[slide].delayBetweenTwoSlide
                                    )
                                } else {
                                    // isForUpdate is true, so each re-added sticker posts a
                                    // thumbnail capture instead of creating a new slide.
                                    addStickerElement(
                                        selectedSlideNo,
                                        slides[selectedSlideNo].lstElement[slide].rawName,
                                        slides[selectedSlideNo].lstElement[slide].width,
                                        slides[selectedSlideNo].lstElement[slide].height,
                                        slides[selectedSlideNo].lstElement[slide].x,
                                        slides[selectedSlideNo].lstElement[slide].y,
                                        true,
                                        slides[selectedSlideNo].lstElement[slide].imgPath,
                                        slides[selectedSlideNo].lstElement[slide].offSetOfSticker,
                                        drawingSpeed = slides[selectedSlideNo].lstElement[slide].drawingSpeed,
                                        delayAfterDraw = slides[selectedSlideNo].lstElement[slide].delayAfterDraw,
                                        poseBeforeDraw = slides[selectedSlideNo].lstElement[slide].poseBeforeDraw,
                                        delayBetweenTwoSlide = slides[selectedSlideNo].lstElement[slide].delayBetweenTwoSlide
                                    )
                                }
                            }

                            (binding as ColorPickerSettingsBinding).rlSlideThumb.post {
                                stickerViews.forEach {
                                    it.setControlItemsHidden(true)
                                }
                                val viewBitmap =
                                    getViewBitmap((binding as ColorPickerSettingsBinding).rlSlideThumb)!!
                                val thumbPath_ = this@WhiteBoardActivity.saveBitmap(
                                    viewBitmap,
                                    File(
                                        filesDir,
                                        File(projectData!!.projectName, selectedSlideNo.toString()).path
                                    ).path,
                                    "slide" + selectedSlideNo
                                )
                                slides[selectedSlideNo].thumbPath = thumbPath_
                                slideAdapter?.refreshItem(selectedSlideNo)
                                stickerViews.forEach {
                                    it.setControlItemsHidden(false)
                                }
                            }
                        }
                    })
                }

                (binding as ColorPickerSettingsBinding).panelFive.addView(sticker)
                stickerViews.add(sticker)
                // The per-element bitmap is named by elements.size before the add, matching the
                // new element's index, under filesDir/projectName/slideNo.
                val saveBitmap = this.saveBitmap(
                    bitmap,
                    File(filesDir, File(projectData!!.projectName, selectedSlideNo.toString()).path).path,
                    elements.size.toString()
                )
                val xA =
                    IntentKeys.boardWidth * x / projectData!!.canvasWidth
                val yA =
                    IntentKeys.boardHeight * y / projectData!!.canvasHeight

                elements.add(
                    ElementDataModel(
                        drawingSpeed = drawingSpeed,
                        delayAfterDraw = delayAfterDraw,
                        poseBeforeDraw = poseBeforeDraw,
                        isAddY = false,
                        isText = false,
                        rotate = -1,
                        rawName = item,
                        width = height,
                        height = width,
                        rotateX = 0,
                        rotateY = 0,
                        offSetOfSticker = offset,
                        x = xA,
                        y = yA,
                        thumbPath = saveBitmap,
                        isSelected = false,
                        imgPath = imgPath,
                        delayBetweenTwoSlide = delayBetweenTwoSlide
                    )
                )
            } catch (e: Exception) {
                // A failure here skips adding the view or element, but the post below still runs.
                e.printStackTrace()
            }

            (binding as ColorPickerSettingsBinding).rlSlideThumb.post {
                // Posted so the sticker is laid out before the capture. A new sticker (isForUpdate
                // false) creates and lists a new slide instead.
                if (isForUpdate) {
                    captureSlideThumbnail()
                } else {
                    addSlide()
                    refreshSlideList()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
