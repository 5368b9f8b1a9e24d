package com.jalsavan.whiteboard.activities

import android.view.LayoutInflater

import com.jalsavan.whiteboard.databinding.ActivityWhiteBoardBinding

/**
 * Object form of ActivityWhiteBoardBinding.inflate, usable wherever a LayoutInflater-to-binding
 * function is expected.
 */
internal object ActivityInflaterFunction : (LayoutInflater) -> ActivityWhiteBoardBinding {
    override fun invoke(inflater: LayoutInflater): ActivityWhiteBoardBinding =
        ActivityWhiteBoardBinding.inflate(inflater)
}
