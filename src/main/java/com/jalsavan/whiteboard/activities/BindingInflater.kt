/*
 * Adapts ActivityMusicBinding.inflate into the function the base activity takes to inflate its
 * layout.
 */
package com.jalsavan.whiteboard.activities

import android.view.LayoutInflater
import com.jalsavan.whiteboard.databinding.ActivityMusicBinding

internal object BindingInflater : Function1<LayoutInflater, ActivityMusicBinding> {
	override fun invoke(inflater: LayoutInflater) = ActivityMusicBinding.inflate(inflater)
}
