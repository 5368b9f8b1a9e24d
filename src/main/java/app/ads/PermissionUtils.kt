/*
 * Checks, requests and explains runtime permissions. The media and notification permissions added
 * in API 33 count as granted on older devices. requestPermissions asks only for the permissions
 * still missing. showRationale holds one flag that keeps a single rationale dialog on screen; a
 * button press or clearPendingRequest resets it.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks and requests. A permission that a device's API level does not have yet
 * counts as granted.
 */
object PermissionUtils {

    private val introducedIn = mapOf(
        Manifest.permission.POST_NOTIFICATIONS to Build.VERSION_CODES.TIRAMISU,
        Manifest.permission.READ_MEDIA_AUDIO to Build.VERSION_CODES.TIRAMISU,
        Manifest.permission.READ_MEDIA_IMAGES to Build.VERSION_CODES.TIRAMISU,
        Manifest.permission.READ_MEDIA_VIDEO to Build.VERSION_CODES.TIRAMISU
    )

    /** Set while a rationale dialog is up, so a second one is not stacked on it. */
    private var isRationaleShowing = false

    /**
     * A permission missing from the map compares against 0, which SDK_INT always exceeds, so it
     * always goes to checkSelfPermission. For example, READ_MEDIA_IMAGES on API 32 returns true
     * without any check.
     */
    fun isGranted(context: Context, permission: String): Boolean =
        Build.VERSION.SDK_INT < (introducedIn[permission] ?: 0) ||
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * An empty array yields true, because all over no items is true.
     */
    fun isGranted(context: Context, permissions: Array<String>): Boolean =
        permissions.all { isGranted(context, it) }

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        isGranted(context, permissions)

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        val missing = permissions.filterNot { isGranted(activity, it) }
        // When nothing is missing, no request is made, so the activity gets no result callback for
        // this request code.
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    /** True when the system would explain at least one of the permissions before asking again. */
    fun shouldShowRationale(activity: Activity, permissions: Array<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    fun shouldShowPermissionRationale(activity: Activity, permissions: Array<String>): Boolean =
        shouldShowRationale(activity, permissions)

    fun showRationale(
        activity: Activity,
        title: String,
        message: String,
        onAllow: (View) -> Unit,
        onDeny: (View) -> Unit
    ) {
        if (isRationaleShowing) return
        isRationaleShowing = true
        activity.showTitledYesNoDialog(
            message,
            { v -> isRationaleShowing = false; onAllow(v) },
            { v -> isRationaleShowing = false; onDeny(v) },
            mainTitle = title
        )
    }

    /**
     * Call this when the dialog goes away without either button. Otherwise the flag stays set and
     * every later rationale is skipped.
     */
    fun clearPendingRequest() {
        isRationaleShowing = false
    }

    fun reset() = clearPendingRequest()
}
