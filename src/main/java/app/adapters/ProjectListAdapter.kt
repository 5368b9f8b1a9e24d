/*
 * Feeds a RecyclerView with project rows: each bind loads the project's thumbnail with Glide, sets
 * its title, and wires delete, click and long-click events to the ProjectItemListener. Selection
 * visuals are left to the listener, which gets onSelect or onDeselect for every bound row, while
 * isSelectionMode decides which buttons and icons show.
 */
package app.adapters

import listeners.ProjectItemListener
import com.jalsavan.whiteboard.databinding.ListItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel

class ProjectListAdapter(private val context: Context, lstOfProjects: ArrayList<ProjectDataModel>, private val clickListener: ProjectItemListener): RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder>() {

    /**
     * Read only during binding, so changing it affects rows as they are next bound; nothing here
     * triggers a refresh.
     */
    var isSelectionMode = false
    var projects:ArrayList<ProjectDataModel> = lstOfProjects
        set(value) {
            field = value
            // Replacing the list redraws every row, since no per-item change information is
            // computed.
            notifyDataSetChanged()
        }



    override fun getItemCount(): Int {
        return projects.size
    }

    fun bindItem(holder: ProjectViewHolder, position: Int) {
        val model = projects[position]
        // Disk and memory caching are both off, so each bind decodes the thumbnail from thumbPath
        // again instead of reusing a cached copy.
        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)

        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(projects[position].thumbPath)
            .into(holder.binding.thumbnail)

        // title
        holder.binding.titleText.text = projects[position].projectName
        //Delete button
        holder.binding.deleteButton.setOnClickListener {
            // Passes the position captured when this row was bound, not the holder's current
            // adapter position.
            clickListener.onDeleteClick(position)

        }

        // Called on every bind because recycled holders keep the previous row's look; the listener
        // has to set or clear the selected appearance.
        if (model.isSelected){
            clickListener.onSelect(model,holder)
        }else{
            clickListener.onDeselect(model,holder)
        }

        if (isSelectionMode) {
            // Hide checkboxes and show selected icons
            holder.binding.checkBox.visibility = View.GONE
            holder.binding.deleteButton.visibility = View.GONE
            // Show selected icon
            holder.binding.selectedIcon.visibility = View.VISIBLE
        } else {
            // Hide checkbox, show delete button
            holder.binding.checkBox.visibility = View.GONE
            holder.binding.deleteButton.visibility = View.VISIBLE
            // Hide selected icon
            holder.binding.selectedIcon.visibility = View.GONE
        }

        holder.binding.root.setOnClickListener {
            clickListener.onItemClick(model, holder)
        }



        // Returning true consumes the long press so the plain click listener does not also fire.
        holder.binding.root.setOnLongClickListener {
            clickListener.onItemLongClick(model,holder)
            true
        }

    }



    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {

            bindItem(holder,position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val projectItem = ListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = ProjectViewHolder(projectItem)
        return holder

    }

    inner class ProjectViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root){

    }




}
