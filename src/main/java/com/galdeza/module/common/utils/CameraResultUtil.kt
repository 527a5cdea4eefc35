/*
 * Helpers for camera pictures. One reads only the image bounds to pick a decode sample size; the
 * other writes a bitmap to a JPEG file in the app's image folder.
 */
package com.galdeza.module.common.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

object CameraResultUtil {

    /**
     * Power-of-two sample size that brings the image within the screen's size.
     */
    @JvmStatic
    fun calculateBitmapSampleSize(activity: Activity, filePath: String): Int {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        val maxWidth = PixelUtil.getScreenWidth(activity)
        val maxHeight = PixelUtil.getScreenHeight(activity)
        var sampleSize = 1
        // Doubles until both sides fit. For a 4000x3000 photo on a 1080x1920 screen: 4000/2=2000
        // is too wide, but 4000/4=1000 and 750 fit, so the result is 4. A zero screen size leaves
        // 1.
        while (maxWidth > 0 && maxHeight > 0 &&
            (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight)) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * Saves the bitmap as a JPEG in the app's picture folder and returns its path.
     */
    @JvmStatic
    fun saveSignImageBox(activity: Activity, fileName: String, bitmap: Bitmap): String {
        // Falls back to internal storage when the external files directory is unavailable.
        val dir = activity.getExternalFilesDir("image") ?: File(activity.filesDir, "image")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }
}
