/*
 * Home screen that sets up the start menu and sends the user to the app's other screens. onCreate
 * calls initUi, which wires the toolbar and home buttons to one onClick handler and paints the
 * title with a gradient. It then runs a one-time rewrite of the stored slide JSON, asks for
 * notification permission, schedules a periodic notification job, requests server ads and checks
 * for a pending purchase. Actions that need storage check storagePermissions first; if they are
 * missing, a request code is sent so onRequestPermissionsResult can resume the same action.
 * onResume and the ad callbacks show or hide the banner and the remove-ads button based on
 * preferences.
 */
package com.jalsavan.whiteboard.activities

import listeners.SlideChangeListener as AdCompleteListener
import listeners.ProjectCreateListener
import helpers.ViewHelper
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.ads.AdManager
import app.ads.DialogHelper
import app.ads.IntentKeys
import app.ads.PermissionUtils
import app.ads.copyLegacyVideos
import app.ads.createAppDirectories
import app.ads.isNetworkAvailable
import app.ads.rateApp
import app.ads.requestPermissionsWithRationale
import app.names.ResourceNameMap
import app.resources.AdDefaults
import app.resources.IdResources
import app.resources.ResourceIdsSecondary as StringResources
import com.google.gson.Gson
import com.jalsavan.whiteboard.databinding.ActivityMainBinding
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDao
import com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.SlideDataModel
import com.jalsavan.whiteboard.datalayers.roomdb.WhiteBoardProjectDatabase
import com.jalsavan.whiteboard.datalayers.serverad.OnAdLoaded
import com.jalsavan.whiteboard.notification.workmanager.NotificationWorkManager
import com.module.activities.ExitActivity
import java.util.concurrent.TimeUnit
import com.common.module.storage.AppPreferences

class MainActivity :
    BaseBillingActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
    AdCompleteListener,
    OnAdLoaded,
    View.OnClickListener {

    /**
     * Set only from whether the "comeFromDemo" extra is present, not its value; adLoad reads it to
     * avoid sending the user back to DemoActivity.
     */
    private var fromDemo = false

    /**
     * Nullable until initUi assigns it; createProject uses a safe call, so if it were null the
     * insert would be skipped but WhiteBoardActivity would still open.
     */
    private var projectDao: ProjectDao? = null

    /**
     * Requested only on SDK 33 and above, where this permission is granted at runtime.
     */
    private val PERMISSIONS3 = arrayOf<String>("android.permission.POST_NOTIFICATIONS")

    /**
     * Runs everything synchronously inside onCreate: fromDemo and projectDao are set first, and
     * the slide migration finishes before the ad request and purchase check start.
     */
    private fun initUi() {
        fromDemo = intent.hasExtra("comeFromDemo")
        projectDao = WhiteBoardProjectDatabase.getInstance1().projectDao
        bindClickListeners()
        applyTitleGradient()
        migrateSlideAssets()
        requestNotificationPermission()
        scheduleNotificationWork()
        initAdFlow()
        checkPurchasePending()
    }

    private fun initAdFlow() {
        requestServerAds()
    }

    /**
     * Builds a new ResourceNameMap on every call, so the migration creates one per stored element.
     */
    private fun resolveRawName(rawId: Int): String? {
        return ResourceNameMap().nameOf(rawId)
    }

    /**
     * Uses the long form of navigateToDifferentScreen with the default enter and exit animations
     * from AdDefaults.
     */
    private fun openSettings() {
        navigateToDifferentScreen(
            Intent(this, SettingActivity::class.java),
            null,
            "",
            false,
            false,
            false,
            AdDefaults.enterAnim,
            AdDefaults.exitAnim
        )
    }

    /**
     * All six views are nullable in the binding, so any missing button is skipped without error;
     * every click goes to onClick, which dispatches by view id.
     */
    private fun bindClickListeners() {
        binding.includedToolbar.helpButton?. setOnClickListener(this)
        binding.includedToolbar.settingsButton?. setOnClickListener(this)
        binding.includedToolbar.removeAdsButton?. setOnClickListener(this)
        binding.myWorkButton?. setOnClickListener(this)
        binding.projectsButton?. setOnClickListener(this)
        binding.createButton?. setOnClickListener(this)
    }

    /**
     * Checks the network rather than a permission: when online it hands ViewHelper a callback that
     * queries the ad-free product, otherwise it shows the no-internet dialog.
     */
    private fun checkStoragePermission() {
        if (isNetworkAvailable(this)) {
            ViewHelper.setStorageAction(this) { queryAdFreeProduct() }
        } else {
            DialogHelper.showNoInternetDialog(this@MainActivity)
        }
    }

    private fun openHelp() {
        ViewHelper.setHelpAction(this@MainActivity) { rateApp(this@MainActivity) }
    }

    /**
     * The dialog supplies a name and a canvas size; e.g. "Lesson", 1920, 1080 is stored with
     * slideList holding a JSON array of exactly one default SlideDataModel, and the editor then
     * opens by that name.
     */
    private fun createProject() {
        DialogHelper.showCreateProjectDialog(this@MainActivity, this@MainActivity, object : ProjectCreateListener {
            override fun onCreate(projectName: String, width: Int, height: Int) {
                val slideList = ArrayList<SlideDataModel>()
                slideList.add(SlideDataModel())

                val slideJson = Gson().toJson(slideList)
                val projectData = ProjectDataModel(
                    projectName = projectName,
                    canvasWidth = width,
                    canvasHeight = height,
                    slideList = slideJson
                )
                projectDao?.insertProjectData(projectData)

                startActivity(
                    Intent(this@MainActivity, WhiteBoardActivity::class.java)
                        .putExtra(IntentKeys.PROJECT_NAME_KEY, projectName)
                )
            }
        })
    }

    private fun requestServerAds() {
        loadServerAds(this@MainActivity)
    }

    private fun requestNotificationPermission() {
        // Request code 1234 matches neither branch in onRequestPermissionsResult, so its result
        // only triggers copyLegacyVideos.
        if (Build.VERSION.SDK_INT >= 33 && !PermissionUtils.hasPermissions(this, PERMISSIONS3)) {
            PermissionUtils.requestPermissions(this, PERMISSIONS3, 1234)
        }
    }

    /**
     * The gradient runs diagonally from the origin to (measured title width, text size), for
     * example (300, 48) for a 300px title at 48px. With null positions the three colours are
     * spaced evenly, and CLAMP extends the end colours past the edges.
     */
    private fun applyTitleGradient() {
        val paint = binding.titleText.paint
        val width = paint.measureText(getString(StringResources.title))
        val shader = LinearGradient(
            0f,
            0f,
            width,
            binding.titleText.textSize,
            intArrayOf(
                Color.parseColor("#0160D4"),
                Color.parseColor("#FF6E00"),
                Color.parseColor("#3AC300")
            ),
            null,
            Shader.TileMode.CLAMP
        )
        binding.titleText.paint.setShader(shader)
        // Makes the toolbar buttons visible; onResume runs after onCreate and may hide the
        // remove-ads button again.
        binding.includedToolbar.removeAdsButton?. setVisibility(View.VISIBLE)
        binding.includedToolbar.settingsButton?. setVisibility(View.VISIBLE)
        binding.includedToolbar.helpButton?. setVisibility(View.VISIBLE)
    }

    /**
     * The preference defaults to false, so the dialog appears only once the flag has been stored
     * as true.
     */
    private fun checkPurchasePending() {
        if (AppPreferences.getInstance().preferences.getBoolean("IS_PURCHASE_PENDING", false)) {
            DialogHelper.showOkDialog(this)
        }
    }

    // One-time migration: stored elements switch from raw resource ids to resource names.
    private fun migrateSlideAssets() {
        // The flag defaults to true, so a missing key means the migration runs.
        if (!AppPreferences.getInstance().preferences.getBoolean("IS_CHANGE_JSON_BY_NEW_ASSETS_IN_ABOVE_VERSION_CODE_5", true)) {
            return
        }

        // The flag is cleared before any project is processed, so a failure partway through does
        // not make the migration run again on the next launch.
        AppPreferences.getInstance().putValue("IS_CHANGE_JSON_BY_NEW_ASSETS_IN_ABOVE_VERSION_CODE_5", false)
        val projects = WhiteBoardProjectDatabase.getInstance1().projectDao.getListOfProjects()

        projects.forEach { project ->
            val updatedSlides = ArrayList<SlideDataModel>()

            // addAll copies references, so updatedSlides holds the same slide objects that are
            // parsed here; writes through it change those objects directly.
            val slides = Gson().fromJson(project.slideList, Array<SlideDataModel>::class.java)
            updatedSlides.addAll(slides)

            slides.forEachIndexed { slideIndex, slide ->
                slide.lstElement.forEachIndexed { elementIndex, element ->
                    updatedSlides[slideIndex]?.lstElement?.get(elementIndex)?.rawName = resolveRawName(element.rawId)
                    updatedSlides[slideIndex]?.lstElement?.get(elementIndex)?.rawId = -1
                }
            }

            // Writes the rewritten slide JSON back under the project's name.
            WhiteBoardProjectDatabase.getInstance1().projectDao.updateProjectSlide(
                project.projectName,
                Gson().toJson(updatedSlides)
            )
        }
    }

    private fun scheduleNotificationWork() {
        // Repeats every 6 hours. The unique name is the worker class name, and KEEP leaves an
        // existing schedule in place, so calling this on each launch does not reset the timer.
        val workRequest = PeriodicWorkRequest.Builder(NotificationWorkManager::class.java, 6, TimeUnit.HOURS)
            .addTag(NotificationWorkManager::class.java.name)
            .build()

        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
            NotificationWorkManager::class.java.name,
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }

    /**
     * Supplies this activity as the AdCompleteListener whose onComplete is defined below.
     */
    override fun getCompletionCallback(): AdCompleteListener = this

    /**
     * Back opens ExitActivity and returns false.
     */
    override fun shouldFinishOnBack(): Boolean {
        navigateToDifferentScreen(Intent(this, ExitActivity::class.java))
        return false
    }

    /**
     * isLoaded is ignored: when the app was not opened from the demo and isStatusChanged is true,
     * the user is sent to DemoActivity and this screen finishes.
     */
    override fun adLoad(isLoaded: Boolean) {
        if (!fromDemo && AppPreferences.getInstance().preferences.getBoolean(
                "isStatusChanged",
                false
            ) &&
            AppPreferences.getInstance().preferences.getBoolean("isStatusChanged", false)
        ) {
            startActivity(Intent(this, DemoActivity::class.java))
            finish()
        }
    }

    /**
     * A null view or an unmatched id falls through every branch and does nothing.
     */
    override fun onClick(v: View?) {
        val i = v?.id

        if (i == IdResources.storage) {
            checkStoragePermission()
        } else if (i == IdResources.help) {
            openHelp()
        } else if (i == IdResources.settings) {
            openSettings()
        } else if (i == IdResources.createProject) {
            // Without storage access, the request carries createProjectRequestCode so the
            // permission result can resume project creation.
            if (PermissionUtils.hasPermissions(this@MainActivity, storagePermissions)) {
                createProject()
            } else {
                ActivityCompat.requestPermissions(this, storagePermissions, createProjectRequestCode)
            }
        } else if (i == IdResources.projects) {
            navigateToDifferentScreen(Intent(this, ProjectActivity::class.java))
        } else if (i == IdResources.myWork) {
            if (PermissionUtils.hasPermissions(this@MainActivity, storagePermissions)) {
                navigateToDifferentScreen(Intent(this, MyWorkActivity::class.java))
            } else {
                ActivityCompat.requestPermissions(this, storagePermissions, myWorkRequestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUi()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Runs for every request code and every result, including denials and the notification
        // request.
        copyLegacyVideos(this)

        // If granted, the app directories are created before the action runs; if denied, a
        // rationale with the action's message is shown. The return keeps the myWork branch from
        // being checked.
        if (requestCode == createProjectRequestCode) {
            if (PermissionUtils.hasPermissions(this@MainActivity, storagePermissions)) {
                createAppDirectories()
                createProject()
            } else {
                val msg = getString(StringResources.createProjectPermissionMessage)
                requestPermissionsWithRationale(msg, "", createProjectRequestCode, storagePermissions)
            }
            return
        }

        if (requestCode == myWorkRequestCode) {
            if (PermissionUtils.hasPermissions(this@MainActivity, storagePermissions)) {
                createAppDirectories()
                navigateToDifferentScreen(Intent(this, MyWorkActivity::class.java))
            } else {
                val msg = getString(StringResources.myWorkPermissionMessage)
                requestPermissionsWithRationale(msg, "", myWorkRequestCode, storagePermissions)
            }
        }
    }

    /**
     * The remove-ads button is hidden when ads were already removed or when IS_FROM_PLAY_STORE is
     * not true. super.onResume runs only after these view changes.
     */
    override fun onResume() {
        if (AdManager.getAdsAllowed()) {
            AdManager.showMediumBanner(this@MainActivity, binding.adLayout.mediumBannerLayout)
        } else {
            binding.adBannerView?. setVisibility(View.GONE)
        }

        if (AppPreferences.getInstance().preferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.includedToolbar.removeAdsButton?. setVisibility(View.GONE)
        }

        if (!AppPreferences.getInstance().preferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
            binding.includedToolbar.removeAdsButton?. setVisibility(View.GONE)
        }

        super.onResume()
    }

    /**
     * Repeats the banner and REMOVE_ADS_KEY logic from onResume, hiding mediumBannerLayout rather
     * than adBannerView and skipping the IS_FROM_PLAY_STORE check, then shows the pending-purchase
     * dialog again if the flag is set.
     */
    override fun onComplete() {
        if (AdManager.getAdsAllowed()) {
            AdManager.showMediumBanner(this, binding.adLayout.mediumBannerLayout)
        } else {
            binding.adLayout.mediumBannerLayout?. setVisibility(View.GONE)
        }

        if (AppPreferences.getInstance().preferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.includedToolbar.removeAdsButton?. setVisibility(View.GONE)
        }

        checkPurchasePending()
    }
}
