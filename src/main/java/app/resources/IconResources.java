package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * Icons set in code.
 */
public final class IconResources {
	private IconResources() {
	}

	public static final int smallIcon = R.drawable.ic_notification;
}
