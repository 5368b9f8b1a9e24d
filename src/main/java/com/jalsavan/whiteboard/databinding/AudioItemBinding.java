/*
 * Binds one audio_item row, exposing a RelativeLayout root with a play/pause image, an audio name
 * text view and a remove image. inflate builds the row and hands it to bind. bind checks
 * ivPlayPauseMusic, tvAudioName and ivRemoveAudio in that order, so a missing later view is
 * reported only after the earlier ones are found.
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

/** Binding for audio_item.xml (an AudioAdapter row). */
public final class AudioItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Both image fields share the AppCompatImageView type, so the constructor relies on argument
     * position, not type, to keep ivPlayPauseMusic and ivRemoveAudio apart.
     */
    @NonNull
    public final AppCompatImageView ivPlayPauseMusic;
    @NonNull
    public final AppCompatTextView tvAudioName;
    @NonNull
    public final AppCompatImageView ivRemoveAudio;

    private AudioItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivPlayPauseMusic, @NonNull AppCompatTextView tvAudioName, @NonNull AppCompatImageView ivRemoveAudio) {
        this.rootView = rootView;
        this.ivPlayPauseMusic = ivPlayPauseMusic;
        this.tvAudioName = tvAudioName;
        this.ivRemoveAudio = ivRemoveAudio;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.audio_item, parent, false);
        // With attachToParent true the row is added to parent after inflation, so parent must be
        // non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivPlayPauseMusic;
            AppCompatImageView ivPlayPauseMusic = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPauseMusic == null) {
                break missingId;
            }
            id = R.id.tvAudioName;
            AppCompatTextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioName == null) {
                break missingId;
            }
            id = R.id.ivRemoveAudio;
            AppCompatImageView ivRemoveAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoveAudio == null) {
                break missingId;
            }
            return new AudioItemBinding((RelativeLayout) rootView, ivPlayPauseMusic, tvAudioName, ivRemoveAudio);
        }
        // id holds whichever of the three lookups broke out. The thrown NullPointerException
        // carries its resource name rather than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
