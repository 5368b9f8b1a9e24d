/*
 * Checks that the manifest's application sets up preferences, the project database and screen
 * metrics at start, and flags billing data for refresh when the process stops. The stop is driven
 * by hand on the process lifecycle, and the private static needsRefresh flag is read back through
 * reflection, once with an ad showing and once without.
 */
package com.jalsavan.whiteboard.application

import androidx.test.core.app.ApplicationProvider
import app.ads.IntentKeys
import com.common.module.storage.AppPreferences
import com.common.module.utils.ScreenUtils
import com.jalsavan.whiteboard.activities.BaseBillingActivity
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    @After
    fun tearDown() = IntentKeys.setIsAdShowing(false)

    /**
     * getBoolean(null) works only because the field is static.
     */
    private fun needsRefresh() = BaseBillingActivity::class.java.getDeclaredField("needsRefresh")
        .apply { isAccessible = true }.getBoolean(null)

    /**
     * The app goes to the background: the process lifecycle reports ON_STOP. (Driven on the
     * registry itself: ProcessLifecycleOwner is one per JVM and follows only the first test's app.)
     */
    private fun leaveApp() = with(ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry) {
        // Going to STARTED first makes each ON_STOP a real transition; from CREATED it would
        // change nothing and notify no one, so a second call would be silent.
        handleLifecycleEvent(Lifecycle.Event.ON_START)
        handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @Test
    fun manifestApplicationSetsUpAppAndFlagsRefreshWhenProcessStopsWithoutAd() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        assertSame(app, BaseApplication.instance)
        AppPreferences.get().put("k", true)
        assertTrue(AppPreferences.get().preferences().getBoolean("k", false))
        assertEquals(0, WhiteBoardProjectDatabase.getInstance1().projectDao.checkIfProjectExist("x"))
        assertTrue(ScreenUtils.screenWidth() > 0)

        // Cleared first so the final true can come only from the stop without an ad.
        BaseBillingActivity.setNeedsRefresh(false)
        IntentKeys.setIsAdShowing(true)
        leaveApp()
        assertFalse(needsRefresh())
        IntentKeys.setIsAdShowing(false)
        leaveApp()
        assertTrue(needsRefresh())
    }
}
