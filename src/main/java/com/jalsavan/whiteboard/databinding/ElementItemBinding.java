/*
 * Binds one element_item row: a RelativeLayout root with an element image and a drag handle image.
 * bind resolves ivElement then dragHandle and builds the binding. If either lookup comes back
 * null, it throws with that view's resource name.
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

/** Binding for element_item.xml (an ElementDragAdapter row). */
public final class ElementItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatImageView ivElement;
    /**
     * dragHandle is an ordinary AppCompatImageView; nothing here attaches touch or drag listeners
     * to it.
     */
    @NonNull
    public final AppCompatImageView dragHandle;

    private ElementItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivElement, @NonNull AppCompatImageView dragHandle) {
        this.rootView = rootView;
        this.ivElement = ivElement;
        this.dragHandle = dragHandle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ElementItemBinding inflate(@NonNull LayoutInflater inflater) {
        // One-argument form with no parent and no attach, so the inflater ignores the root's
        // layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElementItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.element_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElementItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivElement;
            AppCompatImageView ivElement = ViewBindings.findChildViewById(rootView, id);
            if (ivElement == null) {
                break missingId;
            }
            id = R.id.dragHandle;
            AppCompatImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }
            // Both image arguments have the same type, so their order, ivElement before
            // dragHandle, is what keeps them apart.
            return new ElementItemBinding((RelativeLayout) rootView, ivElement, dragHandle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
