/*
 * Names the layouts that code inflates, so screens refer to a field rather than to each layout
 * directly. Some names differ from their layouts. videoPlayer holds activity_video_preview, and
 * colorPickerSettings holds activity_white_board rather than a colour picker layout.
 */
package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * Layouts the screens, dialogs and ads inflate.
 */
public final class LayoutIds {
	/**
	 * The private constructor stops instances from being made.
	 */
	private LayoutIds() {
	}

	public static final int dialogConfirm = R.layout.dialog_confirm;
	public static final int dialogNameInput = R.layout.dialog_name_input;
	public static final int dialogOk = R.layout.dialog_ok;
	public static final int dialogRate = R.layout.dialog_rate;
	public static final int dialogCreateProject = R.layout.dialog_create_project;
	public static final int dialogInfo = R.layout.dialog_info;
	public static final int dialogTextInput = R.layout.dialog_text_input;

	/**
	 * The large, small and promo ad layouts are separate resources, so a screen picks one by
	 * field.
	 */
	public static final int layout_native_ad_large = R.layout.layout_native_ad_large;
	public static final int layout_native_ad_small = R.layout.layout_native_ad_small;
	public static final int layout_promo_ad = R.layout.layout_promo_ad;

	// Editor sub-screens (SvgPickerFragment)
	public static final int svgPickerFragment = R.layout.svg_picker_fragment;

	// Video preview (VideoPlayerBinding)
	public static final int videoPlayer = R.layout.activity_video_preview;

	// Editor (WhiteBoardActivity, its adapters and sticker views)
	public static final int colorPickerSettings = R.layout.activity_white_board;
	public static final int dialogOptions = R.layout.dialog_options;
}
