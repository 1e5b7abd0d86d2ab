/*
 * Single-method callback that receives a device model when its online state changes.
 */
package com.pelrorex.flutter.sport_camera.ezlink

fun interface OnlineStateChangedCallback {
    fun onOnlineStateChanged(deviceModel: EzLinkQueryDeviceModel)
}
