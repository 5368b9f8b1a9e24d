/*
 * Receives reorder and removal events, with adapter positions, from ItemTouchCallback.
 */
package app.touch

/** An adapter whose rows can be moved and swiped away by [ItemTouchCallback]. */
interface ItemTouchAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemDismiss(position: Int)
}
