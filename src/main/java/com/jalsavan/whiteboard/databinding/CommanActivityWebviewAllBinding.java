/*
 * Binds the comman_activity_webview_all layout: a RelativeLayout root holding a back image, a
 * title text view and a WebView. Both inflate overloads end in bind. bind resolves the three views
 * in that order and returns the binding or throws naming the first missing id.
 */
package com.jalsavan.whiteboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.R;

/** Binding for comman_activity_webview_all.xml (a titled WebView page: licences, privacy policy). */
public final class CommanActivityWebviewAllBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The field name differs from its id: backButton is looked up as R.id.ivBack. Renaming the
     * layout id must therefore follow that id, not this name.
     */
    @NonNull
    public final AppCompatImageView backButton;
    /**
     * Looked up as R.id.tvToolbarTitle; titleView is only the Java-side name.
     */
    @NonNull
    public final AppCompatTextView titleView;
    /**
     * The WebView is only located here; no settings, clients or content are applied to it in this
     * class.
     */
    @NonNull
    public final WebView webView;

    private CommanActivityWebviewAllBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView titleView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommanActivityWebviewAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommanActivityWebviewAllBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comman_activity_webview_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommanActivityWebviewAllBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.tvToolbarTitle;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            return new CommanActivityWebviewAllBinding((RelativeLayout) rootView, backButton, titleView, webView);
        }
        // The message uses the resource name of the layout id, so a missing back image is reported
        // as ivBack, not backButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
