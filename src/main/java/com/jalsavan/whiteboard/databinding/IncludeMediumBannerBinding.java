/*
 * Binds the medium banner include and exposes the inner layout that holds the banner. bind is the
 * only place views are resolved: both inflate overloads inflate include_medium_banner and pass the
 * root to it. A missing mediumBannerLayout ends in a NullPointerException carrying that id's
 * resource name.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for include_medium_banner.xml (the home screen medium banner). */
public final class IncludeMediumBannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * mediumBannerLayout and the root are both RelativeLayouts but different views; getRoot
     * returns the outer one.
     */
    @NonNull
    public final RelativeLayout mediumBannerLayout;

    private IncludeMediumBannerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mediumBannerLayout) {
        this.rootView = rootView;
        this.mediumBannerLayout = mediumBannerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMediumBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMediumBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that inflate returns the banner root itself, which is
        // what bind must receive.
        View root = inflater.inflate(R.layout.include_medium_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMediumBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mediumBannerLayout;
            // findChildViewById searches only below rootView and never rootView itself, so the id
            // must sit on a descendant.
            RelativeLayout mediumBannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediumBannerLayout == null) {
                break missingId;
            }
            return new IncludeMediumBannerBinding((RelativeLayout) rootView, mediumBannerLayout);
        }
        // Reached only through the break, so id is always the id whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
