/*
 * Builds twelve clip-art categories on a worker thread, then binds them to a ViewPager with custom
 * tab views and handles picks through an SvgPickListener. A free pick, or any pick while
 * REMOVE_ADS_KEY is true, finishes at once with the item as JSON. A locked pick asks the user,
 * shows the overlay and loads a rewarded ad. The fields selectedCategory, selectedSvg and
 * svgAdapter are set at pick time and read later by the dismissal callback, which unlocks that
 * item and returns it. adReady is false only while a rewarded request is pending, and it decides
 * whether back shows an interstitial.
 */
package com.jalsavan.whiteboard.activities

import app.adapters.ClipArtPagerAdapter
import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.databinding.ActivityClipArtBinding
import com.jalsavan.whiteboard.datalayers.model.ClipArtModel
import listeners.SlideChangeListener
import listeners.SvgPickListener
import com.common.module.storage.AppPreferences
import app.ads.AdManager
import app.ads.IntentKeys
import app.ads.SvgModelCatalog
import app.ads.isNetworkAvailable
import app.ads.DialogHelper

/**
 * Shows clip art by category in tabs. Picking an unlocked item, or any item once REMOVE_ADS_KEY is
 * set, returns it as JSON under IntentKeys.dataKey() with RESULT_OK. A locked item first needs a rewarded ad.
 */
class ClipArtActivity : BaseBillingActivity<ActivityClipArtBinding>(ActivityClipArtBinding::inflate) ,
    SlideChangeListener {

    /**
     * Set by the reward callback while the rewarded ad is on screen, then read and cleared on
     * dismissal; closing the ad without the reward leaves the item locked and the activity open.
     */
    private var rewardEarned = false
    /**
     * Index into categories of the last pick, kept so the dismissal callback unlocks and returns
     * that same item.
     */
    private var selectedCategory = 0
    private var selectedSvg = 0
    /**
     * Adapter of the page the last pick came from, notified after an unlock so the lock state is
     * redrawn.
     */
    private var svgAdapter: SvgPickerFragment.SvgAdapter? = null
    private var adShowing = false
    /**
     * Starts true, is cleared just before a rewarded request, and is set true again on load, on
     * load failure and when no request is made.
     */
    private var adReady = true
    /**
     * Filled once on a worker thread by buildCategories and read on the main thread only after
     * onPostExecute calls setupPager.
     */
    private val categories = ArrayList<ClipArtModel>()

    /**
     * Runs buildCategories off the main thread, then setupPager on the main thread, so the pager
     * is bound only after every category has been added.
     */
    inner class LoadCategoriesTask : AsyncTask<Unit, Unit, Unit>() {
        override fun doInBackground(vararg p0: Unit): Unit {
            buildCategories()
            return Unit
        }

        override fun onPostExecute(result: Unit?) {
            super.onPostExecute(result)
            setupPager()
        }
    }

    /**
     * The order of these adds fixes the tab order and the categoryIndex a pick reports; the first
     * entry becomes tab 0, which setupTabViews styles as selected.
     */
    private fun buildCategories() {
        categories.add(ClipArtModel(getString(R.string.characters), SvgModelCatalog.characterModels()))
        categories.add(ClipArtModel(getString(R.string.character_color), SvgModelCatalog.characterColorModels()))
        categories.add(ClipArtModel(getString(R.string.furniture), SvgModelCatalog.furnitureModels()))
        categories.add(ClipArtModel(getString(R.string.weather), SvgModelCatalog.weatherModels()))
        categories.add(ClipArtModel(getString(R.string.social), SvgModelCatalog.socialModels()))
        categories.add(ClipArtModel(getString(R.string.draw), SvgModelCatalog.drawModels()))
        categories.add(ClipArtModel(getString(R.string.electronics), SvgModelCatalog.electronicModels()))
        categories.add(ClipArtModel(getString(R.string.kit), SvgModelCatalog.kitModels()))
        categories.add(ClipArtModel(getString(R.string.building), SvgModelCatalog.buildingModels()))
        categories.add(ClipArtModel(getString(R.string.school), SvgModelCatalog.schoolModels()))
        categories.add(ClipArtModel(getString(R.string.people), SvgModelCatalog.peopleModels()))
        categories.add(ClipArtModel(getString(R.string.shapes), SvgModelCatalog.shapeModels()))
    }

    /**
     * Gives the base class true after asking AdManager for an interstitial, or false while a
     * rewarded request is pending (adReady false).
     */
    override fun shouldFinishOnBack(): Boolean {
        return if (adReady) {
            adShowing = true
            AdManager.showInterstitial(this)
            true
        } else {
            false
        }
    }

    override fun getCompletionCallback(): SlideChangeListener = this

    /**
     * Called through the SlideChangeListener returned by getCompletionCallback; it reloads the
     * interstitial and the banner.
     */
    override fun onComplete() {
        AdManager.loadInterstitial(this)
        AdManager.showBanner(this, binding.includeBanner.adContainer)
    }

    /**
     * Posts to the main thread, so ad callbacks can use it no matter which thread they run on.
     */
    private fun reportAdFailureOnUi() {
        runOnUiThread { showAdFailureMessage() }
    }

    /**
     * Hides the overlay so picks work again, then shows a toast if a network is present or the
     * no-internet dialog if not.
     */
    private fun showAdFailureMessage() {
        binding.overlay?.visibility = View.GONE
        if (isNetworkAvailable(this)) {
            showToast(
                getString(R.string.ad_load_failed), true
            )
        } else {
            DialogHelper.showNoInternetDialog(this@ClipArtActivity)
        }
    }


    /**
     * Ads and toolbar are set up first; the pager stays unbound until the category task finishes.
     */
    private fun setupViews() {
        AdManager.loadInterstitial(this)
        AdManager.showBanner(
            this, binding.includeBanner.adContainer
        )
        binding.toolbar.titleText?.setText(getString(R.string.clip_art))
        binding.toolbar.backButton?.setOnClickListener { view: View -> goBack(view) }
        // The overlay consumes its own clicks, so taps do not reach the views behind it while it
        // is visible.
        binding.overlay?.setOnClickListener { view: View -> ignoreClick(view) }
        // THREAD_POOL_EXECUTOR runs this task in parallel instead of queuing it on the default
        // serial executor.
        LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Hides the overlay each time the activity resumes, so a pick blocked by a pending request
        // is accepted again afterwards.
        binding.overlay?.visibility = View.GONE
    }

    /**
     * Sends the toolbar button through the dispatcher, so it takes the same path as the system
     * back key.
     */
    private fun goBack(`view`: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun ignoreClick(`view`: View) {}

    /**
     * Shows the ad as soon as it loads. The unlock happens only in the dismissal callback, and
     * only if the reward callback fired first.
     */
    private fun requestRewardedAd() {

        // A request is made only when ads are allowed and IS_FROM_PLAY_STORE is true; otherwise
        // nothing loads and the screen is unblocked as after a failed load.
        if (AdManager.getAdsAllowed()) {
            val isFromPlayStore = AppPreferences.getInstance().preferences.getBoolean("IS_FROM_PLAY_STORE", false)
            if (isFromPlayStore) {
                val adRequest = AdRequest.Builder().build()
                RewardedAd.load(
                    this,
                    "ca-app-pub-0000000000000000/0000000000",
                    adRequest,
                    object : RewardedAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // Clearing the pending state and hiding the overlay lets the user pick
                            // again.
                            adReady = true
                            reportAdFailureOnUi()
                        }

                        override fun onAdLoaded(ad: RewardedAd) {
                            adReady = true
                            // The reward lambda only sets rewardEarned; the unlock and finish wait
                            // for the ad to be dismissed.
                            ad.show(this@ClipArtActivity) { rewardItem: RewardItem ->
                                rewardEarned = true

                            }
                            ad.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent()
                                        if (rewardEarned) {
                                            rewardEarned = false
                                            // Clears isLocked on the picked model and notifies its
                                            // page, then returns the same item as JSON, the same
                                            // way a free pick is returned.
                                            categories[selectedCategory].lstSvg[selectedSvg].isLocked =
                                                false
                                            svgAdapter?.notifyDataSetChanged()
                                            setResult(
                                                Activity.RESULT_OK, intent.putExtra(
                                                    IntentKeys.dataKey(),
                                                    Gson().toJson(
                                                        categories[selectedCategory].lstSvg[selectedSvg]
                                                    )
                                                )
                                            )
                                            finish()
                                        }
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        super.onAdFailedToShowFullScreenContent(adError)
                                        reportAdFailureOnUi()
                                    }
                                }
                        }
                    })
                // Returning here skips the fallback below; on this path the load and show
                // callbacks restore adReady and the overlay.
                return
            }
        }
        adReady = true
        reportAdFailureOnUi()
    }

    /**
     * Swaps the background and text color of each tab's title between the selected and unselected
     * styles; setupPager calls setupTabViews first, which gives the tabs the custom views the !!
     * below expects.
     */
    private fun setupTabListener() {
        binding.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView!!
                tabView.findViewById<AppCompatTextView>(R.id.tvTabTitle).apply {
                    background = ContextCompat.getDrawable(this@ClipArtActivity, R.drawable.bg_tab_selected)
                    setTextColor(ContextCompat.getColor(this@ClipArtActivity, R.color.tab_selected_text))
                }
                tab.customView = tabView
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView!!
                tabView.findViewById<AppCompatTextView>(R.id.tvTabTitle).apply {
                    background = ContextCompat.getDrawable(this@ClipArtActivity, R.drawable.bg_tab_unselected)
                    setTextColor(ContextCompat.getColor(this@ClipArtActivity, R.color.tab_unselected_text))
                }
                tab.customView = tabView
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Runs on the main thread once categories is full; the pager adapter reports each pick as
     * category and item indexes together with that page's adapter.
     */
    private fun setupPager() {
        binding.viewPager.adapter = ClipArtPagerAdapter(
            this, supportFragmentManager, categories,
            object : SvgPickListener {
                override fun onSvgPicked(categoryIndex: Int, svgIndex: Int, adapter: SvgPickerFragment.SvgAdapter) {
                    // Ignore picks while a rewarded ad is being loaded
                    if (binding.overlay?.visibility == View.VISIBLE) return
                    svgAdapter = adapter
                    selectedCategory = categoryIndex
                    selectedSvg = svgIndex
                    val svg = categories[categoryIndex].lstSvg[svgIndex]
                    // Example: a locked item with REMOVE_ADS_KEY true skips the dialog and is
                    // returned at once like a free item; with it false, yes in the dialog starts
                    // the ad flow and no ends the pick.
                    if (svg.isLocked) {
                        val isPurchased = AppPreferences.getInstance().preferences.getBoolean("REMOVE_ADS_KEY", false)
                        if (!isPurchased) {
                            DialogHelper.showYesNoDialog(this@ClipArtActivity, {
                                if (isNetworkAvailable(this@ClipArtActivity)) {
                                    // Marks a request as pending and shows the overlay, which
                                    // blocks further picks through the check above until a
                                    // callback or onResume hides it.
                                    adReady = false
                                    binding.overlay?.visibility = View.VISIBLE
                                    requestRewardedAd()
                                } else {
                                    DialogHelper.showNoInternetDialog(this@ClipArtActivity)
                                }
                            }, {})
                            return
                        }
                    }
                    // The result is this activity's own launch intent with the JSON extra added.
                    setResult(Activity.RESULT_OK, intent.putExtra(IntentKeys.dataKey(), Gson().toJson(svg)))
                    finish()
                }
            }
        )

        // Tabs must exist before setupTabViews attaches custom views to them through getTabAt, so
        // this call comes first.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        setupTabViews()
        setupTabListener()
    }

    /**
     * Inflates one title view per category and gives tab 0 the selected style; the safe call skips
     * any index that getTabAt does not find.
     */
    private fun setupTabViews() {

        for (i in categories.indices) {
            val tabView = LayoutInflater.from(this).inflate(R.layout.item_category_tab, null)
            tabView.findViewById<AppCompatTextView>(R.id.tvTabTitle).apply {
                text = categories[i].categoryName
                background =
                    if (i == 0) ContextCompat.getDrawable(this@ClipArtActivity, R.drawable.bg_tab_selected) else ContextCompat.getDrawable(
                        this@ClipArtActivity, R.drawable.bg_tab_unselected
                    )
                setTextColor(
                    if (i == 0) ContextCompat.getColor(
                        this@ClipArtActivity, R.color.tab_selected_text
                    ) else ContextCompat.getColor(
                        this@ClipArtActivity, R.color.tab_unselected_text
                    )
                )
            }

            binding.tabLayout.getTabAt(i)?.customView = tabView
        }
    }
}
