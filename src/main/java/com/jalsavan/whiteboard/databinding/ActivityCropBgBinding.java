/*
 * Binds the activity_crop_bg layout's back, rotate and save icons plus a CropImageView. inflate
 * inflates the layout without attaching, optionally adds it to the parent, and hands the root to
 * bind. bind looks up the four views in order and either returns a complete binding or throws
 * naming the first absent id. Field names differ from the ids they are bound by, so layout changes
 * must keep ivBack, ivRotate and ivSave, not the field names.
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
import com.canhub.cropper.CropImageView;
import com.jalsavan.whiteboard.R;

/** Binding for activity_crop_bg.xml (CropBgActivity). */
public final class ActivityCropBgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView rotateButton;
    @NonNull
    public final AppCompatImageView saveButton;
    @NonNull
    public final CropImageView cropImageView;

    private ActivityCropBgBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView rotateButton, @NonNull AppCompatImageView saveButton, @NonNull CropImageView cropImageView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.rotateButton = rotateButton;
        this.saveButton = saveButton;
        this.cropImageView = cropImageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropBgBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the caller places the returned root itself, for
        // example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropBgBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_crop_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropBgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // backButton is resolved from R.id.ivBack; likewise rotateButton comes from ivRotate
            // and saveButton from ivSave below.
            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.ivRotate;
            AppCompatImageView rotateButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateButton == null) {
                break missingId;
            }
            id = R.id.ivSave;
            AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.cropImageView;
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }
            return new ActivityCropBgBinding((RelativeLayout) rootView, backButton, rotateButton, saveButton, cropImageView);
        }
        // Reached only through a break, with id set to the lookup that returned null, e.g.
        // package:id/cropImageView when the crop view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
