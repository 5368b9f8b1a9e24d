package com.jalsavan.whiteboard.activities

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.jalsavan.whiteboard.R
import app.binding.ActivityCropBgBinding
import listeners.SlideChangeListener
import utils.DEFAULT_ASPECT_X
import utils.DEFAULT_ASPECT_Y
import utils.aspectXKey
import utils.aspectYKey
import utils.imageUriKey
import utils.saveBitmapAsJpeg
import utils.slideBgPathKey

/**
 * Crops the image given under imageUriKey. Save writes a JPEG for slideBgPathKey and returns its
 * path under imageUriKey.
 */
class CropBgActivity : BaseBillingActivity<ActivityCropBgBinding>(ActivityCropBgBinding::inflate), SlideChangeListener,
    View.OnClickListener {

    override fun shouldFinishOnBack(): Boolean {

        return true
    }

    override val completionCallback: SlideChangeListener
        get() = this

    override fun onComplete() {

    }

    private fun initialize() {
        loadImageFromIntent()
        setClickListeners()
    }


    private fun setClickListeners() {
        // onClick matches these by the ids ivBack, ivSave and ivRotate.
        binding.backButton?.setOnClickListener(this)
        binding.saveButton?.setOnClickListener(this)
        binding.rotateButton?.setOnClickListener(this)
    }


    private fun loadImageFromIntent() {
        // Without imageUriKey, no image is loaded.
        if (intent.hasExtra(imageUriKey)) {
            binding.cropImageView.setMultiTouchEnabled(false)
            binding.cropImageView.setImageUriAsync(
                intent.getStringExtra(imageUriKey)?.let {
                    Uri.parse(
                        it
                    )
                })
            // The aspect values come from the intent, falling back to DEFAULT_ASPECT_X and
            // DEFAULT_ASPECT_Y.
            binding.cropImageView.m(
                intent.getIntExtra(aspectXKey, DEFAULT_ASPECT_X),
                intent.getIntExtra(aspectYKey, DEFAULT_ASPECT_Y)
            )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                onBackPressedDispatcher.k()
            }

            R.id.ivSave -> {
                // Save does nothing when slideBgPathKey is missing.
                intent.getStringExtra(slideBgPathKey)?.let { slidePath ->
                    val bitmap = binding.cropImageView.getCroppedImage()
                    // Stays null if no cropped bitmap comes back, and RESULT_OK is still sent with
                    // a null path.
                    var bgPath: String? = null
                    bitmap?.let {
                        bgPath = saveBitmapAsJpeg(this, it, slidePath, "slideBgPath")
                    }
                    setResult(
                        RESULT_OK, intent.putExtra(
                            imageUriKey, bgPath
                        )
                    )
                    finish()
                }
            }

            R.id.ivRotate -> {
                binding.cropImageView.l(
                    90
                )
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initialize()
    }
}
