/*
 * Data class event holding a HealthDeviceInfo plus a saveWatchAlbumToDownload flag that defaults
 * to false.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.device.HealthDeviceInfo

data class DeviceRemoveEvent(
    val deviceInfo: HealthDeviceInfo,
    val saveWatchAlbumToDownload:Boolean = false
)
