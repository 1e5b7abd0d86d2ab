/*
 * Carries a device serial together with an Int Wi-Fi connection status.
 */
package com.videogo.eventbus.talvitro

data class DeviceWiFiConnectStatusChangedEvent(val deviceSerial: String, val status: Int) {
}
