/*
 * Binds a grid cell that pairs an SVG view from the AndroidSVG library with a lock icon. Both
 * inflate overloads inflate svg_item and defer to bind. bind requires svgImage and then lockIcon,
 * and throws a NullPointerException with the resource name of whichever is missing first.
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
import com.caverock.androidsvg.SVGImageView;
import com.jalsavan.whiteboard.R;

/** Binding for svg_item.xml (a clip-art grid cell). */
public final class SvgItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The lookup result is cast to SVGImageView on assignment, so the layout must declare that
     * class or bind fails with a ClassCastException.
     */
    @NonNull
    public final SVGImageView svgImage;
    /**
     * Required just like svgImage: a cell layout without it cannot be bound at all, even for items
     * that never show a lock.
     */
    @NonNull
    public final AppCompatImageView lockIcon;

    private SvgItemBinding(@NonNull RelativeLayout rootView, @NonNull SVGImageView svgImage, @NonNull AppCompatImageView lockIcon) {
        this.rootView = rootView;
        this.svgImage = svgImage;
        this.lockIcon = lockIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SvgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SvgItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false so that the returned View is the cell root that bind casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.svg_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SvgItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.svgImage;
            SVGImageView svgImage = ViewBindings.findChildViewById(rootView, id);
            if (svgImage == null) {
                break missingId;
            }
            id = R.id.lockIcon;
            AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }
            return new SvgItemBinding((RelativeLayout) rootView, svgImage, lockIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
