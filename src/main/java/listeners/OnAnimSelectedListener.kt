/*
 * Only the row index is passed, and the implementer looks up the item.
 */
package listeners

/** Reports the row picked in a selection list (fonts, animations, hands). */
interface OnAnimSelectedListener {
    fun onAnimSelected(position: Int)
}
