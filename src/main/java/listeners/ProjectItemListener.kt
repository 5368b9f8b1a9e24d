/*
 * Delete gets only the row position. The selection, click and long-press callbacks get the
 * project's data model and the row's view holder, so the handler can read or change that row
 * directly.
 */
package listeners

import app.adapters.ProjectListAdapter
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel

/** Receives the taps on a row of the project list. */
interface ProjectItemListener {
    fun onDeleteClick(position: Int)
    fun onSelect(model: ProjectDataModel, holder: ProjectListAdapter.ProjectViewHolder)
    fun onDeselect(model: ProjectDataModel, holder: ProjectListAdapter.ProjectViewHolder)
    fun onItemClick(model: ProjectDataModel, holder: ProjectListAdapter.ProjectViewHolder)
    fun onItemLongClick(model: ProjectDataModel, holder: ProjectListAdapter.ProjectViewHolder)
}
