package com.jalsavan.whiteboard.activities

import I1.Fonts
import I1.R
import K1.SlideAdapter
import M1.ColorPickerSettingsBinding
import P1.ItemActionListener
import P1.SlideChangeListener
import R1.IntentKeys
import R1.copyUriToFile
import R1.getImagesDir
import R1.hasPermissions
import R1.requestPermissionsWithRationale
import R1.saveBitmap
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.google.gson.Gson
import com.jalsavan.whiteboard.datalayers.model.SvgModel
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.ImageUtils
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import java.io.File

    /**
     * Activity that edits one project's slides and routes every returned result into that
     * project's slide and sticker state.
     */
    class WhiteBoardActivity : BaseBillingActivity<ColorPickerSettingsBinding>(), ItemActionListener,
        View.OnClickListener, SlideChangeListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

        /**
         * Used below as the request code for the text-drawing result, not as a width.
         */
        private val defaultWidth: Int
        /**
         * Request codes must stay distinct from each other and from requestCodeMedia. The when in
         * onActivityResult takes the first matching branch, so a duplicate value would route its
         * result to the earlier branch.
         */
        private val cameraRequestCode: Int
        private val elementsRequestCode: Int
        /**
         * Kept in the same order as stickerViews and the current slide's lstElement. The edit path
         * removes from all three using one index from stickerViews.
         */
        private val elements = ArrayList<ElementDataModel>()
        private var projectData: ProjectDataModel? = null
        private var canvasBitmap: Bitmap? = null
        private var previewBitmap: Bitmap? = null
        private var canvas: Canvas? = null
        private val requestCodeSticker: Int
        private var slides = ArrayList<SlideDataModel>()
        /**
         * Index into slides. Every result handler writes to slides[currentSlideIndex], so it must
         * be in range when a result arrives.
         */
        private var currentSlideIndex = 0
        private var stickerViews = ArrayList<StickerImageView>()
        private var selectedSticker: StickerImageView? = null
        private var videoEncoder: BitmapToVideoEncoder? = null
        private var isLooping = false
        private var slideAdapter: SlideAdapter? = null
        private var countDownTimer: CountDownTimer? = null
        private lateinit var musicLauncher: ActivityResultLauncher<Intent>

        /**
         * Dispatches each returned result by request code. Each branch catches its own exceptions,
         * so a failed result is logged and the activity stays open.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Reset on every returned result, before any branch runs.
            isComeFromSplash = false
            when (requestCode) {
                defaultWidth -> {

                    try {
                        if (resultCode == RESULT_OK) {
                            // Both sizes must be positive because they are divisors below. Zero
                            // would throw ArithmeticException in the integer division.
                            if (IntentKeys.drawingWidth > 0 && IntentKeys.drawingHeight > 0 && data != null) {

                                // Scales the returned X extra (default 50) from drawing-screen
                                // units to canvas units. For example, 1080 * 50 / 540 = 100.
                                // Multiplying first keeps precision in the integer division. The
                                // rebuild path passes textSize in this same argument slot.
                                val pos = projectData!!.canvasWidth * data.getIntExtra(
                                    IntentKeys.getExtraX(),
                                    50
                                ) / IntentKeys.drawingWidth
                                // Editing an existing text sticker replaces it and then returns,
                                // so the add-new path below never runs as well.
                                if (data.getBooleanExtra(IntentKeys.getEditSticker(), false)) {
                                    // Replace the edited text sticker with a freshly drawn one
                                    selectedSticker?.let {
                                        // Relies on stickerViews, elements and lstElement being
                                        // parallel. If the sticker is missing, indexOf gives -1,
                                        // indexing throws, and the catch below swallows it.
                                        var oldDrawingModel =
                                            elements[stickerViews.indexOf(it)]
                                        var thumbnailPath =
                                            elements[stickerViews.indexOf(selectedSticker)].thumbPath
                                        val file = File(thumbnailPath)
                                        if (file.exists()) {
                                            file.delete()
                                        }

                                        // Both removals use indexOf while the sticker is still in
                                        // stickerViews. It must be removed from stickerViews only
                                        // after them, or its index is lost.
                                        elements.removeAt(stickerViews.indexOf(selectedSticker));
                                        slides[currentSlideIndex].lstElement.removeAt(
                                            stickerViews.indexOf(
                                                selectedSticker
                                            )
                                        );
                                        stickerViews.remove(selectedSticker);

                                        // The old sticker's view position is scaled to canvas
                                        // coordinates the same way as pos. For example, x = 270
                                        // with drawingWidth 540 and canvasWidth 1080 gives 540. x
                                        // and y are truncated to Int before scaling. This call
                                        // needs selectedSticker non-null, so it must stay before
                                        // it is cleared.
                                        drawTextElement(
                                            currentSlideIndex,
                                            -1,
                                            data.getStringExtra(IntentKeys.getDrawingText())!!,
                                            pos,
                                            data.getIntExtra(
                                                IntentKeys.getFontFamily(), Fonts.mFontFamily
                                            ),
                                            data.getIntExtra(
                                                IntentKeys.getTextColor(), Color.BLACK
                                            ),
                                            projectData!!.canvasWidth * selectedSticker!!.x.toInt() / IntentKeys.drawingWidth,
                                            projectData!!.canvasHeight * selectedSticker!!.y.toInt() / IntentKeys.drawingHeight,
                                            false,
                                            true,
                                            oldDrawingModel.originalHeight,
                                            selectedSticker!!.height,
                                            false,
                                            false,
                                            oldDrawingModel.thumbPath,
                                            10L,
                                            1000L,
                                            1000L,
                                            1000L,
                                        )
                                        // The old view is removed only after the replacement is
                                        // drawn, and only then is the selection cleared.
                                        viewBinding.panelFive?.removeView(selectedSticker)
                                        selectedSticker = null
                                    }

                                    return
                                }

                                // New text always starts at canvas position 0,0.
                                drawTextElement(
                                    currentSlideIndex,
                                    -1,
                                    data.getStringExtra(IntentKeys.getDrawingText())!!,
                                    pos,
                                    data.getIntExtra(
                                        IntentKeys.getFontFamily(), Fonts.mFontFamily
                                    ),
                                    data.getIntExtra(
                                        IntentKeys.getTextColor(), Color.BLACK
                                    ),
                                    0,
                                    0,
                                    false,
                                    true,
                                    isDuplicate = false,
                                    isAddY = false,
                                    drawingSpeed = 10L,
                                    delayAfterDraw = 1000L,
                                    poseBeforeDraw = 1000L,
                                    delayBetweenTwoSlide = 1000L
                                );

                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // A failure partway through the edit path leaves the old element already
                        // removed from the lists with no replacement.
                        e.printStackTrace()
                    }
                }
                cameraRequestCode -> {
                    // The cropped image becomes the current slide's background. The background
                    // colour is reset to white alongside it.
                    if (resultCode == RESULT_OK && data != null && data.hasExtra(IntentKeys.getCCropImagePath())) {
                        try {
                            val imagePath = data.getStringExtra(IntentKeys.getCCropImagePath())
                            if (imagePath!!.isNotEmpty()) {
                                slides[currentSlideIndex].bgPath = imagePath
                                slides[currentSlideIndex].bgColor = Color.WHITE
                                // decodeFile returns null when the file can't be decoded. The
                                // scaling below then fails and the catch ends this branch.
                                val drawnBgBitmpa =
                                    BitmapFactory.decodeFile(imagePath)
                                // Stretched to exactly the canvas size, so the image's aspect
                                // ratio is not kept.
                                canvas!!.drawBitmap(
                                    Bitmap.createScaledBitmap(
                                        drawnBgBitmpa,
                                        projectData!!.canvasWidth,
                                        projectData!!.canvasHeight,
                                        true
                                    ), Matrix(), Paint()
                                )

                                // A separate scaled bitmap, apart from the one drawn onto the
                                // canvas.
                                previewBitmap = Bitmap.createScaledBitmap(
                                    drawnBgBitmpa,
                                    projectData!!.canvasWidth,
                                    projectData!!.canvasHeight,
                                    true
                                )
                                viewBinding.shareIcon?.setImageBitmap(canvasBitmap)
                                // Saved before the thumbnail is captured. If the capture below
                                // throws, the new background is already persisted.
                                saveSlidesToProject()
                                // Hide the sticker controls while the slide thumbnail is captured
                                for (sticker in stickerViews) {
                                    sticker.setControlItemsHidden(true)
                                }
                                // The thumbnail is written under
                                // filesDir/<projectName>/<slideIndex> with name "slide<index>".
                                // The adapter is then told to refresh that row.
                                slides[currentSlideIndex].thumbPath = saveBitmap(
                                    captureViewBitmap(viewBinding.rlSlideThumb)!!,
                                    File(filesDir, File(projectData!!.projectName, currentSlideIndex.toString()).path).path,
                                    "slide$currentSlideIndex"
                                )
                                slideAdapter?.refreshItem(currentSlideIndex)
                                // Controls are shown again only after a successful capture and
                                // save.
                                for (sticker in stickerViews) {
                                    sticker.setControlItemsHidden(false)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // The elements screen returns the whole element list as JSON. It replaces the
                // current slide's list outright rather than merging with it.
                elementsRequestCode -> {
                    if (resultCode == RESULT_OK && data != null) {
                        try {
                            val elementList = ArrayList<ElementDataModel>()
                            val elementArray = Gson().fromJson(
                                data.getStringExtra(IntentKeys.getElementsJson()),
                                Array<ElementDataModel>::class.java
                            )
                            elementList.addAll(elementArray)
                            slides[currentSlideIndex].lstElement = elementList
                            saveSlidesToProject()
                            val slideIndex = currentSlideIndex
                            // The slide is redrawn from the new list before the sticker views are
                            // rebuilt on top of it.
                            drawSlideOnCanvas(slideIndex, canvas!!)
                            viewBinding.shareIcon?.setImageBitmap(canvasBitmap)
                            // Views, stickerViews and elements are cleared together so they stay
                            // parallel with lstElement as they are rebuilt.
                            viewBinding.panelFive.removeAllViews()
                            stickerViews.clear()
                            elements.clear()
                            // Rebuild the stickers from the returned element list
                            for (i in 0 until slides[slideIndex].lstElement.size) {
                                // Entries flagged isNull get no view, but i still advances.
                                // Indexes passed on always refer to positions in lstElement.
                                if (!slides[slideIndex].lstElement[i].isNull) {
                                    if (slides[slideIndex].lstElement[i].isText) {
                                        drawTextElement(
                                            currentSlideIndex,
                                            i,
                                            slides[slideIndex].lstElement[i].text,
                                            slides[slideIndex].lstElement[i].textSize,
                                            slides[slideIndex].lstElement[i].fontId,
                                            slides[slideIndex].lstElement[i].textColor,
                                            slides[slideIndex].lstElement[i].x,
                                            slides[slideIndex].lstElement[i].y,
                                            true,
                                            true,
                                            isDuplicate = false,
                                            isAddY = slides[slideIndex].lstElement[i].isAddY,
                                            drawingSpeed = slides[slideIndex].lstElement[i].drawingSpeed,
                                            delayAfterDraw = slides[slideIndex].lstElement[i].delayAfterDraw,
                                            poseBeforeDraw = slides[slideIndex].lstElement[i].poseBeforeDraw,
                                            delayBetweenTwoSlide = slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                                        )
                                    } else {
                                        // An image element is restored with two calls, a sticker
                                        // view and an element entry, both built from the same
                                        // stored values.
                                        addImageSticker(
                                            i,
                                            slides[slideIndex].lstElement[i].rawName,
                                            slides[slideIndex].lstElement[i].originalWidth,
                                            slides[slideIndex].lstElement[i].originalHeight,
                                            slides[slideIndex].lstElement[i].width,
                                            slides[slideIndex].lstElement[i].height,
                                            slides[slideIndex].lstElement[i].x,
                                            slides[slideIndex].lstElement[i].y,
                                            true,
                                            false,
                                            imgPath = slides[slideIndex].lstElement[i].imgPath,
                                            offSetOfSticker = slides[slideIndex].lstElement[i].offSetOfSticker,
                                            drawingSpeed = slides[slideIndex].lstElement[i].drawingSpeed,
                                            delayAfterDraw = slides[slideIndex].lstElement[i].delayAfterDraw,
                                            poseBeforeDraw = slides[slideIndex].lstElement[i].poseBeforeDraw,
                                            delayBetweenTwoSlide = slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                                        )
                                        addImageElement(
                                            currentSlideIndex,
                                            slides[slideIndex].lstElement[i].rawName,
                                            slides[slideIndex].lstElement[i].width,
                                            slides[slideIndex].lstElement[i].height,
                                            slides[slideIndex].lstElement[i].x,
                                            slides[slideIndex].lstElement[i].y,
                                            true,
                                            slides[slideIndex].lstElement[i].imgPath,
                                            slides[slideIndex].lstElement[i].offSetOfSticker,
                                            slides[slideIndex].lstElement[i].drawingSpeed,
                                            slides[slideIndex].lstElement[i].delayAfterDraw,
                                            slides[slideIndex].lstElement[i].poseBeforeDraw,
                                            slides[slideIndex].lstElement[i].delayBetweenTwoSlide
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Three result shapes are checked in order: a content URI, a cropped file path,
                // and a frame JSON. Only the first extra present is handled.
                requestCodeSticker -> {
                    if (resultCode == RESULT_OK) {
                        if (data != null && data.hasExtra(IntentKeys.getUri())) {
                            try {
                                val originalImage = data.getStringExtra(IntentKeys.getUri())!!
                                // The copy is named by the current millisecond, so two picks in
                                // the same millisecond would share a file.
                                val timestamp = System.currentTimeMillis()
                                val cropImagePath = getImagesDir(this) + File.separator + timestamp + ".jpg"

                                // The directory must exist first, or createNewFile throws
                                // IOException.
                                File(getImagesDir(this)).mkdirs()
                                File(cropImagePath).createNewFile()
                                val b = Uri.parse(originalImage)
                                if (copyUriToFile(this, b, cropImagePath)) {
                                    // The bitmap is compressed with 500 and 500 passed as the size
                                    // arguments before it is saved into the project folder.
                                    val compressedBitmap =
                                        ImageUtils.getInstant()
                                            .getCompressedBitmap(cropImagePath, 500, 500)

                                    val path =
                                        File(File(filesDir, File(projectData!!.projectName, currentSlideIndex.toString()).path).path)
                                    // Dots are stripped from the stored name, so "12345.jpg" is
                                    // saved under the name "12345jpg".
                                    val thumbnailPath = saveBitmap(
                                        compressedBitmap,
                                        path.path,
                                        File(cropImagePath).name.replace(".", ""),
                                        true
                                    )

                                    // The size comes from the saved thumbnail, not the original
                                    // image. The element starts at 0,0.
                                    addImageElement(
                                        currentSlideIndex,
                                        null,
                                        BitmapFactory.decodeFile(thumbnailPath).width,
                                        BitmapFactory.decodeFile(thumbnailPath).height,
                                        0,
                                        0,
                                        false,
                                        thumbnailPath,
                                        drawingSpeed = 10L,
                                        delayAfterDraw = 1000L,
                                        poseBeforeDraw = 1000L,
                                        delayBetweenTwoSlide = 1000L
                                    )
                                }


                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else if (data != null && data.hasExtra(IntentKeys.getCropImage())) {
                            try {
                                val originalImage = data.getStringExtra(IntentKeys.getCropImage())!!
                                val compressedBitmap =
                                    ImageUtils.getInstant()
                                        .getCompressedBitmap(originalImage, 500, 500)
                                // Same project folder layout as the URI case:
                                // filesDir/<projectName>/<slideIndex>.
                                val path =
                                    File(File(filesDir, File(projectData!!.projectName, currentSlideIndex.toString()).path).path)
                                val thumbnailPath = saveBitmap(
                                    compressedBitmap,
                                    path.path,
                                    File(originalImage).name.replace(".", ""),
                                    true
                                )
                                addImageElement(
                                    currentSlideIndex,
                                    null, BitmapFactory.decodeFile(thumbnailPath).width,
                                    BitmapFactory.decodeFile(thumbnailPath).height, 0, 0, false,
                                    thumbnailPath,
                                    drawingSpeed = 10L,
                                    delayAfterDraw = 1000L,
                                    poseBeforeDraw = 1000L,
                                    delayBetweenTwoSlide = 1000L
                                )
                                // The cropped source is deleted only after its compressed copy has
                                // been saved and added. A failure earlier leaves the source file
                                // in place.
                                File(originalImage).delete()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else if (data != null && data.hasExtra(IntentKeys.getUriFrame())) {
                            try {
                                val imagePath = data.getStringExtra(IntentKeys.getUriFrame())
                                // The frame extra holds SvgModel JSON. It adds an element by
                                // resourceName and size, with no image path.
                                if (imagePath!!.isNotEmpty()) {

                                    var gson: Gson = Gson()
                                    val model =
                                        gson.fromJson(
                                            data.getStringExtra(IntentKeys.getUriFrame())!!,
                                            SvgModel::class.java
                                        )

                                    addImageElement(
                                        currentSlideIndex,
                                        model.resourceName,
                                        model.width,
                                        model.height,
                                        0,
                                        0,
                                        false,
                                        drawingSpeed = 10L,
                                        delayAfterDraw = 1000L,
                                        poseBeforeDraw = 1000L,
                                        delayBetweenTwoSlide = 1000L
                                    )
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // On return, permissions are checked again. If granted, the music picker opens;
                // otherwise the request is repeated with a rationale. musicLauncher must already
                // be registered, or reading this lateinit throws.
                requestCodeMedia -> {
                    // Take appropriate action based on whether all permissions were granted or not.
                    when {
                        hasPermissions(this, mediaPermissions) -> {
                            musicLauncher.launch(
                                Intent(
                                    this,
                                    MusicActivity::class.java
                                )
                            )
                        }

                        else -> {
                            val requiredPermission = getString(R.string.media)
                            requestPermissionsWithRationale(
                                this,
                                requiredPermission,
                                "",
                                requestCodeMedia,
                                mediaPermissions
                            )
                        }
                    }
                }

            }


        }

    }
