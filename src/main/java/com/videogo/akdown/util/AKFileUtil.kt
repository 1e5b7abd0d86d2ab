/*
 * Creates sandbox folders under the external cache for covers and downloads. Also gives a file's
 * size (0 when it does not exist), usable external space (0 when there is no directory), and
 * strips a trailing .mp4.
 */
package com.videogo.akdown.util

import android.content.Context
import java.io.File

object AKFileUtil {
    private const val COVER_DIR = "CameraCover"
    private const val DOWNLOAD_DIR = "CameraDownload"

    fun getCoverSandboxDirPath(context: Context): String = File(context.externalCacheDir?.absolutePath + File.separator + COVER_DIR).also {
        if (!it.exists()) it.mkdirs()
    }.absolutePath

    /**
     * Each call creates a fresh folder named dirName plus the current millis, so repeated calls
     * never share a folder.
     */
    fun getDownSandboxDirFile(context: Context, dirName: String): File = File(context.externalCacheDir, DOWNLOAD_DIR).let { parentDir ->
        File(parentDir, "${dirName}_${System.currentTimeMillis()}").also {
            if (!it.exists()) it.mkdirs()
        }
    }

    fun getFileSize(path: String): Long = File(path).takeIf { it.exists() }?.length() ?: 0L

    fun getUsableSpace(context: Context): Long = context.getExternalFilesDir(null)?.usableSpace ?: 0L

    /**
     * The check ignores case, so "Clip.MP4" becomes "Clip".
     */
    fun removeMp4Suffix(fileName: String): String = if (fileName.endsWith(".mp4", ignoreCase = true))
        fileName.substring(0, fileName.length - 4) else fileName
}
