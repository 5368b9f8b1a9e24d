/*
 * Holds typed references to the back icon, done icon and element list of the
 * activity_arrange_element layout. Either inflate overload inflates the layout and passes the root
 * to bind. bind looks up each child by id in a fixed order and throws if one is missing, so a
 * returned binding always has all three views. getRoot returns the RelativeLayout root, for
 * setContentView or for adding to a container.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for activity_arrange_element.xml (ArrangeElementActivity). */
public final class ActivityArrangeElementBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivDone;
    @NonNull
    public final RecyclerView rvElements;

    private ActivityArrangeElementBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDone, @NonNull RecyclerView rvElements) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDone = ivDone;
        this.rvElements = rvElements;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArrangeElementBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout_width and layout_height are not turned into
        // layout params, so whoever adds the root supplies its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArrangeElementBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching happens below, so a true
        // attachToParent needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_arrange_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArrangeElementBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the first view not
        // found. For example, with only ivDone absent, the message ends in package:id/ivDone.
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivDone;
            AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }
            id = R.id.rvElements;
            RecyclerView rvElements = ViewBindings.findChildViewById(rootView, id);
            if (rvElements == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new ActivityArrangeElementBinding((RelativeLayout) rootView, ivBack, ivDone, rvElements);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
