/*
 * Carries only a device serial, held in a mutable field.
 */
package com.pelrorex.flutter.plugins.sport_camera.event

class DeviceDisconnectEvent(var serial: String)
