/*
 * Feeds a RecyclerView with video rows: each bind loads the first frame of the video file as a
 * center-cropped Glide thumbnail, uses the file name as the title, and routes click, long-click,
 * checkbox, delete and share events to the VideoItemListener. The videos list is fixed at
 * construction, so callers change it in place and notify the adapter themselves; isSelectionMode,
 * read during binding, switches between showing the action buttons and the selected icon.
 */
package app.adapters

import listeners.VideoItemListener
import com.jalsavan.whiteboard.databinding.ListItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.jalsavan.whiteboard.datalayers.model.VideoModel

import java.io.File

class VideoListAdapter(private val context: Context, val videos:ArrayList<VideoModel>, private val clickListener: VideoItemListener): RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>() {

    var isSelectionMode = false


    override fun getItemCount(): Int {
        return videos.size
    }
    fun bindItem(holder: VideoViewHolder, position: Int) {
        val model = videos[position]
        try {
            // frame(0) asks Glide for the frame at time zero; RESOURCE caches the decoded, cropped
            // thumbnail on disk so later binds skip decoding the video again.
            val requestOptions = RequestOptions()
                .skipMemoryCache(false)
                .priority(Priority.LOW)
                .frame(0)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()

            Glide.with(context).applyDefaultRequestOptions(requestOptions)
                .load(videos[position].videoPath)
                .into(holder.binding.thumbnail)
        }
        catch (e:Exception) {
            // An exception thrown while building the request is only logged, so the rest of the
            // row still binds.
            e.printStackTrace()
        }

        // title
        holder.binding.titleText.text = File(videos[position].videoPath).name
        //show share button
        holder.binding.shareButton.visibility = View.VISIBLE

        // Runs on every bind so a recycled holder gets the selected look applied or reset by the
        // listener.
        if (model.isSelected){
            clickListener.onSelect(model,holder)
        }else{
            clickListener.onDeselect(model,holder)
        }

        if (isSelectionMode) {
           //hide checkbox, delete and share buttons
            holder.binding.checkBox.visibility = View.GONE
            holder.binding.deleteButton.visibility = View.GONE
            holder.binding.shareButton.visibility = View.GONE
            //show selected
            holder.binding.selectedIcon.visibility = View.VISIBLE


        } else {
            // Show checkboxes
            holder.binding.checkBox.visibility = View.VISIBLE
            holder.binding.deleteButton.visibility = View.VISIBLE
            //show share button
            holder.binding.shareButton.visibility = View.VISIBLE
            //hide selected
            holder.binding.selectedIcon.visibility = View.GONE


        }

        holder.binding.root.setOnClickListener {
            clickListener.onItemClick(model,holder)
        }



        // The checkbox acts as the rename trigger and reports the bound position together with the
        // model and holder.
        holder.binding.checkBox.setOnClickListener {
            clickListener.onRenameClick(position,model,holder)
        }



        // Returning true marks the long press as handled so onItemClick is not also sent.
        holder.binding.root.setOnLongClickListener {
            clickListener.onItemLongClick(model,holder)
            true
        }

        // Delete and share pass the position captured at bind time.
        holder.binding.deleteButton.setOnClickListener {
            clickListener.onDeleteClick(position)
        }
        holder.binding.shareButton.setOnClickListener {
            clickListener.onShareClick(position)
        }

    }



    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
     bindItem(holder,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val videoItem = ListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = VideoViewHolder(videoItem)
        return holder

    }

    inner class VideoViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root){

    }




}
