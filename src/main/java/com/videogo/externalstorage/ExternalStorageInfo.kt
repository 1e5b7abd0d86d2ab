/*
 * Holds what a device info file parsed into, from either the JSON form or a legacy plain-text
 * serial. The getters derive the SD card, legacy and host serial values from the stored fields.
 */
package com.videogo.externalstorage

/**
 * 设备信息文件解析后的设备信息
 *
 * 同时兼容新旧两种格式：
 * - 新格式：JSON 结构，包含 `devtype`、`uuid`、`hosts`、`version` 等字段
 * - 旧老版本：纯文本序列号
 */
data class ExternalStorageInfo(
    val deviceType: ExternalStorageDeviceType,
    val generation: ExternalStorageGeneration,
    val uuid: String,
    val hosts: List<String>,
    val version: String,
    val infoFileName: String,
    val rawContent: String
) {
    val isSdCard: Boolean
        get() = deviceType == ExternalStorageDeviceType.SD_CARD

    val isLegacyVersion: Boolean
        get() = generation == ExternalStorageGeneration.LEGACY

    /**
     * Empty for SD cards. Otherwise it is the first host trimmed, or empty when hosts is empty.
     */
    val hostSerial: String
        get() = if (isSdCard) "" else hosts.firstOrNull()?.trim().orEmpty()
}
