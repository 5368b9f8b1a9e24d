/*
 * Opens the clip-art picker, waits for its category tabs, and taps rows on the characters page. An
 * unlocked row finishes the screen with its SvgModel as JSON. A locked row goes through a confirm
 * dialog and a rewarded ad. After an ad_free purchase, locked rows lose their lock icon and return
 * on a single tap.
 */
package com.jalsavan.whiteboard.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.AdManager
import app.ads.IntentKeys
import app.resources.IdResources
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.common.module.storage.AppPreferences
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.TestHost
import com.jalsavan.whiteboard.datalayers.model.SvgModel
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ClipArtActivityTest {

    @Before
    fun setUp() {
        TestHost.prepare(ApplicationProvider.getApplicationContext())
        // AppPreferences keeps the first test's preferences for the whole run.
        AppPreferences.get().preferences.edit().clear().commit()
    }

    /**
     * Purchases, the ads switch and preferences are all process-wide, so each is reset after the
     * test.
     */
    @After
    fun tearDown() {
        BillingClient.testPurchases.clear()
        AdManager.setAdsAllowed(false)
        AppPreferences.get().preferences.edit().clear().commit()
    }

    /** Started as StickerOptionsActivity starts it; waits for the categories' background load. */
    private fun start(): ClipArtActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ClipArtActivity::class.java)
        // visible() attaches the window, so the pager creates its pages and the grids lay out.
        val activity = Robolectric.buildActivity(ClipArtActivity::class.java, intent).setup().visible().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Polls at most 500 times, idling the main looper and then sleeping 10 ms, about five
        // seconds in all, until the background load has posted the tabs. Without this, the asserts
        // would run on an empty TabLayout.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tabs.tabCount > 0) break
            Thread.sleep(10)
        }
        // One more idle lets the pages attach after the tabs appear.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Row [index] of the characters page (tab 0): char_01 is locked, char_02 is not. */
    private fun row(activity: ClipArtActivity, index: Int): View {
        // single throws unless exactly one attached page has position 0.
        val page = activity.supportFragmentManager.fragments
            .filterIsInstance<SvgPickerFragment>().single { it.position == 0 }
        // Returns null, so !! throws, if the row has not been laid out yet.
        return page.requireView().findViewById<RecyclerView>(IdResources.svgRecyclerView)
            .findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * Asserts that the screen finished with RESULT_OK and decodes the SvgModel from the
     * IntentKeys.getUriFrame() extra.
     */
    private fun returned(activity: ClipArtActivity): SvgModel {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return Gson().fromJson(shadowOf(activity).resultIntent.getStringExtra(IntentKeys.getUriFrame()), SvgModel::class.java)
    }

    @Test
    fun twelveCategoriesAndAnUnlockedPickIsReturned() {
        val activity = start()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(12, tabs.tabCount)
        assertEquals(activity.getString(R.string.characters),
            tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvTabTitle).text.toString())
        assertEquals(activity.getString(R.string.shapes),
            tabs.getTabAt(11)!!.customView!!.findViewById<TextView>(R.id.tvTabTitle).text.toString())

        // Row 1 is char_02, which is unlocked, so one tap returns it without a dialog.
        row(activity, 1).performClick()
        val svg = returned(activity)
        assertEquals("char_02", svg.resourceName)
        assertFalse(svg.isLocked)
    }

    @Test
    fun lockedItemIsNotReturnedWhenTheRewardedAdFails() {
        AdManager.setAdsAllowed(true)
        // Preferences persist between the two rounds; only the store flag is rewritten.
        for (fromStore in listOf(true, false)) { // the load fails; outside the store none is made
            AppPreferences.get().put("IS_FROM_PLAY_STORE", fromStore)
            // Reset so the latest toast belongs to this round.
            ShadowToast.reset()
            val activity = start()
            val locked = row(activity, 0)
            // char_01 shows its lock icon before any purchase.
            assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.lockIcon).visibility)

            locked.performClick()
            // tvYes accepts watching an ad, and idle delivers the failed load.
            ShadowDialog.getLatestDialog().findViewById<View>(IdResources.tvYes).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // After the failure the screen stays open, the loading overlay is hidden and the
            // ad_load_failed toast is shown.
            assertFalse(activity.isFinishing)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.overlay).visibility)
            assertEquals(activity.getString(R.string.ad_load_failed), ShadowToast.getTextOfLatestToast())
            // Back still closes the screen after the failure.
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun afterThePurchaseLockedItemsShowNoLockAndAreReturned() {
        // A purchased, already acknowledged ad_free entry that the billing client reports when
        // queried.
        BillingClient.testPurchases.add(
            Purchase("""{"productId":"ad_free","purchaseState":0,"acknowledged":true,"purchaseToken":"t"}""", "")
        )
        // The app's billing check on opening a screen records the purchase; the grid reads it on bind.
        start().finish()
        assertTrue(AppPreferences.get().preferences.getBoolean("REMOVE_ADS_KEY", false))
        // A second screen, opened after REMOVE_ADS_KEY is set, binds its rows without locks.
        val activity = start()
        val locked = row(activity, 0)
        assertEquals(View.GONE, locked.findViewById<View>(R.id.lockIcon).visibility)

        // With the lock gone, the tap returns char_01 at once.
        locked.performClick()
        assertEquals("char_01", returned(activity).resourceName)
    }
}
