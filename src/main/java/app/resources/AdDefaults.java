package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * Default animations: screen transitions and a new slide's entry animation.
 */
public final class AdDefaults {
	private AdDefaults() {
	}

	public static final int defaultEnterAnim = R.anim.fade_in;
	public static final int defaultExitAnim = R.anim.fade_out;

	/** A new slide enters without animation. */
	public static final int defaultAnimType = 0;
}
