/*
 * Calls loadServerAds against a MockWebServer whose URL is written into AppPreferences before each
 * test, so the app's Retrofit client talks to it. A good answer must be stored through AdStorage
 * and must set isStatusChanged. Both an HTTP 500 and a refused connection must report false and
 * leave the flag as it was. The preferences object outlives each test, so setup and teardown both
 * reset the flag and the server URL.
 */
package com.jalsavan.whiteboard.activities

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads.AdStorage
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPreferences
import com.google.gson.Gson
import com.jalsavan.whiteboard.datalayers.retrofit.RetrofitProvider
import com.jalsavan.whiteboard.datalayers.serverad.OnAdLoaded
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.*

/** BaseBillingActivity.loadServerAds, which MainActivity calls on start, against a local ad server. */
@RunWith(RobolectricTestRunner::class)
class LoadServerAdsTest {

    private val server = MockWebServer()
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var screen: SettingActivity
    // A getter, so each read shows the stored value at that moment rather than the value when the
    // test object was built.
    private val statusChanged get() = AppPreferences.get().preferences.getBoolean("isStatusChanged", false)

    @Before
    fun pointTheAppAtTheServer() {
        server.start()
        AppPreferences.get().put(RetrofitProvider.AD_SERVER_URL_KEY, server.url("/").toString())
        // AppPreferences keeps its first instance, so values outlive a test: start from no flag.
        AppPreferences.get().put("isStatusChanged", false)
        // Opened first, as its banner shows a stored promotion when the flag is set.
        screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        server.shutdown()
        AppPreferences.get().put("isStatusChanged", false)
        AppPreferences.get().put(RetrofitProvider.AD_SERVER_URL_KEY, null)
    }

    /** Asks for the ads from the screen and waits for its OnAdLoaded answer. */
    private fun loadServerAds(): Boolean {
        // The latch is released by the single adLoad answer, whichever thread it arrives on.
        val done = CountDownLatch(1)
        var loaded = false
        screen.loadServerAds(object : OnAdLoaded {
            override fun adLoad(isLoaded: Boolean) { loaded = isLoaded; done.countDown() }
        })
        val deadline = System.currentTimeMillis() + 20000
        // The answer may be posted to the main looper, so the loop idles it every 10 ms while
        // waiting. After 20 seconds it stops, and the count check below fails the test instead of
        // hanging.
        while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A count of 0 proves adLoad was called; `loaded` alone could not tell a false answer from
        // no answer at all.
        assertEquals(0, done.count)
        return loaded
    }

    @Test
    fun serverAnswerIsStoredAndFlagsTheStatusChange() {
        server.enqueue(MockResponse().setBody(
            """{"isError":false,"data":[{"items":[{"appName":"Sketch","appLogo":"logo.png"}]}],"changeStatus":{"title":"Moved"}}"""
        ))

        assertTrue(loadServerAds())

        // The single request taken from the server shows the exact path and query the client
        // builds for the ads call.
        assertEquals("/app/getAds?appKey=YOUR_APP_KEY", server.takeRequest().path)
        assertTrue(statusChanged)
        val stored = Gson().fromJson(AdStorage.loadAdData(context), AdDataResponse::class.java)
        assertEquals("Sketch", stored.data!![0].items!![0].appName)
        assertEquals("Moved", stored.changeStatus!!.title)
    }

    @Test
    fun failedCallsLeaveTheFlagAsItWas() {
        // Starting from true means the flag stays true only if neither failed call writes to it.
        AppPreferences.get().put("isStatusChanged", true)
        server.enqueue(MockResponse().setResponseCode(500))
        assertFalse(loadServerAds())
        assertTrue(statusChanged)

        // Nothing listens on port 1, so the call itself fails.
        AppPreferences.get().put(RetrofitProvider.AD_SERVER_URL_KEY, "http://127.0.0.1:1/")
        // This second failure is a refused connection rather than an HTTP error; it must also
        // return false and keep the flag.
        assertFalse(loadServerAds())
        assertTrue(statusChanged)
    }
}
