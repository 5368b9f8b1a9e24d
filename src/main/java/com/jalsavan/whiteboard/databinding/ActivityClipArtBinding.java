/*
 * Binds the activity_clip_art layout: a toolbar block, a tab strip, a banner include, a view pager
 * and an overlay view. inflate builds the view tree and delegates to bind. bind resolves each id
 * in order, wraps the toolbar and banner views in their own binding classes, and throws
 * NullPointerException naming the first absent id. The nested Toolbar binding repeats this pattern
 * for the back button and title inside the toolbar view. All fields are final and set once, so
 * they always point into the tree that was bound.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.jalsavan.whiteboard.R;

/** Binding for activity_clip_art.xml (ClipArtActivity). */
public final class ActivityClipArtBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Refers to the nested Toolbar binding class below, not a toolbar widget; its views are
     * reached as toolbar.backButton and toolbar.titleText.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final IncludeBannerBinding includeBanner;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Typed as plain View, so only View methods such as visibility are available without a cast.
     */
    @NonNull
    public final View overlay;

    private ActivityClipArtBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout, @NonNull IncludeBannerBinding includeBanner, @NonNull ViewPager viewPager, @NonNull View overlay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.includeBanner = includeBanner;
        this.viewPager = viewPager;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClipArtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClipArtBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; when attachToParent is true the root is added afterwards,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_clip_art, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClipArtBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Toolbar.bind runs before the remaining lookups, so a missing backButton or titleText
            // inside the toolbar throws from there, ahead of any missing tabLayout, includeBanner,
            // viewPager or overlay.
            Toolbar binding_toolbar = Toolbar.bind(toolbar);
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.includeBanner;
            View includeBanner = ViewBindings.findChildViewById(rootView, id);
            if (includeBanner == null) {
                break missingId;
            }
            // IncludeBannerBinding.bind receives the included view itself as its root.
            IncludeBannerBinding binding_includeBanner = IncludeBannerBinding.bind(includeBanner);
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }
            return new ActivityClipArtBinding((RelativeLayout) rootView, binding_toolbar, tabLayout, binding_includeBanner, viewPager, overlay);
        }
        // id still holds the last value assigned before the break, so getResourceName gives the
        // failed id, e.g. package:id/viewPager when only the pager is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The toolbar block (id toolbar) of activity_clip_art.xml. */
    public static final class Toolbar implements ViewBinding {
        @NonNull
        private final RelativeLayout rootView;
        @NonNull
        public final AppCompatImageView backButton;
        @NonNull
        public final AppCompatTextView titleText;

        private Toolbar(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView titleText) {
            this.rootView = rootView;
            this.backButton = backButton;
            this.titleText = titleText;
        }

        @Override
        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        /**
         * Searches only under the given toolbar view, so views with the same ids elsewhere in the
         * activity layout are not picked up.
         */
        @NonNull
        public static Toolbar bind(@NonNull View rootView) {
            int id;
            missingId: {
                id = R.id.backButton;
                AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
                if (backButton == null) {
                    break missingId;
                }
                id = R.id.titleText;
                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }
                // Throws ClassCastException when the toolbar view is not a RelativeLayout, even
                // after both children were found.
                return new Toolbar((RelativeLayout) rootView, backButton, titleText);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
