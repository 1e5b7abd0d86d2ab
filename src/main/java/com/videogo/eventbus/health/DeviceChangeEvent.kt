/*
 * Event carrying a read-only List of HealthDeviceInfo supplied by whoever creates it.
 */
package com.videogo.eventbus.health

import com.videogo.model.v3.device.HealthDeviceInfo

class DeviceChangeEvent(val list: List<HealthDeviceInfo>)
