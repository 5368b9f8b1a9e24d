/*
 * A function object that inflates ActivityMyWorkBinding; MyWorkActivity passes it to its base
 * class constructor to build its view binding.
 */
package com.jalsavan.whiteboard.activities

import android.view.LayoutInflater
import com.jalsavan.whiteboard.databinding.ActivityMyWorkBinding

internal object ActivityInflater :
    (LayoutInflater) -> ActivityMyWorkBinding {
    override operator fun invoke(inflater: LayoutInflater): ActivityMyWorkBinding {
        return ActivityMyWorkBinding.inflate(inflater)
    }
}
