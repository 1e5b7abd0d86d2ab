/*
 * Data class event carrying one device serial string, compared by value.
 */
package com.videogo.eventbus.health

data class MusicTransferCancelAllEvent(val devSerial: String)
