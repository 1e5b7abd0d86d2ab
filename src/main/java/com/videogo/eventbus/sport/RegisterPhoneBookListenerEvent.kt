/*
 * Wraps one device serial; two instances are equal when their serials match.
 */
package com.videogo.eventbus.sport

data class RegisterPhoneBookListenerEvent constructor(
    val deviceSerial: String
)
