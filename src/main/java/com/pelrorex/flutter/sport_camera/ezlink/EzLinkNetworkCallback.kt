/*
 * Listener that receives an integer type code on each network change.
 */
package com.pelrorex.flutter.sport_camera.ezlink

interface EzLinkNetworkCallback {

    /**
     * 网络改变回调
     */
    fun onNetworkChange(type: Int)

}
