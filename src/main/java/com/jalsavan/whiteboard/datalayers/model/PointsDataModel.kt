package com.jalsavan.whiteboard.datalayers.model

/** One point of a drawn path, in the element's bitmap coordinates. */
data class PointsDataModel(
    var x: Float,
    var y: Float
)
