/*
 * Holds a device serial, a one-byte type and a byte payload.
 */
package com.pelrorex.flutter.plugins.sport_camera.event

class CameraBtMsgEvent(var devSerial: String, var type: Byte, var value: ByteArray)
