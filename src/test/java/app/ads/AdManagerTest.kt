/*
 * Drives AdManager's static gate against real views. Each case sets the two preference flags and
 * the ads-allowed switch, calls every ad entry point, and checks what lands in the containers or
 * waits on the main looper. A stored promotion is checked separately: with its status flag set,
 * the banner and native slots each show a single promo card, and clicking the card opens the
 * stored link. AdManager and AppPreferences are process-wide, so every test ends by switching ads
 * off and clearing the preferences.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.resources.IdResources
import com.common.module.storage.AppPreferences
import com.google.android.gms.ads.AdView
import com.jalsavan.whiteboard.TestHost
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * The initializer runs for each test instance, so TestHost.prepare resets the singletons
     * before every test method.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>().also { TestHost.prepare(it) }
    /**
     * A plain Activity taken through create, start and resume, used only to host the ad
     * containers.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val looper = shadowOf(Looper.getMainLooper())

    @After
    fun disallow() {
        // The switch is static and would otherwise carry into the next test.
        AdManager.setAdsAllowed(false)
        AppPreferences.get().sharedPreferences.edit().clear().commit()
    }

    @Test
    fun adsLoadOnlyFromStoreWithoutPurchaseWhenAllowed() {
        // Only the first case meets all three conditions. Each other case breaks exactly one of
        // them (not from the store, already removed, not allowed), so a wrong gate fails on that
        // row.
        for ((fromStore, removed, allowed) in listOf(
            Triple(true, false, true), Triple(false, false, true), Triple(true, true, true), Triple(true, false, false)
        )) {
            AppPreferences.get().put("IS_FROM_PLAY_STORE", fromStore)
            AppPreferences.get().put("REMOVE_ADS_KEY", removed)
            AdManager.setAdsAllowed(allowed)
            val loads = fromStore && !removed && allowed
            val banner = FrameLayout(activity)
            val medium = RelativeLayout(activity)
            val native = FrameLayout(activity)
            AdManager.showBanner(activity, banner)
            AdManager.showMediumBanner(activity, medium)
            AdManager.loadNativeAd(activity, native, false)
            // An AdView becomes the container's first child only when ads load; the native slot is
            // checked only by its visibility.
            assertEquals(loads, banner.getChildAt(0) is AdView)
            assertEquals(loads, medium.getChildAt(0) is AdView)
            // Gated off in a store install: the containers are hidden; otherwise left as they are.
            for (box in listOf(banner, medium, native)) assertEquals(fromStore && !loads, box.visibility == View.GONE)
            // Drains whatever the banner calls posted, so the next check sees only the
            // interstitial's task.
            looper.idle()
            AdManager.loadInterstitial(activity) // a load leaves its answer due on the main looper
            // A non-idle looper means a task is queued, which happens only on the loading path.
            assertEquals(loads, !looper.isIdle)
            looper.idle()
        }
    }

    @Test
    fun storedPromotionReplacesAdsAndOpensItsStoreLink() {
        val url = "https://play.google.com/store/apps/details?id=promo.app"
        // The description is split on "##": "a" goes to the heading and "b" to the description, as
        // asserted below.
        AdStorage.save(app, """{"isError":false,"changeStatus":{"title":"Promo","description":"a##b",
            "appLogo":"file:///android_asset/none.png","playStoreUrl":"$url"}}""")
        AppPreferences.get().put("isStatusChanged", true)
        AppPreferences.get().put("IS_FROM_PLAY_STORE", true)
        AdManager.setAdsAllowed(true)
        val banner = FrameLayout(activity)
        val native = FrameLayout(activity)
        repeat(2) { // again on resume: the card is replaced, not stacked
            AdManager.showBanner(activity, banner)
            AdManager.loadNativeAd(activity, native, true)
        }

        for (box in listOf(banner, native)) {
            assertEquals(1, box.childCount)
            val card = box.getChildAt(0)
            assertEquals(IdResources.promo_card, card.id)
            assertEquals("Promo", card.findViewById<TextView>(IdResources.txt_app_heading).text.toString())
            assertEquals("a", card.findViewById<TextView>(IdResources.txt_heading).text.toString())
            assertEquals("b", card.findViewById<TextView>(IdResources.txt_description).text.toString())
            // nextStartedActivity removes the recorded intent, so each container's click is
            // checked against its own launch.
            card.performClick()
            val open = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertEquals(url, open.dataString)
        }
    }
}
