/*
 * Settings screen that reads stored preference flags to decide which rows and ads to show, then
 * sends every row tap through one click handler keyed on view id. The activity hands itself to its
 * billing base class as the completion callback, so onComplete runs after a billing flow and
 * re-reads the flags to refresh the banner and the ad-related rows. setupViews must run after
 * super.onCreate, since it uses the binding and starts the interstitial load.
 */
package com.jalsavan.whiteboard.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ads.AdManager
import app.ads.DialogHelper
import app.ads.isNetworkAvailable
import app.ads.rateApp
import app.ads.shareText
import com.jalsavan.whiteboard.databinding.ActivitySettingsBinding
import app.resources.AdDefaults
import app.resources.IdResources
import app.resources.ResourceIdsSecondary
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPreferences
import listeners.SlideChangeListener
import helpers.ViewHelper

class SettingActivity : BaseBillingActivity<ActivitySettingsBinding>(ActivitySettingsBinding::inflate) , SlideChangeListener , View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    override fun getCompletionCallback(): SlideChangeListener = this

    /**
     * Sets the exit transition and shows the interstitial loaded in setupViews before allowing the
     * back navigation to finish.
     */
    override fun shouldFinishOnBack(): Boolean {
        overridePendingTransition(
            AdDefaults.enterAnim,
            AdDefaults.exitAnim
        )
        AdManager.showInterstitial(this)
        return true
    }

    private fun setupViews(){
        // Loaded up front so an interstitial can be ready when shouldFinishOnBack shows it.
        AdManager.loadInterstitial(this)
        binding.toolbar.tvTitle.text = getString(ResourceIdsSecondary.settingsTitle)
        val prefs = AppPreferences.instance().sharedPreferences()
        val removeAds = prefs.getBoolean("REMOVE_ADS_KEY", false)
        val fromPlayStore = prefs.getBoolean("IS_FROM_PLAY_STORE", false)
        // Hidden when ads are removed or the app was not installed from the Play Store
        if (removeAds || !fromPlayStore){
            binding.removeAdsRow.visibility = View.GONE
            binding.feedbackRow.visibility = View.GONE

        }

        // This check is separate from the one above, so non-EEA users lose the remove-ads row even
        // when both earlier flags pass; for example, Play Store install, ads not removed, not EEA
        // leaves only the feedback row visible.
        val eeaUser = prefs.getBoolean("EEA_USER",false)
        if (!eeaUser) binding.removeAdsRow.visibility = View.GONE
        AdManager.showBanner(this,binding.adLayout.adContainer)
        setClickListeners()
    }

    /**
     * Listeners are set on rows hidden with GONE too; a GONE view cannot be tapped, so those
     * branches simply never fire.
     */
    private fun setClickListeners(){
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.choiceRow.setOnClickListener(this)
        binding.licensesRow.setOnClickListener(this)
        binding.privacyRow.setOnClickListener(this)
        binding.removeAdsRow.setOnClickListener(this)
        binding.shareRow.setOnClickListener(this)
        binding.consentRow.setOnClickListener(this)
        binding.feedbackRow.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (view?.id){
            IdResources.backButtonId -> onBackPressedDispatcher.onBackPressed()
            IdResources.choiceButtonId -> DialogHelper.showRateDialog(this)
            IdResources.licensesButtonId -> openLicenses()
            IdResources.shareButtonId -> shareText(this,getString(ResourceIdsSecondary.shareMessage))
            IdResources.privacyButtonId -> onPrivacyClick()
            IdResources.removeAdsButtonId -> onRemoveAdsClick()
            // The consent row opens the rating flow only after ViewHelper's ad step, while the
            // feedback row starts the ad-free product query, and only when online.
            IdResources.consentButtonId -> ViewHelper.runAfterAdView(this){
                rateApp(this@SettingActivity)
            }
            IdResources.feedbackButtonId -> {
                if (isNetworkAvailable(this)) {
                    ViewHelper.runAfterAd(this) {
                        this@SettingActivity.queryAdFreeProduct()
                    }
                } else DialogHelper.showNoInternetDialog(this)
            }
        }
    }

    /**
     * When ads have been removed, the banner container and the remove-ads row are hidden;
     * otherwise the banner is shown again. A pending purchase then gets an explanatory dialog.
     */
    override fun onComplete() {
        val prefs = AppPreferences.instance().sharedPreferences()
        if (prefs.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.adLayout.adContainer.visibility = View.GONE
            binding.removeAdsRow.visibility = View.GONE
        }else{
            AdManager.showBanner(this, binding.adLayout.adContainer)
        }
        if (prefs.getBoolean("REMOVE_ADS_KEY",false)) binding.feedbackRow.visibility = View.GONE
        if (prefs.getBoolean("IS_PURCHASE_PENDING", false)) DialogHelper.showOkDialog(this)
    }

    private fun openLicenses(){
        navigateToDifferentScreen(Intent(this, LicenseDetailActivity::class.java))
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        // The policy screen takes its address from the "url" extra.
        intent.putExtra("url", "http://privacy.example:8081/consent/policy/app")
        startActivity(intent)
    }

    private fun onPrivacyClick() {
        if (isNetworkAvailable(this)) openPrivacyPolicy() else DialogHelper.showNoInternetDialog(this)
    }

    private fun onRemoveAdsClick() {
        if (isNetworkAvailable(this)) {
            val removeAds = AppPreferences.instance().sharedPreferences()

                .getBoolean("REMOVE_ADS_KEY", false)
            // The flag is read again at tap time, so if ads were removed after setup, the row
            // hides itself instead of opening the consent form.
            if (!removeAds) requestConsentForm() else binding.removeAdsRow.visibility = View.GONE
        } else DialogHelper.showNoInternetDialog(this)

    }
}
