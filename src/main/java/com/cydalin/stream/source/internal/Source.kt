package com.cydalin.stream.source.internal

import com.google.gson.JsonObject

/** What a stream is opened on: the device and channel, and the fields its reports carry. */
interface Source {
    val deviceSerial: String?
    val channelNo: Int
    val reportExtFields: JsonObject?
}
