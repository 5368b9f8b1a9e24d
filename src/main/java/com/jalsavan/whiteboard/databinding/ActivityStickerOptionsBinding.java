/*
 * Binds the sticker options layout: a RelativeLayout root holding an included toolbar, three
 * LinearLayout rows named llGallery, llCamera and llClipArt, and a FrameLayout. inflate creates
 * the tree and defers to bind. bind looks up every child in field order and builds the object only
 * when all are present. The included toolbar is not exposed as a raw view but as its own
 * IncludedPanelBinding, so its inner views are reached through that nested binding.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import app.binding.IncludedPanelBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for activity_sticker_options.xml (StickerOptionsActivity). */
public final class ActivityStickerOptionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final IncludedPanelBinding toolbar;
    @NonNull
    public final LinearLayout llGallery;
    @NonNull
    public final LinearLayout llCamera;
    @NonNull
    public final LinearLayout llClipArt;
    @NonNull
    public final FrameLayout flNativeAd;

    private ActivityStickerOptionsBinding(@NonNull RelativeLayout rootView, @NonNull IncludedPanelBinding toolbar, @NonNull LinearLayout llGallery, @NonNull LinearLayout llCamera, @NonNull LinearLayout llClipArt, @NonNull FrameLayout flNativeAd) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.llGallery = llGallery;
        this.llCamera = llCamera;
        this.llClipArt = llClipArt;
        this.flNativeAd = flNativeAd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStickerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStickerOptionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params can be resolved, and the attach
        // decision follows below. With the one-argument inflate the parent is null, so the
        // inflater ignores the root's layout_ attributes.
        View root = inflater.inflate(R.layout.activity_sticker_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStickerOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step overwrites id before its lookup, so after any break id names the first
            // missing view. Views later in the list are never checked.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The included layout is found as a plain View by its include id and then handed to
            // IncludedPanelBinding.bind. The nested binding is therefore built before the
            // remaining lookups run.
            IncludedPanelBinding binding_toolbar = IncludedPanelBinding.bind(toolbar);
            id = R.id.llGallery;
            LinearLayout llGallery = ViewBindings.findChildViewById(rootView, id);
            if (llGallery == null) {
                break missingId;
            }
            id = R.id.llCamera;
            LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
            if (llCamera == null) {
                break missingId;
            }
            id = R.id.llClipArt;
            LinearLayout llClipArt = ViewBindings.findChildViewById(rootView, id);
            if (llClipArt == null) {
                break missingId;
            }
            id = R.id.flNativeAd;
            FrameLayout flNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (flNativeAd == null) {
                break missingId;
            }
            // The cast assumes the layout root is a RelativeLayout; any other root class throws
            // ClassCastException here.
            return new ActivityStickerOptionsBinding((RelativeLayout) rootView, binding_toolbar, llGallery, llCamera, llClipArt, flNativeAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
