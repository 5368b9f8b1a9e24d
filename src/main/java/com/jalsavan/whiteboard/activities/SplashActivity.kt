package com.jalsavan.whiteboard.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.jalsavan.whiteboard.databinding.ActivitySplashBinding
import kotlin.system.exitProcess
import listeners.SlideChangeListener
import com.common.module.storage.AppPreferences
import app.resources.ResourceIdsSecondary
import app.ads.AdManager
import app.ads.PermissionUtils
import app.ads.copyLegacyVideos
import app.ads.isInstalledFromKnownStore
import app.ads.isNetworkAvailable
import app.ads.openAppSettings

/**
 * SplashActivity shows the app version while it waits for an interstitial ad or a countdown, asks for the
 * optional permissions and then routes the user to the main editor or the demo screen.
 *
 * ## Threading
 * Timer callbacks and ad callbacks arrive on the main thread.
 */
class SplashActivity : BaseBillingActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate),
    SlideChangeListener {

    /** Timer that ends the splash screen when no ad decides it earlier. */
    private var countDownTimer: CountDownTimer? = null

    /** Interstitial ad shown when leaving the splash screen. */
    private var interstitialAd: InterstitialAd? = null

    /** Guards against duplicate navigation transitions. */
    private var navigated: Boolean = false

    /** Countdown duration in milliseconds. */
    private var delayMillis: Int = 0

    /** Set once the splash screen leaves on purpose, so stopping it no longer ends the app. */
    private var splashDone: Boolean = false

    /** Set once the optional permissions have been requested. */
    private var permissionRequested: Boolean = false

    /**
     * Supplies this activity as the completion callback.
     */
    override fun getCompletionCallback(): SlideChangeListener = this

    /**
     * Finalises the splash flow, loading the main view hierarchy and initiating the timer.
     */
    override fun onComplete() {
        startSplash()
    }

    /**
     * Starts billing when ads are removed or a purchase is pending, stores the install source and starts
     * the splash flow when allowed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Billing starts when ads are removed, or when they are not but a purchase is still
        // pending; otherwise it is never started here.
        if (!AppPreferences.instance().preferences().getBoolean("REMOVE_ADS_KEY", false)) {
            if (AppPreferences.instance().preferences()
                    .getBoolean("IS_PURCHASE_PENDING", false)
            ) {
                initBillingClient()
            }
        } else {
            initBillingClient()
        }
        AppPreferences.instance().putBoolean("IS_FROM_PLAY_STORE", isInstalledFromKnownStore())
        if (isNetworkAvailable(this)) {
            // When online, ads are not allowed and ads are not removed, the splash is not started
            // here; only onComplete starts it in that case.
            if (!AdManager.getAdsAllowed() && !AppPreferences.instance().preferences()
                    .getBoolean("REMOVE_ADS_KEY", false)
            ) {
                return
            } else {
                startSplash()
            }
        } else {
            startSplash()
        }
    }

    /**
     * Prepares the screen, loads the interstitial ad and starts the countdown.
     */
    private fun startSplash() {
        BaseBillingActivity.setAdShowing(false)
        copyLegacyVideos(this)
        showVersion()
        loadInterstitialAd()
        // This must run before the timer is built, because delayMillis stays 0 until it is set.
        loadAdConfig()
        // onTick does nothing, so the interval has no effect; only onFinish matters.
        countDownTimer = object : CountDownTimer(delayMillis.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) = Unit
            override fun onFinish() {
                checkPermissionsAndProceed()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Terminates the activity and the process.
     */
    private fun exitApp() {
        @Suppress("DEPRECATION")
        run {
            moveTaskToBack(true)
        }
        finish()
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }

    /**
     * Cancels any active countdown to avoid navigation triggered after we have already moved on.
     */
    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Verifies permissions, launches the next screen and sets guardrail flags.
     */
    private fun checkPermissionsAndProceed() {
        // Once the permissions have been asked for, later timer or ad callbacks do nothing here.
        // The flow resumes from the permission or settings result handlers.
        if (permissionRequested) return

        val optional = optionalPermissions
        // With no optional permissions, the splash moves on without asking.
        if (optional.isEmpty()) {
            showAdAndOpenNext()
            return
        }

        if (PermissionUtils.isGranted(this, optional)) {
            showAdAndOpenNext()
        } else {
            permissionRequested = true
            // The pending request is cleared before a new one is made.
            PermissionUtils.clearPendingRequest()
            requestOptionalPermissions()
        }
    }

    /**
     * Preloads the interstitial ad used when leaving the splash screen.
     */
    private fun loadInterstitialAd() {
        if (AdManager.getAdsAllowed()) {
            InterstitialAd.load(
                this, "ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        this@SplashActivity.interstitialAd = interstitialAd
                        // The timer is stopped so the countdown cannot run this flow a second time
                        // after the ad has already moved it on.
                        cancelTimer()
                        checkPermissionsAndProceed()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                        cancelTimer()
                        // After a failed load the splash waits another 3000 ms before moving on.
                        // The timer is cancelled again inside in case one was started in between.
                        Handler(Looper.getMainLooper()).postDelayed({
                            cancelTimer()
                            checkPermissionsAndProceed()
                        }, 3000)
                    }
                }
            )
        }
    }

    /**
     * Launches the demo or main screen, shows the interstitial for store installs and finishes the splash.
     */
    private fun showAdAndOpenNext() {
        // Ad, timer and permission paths can all reach this; only the first one navigates.
        if (navigated) return
        navigated = true

        val connected = isNetworkAvailable(this)
        if (connected) {
            navigateToDifferentScreen(Intent(this, MainActivity::class.java))
        } else {
            val isStatusChanged =
                AppPreferences.instance().preferences().getBoolean("isStatusChanged", false)
            if (isStatusChanged) {
                startActivity(Intent(this, DemoActivity::class.java))
                finish()
            } else {
                navigateToDifferentScreen(Intent(this, MainActivity::class.java))
            }
        }

        // The interstitial is shown only for installs from a known store, after the next screen
        // has been started.
        val isFromPlayStore =
            AppPreferences.instance().preferences().getBoolean("IS_FROM_PLAY_STORE", false)
        if (isFromPlayStore) {
            interstitialAd?.show(this)
        }
        // This must be set before finish so that onStop does not end the process.
        splashDone = true
        finish()
    }

    /**
     * Resolves the countdown duration based on ad status, connectivity and install source.
     */
    private fun loadAdConfig() {
        val isAdsRemoved =
            AppPreferences.instance().preferences().getBoolean("REMOVE_ADS_KEY", false)
        // The 15000 ms wait applies only when ads are not removed, the device is online and the
        // install is from a known store. Every other case waits 3000 ms.
        delayMillis = if (isAdsRemoved) {
            3000
        } else {
            15000
        }
        if (!isNetworkAvailable(this)) {
            delayMillis = 3000
        }
        val isFromPlayStore =
            AppPreferences.instance().preferences().getBoolean("IS_FROM_PLAY_STORE", false)
        if (!isFromPlayStore) {
            delayMillis = 3000
        }
    }

    /**
     * Defers to the general navigation path once permissions are handled.
     */
    private fun continueAfterPermission() {
        showAdAndOpenNext()
    }

    /**
     * Displays the version number.
     */
    private fun showVersion() {
        binding.tvVersion?.text = getString(ResourceIdsSecondary.versionLabel) + "1.1.2"
    }

    /**
     * Shows a rationale dialog when permission is denied, guiding users toward the settings screen.
     */
    private fun showPermissionRationale(requestCode: Int, title: String, message: String) {
        PermissionUtils.clearPendingRequest()
        PermissionUtils.showRationale(
            this,
            title,
            message,
            { view ->
                if (PermissionUtils.shouldShowRationale(this, optionalPermissions)) {
                    PermissionUtils.requestPermissions(this, optionalPermissions, requestCode)
                } else {
                    openAppSettings(this, requestCode)
                    // Leaving for settings stops this activity, so splashDone keeps onStop from
                    // ending the app.
                    splashDone = true
                }
            },
            {
                // Dismissing the rationale moves on without the permissions.
                continueAfterPermission()
            }
        )
    }

    /**
     * Back press ends the whole app unless the splash flow has already moved on.
     */
    override fun shouldFinishOnBack(): Boolean = if (splashDone) true else { exitApp(); true }

    /**
     * Handles results from the settings activity so the flow can resume when the user grants access.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This request code marks a return from the app settings screen.
        if (requestCode == requestCodeDefault) {
            if (PermissionUtils.isGranted(this, optionalPermissions)) {
                continueAfterPermission()
            } else {
                showPermissionRationale(
                    requestCode,
                    getString(ResourceIdsSecondary.permissionTitle),
                    getString(ResourceIdsSecondary.permissionMessage)
                )
            }
        }
    }

    /**
     * Processes the result of an in-app permission request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCodeDefault) {
            val granted = ArrayList<String>()
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i])
            }
            // Every entry must be granted. An empty result (an interrupted request) moves on as
            // well, and any denial shows the rationale again.
            if (granted.size == grantResults.size) {
                continueAfterPermission()
            } else {
                showPermissionRationale(
                    requestCode,
                    getString(ResourceIdsSecondary.permissionTitle),
                    getString(ResourceIdsSecondary.permissionMessage)
                )
            }
        }
    }

    /**
     * Ends the app when the splash screen is left before the flow has moved on.
     */
    override fun onStop() {
        // exitApp runs before super.onStop, so leaving the splash early ends the whole process.
        if (!splashDone) exitApp()
        super.onStop()
    }
}
