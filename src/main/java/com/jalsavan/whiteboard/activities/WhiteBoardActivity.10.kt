package com.jalsavan.whiteboard.activities

import app.adapters.SlideAdapter
import app.ads.IntentKeys
import ads.saveBitmap
import android.graphics.Path
import android.view.View
import android.view.animation.Animation
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import app.binding.ColorPickerSettingsBinding
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDao
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.utils.sticker.BitmapToVideoEncoder
import com.jalsavan.whiteboard.utils.sticker.StickerImageView
import com.jalsavan.whiteboard.utils.sticker.StickerView
import listeners.ItemActionListener
import listeners.SlideChangeListener
import app.resources.DrawableRes
import app.resources.ResourceIdsSecondary
import java.io.File

// Slide thumbnails, element timing, audio selection and the editor view visibility
// of the whiteboard screen.
// Members used here that are declared elsewhere in this class:
//   private fun captureViewBitmap(view: View): Bitmap?
//   private fun saveSlidesToProject()
//   private fun updateStickerControls()
//   private fun stopMediaPlayer()
//   private fun showProjectFileName()
//   private fun addOrUpdateElement(index: Int, rawName: String, width: Int, height: Int, scaledWidth: Int, scaledHeight: Int, scaledX: Int, scaledY: Int, flagA: Boolean, flagB: Boolean, thumbPath: String, imgPath: String, finalOffSet: Int, drawingSpeed: Long, delayAfterDraw: Long, poseBeforeDraw: Long, delayBetweenTwoSlide: Long)
//     (finalOffSet has a default value)
//   private fun drawTextElement(slideIndex: Int, index: Int, text: String, fontSize: Int, fontId: Int, textColor: Int, x: Int, y: Int, flagA: Boolean, flagB: Boolean, originalHeight: Int = 0, height: Int = 0, flagC: Boolean, addY: Boolean, thumbPath: String = "", drawingSpeed: Long, delayAfterDraw: Long, poseBeforeDraw: Long, delayBetweenTwoSlide: Long)
class WhiteBoardActivity : BaseBillingActivity<ColorPickerSettingsBinding>(), SlideChangeListener, View.OnClickListener,
    ItemActionListener, BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {

    private var pendingRunnable: Runnable? = null

    private var projectData: ProjectDataModel? = null
    private var audioPath = ""
    private var animType: Int = 0

    private val elements = ArrayList<ElementDataModel>()
    private var stickerViews = ArrayList<StickerImageView>()
    private var toolIds = ArrayList<Any>()
    private var popupWindow: PopupWindow? = null
    private var projectDao: ProjectDao? = null
    private var slideAdapter: SlideAdapter? = null
    private var slideAnimation: Animation? = null
    private var slides = ArrayList<SlideDataModel>()
    private var currentSlideIndex = 0
    private var selectedPosition = 0
    private var drawPath: Path? = null

    private val currentStep: Int

    private var isLooping = false

    private var handId = 0

    private fun refreshSlideAnimation() {
        // The slide's animation type is copied into animType before the slides are saved.
        animType = slides[currentSlideIndex].animType
        saveSlidesToProject()
        // hideEditorViews resets every panel, so the panel and icon that should stay visible are
        // shown again after it. Reversing this order would leave them hidden.
        hideEditorViews()
        binding.panelFifteen.visibility = View.VISIBLE
        binding.pasteIcon.visibility = View.VISIBLE
    }

    private fun onStickerViewChanged(view: StickerView) {
        updateStickerControls()
    }

    private fun saveSlideThumbnail() {
        hideEditorViews()
        binding.panelFifteen.visibility = View.VISIBLE
        binding.pasteIcon.visibility = View.VISIBLE

        // Clearing bgPath makes the picked colour the slide background. The slides are saved
        // before the capture.
        slides[currentSlideIndex].bgPath = ""
        slides[currentSlideIndex].bgColor = binding.colorPicker.color
        saveSlidesToProject()

        // Sticker controls are hidden before the view is captured so they don't show in the
        // thumbnail. They are shown again once it is saved.
        val hideIterator: MutableIterator<*> = stickerViews.iterator()

        while (hideIterator.hasNext()) {
            (hideIterator.next() as StickerImageView).setControlItemsHidden(true)
        }
        val thumbView = binding.rlSlideThumb
        slides[currentSlideIndex].thumbPath =
            saveBitmap(
                captureViewBitmap(thumbView)!!,
                File(
                    filesDir,
                    File(
                        (projectData?.projectName ?: ("Project " + System.currentTimeMillis())),
                        currentSlideIndex.toString()
                    ).path
                ).path, "slide$currentSlideIndex"
            )
        slideAdapter?.refreshItem(currentSlideIndex)
        val showIterator: MutableIterator<*> = stickerViews.iterator()

        while (showIterator.hasNext()) {
            (showIterator.next() as StickerImageView).setControlItemsHidden(false)
        }
    }

    // Saves the thumbnail of the given slide, naming the folder after the current time when the project has no name.
    private fun saveSlideThumbnailAt(slideIndex: Int) {
        // This is the same capture as saveSlideThumbnail but for any slide index. It does not
        // change the background or the visible panels.
        val hideIterator: MutableIterator<*> = stickerViews.iterator()

        while (hideIterator.hasNext()) {
            (hideIterator.next() as StickerImageView).setControlItemsHidden(true)
        }
        val thumbView = binding.rlSlideThumb
        slides[slideIndex].thumbPath =
            saveBitmap(
                captureViewBitmap(thumbView)!!,
                File(
                    filesDir,
                    File(
                        (projectData?.projectName ?: ("Project " + System.currentTimeMillis())),
                        slideIndex.toString()
                    ).path
                ).path, "slide$slideIndex"
            )
        slideAdapter?.refreshItem(slideIndex)
        val showIterator: MutableIterator<*> = stickerViews.iterator()

        while (showIterator.hasNext()) {
            (showIterator.next() as StickerImageView).setControlItemsHidden(false)
        }
    }

    // Saves the thumbnail of the given slide inside the folder of the loaded project.
    private fun saveProjectThumbnailAt(slideIndex: Int) {
        val hideIterator: MutableIterator<*> = stickerViews.iterator()

        while (hideIterator.hasNext()) {
            (hideIterator.next() as StickerImageView).setControlItemsHidden(true)
        }
        val thumbView = binding.rlSlideThumb
        slides[slideIndex].thumbPath =
            saveBitmap(
                captureViewBitmap(thumbView)!!,
                File(
                    filesDir,
                    File(
                        projectData!!.projectName,
                        slideIndex.toString()
                    ).path
                ).path, "slide$slideIndex"
            )
        slideAdapter?.refreshItem(slideIndex)
        val showIterator: MutableIterator<*> = stickerViews.iterator()

        while (showIterator.hasNext()) {
            (showIterator.next() as StickerImageView).setControlItemsHidden(false)
        }
    }

    private fun saveHandId() {
        // The field takes the project's handId, and that same value is written back through the
        // DAO. Nothing happens when no project is loaded.
        projectData?.let { project ->
            this.handId = project.handId
            val newHandId = this.handId
            projectDao?.updateHandId(newHandId, project.projectName)
        }
        hideEditorViews()
        binding.panelFifteen.visibility = View.VISIBLE
        binding.pasteIcon.visibility = View.VISIBLE
    }

    private fun redrawElements() {
        val count = stickerViews.size

        // The loop runs over stickerViews, so elements must have at least as many entries. An
        // index is assumed to refer to the same item in both lists.
        for (index in 0..<count) {
            if (this.elements[index].isText) {
                if (this.elements[index].width > 0) {
                    try {
                        // The stored text size is scaled by the ratio of the sticker's current
                        // width to its stored width. For example, size 40, sticker width 300 and
                        // stored width 200 give 40 * 300 / 200 = 60. The width > 0 check keeps the
                        // division away from zero, and text elements with no width are skipped.
                        val fontSize =
                            this.elements[index].textSize * this.stickerViews[index].width / this.elements[index].width
                        drawTextElement(
                            this.currentSlideIndex,
                            index,
                            this.elements[index].text,
                            fontSize,
                            this.elements[index].fontId,
                            this.elements[index].textColor,
                            stickerViews[index].x.toInt(),
                            stickerViews[index].y.toInt(),
                            false,
                            false,
                            this.elements[index].originalHeight,
                            this.stickerViews[index].height,
                            true,
                            this.elements[index].isAddY,
                            this.elements[index].thumbPath,
                            (this.elements[index].drawingSpeed),
                            (this.elements[index].delayAfterDraw),
                            (this.elements[index].poseBeforeDraw),
                            (this.elements[index].delayBetweenTwoSlide)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (elements[index].imgPath.length > 0) {
                // Only image-backed elements pass the sticker's finalOffSet. The other branch
                // leaves it to the default.
                val finalOffSet = this.stickerViews[index].finalOffSet
                try {
                    // Sizes and positions move from slide view pixels to canvas pixels. For
                    // example, canvasWidth 1920, sticker width 300 and slideViewWidth 960 give
                    // 1920 * 300 / 960 = 600. Multiplying before dividing keeps integer precision.
                    // A failure for one element is logged and the loop goes on to the next.
                    addOrUpdateElement(
                        index,
                        this.elements[index].rawName,
                        this.elements[index].width,
                        this.elements[index].height,
                        (projectData!!.canvasWidth * this.stickerViews[index].width) / IntentKeys.slideViewWidth,
                        (projectData!!.canvasHeight * this.stickerViews[index].height) / IntentKeys.slideViewHeight,
                        (projectData!!.canvasWidth * this.stickerViews[index].x.toInt()) / IntentKeys.slideViewWidth,
                        (projectData!!.canvasHeight * this.stickerViews[index].y.toInt()) / IntentKeys.slideViewHeight,
                        false,
                        true,
                        this.elements[index].thumbPath,
                        this.elements[index].imgPath,
                        finalOffSet,
                        (this.elements[index].drawingSpeed),
                        (this.elements[index].delayAfterDraw),
                        (elements[index].poseBeforeDraw),
                        (elements[index].delayBetweenTwoSlide)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    addOrUpdateElement(
                        index,
                        elements[index].rawName,
                        this.elements[index].width,
                        this.elements[index].height,
                        (projectData!!.canvasWidth * this.stickerViews[index].width) / IntentKeys.slideViewWidth,
                        (projectData!!.canvasHeight * this.stickerViews[index].height) / IntentKeys.slideViewHeight,
                        (projectData!!.canvasWidth * this.stickerViews[index].x.toInt()) / IntentKeys.slideViewWidth,
                        (projectData!!.canvasHeight * this.stickerViews[index].y.toInt()) / IntentKeys.slideViewHeight,
                        false,
                        true,
                        this.elements[index].thumbPath,
                        this.elements[index].imgPath,
                        drawingSpeed = (this.elements[index].drawingSpeed),
                        delayAfterDraw = (this.elements[index].delayAfterDraw),
                        poseBeforeDraw = (elements[index].poseBeforeDraw),
                        delayBetweenTwoSlide = (this.elements[index].delayBetweenTwoSlide)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun onAudioPicked(result: ActivityResult) {
        // Only a successful result that carries the audio extra changes the audio. Any other
        // result leaves it as it was.
        if (result.resultCode == RESULT_OK && result.data != null) {
            try {
                val intent = result.data
                if (intent != null && intent.hasExtra(IntentKeys.audioPathKey())) {
                    val selectedPath = result.data?.getStringExtra(IntentKeys.audioPathKey()) ?: ""
                    audioPath = selectedPath
                    projectData?.let { project ->
                        val projectName = project.projectName
                        // With no project name, the path is kept in memory only and is not stored.
                        if (projectName != null) {
                            projectDao?.updateAudioPath(selectedPath, projectName)
                        }
                    }
                    showProjectFileName()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun applyElementTiming() {
        val iterator = stickerViews.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                return
            }
            val sticker = iterator.next() as StickerImageView
            if (sticker.isSelected) {
                // Only the first selected sticker gets the new timing, because the loop breaks
                // after it. Each label's text must be one of the keys so that indexOf finds a
                // position in speedMap. The two delays reuse speedMap but look up their position
                // in delayKey, then multiply by 1000, so a map value of 2 becomes 2000.
                val drawingSpeed = IntentKeys.speedMap()[
                    IntentKeys.speedKey().indexOf(binding.valueLabelFive.text)
                ]
                val delayAfterDraw = IntentKeys.speedMap()[
                    IntentKeys.delayKey().indexOf(binding.valueLabelSix.text)
                ] * 1000L
                val poseBeforeDraw = IntentKeys.speedMap()[
                    IntentKeys.delayKey().indexOf(binding.valueLabelSeven.text)
                ] * 1000L

                // The sticker's position in stickerViews is also used as its index in elements and
                // in the slide's lstElement, so all three lists must stay in the same order.
                val elementIndex = stickerViews.indexOf(sticker)

                this.elements[elementIndex].drawingSpeed = drawingSpeed
                elements[elementIndex].delayAfterDraw = delayAfterDraw
                this.elements[elementIndex].poseBeforeDraw = poseBeforeDraw
                // The slide's copy of the element is updated as well, so the saved slide carries
                // the same timing as the working list.
                this.slides[this.currentSlideIndex].lstElement[elementIndex].drawingSpeed = drawingSpeed
                this.slides[this.currentSlideIndex].lstElement[elementIndex].delayAfterDraw = delayAfterDraw
                this.slides[this.currentSlideIndex].lstElement[elementIndex].poseBeforeDraw = poseBeforeDraw
                break
            }
        }
    }

    private fun clearAudio() {
        if (!binding.subtitleLabel.equals(getString(ResourceIdsSecondary.noAudio))) {
            stopMediaPlayer()
            audioPath = ""
            binding.saveIcon.setImageResource(DrawableRes.micIcon)
            binding.subtitleLabel.text = getString(ResourceIdsSecondary.noAudio)
            projectData?.let { project ->
                val dao = projectDao
                if (dao != null) {
                    // An empty path is stored so the project no longer refers to the removed
                    // audio.
                    dao.updateAudioPath(audioPath, (project.projectName))
                }
            }
        }
    }

    private fun setupSlideAdapter() {
        slideAdapter = SlideAdapter(this, listener = this)
        val slideList = binding.filterListView
        slideList?.setAdapter(slideAdapter)
    }

    private fun cancelAnimation() {
        val animation = slideAnimation
        if (animation != null) {
            // The listener is removed first, so no listener code runs when this animation is
            // stopped.
            slideAnimation?.setAnimationListener(null)
            val circleView = binding.shareIcon
            circleView?.clearAnimation()
        }
    }

    /**
     * This is INVISIBLE rather than GONE, so the paste icon keeps its space in the layout while
     * the panels collapse.
     */
    private fun hideEditorViews() {
        val viewBinding = binding
        viewBinding.pasteIcon.visibility = View.INVISIBLE
        viewBinding.panelFifteen.visibility = View.GONE
        viewBinding.panelFour.visibility = View.GONE
        viewBinding.panelTwo.visibility = View.GONE
        viewBinding.panelThree.visibility = View.GONE
    }

}
