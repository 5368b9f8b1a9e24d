/*
 * Gives each screen its own names for the view ids it looks up, grouped by screen. Many names are
 * aliases. The ivBack id alone stands behind backButton, ivBack, backButtonId and backIcon, so
 * every one of those names finds the same view. Some names do not match the id they hold, and only
 * the id matters to a lookup. findViewById returns the first match in a tree, so if a layout holds
 * two views with one id, every alias gets only the first.
 */
package app.resources;

import com.jalsavan.whiteboard.R;

/**
 * View ids the screens, dialogs and ad layouts look up.
 */
public final class IdResources {
	private IdResources() {
	}

	// Dialogs (app.ads.DialogHelper)
	public static final int tvTitle = R.id.tvTitle;
	public static final int tvMainTitle = R.id.tvMainTitle;
	public static final int tvYes = R.id.tvYes;
	public static final int tvNo = R.id.tvNo;
	public static final int tvOk = R.id.tvOk;
	public static final int tvRate = R.id.tvRate;
	public static final int tvLater = R.id.tvLater;
	public static final int tvCreate = R.id.tvCreate;
	public static final int tvDone = R.id.tvDone;
	public static final int tvCancel = R.id.tvCancel;
	public static final int etName = R.id.etName;
	public static final int etProjectName = R.id.etProjectName;
	public static final int etText = R.id.etText;
	public static final int ivClose = R.id.ivClose;
	public static final int llYoutube1920 = R.id.llYoutube1920;
	public static final int llYoutube1280 = R.id.llYoutube1280;
	public static final int llInsta1080 = R.id.llInsta1080;
	public static final int llInsta720 = R.id.llInsta720;
	public static final int llSquare = R.id.llSquare;

	// Ads (app.ads.AdManager)
	public static final int ad_media = R.id.ad_media;
	/**
	 * Each ad_ field holds the id of the same name, so the field names match the layout ids one to
	 * one.
	 */
	public static final int ad_headline = R.id.ad_headline;
	public static final int ad_body = R.id.ad_body;
	public static final int ad_call_to_action = R.id.ad_call_to_action;
	public static final int ad_app_icon = R.id.ad_app_icon;
	public static final int ad_price = R.id.ad_price;
	public static final int ad_stars = R.id.ad_stars;
	public static final int ad_store = R.id.ad_store;
	public static final int ad_advertiser = R.id.ad_advertiser;
	/**
	 * promo_card through txt_description also keep the names of their layout ids.
	 */
	public static final int promo_card = R.id.promo_card;
	public static final int imv_bg_main = R.id.imv_bg_main;
	public static final int txt_app_heading = R.id.txt_app_heading;
	public static final int txt_heading = R.id.txt_heading;
	public static final int txt_description = R.id.txt_description;

	// Home, projects and my work screens (MainActivity, ProjectActivity, MyWorkActivity)
	public static final int storage = R.id.removeAdsButton;
	public static final int help = R.id.helpButton;
	public static final int settings = R.id.settingsButton;
	public static final int createProject = R.id.createButton;
	public static final int projects = R.id.projectsButton;
	public static final int myWork = R.id.myWorkButton;
	/**
	 * emptyView is the only field in this group named exactly after its id. help, settings,
	 * projects and myWork drop the Button suffix, and createProject holds createButton.
	 */
	public static final int emptyView = R.id.emptyView;

	// Editor sub-screens (StickerOptionsActivity, ArrangeElementActivity, SvgPickerFragment)
	public static final int backButton = R.id.ivBack;
	public static final int galleryOption = R.id.llGallery;
	public static final int cameraOption = R.id.llCamera;
	public static final int clipArtOption = R.id.llClipArt;
	public static final int ivBack = R.id.ivBack;
	public static final int ivDone = R.id.ivDone;
	public static final int svgRecyclerView = R.id.svgRecyclerView;

	// Video preview (VideoPlayerBinding)
	public static final int ivPlayPause = R.id.ivPlayPause;
	/**
	 * Every video preview field holds the id of its own name; there are no aliases here.
	 */
	public static final int ivPlayOverlay = R.id.ivPlayOverlay;
	public static final int ivShare = R.id.ivShare;
	public static final int includedToolbar = R.id.includedToolbar;
	public static final int controlsContainer = R.id.controlsContainer;
	public static final int seekContainer = R.id.seekContainer;
	public static final int contentContainer = R.id.contentContainer;
	public static final int progressSeekBar = R.id.progressSeekBar;
	public static final int includedPanel = R.id.includedPanel;
	public static final int timeLabel = R.id.timeLabel;
	public static final int videoView = R.id.videoView;

	// Settings (SettingActivity)
	public static final int backButtonId = R.id.ivBack;
	public static final int choiceButtonId = R.id.choiceRow;
	public static final int licensesButtonId = R.id.licensesRow;
	public static final int shareButtonId = R.id.shareRow;
	public static final int privacyButtonId = R.id.privacyRow;
	public static final int removeAdsButtonId = R.id.removeAdsRow;
	public static final int consentButtonId = R.id.consentRow;
	public static final int feedbackButtonId = R.id.feedbackRow;

	// Editor (WhiteBoardActivity, ColorPickerSettingsBinding, options dialog)
	public static final int addSlideButton = R.id.addSlideButton;
	public static final int animationButton = R.id.animationButton;
	public static final int animationDoneButton = R.id.animationDoneButton;
	public static final int applyTimingButton = R.id.applyTimingButton;
	public static final int backIcon = R.id.ivBack;
	public static final int bottomBar = R.id.bottomBar;
	/**
	 * clearAudioButton and saveIcon are one id. A click listener set through either name replaces
	 * one set through the other.
	 */
	public static final int clearAudioButton = R.id.saveIcon;
	public static final int closeIcon = R.id.closeIcon;
	public static final int closeTimingButton = R.id.closeTimingButton;
	public static final int colorButton = R.id.colorButton;
	public static final int colorList = R.id.colorList;
	public static final int colorPicker = R.id.colorPicker;
	public static final int copyIcon = R.id.copyIcon;
	public static final int cropIcon = R.id.cropIcon;
	public static final int deleteIcon = R.id.deleteIcon;
	public static final int divider = R.id.divider;
	/**
	 * drawSpeedOption, endDelayOption and startDelayOption hold valueLabelFive, valueLabelSix and
	 * valueLabelSeven. Those ids also appear under their own names below.
	 */
	public static final int drawSpeedOption = R.id.valueLabelFive;
	public static final int drawingButton = R.id.drawingButton;
	public static final int endDelayOption = R.id.valueLabelSix;
	public static final int eraserButton = R.id.eraserButton;
	public static final int filterList = R.id.filterList;
	public static final int flipIcon = R.id.flipIcon;
	public static final int handButton = R.id.handButton;
	public static final int handDoneButton = R.id.handDoneButton;
	public static final int handSaveButton = R.id.handSaveButton;
	public static final int imageButton = R.id.imageButton;
	public static final int infoIcon = R.id.infoIcon;
	public static final int llAnim = R.id.llAnim;
	public static final int llBackground = R.id.llBackground;
	public static final int llBackgroundOptions = R.id.llBackgroundOptions;
	public static final int llColorCancel = R.id.llColorCancel;
	public static final int llColors = R.id.llColors;
	public static final int llHand = R.id.llHand;
	public static final int llRedo = R.id.llRedo;
	public static final int llUndo = R.id.llUndo;
	public static final int musicButton = R.id.musicButton;
	public static final int optionsButton = R.id.optionsButton;
	/**
	 * panelOne to panelEighteen are listed alphabetically, not by number, and all eighteen are
	 * present. The order here says nothing about position in the layout.
	 */
	public static final int panelEight = R.id.panelEight;
	public static final int panelEighteen = R.id.panelEighteen;
	public static final int panelEleven = R.id.panelEleven;
	public static final int panelFifteen = R.id.panelFifteen;
	public static final int panelFive = R.id.panelFive;
	public static final int panelFour = R.id.panelFour;
	public static final int panelFourteen = R.id.panelFourteen;
	public static final int panelNine = R.id.panelNine;
	public static final int panelOne = R.id.panelOne;
	public static final int panelSeven = R.id.panelSeven;
	public static final int panelSeventeen = R.id.panelSeventeen;
	public static final int panelSix = R.id.panelSix;
	public static final int panelSixteen = R.id.panelSixteen;
	public static final int panelTen = R.id.panelTen;
	public static final int panelThirteen = R.id.panelThirteen;
	public static final int panelThree = R.id.panelThree;
	public static final int panelTwelve = R.id.panelTwelve;
	public static final int panelTwo = R.id.panelTwo;
	public static final int pasteIcon = R.id.pasteIcon;
	/**
	 * playButton holds rotateIcon, the same id as the rotateIcon field, so play and rotate code
	 * both act on one view.
	 */
	public static final int playButton = R.id.rotateIcon;
	public static final int previewButton = R.id.previewButton;
	public static final int recordButton = R.id.recordButton;
	public static final int redoIcon = R.id.redoIcon;
	public static final int refreshAnimationButton = R.id.refreshAnimationButton;
	public static final int rlSlideThumb = R.id.rlSlideThumb;
	public static final int rotateIcon = R.id.rotateIcon;
	/**
	 * rowOne to rowTen are also in alphabetical order, and all ten are present.
	 */
	public static final int rowEight = R.id.rowEight;
	public static final int rowFive = R.id.rowFive;
	public static final int rowFour = R.id.rowFour;
	public static final int rowNine = R.id.rowNine;
	public static final int rowOne = R.id.rowOne;
	public static final int rowSeven = R.id.rowSeven;
	public static final int rowSix = R.id.rowSix;
	public static final int rowTen = R.id.rowTen;
	public static final int rowThree = R.id.rowThree;
	public static final int rowTwo = R.id.rowTwo;
	public static final int rvAnim = R.id.rvAnim;
	public static final int rvHand = R.id.rvHand;
	public static final int saveIcon = R.id.saveIcon;
	public static final int saveThumbnailButton = R.id.saveThumbnailButton;
	public static final int shareIcon = R.id.shareIcon;
	public static final int startDelayOption = R.id.valueLabelSeven;
	public static final int stickerButton = R.id.stickerButton;
	public static final int subtitleLabel = R.id.subtitleLabel;
	public static final int swatchList = R.id.swatchList;
	public static final int textButton = R.id.textButton;
	public static final int textOptTwo = R.id.textOptTwo;
	public static final int thumbnailRow = R.id.thumbnailRow;
	public static final int thumbnailToggleButton = R.id.thumbnailToggleButton;
	public static final int timingPanelBackground = R.id.timingPanelBackground;
	public static final int titleLabel = R.id.titleLabel;
	public static final int toolsPanel = R.id.toolsPanel;
	public static final int topBar = R.id.topBar;
	public static final int tvToolName = R.id.tvToolName;
	public static final int undoIcon = R.id.undoIcon;
	/**
	 * valueLabelOne to valueLabelEight cover eight labels. Five to Seven are also reached through
	 * the timing names above.
	 */
	public static final int valueLabelEight = R.id.valueLabelEight;
	public static final int valueLabelFive = R.id.valueLabelFive;
	public static final int valueLabelFour = R.id.valueLabelFour;
	public static final int valueLabelOne = R.id.valueLabelOne;
	public static final int valueLabelSeven = R.id.valueLabelSeven;
	public static final int valueLabelSix = R.id.valueLabelSix;
	public static final int valueLabelThree = R.id.valueLabelThree;
	public static final int valueLabelTwo = R.id.valueLabelTwo;
	public static final int zoomInIcon = R.id.zoomInIcon;
	public static final int zoomOutIcon = R.id.zoomOutIcon;
	/**
	 * Eleven ids, tvOption1 to tvOption11, listed in numeric order.
	 */
	public static final int tvOption1 = R.id.tvOption1;
	public static final int tvOption2 = R.id.tvOption2;
	public static final int tvOption3 = R.id.tvOption3;
	public static final int tvOption4 = R.id.tvOption4;
	public static final int tvOption5 = R.id.tvOption5;
	public static final int tvOption6 = R.id.tvOption6;
	public static final int tvOption7 = R.id.tvOption7;
	public static final int tvOption8 = R.id.tvOption8;
	public static final int tvOption9 = R.id.tvOption9;
	public static final int tvOption10 = R.id.tvOption10;
	public static final int tvOption11 = R.id.tvOption11;
	public static final int cardDialog = R.id.cardDialog;
}
