/*
 * Backs a dropdown of strings. getView inflates a fresh row on each call, sets its text, reports
 * the tapped index to the listener, and hides the divider on the last row.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.jalsavan.whiteboard.databinding.DropDownItemBinding
import listeners.OnPopupItemListener

class DropDownAdapter(
    private val context: Context,
    private val lstDropItems: List<String>,
    dropListener: OnPopupItemListener
) : BaseAdapter() {

    companion object {
        private var sharedDropListener: OnPopupItemListener? = null
    }

    private val dropListener: OnPopupItemListener = dropListener
    lateinit var binding: DropDownItemBinding

    private fun onItemClicked(position: Int, view: View) {
        dropListener.onPopupItemSelected(position)
    }

    override fun getCount(): Int = lstDropItems.size

    override fun getItem(position: Int): Any = lstDropItems[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        sharedDropListener = dropListener
        // The context must be an Activity; any other Context fails this cast at runtime.
        val inflater: LayoutInflater = (context as Activity).layoutInflater
        // convertView is not reused, and binding ends up holding only the row inflated most
        // recently.
        binding = DropDownItemBinding.inflate(inflater, parent, false)
        binding.tvDropItem.text = lstDropItems[position]
        binding.dropItemContainer.setOnClickListener { onItemClicked(position, it) }

        // With 3 items, position 2 hides its divider while positions 0 and 1 show theirs. A
        // one-item list hides the divider on its only row.
        if (lstDropItems.size - 1 == position) {
            binding.viewDivider.visibility = View.GONE
        } else {
            binding.viewDivider.visibility = View.VISIBLE
        }

        return binding.root
    }
}
