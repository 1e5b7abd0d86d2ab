package com.pelrorex.flutter.sport_camera.ezlink

//定义一个数据类 EzLinkQueryDeviceModel
data class EzLinkQueryDeviceModel(
        val deviceSerial: String?,
        val ip: String?,
        val deviceModel: String?,
        val deviceRand: String?,
        val version: Int?,
        val isPaired: Int?,
        val mainUserVerifyState: String?,
        var isDeviceOnline: Boolean = false, // 默认为 false
)
