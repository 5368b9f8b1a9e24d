/*
 * Binds the text editing layout, exposing sixteen child views under a RelativeLayout root. These
 * are three image views, a canvas container with a preview image, a panel title, a size panel with
 * its SeekBar, a style panel with a ColorPickerView and a fonts RecyclerView, and two tab labels
 * with three indicator views. inflate builds the tree and passes it to bind, which resolves each
 * child in field order. bind either returns a fully populated binding or throws naming the first
 * view it could not find. Every field is final and non-null once construction succeeds.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;
import com.jaredrummler.android.colorpicker.ColorPickerView;

/** Binding for activity_text.xml (TextActivity). */
public final class ActivityTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivEditText;
    @NonNull
    public final AppCompatImageView ivDone;
    @NonNull
    public final RelativeLayout rlCanvas;
    @NonNull
    public final AppCompatImageView ivTextPreview;
    @NonNull
    public final AppCompatTextView tvPanelTitle;
    @NonNull
    public final LinearLayout llSizePanel;
    /**
     * sbTextSize is a framework SeekBar; nothing here sets its range or listener, so those come
     * from the layout or the caller.
     */
    @NonNull
    public final SeekBar sbTextSize;
    @NonNull
    public final LinearLayout llStylePanel;
    /**
     * ColorPickerView comes from the com.jaredrummler colorpicker library, so the layout must
     * declare that class at this id for the typed lookup to succeed.
     */
    @NonNull
    public final ColorPickerView colorPickerView;
    @NonNull
    public final RecyclerView rvFonts;
    @NonNull
    public final AppCompatTextView tvSizeTab;
    /**
     * The indicator fields are typed as plain View, so any view class placed at these ids is
     * accepted without a cast failure.
     */
    @NonNull
    public final View viewSizeIndicator;
    @NonNull
    public final AppCompatTextView tvStyleTab;
    @NonNull
    public final View viewStyleIndicator;
    @NonNull
    public final View viewExtraIndicator;

    private ActivityTextBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivEditText, @NonNull AppCompatImageView ivDone, @NonNull RelativeLayout rlCanvas, @NonNull AppCompatImageView ivTextPreview, @NonNull AppCompatTextView tvPanelTitle, @NonNull LinearLayout llSizePanel, @NonNull SeekBar sbTextSize, @NonNull LinearLayout llStylePanel, @NonNull ColorPickerView colorPickerView, @NonNull RecyclerView rvFonts, @NonNull AppCompatTextView tvSizeTab, @NonNull View viewSizeIndicator, @NonNull AppCompatTextView tvStyleTab, @NonNull View viewStyleIndicator, @NonNull View viewExtraIndicator) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivEditText = ivEditText;
        this.ivDone = ivDone;
        this.rlCanvas = rlCanvas;
        this.ivTextPreview = ivTextPreview;
        this.tvPanelTitle = tvPanelTitle;
        this.llSizePanel = llSizePanel;
        this.sbTextSize = sbTextSize;
        this.llStylePanel = llStylePanel;
        this.colorPickerView = colorPickerView;
        this.rvFonts = rvFonts;
        this.tvSizeTab = tvSizeTab;
        this.viewSizeIndicator = viewSizeIndicator;
        this.tvStyleTab = tvStyleTab;
        this.viewStyleIndicator = viewStyleIndicator;
        this.viewExtraIndicator = viewExtraIndicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is always false here because inflate with attach true would return the parent
        // rather than the new root. bind would then cast the wrong view, so attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_text, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. The one-argument inflate
            // passes null and false, so it never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTextBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // set to that lookup. For example, if llSizePanel is absent, the six lookups before it
        // succeed and id is left at R.id.llSizePanel. The exception then names that view, and
        // sbTextSize and later views are never searched.
        missingId: {
            id = R.id.ivBack;
            // findChildViewById searches beneath rootView, and its result is cast to the declared
            // type at assignment. A view with the right id but a different class therefore throws
            // ClassCastException rather than reaching the null check.
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivEditText;
            AppCompatImageView ivEditText = ViewBindings.findChildViewById(rootView, id);
            if (ivEditText == null) {
                break missingId;
            }
            id = R.id.ivDone;
            AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }
            id = R.id.rlCanvas;
            RelativeLayout rlCanvas = ViewBindings.findChildViewById(rootView, id);
            if (rlCanvas == null) {
                break missingId;
            }
            id = R.id.ivTextPreview;
            AppCompatImageView ivTextPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivTextPreview == null) {
                break missingId;
            }
            id = R.id.tvPanelTitle;
            AppCompatTextView tvPanelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPanelTitle == null) {
                break missingId;
            }
            id = R.id.llSizePanel;
            LinearLayout llSizePanel = ViewBindings.findChildViewById(rootView, id);
            if (llSizePanel == null) {
                break missingId;
            }
            id = R.id.sbTextSize;
            SeekBar sbTextSize = ViewBindings.findChildViewById(rootView, id);
            if (sbTextSize == null) {
                break missingId;
            }
            id = R.id.llStylePanel;
            LinearLayout llStylePanel = ViewBindings.findChildViewById(rootView, id);
            if (llStylePanel == null) {
                break missingId;
            }
            id = R.id.colorPickerView;
            ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
            if (colorPickerView == null) {
                break missingId;
            }
            id = R.id.rvFonts;
            RecyclerView rvFonts = ViewBindings.findChildViewById(rootView, id);
            if (rvFonts == null) {
                break missingId;
            }
            id = R.id.tvSizeTab;
            AppCompatTextView tvSizeTab = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeTab == null) {
                break missingId;
            }
            id = R.id.viewSizeIndicator;
            View viewSizeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewSizeIndicator == null) {
                break missingId;
            }
            id = R.id.tvStyleTab;
            AppCompatTextView tvStyleTab = ViewBindings.findChildViewById(rootView, id);
            if (tvStyleTab == null) {
                break missingId;
            }
            id = R.id.viewStyleIndicator;
            View viewStyleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewStyleIndicator == null) {
                break missingId;
            }
            id = R.id.viewExtraIndicator;
            View viewExtraIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewExtraIndicator == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order exactly. Several share a type, so
            // swapping two would still compile yet wire the wrong views.
            return new ActivityTextBinding((RelativeLayout) rootView, ivBack, ivEditText, ivDone, rlCanvas, ivTextPreview, tvPanelTitle, llSizePanel, sbTextSize, llStylePanel, colorPickerView, rvFonts, tvSizeTab, viewSizeIndicator, tvStyleTab, viewStyleIndicator, viewExtraIndicator);
        }
        // getResourceName yields the package:type/name form of the id, so the message is readable
        // rather than a raw int; it runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
