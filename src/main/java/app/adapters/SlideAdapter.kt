/*
 * Shows the host WhiteBoardActivity's slides as a strip of thumbnails, reading the list from
 * context.slides rather than keeping its own. selectedPosition marks the highlighted slide, and
 * only that row can show the menu button. previousPosition lets a tap on another slide rebind just
 * the old and new rows. Taps go out through ItemActionListener: a slide tap reports the slide, the
 * menu reports its position and holder, and play marks the slide active and selected before
 * reporting.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.whiteboard.databinding.SlideItemBinding
import listeners.ItemActionListener
import app.resources.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.jalsavan.whiteboard.activities.WhiteBoardActivity
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel

class SlideAdapter(
    private val context: WhiteBoardActivity,
    private var selectedPosition: Int = 0,
    private val clickOfSlide: ItemActionListener
) : RecyclerView.Adapter<SlideAdapter.SlideViewHolder>() {

    /**
     * Starts equal to selectedPosition and is updated only in onSlideSelected.
     */
    private var previousPosition: Int = selectedPosition

    private fun bindSlide(holder: SlideViewHolder, position: Int) {
        // Read from the activity on every bind, so the activity's list and this adapter must
        // change together; updateSlides does both.
        val slide = context.slides[position]

        // An empty thumbPath shows the placeholder. Otherwise caching is off so that a thumbnail
        // regenerated at the same path is shown.
        if (slide.thumbPath.isNotEmpty()) {
            Glide.with(context)
                .applyDefaultRequestOptions(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                )
                .load(slide.thumbPath)
                .transition(DrawableTransitionOptions.withCrossFade().crossFade(300))
                .into(holder.bind.ivSlideThumb)
        } else {
            Glide.with(context).load(DrawableRes.PLACEHOLDER_IMAGE).into(holder.bind.ivSlideThumb)
        }

        if (selectedPosition == position) {
            holder.bind.slideCard.background = ContextCompat.getDrawable(context, DrawableRes.SLIDE_SELECTED_BG)
            val elementsCount = slide.lstElement.size
            val slideCount = context.slides.size

            // The three clauses reduce to showing the menu unless the slide has fewer than 2
            // elements and is the only slide. For example, 1 element with 3 slides shows it, while
            // 1 element with 1 slide hides it.
            holder.bind.ivSlideMenu.visibility =
                if ((elementsCount >= 2 && slideCount > 1) ||
                    (elementsCount >= 2 && slideCount == 1) ||
                    (elementsCount < 2 && slideCount > 1)
                ) View.VISIBLE else View.GONE

        } else {
            holder.bind.ivSlideMenu.visibility = View.GONE
            // Only unselected rows are reset to the inactive play icon; the selected row keeps
            // whatever icon it last had.
            holder.bind.ivPlaySlide.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.PLAY_SLIDE_INACTIVE))
            holder.bind.slideCard.background = ContextCompat.getDrawable(context, DrawableRes.SLIDE_UNSELECTED_BG)
        }

        holder.bind.slideItem.setOnClickListener { onSlideSelected(position, slide, it) }
        holder.bind.ivSlideMenu.setOnClickListener { onSlideMenuClicked(position, holder, it) }
        holder.bind.ivPlaySlide.setOnClickListener { onPlayClicked(holder, position, it) }
    }

    override fun getItemCount(): Int = context.slides.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        return SlideViewHolder(SlideItemBinding.inflate(LayoutInflater.from(context)))
    }

    /**
     * Replaces the activity's list, then rebinds all rows. selectedPosition is left as it is.
     */
    fun updateSlides(lstOfSlides: ArrayList<SlideDataModel>) {
        context.slides = lstOfSlides
        notifyDataSetChanged()
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        bindSlide(holder, position)
    }

    // ------------------- Event Handlers -------------------

    private fun onSlideSelected(position: Int, slide: SlideDataModel, view: View) {
        // Tapping the already selected slide does nothing. Otherwise the listener is told first
        // and then only two rows refresh; moving from 0 to 2 rebinds rows 0 and 2.
        if (selectedPosition != position) {
            previousPosition = selectedPosition
            selectedPosition = position
            clickOfSlide.onSlideChanged(slide)
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    private fun onSlideMenuClicked(position: Int, holder: SlideViewHolder, view: View) {
        clickOfSlide.onItemClick(position, holder)
    }

    private fun onPlayClicked(holder: SlideViewHolder, position: Int, view: View) {
        val imageView = holder.bind.ivPlaySlide
        // Set directly on the tapped view. The full rebind that follows leaves it in place,
        // because this row is now selected and selected rows don't reset the play icon.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.PLAY_SLIDE_ACTIVE))
        selectedPosition = position
        notifyDataSetChanged()
        // The listener runs after the rebind request and receives the same image view.
        clickOfSlide.onPlaySlide(position, imageView)
    }

    inner class SlideViewHolder(val bind: SlideItemBinding) : RecyclerView.ViewHolder(bind.root)
}
