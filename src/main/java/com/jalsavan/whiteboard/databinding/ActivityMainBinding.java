/*
 * Binds the activity_main layout: three LinearLayout entry buttons, a title, a FrameLayout banner
 * slot, and two included layouts wrapped in their own bindings. inflate hands the inflated root to
 * bind. bind resolves ids in a fixed order, binds each include as soon as its view is found, and
 * throws NullPointerException for the first id with no view. A returned binding therefore has
 * every field set, and the nested bindings expose the views inside the medium banner and toolbar
 * includes.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for activity_main.xml. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout adBannerView;
    /**
     * Nested binding for the included medium banner layout; views inside it are reached through
     * adLayout rather than through this class.
     */
    @NonNull
    public final IncludeMediumBannerBinding adLayout;
    @NonNull
    public final LinearLayout createButton;
    @NonNull
    public final IncludeMainToolbarBinding includedToolbar;
    @NonNull
    public final LinearLayout myWorkButton;
    @NonNull
    public final LinearLayout projectsButton;
    @NonNull
    public final AppCompatTextView titleText;

    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adBannerView, @NonNull IncludeMediumBannerBinding adLayout, @NonNull LinearLayout createButton, @NonNull IncludeMainToolbarBinding includedToolbar, @NonNull LinearLayout myWorkButton, @NonNull LinearLayout projectsButton, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.adBannerView = adBannerView;
        this.adLayout = adLayout;
        this.createButton = createButton;
        this.includedToolbar = includedToolbar;
        this.myWorkButton = myWorkButton;
        this.projectsButton = projectsButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout_width and layout_height are not turned into layout
        // params, so whoever adds the root supplies its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adBannerView;
            FrameLayout adBannerView = ViewBindings.findChildViewById(rootView, id);
            if (adBannerView == null) {
                break missingId;
            }
            id = R.id.adLayout;
            View adLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (adLayoutView == null) {
                break missingId;
            }
            // The include's bind runs immediately, so a missing child inside the banner include
            // throws from IncludeMediumBannerBinding before createButton and the later ids are
            // checked.
            IncludeMediumBannerBinding adLayout = IncludeMediumBannerBinding.bind(adLayoutView);
            id = R.id.createButton;
            LinearLayout createButton = ViewBindings.findChildViewById(rootView, id);
            if (createButton == null) {
                break missingId;
            }
            id = R.id.includedToolbar;
            View includedToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbarView == null) {
                break missingId;
            }
            // The toolbar include follows the same ordering: its children are validated before
            // myWorkButton, projectsButton and titleText.
            IncludeMainToolbarBinding includedToolbar = IncludeMainToolbarBinding.bind(includedToolbarView);
            id = R.id.myWorkButton;
            LinearLayout myWorkButton = ViewBindings.findChildViewById(rootView, id);
            if (myWorkButton == null) {
                break missingId;
            }
            id = R.id.projectsButton;
            LinearLayout projectsButton = ViewBindings.findChildViewById(rootView, id);
            if (projectsButton == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // Throws ClassCastException if the root element of activity_main is not a
            // RelativeLayout.
            return new ActivityMainBinding((RelativeLayout) rootView, adBannerView, adLayout, createButton, includedToolbar, myWorkButton, projectsButton, titleText);
        }
        // Because id is reassigned before every lookup, it names the lookup that broke out; e.g.
        // with only projectsButton absent, the message ends in package:id/projectsButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
