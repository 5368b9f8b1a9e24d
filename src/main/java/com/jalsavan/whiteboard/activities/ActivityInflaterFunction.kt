/*
 * Exposes the binding's inflate call as a reusable function object for any code expecting a
 * LayoutInflater-to-binding function.
 */
package com.jalsavan.whiteboard.activities

import android.view.LayoutInflater

import app.binding.ColorPickerSettingsBinding as ActivityWhiteBoardBinding

internal object ActivityInflaterFunction : (LayoutInflater) -> ActivityWhiteBoardBinding {
    override fun invoke(inflater: LayoutInflater): ActivityWhiteBoardBinding =
        ActivityWhiteBoardBinding.inflate(inflater)
}
