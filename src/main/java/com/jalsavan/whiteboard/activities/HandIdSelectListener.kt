package com.jalsavan.whiteboard.activities

import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import listeners.OnAnimSelectedListener

class HandIdSelectListener(
    private val model: ProjectDataModel,
    private val activity: WhiteBoardActivity
) : OnAnimSelectedListener {
    override fun onAnimSelected(position: Int) {
        // position indexes toolIds directly, and an out-of-range position throws.
        model.handId = activity.toolIds[position]
    }
}
