/*
 * Rows that implement this get onItemSelected when a drag starts and onItemClear when it ends.
 */
package app.touch

/** A row told when [ItemTouchCallback] picks it up and lets it go. */
interface ItemTouchViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
