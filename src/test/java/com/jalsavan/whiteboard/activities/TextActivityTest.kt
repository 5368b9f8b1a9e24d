/*
 * Tests the text screen: new text typed into its dialog comes back with default styling, an
 * existing sticker keeps the style it arrived with until another font is picked, and blank text is
 * refused. FontMetricsPaint is installed for the whole class so that measured fonts have a nonzero
 * height. start() opens the screen and drains the main looper. type() fills the latest dialog's
 * text field and presses one of its buttons. done() presses ivDone, checks that the screen
 * finished with RESULT_OK and returns the result intent.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import app.resources.IdResources
import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPaint

/**
 * Robolectric's legacy graphics (the only mode on Linux Arm) measure every font as zero high, so
 * the preview bitmap would be zero high; this gives fonts the line metrics legacy gives for ints.
 */
@Implements(Paint::class)
class FontMetricsPaint : ShadowPaint() {
    companion object {
        @JvmStatic
        @Implementation
        fun nGetFontMetrics(paintPtr: Long, metrics: Paint.FontMetrics?, useLocale: Boolean): Float {
            // The metrics object may be null, and then only the return value matters. The fixed
            // values apply to every paint regardless of its text size.
            metrics?.apply { top = -32f; ascent = -28f; descent = 7f; bottom = 9f; leading = 0f }
            // The returned line spacing matches the metrics set above: descent − ascent + leading
            // = 7 − (−28) + 0 = 35.
            return 35f
        }
    }
}

/**
 * The Config below makes every test in this class use FontMetricsPaint in place of the plain Paint
 * shadow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FontMetricsPaint::class])
class TextActivityTest {

    @Before
    fun setUp() {
        TestHost.prepare(ApplicationProvider.getApplicationContext())
        // AppPreferences keeps the first test's preferences for the whole run.
        AppPreferences.get().preferences.edit().clear().commit()
    }

    /** The intent WhiteBoardActivity.openTextEditor sends for new text. */
    private fun newTextIntent() = Intent(ApplicationProvider.getApplicationContext(), TextActivity::class.java)
        .putExtra(IntentKeys.sizeExtra(), "500:300")
        .putExtra(IntentKeys.bgColorExtra(), Color.WHITE)
        .putExtra(IntentKeys.bgPathExtra(), "")

    private fun start(intent: Intent): TextActivity {
        val activity = Robolectric.buildActivity(TextActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun type(text: String, button: Int) {
        // For new text the screen opens its entry dialog on start. That dialog is the latest one,
        // and the text field and buttons are looked up inside it.
        val dialog = ShadowDialog.getLatestDialog()
        // The text is set directly on the field rather than typed with key events.
        dialog.findViewById<TextView>(IdResources.etText).text = text
        dialog.findViewById<TextView>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun done(activity: TextActivity): Intent {
        activity.findViewById<View>(R.id.ivDone).performClick()
        // Pressing done must finish the screen at once, with no dialog in between.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent
    }

    @Test
    fun newTextIsTypedAndReturnedWithDefaults() {
        val activity = start(newTextIntent())
        // tvDone confirms the dialog with the typed text.
        type("Hello", IdResources.tvDone)

        val data = done(activity)
        assertEquals("Hello", data.getStringExtra(IntentKeys.getDrawingText()))
        // 0 is the fallback when an extra is missing, so each assertion also shows that the extra
        // was set.
        assertEquals(Color.BLACK, data.getIntExtra(IntentKeys.getTextColor(), 0))
        assertEquals(150, data.getIntExtra(IntentKeys.keyTextSize(), 0))
        assertEquals(R.font.font_1, data.getIntExtra(IntentKeys.getFontFamily(), 0))
        // The fallback is true here, so the test passes only if the screen explicitly sent false
        // for a new text.
        assertFalse(data.getBooleanExtra(IntentKeys.getEditSticker(), true))
    }

    @Test
    fun editedTextKeepsItsStyleUntilAnotherFontIsPicked() {
        // The intent the editor's onEditTouched sends for an existing text sticker.
        val activity = start(
            newTextIntent()
                .putExtra(IntentKeys.keyText(), "Old")
                .putExtra(IntentKeys.keyTextColor(), Color.RED)
                .putExtra(IntentKeys.keyTextSize(), 80)
                .putExtra(IntentKeys.keyFontId(), R.font.font_5)
        )
        // When existing text arrives in the intent, no entry dialog is shown.
        assertEquals(null, ShadowDialog.getLatestDialog())
        activity.findViewById<View>(R.id.tvStyleTab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The font list is laid out because the screen is visible. The row at adapter position 2
        // is the one that yields font_3 below.
        activity.findViewById<RecyclerView>(R.id.rvFonts).findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        val data = done(activity)
        assertEquals("Old", data.getStringExtra(IntentKeys.getDrawingText()))
        assertEquals(Color.RED, data.getIntExtra(IntentKeys.getTextColor(), 0))
        // Colour and size come from the incoming extras (RED, 80), not the defaults used for new
        // text (BLACK, 150).
        assertEquals(80, data.getIntExtra(IntentKeys.keyTextSize(), 0))
        assertEquals(R.font.font_3, data.getIntExtra(IntentKeys.getFontFamily(), 0))
        // With false as the fallback, the edit flag must be present and true for an existing
        // sticker.
        assertTrue(data.getBooleanExtra(IntentKeys.getEditSticker(), false))
    }

    @Test
    fun emptyTextIsRefusedAndCancellingWithoutTextClosesTheScreen() {
        val activity = start(newTextIntent())
        // Whitespace-only text counts as empty: the dialog stays open, the field shows an error,
        // and the screen keeps running.
        type("   ", IdResources.tvDone)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<TextView>(IdResources.etText).error)
        assertFalse(activity.isFinishing)

        // Cancelling with nothing entered closes the whole screen with RESULT_CANCELED instead of
        // returning to an empty editor.
        type("", IdResources.tvCancel)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
