package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.jalsavan.whiteboard.utils.sticker.PathUtil
import com.jalsavan.whiteboard.databinding.ActivityStickerOptionsBinding
import java.io.File
import listeners.SlideChangeListener
import app.resources.IdResources
import app.resources.ResourceIdsSecondary
import app.ads.AdManager
import app.ads.IntentKeys
import app.ads.PermissionUtils
import app.ads.tempDir

/**
 * StickerOptionsActivity presents sticker source options such as camera captures, gallery imports and
 * the built-in clip art. The selected asset is handed back to the calling screen through an intent extra.
 *
 * ### Lifecycle
 * - Enable click handling for navigation, gallery, camera, and clip art selections.
 * - Forward results to the previous activity while finishing the sticker options screen.
 *
 * ### Permissions
 * The camera path verifies storage access before launching the system camera application.
 */
class StickerOptionsActivity : BaseBillingActivity<ActivityStickerOptionsBinding>(
    ActivityStickerOptionsBinding::inflate
), View.OnClickListener, SlideChangeListener {

    /** URI returned from `MediaStore` when capturing a new photo with the camera intent. */
    private var outputUri: Uri? = null
    /** Request/Response code for the camera capture flow. */
    private val cameraRequestCode = 45
    /** Request/Response code for the internal clip art browser. */
    private val clipArtRequestCode = 58
    /** Absolute path to the most recently generated temp image captured from the camera. */
    private var photoPath = ""

    /**
     * Launcher for the system image picker; returns the picked URI to the caller.
     */
    private val documentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            BaseBillingActivity.setAdShowing(false)
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val fileUri = result.data?.data
                // openGallery replaces the activity's intent, so the URI string is added to the
                // picker intent, which is returned as the result data.
                setResult(Activity.RESULT_OK, intent.putExtra(IntentKeys.resultKey(), fileUri.toString()))
                finish()
            }
        }

    /** Returns immediately because the hub screen can unconditionally finalize the activity. */
    override fun shouldFinishOnBack(): Boolean = true
    /** Supplies this activity as the completion callback. */
    override fun getCompletionCallback(): SlideChangeListener = this

    /**
     * Lifecycle entry point initializing the views and click listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * Performs the base view setup, including ad loading and header titles.
     */
    private fun setupViews() {
        AdManager.loadNativeAd(this, binding.flNativeAd, true)
        binding.toolbar.tvTitle?.text = getString(ResourceIdsSecondary.stickerOptionsTitle)
        setClickListeners()
    }

    /**
     * Attaches the activity as click listener for all action buttons.
     */
    private fun setClickListeners() {
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.llGallery.setOnClickListener(this)
        binding.llCamera.setOnClickListener(this)
        binding.llClipArt.setOnClickListener(this)
    }

    /**
     * Launches the system camera into a new MediaStore entry, or asks for the storage permissions first.
     * Results are handled in [onActivityResult].
     */
    private fun openCamera() {
        // Without storage access the permissions are requested and the camera is not launched in
        // this call.
        if (PermissionUtils.isGranted(this, storagePermissions)) {
            val values = ContentValues(3)
            // This produces a path such as "<temp dir>/img<millis>.jpg". Only its file name
            // reaches MediaStore as DISPLAY_NAME.
            photoPath = tempDir + "/" + "img" + System.currentTimeMillis() + ".jpg"
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val file = File(photoPath)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            // The camera writes to this MediaStore entry through EXTRA_OUTPUT, not to photoPath.
            outputUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            // The grant flags let the camera app write to and read the output URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // If no camera app can be started, nothing happens and the screen stays open.
            try {
                startActivityForResult(intent, cameraRequestCode)
            } catch (_: Exception) {
                outputUri?.let { contentResolver.delete(it, null, null) }
            }
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, requestCodeSettings)
        }
    }

    /** Shows the document picker for images, falling back to the legacy pick action if that fails. */
    private fun openGallery() {
        try {
            // This assignment replaces the activity's own intent, which later result calls reuse.
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(getString(ResourceIdsSecondary.imageMimeType)))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            documentLauncher.launch(intent)
        } catch (_: Exception) {
            // If the document picker cannot be launched, the legacy pick action is used instead.
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            documentLauncher.launch(intent)
        }
    }

    /**
     * Returns the selected clip art or the captured photo to the caller.
     * Validates file existence to avoid notifying the caller of a broken capture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BaseBillingActivity.setAdShowing(false)
        if (requestCode == clipArtRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The clip art choice is passed back under the same data key it arrived with.
                setResult(Activity.RESULT_OK, intent.putExtra(IntentKeys.dataKey(), data.getStringExtra(IntentKeys.dataKey())))
                finish()
            }
        } else if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The temp path is checked first. Otherwise the MediaStore entry is resolved
                    // to a file path and returned under pathKey instead of resultKey.
                    if (File(photoPath).exists()) {
                        setResult(Activity.RESULT_OK, intent.putExtra(IntentKeys.resultKey(), photoPath))
                        finish()
                    } else {
                        photoPath = PathUtil.getPath(this, outputUri)!!
                        if (File(photoPath).exists()) {
                            setResult(Activity.RESULT_OK, intent.putExtra(IntentKeys.pathKey(), photoPath))
                            finish()
                        }

                    }
                } catch (_: Exception) {
                }
            } else outputUri?.let { contentResolver.delete(it, null, null) }
        }
    }

    /**
     * Handles clicks from the hub buttons, routing to the appropriate helper.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            IdResources.backButton -> onBackPressedDispatcher.onBackPressed()
            IdResources.galleryOption -> openGallery()
            IdResources.cameraOption -> openCamera()
            IdResources.clipArtOption -> startActivityForResult(
                Intent(this, ClipArtActivity::class.java),
                clipArtRequestCode
            )
            else -> Unit
        }
    }

    /** Refreshes the native ad once the completion callback fires. */
    override fun onComplete() {
        AdManager.loadNativeAd(this, binding.flNativeAd, true)
    }
}
