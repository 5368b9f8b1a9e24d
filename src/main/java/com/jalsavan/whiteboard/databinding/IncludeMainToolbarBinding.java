/*
 * Binds the home toolbar layout and exposes its three image buttons as fields. Callers either
 * inflate through one of the inflate overloads or wrap an include that is already inflated with
 * bind. Both paths end in bind, which checks the buttons in the order help, remove ads, settings
 * and stops at the first that is absent.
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

/** Binding for include_main_toolbar.xml (the home screen toolbar). */
public final class IncludeMainToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * All three buttons are non-null once a binding exists, because bind refuses to build one with
     * a missing view.
     */
    @NonNull
    public final AppCompatImageView helpButton;
    @NonNull
    public final AppCompatImageView removeAdsButton;
    @NonNull
    public final AppCompatImageView settingsButton;

    private IncludeMainToolbarBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView helpButton, @NonNull AppCompatImageView removeAdsButton, @NonNull AppCompatImageView settingsButton) {
        this.rootView = rootView;
        this.helpButton = helpButton;
        this.removeAdsButton = removeAdsButton;
        this.settingsButton = settingsButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMainToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets the root take layout params suited to
        // parent's type; the explicit addView then attaches it, so attachToParent true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.include_main_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMainToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.helpButton;
            AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }
            id = R.id.removeAdsButton;
            AppCompatImageView removeAdsButton = ViewBindings.findChildViewById(rootView, id);
            if (removeAdsButton == null) {
                break missingId;
            }
            id = R.id.settingsButton;
            AppCompatImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            // The root cast requires include_main_toolbar's top element to be a RelativeLayout.
            return new IncludeMainToolbarBinding((RelativeLayout) rootView, helpButton, removeAdsButton, settingsButton);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message,
        // such as com.jalsavan.whiteboard:id/settingsButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
