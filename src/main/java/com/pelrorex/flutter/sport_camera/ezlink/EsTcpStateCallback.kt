/*
 * Listener that is notified with an integer TCP state type.
 */
package com.pelrorex.flutter.sport_camera.ezlink

interface EsTcpStateCallback {
    fun onTcpStated(type: Int)
}
