/*
 * Holds a device serial, optional text content, and an integer event code that can be reassigned
 * after construction.
 */
package com.videogo.eventbus.pushuievent

data class LongLinkEvent constructor(
    val content: String? = null,

    val deviceSerial: String,
    var event: Int
)
