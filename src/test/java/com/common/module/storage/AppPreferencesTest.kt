/*
 * Writes a boolean through each of the three accessor forms and reads it back through the other
 * forms' preference handles. Reads use both the literal key and the AppPref constant, so any
 * mismatch between two forms or between a constant and its string fails here.
 */
package com.common.module.storage

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    @Test
    fun everyCallerFormReachesTheSameKeys() {
        // Binds the store to the test Application before any accessor is used.
        AppPreferences.init(ApplicationProvider.getApplicationContext())

        AppPreferences.get().put("REMOVE_ADS_KEY", true)
        assertTrue(AppPreferences.getInstance().sharedPreferences.getBoolean(AppPref.REMOVE_ADS_KEY, false))
        assertTrue(AppPreferences.instance().preferences().getBoolean("REMOVE_ADS_KEY", false))

        AppPreferences.instance().putBoolean("IS_FROM_PLAY_STORE", true)
        assertEquals(true, AppPreferences.getInstance().getValue(AppPref.IS_FROM_PLAY_STORE, false))

        AppPreferences.getInstance().putValue("isStatusChanged", true)
        assertTrue(AppPreferences.get().preferences.getBoolean(AppPref.IS_STATUS_CHANGED, false))
        assertTrue(AppPreferences.instance().sharedPreferences().getBoolean("isStatusChanged", false))
        // The store is a singleton that outlives this test, so its keys are cleared.
        AppPreferences.get().preferences.edit().clear().commit()
    }
}
