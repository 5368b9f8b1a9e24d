/*
 * Pairs an animation's numeric id with its display name.
 */
package com.jalsavan.whiteboard.datalayers.model

data class AnimModel(

    val animId: Int,
    val animName: String

)
