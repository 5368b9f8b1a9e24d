/*
 * Holds typed references to the views of the colorPickerSettings layout, so callers reach them
 * through fields instead of repeated id lookups. A caller either inflates the layout through one
 * of the inflate methods or hands an already inflated root to bind, and both paths end in bind.
 * bind looks up the required views in a fixed order and throws at the first one that is absent.
 * Only a complete set reaches the private constructor, which stores those views and then runs a
 * second round of lookups whose results may be null. The root RelativeLayout is shared as the
 * binding root and the rootLayout field, and a nested IncludedPanelBinding covers an included
 * sub-layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutIds;
import com.common.module.view.CustomRecyclerView;
import com.jaredrummler.android.colorpicker.ColorPickerView;

/**
 * Instances can only come from bind, because the constructor is private, and every field is final,
 * so a binding stays tied to the one view tree it was created from. Each view that bind hands to
 * the constructor has passed a null check, while the views the constructor looks up itself may be
 * null.
 */
public final class ColorPickerSettingsBinding implements ViewBinding {
    /**
     * This is the first required view that bind looks for, so if it is absent the exception names
     * the colorPicker id and no other view is searched.
     */
    public final ColorPickerView colorPicker;
    /**
     * Filled from the colorList id. Like the other two CustomRecyclerView fields it is cast to
     * that class in bind, so a different view class under this id fails with a ClassCastException
     * rather than the missing-view exception.
     */
    public final CustomRecyclerView colorListView;
    /**
     * The ten row fields are declared in alphabetical order, and the constructor takes them in
     * that same order, but bind finds them from rowOne through rowTen. The argument list at the
     * end of bind must keep matching the constructor, because swapping two LinearLayout arguments
     * still compiles.
     */
    public final LinearLayout rowEight;
    public final LinearLayout rowFive;
    public final LinearLayout rowFour;
    public final LinearLayout rowNine;
    public final LinearLayout rowOne;
    public final LinearLayout rowSeven;
    public final LinearLayout rowSix;
    public final LinearLayout rowTen;
    public final LinearLayout rowThree;
    public final LinearLayout rowTwo;
    /**
     * Read from the filterList id after toolsPanel and before the included panel, which makes it
     * the last of the three required lists to be checked.
     */
    public final CustomRecyclerView filterListView;
    /**
     * The fifteen icon fields are all required. bind checks them right after colorPicker, starting
     * with backIcon and shareIcon and ending with infoIcon, in an order that differs from this
     * declaration order, which the constructor follows.
     */
    public final AppCompatImageView backIcon;
    public final AppCompatImageView closeIcon;
    public final AppCompatImageView copyIcon;
    public final AppCompatImageView cropIcon;
    public final AppCompatImageView deleteIcon;
    public final AppCompatImageView flipIcon;
    public final AppCompatImageView infoIcon;
    public final AppCompatImageView pasteIcon;
    public final AppCompatImageView redoIcon;
    public final AppCompatImageView rotateIcon;
    public final AppCompatImageView saveIcon;
    public final AppCompatImageView shareIcon;
    public final AppCompatImageView undoIcon;
    public final AppCompatImageView zoomInIcon;
    public final AppCompatImageView zoomOutIcon;
    /**
     * Required, and bind reads it from the swatchList id right after colorListView.
     */
    public final CustomRecyclerView swatchListView;
    /**
     * A nested binding built from the view that carries the includedPanel id, so the views inside
     * that sub-layout are reached through this object rather than through fields of this class.
     */
    public final IncludedPanelBinding panelBinding;
    /**
     * titleLabel, subtitleLabel and the eight value labels are the last group that bind checks.
     * When one of them is missing, every earlier lookup and the nested panel binding have already
     * been done before the exception is thrown.
     */
    public final AppCompatTextView titleLabel;
    public final AppCompatTextView subtitleLabel;
    public final AppCompatTextView valueLabelOne;
    public final AppCompatTextView valueLabelTwo;
    public final AppCompatTextView valueLabelThree;
    public final AppCompatTextView valueLabelFour;
    public final AppCompatTextView valueLabelFive;
    public final AppCompatTextView valueLabelSix;
    public final AppCompatTextView valueLabelSeven;
    public final AppCompatTextView valueLabelEight;
    /**
     * Typed as plain View, so bind does not cast it. It is the final required lookup, and finding
     * it is what lets bind build the binding.
     */
    public final View divider;
    /**
     * The panel fields are declared in a mixed order, with panelSeven before panelSix and
     * panelSeventeen before panelSixteen. The constructor parameters follow this same order, while
     * bind looks the panels up from panelOne upward.
     */
    public final RelativeLayout panelOne;
    public final RelativeLayout panelTwo;
    public final RelativeLayout panelThree;
    public final RelativeLayout panelFour;
    public final RelativeLayout panelFive;
    public final RelativeLayout panelSeven;
    public final RelativeLayout panelSix;
    public final RelativeLayout panelSeventeen;
    public final RelativeLayout panelSixteen;
    public final RelativeLayout panelEight;
    /**
     * The same object as the root passed to the constructor and returned by getRoot(). It has no lookup
     * id of its own and can never be missing.
     */
    public final RelativeLayout rootLayout;
    /**
     * panelFifteen is the last panel checked before bind casts the root to RelativeLayout, so a
     * root of another type fails only after every view up to this one has been found.
     */
    public final RelativeLayout panelFifteen;
    public final RelativeLayout panelFourteen;
    public final RelativeLayout panelNine;
    /**
     * Filled from the contentContainer id rather than from an id of its own name, and checked
     * right after panelSeventeen. VideoPlayerBinding uses that same id for its volumeContainer.
     */
    public final RelativeLayout panelNineteen;
    public final RelativeLayout panelTen;
    public final RelativeLayout panelThirteen;
    public final RelativeLayout panelTwelve;
    public final RelativeLayout panelEleven;
    /**
     * Required, checked between swatchListView and filterListView, and taken as the last
     * constructor parameter.
     */
    public final RelativeLayout toolsPanel;
    // Views of the editor screen, each looked up by its id when the binding is built.
    public final RelativeLayout rlSlideThumb;
    /**
     * The fields from here down to llColors are filled by the constructor itself through
     * findChildViewById, without a null check. Any of them is therefore null when its id is not
     * found beneath the root, and callers must test a field before they use it.
     */
    public final RelativeLayout thumbnailRow;
    /**
     * Unlike panelSixteen, panelSeventeen and panelNineteen, this panel is never required by bind
     * and may be null, as may topBar and bottomBar.
     */
    public final RelativeLayout panelEighteen;
    public final RelativeLayout topBar;
    public final RelativeLayout bottomBar;
    /**
     * Filled from the timingPanelBackground id. Several of these optional fields read an id under
     * another name, so trace which view a field holds by the id used in the constructor, not by
     * the field name.
     */
    public final FrameLayout flCanvas;
    /**
     * ivPause holds the view with the previewButton id, and ivVideoExport holds the view with the
     * recordButton id.
     */
    public final AppCompatImageView ivPause;
    public final AppCompatImageView ivVideoExport;
    /**
     * subSticker reads the stickerButton id, and subId reads the textButton id.
     */
    public final AppCompatImageView subSticker;
    public final AppCompatImageView subId;
    public final AppCompatTextView textOptOne;
    public final AppCompatTextView textOptTwo;
    public final AppCompatTextView tvToolName;
    /**
     * rvAnim and rvHand are typed as plain RecyclerView and are optional, unlike the three
     * required lists, which are cast to CustomRecyclerView.
     */
    public final RecyclerView rvAnim;
    public final RecyclerView rvHand;
    /**
     * These LinearLayout fields are filled from ids named after buttons: for example,
     * llSelectDuration comes from thumbnailToggleButton, llSelectOrientation from optionsButton
     * and llAddBackground from colorButton. Each one stays null if its id is absent.
     */
    public final LinearLayout llSelectAnim;
    public final LinearLayout llGesture;
    public final LinearLayout llSelectOrientation;
    public final LinearLayout llSelectAudio;
    public final LinearLayout llSelectDuration;
    public final LinearLayout llAddBackground;
    public final LinearLayout llDrawing;
    /**
     * In the cancel and save pairs, llSelectAnimCancel reads refreshAnimationButton, llHandCancel
     * reads handDoneButton, llDrawingCancel reads closeTimingButton, and llVectorCancel and
     * llVectorSave read eraserButton and addSlideButton.
     */
    public final LinearLayout llSelectAnimCancel;
    public final LinearLayout llSelectAnimSave;
    public final LinearLayout llHandCancel;
    public final LinearLayout llHandSave;
    public final LinearLayout llDrawingCancel;
    public final LinearLayout llDrawingSave;
    public final LinearLayout llVectorCancel;
    public final LinearLayout llVectorSave;
    /**
     * Of the color pair, only llColorCancel reads an id of its own name, while llColorSave reads
     * saveThumbnailButton.
     */
    public final LinearLayout llColorCancel;
    public final LinearLayout llColorSave;
    /**
     * From llUndo down to llColors, each field reads the id of its own name.
     */
    public final LinearLayout llUndo;
    public final LinearLayout llRedo;
    /**
     * llAnim and llHand are separate from llSelectAnim and llGesture, which read animationButton
     * and handButton. These two read the llAnim and llHand ids.
     */
    public final LinearLayout llAnim;
    public final LinearLayout llHand;
    public final LinearLayout llBackground;
    public final LinearLayout llBackgroundOptions;
    public final LinearLayout llColors;
    /**
     * The same RelativeLayout object as rootLayout, because bind casts the given root once and
     * passes that one object for both parameters. A change made through either reference therefore
     * affects the same view.
     */
    private final RelativeLayout rootView;

    /**
     * The parameters follow the field declaration order with rootView first, not the order in
     * which bind finds the views. The optional lookups at the end search the rootView argument, so
     * they see the same tree as the required lookups in bind.
     */
    private ColorPickerSettingsBinding(RelativeLayout rootView, ColorPickerView colorPicker,
            CustomRecyclerView colorListView, LinearLayout rowEight, LinearLayout rowFive,
            LinearLayout rowFour, LinearLayout rowNine, LinearLayout rowOne,
            LinearLayout rowSeven, LinearLayout rowSix, LinearLayout rowTen,
            LinearLayout rowThree, LinearLayout rowTwo, CustomRecyclerView filterListView,
            AppCompatImageView backIcon, AppCompatImageView closeIcon, AppCompatImageView copyIcon,
            AppCompatImageView cropIcon, AppCompatImageView deleteIcon, AppCompatImageView flipIcon,
            AppCompatImageView infoIcon, AppCompatImageView pasteIcon, AppCompatImageView redoIcon,
            AppCompatImageView rotateIcon, AppCompatImageView saveIcon, AppCompatImageView shareIcon,
            AppCompatImageView undoIcon, AppCompatImageView zoomInIcon, AppCompatImageView zoomOutIcon,
            CustomRecyclerView swatchListView, IncludedPanelBinding panelBinding,
            AppCompatTextView titleLabel, AppCompatTextView subtitleLabel,
            AppCompatTextView valueLabelOne, AppCompatTextView valueLabelTwo,
            AppCompatTextView valueLabelThree, AppCompatTextView valueLabelFour,
            AppCompatTextView valueLabelFive, AppCompatTextView valueLabelSix,
            AppCompatTextView valueLabelSeven, AppCompatTextView valueLabelEight, View divider,
            RelativeLayout panelOne, RelativeLayout panelTwo, RelativeLayout panelThree,
            RelativeLayout panelFour, RelativeLayout panelFive, RelativeLayout panelSeven,
            RelativeLayout panelSix, RelativeLayout panelSeventeen, RelativeLayout panelSixteen,
            RelativeLayout panelEight, RelativeLayout rootLayout,
            RelativeLayout panelFifteen, RelativeLayout panelFourteen, RelativeLayout panelNine,
            RelativeLayout panelNineteen, RelativeLayout panelTen, RelativeLayout panelThirteen,
            RelativeLayout panelTwelve, RelativeLayout panelEleven,
            RelativeLayout toolsPanel) {
        // The order of these assignments has no effect on the result, since each one only stores
        // an argument and the lookups below read the parameter rather than a field.
        this.rootView = rootView;
        this.colorPicker = colorPicker;
        this.colorListView = colorListView;
        this.rowEight = rowEight;
        this.rowFive = rowFive;
        this.rowFour = rowFour;
        this.rowNine = rowNine;
        this.rowOne = rowOne;
        this.rowSeven = rowSeven;
        this.rowSix = rowSix;
        this.rowTen = rowTen;
        this.rowThree = rowThree;
        this.rowTwo = rowTwo;
        this.filterListView = filterListView;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.copyIcon = copyIcon;
        this.cropIcon = cropIcon;
        this.deleteIcon = deleteIcon;
        this.flipIcon = flipIcon;
        this.infoIcon = infoIcon;
        this.pasteIcon = pasteIcon;
        this.redoIcon = redoIcon;
        this.rotateIcon = rotateIcon;
        this.saveIcon = saveIcon;
        this.shareIcon = shareIcon;
        this.undoIcon = undoIcon;
        this.zoomInIcon = zoomInIcon;
        this.zoomOutIcon = zoomOutIcon;
        this.swatchListView = swatchListView;
        this.panelBinding = panelBinding;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.valueLabelOne = valueLabelOne;
        this.valueLabelTwo = valueLabelTwo;
        this.valueLabelThree = valueLabelThree;
        this.valueLabelFour = valueLabelFour;
        this.valueLabelFive = valueLabelFive;
        this.valueLabelSix = valueLabelSix;
        this.valueLabelSeven = valueLabelSeven;
        this.valueLabelEight = valueLabelEight;
        this.divider = divider;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSeven = panelSeven;
        this.panelSix = panelSix;
        this.panelSeventeen = panelSeventeen;
        this.panelSixteen = panelSixteen;
        this.panelEight = panelEight;
        this.rootLayout = rootLayout;
        this.panelFifteen = panelFifteen;
        this.panelFourteen = panelFourteen;
        this.panelNine = panelNine;
        this.panelNineteen = panelNineteen;
        this.panelTen = panelTen;
        this.panelThirteen = panelThirteen;
        this.panelTwelve = panelTwelve;
        this.panelEleven = panelEleven;
        this.toolsPanel = toolsPanel;
        // From here on, thirty-nine views are looked up without a check, so a missing id leaves
        // its field null instead of failing the bind. findChildViewById only searches the root's
        // children and their descendants, never the root itself.
        this.rlSlideThumb = ViewBindings.findChildViewById(rootView, IdResources.rlSlideThumb);
        // If two views beneath the root share an id, the lookup returns the one inside the
        // earliest child that contains a match.
        this.thumbnailRow = ViewBindings.findChildViewById(rootView, IdResources.thumbnailRow);
        this.panelEighteen = ViewBindings.findChildViewById(rootView, IdResources.panelEighteen);
        this.topBar = ViewBindings.findChildViewById(rootView, IdResources.topBar);
        this.bottomBar = ViewBindings.findChildViewById(rootView, IdResources.bottomBar);
        // The generic return type of findChildViewById is inferred from each field, so every
        // assignment here carries a hidden cast. A view of the wrong class under one of these ids
        // throws ClassCastException while the binding is still being built, whereas a missing view
        // would only leave null.
        this.flCanvas = ViewBindings.findChildViewById(rootView, IdResources.timingPanelBackground);
        this.ivPause = ViewBindings.findChildViewById(rootView, IdResources.previewButton);
        this.ivVideoExport = ViewBindings.findChildViewById(rootView, IdResources.recordButton);
        this.subSticker = ViewBindings.findChildViewById(rootView, IdResources.stickerButton);
        this.subId = ViewBindings.findChildViewById(rootView, IdResources.textButton);
        // By that cast rule, textOptOne, which is typed as a text view but reads the imageButton
        // id, stops construction if the view under that id is not an AppCompatTextView.
        this.textOptOne = ViewBindings.findChildViewById(rootView, IdResources.imageButton);
        this.textOptTwo = ViewBindings.findChildViewById(rootView, IdResources.textOptTwo);
        this.tvToolName = ViewBindings.findChildViewById(rootView, IdResources.tvToolName);
        this.rvAnim = ViewBindings.findChildViewById(rootView, IdResources.rvAnim);
        this.rvHand = ViewBindings.findChildViewById(rootView, IdResources.rvHand);
        this.llSelectAnim = ViewBindings.findChildViewById(rootView, IdResources.animationButton);
        this.llGesture = ViewBindings.findChildViewById(rootView, IdResources.handButton);
        this.llSelectOrientation = ViewBindings.findChildViewById(rootView, IdResources.optionsButton);
        this.llSelectAudio = ViewBindings.findChildViewById(rootView, IdResources.musicButton);
        this.llSelectDuration = ViewBindings.findChildViewById(rootView, IdResources.thumbnailToggleButton);
        this.llAddBackground = ViewBindings.findChildViewById(rootView, IdResources.colorButton);
        this.llDrawing = ViewBindings.findChildViewById(rootView, IdResources.drawingButton);
        this.llSelectAnimCancel = ViewBindings.findChildViewById(rootView, IdResources.refreshAnimationButton);
        this.llSelectAnimSave = ViewBindings.findChildViewById(rootView, IdResources.animationDoneButton);
        this.llHandCancel = ViewBindings.findChildViewById(rootView, IdResources.handDoneButton);
        this.llHandSave = ViewBindings.findChildViewById(rootView, IdResources.handSaveButton);
        this.llDrawingCancel = ViewBindings.findChildViewById(rootView, IdResources.closeTimingButton);
        this.llDrawingSave = ViewBindings.findChildViewById(rootView, IdResources.applyTimingButton);
        this.llVectorCancel = ViewBindings.findChildViewById(rootView, IdResources.eraserButton);
        this.llVectorSave = ViewBindings.findChildViewById(rootView, IdResources.addSlideButton);
        this.llColorCancel = ViewBindings.findChildViewById(rootView, IdResources.llColorCancel);
        this.llColorSave = ViewBindings.findChildViewById(rootView, IdResources.saveThumbnailButton);
        this.llUndo = ViewBindings.findChildViewById(rootView, IdResources.llUndo);
        this.llRedo = ViewBindings.findChildViewById(rootView, IdResources.llRedo);
        this.llAnim = ViewBindings.findChildViewById(rootView, IdResources.llAnim);
        this.llHand = ViewBindings.findChildViewById(rootView, IdResources.llHand);
        this.llBackground = ViewBindings.findChildViewById(rootView, IdResources.llBackground);
        this.llBackgroundOptions = ViewBindings.findChildViewById(rootView, IdResources.llBackgroundOptions);
        this.llColors = ViewBindings.findChildViewById(rootView, IdResources.llColors);
    }

    /**
     * Returns RelativeLayout instead of View, so callers get the concrete root type without a
     * cast. It is the same object that bind cast from its argument.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and no container supplies layout
     * parameters for it. The caller has to place the returned root itself.
     */
    public static ColorPickerSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the colorPickerSettings layout and binds it. parent must be non-null when
     * attachToParent is true, because the root is then added to it.
     */
    public static ColorPickerSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, even when the caller asks to attach. A non-null
        // parent still supplies layout parameters for the root, and inflate then returns the
        // layout root itself rather than the parent, which is the view bind needs.
        View root = inflater.inflate(LayoutIds.colorPickerSettings, parent, false);
        if (attachToParent) {
            // The root is added to the parent before bind runs, so a failed bind leaves the
            // inflated root already inside the parent.
            parent.addView(root);
        }
        // A missing required view surfaces here as the NullPointerException from bind, and a view
        // of the wrong class surfaces as a ClassCastException.
        return bind(root);
    }

    /**
     * Checks sixty required views in a fixed sequence, each check nested inside the previous
     * success, so the first absent view ends the search. The id variable always holds the id of
     * the view being tried, and that is the id the final exception reports.
     */
    public static ColorPickerSettingsBinding bind(View rootView) {
        // For example, if colorPicker and backIcon are found but shareIcon is not, id was last set
        // to IdResources.shareIcon. Control then falls out of every open block, and the message
        // names shareIcon's resource.
        int id = IdResources.colorPicker;
        // The cast runs before the null test, and a null result casts without error. A root that
        // is not a ViewGroup has no children to search, so every lookup returns null and the
        // exception names colorPicker.
        ColorPickerView colorPicker = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
        if (colorPicker != null) {
            id = IdResources.backIcon;
            AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon != null) {
                // A later failure throws away the views already found, since they are only locals.
                // bind changes nothing in the view tree, so a failed call leaves no trace besides
                // the exception.
                id = IdResources.shareIcon;
                AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (shareIcon != null) {
                    id = IdResources.closeIcon;
                    AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (closeIcon != null) {
                        id = IdResources.saveIcon;
                        AppCompatImageView saveIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (saveIcon != null) {
                            id = IdResources.undoIcon;
                            AppCompatImageView undoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (undoIcon != null) {
                                id = IdResources.redoIcon;
                                AppCompatImageView redoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (redoIcon != null) {
                                    id = IdResources.zoomInIcon;
                                    // To add a required view, add one more nested check at the
                                    // chosen point in this chain, a matching constructor parameter
                                    // and field, and an argument in the final call, and close the
                                    // new block after the return.
                                    AppCompatImageView zoomInIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (zoomInIcon != null) {
                                        id = IdResources.zoomOutIcon;
                                        AppCompatImageView zoomOutIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (zoomOutIcon != null) {
                                            id = IdResources.rotateIcon;
                                            AppCompatImageView rotateIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (rotateIcon != null) {
                                                id = IdResources.flipIcon;
                                                AppCompatImageView flipIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (flipIcon != null) {
                                                    id = IdResources.cropIcon;
                                                    AppCompatImageView cropIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (cropIcon != null) {
                                                        id = IdResources.deleteIcon;
                                                        AppCompatImageView deleteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (deleteIcon != null) {
                                                            id = IdResources.copyIcon;
                                                            AppCompatImageView copyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (copyIcon != null) {
                                                                id = IdResources.pasteIcon;
                                                                AppCompatImageView pasteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (pasteIcon != null) {
                                                                    id = IdResources.infoIcon;
                                                                    AppCompatImageView infoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (infoIcon != null) {
                                                                        // The ten rows are checked from rowOne upward once
                                                                        // the last icon, infoIcon, is found. rowOne is the
                                                                        // seventeenth required check: colorPicker, then
                                                                        // fifteen icons, then this one.
                                                                        id = IdResources.rowOne;
                                                                        LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (rowOne != null) {
                                                                            id = IdResources.rowTwo;
                                                                            LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (rowTwo != null) {
                                                                                id = IdResources.rowThree;
                                                                                LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (rowThree != null) {
                                                                                    id = IdResources.rowFour;
                                                                                    LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (rowFour != null) {
                                                                                        id = IdResources.rowFive;
                                                                                        LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (rowFive != null) {
                                                                                            id = IdResources.rowSix;
                                                                                            LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (rowSix != null) {
                                                                                                id = IdResources.rowSeven;
                                                                                                LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rowSeven != null) {
                                                                                                    id = IdResources.rowEight;
                                                                                                    LinearLayout rowEight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (rowEight != null) {
                                                                                                        id = IdResources.rowNine;
                                                                                                        LinearLayout rowNine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (rowNine != null) {
                                                                                                            id = IdResources.rowTen;
                                                                                                            LinearLayout rowTen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (rowTen != null) {
                                                                                                                // The panels start after rowTen and run from
                                                                                                                // panelOne through panelFifteen in numeric order.
                                                                                                                // panelSixteen and panelSeventeen are checked only
                                                                                                                // after the root cast below.
                                                                                                                id = IdResources.panelOne;
                                                                                                                RelativeLayout panelOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (panelOne != null) {
                                                                                                                    id = IdResources.panelTwo;
                                                                                                                    RelativeLayout panelTwo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (panelTwo != null) {
                                                                                                                        id = IdResources.panelThree;
                                                                                                                        RelativeLayout panelThree = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (panelThree != null) {
                                                                                                                            id = IdResources.panelFour;
                                                                                                                            RelativeLayout panelFour = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (panelFour != null) {
                                                                                                                                id = IdResources.panelFive;
                                                                                                                                RelativeLayout panelFive = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (panelFive != null) {
                                                                                                                                    id = IdResources.panelSix;
                                                                                                                                    RelativeLayout panelSix = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (panelSix != null) {
                                                                                                                                        id = IdResources.panelSeven;
                                                                                                                                        RelativeLayout panelSeven = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (panelSeven != null) {
                                                                                                                                            id = IdResources.panelEight;
                                                                                                                                            RelativeLayout panelEight = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (panelEight != null) {
                                                                                                                                                id = IdResources.panelNine;
                                                                                                                                                RelativeLayout panelNine = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (panelNine != null) {
                                                                                                                                                    id = IdResources.panelTen;
                                                                                                                                                    RelativeLayout panelTen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (panelTen != null) {
                                                                                                                                                        id = IdResources.panelEleven;
                                                                                                                                                        RelativeLayout panelEleven = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (panelEleven != null) {
                                                                                                                                                            id = IdResources.panelTwelve;
                                                                                                                                                            RelativeLayout panelTwelve = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (panelTwelve != null) {
                                                                                                                                                                id = IdResources.panelThirteen;
                                                                                                                                                                RelativeLayout panelThirteen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (panelThirteen != null) {
                                                                                                                                                                    id = IdResources.panelFourteen;
                                                                                                                                                                    RelativeLayout panelFourteen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (panelFourteen != null) {
                                                                                                                                                                        id = IdResources.panelFifteen;
                                                                                                                                                                        RelativeLayout panelFifteen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (panelFifteen != null) {
                                                                                                                                                                            // The root layout is exposed both as the binding root and as a public field.
                                                                                                                                                                            RelativeLayout rootLayout = (RelativeLayout) rootView;
                                                                                                                                                                            // The cast above throws ClassCastException if the
                                                                                                                                                                            // layout root is not a RelativeLayout. It does not
                                                                                                                                                                            // update id, so that failure never produces the
                                                                                                                                                                            // missing-view message.
                                                                                                                                                                            id = IdResources.panelSixteen;
                                                                                                                                                                            RelativeLayout panelSixteen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            // Because panelSixteen is checked only after that
                                                                                                                                                                            // cast, a root of the wrong type with panelSixteen
                                                                                                                                                                            // also missing reports the ClassCastException, not
                                                                                                                                                                            // the missing view.
                                                                                                                                                                            if (panelSixteen != null) {
                                                                                                                                                                                id = IdResources.panelSeventeen;
                                                                                                                                                                                RelativeLayout panelSeventeen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (panelSeventeen != null) {
                                                                                                                                                                                    // panelNineteen comes from contentContainer and
                                                                                                                                                                                    // follows panelSeventeen directly, since
                                                                                                                                                                                    // panelEighteen is not checked in bind at all.
                                                                                                                                                                                    id = IdResources.contentContainer;
                                                                                                                                                                                    RelativeLayout panelNineteen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (panelNineteen != null) {
                                                                                                                                                                                        // The three CustomRecyclerView lists are checked in
                                                                                                                                                                                        // the order colorList, swatchList, filterList, with
                                                                                                                                                                                        // toolsPanel between the second and the third.
                                                                                                                                                                                        id = IdResources.colorList;
                                                                                                                                                                                        CustomRecyclerView colorListView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (colorListView != null) {
                                                                                                                                                                                            id = IdResources.swatchList;
                                                                                                                                                                                            CustomRecyclerView swatchListView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (swatchListView != null) {
                                                                                                                                                                                                id = IdResources.toolsPanel;
                                                                                                                                                                                                RelativeLayout toolsPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (toolsPanel != null) {
                                                                                                                                                                                                    id = IdResources.filterList;
                                                                                                                                                                                                    CustomRecyclerView filterListView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (filterListView != null) {
                                                                                                                                                                                                        // The included panel's view is found first, and its
                                                                                                                                                                                                        // nested binding is built right away, before the
                                                                                                                                                                                                        // labels are checked. Any exception thrown by
                                                                                                                                                                                                        // IncludedPanelBinding.bind leaves this bind too.
                                                                                                                                                                                                        id = IdResources.includedPanel;
                                                                                                                                                                                                        View panelView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (panelView != null) {
                                                                                                                                                                                                            IncludedPanelBinding panelBinding = IncludedPanelBinding.bind(panelView);
                                                                                                                                                                                                            // The labels are checked last: titleLabel, then
                                                                                                                                                                                                            // subtitleLabel, then the value labels in numeric
                                                                                                                                                                                                            // order.
                                                                                                                                                                                                            id = IdResources.titleLabel;
                                                                                                                                                                                                            AppCompatTextView titleLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (titleLabel != null) {
                                                                                                                                                                                                                id = IdResources.subtitleLabel;
                                                                                                                                                                                                                AppCompatTextView subtitleLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (subtitleLabel != null) {
                                                                                                                                                                                                                    id = IdResources.valueLabelOne;
                                                                                                                                                                                                                    AppCompatTextView valueLabelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (valueLabelOne != null) {
                                                                                                                                                                                                                        id = IdResources.valueLabelTwo;
                                                                                                                                                                                                                        AppCompatTextView valueLabelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (valueLabelTwo != null) {
                                                                                                                                                                                                                            id = IdResources.valueLabelThree;
                                                                                                                                                                                                                            AppCompatTextView valueLabelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (valueLabelThree != null) {
                                                                                                                                                                                                                                id = IdResources.valueLabelFour;
                                                                                                                                                                                                                                AppCompatTextView valueLabelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (valueLabelFour != null) {
                                                                                                                                                                                                                                    id = IdResources.valueLabelFive;
                                                                                                                                                                                                                                    AppCompatTextView valueLabelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (valueLabelFive != null) {
                                                                                                                                                                                                                                        id = IdResources.valueLabelSix;
                                                                                                                                                                                                                                        AppCompatTextView valueLabelSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (valueLabelSix != null) {
                                                                                                                                                                                                                                            id = IdResources.valueLabelSeven;
                                                                                                                                                                                                                                            AppCompatTextView valueLabelSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (valueLabelSeven != null) {
                                                                                                                                                                                                                                                id = IdResources.valueLabelEight;
                                                                                                                                                                                                                                                AppCompatTextView valueLabelEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (valueLabelEight != null) {
                                                                                                                                                                                                                                                    // divider is the sixtieth and last required check,
                                                                                                                                                                                                                                                    // so reaching it means every earlier lookup
                                                                                                                                                                                                                                                    // succeeded.
                                                                                                                                                                                                                                                    id = IdResources.divider;
                                                                                                                                                                                                                                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (divider != null) {
                                                                                                                                                                                                                                                        // The argument order must follow the constructor
                                                                                                                                                                                                                                                        // parameters, not this method's lookup order. With
                                                                                                                                                                                                                                                        // so many arguments of the same type, swapping two
                                                                                                                                                                                                                                                        // of them compiles but ties each field to the other
                                                                                                                                                                                                                                                        // view. rootLayout is passed twice: once as the root
                                                                                                                                                                                                                                                        // and once as the rootLayout field.
                                                                                                                                                                                                                                                        return new ColorPickerSettingsBinding(rootLayout, colorPicker, colorListView, rowEight,
                                                                                                                                                                                                                                                                rowFive, rowFour, rowNine, rowOne, rowSeven, rowSix, rowTen, rowThree, rowTwo, filterListView,
                                                                                                                                                                                                                                                                backIcon, closeIcon, copyIcon, cropIcon, deleteIcon, flipIcon, infoIcon, pasteIcon, redoIcon,
                                                                                                                                                                                                                                                                rotateIcon, saveIcon, shareIcon, undoIcon, zoomInIcon, zoomOutIcon, swatchListView, panelBinding,
                                                                                                                                                                                                                                                                titleLabel, subtitleLabel, valueLabelOne, valueLabelTwo, valueLabelThree, valueLabelFour, valueLabelFive,
                                                                                                                                                                                                                                                                valueLabelSix, valueLabelSeven, valueLabelEight, divider, panelOne, panelTwo, panelThree, panelFour,
                                                                                                                                                                                                                                                                panelFive, panelSeven, panelSix, panelSeventeen, panelSixteen, panelEight, rootLayout, panelFifteen,
                                                                                                                                                                                                                                                                panelFourteen, panelNine, panelNineteen, panelTen, panelThirteen, panelTwelve, panelEleven, toolsPanel);
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since a failed cast throws earlier.
        // getResourceName turns the last tried id into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // The readable resource name goes into the message instead of the bare integer, and no
        // partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
