/*
 * The slide list's host implements this; onItemClick and onPlaySlide pass the row's view holder or
 * its play icon along with the position.
 */
package listeners

import androidx.appcompat.widget.AppCompatImageView
import app.adapters.SlideAdapter
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel

/** Slide list callbacks: a slide chosen, its menu opened, its play icon tapped. */
interface ItemActionListener {
    fun onSlideChanged(slide: SlideDataModel)
    fun onItemClick(position: Int, itemView: SlideAdapter.SlideViewHolder)
    fun onPlaySlide(slideIndex: Int, ivPlaySlide: AppCompatImageView)
}
