package com.oblatix.videoeditor.base.common.cache.disk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmaps as PNG files in a folder, one per key, up to maxSize bytes in all; the least recently
 * used files are deleted first. A new appVersion starts with an empty cache.
 */
class BitmapDiskCache(private val directory: File, appVersion: Int, private val maxSize: Long) {

    init {
        val versionFile = File(directory, ".version")
        if (versionFile.exists() && versionFile.readText() != appVersion.toString()) {
            directory.listFiles()?.forEach { it.delete() }
        }
        directory.mkdirs()
        versionFile.writeText(appVersion.toString())
    }

    @Synchronized
    fun get(key: String): Bitmap? {
        val file = File(directory, key)
        if (!file.exists()) {
            return null
        }
        file.setLastModified(System.currentTimeMillis())
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    @Synchronized
    fun put(key: String, bitmap: Bitmap) {
        val file = File(directory, key)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        trimToSize()
    }

    private fun trimToSize() {
        val files = directory.listFiles { f -> !f.name.startsWith(".") }?.sortedBy { it.lastModified() } ?: return
        var total = files.sumOf { it.length() }
        for (file in files) {
            if (total <= maxSize) break
            total -= file.length()
            file.delete()
        }
    }
}
