/*
 * Builds paths to named folders under the app's external files directory. createDir and getDirPath
 * create a folder when it is missing, while getFilePath and its wrappers only look up a file and
 * return an empty string if it is absent. Nothing is cached, so each call asks the Context for the
 * base directory again.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import android.content.Context
import android.util.Log
import java.io.File

class FileUtils private constructor() {
    companion object {
        const val TAG = "FileUtils"

        /** 目录列表  */
        private val DIR_LIST = arrayListOf("thumbnail", "picture", "record", "live", "cache", "upgrade")

        /** 缩略图  */
        const val DIR_THUMBNAIL = "thumbnail"

        /** 图片  */
        const val DIR_PICTURE = "picture"

        /** 录像  */
        const val DIR_RECORD = "record"

        /** 直播录屏  */
        const val DIR_LIVE = "live"

        /** 设备升级  */
        const val DIR_UPGRADE = "upgrade"

        /** 缓存目录  */
        const val DIR_CACHE = "cache"

        /**
         * Returns the shared list itself, not a copy, so any change a caller makes is seen by
         * every later caller.
         */
        fun getDIR_LIST(): ArrayList<String> {
            return DIR_LIST
        }

        /** 创建目录  */
        fun createDir(context: Context, fileDir: String) {
            val dirPath = "${context.getExternalFilesDir(null)}"
            val createDir = File(dirPath, fileDir)
            // 文件夹不存在的时候才创建对应的目录
            if (!createDir.exists()) {
                // mkdirs also creates missing parent folders; a false result is only logged and
                // nothing is thrown.
                val result = createDir.mkdirs()
                Log.d(TAG, "createDir() called with: fileDir = $fileDir, result = $result")
            }
        }

        fun getDirPath(context: Context, dirName: String): String {
            val dirPath = "${context.getExternalFilesDir(null)}"
            val realPath = File(dirPath, dirName)
            if (!realPath.exists()) {
                // mkdir creates only the final folder, not missing parents, and the path is
                // returned whether or not it succeeds.
                realPath.mkdir()
                return realPath.absolutePath
            }
            return realPath.absolutePath
        }

        /**
         * 返回文件的绝对路径，文件不存在时返回空字符串
         * @param context 上下文
         * @param dir 文件夹名称
         * @param fileName 文件名称
         */
        fun getFilePath(context: Context, dir: String, fileName: String): String? {
            var dirPath = "${context.getExternalFilesDir(null)}"
            // A blank dir puts the file directly in the base folder, so dir "" with "a.jpg" gives
            // "base/a.jpg", while "picture" gives "base/picture/a.jpg".
            dirPath += if (dir.isNotBlank()) "/$dir" else ""
            val realFile: File = File("$dirPath/$fileName")
            // Never returns null here; a missing file gives an empty string.
            return if (realFile.exists()) realFile.absolutePath else ""
        }

        /** 获取设备缩略图文件路径  */
        fun getThumbnailFilePath(context: Context, fileName: String): String? {
            // 将视频后缀替换为 jpg
            val fileNameVal = fileName.replace("mp4", "jpg").replace("MP4", "jpg")
            // Every occurrence is replaced, so "clip.MP4" becomes "clip.jpg" and "mp4clip.mp4"
            // becomes "jpgclip.jpg".
            return getFilePath(context, DIR_THUMBNAIL, fileNameVal)
        }

        /** 获取录像文件路径  */
        fun getRecordFilePath(context: Context, fileName: String): String? {
            return getFilePath(context, DIR_RECORD, fileName)
        }

        /** 获取图片文件路径  */
        fun getPictureFilePath(context: Context, fileName: String): String? {
            return getFilePath(context, DIR_PICTURE, fileName)
        }

        /** 获取缓存文件路径  */
        fun getCacheFilePath(context: Context, fileName: String): String? {
            return getFilePath(context, DIR_CACHE, fileName)
        }
    }
}
