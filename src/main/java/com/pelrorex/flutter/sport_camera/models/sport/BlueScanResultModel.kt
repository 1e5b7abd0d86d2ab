/*
 * Immutable value holder for one scan result; every field is a non-null string.
 */
package com.pelrorex.flutter.sport_camera.models.sport

data class BlueScanResultModel(
    val deviceSerial: String,
    val pid: String,
    val macAddr: String,
    val devName: String,
    val transparentData: String
)
