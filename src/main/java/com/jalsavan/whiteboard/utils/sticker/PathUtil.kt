/*
 * Non-file Uris are resolved through a ContentResolver query for the DATA column.
 */
package com.jalsavan.whiteboard.utils.sticker

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** Turns a file or MediaStore Uri into the file path it stands for. */
object PathUtil {
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        // The return inside use leaves getPath but still closes the cursor; a null cursor or an
        // empty result falls through to null.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
        }
        return null
    }
}
