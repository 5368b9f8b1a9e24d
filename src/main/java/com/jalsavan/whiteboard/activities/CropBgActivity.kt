/*
 * Lets the user crop an image to the canvas aspect ratio and returns the saved crop. The image URI
 * and the canvas size come from the launch intent. Saving writes the cropped bitmap through
 * saveBitmapAsJpeg using the slide path and sends the returned path back under imageUriKey with
 * RESULT_OK.
 */
package com.jalsavan.whiteboard.activities

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.databinding.ActivityCropBgBinding
import listeners.SlideChangeListener
import app.ads.IntentKeys
import app.ads.saveBitmapAsJpeg

class CropBgActivity : BaseBillingActivity<ActivityCropBgBinding>(ActivityCropBgBinding::inflate), SlideChangeListener,
    View.OnClickListener {

    override fun shouldFinishOnBack(): Boolean {

        return true
    }

    override fun getCompletionCallback(): SlideChangeListener = this

    override fun onComplete() {

    }

    private fun initialize() {
        loadImageFromIntent()
        setClickListeners()
    }


    private fun setClickListeners() {
        binding.backButton?.setOnClickListener(this)
        binding.saveButton?.setOnClickListener(this)
        binding.rotateButton?.setOnClickListener(this)
    }


    /**
     * Without an imageUriKey extra nothing is loaded and the view keeps its default ratio; missing
     * width or height extras fall back to the DEFAULT_ASPECT values.
     */
    private fun loadImageFromIntent() {
        if (intent.hasExtra(IntentKeys.imageUriKey())) {
            binding.cropImageView.setMultiTouchEnabled(false)
            binding.cropImageView.setImageUriAsync(
                intent.getStringExtra(IntentKeys.imageUriKey())?.let {
                    Uri.parse(
                        it
                    )
                })
            binding.cropImageView.setAspectRatio(
                intent.getIntExtra(IntentKeys.canvasWidthKey(), IntentKeys.DEFAULT_ASPECT_X),
                intent.getIntExtra(IntentKeys.canvasHeightKey(), IntentKeys.DEFAULT_ASPECT_Y)
            )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.ivSave -> {
                // Saving does nothing unless imagePathKey is present; if getCroppedImage returns
                // null, bgPath stays null and RESULT_OK is still sent with that null extra.
                intent.getStringExtra(IntentKeys.imagePathKey())?.let { slidePath ->
                    val bitmap = binding.cropImageView.getCroppedImage()
                    var bgPath: String? = null
                    bitmap?.let {
                        bgPath = saveBitmapAsJpeg(this, it, slidePath, "slideBgPath")
                    }
                    setResult(
                        RESULT_OK, intent.putExtra(
                            IntentKeys.imageUriKey(), bgPath
                        )
                    )
                    finish()
                }
            }

            R.id.ivRotate -> {
                // Each tap turns the image a further 90 degrees, so four taps bring it back to
                // where it started.
                binding.cropImageView.rotateImage(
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
