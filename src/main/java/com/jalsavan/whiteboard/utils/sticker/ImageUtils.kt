/*
 * Decodes in two passes: a bounds-only read picks a power-of-two sample size, then a real decode
 * is followed by an exact scale down if the picture is still too big.
 */
package com.jalsavan.whiteboard.utils.sticker

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Loads pictures for stickers at a bounded size. */
class ImageUtils private constructor() {

    /**
     * Decodes the image at path so that it fits within maxWidth x maxHeight, keeping its aspect
     * ratio. Smaller images are returned at their own size.
     */
    fun getCompressedBitmap(path: String, maxWidth: Int, maxHeight: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        // Example, 4000x3000 into 1000x1000: sampleSize stops at 2 because 3000/4 < 1000, the
        // decode gives 2000x1500, and scale 0.5 then gives 1000x750.
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (scale >= 1f) return bitmap
        // coerceAtLeast(1) keeps a very thin image from reaching a zero side, which
        // createScaledBitmap rejects; 5000x2 into 1000x1000 scales by 0.2 to 1000x1.
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
    }

    companion object {
        private val instance = ImageUtils()

        fun getInstance(): ImageUtils = instance
    }
}
