/*
 * Holds a device serial and an integer rssi, both mutable.
 */
package com.pelrorex.flutter.plugins.sport_camera.event

class CameraBeaconPresenceEvent(var devSerial: String, var rssi: Int)
