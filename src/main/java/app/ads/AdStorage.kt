/*
 * Reads, writes and deletes one JSON file named by AD_FILE_NAME in the app's data directory, and
 * turns files into URIs that other apps can open through the FileProvider.
 */
package app.ads

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.common.module.utils.AD_FILE_NAME
import com.common.module.utils.readeDataFromFile
import java.io.File

/** The server's last ad answer, kept as JSON in the app's data folder, and shareable file URIs. */
object AdStorage {

    private fun adFile(context: Context) = File(context.applicationInfo.dataDir, AD_FILE_NAME)

    /**
     * writeText replaces the whole file on each call, so only the latest answer is kept.
     */
    fun save(context: Context, json: String) = adFile(context).writeText(json)

    fun clear(context: Context) {
        // The return value of delete is dropped, so a missing file is not an error.
        adFile(context).delete()
    }

    /** The stored JSON, or an empty string when nothing is stored. */
    fun loadAdData(context: Context): String = readeDataFromFile(context)

    /**
     * Returns exactly what loadAdData returns.
     */
    fun getPromoJson(context: Context): String = loadAdData(context)

    fun getContentUri(file: File, context: Context): Uri = file.getUri(context)
}

/** A content URI for this file that other apps may read, served by the app's FileProvider. */
fun File.getUri(context: Context): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.provider", this)
