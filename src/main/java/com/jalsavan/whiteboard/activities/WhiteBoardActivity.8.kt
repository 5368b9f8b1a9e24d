package com.jalsavan.whiteboard.activities

import listeners.ItemActionListener
import listeners.SlideChangeListener
import listeners.StickerClickListener
import listeners.TextStickerCallback
import utils.bgColorKey
import utils.bgPathKey
import utils.canvasSizeKey
import utils.canvasViewHeight
import utils.canvasViewWidth
import utils.fontIdKey
import utils.isSizeLocked
import utils.saveBitmap
import utils.scaledHeight
import utils.scaledWidth
import utils.textColorKey
import utils.textKey
import utils.textSizeKey
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.text.TextPaint
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.jalsavan.whiteboard.datalayers.model.PathModel
import com.jalsavan.whiteboard.datalayers.model.PointsDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import com.jalsavan.whiteboard.utils.sticker.StickerView
import java.io.File

class WhiteBoardActivity : BaseBillingActivity(), SlideChangeListener,
    View.OnClickListener,
    ItemActionListener,
    BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var projectData: ProjectDataModel? = null
    var slides = ArrayList<SlideDataModel>()
    /**
     * This list is kept index-aligned with stickerViews, and the sticker tag -1 holds that shared
     * index.
     */
    private val elements = ArrayList<ElementDataModel>()
    private var stickerViews = ArrayList<StickerImageView>()
    /**
     * Each playback text element adds its path length plus one step to this value.
     */
    private var recordStartTime: Long = 0L
    private var isDirty: Boolean = false
    private var isLooping = false

    /**
     * This turns text into glyph outline paths and slices each one into segments and points for
     * progressive drawing. In playback it also builds a bitmap sticker, records the element and
     * refreshes the slide thumbnail. Otherwise it stores the paths on the slide or updates the
     * existing element.
     */
    private fun drawTextElement(
        slidePos: Int,
        elementPos: Int,
        text: String,
        textSize: Int,
        fontId: Int,
        textColor: Int,
        StartXPos: Int,
        StartYPos: Int,
        newElement: Boolean,
        isPlayback: Boolean,
        speed: Int = 0,
        delay: Int = 0,
        drawOnCanvas: Boolean,
        isAddY: Boolean,
        clipPath: String? = null,
        drawingSpeedProgress: Long,
        delayAfterDraw: Long,
        poseBeforeDraw: Long,
        delayBetweenSlides: Long
    ) {
        try {
            val lstOfPath = ArrayList<PathModel>()
            val path = Path();
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.style = Paint.Style.FILL //making sure it os a fill style as if any other style is selected them it can also draw the stroke
            paint.textAlign = Paint.Align.LEFT
            paint.textSize = textSize.toFloat()
            paint.typeface = ResourcesCompat.getFont(this@WhiteBoardActivity, fontId)
            paint.color = textColor

            var lstPathModels = ArrayList<Path>()
            val cpstPaint = ArrayList<TextPaint>()
            val bound: Rect = measureTextBounds(paint, text)

            // Empty text skips everything, so no element, bitmap or path is stored.
            if (text.length > 0) {
                val pathMeasure = PathMeasure()

                val fm = paint.fontMetrics;
                val height: Float = fm.descent - fm.ascent;
                var y: Float = 0f;
                // Only "\n" splits lines, so a "\r" stays inside the line text.
                val lines: List<String> = text.split("\n")
                path.reset()
                for (line in lines) {
                    if (line.isNotEmpty()) {
                        val p = Path()
                        // Each line's height is added before drawing, and the baseline sits at y +
                        // ascent / 3. Ascent is negative, so with ascent -40 and descent 10 the
                        // first baseline is at 50 - 13.3 ≈ 36.7. Empty lines are skipped and add
                        // no height.
                        y += height
                        paint.getTextPath(
                            line,
                            0,
                            line.length,
                            0f,
                            y + fm.ascent / 3,
                            p
                        );
                        // All lines are merged into one path in which each glyph outline is a
                        // separate contour.
                        path.addPath(p)
                    }
                }
                pathMeasure.setPath(path, false)

                //calculate the length of works with multiline text
                var totalPathLength = 0f
                // The measure starts on the first contour. Summing each contour's length gives the
                // length of the whole multi-glyph, multi-line path.
                do {
                    val currentPathLength = pathMeasure.length
                    totalPathLength += currentPathLength
                } while (pathMeasure.nextContour()) // pathMeasure.nextContour() moves forward to the next contour in the path, return false if there were no more contours.

                //for multiline text wise path creation
                pathMeasure.setPath(path, false);
                var contourCount = 0
                // The length bound only decides whether the loop is entered at all, for example
                // text made only of spaces has a total length under 1 and yields no per-contour
                // paths. Otherwise the loop ends when nextContour() returns false, so one path is
                // added per contour.
                while (contourCount < totalPathLength.toInt()) {
                    val pathMultiLine = Path()
                    val currentPathLength = pathMeasure.length

                    // get the path for that particular contour and add it into array of list
                    pathMeasure.getSegment(0f, currentPathLength, pathMultiLine, true)
                    // Each contour becomes its own path. The combined path is appended last, so
                    // the final entry of lstPathModels is always the full text.
                    lstPathModels.add(pathMultiLine)
                    cpstPaint.add(paint)

                    if (!pathMeasure.nextContour()) break // pathMeasure.nextContour() moves forward to the next contour in the path, return false if there were no more contours.
                    contourCount++
                }

                //adding last path too which is measured above //means complete path
                lstPathModels.add(path)
                // The same paint object is shared by every entry, so cpstPaint[n] stays aligned
                // with lstPathModels[n], and changing the paint changes all of them.
                cpstPaint.add(paint)

                // The bitmap size comes from the measured text bounds, with the width widened by
                // the font descent.
                var bitmapWidthFinal: Int = bound.width()
                var bitmapHeightFinal: Int = bound.height()
                bitmapWidthFinal += fm.descent.toInt()


                for (n in lstPathModels.indices) {
                    val path = lstPathModels[n]
                    var pathMeasure = PathMeasure(path, false)
                    var j: Float = 0.0f
                    var i = 0
                    var lstPointsDataModel = ArrayList<PointsDataModel>()
                    val lstPathSegments = ArrayList<Path>()

                    val pathLength = pathMeasure.length
                    // The step is the path length divided by drawingSpeedProgress. For a length of
                    // 300 and a speed of 100, each segment is 3 units long, giving 100 segments
                    // and 100 points. If drawingSpeedProgress is 0 the step is Infinity and only
                    // one segment is made.
                    val segment = pathLength / drawingSpeedProgress
                    // Iterations are also capped at the path length as an Int. With a path of
                    // length 100 and drawingSpeedProgress 200, the segment is 0.5 and the loop
                    // stops after 100 segments at j = 50, covering half the path.
                    while (j < pathLength && i < pathMeasure.length.toInt()) {
                        val path = Path()

                        val coordinates = FloatArray(2)
                        pathMeasure.getPosTan(j, coordinates, null)
                        val currentPosition0 = coordinates[0]
                        val currentPosition1 = coordinates[1]
                        val pointsDataModel =
                            PointsDataModel(currentPosition0, currentPosition1)
                        lstPointsDataModel.add(pointsDataModel)
                        pathMeasure.getSegment(j, j + segment, path, true)
                        j += segment
                        lstPathSegments.add(path)
                        i++
                    }
                    // After the loop j has already reached the path length, and one more step is
                    // added. For a length of 300 and a step of 3, j ends at 303, and that amount
                    // is added to recordStartTime.
                    j += segment
                    if (isPlayback) {
                        recordStartTime += j.toLong()
                    }

                    if (newElement || drawOnCanvas) {
                        // When re-rendering, the results are written into the stored lstOfPath by
                        // index n. That list must have an entry for every path produced here,
                        // otherwise the outer catch swallows the exception and the remaining steps
                        // are skipped.
                        if (slides[slidePos].lstElement.isNotEmpty() && (slides[slidePos].lstElement[elementPos].lstOfPath.isNotEmpty())) {
                            slides[slidePos].lstElement[elementPos].lstOfPath[n].path =
                                lstPathModels[n]
                            slides[slidePos].lstElement[elementPos].lstOfPath[n].lstPathSegment =
                                lstPathSegments
                            slides[slidePos].lstElement[elementPos].lstOfPath[n].paint =
                                cpstPaint[n]
                            slides[slidePos].lstElement[elementPos].lstOfPath[n].lstPoints =
                                lstPointsDataModel
                        }
                    } else {
                        lstOfPath.add(
                            PathModel(
                                path = lstPathModels[n],
                                lstPathSegment = lstPathSegments,
                                lstPoints = lstPointsDataModel,
                                paint = cpstPaint[n]
                            )
                        )
                    }
                }
                val storageBitmapPos: String?
                if (isPlayback) {
                    // createBitmap throws when the width or height is 0, which happens for text
                    // with no visible bounds. The outer catch then ends the call.
                    val bitmap = Bitmap.createBitmap(
                        bitmapWidthFinal,
                        bitmapHeightFinal,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // Only the last entry, the complete combined path, is drawn into the sticker
                    // bitmap.
                    canvas.drawPath(lstPathModels[lstPathModels.size - 1], paint)
                    try {
                        // The project aspect ratio is fitted into panelTwo. Landscape and square
                        // canvases take the panel width, portrait canvases take the panel height.
                        // A 1920x1080 project in a 1000 px wide panel gives 1000 * 1080 / 1920 =
                        // 562 with integer division.
                        if (projectData!!.canvasWidth > projectData!!.canvasHeight) {
                            canvasViewWidth =
                                binding.panelTwo.width
                            canvasViewHeight =
                                (canvasViewWidth * projectData!!.canvasHeight) / projectData!!.canvasWidth
                        } else if (projectData!!.canvasHeight > projectData!!.canvasWidth) {
                            canvasViewHeight = binding.panelTwo.height
                            canvasViewWidth =
                                ((binding.panelTwo.height * projectData!!.canvasWidth) / projectData!!.canvasHeight)
                        } else {
                            canvasViewWidth =
                                binding.panelTwo.width
                            canvasViewHeight =
                                ((canvasViewWidth * projectData!!.canvasHeight) / projectData!!.canvasWidth)
                        }

                        // This converts the bitmap from project pixels to view pixels. A bitmap
                        // 400 px wide on a 1920 canvas shown 1000 px wide becomes 208 px.
                        scaledWidth =
                            ((canvasViewWidth * bitmap.width) / projectData!!.canvasWidth)
                        scaledHeight =
                            ((canvasViewHeight * bitmap.height) / projectData!!.canvasHeight)

                        // Only the height is raised to the minimum sticker size. The width is left
                        // as is, so a short text sticker can change its aspect ratio.
                        if (scaledHeight < dpToPx(
                                resources.getDimension(com.jalsavan.whiteboard.R.dimen.minStickerSize),
                                this@WhiteBoardActivity
                            )
                        ) {
                            scaledHeight = dpToPx(
                                resources.getDimension(com.jalsavan.whiteboard.R.dimen.minStickerSize),
                                this@WhiteBoardActivity
                            )
                        }

                        val lp = RelativeLayout.LayoutParams(canvasViewWidth, canvasViewHeight)
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                        binding.panelFive.layoutParams = lp
                        isSizeLocked = false

                        val sticker = StickerImageView(
                            context = this@WhiteBoardActivity,
                            initialX = bitmap.width, initialY = bitmap.height,
                            width =scaledWidth , height = scaledHeight
                        ) {
                            createTextSticker(
                                this@WhiteBoardActivity,
                                it
                            )
                        }

                        sticker.setStickerViewHeightWidthOriginal(scaledWidth, scaledHeight)
                        sticker.setControlItemsHidden(false)
                        sticker.isTextSticker(true)
                        sticker.setStickerClickListener( object:StickerClickListener{
                            override fun onStickerTapped(stickerView: StickerView) {
                                showOnlyStickerControlsFor(stickerView)
                            }
                            override fun onStickerSelected(clickedSticker: StickerView) {
                                //enable clicked sticker
                                for (tag in stickerViews) {
                                    if (tag == clickedSticker) {
                                        clickedSticker.setControlItemsHidden(false)
                                    } else {
                                        tag.setControlItemsHidden(true)
                                    }
                                }
                            }
                        })

                        // These are float conversions from project coordinates to view pixels, so
                        // fractional positions are kept.
                        sticker.x = (canvasViewWidth.toFloat() * StartXPos) / projectData!!.canvasWidth
                        sticker.y = (canvasViewHeight.toFloat() * StartYPos) / projectData!!.canvasHeight
                        sticker.setImageBitmap(bitmap)
                        // tag key -1 holds the sticker's index in the element list
                        sticker.setTag(-1, elements.size)
                        sticker.setListener(object : TextStickerCallback {
                            override fun onTextStickerSaved() {
                                // Controls are hidden before the slide is captured so the
                                // thumbnail shows no handles, and they are shown again afterwards.
                                setElementSelected(true)
                                for (tag in stickerViews) {
                                    tag.setControlItemsHidden(true)
                                }
                                val data: SlideDataModel = slides[slidePos]
                                data.thumbPath = saveBitmap(
                                    binding.rlSlideThumb.getViewBitmap()!!,
                                    File(
                                        filesDir,
                                        File(projectData!!.projectName, slidePos.toString()).path
                                    ).path,
                                    "slide$slidePos"
                                )
                                slideAdapter?.refreshItem(slidePos)
                                for (tag in stickerViews) {
                                    tag.setControlItemsHidden(false)
                                }
                            }

                            override fun onTextStickerEdit() {
                                try {
                                    setSelectedSticker(sticker)
                                    // The index is looked up again here because deletions shift
                                    // positions. This relies on stickerViews and elements being
                                    // kept parallel.
                                    val elementPos: Int = stickerViews.indexOf(sticker)
                                    // The stored text size is scaled to the view width. A size of
                                    // 96 on a 1920 canvas shown 1000 px wide is passed as 50.
                                    val fontSize =
                                        ((canvasViewWidth * elements[elementPos].textSize) / projectData!!.canvasWidth)
                                    startActivityForResult(
                                        Intent(this@WhiteBoardActivity, TextActivity::class.java)
                                            .putExtra(
                                                canvasSizeKey(),
                                                "$canvasViewWidth:$canvasViewHeight"
                                            )
                                            .putExtra(
                                                bgColorKey(),
                                                slides[slidePos].bgColor
                                            )
                                            .putExtra(bgPathKey(), slides[slidePos].bgPath)
                                            .putExtra(textKey(), text)
                                            .putExtra(textColorKey(), textColor)
                                            .putExtra(textSizeKey(), fontSize)
                                            .putExtra(fontIdKey(), fontId),
                                        textRequestCode
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onTextStickerDeleted(mainStickerDeleted: StickerView) {
                                binding.panelFourteen.visibility = View.GONE
                                mainStickerDeleted.setControlItemsHidden(true)

                                // The tag holds elements.size from when this sticker was created,
                                // so it goes stale once an earlier sticker is removed. That is why
                                // every view is rebuilt below, which assigns fresh tags.
                                val pos = sticker.getTag(-1) as Int
                                val deletedFile = File(elements[pos].thumbPath)
                                if (deletedFile.exists()) {
                                    deletedFile.delete()
                                }
                                // These three lists must stay index-aligned, because the tag index
                                // is used for all three removals.
                                stickerViews.removeAt(pos)
                                elements.removeAt(pos)
                                slides[slidePos].lstElement.removeAt(pos)

                                for (tag in stickerViews) {
                                    tag.setControlItemsHidden(true)
                                }
                                val data: SlideDataModel = slides[slidePos]
                                data.thumbPath = saveBitmap(
                                    binding.rlSlideThumb.getViewBitmap()!!,
                                    File(
                                        filesDir,
                                        File(projectData!!.projectName, slidePos.toString()).path
                                    ).path,
                                    "slide$slidePos"
                                )
                                slideAdapter?.refreshItem(slidePos)

                                for (tag in stickerViews) {
                                    tag.setControlItemsHidden(false)
                                }
                                refreshSlideList()
                                refreshSlideState()
                                // The panel and both lists are cleared and every remaining element
                                // is redrawn, so the sticker tags and indexes again match the
                                // slide's element positions.
                                binding.panelFive.removeAllViews()
                                stickerViews.clear()
                                elements.clear()
                                for (count in slides[slidePos].lstElement.indices) {
                                    if (slides[slidePos].lstElement[count].isText) {
                                        drawTextElement(
                                            slidePos,
                                            count,
                                            slides[slidePos].lstElement[count].text,
                                            slides[slidePos].lstElement[count].textSize,
                                            slides[slidePos].lstElement[count].fontId,
                                            slides[slidePos].lstElement[count].textColor,
                                            slides[slidePos].lstElement[count].x,
                                            slides[slidePos].lstElement[count].y,
                                            true,
                                            true,
                                            drawOnCanvas = false,
                                            isAddY = slides[slidePos].lstElement[count].isAddY,
                                            drawingSpeedProgress = drawingSpeedProgress,
                                            delayAfterDraw = delayAfterDraw,
                                            poseBeforeDraw = poseBeforeDraw,
                                            delayBetweenSlides = delayBetweenSlides
                                        )
                                    } else {
                                        addImageElement(
                                            slidePos,
                                            slides[slidePos].lstElement[count].rawName,
                                            slides[slidePos].lstElement[count].width,
                                            slides[slidePos].lstElement[count].height,
                                            slides[slidePos].lstElement[count].x,
                                            slides[slidePos].lstElement[count].y,
                                            true,
                                            slides[slidePos].lstElement[count].imgPath,
                                            slides[slidePos].lstElement[count].offSetOfSticker,
                                            slides[slidePos].lstElement[count].drawingSpeed,
                                            slides[slidePos].lstElement[count].delayAfterDraw,
                                            slides[slidePos].lstElement[count].poseBeforeDraw,
                                            slides[slidePos].lstElement[count].delayBetweenTwoSlide
                                        )
                                    }
                                }
                            }
                        })
                        binding.panelFive.addView(sticker)
                        stickerViews.add(sticker)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // If projectData is null, the folder name gets a new timestamp on each call,
                    // so repeated saves land in different folders.
                    val shareFile = File(
                        File(
                            filesDir,
                            projectData?.projectName ?: "Project ${System.currentTimeMillis()}"
                        ).path, slidePos.toString()
                    )

                    // The file is named after elements.size before the add below, so the name
                    // matches the index the new element gets.
                    storageBitmapPos =
                        saveBitmap(
                            bitmap,
                            shareFile.path,
                            elements.size.toString()
                        )
                    try {
                        // This list stores view-pixel geometry and positions, unlike the slide
                        // model, which keeps project coordinates.
                        elements.add(
                            ElementDataModel(
                                true,
                                elementPos,
                                pathLst = null,
                                scaledHeight,
                                scaledWidth,
                                scaledWidth,
                                scaledHeight,
                                x = (((StartXPos) * canvasViewWidth) / projectData!!.canvasWidth),
                                y = (((StartYPos) * canvasViewHeight) / projectData!!.canvasHeight),
                                text = text,
                                textSize = textSize,
                                textColor = textColor,
                                fontId = fontId,
                                thumbPath = storageBitmapPos,
                                isAddY = isAddY,
                                drawingSpeed = drawingSpeedProgress,
                                delayAfterDraw = delayAfterDraw,
                                poseBeforeDraw = poseBeforeDraw,
                                delayBetweenTwoSlide = delayBetweenSlides
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Capture is deferred with post so the sticker just added has been laid out
                    // and appears in the thumbnail.
                    binding.rlSlideThumb.post {
                        data = slides[slidePos]

                        data?.thumbPath = saveBitmap(
                            binding.rlSlideThumb.getViewBitmap()!!,
                            File(
                                File(
                                    filesDir,
                                    projectData?.projectName ?: "Project ${System.currentTimeMillis()}"
                                ).path, slidePos.toString()
                            ).path,
                            "slide$slidePos"
                        )
                        slideAdapter?.refreshItem(slidePos)
                    }
                } else {
                    storageBitmapPos = clipPath
                }
                if (drawOnCanvas) {
                    slides[slidePos].lstElement[elementPos].thumbPath = storageBitmapPos
                    slides[slidePos].lstElement[elementPos].textSize = textSize
                    // These convert StartXPos and StartYPos from view pixels to project
                    // coordinates with integer division. With a view 1000 px wide and a 1920
                    // canvas, 500 becomes 960. A canvasViewWidth of 0 throws, and the outer catch
                    // absorbs it.
                    slides[slidePos].lstElement[elementPos].x =
                        (projectData!!.canvasWidth * StartXPos) / canvasViewWidth
                    slides[slidePos].lstElement[elementPos].y =
                        (projectData!!.canvasHeight * StartYPos) / canvasViewHeight
                    saveSlidesToProject()
                } else if (!newElement) {
                    binding.rlSlideThumb.post {
                        data = slides[slidePos]
                        data?.thumbPath = saveBitmap(
                            binding.rlSlideThumb.getViewBitmap()!!,
                            File(
                                File(
                                    filesDir,
                                    projectData?.projectName ?: "Project ${System.currentTimeMillis()}"
                                ).path, slidePos.toString()
                            ).path,
                            "slide$slidePos"
                        )
                        slideAdapter?.refreshItem(slidePos)
                    }
                    // A new non-playback element is stored with a 100 by 100 placeholder size and
                    // the positions as passed in, then the project is saved.
                    slides[slidePos].lstElement
                        .add(
                            ElementDataModel(
                                true,
                                elementPos,
                                pathLst = null,
                                100,
                                100,
                                x = StartXPos,
                                y = StartYPos,
                                text = text,
                                textSize = textSize,
                                textColor = textColor,
                                fontId = fontId,
                                thumbPath = storageBitmapPos,
                                isAddY = isAddY,
                                lstOfPath = lstOfPath,
                                drawingSpeed = drawingSpeedProgress,
                                delayAfterDraw = delayAfterDraw,
                                poseBeforeDraw = poseBeforeDraw,
                                delayBetweenTwoSlide = delayBetweenSlides
                            )
                        )
                    saveSlidesToProject()
                }
            }
        } catch (e: Exception) {
            // Any failure abandons all remaining steps, including saving, and is only printed.
            e.printStackTrace()
        }

    }

}
