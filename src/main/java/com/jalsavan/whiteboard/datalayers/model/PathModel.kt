/*
 * Holds one drawn stroke: optional path and paint, plus segment paths and points. Only lstPoints
 * has no default.
 */
package com.jalsavan.whiteboard.datalayers.model

import android.graphics.Paint
import android.graphics.Path

data class PathModel(

    var path: Path? = null,
    var lstPathSegment: ArrayList<Path> = arrayListOf(),
    var lstPoints: ArrayList<PointsDataModel>,
    var paint: Paint? = null

)
