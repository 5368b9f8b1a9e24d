/*
 * Binds the list row layout and exposes its thumbnail, title and four icon views. Construction
 * happens only inside bind, which resolves six children by id in a fixed order. It either returns
 * a binding with all of them set or throws a NullPointerException naming the first absent id. The
 * inflate overloads are thin wrappers that inflate list_item and hand the root to bind.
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

/** Binding for list_item.xml (a row of the project and video lists). */
public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * checkBox is typed as an AppCompatImageView, not a CheckBox, so it has no checked state of
     * its own.
     */
    @NonNull
    public final AppCompatImageView checkBox;
    @NonNull
    public final AppCompatImageView deleteButton;
    @NonNull
    public final AppCompatImageView selectedIcon;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final AppCompatImageView thumbnail;
    /**
     * The only text view of the row; every other child is an image view.
     */
    @NonNull
    public final AppCompatTextView titleText;

    private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView checkBox, @NonNull AppCompatImageView deleteButton, @NonNull AppCompatImageView selectedIcon, @NonNull AppCompatImageView shareButton, @NonNull AppCompatImageView thumbnail, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.deleteButton = deleteButton;
        this.selectedIcon = selectedIcon;
        this.shareButton = shareButton;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the row root gets no XML layout params, so a container adding it later
        // decides its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attaching, because inflate with attach true returns
        // the parent instead of the row root that bind must receive.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block takes the place of six nested ifs: any missing view breaks out to the
        // shared error path below.
        missingId: {
            id = R.id.checkBox;
            AppCompatImageView checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.selectedIcon;
            AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }
            id = R.id.shareButton;
            AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded; the cast assumes list_item's top
            // element is a RelativeLayout.
            return new ListItemBinding((RelativeLayout) rootView, checkBox, deleteButton, selectedIcon, shareButton, thumbnail, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException rather than a more specific type, so callers catching by type
        // must expect NPE.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
