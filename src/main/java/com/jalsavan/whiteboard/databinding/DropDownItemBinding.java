/*
 * Binds one drop_down_item row: a LinearLayout root wrapping an inner LinearLayout container, the
 * item text view and a divider view. bind finds dropItemContainer, tvDropItem and viewDivider in
 * that order. It either returns the complete binding or throws naming the first id it could not
 * find.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for drop_down_item.xml (a DropDownAdapter row). */
public final class DropDownItemBinding implements ViewBinding {
    /**
     * Unlike the RelativeLayout-rooted bindings alongside it, this root is a LinearLayout, so
     * getRoot returns that type and bind casts to it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout dropItemContainer;
    @NonNull
    public final AppCompatTextView tvDropItem;
    /**
     * viewDivider is a plain View, so any view class at R.id.viewDivider passes the lookup.
     */
    @NonNull
    public final View viewDivider;

    private DropDownItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dropItemContainer, @NonNull AppCompatTextView tvDropItem, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.dropItemContainer = dropItemContainer;
        this.tvDropItem = tvDropItem;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropDownItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach false makes inflate return the row root itself rather than the parent, which
        // keeps the LinearLayout cast in bind valid.
        View root = inflater.inflate(R.layout.drop_down_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropDownItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dropItemContainer;
            LinearLayout dropItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (dropItemContainer == null) {
                break missingId;
            }
            id = R.id.tvDropItem;
            AppCompatTextView tvDropItem = ViewBindings.findChildViewById(rootView, id);
            if (tvDropItem == null) {
                break missingId;
            }
            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }
            // Only reached once all three lookups succeeded. Each argument lines up with the
            // constructor parameter of the same name.
            return new DropDownItemBinding((LinearLayout) rootView, dropItemContainer, tvDropItem, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
