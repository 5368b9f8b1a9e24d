/*
 * Four entry points over two dialog helpers from com.module.utils: runAfterAd makes the same call
 * as setStorageAction, and runAfterAdView the same as setHelpAction, so each action goes straight
 * to a dialog's confirm callback.
 */
package helpers

import android.content.Context
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog

/**
 * Runs an action once the user agrees in the matching dialog: the remove-ads dialog for a purchase,
 * the rate dialog for rating the app.
 */
object ViewHelper {
    fun setStorageAction(context: Context, action: () -> Unit) = context.showDialogBuyAdFree { action() }

    fun setHelpAction(context: Context, action: () -> Unit) = context.showRateAppDialog { action() }

    fun runAfterAd(context: Context, action: () -> Unit) = setStorageAction(context, action)

    fun runAfterAdView(context: Context, action: () -> Unit) = setHelpAction(context, action)
}
