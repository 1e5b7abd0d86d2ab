/*
 * Data class event pairing a device serial with a device name, compared by value.
 */
package com.videogo.eventbus.health

data class DeviceNameChangedEvent(val deviceSerial: String, val deviceName: String)
