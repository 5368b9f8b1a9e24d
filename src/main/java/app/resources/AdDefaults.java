/*
 * Names animation resources in one place, so screens pick transitions by field. Several fields
 * share one resource: enterAnim and defaultEnterAnim both hold fade_in.
 */
package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * Default animations: screen transitions and a new slide's entry animation.
 */
public final class AdDefaults {
	/**
	 * The private constructor stops instances from being made; the class holds only constants.
	 */
	private AdDefaults() {
	}

	public static final int defaultEnterAnim = R.anim.fade_in;
	public static final int defaultExitAnim = R.anim.fade_out;

	/** A new slide enters without animation. */
	public static final int defaultAnimType = R.anim.slide_none;

	// Home screen (MainActivity opens Settings with these)
	public static final int enterAnim = R.anim.fade_in;
	public static final int exitAnim = R.anim.fade_out;

	// Editor (WhiteBoardActivity, its adapters and sticker views)
	public static final int none = R.anim.slide_none;
	/**
	 * Each in or out animation here has a partner for the opposite edge or direction, for example
	 * leftOut with leftIn and zoomIn with zoomOut.
	 */
	public static final int leftOut = R.anim.slide_left_out;
	public static final int rightOut = R.anim.slide_right_out;
	public static final int leftIn = R.anim.slide_left_in;
	public static final int rightIn = R.anim.slide_right_in;
	public static final int zoomIn = R.anim.slide_zoom_in;
	public static final int zoomOut = R.anim.slide_zoom_out;
	public static final int slideInTop = R.anim.slide_in_top;
	public static final int slideInBottom = R.anim.slide_in_bottom;
	public static final int slideOutTop = R.anim.slide_out_top;
	public static final int slideOutBottom = R.anim.slide_out_bottom;
	public static final int flipIn = R.anim.slide_flip_in;
	public static final int flipOut = R.anim.slide_flip_out;
	public static final int rotate = R.anim.slide_rotate;
	public static final int rotateReverse = R.anim.slide_rotate_reverse;
}
