/*
 * Shared helpers for the ad module keep the screen size in two top-level variables, read a saved
 * ad data file from the app's data directory, load an image with Glide next to a caption, and
 * build a confirmation dialog for an advertised app. The dialog takes its width from the stored
 * screen width, so setBaseWindowDimensions, called directly or through ScreenUtils.init, must run
 * before the dialog is shown.
 */
package com.common.module.utils

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.common.module.R
import com.common.module.model.AdsOfThisCategory

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/*
    Common function use
    For all projects
    * */
var AD_FILE_NAME = "adDataFile"

/**
 * Both stay 0 until setBaseWindowDimensions runs, and every dialog width in the module is derived
 * from SCREEN_WIDTH.
 */
var SCREEN_HEIGHT: Int = 0
var SCREEN_WIDTH: Int = 0

fun loadImageFromPath(
    imageView: ImageView?,
    imagePath: String?,
    textToDisplay: String?,
    textView: TextView?,
    context: Activity?
) {
    // The caption is set before the image load, so it still shows when the load throws.
    textView?.text = textToDisplay
    try {
        // A null imageView skips the load, while a null context makes the !! throw inside the try,
        // where the exception is caught and only printed.
        imageView?.let { icon ->
            Glide.with(context!!)
                .load(imagePath)
                .thumbnail(0.2f)
                .into(icon)
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns the whole file as a string, or an empty string when opening or reading the file throws
 * an IOException.
 */
fun readeDataFromFile(context: Context): String {
    val data: String
    try {
        val directory = context.applicationInfo.dataDir
        val file = File("$directory/$AD_FILE_NAME")
        val fin = FileInputStream(file)
        // The buffer is sized from available() and filled by a single read call whose returned
        // count is not checked.
        val dataBytes = ByteArray(fin.available())
        fin.read(dataBytes)
        fin.close()
        // The bytes are decoded with the platform default charset.
        data = String(dataBytes)
    } catch (e: IOException) {
        e.printStackTrace()
        return ""
    }
    return data
}
//get screen height/width

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
fun setBaseWindowDimensions(context: Context) {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val size = Point()
    // getSize fills the point with the display size in pixels, and the two values are copied into
    // the shared variables that the dialog helpers read.
    display.getSize(size)
    SCREEN_WIDTH = size.x
    SCREEN_HEIGHT = size.y
}

/** The screen size under the names the app calls. */
object ScreenUtils {
    /**
     * Delegates to setBaseWindowDimensions, which fills the shared variable that screenWidth
     * returns.
     */
    fun init(context: Context) = setBaseWindowDimensions(context)

    fun screenWidth(): Int = SCREEN_WIDTH
}

/**Common used functions**/
// show dialog navigate user to playstore
fun showNavigateToPlaystoreDialog(context: Activity,adsOfThisCategory: AdsOfThisCategory,playstoreClickListner: View.OnClickListener) {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.dialog_navigate_playstore)
    val lp = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // This last assignment replaces MATCH_PARENT with 90% of the stored width, so 1080 gives
        // 1080 - 108 = 972 pixels, and an unset width of 0 gives 0.
        lp.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
        window.attributes = lp
    }

    val ivAdvAppLogo: AppCompatImageView = dialog.findViewById(R.id.ivAdvAppLogo)
    val tvAdvAppName: AppCompatTextView = dialog.findViewById(R.id.tvAdvAppName)
    val tvAdvDescription: AppCompatTextView = dialog.findViewById(R.id.tvAdvDescription)
    val tvYes: AppCompatTextView = dialog.findViewById(R.id.tvYes)
    val tvNo: AppCompatTextView = dialog.findViewById(R.id.tvNo)

    // The app name becomes the title text, and the logo is loaded from appLogo into the image
    // view.
    loadImageFromPath(
        ivAdvAppLogo,
        adsOfThisCategory.appLogo,
        adsOfThisCategory.appName,
        tvAdvAppName,
        context
    )

    // The app name is placed between the two string resources with no separator added here.
    tvAdvDescription.text = "${context.resources.getString(R.string.are_you_sure_you_want_to_open)}${adsOfThisCategory.appName}${context.resources.getString(R.string.in_playstore)}"

    // Yes dismisses the dialog first and then passes the clicked view to the caller's listener.
    tvYes.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            playstoreClickListner.onClick(v)
        }
    })

    tvNo.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    })

    // Touches outside the dialog do not close it.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
