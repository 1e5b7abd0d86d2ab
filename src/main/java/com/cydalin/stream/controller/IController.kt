package com.cydalin.stream.controller

import com.cydalin.stream.StreamStatus
import com.cydalin.stream.context.StreamContext
import com.cydalin.stream.listener.StreamListener
import com.google.gson.JsonObject

/** The app's handle on one stream: start, stop, status and its listener. */
interface IController<T : StreamListener> {
    var enableEventRecorder: Boolean
    val reportExtFields: JsonObject
    val status: StreamStatus
    var streamContext: StreamContext?
    var controllerListener: T?

    fun getSwitch(key: Int): Int

    fun setSwitch(key: Int, value: Int)

    fun start()

    fun start(reportExtFields: JsonObject?)

    fun stop()

    /** Starts the battery stream limit again, as after the user chose to keep watching. */
    fun resetStreamLimit()

    fun release()
}
