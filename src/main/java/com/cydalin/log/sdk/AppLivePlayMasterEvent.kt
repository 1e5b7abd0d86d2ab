package com.cydalin.log.sdk

/**
 * The report of a live stream. v5Real is the battery stream limit: its seconds, -1 when the stream
 * runs without a limit, -2 when the user reset it.
 */
class AppLivePlayMasterEvent : StreamMasterEvent() {
    var v5Real: Int = -1
        @JvmName("assignV5Real") private set

    fun setV5Real(value: Int) {
        v5Real = value
    }

    override fun clear() {
        super.clear()
        v5Real = -1
    }
}
