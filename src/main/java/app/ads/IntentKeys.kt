/*
 * Gathers the extra keys, shared sizes, flags and timing lists that the screens exchange. Several
 * function names return one string, so a sender and a receiver written with different names still
 * meet on the same key. The mutable fields are process-wide state: one screen sets the sizes,
 * counters, the lock and the ad flag, and another reads them. A value written before the next
 * screen starts is therefore what that screen sees.
 */
package app.ads

/**
 * Every intent extra and result key the screens pass to each other, under the names the sender
 * and the receiver use (each pair ends as the same string), and the sizes and flags they share.
 */
object IntentKeys {

    /**
     * projectNameKey and projectKey both return this constant.
     */
    const val PROJECT_NAME_KEY = "project_name"

    fun projectNameKey() = PROJECT_NAME_KEY
    fun projectKey() = PROJECT_NAME_KEY
    fun fromProjectListKey() = "from_project_list"
    fun editProjectKey() = "edit_project"
    fun hideKey() = "hide_controls"
    fun splashKey() = "from_splash"

    fun videoPathKey() = "video_path"
    fun keyVideoPath() = videoPathKey()
    fun launchFlagKey() = "auto_play"
    fun keyAutoPlay() = launchFlagKey()
    fun fromMyWorkKey() = "from_my_work"

    fun elementsKey() = "elements"
    fun getElementsKey() = elementsKey()
    fun getElementsJson() = elementsKey()

    fun imageUriKey() = "image_uri"
    fun getCCropImagePath() = imageUriKey()
    fun imagePathKey() = "slide_bg_path"
    fun canvasWidthKey() = "aspect_x"
    fun canvasHeightKey() = "aspect_y"

    fun sizeExtra() = "canvas_size"
    fun keyCanvasSize() = sizeExtra()
    fun bgColorExtra() = "background_color"
    fun keyBackgroundColor() = bgColorExtra()
    fun bgPathExtra() = "background_image_path"
    fun keyBackgroundImagePath() = bgPathExtra()
    fun keyText() = "text"
    fun getDrawingText() = keyText()
    fun keyTextColor() = "text_color"
    fun getTextColor() = keyTextColor()
    fun keyTextSize() = "text_size"
    fun keyFontId() = "font_id"
    fun getFontFamily() = keyFontId()
    fun keyHasInitialText() = "has_initial_text"
    fun getEditSticker() = keyHasInitialText()

    /**
     * audioPathKey and getCropImage return this same key, so an extra put under one name is read
     * under the others.
     */
    fun pathKey() = "path"
    fun audioPathKey() = pathKey()
    fun getCropImage() = pathKey()
    fun resultKey() = "uri"
    fun getUri() = resultKey()
    fun dataKey() = "data"
    fun getUriFrame() = dataKey()

    /** The hour of the first of the two daily reminder windows; the second is 12 hours later. */
    fun windowStartHour() = 9

    /** Size of the editor's canvas view, in pixels. */
    @JvmField
    var boardWidth = 0
    @JvmField
    var boardHeight = 0
    var displayWidth = 0
    var displayHeight = 0
    var slideViewWidth = 0
    var slideViewHeight = 0
    var previewWidth = 0
    var previewHeight = 0
    var drawingWidth = 0
    var drawingHeight = 0
    var stickerWidth = 0
    var stickerHeight = 0
    /**
     * The bitmap size starts at 1080 by 1080. The other sizes stay 0 until a screen sets them.
     */
    var bitmapWidth = 1080
    var bitmapHeight = 1080

    var firstCounter = 0
    var secondCounter = 0
    var isStickerEdited = false

    /** Stickers can't be moved or edited while a slide plays. */
    @JvmField
    var isLocked = false

    private var isAdShowing = false

    fun setIsAdShowing(showing: Boolean) {
        isAdShowing = showing
    }

    /** True while a full-screen ad is showing. */
    fun isEnabled() = isAdShowing

    // CropBgActivity: crop aspect when the sender gives no canvas size (the default 1920x1080 canvas).
    const val DEFAULT_ASPECT_X = 16
    const val DEFAULT_ASPECT_Y = 9

    // Editor timing lists (WhiteBoardActivity): element timing values, and the labels the
    // popups show for them (draw speed in steps, delays in seconds; same positions).
    fun speedMap() = (1L..10L).toList()
    fun timeValues() = speedMap()
    fun speedKey() = speedMap().map { it.toString() }
    fun speedLabels() = speedKey()
    fun drawSpeedOptions() = speedKey()
    fun toolTitles() = speedKey()
    fun delayKey() = speedMap().map { "$it sec" }
    fun timeLabels() = delayKey()
    fun delayOptions() = delayKey()
    fun subtitles() = delayKey()
}
