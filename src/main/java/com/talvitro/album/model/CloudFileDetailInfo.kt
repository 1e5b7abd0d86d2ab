/*
 * Holds the detail fields shown for a cloud file, each defaulting to an empty string, zero or an
 * empty map so that a partly filled record can be built, and reports whether any field carries a
 * usable value.
 */
package com.talvitro.album.model

data class CloudFileDetailInfo(
    val deviceName: String = "",     // 设备名称
    val fileName: String = "",       // 文件名
    val captureTime: String = "",    // 抓拍时间
    val resolution: String = "",     // 分辨率
    val width: Int = 0,              // 视频宽度
    val height: Int = 0,             // 视频高度
    val frameRate: Int = 0,          // 帧率
    val bitRate: Int = 0,            // 码率
    val duration: String = "",       // 视频时长
    val fileSize: Int = 0,           // 视频体积
    val codec: String = "",          // 视频编码
    val deviceImages: Map<String, String> = emptyMap()  // 设备图片映射
) {
    /**
     * 检查是否有任何有效信息
     */
    fun hasAnyValidInfo(): Boolean {
        // Width and height are not checked here, so a record that has only those two set still
        // returns false.
        return deviceName.isNotBlank() ||
                fileName.isNotBlank() ||
                captureTime.isNotBlank() ||
                resolution.isNotBlank() ||
                duration.isNotBlank() ||
                codec.isNotBlank() ||
                frameRate > 0 ||
                bitRate > 0 ||
                fileSize > 0 ||
                deviceImages.isNotEmpty()
    }
}
