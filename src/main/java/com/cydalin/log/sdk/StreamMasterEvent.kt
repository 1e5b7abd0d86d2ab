package com.cydalin.log.sdk

import com.google.gson.JsonObject

/** The report of one stream: when it ran, on which device, and the app's extra fields. */
open class StreamMasterEvent {
    var startTime: Long = 0L
    var stopTime: Long = 0L
    var model: String = ""
    var deviceVersion: String = ""
    var traceId: String = ""
    var extFields: JsonObject? = null

    open fun clear() {
        startTime = 0L
        stopTime = 0L
        model = ""
        deviceVersion = ""
        traceId = ""
        extFields = null
    }
}
