/*
 * Only removal passes the sticker; the edit and end-of-gesture callbacks carry no arguments.
 */
package listeners

import com.jalsavan.whiteboard.utils.sticker.StickerView

/** A sticker's delete, edit and end-of-gesture events. */
interface StickerRemoveListener {
    fun onStickerRemoved(stickerView: StickerView)
    fun onEditTouched()
    fun onStickerActionEnd()
}
