/*
 * Binds activity_settings: seven text rows, a banner include, and a toolbar include typed as
 * IncludedPanelBinding from app.binding. inflate inflates the layout and calls bind. bind checks
 * adLayout first, then the rows in alphabetical order, then toolbar, binding each include right
 * after its view is found. It throws NullPointerException with the resource name of the first id
 * that has no view. Each row is an AppCompatTextView, so any tap handling is attached to the text
 * view itself.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.IncludedPanelBinding;
import com.jalsavan.whiteboard.R;

/** Binding for activity_settings.xml. */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Nested banner binding found by R.id.adLayout, the same id and class used in
     * ActivityMyWorkBinding.
     */
    @NonNull
    public final IncludeBannerBinding adLayout;
    @NonNull
    public final AppCompatTextView choiceRow;
    @NonNull
    public final AppCompatTextView consentRow;
    @NonNull
    public final AppCompatTextView feedbackRow;
    @NonNull
    public final AppCompatTextView licensesRow;
    @NonNull
    public final AppCompatTextView privacyRow;
    @NonNull
    public final AppCompatTextView removeAdsRow;
    @NonNull
    public final AppCompatTextView shareRow;
    /**
     * Bound through IncludedPanelBinding from app.binding, a different class from the Toolbar
     * bindings nested in the clip art and music bindings, even though the id is also toolbar.
     */
    @NonNull
    public final IncludedPanelBinding toolbar;

    private ActivitySettingsBinding(@NonNull RelativeLayout rootView, @NonNull IncludeBannerBinding adLayout, @NonNull AppCompatTextView choiceRow, @NonNull AppCompatTextView consentRow, @NonNull AppCompatTextView feedbackRow, @NonNull AppCompatTextView licensesRow, @NonNull AppCompatTextView privacyRow, @NonNull AppCompatTextView removeAdsRow, @NonNull AppCompatTextView shareRow, @NonNull IncludedPanelBinding toolbar) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.choiceRow = choiceRow;
        this.consentRow = consentRow;
        this.feedbackRow = feedbackRow;
        this.licensesRow = licensesRow;
        this.privacyRow = privacyRow;
        this.removeAdsRow = removeAdsRow;
        this.shareRow = shareRow;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout sizes are not applied as layout params, so the
        // code that adds the root supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below, not by the inflater, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adLayout;
            View adLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (adLayoutView == null) {
                break missingId;
            }
            // The banner include is validated first, so a missing view inside it throws from
            // IncludeBannerBinding.bind before any row is looked up.
            IncludeBannerBinding adLayout = IncludeBannerBinding.bind(adLayoutView);
            id = R.id.choiceRow;
            AppCompatTextView choiceRow = ViewBindings.findChildViewById(rootView, id);
            if (choiceRow == null) {
                break missingId;
            }
            id = R.id.consentRow;
            AppCompatTextView consentRow = ViewBindings.findChildViewById(rootView, id);
            if (consentRow == null) {
                break missingId;
            }
            id = R.id.feedbackRow;
            AppCompatTextView feedbackRow = ViewBindings.findChildViewById(rootView, id);
            if (feedbackRow == null) {
                break missingId;
            }
            id = R.id.licensesRow;
            AppCompatTextView licensesRow = ViewBindings.findChildViewById(rootView, id);
            if (licensesRow == null) {
                break missingId;
            }
            id = R.id.privacyRow;
            AppCompatTextView privacyRow = ViewBindings.findChildViewById(rootView, id);
            if (privacyRow == null) {
                break missingId;
            }
            id = R.id.removeAdsRow;
            AppCompatTextView removeAdsRow = ViewBindings.findChildViewById(rootView, id);
            if (removeAdsRow == null) {
                break missingId;
            }
            id = R.id.shareRow;
            AppCompatTextView shareRow = ViewBindings.findChildViewById(rootView, id);
            if (shareRow == null) {
                break missingId;
            }
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The panel include is bound last, after all seven rows have been found, so a failure
            // there means every other id in this layout resolved.
            IncludedPanelBinding toolbar = IncludedPanelBinding.bind(toolbarView);
            return new ActivitySettingsBinding((RelativeLayout) rootView, adLayout, choiceRow, consentRow, feedbackRow, licensesRow, privacyRow, removeAdsRow, shareRow, toolbar);
        }
        // Example: if removeAdsRow is the first id without a view, id equals R.id.removeAdsRow
        // here and the message ends in package:id/removeAdsRow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
