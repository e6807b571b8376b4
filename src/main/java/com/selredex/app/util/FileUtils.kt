/*
 * Saves a bitmap through MediaStore by inserting an image row, then streaming PNG bytes into it;
 * if writing throws, the row is deleted again.
 */
package com.selredex.app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

object FileUtils {

    /**
     * Saves the bitmap as a PNG into the phone's picture album (Pictures/). Returns false when the
     * album cannot be written.
     */
    @JvmStatic
    fun addBitmapToAlbum(context: Context, bitmap: Bitmap): Boolean {
        val values = ContentValues().apply {
            // The millisecond clock keeps successive saves from sharing a file name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH is only recognised from Android 10 (API 29).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            // A null stream gives false; otherwise the result is the one compress returns.
            resolver.openOutputStream(uri)?.use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            } ?: false
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            false
        }
    }
}
