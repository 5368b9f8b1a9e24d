/*
 * Gives StickerView an image view as its content and forwards bitmaps and picture settings to it.
 * The base class obtains the view through getMainView, and the setters below reach that same
 * instance the same way.
 */
package com.jalsavan.whiteboard.utils.sticker

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * A sticker that shows one bitmap of bitmapWidth by bitmapHeight pixels; width and
 * height are the sticker's size on the board. onSelect runs when the sticker is tapped.
 */
class StickerImageView(
    context: Context,
    private val bitmapWidth: Int,
    private val bitmapHeight: Int,
    width: Int,
    height: Int,
    onSelect: (StickerView) -> Unit
) : StickerView(context, width, height, onSelect) {

    // Created on first use: the base constructor asks for the main view before this class's
    // properties are initialised.
    private lateinit var imageView: AppCompatImageView

    override fun getMainView(): View {
        if (!::imageView.isInitialized) {
            // FIT_XY stretches the bitmap to the view's bounds, ignoring its aspect ratio.
            imageView = AppCompatImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
        }
        return imageView
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        (getMainView() as AppCompatImageView).setImageBitmap(bitmap)
    }

    /** Marks a picture sticker and restores the size offset it was saved with. */
    fun setIsBmp(isBmp: Boolean, offset: Int) {
        // The second argument is true only when the bitmap is wider than it is tall; a square
        // bitmap counts as not wider.
        setIsBitmap(isBmp, bitmapWidth > bitmapHeight, offset)
        finalOffSet = offset
    }
}
