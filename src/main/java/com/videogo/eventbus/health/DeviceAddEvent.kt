/*
 * Data class event holding one HealthDeviceInfo, so equals and hashCode compare that device.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.device.HealthDeviceInfo

data class DeviceAddEvent(
    val deviceInfo: HealthDeviceInfo
)
