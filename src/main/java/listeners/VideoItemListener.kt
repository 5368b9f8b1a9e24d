/*
 * Rename passes the position, model and holder together. Delete and share pass only the position,
 * so their handlers find the video by index. The selection, click and long-press callbacks get the
 * model and the row's view holder.
 */
package listeners

import app.adapters.VideoListAdapter
import com.jalsavan.whiteboard.datalayers.model.VideoModel

/** Receives the taps on a row of the video list. */
interface VideoItemListener {
    fun onSelect(model: VideoModel, holder: VideoListAdapter.VideoViewHolder)
    fun onDeselect(model: VideoModel, holder: VideoListAdapter.VideoViewHolder)
    fun onItemClick(model: VideoModel, holder: VideoListAdapter.VideoViewHolder)
    fun onRenameClick(position: Int, model: VideoModel, holder: VideoListAdapter.VideoViewHolder)
    fun onItemLongClick(model: VideoModel, holder: VideoListAdapter.VideoViewHolder)
    fun onDeleteClick(position: Int)
    fun onShareClick(position: Int)
}
