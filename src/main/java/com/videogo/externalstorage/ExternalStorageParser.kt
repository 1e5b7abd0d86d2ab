/*
 * Turns text read from external storage files into typed objects: device info, per-recording
 * metadata and per-recording flags. Each public entry point trims its input and passes it through
 * removeTrailingCommas before org.json parses it. Blank or malformed content gives null or an
 * empty map and is logged, never thrown. parseMetadata builds its lists with the media and
 * related-file helpers, and parseDeviceInfo reads hosts through optStringList. The object holds
 * only constants, so calls need no particular order.
 */
package com.videogo.externalstorage

import com.videogo.util.LogUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * 外置存储设备文件解析器
 *
 * 统一处理新旧设备的设备信息文件、元数据文件和录像标记文件解析。
 */
object ExternalStorageParser {
    private const val TAG = "ExternalStorageParser"
    private const val LOG_TYPE = "ExtStorage"
    /**
     * Matches a comma followed by optional whitespace and then a closing brace or bracket, keeping
     * the bracket. For example, {"a":1,} becomes {"a":1} and [1, 2 ] stays the same.
     */
    private val TRAILING_COMMA_REGEX = Regex(",\\s*([}\\]])")

    /**
     * 解析设备信息文件内容
     *
     * 新协议文件 `device_info` 必须是 JSON 结构；
     * 其他文件的非 JSON 内容按老卡纯文本序列号处理。
     */
    @JvmStatic
    fun parseDeviceInfo(content: String?, fileName: String): ExternalStorageInfo? {
        // Null input and whitespace-only input both end up empty here and return null.
        val raw = content?.trim().orEmpty()
        if (raw.isEmpty()) {
            LogUtil.w(LOG_TYPE, TAG, "[parseDeviceInfo] 内容为空 fileName=$fileName")
            return null
        }

        // Text that does not start with a brace counts as non-JSON, so a leading "[" also takes
        // this path.
        if (!raw.startsWith("{")) {
            // The name check ignores case, so DEVICE_INFO must also be JSON.
            if (fileName.equals("device_info", ignoreCase = true)) {
                LogUtil.w(LOG_TYPE, TAG, "[parseDeviceInfo] 新协议文件不是JSON fileName=$fileName")
                return null
            }
            // 非 JSON 仅按老卡纯文本序列号处理，过长内容判为非法
            if (raw.length <= 512) {
                LogUtil.i(LOG_TYPE, TAG, "[parseDeviceInfo] 老卡纯文本格式 fileName=$fileName")
                // The whole trimmed text becomes the uuid. For example, "ABC123" gives uuid
                // "ABC123" with no hosts, an empty version, UNKNOWN type and LEGACY generation.
                return ExternalStorageInfo(
                    deviceType = ExternalStorageDeviceType.UNKNOWN,
                    generation = ExternalStorageGeneration.LEGACY,
                    uuid = raw,
                    hosts = emptyList(),
                    version = "",
                    infoFileName = fileName,
                    rawContent = raw
                )
            }
            LogUtil.w(
                LOG_TYPE,
                TAG,
                "[parseDeviceInfo] 非JSON且内容过长，判为非法 fileName=$fileName length=${raw.length}"
            )
            return null
        }

        // JSONObject throws on malformed text, and the catch turns that into null. Missing fields
        // become empty strings through optString, so a bare {} still yields NEW-generation info
        // with an empty uuid and no hosts.
        return try {
            val json = JSONObject(removeTrailingCommas(raw))
            val hosts = json.optStringList("hosts")
            val deviceType = ExternalStorageDeviceType.from(json.optString("devtype"))
            val info = ExternalStorageInfo(
                deviceType = deviceType,
                generation = ExternalStorageGeneration.NEW,
                uuid = json.optString("uuid").trim(),
                hosts = hosts,
                version = json.optString("version").trim(),
                infoFileName = fileName,
                rawContent = raw
            )
            LogUtil.i(
                LOG_TYPE,
                TAG,
                "[parseDeviceInfo] fileName=$fileName devtype=${info.deviceType} generation=${info.generation} " +
                    "uuidLen=${info.uuid.length} hosts=${hosts.size} version=${info.version}"
            )
            info
        } catch (e: Exception) {
            LogUtil.e(LOG_TYPE, TAG, "[parseDeviceInfo] JSON解析失败 fileName=$fileName err=${e.message}")
            null
        }
    }

    /**
     * 解析元数据文件内容
     */
    @JvmStatic
    fun parseMetadata(content: String?): ExternalRecordMetadata? {
        // Null or blank content returns null without logging.
        val raw = content?.trim().orEmpty()
        if (raw.isEmpty()) {
            return null
        }
        return try {
            val json = JSONObject(removeTrailingCommas(raw))
            // Absent numeric fields default to 0 and absent arrays give empty lists. lowResVideo
            // is null unless low_res_video is an object with a non-blank path.
            val metadata = ExternalRecordMetadata(
                uid = json.optString("uid").trim(),
                startTime = json.optString("startTime").trim(),
                endTime = json.optString("endTime").trim(),
                highWidth = json.optInt("high_width", 0),
                highHeight = json.optInt("high_height", 0),
                lowWidth = json.optInt("low_width", 0),
                lowHeight = json.optInt("low_height", 0),
                rotation = json.optInt("rotation", 0),
                lowResVideo = json.optJSONObject("low_res_video")
                    ?.let { parseMediaRef(it) },
                highResVideos = parseMediaRefs(json.optJSONArray("high_res_video")),
                relatedFiles = parseRelatedFileRefs(json.optJSONArray("related_files"))
            )
            LogUtil.i(
                LOG_TYPE,
                TAG,
                "[parseMetadata] uid=${metadata.uid} high=${metadata.highResVideos.size} " +
                    "related=${metadata.relatedFiles.size} lowRes=${metadata.lowResVideo != null}"
            )
            metadata
        } catch (e: Exception) {
            LogUtil.e(LOG_TYPE, TAG, "[parseMetadata] 解析失败 err=${e.message}")
            null
        }
    }

    /**
     * 解析录像标记文件内容
     *
     * 支持 JSON 数组或单个 JSON 对象。
     */
    @JvmStatic
    fun parseRecordFlags(content: String?): Map<String, ExternalRecordFlag> {
        val raw = content?.trim().orEmpty()
        if (raw.isEmpty()) {
            return emptyMap()
        }
        return try {
            val normalized = removeTrailingCommas(raw)
            // A single object is wrapped in a one-element array so both shapes share the loop
            // below. The else branch returns from the whole function, not just from the when.
            val array = when {
                normalized.startsWith("[") -> JSONArray(normalized)
                normalized.startsWith("{") -> JSONArray().apply {
                    put(JSONObject(normalized))
                }
                else -> {
                    LogUtil.w(LOG_TYPE, TAG, "[parseRecordFlags] 非JSON结构，跳过")
                    return emptyMap()
                }
            }
            // LinkedHashMap keeps file order. A repeated uid overwrites the earlier flag but keeps
            // its first position.
            val result = LinkedHashMap<String, ExternalRecordFlag>(array.length())
            for (index in 0 until array.length()) {
                // Entries that are not objects, or that have a blank uid, are skipped silently.
                val json = array.optJSONObject(index) ?: continue
                val uid = json.optString("uid").trim()
                if (uid.isBlank()) {
                    continue
                }
                result[uid] = ExternalRecordFlag(
                    uid = uid,
                    isCollect = json.optInt("isCollect", 0) == 1,
                    isTimeLapse = json.optInt("isTimeLapse", 0) == 1
                )
            }
            LogUtil.i(LOG_TYPE, TAG, "[parseRecordFlags] 解析完成 count=${result.size}")
            result
        } catch (e: Exception) {
            LogUtil.e(LOG_TYPE, TAG, "[parseRecordFlags] 解析失败 err=${e.message}")
            emptyMap()
        }
    }

    /**
     * 兼容数组与单值字符串两种写法，单值字符串按单元素列表处理。
     */
    fun JSONObject.optStringList(key: String): List<String> {
        // An array value takes priority. Each element is stringified and trimmed, and blanks are
        // dropped, so [" A ", ""] gives ["A"].
        optJSONArray(key)?.let { array ->
            return buildList(array.length()) {
                for (index in 0 until array.length()) {
                    val value = array.opt(index)?.toString()?.trim().orEmpty()
                    if (value.isNotEmpty()) {
                        add(value)
                    }
                }
            }
        }

        // Otherwise the value is read as a string, so "hosts":"A1" gives ["A1"] and a missing key
        // gives an empty list.
        val singleValue = optString(key).trim()
        if (singleValue.isEmpty()) {
            return emptyList()
        }
        LogUtil.i(LOG_TYPE, TAG, "[optStringList] $key 为单值字符串，按单元素列表处理")
        return listOf(singleValue)
    }

    /**
     * Returns null when the object is absent or its path is blank. The size falls back to -1 when
     * the key is missing.
     */
    fun parseMediaRef(jsonObject: JSONObject?): ExternalMediaRef? {
        if (jsonObject == null) {
            return null
        }
        val path = jsonObject.optString("path").trim()
        if (path.isEmpty()) {
            return null
        }
        return ExternalMediaRef(
            path = path,
            sizeBytes = jsonObject.optLong("size", -1L)
        )
    }

    /**
     * Elements that are not objects or lack a path are dropped, so the result can be shorter than
     * the array.
     */
    fun parseMediaRefs(jsonArray: JSONArray?): List<ExternalMediaRef> {
        if (jsonArray == null || jsonArray.length() == 0) {
            return emptyList()
        }
        return buildList(jsonArray.length()) {
            for (index in 0 until jsonArray.length()) {
                parseMediaRef(jsonArray.optJSONObject(index))?.let(::add)
            }
        }
    }

    /**
     * Skips entries by the same rules as parseMediaRefs. The type may be empty and the size
     * defaults to -1.
     */
    fun parseRelatedFileRefs(jsonArray: JSONArray?): List<ExternalRelatedFileRef> {
        if (jsonArray == null || jsonArray.length() == 0) {
            return emptyList()
        }
        return buildList(jsonArray.length()) {
            for (index in 0 until jsonArray.length()) {
                val json = jsonArray.optJSONObject(index) ?: continue
                val path = json.optString("path").trim()
                if (path.isEmpty()) {
                    continue
                }
                add(
                    ExternalRelatedFileRef(
                        type = json.optString("type").trim(),
                        path = path,
                        sizeBytes = json.optLong("size", -1L)
                    )
                )
            }
        }
    }

    fun removeTrailingCommas(raw: String): String {
        // The contains check skips the regex entirely when the text has no comma.
        return if (raw.contains(',')) {
            raw.replace(TRAILING_COMMA_REGEX, "$1")
        } else {
            raw
        }
    }
}
