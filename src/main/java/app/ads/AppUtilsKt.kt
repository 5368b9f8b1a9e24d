/*
 * Top-level Android helpers for a whiteboard app: opening store and settings screens, sharing text
 * and files, saving bitmaps, posting notifications, copying and deleting files, applying window
 * insets and timing a twice-daily window. Media folders all derive from baseDir, so imagesDir,
 * tempDir and videosDir move together when the API level changes where baseDir points.
 * copyLegacyVideos moves older recordings into those folders once, on a background thread, and
 * sets a preference flag so later launches skip it. The permission flow runs
 * requestPermissionsWithRationale, then the dialog's confirm callback, which either requests the
 * permissions or opens app settings. Context-first wrappers at the end forward to the extension
 * functions.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.common.module.storage.AppPreferences
import app.resources.ColorResources
import app.resources.IconResources
import app.resources.ResourceIdsSecondary
import com.google.firebase.messaging.FirebaseMessaging
import com.jalsavan.whiteboard.activities.SplashActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Calendar

private val handler = Handler()

/**
 * Serves as the cancel action of the rationale dialog, so dismissing it neither requests
 * permissions nor opens settings.
 */
private fun doNothing(view: View) {
}

fun Activity.openAppSettings(requestCode: Int) {
    Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }.also {
        // A positive code starts the screen for a result the activity can match in
        // onActivityResult, while zero or a negative code starts it without one.
        if (requestCode > 0) {
            startActivityForResult(it, requestCode)
        } else {
            startActivity(it)
        }
    }
}


fun Context.rateApp() {
    val uri = Uri.parse("market://details?id=$packageName")
    val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
    myAppLinkToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    // The market scheme opens the installed store app; when no activity handles it, the web store
    // page is opened instead.
    try {
        startActivity(myAppLinkToMarket)
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

fun Context.saveBitmapAsJpeg(bitmap: Bitmap, pathMain: String, name: String): String {
    val dir = File(pathMain)
    if (!dir.exists()) {
        // mkdir creates only the last path segment, so the parent of pathMain must already exist
        // or the FileOutputStream below throws.
        dir.mkdir()
    }

    val file = File(dir, "$name.jpg")
    if (file.exists()) {
        file.delete()
    }

    val outputStream = FileOutputStream(file)
    // Quality 50 is a trade between size and detail for JPEG; writing to an existing name first
    // deletes the old file so nothing stale remains.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
    outputStream.flush()
    outputStream.close()

    // The media scanner broadcast makes gallery apps index the new file without waiting for a full
    // rescan.
    this.sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(file)
        )
    )

    return file.path
}

fun Context.saveBitmap(
    bitmap: Bitmap,
    pathMain: String,
    name: String,
    withCanvas: Boolean = false
): String {
    // The bitmap is centred on a transparent 500x500 canvas: a 300x200 bitmap is drawn at (100,
    // 150), while a 600-wide one gets offset -50 and is cropped on both sides.
    val finalBitmap = if (withCanvas) {
        val newBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(
            bitmap,
            (newBitmap.width - bitmap.width) / 2f,
            (newBitmap.height - bitmap.height) / 2f,
            Paint()
        )
        newBitmap
    } else {
        bitmap
    }

    val dir = File(pathMain)
    if (!dir.exists()) dir.mkdir()

    val file = File(dir, "$name.png")
    if (file.exists()) file.delete()

    val outputStream = FileOutputStream(file)
    // PNG is lossless, so the quality value 50 is ignored for this format.
    finalBitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream)
    outputStream.flush()
    outputStream.close()

    this.sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(file)
        )
    )
    return file.path
}


fun Context.shareText(shareText: String) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    // The store link for this package is always appended after a blank line, so the shared text
    // carries the app link.
    shareIntent.putExtra(
        Intent.EXTRA_TEXT,
        "$shareText\n\nhttps://play.google.com/store/apps/details?id=${this.packageName}"
    )
    shareIntent.type = "text/plain"
    this.startActivity(Intent.createChooser(shareIntent, "Share"))
}


fun shareFile(context: Context, url: File) {
    var mimeType = MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url.name))
    if (mimeType == null) {
        mimeType = "*/*"
    }

    val uri = url.getUri(context)
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        setType(mimeType)
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(
            Intent.EXTRA_TEXT,
            "${context.getString(ResourceIdsSecondary.shareMessage)}\n\nhttps://play.google.com/store/apps/details?id=${context.packageName}"
        )
    }
    context.startActivity(Intent.createChooser(shareIntent, ""))
}

fun Context.showNotification(
    channelId: String,
    notificationId: Int,
    title: String,
    message: String,
    intent: Intent
) {

    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * It creates a PendingIntent for a notification. only once it will be used, then destroy it.
     * PendingIntent :
     * because it lets designated application perform an operation behalf
     * even if your app's process isn't running on.
     */
    val pendingIntent = PendingIntent.getActivity(
        this, notificationId,
        intent,
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )


    val soundUri = RingtoneManager.getDefaultUri(
        RingtoneManager.TYPE_NOTIFICATION
    )
    val color = ContextCompat.getColor(this, ColorResources.primary)


    /**
     * Oreo version (API 26) or above we need
     * to create a notification channel.
     */
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Creating a channel whose id already exists does not reset its user settings, so calling
        // this on every notification is harmless.
        val notificationChannel = NotificationChannel(
            channelId, getString(ResourceIdsSecondary.notificationChannelName),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationChannel.description = getString(ResourceIdsSecondary.notificationChannelName)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.enableVibration(true)
        notificationChannel.setShowBadge(true)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    val notificationBuilder = NotificationCompat.Builder(this, channelId)
    notificationBuilder.setSmallIcon(IconResources.smallIcon)
    notificationBuilder.setContentTitle(title)
        .setContentText(message)
    notificationBuilder.setStyle(
        NotificationCompat.BigTextStyle()
            .bigText(message)
    )
    notificationBuilder.setAutoCancel(true)
    notificationBuilder.setSound(soundUri)
    // DEFAULT_ALL sets sound, vibration and lights from the system defaults for builds that use no
    // channel.
    notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
    notificationBuilder.setColor(color)
    notificationBuilder.setContentIntent(pendingIntent)
    notificationManager.notify(notificationId, notificationBuilder.build())
}

fun Context.isInstalledFromKnownStore(): Boolean {
    val validInstallers = listOf(
        "com.android.vending",
        "com.google.android.feedback",
        "com.sec.android.app.samsungapps",
        "com.realmestore.app",
        "com.amazon.venezia",
        "vivo", "xiaomi",
        "com.heytap.market"
    ).toList()

    return try {
        // From Android 11 the initiating package is read from the install source info; older
        // versions use the installer package name.
        val installerPackageName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager?.getInstallSourceInfo(packageName)?.initiatingPackageName
            } else {
                packageManager?.getInstallerPackageName(packageName)
            }

        // Matching uses contains rather than equality, so the short entries match any installer
        // name holding them; a null installer (for example an adb install) never matches and
        // yields false.
        validInstallers.any { validInstaller ->
            installerPackageName?.contains(validInstaller) == true
        }
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun copyFile(inputPath: String, inputFile: String, outputPath: String) {
    try {
        val dir = File(outputPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The destination file keeps the input file name and is truncated if present; use closes
        // both streams even when a read or write fails.
        FileInputStream(File(inputPath, inputFile)).use { input ->
            FileOutputStream(File(outputPath, inputFile)).use { out ->
                val buffer = ByteArray(1024)
                var read: Int
                while (input.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
                out.flush()
            }
        }
    } catch (e: java.lang.Exception) {
        // Copy failures are ignored
    }
}

/**
 * Returns false when the resolver gives no stream or when opening or copying throws; copyStream
 * closes the stream in every case.
 */
fun copyUriToFile(context: Context, uri: Uri, destinationPath: String): Boolean {
    return try {
        val inputStream = context.contentResolver.openInputStream(uri)
        if (inputStream != null) {
            val destinationFile = File(destinationPath)
            inputStream.copyStream(destinationFile)
            true
        } else {
            false
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun InputStream.copyStream(file: File) {
    this.use { input ->
        file.outputStream().use { output ->
            input.copyTo(output)
        }
    }
}

fun copyLegacyVideos(context: Context) {
    // The copy runs only above Android 9, where baseDir moves away from the shared WhiteBoard
    // folder, and only when the read permission is held.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
        || !PermissionUtils.hasPermissions(
            context,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        )
    ) {
        return
    }

    val isCopiedVideos = AppPreferences.get().preferences()
        .getBoolean("IS_COPY_VIDEO", false)

    if (isCopiedVideos)
        return

    // Copying can be slow for many videos, so it runs on a separate thread and returns at once to
    // the caller.
    Thread {
        context.copyAllVideos()
    }.start()
}

private fun Context.copyAllVideos() {
    // The source is the shared-storage WhiteBoard folder; the destination videosDir sits under the
    // app media directory on these API levels, so source and target differ.
    var videosPath =
        Environment.getExternalStorageDirectory()
            .toString() + File.separator + "WhiteBoard" + File.separator + "WhiteBoardVideos"
    var file = File(videosPath)
    var files = file.listFiles()
    if (file.exists() && files != null && files.isNotEmpty()) {
        for (f in files) {
            val inputPath = f.parent
            val inputFile = f.name
            val outputPath = videosDir
            copyFile(inputPath!!, inputFile, outputPath)
        }
    }


    videosPath =
        Environment.getExternalStorageDirectory()
            .toString() + File.separator + "WhiteBoard" + File.separator + ".temp"
    file = File(videosPath)
    files = file.listFiles()
    if (file.exists() && files != null && files.isNotEmpty()) {
        for (f in files) {
            val inputPath = f.parent
            val inputFile = f.name
            val outputPath = tempDir
            copyFile(inputPath!!, inputFile, outputPath)
        }
    }
    // copyFile swallows its own errors, so the flag is written once both loops finish, and later
    // calls to copyLegacyVideos return early.
    AppPreferences.get().put("IS_COPY_VIDEO", true)
}

fun Context.createAppDirectories() {
    // mkdirs creates missing parents too, so each folder is made even if baseDir did not exist
    // yet.
    File(baseDir).apply { if (!exists()) mkdirs() }
    File(tempDir).apply { if (!exists()) mkdirs() }
    File(videosDir).apply { if (!exists()) mkdirs() }
}

fun Context.createSplashIntent(): Intent {
    // NEW_TASK with CLEAR_TASK removes the existing task so the splash screen becomes its only
    // activity, and the extra marks this as a restart launch.
    val intent = Intent(this, SplashActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.putExtra(IntentKeys.splashKey(), true)
    return intent
}

fun Context.createFilesSubdir(dirName: String) {
    val dir = File(filesDir, dirName)
    if (!dir.exists()) dir.mkdirs()
}

fun clearPushToken() {
    val disablePush = AppPreferences.get().preferences()
        .getBoolean("REMOVE_ADS_KEY", false)

    // When the preference is set, the messaging token is deleted so pushes to this device's
    // current token stop arriving.
    if (disablePush) {
        FirebaseMessaging.getInstance().deleteToken()
    }
}

fun Context.deleteRecursively(path: String) {
    // Child directories recurse into this same function; an empty directory skips the loop and is
    // removed by the final delete, and a missing path makes listFiles return null so nothing
    // happens; any exception is silently dropped.
    try {
        val file = File(path)
        val contents = file.listFiles()
        if (file.exists() && contents != null) {
            if (contents.isNotEmpty()) {
                for (f in contents) {
                    if (f.isDirectory) {
                        deleteRecursively(f.path)
                    } else {
                        f.delete()
                    }
                }
                file.delete()
            }
        }
        file.delete()
    } catch (e: Exception) {
    }
}

fun Context.clearTempFiles() {
    val temp = File(tempDir)
    // Only direct entries of the temp folder are removed; a subdirectory that still holds files
    // fails File.delete and stays.
    if (!(!temp.exists() || temp.listFiles() == null)) {
        val files = temp.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}

/**
 * The root view is padded by system bars plus display cutout; zeroTop or zeroBottom lets content
 * draw under that bar, and the insets are returned unconsumed so child views still receive them.
 */
fun applyWindowInsets(
    binding: ViewBinding,
    zeroTop: Boolean = false,
    zeroBottom: Boolean = false
) = ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
    val bars = insets.getInsets(
        WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()
    )
    v.setPadding(
        bars.left,
        if (zeroTop) 0 else bars.top,
        bars.right,
        if (zeroBottom) 0 else bars.bottom
    )
    insets
}

fun minutesUntilNextWindow(): Long {
    val now = Calendar.getInstance()
    val w1 = Calendar.getInstance()
    val w2 = Calendar.getInstance()
    // Seconds are zeroed but milliseconds are not, and toMinutes truncates, so the result can be
    // one minute short of the exact gap.
    w1.set(Calendar.HOUR_OF_DAY, IntentKeys.windowStartHour()); w1.set(Calendar.MINUTE, 0); w1.set(
        Calendar.SECOND,
        0
    )
    // Calendar is lenient by default, so an hour past 23 rolls into the next day instead of
    // failing.
    w2.set(Calendar.HOUR_OF_DAY, IntentKeys.windowStartHour() + 12); w2.set(Calendar.MINUTE, 0); w2.set(
        Calendar.SECOND,
        0
    )
    // The nearer future window wins: with a start hour of 9 at 10:30, the 9:00 mark has passed, so
    // 21:00 gives 630 minutes; after 21:00 both marks have passed and 9:00 tomorrow is used.
    var ms = w1.time.time - now.time.time
    if (ms <= 0) ms = w2.time.time - now.time.time
    if (ms <= 0) {
        w1.add(Calendar.DAY_OF_YEAR, 1)
        ms = w1.time.time - now.time.time
    }
    return java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(ms)
}

val Context.imagesDir: String
    get() = "$baseDir${File.separator}WhiteBoardImages"

val Context.baseDir: String
    get() {
        // Above Android 9 the app's first external media directory is used; at or below, a
        // WhiteBoard folder at the root of shared external storage.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            externalMediaDirs[0].absolutePath
        } else {
            Environment.getExternalStorageDirectory()
                .toString() + File.separator + "WhiteBoard"
        }
    }

val Context.tempDir: String
    get() = baseDir + File.separator + ".temp"

val Context.videosDir: String
    get() = baseDir + File.separator + "WhiteBoardVideos"

fun Context.isNetworkAvailable(): Boolean {
    var connectivityManager: ConnectivityManager? = null
    try {
        // The application context's service is tried first, and the activity's own service only
        // when that lookup failed.
        connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    } catch (e: Exception) {
        e.printStackTrace()
    }
    if (connectivityManager == null) {
        try {
            connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    try {
        // A null manager or no active network yields false, as does any exception raised while
        // reading the state.
        val result = connectivityManager?.activeNetworkInfo?.isConnectedOrConnecting
        return result ?: false
    } catch (exception: Exception) {
        exception.printStackTrace()
    }

    return false
}

fun Activity.requestPermissionsWithRationale(
    message1: String,
    message2: String,
    requestCode: Int,
    permissions: Array<String>
) {
    // Shared permission state is reset before the dialog, so an earlier request cannot leak into
    // this one.
    PermissionUtils.reset()
    PermissionUtils.showRationale(
        this,
        message1,
        message2,
        { v ->
            onPermissionRationaleConfirmed(
                this,
                permissions,
                requestCode,
                v
            )
        },
        { v -> doNothing(v) }
    )
}

private fun onPermissionRationaleConfirmed(
    activity: Activity,
    permissions: Array<String>,
    requestCode: Int,
    v: View?
) {
    // When PermissionUtils reports that no rationale should be shown, the system dialog is skipped
    // and the app settings screen opens with the same request code.
    if (!PermissionUtils.shouldShowPermissionRationale(
            activity,
            permissions
        )
    ) {
        activity.openAppSettings(requestCode)
    } else {
        PermissionUtils.requestPermissions(
            activity,
            permissions,
            requestCode
        )
    }
}

/*
 * The functions above in the form some screens call them, with the context first.
 */
@JvmName("isNetworkAvailableOf")
fun isNetworkAvailable(context: Context) = context.isNetworkAvailable()

/**
 * These wrappers need distinct JVM names because each extension function already compiles to a
 * static method with the same name and parameter list.
 */
@JvmName("rateAppFrom")
fun rateApp(context: Context) = context.rateApp()

@JvmName("shareTextFrom")
fun shareText(context: Context, shareText: String) = context.shareText(shareText)

@JvmName("openAppSettingsFrom")
fun openAppSettings(activity: Activity, requestCode: Int) = activity.openAppSettings(requestCode)

@JvmName("saveBitmapAsJpegFrom")
fun saveBitmapAsJpeg(context: Context, bitmap: Bitmap, pathMain: String, name: String) =
    context.saveBitmapAsJpeg(bitmap, pathMain, name)
