/*
 * Immutable data class wrapping one HealthDeviceInfo; its equality and hashCode depend on that
 * object.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.device.HealthDeviceInfo

data class SimCardLockEvent(
        val deviceInfo: HealthDeviceInfo
)
