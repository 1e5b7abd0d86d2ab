package com.videogo.akdown.api

import com.videogo.akdown.model.DownloadVideoData
import com.videogo.akdown.model.DownloadVideoPart
import com.videogo.http.bean.v3.talvitro.CloudDiskFileVO
import com.videogo.http.bean.v3.talvitro.CloudVideoInfoResp
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.util.LogUtil

/**
 * Cloud playback API for fetching downloadable file info
 * Queries the high-res slices of a cloud file
 */
object CloudVideoInfoApi {

    private const val TAG = "CloudVideoInfoApi"

    /**
     * Query segment info for single cloud playback file to provide download addresses
     * Queries all high-res slices of the file
     *
     * @param fileName Downloaded file name
     * @param fileId Cloud file unique identifier
     * @param fallbackUrl When no high-res slices, fallback to use this URL for download
     * @param strictPreResolved When true (pre-resolved caller), if high-res slices empty, do not fallback fallbackUrl, return null directly and mark failed
     * @param callback After success returns the slice list DownloadVideoData; returns null on failure
     */
    fun querySegmentInfo(
        fileName: String,
        fileId: String,
        fallbackUrl: String = "",
        strictPreResolved: Boolean = false,
        callback: ((DownloadVideoData?) -> Unit)
    ) {
        // The try covers building the service and enqueueing only; exceptions thrown inside the
        // asynchronous callbacks below are not caught here. Setup failures reach the callback as
        // null.
        try {
            LogUtil.i(TAG, "[cloud] queryHighResFiles fileName=$fileName fileId=$fileId strict=$strictPreResolved")

            val api = com.videogo.http.core.RetrofitFactory
                .createV3()
                .create(com.videogo.http.api.v3.talvitro.CloudVideoApi::class.java)

            api.queryHighResFiles(fileId)
                .enqueue(object : OblatixCallback<CloudVideoInfoResp> {
                    override fun onPrepare(call: OblatixCall<CloudVideoInfoResp>) {}

                    override fun onFailure(call: OblatixCall<CloudVideoInfoResp>, throwable: Throwable?) {
                        LogUtil.e(TAG, "[cloud] queryHighResFiles onFailure error=${throwable?.message}")
                        // A network failure gives null, the same result as an empty response in
                        // strict mode, so callers cannot tell the two apart.
                        callback(null)
                    }

                    override fun onResponse(call: OblatixCall<CloudVideoInfoResp>, result: CloudVideoInfoResp?) {
                        val fileList = result?.data
                        LogUtil.infoLog(TAG, "[cloud] queryHighResFiles onResponse count=${fileList?.size}")

                        // A null body, null data and an empty list are all treated as having no
                        // high-res slices.
                        if (fileList.isNullOrEmpty()) {
                            if (strictPreResolved) {
                                // No high-res slices in strict mode: fail without falling back
                                LogUtil.e(TAG, "[cloud] 无高清原片且 strictPreResolved=true，标记失败 fileId=$fileId")
                                callback(null)
                                return
                            }
                            // No high-res slices: fall back to downloading via the given URL
                            val fallback = createFallbackData(fileName, fileId, fallbackUrl)
                            if (fallback != null) {
                                LogUtil.i(TAG, "[cloud] 无高清原片，降级下载低码率原片 fileId=$fileId")
                                callback(fallback)
                            } else {
                                LogUtil.e(TAG, "[cloud] 无高清原片且无降级地址，标记失败 fileId=$fileId")
                                callback(null)
                            }
                            return
                        }

                        val data = mapToDownloadData(fileName, fileId, fileList)
                        callback(data)
                    }
                })
        } catch (e: Exception) {
            LogUtil.e(TAG, "[cloud] queryHighResFiles error=${e.message}")
            callback(null)
        }
    }

    /**
     * Maps the CloudDiskFileVO list to download data.
     * Parts are sorted by startTime; each part's duration comes from duration (sec),
     * or from the startTime / stopTime range when duration is not set.
     */
    private fun mapToDownloadData(
        fileName: String,
        fileId: String,
        fileList: List<CloudDiskFileVO>
    ): DownloadVideoData {
        var duration = 0L
        // startTime is sorted as a string. That matches time order only while every value uses the
        // same zero-padded "yyyy-MM-dd HH:mm:ss" form. Offsets build up cumulatively: durations 10
        // and 20 give parts [0,10] and [10,30].
        val parts = fileList.sortedBy { it.startTime }.map { vo ->
            val partDuration = if (vo.duration > 0) vo.duration.toLong() else computeDurationSec(vo.startTime, vo.stopTime)
            val part = DownloadVideoPart(
                startTime = duration,
                endTime = duration + partDuration,
                size = vo.fileSize,
                url = vo.downloadUrl
            )
            duration += partDuration
            part
        }
        return DownloadVideoData(
            fileName = fileName,
            fileId = fileId,
            fileCount = parts.size,
            fileSize = parts.sumOf { it.size },
            list = parts.toMutableList()
        )
    }

    /** Duration in seconds between the startTime and stopTime strings; 0 if blank, unparseable or negative */
    private fun computeDurationSec(startTime: String, stopTime: String): Long {
        if (startTime.isBlank() || stopTime.isBlank()) return 0L
        return try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Both times are parsed in the same default zone.
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
            val s = sdf.parse(startTime)?.time ?: return 0L
            val e = sdf.parse(stopTime)?.time ?: return 0L
            // Integer division drops the milliseconds. For example, 10:00:00 to 10:05:30 on the
            // same day gives 330.
            val diff = (e - s) / 1000L
            // A stop time equal to or before the start time gives 0.
            if (diff > 0L) diff else 0L
        } catch (e: Exception) {
            LogUtil.w(TAG, "[cloud] durationSecFromTimeRange parse error: ${e.message}")
            0L
        }
    }

    /**
     * Create downgrade download data (low bitrate original)
     * A single part whose url is the fallback URL; returns null when the URL is blank
     */
    fun createFallbackData(fileName: String, fileId: String, fallbackUrl: String): DownloadVideoData? {
        // A URL made only of whitespace also counts as blank.
        if (fallbackUrl.isBlank()) return null
        // Sizes are 0 because the size of the fallback file is not known here.
        return DownloadVideoData(
            fileName = fileName,
            fileId = fileId,
            fileCount = 1,
            fileSize = 0,
            list = mutableListOf(
                DownloadVideoPart(
                    startTime = 0L,
                    endTime = 86400L,
                    size = 0L,
                    url = fallbackUrl
                )
            )
        )
    }

    /**
     * Mock segment URLs
     */
    private val MOCK_SEGMENT_URLS = listOf(
        "https://www.w3schools.com/html/mov_bbb.mp4",
        "https://www.w3schools.com/html/mov_bbb.mp4",
        "https://www.w3schools.com/html/mov_bbb.mp4",
    )
}
