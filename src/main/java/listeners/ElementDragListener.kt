/*
 * The row is identified by its whole ViewHolder, not by a position.
 */
package listeners

import androidx.recyclerview.widget.RecyclerView

/** Asked by a list row's drag handle to start dragging that row. */
interface ElementDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
