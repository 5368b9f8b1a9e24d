/*
 * Displays HTML license text bundled in the app's "license" assets folder inside a WebView, under
 * a toolbar titled from the license string. onCreate calls setupView, which applies window insets,
 * sets up the toolbar, gives the WebView 20-pixel side margins and then loads the HTML.
 * loadLicenseHtml lists the folder and calls loadUrl for each .html file, so when several files
 * exist, each load replaces the one before it.
 */
package com.jalsavan.whiteboard.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads.applyWindowInsets
import com.jalsavan.whiteboard.databinding.CommanActivityWebviewAllBinding
import com.jalsavan.whiteboard.R
import listeners.SlideChangeListener
import java.io.IOException

class LicenseDetailActivity : BaseBillingActivity<CommanActivityWebviewAllBinding>(CommanActivityWebviewAllBinding::inflate) {

    private val assetDir = "license"
    private val separator = "/"

    private fun setupView() {
        applyWindowInsets(binding)
        setupToolbar()
        val webView = findViewById<WebView?>(R.id.webView)
        val layoutParams = webView?.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are in pixels and are set on the view's existing params, which are then assigned
        // back so the change is applied.
        layoutParams.setMargins(20, 0, 20, 0)
        if (webView != null) {
            webView.layoutParams = layoutParams
        }
        loadLicenseHtml()
    }

    private fun loadLicenseHtml() {
        val webView = findViewById<WebView>(R.id.webView)
        webView?.apply {
            // Passing true also clears disk-cached files, so an older copy of the page is not
            // shown.
            clearCache(true)
            with(settings) {
                builtInZoomControls = true
                // The initial scale is a percentage; with the wide viewport and overview mode the
                // page opens zoomed out.
                setInitialScale(2)
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            try {
                // An IOException while listing is printed and leaves the WebView empty.
                for (file in assets.list(assetDir)!!) {
                    if (!TextUtils.isEmpty(file) && file.endsWith(".html")) {
                        val path = StringBuilder().apply {
                            append("file:///android_asset/")
                            append(assetDir)
                            append(separator)
                            append(file)
                        }
                        loadUrl(path.toString())
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun setupToolbar() {
        val tvTitle = findViewById<AppCompatTextView?>(R.id.tvToolbarTitle)
        val ivBack = findViewById<AppCompatImageView?>(R.id.ivBack)
        tvTitle?.text = getString(R.string.license)
        // The back icon goes through onBackPressed, so it follows the same back handling as the
        // system back button.
        ivBack?.setOnClickListener { view -> goBack(this@LicenseDetailActivity, view) }
    }

    private fun goBack(activity: LicenseDetailActivity, view: View) {
        activity.onBackPressed()
    }

    override fun shouldFinishOnBack(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    override fun getCompletionCallback(): SlideChangeListener? {
        return null
    }
}
