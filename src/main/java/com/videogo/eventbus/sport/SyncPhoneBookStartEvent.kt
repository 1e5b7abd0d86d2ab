/*
 * Wraps one device serial; copy() can build an event for another serial.
 */
package com.videogo.eventbus.sport

data class SyncPhoneBookStartEvent constructor(
    val deviceSerial: String
)
