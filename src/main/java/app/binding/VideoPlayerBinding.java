/*
 * Gives typed access to the views of the videoPlayer layout, including two nested bindings for
 * included sub-layouts. Both inflate methods end in bind, which looks up each required view in
 * turn. It throws, naming the first absent id, before any binding is created, and only a complete
 * set reaches the private constructor. Unlike ColorPickerSettingsBinding, there are no optional
 * lookups, so every view field of a built binding refers to a view that was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.IdResources;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalsavan.whiteboard.databinding.IncludeBannerBinding;

public final class VideoPlayerBinding implements ViewBinding {
    /**
     * Filled from the ivPlayPause id, while shareButton comes from ivPlayOverlay and moreButton
     * from ivShare. Follow the ids in bind when tracing which view a field holds.
     */
    public final AppCompatImageView backButton;
    public final RelativeLayout controlsContainer;
    public final AppCompatImageView moreButton;
    public final IncludedPanelBinding panelBinding;
    public final AppCompatSeekBar progressSeekBar;
    public final AppCompatImageView shareButton;
    public final RelativeLayout seekContainer;
    public final AppCompatTextView timeLabel;
    public final IncludeBannerBinding toolbarBinding;
    /**
     * Filled from the contentContainer id, the same id ColorPickerSettingsBinding uses for
     * panelNineteen.
     */
    public final RelativeLayout volumeContainer;
    public final VideoView videoView;
    private final RelativeLayout rootView;

    private VideoPlayerBinding(RelativeLayout rootView, AppCompatImageView backButton,
            AppCompatImageView shareButton, AppCompatImageView moreButton,
            IncludeBannerBinding toolbarBinding, RelativeLayout controlsContainer,
            RelativeLayout seekContainer, RelativeLayout volumeContainer,
            AppCompatSeekBar progressSeekBar, IncludedPanelBinding panelBinding,
            AppCompatTextView timeLabel, VideoView videoView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.moreButton = moreButton;
        this.toolbarBinding = toolbarBinding;
        this.controlsContainer = controlsContainer;
        this.seekContainer = seekContainer;
        this.volumeContainer = volumeContainer;
        this.progressSeekBar = progressSeekBar;
        this.panelBinding = panelBinding;
        this.timeLabel = timeLabel;
        this.videoView = videoView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static VideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout root for bind,
        // and a given parent only supplies layout parameters. If attachToParent is true with a
        // null parent, the call fails at addView, after inflation.
        View root = inflater.inflate(LayoutIds.videoPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses the same nested pattern as the other binding: id tracks the view being tried, so the
     * exception names the first absent one. The root is cast to RelativeLayout only after all
     * eleven lookups succeed.
     */
    public static VideoPlayerBinding bind(View rootView) {
        int id = IdResources.ivPlayPause;
        AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = IdResources.ivPlayOverlay;
            AppCompatImageView shareButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareButton != null) {
                id = IdResources.ivShare;
                AppCompatImageView moreButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (moreButton != null) {
                    id = IdResources.includedToolbar;
                    View toolbarView = ViewBindings.findChildViewById(rootView, id);
                    if (toolbarView != null) {
                        // The toolbar binding is built as soon as its view is found, so an
                        // exception from IncludeBannerBinding.bind ends this bind before the
                        // remaining views are checked.
                        IncludeBannerBinding toolbarBinding = IncludeBannerBinding.bind(toolbarView);
                        id = IdResources.controlsContainer;
                        RelativeLayout controlsContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (controlsContainer != null) {
                            id = IdResources.seekContainer;
                            RelativeLayout seekContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (seekContainer != null) {
                                id = IdResources.contentContainer;
                                RelativeLayout volumeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (volumeContainer != null) {
                                    id = IdResources.progressSeekBar;
                                    AppCompatSeekBar progressSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
                                    if (progressSeekBar != null) {
                                        id = IdResources.includedPanel;
                                        View panelView = ViewBindings.findChildViewById(rootView, id);
                                        if (panelView != null) {
                                            IncludedPanelBinding panelBinding = IncludedPanelBinding.bind(panelView);
                                            id = IdResources.timeLabel;
                                            AppCompatTextView timeLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (timeLabel != null) {
                                                id = IdResources.videoView;
                                                VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
                                                if (videoView != null) {
                                                    // A root that is not a RelativeLayout fails here
                                                    // with ClassCastException, after every lookup has
                                                    // passed.
                                                    return new VideoPlayerBinding((RelativeLayout) rootView, backButton, shareButton,
                                                            moreButton, toolbarBinding, controlsContainer, seekContainer,
                                                            volumeContainer, progressSeekBar, panelBinding, timeLabel, videoView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the message carries the resource name of
        // that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
