/*
 * Stores a promotion through AdStorage and opens DemoActivity, which reads it back into its
 * header, title and subtitle. It then checks that the subtitle opens the store page and that the
 * action button moves on to MainActivity and closes the demo.
 */
package com.jalsavan.whiteboard.activities

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ads.AdStorage
import com.jalsavan.whiteboard.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DemoActivityTest {
    @Test
    fun showsStoredPromotionAndItsButtonOpensMain() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestHost.prepare(app)
        AdStorage.save(app, """{"changeStatus":{"title":"New app","description":"Draw##Faster",""" +
            """"playStoreUrl":"https://play.google.com/store/apps/details?id=x","appLogo":""}}""")
        val demo = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        with(demo.binding) {
            assertEquals("New app", headerText.text.toString())
            // The description "Draw##Faster" is split at "##": the text before it becomes the
            // title and the text after it the subtitle.
            assertEquals("Draw", titleText.text.toString())
            assertEquals("Faster", subtitleText.text.toString())
            subtitleText.performClick()
            // The subtitle's click starts a view intent whose data is the stored playStoreUrl,
            // unchanged.
            assertEquals("https://play.google.com/store/apps/details?id=x", shadowOf(demo).nextStartedActivity.dataString)
            actionButton.performClick()
        }
        // nextStartedActivity removes each intent it returns, so after the store intent was taken
        // above this is the one started by the action button.
        val next = shadowOf(demo).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.hasExtra("comeFromDemo"))
        assertTrue(demo.isFinishing)
    }
}
