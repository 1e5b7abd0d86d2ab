/*
 * Wraps an optional JSON string, null by default, that MessageNotifyPlugin forwards.
 */
package com.pelrorex.flutter.plugins.sport_camera.event

class MsgNotifyEvent(var ext: String? = null)
