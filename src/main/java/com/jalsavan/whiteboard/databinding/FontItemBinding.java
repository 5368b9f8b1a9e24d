/*
 * Binds one font_item row: a RelativeLayout root, an inner RelativeLayout card and a text view for
 * the font name. bind looks up fontCard and then tvFontName, and builds the binding only if both
 * exist. Otherwise it throws naming the missing one.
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
import com.jalsavan.whiteboard.R;

/** Binding for font_item.xml (a FontAdapter row). */
public final class FontItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * fontCard is found beneath the root, not the root itself, so changes applied to it leave
     * rootView untouched.
     */
    @NonNull
    public final RelativeLayout fontCard;
    @NonNull
    public final AppCompatTextView tvFontName;

    private FontItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout fontCard, @NonNull AppCompatTextView tvFontName) {
        this.rootView = rootView;
        this.fontCard = fontCard;
        this.tvFontName = tvFontName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attach is always false in this call, the returned view is the row root. The
        // optional addView below is the only place attaching happens.
        View root = inflater.inflate(R.layout.font_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FontItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fontCard;
            RelativeLayout fontCard = ViewBindings.findChildViewById(rootView, id);
            if (fontCard == null) {
                break missingId;
            }
            id = R.id.tvFontName;
            AppCompatTextView tvFontName = ViewBindings.findChildViewById(rootView, id);
            if (tvFontName == null) {
                break missingId;
            }
            return new FontItemBinding((RelativeLayout) rootView, fontCard, tvFontName);
        }
        // For example, if tvFontName is absent the first lookup succeeds, id is left at
        // R.id.tvFontName, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
