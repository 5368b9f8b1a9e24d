/*
 * Checks that the sticker options screen, started with a bare intent, opens either a document
 * picker or the clip-art screen and hands the chosen result back to its caller. Each test starts
 * the screen through start(), clicks one option, takes the intent the screen launched for a
 * result, and answers it with receiveResult. It then reads the screen's own result code and result
 * intent. setUp clears the shared preferences first so that no test sees values stored by an
 * earlier one.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickerOptionsActivityTest {

    @Before
    fun setUp() {
        TestHost.prepare(ApplicationProvider.getApplicationContext())
        // AppPreferences keeps the first test's preferences for the whole run.
        AppPreferences.get().preferences.edit().clear().commit()
    }

    /** Started as the editor's sticker button starts it (bare intent). */
    private fun start(): StickerOptionsActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), StickerOptionsActivity::class.java)
        // setup() runs create, start and resume, and visible() attaches the window so that
        // performClick reaches the option views.
        val activity = Robolectric.buildActivity(StickerOptionsActivity::class.java, intent).setup().visible().get()
        // Runs whatever the screen posted to the main looper while starting, so the views are
        // ready before the test clicks them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun galleryPickReturnsTheUriWhereTheEditorReadsIt() {
        val activity = start()
        activity.findViewById<View>(R.id.llGallery).performClick()
        // Takes the most recent intent started for a result. receiveResult must be given this same
        // intent to reach the screen's handler.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)

        val picked = Uri.parse("content://media/external/images/media/7")
        // Only the result's data URI is set, as a document picker would return it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The gallery result is checked only after the main looper has been drained.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The URI goes back to the caller as a string extra under IntentKeys.getUri(), not as the
        // intent's data.
        assertEquals(picked.toString(), shadowOf(activity).resultIntent.getStringExtra(IntentKeys.getUri()))
    }

    @Test
    fun clipArtChoiceIsForwardedToTheEditor() {
        val activity = start()
        activity.findViewById<View>(R.id.llClipArt).performClick()
        val clipArt = shadowOf(activity).nextStartedActivityForResult
        // The clip-art option starts ClipArtActivity by explicit component, so the component's
        // class name identifies it.
        assertEquals(ClipArtActivity::class.java.name, clipArt.intent.component!!.className)

        val json = """{"rawId":1,"width":512,"height":512,"isLocked":false,"resourceName":"char_02"}"""
        // The JSON is handed back under dataKey(), the key the clip-art screen answers with.
        shadowOf(activity).receiveResult(clipArt.intent, Activity.RESULT_OK, Intent().putExtra(IntentKeys.dataKey(), json))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // An exact string match shows the JSON is forwarded unchanged, under a different key
        // (getUriFrame).
        assertEquals(json, shadowOf(activity).resultIntent.getStringExtra(IntentKeys.getUriFrame()))
    }
}
