package com.videogo.externalstorage

/**
 * 外置存储路径配置：serial/path/设备类型/uuid 及创建、更新时间。
 */
data class SavedStoragePath(
    val serial: String,
    val path: String,
    val deviceType: ExternalStorageDeviceType,
    val uuid: String = "",
    val createTime: Long,
    val updateTime: Long,
)
