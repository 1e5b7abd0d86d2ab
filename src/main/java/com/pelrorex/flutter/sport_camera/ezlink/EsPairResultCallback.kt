/*
 * Listener that is handed one pairing result, whose code and info may be null.
 */
package com.pelrorex.flutter.sport_camera.ezlink

interface EsPairResultCallback {
    fun onPairResult(result: EzLinkPairDeviceResultModel)
}
