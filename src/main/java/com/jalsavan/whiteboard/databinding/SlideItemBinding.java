/*
 * Binds a slide row and exposes two nested layouts, slideItem and slideCard, along with the
 * thumbnail, play and menu image views. bind resolves the five children in declaration order and
 * throws a NullPointerException naming the first one absent. The inflate overloads only inflate
 * slide_item and pass the result to bind.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for slide_item.xml (a SlideAdapter row). */
public final class SlideItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * slideItem is found below the root, so it and getRoot() are different views even though both
     * are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout slideItem;
    @NonNull
    public final RelativeLayout slideCard;
    @NonNull
    public final AppCompatImageView ivSlideThumb;
    @NonNull
    public final AppCompatImageView ivPlaySlide;
    @NonNull
    public final AppCompatImageView ivSlideMenu;

    private SlideItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout slideItem, @NonNull RelativeLayout slideCard, @NonNull AppCompatImageView ivSlideThumb, @NonNull AppCompatImageView ivPlaySlide, @NonNull AppCompatImageView ivSlideMenu) {
        this.rootView = rootView;
        this.slideItem = slideItem;
        this.slideCard = slideCard;
        this.ivSlideThumb = ivSlideThumb;
        this.ivPlaySlide = ivPlaySlide;
        this.ivSlideMenu = ivSlideMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the row is built without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is always false here so that the returned View is the row itself; the addView
        // below still honours attachToParent and needs a non-null parent when it is true.
        View root = inflater.inflate(R.layout.slide_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.slideItem;
            // findChildViewById calls findViewById on each child, so nested views like slideCard
            // are found at any depth below the root.
            RelativeLayout slideItem = ViewBindings.findChildViewById(rootView, id);
            if (slideItem == null) {
                break missingId;
            }
            id = R.id.slideCard;
            RelativeLayout slideCard = ViewBindings.findChildViewById(rootView, id);
            if (slideCard == null) {
                break missingId;
            }
            id = R.id.ivSlideThumb;
            AppCompatImageView ivSlideThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivSlideThumb == null) {
                break missingId;
            }
            id = R.id.ivPlaySlide;
            AppCompatImageView ivPlaySlide = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaySlide == null) {
                break missingId;
            }
            id = R.id.ivSlideMenu;
            AppCompatImageView ivSlideMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivSlideMenu == null) {
                break missingId;
            }
            // The unchecked cast requires slide_item's top element to be a RelativeLayout;
            // otherwise a ClassCastException escapes instead of the missing-view error.
            return new SlideItemBinding((RelativeLayout) rootView, slideItem, slideCard, ivSlideThumb, ivPlaySlide, ivSlideMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
