/*
 * Holds an integer command with optional text and voice bytes; data-class equality compares the
 * byte arrays by reference, not by contents.
 */
package com.videogo.eventbus.pushuievent

data class VoiceResultLongLinkEvent constructor(
    val cmd: Int,
    val contentData: String?,
    val voiceData: ByteArray?
)
