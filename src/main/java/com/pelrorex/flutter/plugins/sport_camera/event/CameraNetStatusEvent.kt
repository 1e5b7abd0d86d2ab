/*
 * Pairs a serial string with a string-keyed map of nullable values.
 */
package com.pelrorex.flutter.plugins.sport_camera.event

class CameraNetStatusEvent(var serial: String, var data: Map<String, Any?>)
