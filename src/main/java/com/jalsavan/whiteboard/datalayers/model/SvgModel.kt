/*
 * SVG clip-art entry with a resource id, size, name, and a mutable lock flag that defaults to
 * unlocked.
 */
package com.jalsavan.whiteboard.datalayers.model

data class SvgModel(

    val rawId: Int,
    val width: Int,
    val height: Int,
    var isLocked: Boolean = false,
    var resourceName: String

)
