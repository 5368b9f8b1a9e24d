/*
 * Audio entry with a path and a name, plus a mutable isPlaying playback flag.
 */
package com.jalsavan.whiteboard.datalayers.model

data class MusicModel(

    val path: String,
    val name: String,
    var isPlaying: Boolean

)
