/*
 * Lists hand gesture images by drawable id. The first slot is drawn as a fixed padded icon and the
 * rest are loaded through Glide. Selection is stored as the drawable id itself, and both taps and
 * setSelectedGesture rebind every row.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.whiteboard.databinding.HandGestureItemBinding
import listeners.OnAnimSelectedListener
import app.resources.DrawableRes
import com.bumptech.glide.Glide
import java.util.ArrayList

class HandGestureAdapter(
    private val context: Context,
    private val lstHandGesture: ArrayList<Int>,
    private var selectedGesture: Int,
    private val clickOfFont: OnAnimSelectedListener
) : RecyclerView.Adapter<HandGestureAdapter.HandGestureViewHolder>() {

    private fun bindGesture(holder: HandGestureViewHolder, position: Int) {
        if (position == 0) {
            // Clearing Glide's request on this view first keeps an earlier load into a recycled
            // holder from overwriting the fixed icon.
            Glide.with(context).clear(holder.bind.ivGesture)
            holder.bind.ivGesture.setImageResource(DrawableRes.FIRST_GESTURE_ICON)
            holder.bind.ivGesture.setPadding(50, 50, 50, 50)
        } else {
            // Padding is reset because a holder that once showed slot 0 may be reused for another
            // slot.
            holder.bind.ivGesture.setPadding(0, 0, 0, 0)
            Glide.with(context).load(lstHandGesture[position]).into(holder.bind.ivGesture)
        }

        // Selection compares ids, not positions. Slot 0's value in lstHandGesture therefore still
        // decides its highlight, even though its image is the fixed icon.
        if (selectedGesture != lstHandGesture[position]) {
            holder.bind.gestureCard.background =
                ContextCompat.getDrawable(context, DrawableRes.GESTURE_UNSELECTED_BG)
        } else {
            holder.bind.gestureCard.background =
                ContextCompat.getDrawable(context, DrawableRes.GESTURE_SELECTED_BG)
        }

        holder.itemView.setOnClickListener { onGestureClicked(position, it) }
    }

    private fun onGestureClicked(position: Int, view: View) {
        selectedGesture = lstHandGesture[position]
        // Reports the position through the shared onAnimSelected callback.
        clickOfFont.onAnimSelected(position)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HandGestureViewHolder {
        val inflater = LayoutInflater.from(context)
        return HandGestureViewHolder(HandGestureItemBinding.inflate(inflater))
    }

    /**
     * Unlike a tap, this does not call the listener.
     */
    fun setSelectedGesture(gesture: Int) {
        selectedGesture = gesture
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = lstHandGesture.size

    override fun onBindViewHolder(holder: HandGestureViewHolder, position: Int) {
        bindGesture(holder, position)
    }

    inner class HandGestureViewHolder(val bind: HandGestureItemBinding) :
        RecyclerView.ViewHolder(bind.root)
}
