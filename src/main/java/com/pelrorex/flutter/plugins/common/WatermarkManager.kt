/*
 * Keeps the video and photo watermark settings as JSON strings in GlobalVariable entries and
 * resolves watermark images to files in an external cache folder. Reading the settings and
 * building the defaults both call getWatermarkLocalPath. That method copies a bundled asset into
 * the cache for the two built-in names, and otherwise looks for a cached file by name prefix.
 * getWatermarkStyles reads a JSON map of URLs from WATERMARK_URL. It collects the URLs under "all"
 * and under each locally known device type, then downloads any it has not cached yet, naming each
 * file by an MD5 of its URL. The downloads do blocking network I/O on the calling thread.
 */
package com.pelrorex.flutter.plugins.common

import android.content.Context
import android.text.TextUtils
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.GlobalVariable
import com.videogo.util.LogUtil
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * Only the Context is held, for the external cache dir and the assets. All settings and images
 * live in shared global entries and cache files, so separate instances see the same data.
 */
class WatermarkManager(private val context: Context) {

    companion object {
        private const val TAG = "WatermarkManager"
        private const val CACHE_DIR = "watermark_cache"
        /**
         * Used in milliseconds for both the connect and the read timeout.
         */
        private const val DOWNLOAD_TIMEOUT = 8000
    }

    // ==================== Public API ====================

    fun getWatermarkSettings(type: Int): Map<String, Any?> {
        LogUtil.i(TAG, "[getWatermarkSettings] type=$type")
        // Any type other than 0 reads the photo entry, so type 2 is handled like type 1.
        val settingsJson = if (type == 0) {
            GlobalVariable.WATERMARK_SETTINGS_VIDEO.get()
        } else {
            GlobalVariable.WATERMARK_SETTINGS_PHOTO.get()
        }

        if (settingsJson.isNullOrEmpty()) {
            LogUtil.i(TAG, "[getWatermarkSettings] 无本地配置，返回默认值 type=$type")
            return getDefaultSettings(type)
        }

        return try {
            val json = JSONObject(settingsJson)
            // Missing keys take the same values getDefaultSettings uses, so a stored "{}" yields
            // the defaults, but with a localPath looked up from the stored fileName.
            val fileName = json.optString("fileName", "default_watermark1")
            val result = mutableMapOf<String, Any?>(
                "enabled" to json.optBoolean("enabled", true),
                "type" to type,
                "fileName" to fileName,
                "orientation" to json.optInt("orientation", if (type == 1) 1 else 0),
                "landscapePosition" to json.optInt("landscapePosition", 0),
                "portraitPosition" to json.optInt("portraitPosition", 1),
                "localPath" to getWatermarkLocalPath(fileName)
            )
            // Photo settings always report orientation 1 and landscape position 0, whatever was
            // stored, matching what updateWatermarkSettings writes.
            if (type == 1) {
                result["orientation"] = 1
                result["landscapePosition"] = 0
            }
            LogUtil.i(TAG, "[getWatermarkSettings] 返回已保存配置 type=$type fileName=$fileName localPath=${result["localPath"]}")
            result
        } catch (e: Exception) {
            LogUtil.e(TAG, "[getWatermarkSettings] 解析失败: ${e.message}")
            getDefaultSettings(type)
        }
    }

    fun updateWatermarkSettings(settings: Map<String, Any?>) {
        // A missing or non-numeric type becomes 0 (video); a Double 1.0 becomes 1.
        val type = (settings["type"] as? Number)?.toInt() ?: 0
        LogUtil.i(TAG, "[updateWatermarkSettings] type=$type enabled=${settings["enabled"]} fileName=${settings["fileName"]}")
        val json = JSONObject()
        // The value is stored unchecked; on read, optBoolean falls back to true for anything it
        // cannot read as a boolean.
        json.put("enabled", settings["enabled"] ?: true)
        json.put("type", type)
        json.put("fileName", settings["fileName"] ?: "default_watermark1")

        // For photos the caller's orientation and landscapePosition are ignored, so reads and
        // writes agree.
        if (type == 1) {
            json.put("orientation", 1)
            json.put("landscapePosition", 0)
            json.put("portraitPosition", (settings["portraitPosition"] as? Number)?.toInt() ?: 1)
        } else {
            json.put("orientation", (settings["orientation"] as? Number)?.toInt() ?: 0)
            json.put("landscapePosition", (settings["landscapePosition"] as? Number)?.toInt() ?: 0)
            json.put("portraitPosition", (settings["portraitPosition"] as? Number)?.toInt() ?: 1)
        }

        val jsonStr = json.toString()
        // Same routing as the reader: 0 goes to video, any other type to photo. localPath is not
        // stored; it is worked out again on each read.
        if (type == 0) {
            GlobalVariable.WATERMARK_SETTINGS_VIDEO.set(jsonStr)
        } else {
            GlobalVariable.WATERMARK_SETTINGS_PHOTO.set(jsonStr)
        }
        LogUtil.i(TAG, "[updateWatermarkSettings] 保存成功 type=$type json=$jsonStr")
    }

    fun getWatermarkStyles(): List<Map<String, String>> {
        LogUtil.i(TAG, "[getWatermarkStyles] 开始获取设备水印样式")

        // Expected to be a JSON object whose keys are "all" or device types and whose values are
        // comma-separated URLs.
        val watermarkJsonStr = GlobalVariable.WATERMARK_URL.get()
        if (TextUtils.isEmpty(watermarkJsonStr)) {
            LogUtil.i(TAG, "[getWatermarkStyles] 灰度 WATERMARK_URL 为空，返回空列表")
            return emptyList()
        }

        LogUtil.i(TAG, "[getWatermarkStyles] watermarkJson=$watermarkJsonStr")

        val watermarkJson: JSONObject
        try {
            watermarkJson = JSONObject(watermarkJsonStr)
        } catch (e: Exception) {
            LogUtil.e(TAG, "[getWatermarkStyles] 解析灰度 JSON 失败: ${e.message}")
            return emptyList()
        }

        val deviceTypes = getLocalDeviceTypes()
        LogUtil.i(TAG, "[getWatermarkStyles] 本地设备型号列表: $deviceTypes")

        // Keeps first-seen order and drops duplicates, so "all" URLs come first and a URL listed
        // twice is fetched once.
        val watermarkUrls = LinkedHashSet<String>()

        if (watermarkJson.has("all")) {
            val allUrls = watermarkJson.optString("all", "")
            if (allUrls.isNotEmpty()) {
                // Example: "a.png, ,b.png" yields a.png and b.png; blank pieces are skipped.
                for (url in allUrls.split(",")) {
                    val trimmed = url.trim()
                    if (trimmed.isNotEmpty()) {
                        watermarkUrls.add(trimmed)
                        LogUtil.i(TAG, "[getWatermarkStyles] 全局水印: url=$trimmed")
                    }
                }
            }
        }

        // A key must equal a device type exactly; the types come in insertion order from
        // getLocalDeviceTypes.
        for (deviceType in deviceTypes) {
            if (watermarkJson.has(deviceType)) {
                val deviceUrls = watermarkJson.optString(deviceType, "")
                for (url in deviceUrls.split(",")) {
                    val trimmed = url.trim()
                    if (trimmed.isNotEmpty()) {
                        watermarkUrls.add(trimmed)
                        LogUtil.i(TAG, "[getWatermarkStyles] 设备型号匹配: deviceType=$deviceType url=$trimmed")
                    }
                }
            }
        }

        if (watermarkUrls.isEmpty()) {
            LogUtil.i(TAG, "[getWatermarkStyles] 无匹配的设备水印 URL")
            return emptyList()
        }

        val result = mutableListOf<Map<String, String>>()
        val cacheDir = getWatermarkCacheDir()

        // URLs are handled one after another; an error skips only that URL.
        for (url in watermarkUrls) {
            try {
                val fileName = generateFileName(url)
                val cacheFile = File(cacheDir, fileName)

                // A non-empty cached file is reused without checking the remote copy. The same URL
                // always maps to the same name.
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    LogUtil.i(TAG, "[getWatermarkStyles] 使用缓存: fileName=$fileName")
                    result.add(mapOf("fileName" to fileName, "localPath" to cacheFile.absolutePath))
                    continue
                }

                val downloaded = downloadFile(url, cacheFile)
                // The length check also rejects a 200 reply with an empty body. That empty file
                // stays, and a later call downloads it again.
                if (downloaded && cacheFile.exists() && cacheFile.length() > 0) {
                    LogUtil.i(TAG, "[getWatermarkStyles] 下载成功: fileName=$fileName localPath=${cacheFile.absolutePath}")
                    result.add(mapOf("fileName" to fileName, "localPath" to cacheFile.absolutePath))
                } else {
                    LogUtil.w(TAG, "[getWatermarkStyles] 下载失败: url=$url")
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "[getWatermarkStyles] 处理水印 URL 异常: url=$url error=${e.message}")
            }
        }

        LogUtil.i(TAG, "[getWatermarkStyles] 最终返回 ${result.size} 个设备水印")
        return result
    }

    /**
     * Returns an empty string when nothing is found or the copy fails, and callers pass that on as
     * localPath.
     */
    fun getWatermarkLocalPath(fileName: String): String {
        val cacheDir = getWatermarkCacheDir()
        val assetName = getBuiltinAssetName(fileName)

        if (assetName != null) {
            // Built-ins are cached as "<fileName>.png", e.g. default_watermark1.png.
            val targetFile = File(cacheDir, "$fileName.png")
            if (targetFile.exists() && targetFile.length() > 0) {
                return targetFile.absolutePath
            }
            try {
                context.assets.open(assetName).use { input ->
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output)
                    }
                }
                LogUtil.i(TAG, "[getWatermarkLocalPath] 内置水印已复制到缓存: fileName=$fileName path=${targetFile.absolutePath}")
                return targetFile.absolutePath
            } catch (e: Exception) {
                LogUtil.e(TAG, "[getWatermarkLocalPath] 复制内置水印失败: fileName=$fileName error=${e.message}")
                // A partly written copy is removed; otherwise its non-zero length would make the
                // check above accept it next time.
                if (targetFile.exists()) targetFile.delete()
                return ""
            }
        }

        // Only the first cached file whose name starts with fileName is considered
        val matchedFile = cacheDir.listFiles()?.firstOrNull { it.name.startsWith(fileName) }
        // Downloaded style names already carry their extension, so they match their own file.
        // listFiles returning null ends here with the empty string.
        if (matchedFile != null && matchedFile.exists() && matchedFile.length() > 0) {
            return matchedFile.absolutePath
        }

        LogUtil.w(TAG, "[getWatermarkLocalPath] 水印文件未找到: fileName=$fileName")
        return ""
    }

    // ==================== Private Helpers ====================

    private fun getDefaultSettings(type: Int): Map<String, Any?> {
        // This name is a built-in, so localPath comes from the asset copy rather than the prefix
        // search.
        val defaultFileName = "default_watermark1"
        return mapOf(
            "enabled" to true,
            "type" to type,
            "fileName" to defaultFileName,
            "orientation" to if (type == 1) 1 else 0,
            "landscapePosition" to 0,
            "portraitPosition" to 1,
            "localPath" to getWatermarkLocalPath(defaultFileName)
        )
    }

    private fun getWatermarkCacheDir(): File {
        val dir = File(context.getExternalCacheDir(), CACHE_DIR)
        // The folder is created on demand on each call; the result of mkdirs is not checked.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Example: a URL ending in /a.webp becomes "device_custom_" plus 32 hex chars plus ".webp".
     */
    private fun generateFileName(url: String): String {
        val md5 = md5(url)
        val ext = getFileExtension(url)
        return "device_custom_$md5$ext"
    }

    private fun getFileExtension(url: String): String {
        try {
            val path = URL(url).path
            // URL.path leaves out the query. "/x.JPG" fails the case-sensitive pattern and
            // "/dir.v2/file" yields ".v2/file"; both fall back to ".png", as does an unparsable
            // URL.
            val dotIndex = path.lastIndexOf('.')
            if (dotIndex >= 0) {
                val ext = path.substring(dotIndex)
                if (ext.matches(Regex("\\.(png|jpg|jpeg|webp|gif)"))) {
                    return ext
                }
            }
        } catch (_: Exception) {}
        return ".png"
    }

    private fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(input.toByteArray())
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun downloadFile(urlStr: String, targetFile: File): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlStr)
            // If the connection is not an HttpURLConnection, the cast throws, and the catch below
            // turns that into false.
            connection = PrivacyMethod.openConnection(url) as HttpURLConnection
            connection.connectTimeout = DOWNLOAD_TIMEOUT
            connection.readTimeout = DOWNLOAD_TIMEOUT
            connection.requestMethod = "GET"
            connection.connect()

            // Only 200 counts as success. Any other code returns false without creating the target
            // file.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                LogUtil.w(TAG, "[downloadFile] HTTP 错误: code=${connection.responseCode} url=$urlStr")
                connection.disconnect()
                false
            } else {
                // The target file is overwritten. A failure mid-copy lands in the catch, which
                // deletes it.
                connection.inputStream.use { input ->
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output)
                    }
                }
                connection.disconnect()
                true
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "[downloadFile] 下载异常: url=$urlStr error=${e.message}")
            if (targetFile.exists()) targetFile.delete()
            connection?.disconnect()
            false
        }
    }

    private fun getLocalDeviceTypes(): Set<String> {
        val result = mutableSetOf<String>()
        try {
            // A null list is treated as empty. An exception keeps whatever types were already
            // added, so with no devices only "all" URLs apply.
            val devices = HealthDeviceRepository.getMemberDevices("", false).local() as List<HealthDeviceInfo>? ?: emptyList()
            for (device in devices) {
                val deviceType = device.deviceType
                if (!deviceType.isNullOrEmpty()) {
                    result.add(deviceType)
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "[getLocalDeviceTypes] 获取设备列表失败: ${e.message}")
        }
        return result
    }

    /**
     * Only these two names map to bundled assets. Every other name goes through the cache prefix
     * search.
     */
    private fun getBuiltinAssetName(fileName: String): String? {
        return when (fileName) {
            "default_watermark1" -> "water_mark/pic_watermark1.png"
            "default_watermark2" -> "water_mark/pic_watermark2.png"
            else -> null
        }
    }
}
