package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * Drawables the screens, dialogs and lists set in code.
 */
public final class DrawableRes {
	private DrawableRes() {
	}

	public static final int bgOptionSelected = R.drawable.bg_option_selected;
	public static final int bgOptionUnselected = R.drawable.bg_option_unselected;

	/** The hand a new project draws with. */
	public static final int defaultHandId = R.drawable.hand_1;
}
