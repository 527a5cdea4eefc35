/*
 * getTotalCacheSize adds up file lengths recursively over both directories and formats the total.
 * clearAllCache deletes each directory's contents but keeps the directories themselves.
 */
package com.galdeza.aegis.utils

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * 缓存大小与清除：应用的内部缓存目录和外部缓存目录
 */
object DataCleanManager {

    @JvmStatic
    fun getTotalCacheSize(context: Context): String =
        formatSize(cacheDirs(context).sumOf { sizeOf(it) })

    @JvmStatic
    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun sizeOf(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0 else file.length()

    /**
     * Sizes below 1024 bytes show as 0K. For example, 1536 bytes is 1.5 KB and shows as 1.50KB,
     * and 5242880 bytes is 5120 KB and shows as 5.00MB. Locale.US keeps the decimal point a dot.
     */
    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        return when {
            kb < 1 -> "0K"
            kb < 1024 -> String.format(Locale.US, "%.2fKB", kb)
            kb < 1024 * 1024 -> String.format(Locale.US, "%.2fMB", kb / 1024)
            else -> String.format(Locale.US, "%.2fGB", kb / 1024 / 1024)
        }
    }
}
