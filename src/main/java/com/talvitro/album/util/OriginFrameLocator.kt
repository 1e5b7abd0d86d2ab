/*
 * Maps a playback position in a recording to one segment URL plus a millisecond offset inside that
 * segment. `locate` (device recordings) and `locateCloud` (cloud recordings) check their arguments
 * and start an asynchronous query. The query callback hands its data to `resolveQueryResult` or
 * `resolveCloudResult`, and both of those end in `mapToSegment`. Every result path passes
 * `onResult` exactly one non-null value, either a `Target` or an `Error`. The object keeps no
 * state, and the masking helpers only shape the text that goes into log lines.
 */
package com.talvitro.album.util

import com.videogo.akdown.api.CloudVideoInfoApi
import com.videogo.akdown.download.VideoFlowDownloadManager
import com.videogo.akdown.model.DownloadVideoData
import com.videogo.akdown.model.DownloadVideoPart
import com.videogo.util.LogUtil

/**
 * 将播放位置反查到萤石云 VOD 原码流（[DownloadVideoData]）上的某个分片 URL 和分片内偏移。
 *
 * ## 算法说明
 * 调用 [com.videogo.akdown.download.VideoFlowDownloadManager.queryVideoFileInfo]（设备录像）或
 * [CloudVideoInfoApi.querySegmentInfo]（云录像）异步拿到当前视频全部分片，
 * 本地按 `list[i].startTime` 升序 map 出 `segmentDurationMs = (endTime - startTime) * 1000`，
 * 设备录像还会解析 SDK 提供的 `resolution = "WxH"` 作为原始尺寸。
 * 任何阶段失败都返回结构化错误码，上层可翻译进 UI。
 */
object OriginFrameLocator {

    private const val TAG = "OriginFrameLocator"

    /** 日志前缀。 */
    const val LOG_PREFIX = "[Screenshot/origin]"

    /**
     * `reason` is the lowercase token written after `reason=` in log lines, so log output can be
     * matched against these values.
     */
    enum class Error(val reason: String) {
        INVALID_PARAMS("invalid_params"),
        DEVICE_OFFLINE("device_offline"),
        QUERY_FAILED("query_failed"),
        EMPTY_SEGMENTS("empty_segments"),
        EXTRACT_FAILED("extract_failed"),
        PROCESS_FAILED("process_failed"),
        SAVE_FAILED("save_failed"),
        TIMEOUT("timeout"),
        CANCELED("canceled")
    }

    /** 反查结果：包含目标分片 URL、分片内偏移、分片元信息。 */
    data class Target(
        val url: String,
        /** 相对于分片起点的媒体内毫秒偏移（已 clamp 到 `[0, segmentDurationMs-1]`）。 */
        val offsetMs: Long,
        /** 0-based 分片索引。 */
        val segmentIndex: Int,
        val segmentCount: Int,
        val segmentDurationMs: Long,
        val originWidth: Int,
        val originHeight: Int
    )

    /** 单片映射表元素：URL + [startMs, endMs) 区间。 */
    data class Segment(val startMs: Long, val endMs: Long, val url: String)

    /**
     * 触发异步查询 + 反查，结果经 [onResult] 回调。
     */
    fun locate(
        deviceSerial: String,
        fileId: String,
        fileName: String,
        targetTimeMs: Long,
        onResult: (Target?, Error?) -> Unit
    ) {
        /**
         * All three identifiers must be non-blank. On failure `onResult` runs synchronously,
         * before `locate` returns, so callers must handle a callback that arrives during the call
         * itself.
         */
        if (deviceSerial.isBlank() || fileId.isBlank() || fileName.isBlank()) {
            LogUtil.e(
                TAG,
                "$LOG_PREFIX stage=query reason=${Error.INVALID_PARAMS.reason} " +
                    "serial=${maskSerial(deviceSerial)} fileIdBlank=${fileId.isBlank()} fileNameBlank=${fileName.isBlank()}"
            )
            onResult(null, Error.INVALID_PARAMS)
            return
        }
        LogUtil.i(
            TAG,
            "$LOG_PREFIX stage=query serial=${maskSerial(deviceSerial)} file=$fileName " +
                "targetMs=$targetTimeMs"
        )
        /**
         * `onResult` is invoked only from inside this callback, never before `locate` returns on
         * the success path.
         */
        VideoFlowDownloadManager.queryVideoFileInfo(deviceSerial, fileId, fileName) { queryResult, data ->
            val (t, e) = try {
                // Any exception thrown while mapping becomes `QUERY_FAILED`, so the caller still
                // receives exactly one callback.
                resolveQueryResult(queryResult, data, targetTimeMs)
            } catch (t: Throwable) {
                LogUtil.e(TAG, "$LOG_PREFIX stage=map reason=exception msg=${t.message}")
                null to Error.QUERY_FAILED
            }
            onResult(t, e)
        }
    }

    /**
     * 云录像版本：按 `fileId` 查询分片并反查，`fallbackUrl` 命中时表示使用的是低码率地址。
     */
    fun locateCloud(
        fileId: String,
        fileName: String,
        fallbackUrl: String,
        targetTimeMs: Long,
        onResult: (Target?, Error?) -> Unit
    ) {
        // Only `fileId` is required here, and `fileName` and `fallbackUrl` may be blank; a blank
        // `fallbackUrl` only turns off the fallback check below.
        if (fileId.isBlank()) {
            LogUtil.e(
                TAG,
                "$LOG_PREFIX stage=query src=cloud reason=${Error.INVALID_PARAMS.reason} fileIdBlank=true"
            )
            onResult(null, Error.INVALID_PARAMS)
            return
        }
        LogUtil.i(
            TAG,
            "$LOG_PREFIX stage=query src=cloud file=$fileName targetMs=$targetTimeMs " +
                "hasFallback=${fallbackUrl.isNotBlank()}"
        )
        CloudVideoInfoApi.querySegmentInfo(fileName, fileId, fallbackUrl) { data ->
            val (t, e) = try {
                // As in `locate`, an exception thrown during mapping is turned into `QUERY_FAILED`
                // rather than escaping the callback.
                resolveCloudResult(data, fallbackUrl, targetTimeMs)
            } catch (t: Throwable) {
                LogUtil.e(TAG, "$LOG_PREFIX stage=map src=cloud reason=exception msg=${t.message}")
                null to Error.QUERY_FAILED
            }
            onResult(t, e)
        }
    }

    /**
     * 逻辑体：把云录像查询结果映射为 [Target]。
     *
     * - `data == null` → [Error.QUERY_FAILED]
     * - `data.list` 为空或没有有效分片 → [Error.EMPTY_SEGMENTS]
     */
    fun resolveCloudResult(
        data: DownloadVideoData?,
        fallbackUrl: String,
        targetTimeMs: Long
    ): Pair<Target?, Error?> {
        if (data == null) {
            LogUtil.e(TAG, "$LOG_PREFIX stage=query src=cloud reason=${Error.QUERY_FAILED.reason}")
            return null to Error.QUERY_FAILED
        }
        val list = data.list
        if (list.isEmpty()) {
            LogUtil.e(
                TAG,
                "$LOG_PREFIX stage=query src=cloud reason=${Error.EMPTY_SEGMENTS.reason} detail=empty_list"
            )
            return null to Error.EMPTY_SEGMENTS
        }
        // No resolution is passed on the cloud path, so `originWidth` and `originHeight` stay 0 in
        // the returned `Target`.
        val target = mapToSegment(list, targetTimeMs)
        if (target == null) {
            LogUtil.e(
                TAG,
                "$LOG_PREFIX stage=map src=cloud reason=${Error.EMPTY_SEGMENTS.reason} " +
                    "detail=no_valid_segment rawCount=${list.size}"
            )
            return null to Error.EMPTY_SEGMENTS
        }
        // `target.url` is never blank after filtering, so a blank `fallbackUrl` can never match. A
        // hit means the chosen segment's URL is exactly the caller's `fallbackUrl`.
        val fallback = fallbackUrl.isNotBlank() && target.url == fallbackUrl
        LogUtil.i(
            TAG,
            "$LOG_PREFIX stage=map src=cloud segment=${target.segmentIndex + 1}/${target.segmentCount} " +
                "offsetMs=${target.offsetMs} segmentDurationMs=${target.segmentDurationMs} " +
                "fallback=$fallback file=${maskUrl(target.url)}"
        )
        if (fallback) {
            LogUtil.w(TAG, "$LOG_PREFIX stage=map src=cloud reason=no_high_res_use_low_bitrate")
        }
        return target to null
    }

    /**
     * 逻辑体：把 SDK 回调按 `queryResult` 分支化。
     *
     * - `queryResult == 1` → [Error.DEVICE_OFFLINE]
     * - `queryResult == 2` → [Error.QUERY_FAILED]
     * - `queryResult == 3` 或 `data.list` 为空 → [Error.EMPTY_SEGMENTS]
     */
    fun resolveQueryResult(
        queryResult: Int,
        data: DownloadVideoData?,
        targetTimeMs: Long
    ): Pair<Target?, Error?> = when (queryResult) {
        // Codes 1, 2 and 3 are checked before `data` is looked at, so for these codes any returned
        // data is ignored.
        1 -> {
            LogUtil.e(TAG, "$LOG_PREFIX stage=query reason=${Error.DEVICE_OFFLINE.reason}")
            null to Error.DEVICE_OFFLINE
        }
        2 -> {
            LogUtil.e(TAG, "$LOG_PREFIX stage=query reason=${Error.QUERY_FAILED.reason}")
            null to Error.QUERY_FAILED
        }
        3 -> {
            LogUtil.e(
                TAG,
                "$LOG_PREFIX stage=query reason=${Error.EMPTY_SEGMENTS.reason} detail=empty_response"
            )
            null to Error.EMPTY_SEGMENTS
        }
        else -> {
            // Every other code, including 0 or negative values, reaches this branch, and success
            // then depends only on `data` having a non-empty list.
            val list = data?.list
            if (data == null || list.isNullOrEmpty()) {
                LogUtil.e(
                    TAG,
                    "$LOG_PREFIX stage=query reason=${Error.EMPTY_SEGMENTS.reason} " +
                        "detail=empty_list"
                )
                null to Error.EMPTY_SEGMENTS
            } else {
                // A missing or malformed resolution is only logged as a warning, and mapping
                // continues with 0×0 as the origin size.
                val resPair = parseResolution(data.resolution)
                if (resPair == null) {
                    LogUtil.w(
                        TAG,
                        "$LOG_PREFIX stage=query reason=resolution_unavailable " +
                            "raw=${data.resolution}"
                    )
                }
                // `mapToSegment` returns null only when no part has a non-blank URL and `endTime >
                // startTime`. The `let` turns that null into an `EMPTY_SEGMENTS` pair and logs the
                // hit otherwise.
                val (target, segError) = mapToSegment(
                    parts = list,
                    targetTimeMs = targetTimeMs,
                    originWidth = resPair?.first ?: 0,
                    originHeight = resPair?.second ?: 0
                ).let { t ->
                    if (t == null) {
                        null to Error.EMPTY_SEGMENTS
                    } else {
                        LogUtil.i(
                            TAG,
                            "$LOG_PREFIX stage=map segment=${t.segmentIndex + 1}/${t.segmentCount} " +
                                "offsetMs=${t.offsetMs} segmentDurationMs=${t.segmentDurationMs} " +
                                "originSize=${t.originWidth}x${t.originHeight} " +
                                "file=${maskUrl(t.url)}"
                        )
                        t to null
                    }
                }
                when {
                    segError != null -> {
                        LogUtil.e(
                            TAG,
                            "$LOG_PREFIX stage=map reason=${Error.EMPTY_SEGMENTS.reason} " +
                                "detail=no_valid_segment rawCount=${list.size}"
                        )
                        null to Error.EMPTY_SEGMENTS
                    }
                    else -> target to null
                }
            }
        }
    }

    /**
     * 纯函数：给定分片列表 + 媒体内目标 ms，返回 [Target]。
     *
     * 算法：
     * 1. 只保留 `url` 非空且 `endTime > startTime` 的有效分片，按 `startTime` 升序
     * 2. 以首片 `startTime` 为原点归一化到 `[0, ∞)` 秒轴，转 ms → 作为"媒体内时间轴"
     * 3. `targetTimeMs` clamp 到 `>= 0`
     * 4. 线性扫描第一个满足 `target < endMs` 的分片，`idx < 0` 时落到最后一片
     * 5. `offsetMs = targetTimeMs - segment.startMs`，再 clamp 到 `[0, durationMs - 1]`
     */
    fun mapToSegment(
        parts: List<DownloadVideoPart>,
        targetTimeMs: Long,
        originWidth: Int = 0,
        originHeight: Int = 0
    ): Target? {
        // Parts with a blank URL or a zero or negative span are dropped before sorting, so they
        // can never be chosen or shift the index.
        val valid = parts.filter { it.url.isNotBlank() && it.endTime > it.startTime }
        if (valid.isEmpty()) return null
        val sorted = valid.sortedBy { it.startTime }
        // `startTime` and `endTime` are treated as seconds and rebased on the earliest part. For
        // example, parts [100,160] and [160,220] become [0,60000) and [60000,120000) ms.
        val originSec = sorted.first().startTime
        val segments = sorted.map { part ->
            Segment(
                startMs = (part.startTime - originSec) * 1000L,
                endMs = (part.endTime - originSec) * 1000L,
                url = part.url
            )
        }
        // A negative target is treated as 0, which always lands on the first segment with offset
        // 0.
        val target = targetTimeMs.coerceAtLeast(0L)
        // The first segment whose end is past the target wins, so with overlapping parts the
        // earlier-sorted one is chosen. Continuing the example, target 75000 gives index 1.
        val hitIndex = segments.indexOfFirst { target < it.endMs }
        // If the target is past the last end, for example 130000, there is no hit and the last
        // segment is used.
        val finalIndex = if (hitIndex >= 0) hitIndex else segments.lastIndex
        val segment = segments[finalIndex]
        val durationMs = segment.endMs - segment.startMs
        // The offset is clamped into the segment. With the example, 75000 gives 15000, and 130000
        // gives 70000, clamped to 59999. If the target falls in a gap, such as segments [0,60000)
        // and [90000,120000) with target 70000, index 1 is chosen and -20000 is clamped to 0.
        val offset = (target - segment.startMs).coerceIn(0L, (durationMs - 1).coerceAtLeast(0L))
        return Target(
            url = segment.url,
            offsetMs = offset,
            segmentIndex = finalIndex,
            segmentCount = segments.size,
            segmentDurationMs = durationMs,
            originWidth = originWidth,
            originHeight = originHeight
        )
    }

    /** 序列号脱敏：保留末位 4 位。 */
    fun maskSerial(serial: String): String {
        // Blank input is logged as "empty". For example, "ABCDEFG12345" becomes "***2345", while
        // any serial of four characters or fewer shows nothing at all.
        if (serial.isBlank()) return "empty"
        return if (serial.length <= 4) "***" else "***${serial.takeLast(4)}"
    }

    /**
     * URL 脱敏：去掉 query，只保留最后一段路径（文件名）。
     */
    fun maskUrl(url: String): String {
        if (url.isBlank()) return "empty"
        // The query string is removed first, so slashes inside it cannot change the result. For
        // example, ".../dir/clip.mp4?k=v" gives "clip.mp4", and a URL ending in '/' gives
        // "unknown".
        val base = url.substringBefore('?').substringAfterLast('/')
        return if (base.isBlank()) "unknown" else base
    }

    /**
     * 解析 SDK 报回的 `"WxH"` 分辨率字符串。
     *
     * 兼容 `*` / `x` / `X` 三种分隔符。
     * 任何解析失败或宽高非正都返回 null。
     */
    fun parseResolution(resolution: String?): Pair<Int, Int>? {
        if (resolution.isNullOrBlank()) return null
        // Any of the three characters splits the string, so "1920x1080" gives (1920, 1080), while
        // "1920x1080x2" yields three parts and is rejected.
        val parts = resolution.split('*', 'x', 'X')
        if (parts.size != 2) return null
        val w = parts[0].trim().toIntOrNull() ?: return null
        val h = parts[1].trim().toIntOrNull() ?: return null
        // Negative or zero sizes such as "0x720" are rejected, so callers either get two positive
        // numbers or null.
        if (w <= 0 || h <= 0) return null
        return w to h
    }
}
