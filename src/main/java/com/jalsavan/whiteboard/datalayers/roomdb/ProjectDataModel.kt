/*
 * Room entity for one saved whiteboard project: its name, canvas size, hand id, thumbnail and
 * audio paths, with all its slides held in one text column.
 */
package com.jalsavan.whiteboard.datalayers.roomdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.resources.DrawableRes

@Entity
data class ProjectDataModel(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "name") var projectName: String,
    @ColumnInfo(name = "width") var canvasWidth: Int,
    @ColumnInfo(name = "height") var canvasHeight: Int,
    var handId: Int = DrawableRes.defaultHandId,
    var thumbPath: String = "",
    var audioPath : String = "",
    var slideList: String
) {
    /**
     * Not stored by Room, so every loaded row starts unselected.
     */
    @Ignore public var isSelected : Boolean = false
}
