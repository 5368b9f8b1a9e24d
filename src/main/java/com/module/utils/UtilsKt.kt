/*
 * Two module dialogs, a buy-ad-free prompt and a rate-the-app prompt, take their width from the
 * shared SCREEN_WIDTH. The rating dialog plays a zoom animation across five star images in turn,
 * and the end listener of each animation hands off to the next star through setAnimationData. Both
 * dialogs read SCREEN_WIDTH, so the common module's screen setup must run before either one is
 * shown. Each dialog takes a listener from the caller and calls it from its positive button.
 */
package com.module.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.common.module.utils.SCREEN_WIDTH
import com.module.R

/*
    Common function use
    For this module project
* */

//move the zoom animation from one rating star to the next
private fun setAnimationData(
    current: ImageView,
    next: ImageView,
    animation: Animation
) {
    // Moves the zoom from one star to the next: the finished star's animation is cleared, then the
    // next star is made visible and its animation starts from a cleared state.
    current.clearAnimation()
    next.visibility = View.VISIBLE
    next.clearAnimation()
    next.startAnimation(animation)
}

/**
 * The back key can cancel this dialog, but touches outside it cannot.
 */
fun Context.showDialogBuyAdFree(onClickListener: View.OnClickListener){
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dvg_dialog_buy_adfree)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(false)
    val lp = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The width is 90% of the stored screen width, so 720 becomes 720 - 72 = 648 pixels.
        lp.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = lp
    }

    val tvCancel: AppCompatTextView = dialog.findViewById(R.id.tvCancel)
    val tvBuy : AppCompatTextView = dialog.findViewById(R.id.tvBuy)

    // Buy passes the click to the caller first and dismisses afterwards, which is the reverse of
    // the rate dialog's order.
    tvBuy.setOnClickListener(object :View.OnClickListener{
        override fun onClick(v: View?) {
            onClickListener.onClick(v)
            dialog.dismiss()
        }

    })

    tvCancel.setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * The window setup matches the buy dialog, and the five star views are animated one after another
 * while the dialog is showing.
 */
fun Context.showRateAppDialog(rateNowClickListener : View.OnClickListener) {

    val dialogRateApp = Dialog(this)
    dialogRateApp.setContentView(R.layout.jsk_dialog_for_rate_us)
    dialogRateApp.setCancelable(true)
    dialogRateApp.setCanceledOnTouchOutside(false)
    val window = dialogRateApp.window
    val lp = WindowManager.LayoutParams()
    if (window != null) {
        lp.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = lp
    }

    val tvLater = dialogRateApp.findViewById<TextView>(R.id.tvLater)
    val tvRateNow = dialogRateApp.findViewById<TextView>(R.id.tvRateNow)

    val ivRate1 = dialogRateApp.findViewById<ImageView>(R.id.ivRate1)
    val ivRate2 = dialogRateApp.findViewById<ImageView>(R.id.ivRate2)
    val ivRate3 = dialogRateApp.findViewById<ImageView>(R.id.ivRate3)
    val ivRate4 = dialogRateApp.findViewById<ImageView>(R.id.ivRate4)
    val ivRate5 = dialogRateApp.findViewById<ImageView>(R.id.ivRate5)

    // Each star gets its own Animation instance because each one carries a different end listener,
    // and a shared instance could hold only one listener.
    val animation1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)
    val animation2 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)
    val animation3 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)
    val animation4 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)
    val animation5 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag)

    // Only the first star is started here, and each later star begins from the end callback of the
    // animation before it.
    ivRate1.visibility = View.VISIBLE
    ivRate1.clearAnimation()
    ivRate1.startAnimation(animation1)

    // The end callbacks of animations one to four each start the next star, which forms the chain
    // from star one through star five.
    animation1.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            setAnimationData(ivRate1, ivRate2, animation2)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

    })

    animation2.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            setAnimationData(ivRate2, ivRate3, animation3)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

    })

    animation3.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            setAnimationData(ivRate3, ivRate4, animation4)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

    })

    animation4.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            setAnimationData(ivRate4, ivRate5, animation5)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

    })

    // The fifth animation ends the chain, and all of its callbacks do nothing.
    animation5.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
    })

    tvLater.setOnClickListener {
        dialogRateApp.dismiss()
    }

    // Rate Now dismisses the dialog first and then passes the clicked view to the caller's
    // listener.
    tvRateNow.setOnClickListener {
        dialogRateApp.dismiss()
        rateNowClickListener.onClick(it)
    }

    dialogRateApp.show()

}
