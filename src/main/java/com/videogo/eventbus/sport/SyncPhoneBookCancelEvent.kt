/*
 * Wraps one non-null device serial, which drives this data class's equality and hash code.
 */
package com.videogo.eventbus.sport

data class SyncPhoneBookCancelEvent constructor(
    val deviceSerial: String
)
