/*
 * Wraps a single integer font id, so equality compares only that id.
 */
package com.jalsavan.whiteboard.datalayers.model

data class FontModel(

    val fontId: Int

)
