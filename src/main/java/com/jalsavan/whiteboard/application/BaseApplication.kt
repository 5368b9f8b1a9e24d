/*
 * Runs once at process start to set up shared services, then watches the whole app's lifecycle.
 * onCreate publishes the instance, initializes preferences, the project database, screen utilities
 * and mobile ads, and only then registers itself with ProcessLifecycleOwner. After that, each
 * ON_STOP marks BaseBillingActivity as having gone to the background, unless
 * IntentKeys.isEnabled() returns true.
 */
package com.jalsavan.whiteboard.application

import app.ads.IntentKeys
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.jalsavan.whiteboard.activities.BaseBillingActivity
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import com.common.module.storage.AppPreferences
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.common.module.utils.ScreenUtils
import java.util.Date
import java.util.Random

class BaseApplication : MultiDexApplication(), LifecycleEventObserver {

    companion object {
        /**
         * Set in onCreate, so reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApplication
        private fun onInitializationComplete(status: InitializationStatus) {

        }
    }

    /**
     * Returns epoch seconds modulo Int.MAX_VALUE, so 5000 ms gives 5, and calls within the same
     * second return the same value. The fallback range is 10 to 9008.
     */
    fun generateUniqueId(): Int {
        return try { (Date().time / 1000L % Int.MAX_VALUE).toInt() } catch (e: Exception) { e.printStackTrace(); Random().nextInt(9000 - 1) + 10 }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                if (IntentKeys.isEnabled() == false) {
                    BaseBillingActivity.setWentToBackground(true)
                }
            }
            else -> {}
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MultiDex.install(this)

        AppPreferences.init(this)

        WhiteBoardProjectDatabase.initialize(this)

        ScreenUtils.init(this)

        MobileAds.initialize(this) { status -> onInitializationComplete(status) }

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

}
