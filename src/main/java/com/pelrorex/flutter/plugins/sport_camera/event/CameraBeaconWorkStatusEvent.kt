/*
 * Holds a device serial with a raw byte array value.
 */
package com.pelrorex.flutter.plugins.sport_camera.event

class CameraBeaconWorkStatusEvent(var devSerial: String, var value: ByteArray)
