/*
 * Wraps the splash layout so callers get its root RelativeLayout and the tvVersion text view as
 * typed fields. Both inflate overloads pass the new tree to bind. bind resolves the child once and
 * throws if it is absent. A tree inflated elsewhere can go straight to bind.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for activity_splash.xml. */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatTextView tvVersion;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets the parent supply layout params for the root.
        // Attaching is then done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvVersion;
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }
            return new ActivitySplashBinding((RelativeLayout) rootView, tvVersion);
        }
        // Reached only by break, when id still holds the lookup that returned null.
        // getResourceName turns that id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
