package com.pelrorex.flutter.sport_camera.ezlink

import com.videogo.ezlink.bean.PairDeviceInfo

/**
 * 绑定设备结果模型
 */
data class EzLinkPairDeviceResultModel(val code: Int?, val pairDeviceInfo: PairDeviceInfo?)
