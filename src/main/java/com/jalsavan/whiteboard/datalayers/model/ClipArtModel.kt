/*
 * Groups clip-art SVG entries under one category name.
 */
package com.jalsavan.whiteboard.datalayers.model

data class ClipArtModel(

    val categoryName: String,
    val lstSvg: ArrayList<SvgModel>

)
