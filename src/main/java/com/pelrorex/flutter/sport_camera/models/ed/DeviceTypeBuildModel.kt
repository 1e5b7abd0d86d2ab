/*
 * Serializable settings pairing a list of DeviceTypeItem entries with a title.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class DeviceTypeBuildModel(val dataSource:List<DeviceTypeItem>,val title:String):Serializable
