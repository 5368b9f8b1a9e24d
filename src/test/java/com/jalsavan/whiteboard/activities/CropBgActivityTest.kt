/*
 * Runs the background-crop screen end to end under Robolectric. It writes a 320x240 red PNG to the
 * cache, then starts CropBgActivity with the extras the editor sends for a 1920x1080 canvas. It
 * checks that the crop frame is locked to that canvas ratio, then saves and checks the path that
 * comes back. The picked file and the slide folder both live in the app's private storage, so no
 * storage permission is involved.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import com.canhub.cropper.CropImageView
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CropBgActivityTest {

    @Test
    fun opensAtTheCanvasAspectAndSavesTheCropForTheSlide() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        TestHost.prepare(app)
        val picked = File(app.cacheDir, "picked.png").apply {
            // A solid-colour bitmap is enough, because the test only checks that a non-empty file
            // comes back, not its pixels.
            outputStream().use { Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The project's folder exists once the editor has saved the project.
        val slideDir = File(app.filesDir, "project/0").path.also { File(app.filesDir, "project").mkdirs() }
        // The intent WhiteBoardActivity.onImagePickResult sends for a 1920x1080 project.
        val intent = Intent(app, CropBgActivity::class.java)
            .putExtra(IntentKeys.imageUriKey(), Uri.fromFile(picked).toString())
            .putExtra(IntentKeys.imagePathKey(), slideDir)
            .putExtra(IntentKeys.canvasWidthKey(), 1920)
            .putExtra(IntentKeys.canvasHeightKey(), 1080)
        val activity = Robolectric.buildActivity(CropBgActivity::class.java, intent).setup().visible().get()
        val crop = activity.findViewById<CropImageView>(R.id.cropImageView)
        // aspectRatio holds the width and height extras as given, 1920 and 1080, not reduced to 16
        // and 9.
        assertEquals(1920, crop.aspectRatio.first)
        assertEquals(1080, crop.aspectRatio.second)
        // The cropper's own loader (setImageUriAsync) asks EGL for the GPU texture size, which
        // Robolectric lacks, so the picked file is decoded here and handed to the view instead.
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the work queued during setup run, so this directly set bitmap is the
        // image in the view when save is clicked.
        crop.setImageBitmap(BitmapFactory.decodeFile(picked.path))

        // One click on save crops, writes the file and finishes with RESULT_OK. The assertions
        // below read the result that Robolectric recorded on the activity's shadow.
        activity.findViewById<View>(R.id.ivSave).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = shadowOf(activity).resultIntent.getStringExtra(IntentKeys.getCCropImagePath())!!
        // The file must land under the slide folder path from the intent, inside files/project/0,
        // next to the slide it belongs to.
        assertTrue(saved.startsWith(slideDir))
        assertTrue(File(saved).length() > 0)
    }
}
