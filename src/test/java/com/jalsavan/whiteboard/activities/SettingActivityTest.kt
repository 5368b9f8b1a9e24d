/*
 * Opens SettingActivity and follows its rows. The licences row opens a bundled HTML page, the
 * privacy row opens a web page with the URL passed in the intent, and the share row opens a
 * chooser around a send intent. With no active network, the privacy row shows a dialog and starts
 * nothing.
 */
package com.jalsavan.whiteboard.activities

import android.content.*
import android.net.ConnectivityManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIdsSecondary
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    // MainActivity opens Settings with a plain intent. AppPreferences keeps its first instance, so
    // values outlive a test: no stored promotion is flagged for the banner.
    private fun openSettings(): SettingActivity {
        AppPreferences.get().put("isStatusChanged", false)
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    @Test
    fun rowsOpenLicencesAndPrivacyPolicyAndShareTheApp() {
        val settings = openSettings()

        settings.binding.licensesRow.performClick()
        val licences = shadowOf(settings).nextStartedActivity
        assertEquals(LicenseDetailActivity::class.java.name, licences.component!!.className)
        val licencePage = Robolectric.buildActivity(LicenseDetailActivity::class.java, licences).setup().get()
        // The licences page loads a bundled asset, so it needs no network.
        assertEquals(
            "file:///android_asset/license/open_source_licenses.html",
            shadowOf(licencePage.binding.webView).lastLoadedUrl
        )

        settings.binding.privacyRow.performClick()
        val privacy = shadowOf(settings).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, privacy.component!!.className)
        // The policy URL travels as the "url" extra, and the policy screen must load exactly that.
        val url = privacy.getStringExtra("url")!!
        val policyPage = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, privacy).setup().get()
        assertEquals(url, shadowOf(policyPage.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        settings.binding.shareRow.performClick()
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Only the start of the text is checked against shareMessage; anything appended after it
        // is not pinned.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(settings.getString(ResourceIdsSecondary.shareMessage)))
    }

    @Test
    fun privacyRowOfflineShowsADialogInsteadOfThePage() {
        val settings = openSettings()
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // A null active network makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        settings.binding.privacyRow.performClick()

        // Offline, no screen is started at all; the dialog takes its place.
        assertNull(shadowOf(settings).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
