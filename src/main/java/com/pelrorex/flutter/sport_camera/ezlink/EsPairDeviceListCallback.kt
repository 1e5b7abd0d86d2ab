/*
 * Listener that is handed the list of paired-device query results.
 */
package com.pelrorex.flutter.sport_camera.ezlink

interface EsPairDeviceListCallback {
    fun onPairDeviceList(list: List<EzLinkQueryDeviceModel>)
}
