/*
 * Holds the state of one whiteboard element as a single data class: size and position, text
 * styling, image paths, a list of path models, and four timing values held as Long.
 */
package com.jalsavan.whiteboard.datalayers.roomdb

import com.jalsavan.whiteboard.datalayers.model.PathModel

/**
 * Only isText is a val, so the text flag is fixed at construction while every other field can
 * change in place; the default size is 100 by 100 against an original size of 300 by 300.
 */
data class ElementDataModel(
    val isText: Boolean = false,
    var rawId: Int = -1,
    var rawName: String? = null,
    var height: Int = 100,
    var width: Int = 100,
    var originalWidth: Int = 300,
    var originalHeight: Int = 300,
    var offSetOfSticker: Int = 0,
    var x: Int = 0,
    var y: Int = 0,
    var text: String = "",
    var textSize: Int = 50,
    var textColor: Int = -1,
    var fontId: Int = -1,
    var thumbPath: String = "",
    var imgPath: String = "",
    var lstOfPath: ArrayList<PathModel> = arrayListOf(),
    var isAddY: Boolean = false,
    var isNull: Boolean = false,
    var poseBeforeDraw: Long = 1000,
    var drawingSpeed : Long = 10,
    var delayAfterDraw : Long = 1000,
    var delayBetweenTwoSlide : Long = 1000,
)
