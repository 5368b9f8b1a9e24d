/*
 * Binds the activity_music layout, made of a toolbar block and a music list. inflate inflates the
 * layout and passes the root to bind. bind first wraps the toolbar view in the nested Toolbar
 * binding, which checks its back icon and title, and then finds the list. It throws
 * NullPointerException with the resource name of the first id not found. The list is typed as
 * CustomRecyclerView, the class whose checkEmptyState MyAdapterDataObserver calls on adapter
 * changes.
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
import com.common.module.view.CustomRecyclerView;
import com.jalsavan.whiteboard.R;

/** Binding for activity_music.xml (MusicActivity). */
public final class ActivityMusicBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Refers to the nested Toolbar binding declared below, not a toolbar widget; toolbar.ivBack
     * and toolbar.tvToolbarTitle give its views.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CustomRecyclerView rvMusicList;

    private ActivityMusicBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull CustomRecyclerView rvMusicList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rvMusicList = rvMusicList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a true attachToParent instead adds the root with addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar's own children are checked here, before rvMusicList, so a missing ivBack
            // throws from Toolbar.bind even if the list is also missing.
            Toolbar binding_toolbar = Toolbar.bind(toolbar);
            id = R.id.rvMusicList;
            CustomRecyclerView rvMusicList = ViewBindings.findChildViewById(rootView, id);
            if (rvMusicList == null) {
                break missingId;
            }
            return new ActivityMusicBinding((RelativeLayout) rootView, binding_toolbar, rvMusicList);
        }
        // Reached only through a break; id then holds either R.id.toolbar or R.id.rvMusicList,
        // whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The toolbar block (id toolbar) of activity_music.xml. */
    public static final class Toolbar implements ViewBinding {
        @NonNull
        private final RelativeLayout rootView;
        @NonNull
        public final AppCompatImageView ivBack;
        @NonNull
        public final AppCompatTextView tvToolbarTitle;

        private Toolbar(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tvToolbarTitle) {
            this.rootView = rootView;
            this.ivBack = ivBack;
            this.tvToolbarTitle = tvToolbarTitle;
        }

        @Override
        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        /**
         * Looks only under the toolbar view passed in; the outer bind supplies the view found by
         * R.id.toolbar.
         */
        @NonNull
        public static Toolbar bind(@NonNull View rootView) {
            int id;
            missingId: {
                id = R.id.ivBack;
                AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                if (ivBack == null) {
                    break missingId;
                }
                id = R.id.tvToolbarTitle;
                AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvToolbarTitle == null) {
                    break missingId;
                }
                return new Toolbar((RelativeLayout) rootView, ivBack, tvToolbarTitle);
            }
            // Missing ids inside the toolbar are reported by their own names, e.g.
            // package:id/tvToolbarTitle, not as a missing toolbar.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
