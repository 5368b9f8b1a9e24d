/*
 * Holds one slide's number, background color or image, thumbnail, animation type and elements; it
 * is not a Room entity.
 */
package com.jalsavan.whiteboard.datalayers.roomdb

import android.graphics.Color
import app.resources.AdDefaults

data class SlideDataModel(
    var slideNo: Int = 1,
    var bgColor: Int = Color.WHITE,
    var bgPath: String = "",
    var thumbPath: String = "",
    var animType: Int = AdDefaults.defaultAnimType,
    var lstElement: ArrayList<ElementDataModel> = ArrayList()
)
