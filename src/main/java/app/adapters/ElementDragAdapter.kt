/*
 * Shows a slide's elements as thumbnails that can be reordered by dragging a handle or removed.
 * Touching down on a row's handle asks the listener to start a drag for that holder. The
 * ItemTouchAdapter callbacks then change lstElement in place and send item-level notifications.
 * The public list therefore holds the current order for whoever reads it afterwards.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalsavan.whiteboard.databinding.ElementItemBinding
import listeners.ElementDragListener
import app.touch.ItemTouchAdapter
import app.touch.ItemTouchViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.jalsavan.whiteboard.datalayers.roomdb.ElementDataModel
import java.util.Collections

class ElementDragAdapter(
    private val context: Context,
    val lstElement: ArrayList<ElementDataModel>,
    private val dragListener: ElementDragListener
) : RecyclerView.Adapter<ElementDragAdapter.ElementViewHolder>(), ItemTouchAdapter {

    /**
     * Returns false so the touch is not consumed here. Only ACTION_DOWN starts a drag; move and up
     * events are ignored.
     */
    private fun onHandleTouch(holder: ElementViewHolder, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            dragListener.onStartDrag(holder)
        }
        return false
    }

    /**
     * Removes the entry from the shared list itself, so the position must be in range.
     */
    override fun onItemDismiss(position: Int) {
        lstElement.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // Adjacent swaps shift every element in between by one step. Moving 1 to 3 in
            // [A,B,C,D] swaps (1,2) then (2,3), giving [A,C,D,B].
            for (i in fromPosition until toPosition) Collections.swap(lstElement, i, i + 1)
        } else {
            // Moving 3 to 1 in [A,B,C,D] swaps (3,2) then (2,1), giving [A,D,B,C].
            for (i in fromPosition downTo toPosition + 1) Collections.swap(lstElement, i, i - 1)
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    private fun bindElement(holder: ElementViewHolder, position: Int) {
        // Disk and memory caching are both off, so a thumbnail rewritten at the same thumbPath
        // shows its new contents on the next bind.
        Glide.with(context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            )
            .load(lstElement[position].thumbPath)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.bind.ivElement)

        holder.bind.dragHandle.setOnTouchListener { view, event -> onHandleTouch(holder, view, event) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val view = LayoutInflater.from(context)
        return ElementViewHolder(ElementItemBinding.inflate(view))
    }

    override fun getItemCount(): Int = lstElement.size

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        bindElement(holder, position)
    }

    inner class ElementViewHolder(val bind: ElementItemBinding) : RecyclerView.ViewHolder(bind.root),
        ItemTouchViewHolder {
        /**
         * Both hooks are empty, so a row gets no visual change while it is being dragged.
         */
        override fun onItemSelected() {}
        override fun onItemClear() {}
    }
}
