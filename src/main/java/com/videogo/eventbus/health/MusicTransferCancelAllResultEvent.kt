/*
 * Data class event pairing an Int result code with a device serial, compared by value.
 */
package com.videogo.eventbus.health

data class MusicTransferCancelAllResultEvent(val result: Int, val devSerial: String)
