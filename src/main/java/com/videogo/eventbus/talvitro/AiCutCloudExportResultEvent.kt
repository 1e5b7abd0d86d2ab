package com.videogo.eventbus.talvitro

/**
 * Cloud导出AI精彩片段
 */
data class AiCutCloudExportResultEvent(
    val action: String,
    val reason: String = ""
)
