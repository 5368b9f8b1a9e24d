/*
 * Maps drawable ids to the names each screen uses when it sets images from code. Many names are
 * aliases of one drawable, so changing an alias's value changes only the screens that use that
 * name. The class has a private constructor and holds only constants.
 */
package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * Drawables the screens, dialogs and lists set in code.
 */
public final class DrawableRes {
	private DrawableRes() {
	}

	/**
	 * These two option backgrounds are reused below as selectedBackground, unselectedBackground
	 * and ANIM_SELECTED_BG, and for the gesture and slide states.
	 */
	public static final int bgOptionSelected = R.drawable.bg_option_selected;
	public static final int bgOptionUnselected = R.drawable.bg_option_unselected;

	/** The hand a new project draws with. */
	public static final int defaultHandId = R.drawable.hand_1;

	// Projects and my work screens (selection icons)
	public static final int uncheckedIcon = R.drawable.ic_unchecked;
	public static final int checkedIcon = R.drawable.ic_checked;
	public static final int icSelected = R.drawable.ic_selected;
	public static final int icUnselected = R.drawable.ic_unselected;

	// Editor sub-screens (FontAdapter, AudioAdapter)
	public static final int FONT_SELECTED_BG = R.drawable.bg_font_selected;
	public static final int FONT_UNSELECTED_BG = R.drawable.bg_font_unselected;
	public static final int AUDIO_PLAY_ICON = R.drawable.ic_music_play;
	public static final int AUDIO_PAUSE_ICON = R.drawable.ic_music_pause;

	// Editor (WhiteBoardActivity, its adapters and sticker views)
	public static final int toolDefault = R.drawable.hand_1;
	public static final int tool1 = R.drawable.hand_2;
	public static final int tool2 = R.drawable.hand_3;
	public static final int tool3 = R.drawable.hand_4;
	public static final int tool4 = R.drawable.hand_5;
	public static final int tool5 = R.drawable.hand_6;
	public static final int tool6 = R.drawable.hand_7;
	public static final int tool7 = R.drawable.hand_8;
	public static final int tool8 = R.drawable.hand_9;
	public static final int tool9 = R.drawable.hand_10;
	public static final int tool10 = R.drawable.hand_11;
	public static final int tool11 = R.drawable.hand_12;
	public static final int tool12 = R.drawable.hand_13;
	public static final int tool13 = R.drawable.hand_14;
	public static final int tool14 = R.drawable.hand_15;
	public static final int tool15 = R.drawable.hand_16;
	/**
	 * icPlay, ic_play, playIcon and PLAY_SLIDE_INACTIVE all hold ic_play. pauseIcon and
	 * PLAY_SLIDE_ACTIVE hold ic_pause.
	 */
	public static final int icPlay = R.drawable.ic_play;
	public static final int ic_play = R.drawable.ic_play;
	public static final int playIcon = R.drawable.ic_play;
	public static final int pauseIcon = R.drawable.ic_pause;
	public static final int micIcon = R.drawable.mic_icon;
	public static final int icAudioSelected = R.drawable.ic_audio_selected;
	/**
	 * bgPopup and popupBackground are the same drawable.
	 */
	public static final int bgPopup = R.drawable.bg_dialog;
	public static final int popupBackground = R.drawable.bg_dialog;
	public static final int selectedBackground = R.drawable.bg_option_selected;
	public static final int unselectedBackground = R.drawable.bg_option_unselected;
	public static final int resetIcon = R.drawable.ic_reset;
	/**
	 * thumbDefault and PLACEHOLDER_IMAGE share ic_thumb_default.
	 */
	public static final int thumbDefault = R.drawable.ic_thumb_default;
	public static final int ANIM_SELECTED_BG = R.drawable.bg_option_selected;
	public static final int PLACEHOLDER_IMAGE = R.drawable.ic_thumb_default;
	public static final int FIRST_GESTURE_ICON = R.drawable.hand_1;
	public static final int GESTURE_SELECTED_BG = R.drawable.bg_option_selected;
	public static final int GESTURE_UNSELECTED_BG = R.drawable.bg_option_unselected;
	public static final int SLIDE_SELECTED_BG = R.drawable.bg_option_selected;
	public static final int SLIDE_UNSELECTED_BG = R.drawable.bg_option_unselected;
	public static final int PLAY_SLIDE_ACTIVE = R.drawable.ic_pause;
	public static final int PLAY_SLIDE_INACTIVE = R.drawable.ic_play;
	public static final int stickerButtonBackground = R.drawable.bg_sticker_button;
	public static final int icScale = R.drawable.ic_scale;
	public static final int icDelete = R.drawable.ic_delete;
	public static final int icEdit = R.drawable.ic_b_edit;
	/**
	 * icFlip holds ic_b_rotate, not a drawable with flip in its name.
	 */
	public static final int icFlip = R.drawable.ic_b_rotate;
}
