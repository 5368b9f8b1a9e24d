/*
 * Gives a hand gesture row its views as typed fields, so they are looked up only once. Both
 * inflate overloads end in bind, which looks up gestureCard and then ivGesture by id. It throws a
 * NullPointerException naming the first one it cannot find, so a layout edit that drops or renames
 * a view fails as soon as a row is bound.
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

/** Binding for hand_gesture_item.xml (a HandGestureAdapter row). */
public final class HandGestureItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout gestureCard;
    @NonNull
    public final AppCompatImageView ivGesture;

    private HandGestureItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout gestureCard, @NonNull AppCompatImageView ivGesture) {
        this.rootView = rootView;
        this.gestureCard = gestureCard;
        this.ivGesture = ivGesture;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HandGestureItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root, so whoever adds the
        // row later must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HandGestureItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's XML layout params are built for it; attaching
        // happens below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.hand_gesture_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HandGestureItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id always holds the lookup in progress, so the code after the block names exactly
            // the missing view.
            id = R.id.gestureCard;
            RelativeLayout gestureCard = ViewBindings.findChildViewById(rootView, id);
            if (gestureCard == null) {
                break missingId;
            }
            id = R.id.ivGesture;
            AppCompatImageView ivGesture = ViewBindings.findChildViewById(rootView, id);
            if (ivGesture == null) {
                break missingId;
            }
            return new HandGestureItemBinding((RelativeLayout) rootView, gestureCard, ivGesture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
