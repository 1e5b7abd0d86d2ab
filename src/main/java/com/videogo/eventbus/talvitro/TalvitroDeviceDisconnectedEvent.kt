/*
 * Event whose only content is the serial of the disconnected device.
 */
package com.videogo.eventbus.talvitro

data class TalvitroDeviceDisconnectedEvent(
    val deviceSerial: String
)
