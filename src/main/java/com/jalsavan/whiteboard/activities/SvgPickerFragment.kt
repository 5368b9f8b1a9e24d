/*
 * Lists SVG items in a CustomRecyclerView and reports taps to a SvgPickListener. setClickInfo has
 * to run before onCreateView, since the adapter is built from whatever svgList holds then, an
 * empty list otherwise. Each bound row shows a lock icon for locked items unless the stored
 * remove-ads flag is true. It loads its image from a raw resource found by name, and on tap passes
 * the stored position, the row index and the adapter to the listener.
 */
package com.jalsavan.whiteboard.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.common.module.view.CustomRecyclerView
import com.jalsavan.whiteboard.datalayers.model.SvgModel
import listeners.SvgPickListener
import com.common.module.storage.AppPreferences
import app.resources.IdResources
import app.resources.LayoutIds
import com.jalsavan.whiteboard.databinding.SvgItemBinding

class SvgPickerFragment : Fragment() {
    private var svgList: ArrayList<SvgModel> = ArrayList()
    /**
     * Set only through setClickInfo; while null, taps on rows are ignored.
     */
    var position: Int? = null
        private set
    var clickListener: SvgPickListener? = null
        private set

    fun setClickInfo(clickOfSvg: SvgPickListener, lstSvg: ArrayList<SvgModel>, i: Int) {
        this.clickListener = clickOfSvg
        svgList = lstSvg
        position = i
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.svgPickerFragment, container, false)
        val recyclerView = view.findViewById<CustomRecyclerView>(IdResources.svgRecyclerView)
        recyclerView?.setAdapter(SvgAdapter(svgList))
        return view
    }

    inner class SvgAdapter(private val svgList: ArrayList<SvgModel>) :
        RecyclerView.Adapter<SvgAdapter.SvgViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SvgViewHolder {
            // The row is inflated without a parent, so its root's layout params aren't resolved
            // against the RecyclerView.
            val binding = SvgItemBinding.inflate(LayoutInflater.from(context))
            return SvgViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SvgViewHolder, position: Int) {
            val index = position
            // Locked items show a lock icon unless ads have been removed
            if (svgList[index].isLocked) {
                val sharedPreferences = AppPreferences.getInstance().preferences
                // Read from preferences on each bind of a locked row, so a changed flag appears
                // when rows are rebound.
                val isDisabled = sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
                if (isDisabled) {
                    holder.binding.lockIcon.visibility = View.GONE
                } else {
                    holder.binding.lockIcon.visibility = View.VISIBLE
                }
            } else {
                holder.binding.lockIcon.visibility = View.GONE
            }

            // getIdentifier gives 0 when no raw resource has this name, and then no image is set.
            val resourceId = getRawResourceId(svgList[index].resourceName)
            if (resourceId != 0) {
                try {
                    holder.binding.svgImage.setImageResource(resourceId)
                } catch (_: Exception) {
                }
            }

            holder.itemView.setOnClickListener {
                this@SvgPickerFragment.position?.let { selectedId ->
                    clickListener?.onSvgPicked(selectedId, index, this)
                }
            }
        }

        override fun getItemCount(): Int = svgList.size

        private fun getRawResourceId(resourceName: String): Int {
            // Looks the name up among raw resources of this app's package.
            return resources.getIdentifier(resourceName, "raw", context?.packageName)
        }

        inner class SvgViewHolder(val binding: SvgItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
