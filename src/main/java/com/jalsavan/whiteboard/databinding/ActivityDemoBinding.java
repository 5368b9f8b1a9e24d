/*
 * Binds the activity_demo layout, whose RelativeLayout root holds an image, three text views and a
 * text view used as the action button. inflate inflates the layout and passes the root to bind.
 * bind fetches the five children in declaration order and returns the binding only when all of
 * them exist; otherwise it throws NullPointerException carrying the resource name of the first
 * missing id. Callers read the public fields directly; they are final and never null on a returned
 * binding.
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

/** Binding for activity_demo.xml. */
public final class ActivityDemoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Typed as AppCompatTextView, so the action view is a text view that responds to whatever
     * click listener the caller attaches.
     */
    @NonNull
    public final AppCompatTextView actionButton;
    @NonNull
    public final AppCompatImageView adImage;
    @NonNull
    public final AppCompatTextView headerText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;

    private ActivityDemoBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView actionButton, @NonNull AppCompatImageView adImage, @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.adImage = adImage;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root's layout params are resolved against it; attachToParent
        // true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order actionButton, adImage, headerText, subtitleText, titleText. If
        // adImage and titleText are both missing, only adImage is reported, because the first
        // break ends the block.
        missingId: {
            id = R.id.actionButton;
            AppCompatTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.adImage;
            AppCompatImageView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }
            id = R.id.headerText;
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is changed to another
            // container type.
            return new ActivityDemoBinding((RelativeLayout) rootView, actionButton, adImage, headerText, subtitleText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
