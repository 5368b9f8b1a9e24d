/*
 * Shows a promotional screen built from ad data stored as JSON. On create it parses the stored
 * data, fills the logo, header, title and subtitle views from its changeStatus entry, and then
 * attaches click listeners. Tapping the subtitle opens the entry's store URL, and tapping the
 * action button starts MainActivity and closes this screen. adDataResponse is assigned during
 * parsing and read again in onClick, so listeners are attached only at the end of populateAd.
 */
package com.jalsavan.whiteboard.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.common.module.model.AdDataResponse
import app.ads.AdStorage
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jalsavan.whiteboard.R
import com.jalsavan.whiteboard.databinding.ActivityDemoBinding
import listeners.SlideChangeListener

class DemoActivity : BaseBillingActivity<ActivityDemoBinding>(ActivityDemoBinding::inflate),
    View.OnClickListener {

    /**
     * Assigned in populateAd before any listener exists, so onClick can read it.
     */
    private lateinit var adDataResponse: AdDataResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        populateAd()
    }

    private fun populateAd() {
        val dataAd = AdStorage.loadAdData(this@DemoActivity)
        adDataResponse = Gson().fromJson(dataAd, AdDataResponse::class.java)
        val data = adDataResponse.changeStatus
        try {
            // A failed image load is printed and the remaining views are still filled.
            Glide.with(this).load(data?.appLogo).into(binding.adImage)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        binding.headerText?.text = data?.title
        if (data != null) {
            // Text of the form "title##subtitle" is shown in two views
            val title = data.description?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            // "Sale##Tap here" splits into two parts, shown as title and subtitle. "Sale##" loses
            // its empty tail, leaving one part, so the whole "Sale##" goes to the subtitle.
            if (title?.size == 2) {
                binding.titleText?.text =
                    data.description?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }
                        ?.toTypedArray()?.get(0)
                binding.subtitleText?.text =
                    data.description?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }
                        ?.toTypedArray()?.get(1)
            } else {
                binding.subtitleText?.text = data.description
            }
        } else {
            // data is null on this branch, so the subtitle is cleared.
            binding.subtitleText?.text = data?.description
        }
        setClickListeners()
    }

    private fun openUrl(link: String?) {
        // A null link opens nothing.
        if (link != null) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link)
            startActivity(i)
        }
    }

    private fun setClickListeners() {
        binding.subtitleText.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    override fun shouldFinishOnBack(): Boolean {
        // Closes this activity and any below it in the same task before reporting true.
        finishAffinity()
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.actionButton -> {
                goToMain()
            }

            R.id.subtitleText -> {
                val data = adDataResponse.changeStatus
                openUrl(data?.playStoreUrl)
            }
        }
    }

    private fun goToMain() {
        val i = Intent(this@DemoActivity, MainActivity::class.java)
        // Flags the start of MainActivity as coming from this screen.
        i.putExtra("comeFromDemo", true)
        startActivity(i)
        // Finishing here keeps back navigation from MainActivity from returning to this screen.
        finish()
    }

    /**
     * This screen has no slide-change callback.
     */
    override fun getCompletionCallback(): SlideChangeListener? {
        return null
    }
}
