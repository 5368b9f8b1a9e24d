/*
 * Exposes the primary colour id through a class that cannot be instantiated.
 */
package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * Colours set in code.
 */
public final class ColorResources {
	private ColorResources() {
	}

	public static final int primary = R.color.colorPrimary;
}
