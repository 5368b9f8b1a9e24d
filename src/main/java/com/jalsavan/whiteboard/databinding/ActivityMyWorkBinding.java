/*
 * Binds activity_my_work: a banner include, back, delete, select-all and share icons, a title, and
 * a CustomRecyclerView of videos. inflate inflates the layout and passes its root to bind. bind
 * resolves seven ids in order, wraps the banner view with IncludeBannerBinding before checking the
 * rest, and throws NullPointerException naming the first id not found. On success every field
 * points into the one inflated tree, so views reached through this binding and through getRoot are
 * the same objects.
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

/** Binding for activity_my_work.xml. */
public final class ActivityMyWorkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Nested IncludeBannerBinding, bound on the view found by R.id.adLayout.
     */
    @NonNull
    public final IncludeBannerBinding adLayout;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivSelectAll;
    @NonNull
    public final AppCompatImageView ivShare;
    /**
     * Typed as CustomRecyclerView rather than RecyclerView, which gives access to checkEmptyState
     * as used by MyAdapterDataObserver.
     */
    @NonNull
    public final CustomRecyclerView rvVideos;
    @NonNull
    public final AppCompatTextView tvTitle;

    private ActivityMyWorkBinding(@NonNull RelativeLayout rootView, @NonNull IncludeBannerBinding adLayout, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivSelectAll, @NonNull AppCompatImageView ivShare, @NonNull CustomRecyclerView rvVideos, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivSelectAll = ivSelectAll;
        this.ivShare = ivShare;
        this.rvVideos = rvVideos;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for layout params but never attached here;
        // attaching, when requested, is the addView call below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyWorkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adLayout;
            View adLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (adLayoutView == null) {
                break missingId;
            }
            // Binding the include first means a missing view inside the banner layout throws from
            // IncludeBannerBinding.bind before any icon id is looked up.
            IncludeBannerBinding adLayout = IncludeBannerBinding.bind(adLayoutView);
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
            id = R.id.ivShare;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }
            id = R.id.rvVideos;
            CustomRecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
            if (rvVideos == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Casting the root to RelativeLayout throws ClassCastException if the layout root is
            // another type.
            return new ActivityMyWorkBinding((RelativeLayout) rootView, adLayout, ivBack, ivDelete, ivSelectAll, ivShare, rvVideos, tvTitle);
        }
        // id holds the last id assigned before the break. For example, if ivShare is the first one
        // absent, getResourceName returns package:id/ivShare and the message reads Missing
        // required view with ID: package:id/ivShare.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
