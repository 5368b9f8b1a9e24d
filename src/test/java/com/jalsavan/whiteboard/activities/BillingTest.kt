/*
 * Each test fills BillingClient.testPurchases with the purchases the billing client will report.
 * It then starts a screen whose start-up runs the billing and consent steps, and idles the main
 * looper so their callbacks run. Finally it checks REMOVE_ADS_KEY, IS_PURCHASE_PENDING, EEA_USER,
 * AdManager's switch and the visibility of the ad-related views.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ads.AdManager
import app.resources.IdResources
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.common.module.storage.AppPreferences
import com.jalsavan.whiteboard.TestHost
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** BaseBillingActivity's purchase of "ad_free" and consent, run by the screens at their start. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * Runs for each test instance: preferences and projects are reset and ads are switched off
     * before any screen starts.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>().also {
        TestHost.prepare(it)
        AdManager.setAdsAllowed(false)
    }
    /**
     * A getter, so each read goes through AppPreferences.get() at that moment.
     */
    private val prefs get() = AppPreferences.get().preferences

    @After
    fun clear() {
        // The purchase list and the ads switch are static, so one test's purchase would otherwise
        // reach the next test.
        BillingClient.testPurchases.clear()
        AdManager.setAdsAllowed(false)
    }

    /**
     * Billing and consent results are posted to the main looper; idle runs them before the
     * asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** An "ad_free" purchase in Play's raw state: 0 purchased, 4 pending. */
    private fun adFree(state: Int) =
        Purchase("""{"productId":"ad_free","purchaseToken":"t$state","purchaseState":$state}""", "")

    /**
     * The store flag is written before the activity is built, so the screen's start-up already
     * sees it.
     */
    private fun <T : Activity> start(screen: Class<T>, fromStore: Boolean): T {
        AppPreferences.get().put("IS_FROM_PLAY_STORE", fromStore)
        return Robolectric.buildActivity(screen).setup().get()
    }

    @Test
    fun consentAllowsAdsOnlyForStoreInstalls() {
        // Outside a store install consent is skipped: ads stay off and EEA_USER is never written.
        start(SettingActivity::class.java, fromStore = false); idle()
        assertFalse(AdManager.getAdsAllowed())
        assertFalse(prefs.contains("EEA_USER"))

        // A store install completes consent as a non-EEA user and turns ads on, while
        // REMOVE_ADS_KEY stays false because there is no purchase.
        start(SettingActivity::class.java, fromStore = true); idle()
        assertTrue(AdManager.getAdsAllowed())
        assertFalse(prefs.getBoolean("EEA_USER", true))
        assertFalse(prefs.getBoolean("REMOVE_ADS_KEY", false))
    }

    @Test
    fun settingsRemoveAdsRowBuysAdFree() {
        val settings = start(SettingActivity::class.java, fromStore = true); idle()
        val row = settings.binding.feedbackRow // the row that reads "Remove ads"
        // One purchase attempt: the row opens the buy dialog, tvBuy starts the purchase, and idle
        // delivers the result.
        fun buy() {
            row.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(com.module.R.id.tvBuy).performClick()
            idle()
        }
        buy() // the stand-in's user cancels: nothing is bought
        assertFalse(prefs.getBoolean("REMOVE_ADS_KEY", false))
        assertTrue(AdManager.getAdsAllowed())
        assertEquals(View.VISIBLE, row.visibility)

        // State 0, so this purchase counts as bought.
        val bought = adFree(0)
        BillingClient.testPurchases.add(bought)
        buy() // ITEM_ALREADY_OWNED: the purchase is fetched and acknowledged
        // An owned purchase is acknowledged, REMOVE_ADS_KEY is stored, ads are switched off, and
        // both the row and the ad container are hidden.
        assertTrue(bought.isAcknowledged)
        assertTrue(prefs.getBoolean("REMOVE_ADS_KEY", false))
        assertFalse(AdManager.getAdsAllowed())
        assertEquals(View.GONE, row.visibility)
        assertEquals(View.GONE, settings.binding.adLayout.adContainer.visibility)
    }

    @Test
    fun mainHidesRemoveAdsButtonForAnOwnedPurchase() {
        // With no purchase, the remove-ads button shows.
        val unpaid = start(MainActivity::class.java, fromStore = true); idle()
        assertEquals(View.VISIBLE, unpaid.binding.includedToolbar.removeAdsButton.visibility)

        AdManager.setAdsAllowed(false) // as at a new app start
        BillingClient.testPurchases.add(adFree(0))
        // The button is read before idle, so its GONE state below comes from the billing result on
        // this new screen.
        val button = start(MainActivity::class.java, fromStore = true).binding.includedToolbar.removeAdsButton
        idle()
        assertTrue(prefs.getBoolean("REMOVE_ADS_KEY", false))
        assertFalse(AdManager.getAdsAllowed())
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun pendingPurchaseShowsOkDialogUntilSplashFindsItPurchased() {
        // A pending flag left from an earlier session, with the purchase still in state 4.
        AppPreferences.get().put("IS_PURCHASE_PENDING", true)
        BillingClient.testPurchases.add(adFree(4))
        Robolectric.buildActivity(SplashActivity::class.java).setup(); idle()
        // The purchase is still pending, so splash leaves the flag set.
        assertTrue(prefs.getBoolean("IS_PURCHASE_PENDING", false))

        // Main shows an OK dialog while the flag is set, even outside a store install, and tvOk
        // dismisses it.
        start(MainActivity::class.java, fromStore = false); idle()
        val ok = ShadowDialog.getLatestDialog()
        assertTrue(ok.isShowing)
        ok.findViewById<View>(IdResources.tvOk).performClick()
        assertFalse(ok.isShowing)

        BillingClient.testPurchases.apply { clear(); add(adFree(0)) }
        // The purchase is now in state 0: splash clears the pending flag and records the purchase.
        Robolectric.buildActivity(SplashActivity::class.java).setup(); idle()
        assertFalse(prefs.getBoolean("IS_PURCHASE_PENDING", true))
        assertTrue(prefs.getBoolean("REMOVE_ADS_KEY", false))
    }
}
