/*
 * Serializable entry with an optional icon string and a required title.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class DeviceTypeItem(val icon:String?,val title:String):Serializable
