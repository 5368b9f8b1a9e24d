/*
 * Holds two animation ids used from code; fadeIn holds the same fade_in as AdDefaults.
 */
package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * Animations started in code.
 */
public final class AnimRes {
	private AnimRes() {
	}

	public static final int fadeIn = R.anim.fade_in;

	// Editor (WhiteBoardActivity, its adapters and sticker views)
	public static final int dialogEnter = R.anim.dialog_enter;
}
