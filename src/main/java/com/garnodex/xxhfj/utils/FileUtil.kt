/*
 * Gives storage sizes as text and finds media files by category. Each category maps to a folder
 * under external storage and a set of extensions. listFiles walks that folder recursively and
 * keeps the files whose lowercased extension is in the set.
 */
package com.garnodex.xxhfj.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs

import java.io.File
import java.util.Locale

object FileUtil {
    /**
     * Binary gigabyte, so 1024³ bytes count as 1.00.
     */
    private const val GB = 1024.0 * 1024 * 1024
    /**
     * All extensions are lowercase, so a file named "X.JPG" still matches after lowercasing.
     */
    private val IMAGES = setOf("jpg", "jpeg", "png", "gif", "webp")
    private val VIDEOS = setOf("mp4", "3gp", "mkv", "avi", "mov")
    private val DOCUMENTS = setOf("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt")

    /** Each "file" extra: its folder ("" is all storage) and extensions. */
    private val CATEGORIES = mapOf(
        "qqimg" to ("tencent/QQ_Images" to IMAGES),
        "wximg" to ("tencent/MicroMsg/WeiXin" to IMAGES),
        "img" to ("DCIM/Camera" to IMAGES),
        "allimg" to ("" to IMAGES),
        "wxVideo" to ("tencent/MicroMsg/WeiXin" to VIDEOS),
        "qqVideo" to ("tencent/QQfile_recv" to VIDEOS),
        "ddVideo" to ("DingTalk" to VIDEOS),
        "video" to ("" to VIDEOS),
        "qqFile" to ("tencent/QQfile_recv" to DOCUMENTS),
        "wxFile" to ("tencent/MicroMsg/Download" to DOCUMENTS),
        "allFile" to ("" to DOCUMENTS)
    )

    /** Sizes read "<n> GB", with '.' in any locale. */
    fun getTotalRom() = StatFs(Environment.getDataDirectory().path).run { gb(blockCountLong * blockSizeLong) }

    /**
     * Space still free in dir, counted as available blocks times block size.
     */
    fun getMemoryInfo(context: Context, dir: File) = StatFs(dir.path).run { gb(availableBlocksLong * blockSizeLong) }

    /**
     * For example, 5373952 blocks × 4096 bytes = 22011707392 bytes, divided by 1073741824 gives
     * 20.5, shown as "20.50 GB".
     */
    private fun gb(bytes: Long) = String.format(Locale.US, "%.2f GB", bytes / GB)

    fun listFiles(category: String?): List<File> {
        // A null or unknown category returns before any storage is touched.
        val (dir, extensions) = CATEGORIES[category] ?: return emptyList()
        // The walk descends into subfolders, so "video" from the root also finds DCIM/d.mp4. A
        // missing folder gives an empty list, since only real files pass the filter.
        return File(Environment.getExternalStorageDirectory(), dir).walk()
            .filter { it.isFile && it.extension.lowercase() in extensions }.toList()
    }
}
