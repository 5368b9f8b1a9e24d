package com.jalsavan.whiteboard.activities

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.media.MediaPlayer
import android.view.View
import com.jalsavan.whiteboard.datalayers.model.PathModel
import com.jalsavan.whiteboard.datalayers.model.PointsDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import g1.c_2
import listeners.ItemActionListener
import listeners.SlideChangeListener

public class WhiteBoardActivity : BaseBillingActivity(), SlideChangeListener, View.OnClickListener, ItemActionListener,BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var clickMode: Int = 0
    private var animModels = ArrayList<Any>()


    var currentSlideIndex = 0
    private var slides = ArrayList<SlideDataModel>()

    var mediaPlayer:MediaPlayer?=null
    private var isRecording2 = false

    // Starts the activity's own player; the passed player is not used
    private fun startMediaPlayer(player: MediaPlayer) {

        mediaPlayer?.let {
            it.start()
        }
    }

    // Starts the activity's own player when isRecording2 is set; the passed player is not used
    private fun playIfSoundOn(player: MediaPlayer) {
        if (isRecording2){
            mediaPlayer?.let {
                it.start()
            }
        }

    }


    private fun addOrUpdateElement(editingIndex: Int, resName: String, rotation: Int, highestZIndex: Int, width: Int, height: Int, x: Int, y: Int, preview: Boolean, isEditingMode: Boolean, thumbPath: String = "", imgPath: String = "", offSet: Int = 0, drawingTime: Long, poseTime: Long, delayAfterDrawing: Long, positionInSlide: Long) {

        try {
            val paths = ArrayList<Path>()
            val forCaptureArrPaint = ArrayList<Paint>()
            val arrayListOfPoints = ArrayList<PathModel>() // Path models of a new element


            if (imgPath.isEmpty()) {
                val mySVG: c_2 = c_2.b(this@WhiteBoardActivity,
                    resources.getIdentifier(resName, "raw", packageName)
                )
                mySVG.j(width)
                mySVG.i(height)

                mySVG.e(object : Canvas() {
                    private val out = Matrix()


                    override fun drawPath(path: Path, paint: Paint) {
                        val pathNew = Path()
                        // The path is copied through the canvas's current matrix, so the captured
                        // coordinates include any transform applied while rendering.
                        getMatrix(out)
                        path.transform(out, pathNew)
                        // A path equal to the stored draw path is skipped, so it is not captured
                        // twice. The Paint is stored by reference after anti-aliasing is turned
                        // on.
                        if (getDrawPath(this@WhiteBoardActivity) != path) {
                            setDrawPath(this@WhiteBoardActivity,path)
                            paths.add(pathNew)
                            paint.setAntiAlias(true)
                            forCaptureArrPaint.add(paint)
                        }
                    }
                })
            } else {
                // An image element becomes a single transparent rectangle of the element's size,
                // so it goes through the same sampling as vector paths.
                val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val paintImg = Paint(Paint.ANTI_ALIAS_FLAG)
                paintImg.color = Color.TRANSPARENT
                val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                val path = Path()
                path.addRoundRect(rectF, radii, Path.Direction.CW)
                paths.add(path)
                forCaptureArrPaint.add(paintImg)
            }

            for (m in 0 until paths.size) {

                val pathMeasure = PathMeasure(paths[m], false)
                val lstPoints = ArrayList<PointsDataModel>()
                val line = pathMeasure.length  // It will return length
                // Worked example: a path 500 long with drawingTime 250 gives step 2 and samples at
                // 0, 2, …, 498. If drawingTime is 0, step is infinite, so there is one segment
                // covering the whole path. If the path length is also 0, step is NaN and nothing
                // is sampled.
                val step = line / drawingTime.toFloat()
                val coordinate = FloatArray(2)
                val lstPathVisible = ArrayList<Path>()  // List of path segments visible on canvas

                var j=0
                run {
                    var i = 0f
                    // The sample count is capped at the integer path length, so a path shorter
                    // than 1 unit yields empty point and segment lists.
                    while (i<line && j < pathMeasure.length.toInt()){
                        val path = Path()
                        pathMeasure.getPosTan(i, coordinate, null)  // gives coordinate at distance i
                        lstPoints.add(PointsDataModel(coordinate[0], coordinate[1]))

                        val v = i + step
                        pathMeasure.getSegment(i, v, path, true)  // segment from i to v is written into path
                        lstPathVisible.add(path)
                        i += step
                        j++
                    }

                }


                // Preview and editing replace the path data of an existing element in place; only
                // a normal add builds new PathModels.
                if (!preview && !isEditingMode) {

                    arrayListOfPoints.add(PathModel(paths[m], lstPathVisible, lstPoints, forCaptureArrPaint[m]))
                } else {                                            // preview or editing mode
                    // If the element has fewer path models than captured paths, the lookup throws.
                    // The catch below then ends the method without saving, leaving earlier paths
                    // already overwritten.
                    if (editingIndex < slides[currentSlideIndex].lstElement.size) {
                        slides[currentSlideIndex].lstElement[editingIndex].lstOfPath[m].let {
                            it.path = paths[m]
                            it.lstPathSegment = lstPathVisible
                            it.lstPoints = lstPoints
                            it.paint = forCaptureArrPaint[m]

                        }
                    }
                }
            }
            // Preview never adds, updates fields or saves; it only refreshes the path data above.
            if (!preview) {
                if (!isEditingMode) {
                    //here we are going to add a new element
                    slides[currentSlideIndex].lstElement.add(
                        ElementDataModel(
                            false, -1,
                            resName, height, width, rotation, highestZIndex,
                            offSet, x, y, lstOfPath = arrayListOfPoints,
                            poseBeforeDraw = poseTime,
                            drawingSpeed = drawingTime,
                            delayAfterDraw = delayAfterDrawing,
                            delayBetweenTwoSlide = positionInSlide,
                            thumbPath = thumbPath,
                            imgPath = imgPath
                        )
                    )
                } else {
                    //here we are going to update old element
                    if (editingIndex < slides[currentSlideIndex].lstElement.size) {
                        slides[currentSlideIndex].lstElement[editingIndex].width = width
                        slides[currentSlideIndex].lstElement[editingIndex].height = height
                        slides[currentSlideIndex].lstElement[editingIndex].x = x
                        slides[currentSlideIndex].lstElement[editingIndex].y = y
                        slides[currentSlideIndex].lstElement[editingIndex].thumbPath=thumbPath
                        slides[currentSlideIndex].lstElement[editingIndex].imgPath=imgPath
                        slides[currentSlideIndex].lstElement[editingIndex].offSetOfSticker=offSet

                        slides[currentSlideIndex].lstElement[editingIndex].poseBeforeDraw=poseTime
                        slides[currentSlideIndex].lstElement[editingIndex].drawingSpeed=drawingTime
                        slides[currentSlideIndex].lstElement[editingIndex].delayAfterDraw=delayAfterDrawing
                        slides[currentSlideIndex].lstElement[editingIndex].delayBetweenTwoSlide=positionInSlide

                    }
                }
                saveSlidesToProject()
            }


        } catch (e: java.lang.Exception) {
            // Every failure is swallowed here, so callers get no signal that nothing was added or
            // saved.
            e.printStackTrace()
        }
    }


    companion object{
        public fun getSelectedTool(mainActivity: WhiteBoardActivity):Int{
            return mainActivity.clickMode
        }

        /**
         * Returns the live list, so changes made by the caller affect this activity.
         */
        public fun getPendingPaths(mainActivity: WhiteBoardActivity):ArrayList<Any>{
            return mainActivity.animModels
        }
    }
}
