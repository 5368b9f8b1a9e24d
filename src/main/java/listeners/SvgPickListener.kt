/*
 * One call carries both indexes and the page's adapter, so the handler can find the item and work
 * on that page's list.
 */
package listeners

import com.jalsavan.whiteboard.activities.SvgPickerFragment

/** Reports a clip-art pick: the category page, the item's index in it, and the page's adapter. */
interface SvgPickListener {
    fun onSvgPicked(categoryIndex: Int, svgIndex: Int, adapter: SvgPickerFragment.SvgAdapter)
}
