/*
 * Declared as a fun interface, so a Kotlin lambda can implement it.
 */
package listeners

/** Called with the row picked in a drop-down popup list. */
fun interface OnPopupItemListener {
    fun onPopupItemSelected(position: Int)
}
