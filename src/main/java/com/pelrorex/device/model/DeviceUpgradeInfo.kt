package com.pelrorex.device.model

/**
 * 设备固件升级信息
 * @property version 固件版本号字符串
 * @property fileSize 固件大小，单位：字节
 * @property fileUrl 固件下载地址 *.zip
 * @property md5 固件文件 MD5 值，字符串格式
 * @property md5Bytes 固件文件 MD5 值，16字节长度字节数组格式
 */
class DeviceUpgradeInfo(
    var version: String,
    var fileSize: Long,
    var md5: String,
    var fileUrl: String
) {
    /**
     * Not set by the constructor; reading it before assignment throws.
     */
    lateinit var md5Bytes: ByteArray
}
