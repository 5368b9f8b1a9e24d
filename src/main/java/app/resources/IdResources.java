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
	public static final int ad_headline = R.id.ad_headline;
	public static final int ad_body = R.id.ad_body;
	public static final int ad_call_to_action = R.id.ad_call_to_action;
	public static final int ad_app_icon = R.id.ad_app_icon;
	public static final int ad_price = R.id.ad_price;
	public static final int ad_stars = R.id.ad_stars;
	public static final int ad_store = R.id.ad_store;
	public static final int ad_advertiser = R.id.ad_advertiser;
	public static final int promo_card = R.id.promo_card;
	public static final int imv_bg_main = R.id.imv_bg_main;
	public static final int txt_app_heading = R.id.txt_app_heading;
	public static final int txt_heading = R.id.txt_heading;
	public static final int txt_description = R.id.txt_description;
}
