/*
 * Event wrapping one HealthDeviceInfo, which is fixed at construction because the property is a
 * val.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.device.HealthDeviceInfo

class BleAutoConnectEvent(val deviceInfo: HealthDeviceInfo)
