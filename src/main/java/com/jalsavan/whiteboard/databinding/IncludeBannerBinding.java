/*
 * Wraps the banner include, whose only required child is the frame that other code fills.
 * Inflation always goes through bind, which finds that frame by id and throws a
 * NullPointerException carrying its resource name when the layout lacks it, so there is a single
 * place where the view is resolved.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for include_banner.xml (a banner ad container). */
public final class IncludeBannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout adContainer;

    private IncludeBannerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from XML, so its width and height
        // come from whoever adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attaching, so the returned View is the banner root
        // itself and not the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.include_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            // A root that is not a RelativeLayout fails this cast with a ClassCastException
            // instead of the missing-view error.
            return new IncludeBannerBinding((RelativeLayout) rootView, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
