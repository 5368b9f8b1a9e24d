/*
 * Video file path with a mutable selection flag that defaults to unselected.
 */
package com.jalsavan.whiteboard.datalayers.model

data class VideoModel(

    var videoPath: String,
    var isSelected: Boolean = false

)
