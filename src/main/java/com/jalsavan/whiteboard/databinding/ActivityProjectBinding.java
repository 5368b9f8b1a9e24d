/*
 * Binds the activity_project layout: back, delete and select-all icons, a banner include, a
 * CustomRecyclerView of projects and a title. inflate builds the tree and delegates to bind. bind
 * looks up the six ids in order, binds the banner include when it reaches it, and throws
 * NullPointerException naming the first id with no view. A binding returned by either factory has
 * all fields set, and getRoot returns the RelativeLayout that contains them.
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
import com.common.module.view.CustomRecyclerView;
import com.jalsavan.whiteboard.R;

/** Binding for activity_project.xml. */
public final class ActivityProjectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivSelectAll;
    /**
     * IncludeBannerBinding is bound here on the view with R.id.layoutBanner, while the My Work and
     * Settings bindings find the same class by R.id.adLayout.
     */
    @NonNull
    public final IncludeBannerBinding layoutBanner;
    @NonNull
    public final CustomRecyclerView rvProjects;
    @NonNull
    public final AppCompatTextView tvTitle;

    private ActivityProjectBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivSelectAll, @NonNull IncludeBannerBinding layoutBanner, @NonNull CustomRecyclerView rvProjects, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivSelectAll = ivSelectAll;
        this.layoutBanner = layoutBanner;
        this.rvProjects = rvProjects;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProjectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML layout_width and layout_height on the root are not turned into
        // layout params, so the caller's container supplies its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProjectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; with attachToParent true, a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProjectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivDelete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.ivSelectAll;
            AppCompatImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }
            id = R.id.layoutBanner;
            View layoutBannerView = ViewBindings.findChildViewById(rootView, id);
            if (layoutBannerView == null) {
                break missingId;
            }
            // The include's bind runs between the ivSelectAll and rvProjects lookups, so its
            // internal views are checked before the list and title.
            IncludeBannerBinding layoutBanner = IncludeBannerBinding.bind(layoutBannerView);
            id = R.id.rvProjects;
            CustomRecyclerView rvProjects = ViewBindings.findChildViewById(rootView, id);
            if (rvProjects == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ActivityProjectBinding((RelativeLayout) rootView, ivBack, ivDelete, ivSelectAll, layoutBanner, rvProjects, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Worked case: with rvProjects and tvTitle both absent, the block breaks at rvProjects, so
        // only that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
