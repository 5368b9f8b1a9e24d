/*
 * Binds one anim_item row: a RelativeLayout root containing a RelativeLayout card, a preview image
 * and a name text view. Either inflate overload produces the row tree and passes it to bind. bind
 * resolves the three children in order and returns a binding holding them, or throws naming the
 * first missing id.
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
import com.jalsavan.whiteboard.R;

/** Binding for anim_item.xml (an AnimAdapter row). */
public final class AnimItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * animCard is found beneath the root, so rootView and animCard are distinct views even though
     * both are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout animCard;
    @NonNull
    public final AppCompatImageView ivAnimPreview;
    @NonNull
    public final AppCompatTextView tvAnimName;

    private AnimItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout animCard, @NonNull AppCompatImageView ivAnimPreview, @NonNull AppCompatTextView tvAnimName) {
        this.rootView = rootView;
        this.animCard = animCard;
        this.ivAnimPreview = ivAnimPreview;
        this.tvAnimName = tvAnimName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent given here only shapes the root's layout params. Because attach is false,
        // inflate returns the row root itself, which is the view bind casts.
        View root = inflater.inflate(R.layout.anim_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.animCard;
            RelativeLayout animCard = ViewBindings.findChildViewById(rootView, id);
            if (animCard == null) {
                break missingId;
            }
            id = R.id.ivAnimPreview;
            AppCompatImageView ivAnimPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivAnimPreview == null) {
                break missingId;
            }
            id = R.id.tvAnimName;
            AppCompatTextView tvAnimName = ViewBindings.findChildViewById(rootView, id);
            if (tvAnimName == null) {
                break missingId;
            }
            // Reached only when all three lookups returned non-null. The root cast throws
            // ClassCastException if the layout root is not a RelativeLayout.
            return new AnimItemBinding((RelativeLayout) rootView, animCard, ivAnimPreview, tvAnimName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
