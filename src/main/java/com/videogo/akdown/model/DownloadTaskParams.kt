package com.videogo.akdown.model

import android.content.Context
import com.videogo.akdown.download.VideoDownloadFlowCallback
import com.videogo.model.v3.talvitro.OperateRecordInfo

/**
 * 下载任务参数
 */
data class DownloadTaskParams(
    val context: Context,
    val deviceSerial: String,
    val inputFileName: String,
    val fileId: String,
    var list: List<VideoSegInfo>?,
    val operateRecordInfo: OperateRecordInfo,
    val fromAICutCompile: Boolean,
    val isRelativeTime: Boolean = false,
    // 是否云存储视频
    val isCloud: Boolean = false,
    // 是否有线视频
    val isWired: Boolean = false,
    // 下载片段出错的回退地址
    val fallbackUrl: String = "",
    val flowCallback: VideoDownloadFlowCallback,
    // 预先解析好的高清地址列表
    val preResolvedHighResParts: List<Map<String, Any?>>? = null,
    val strictPreResolved: Boolean = false,
    // 整个视频的大小
    val totalSize: Long = 0,
    val wholeFile: Boolean = false,
)
