/*
 * Both callbacks pass the StickerView itself, so the handler acts on that sticker instance.
 */
package listeners

import com.jalsavan.whiteboard.utils.sticker.StickerView

/** A sticker was tapped, or touched (focused) to move it. */
interface StickerClickListener {
    fun onStickerClick(stickerView: StickerView)
    fun onStickerTouched(stickerView: StickerView)
}
