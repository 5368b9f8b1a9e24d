/*
 * One-method callback: whatever stores the ad answer reports the outcome through adLoad.
 */
package com.jalsavan.whiteboard.datalayers.serverad

/** Told whether the server's ad answer was stored. */
interface OnAdLoaded {
    fun adLoad(isLoaded: Boolean)
}
