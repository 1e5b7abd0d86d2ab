/*
 * Tracks one scan observation window at a time and passes Event records to the report function.
 * onSearchStarted closes any open window as cancelled, opens a new one with a fresh scanId, and
 * reports a start event. The other calls count, update or report only while isObserving is true.
 * finishObservation classifies and closes the window, while onFailure closes it with an SDK
 * failure report. The mutating methods are synchronized, and isObserving is volatile so it can be
 * read without the lock.
 */
package com.pelrorex.btprotocol.diagnostics

import java.util.UUID

class BleScanDiagnostics(
    private val report: (Event) -> Unit
) {
    data class Event(
        val code: Int,
        val kind: String,
        val scanId: String,
        val reason: String,
        val dispatchIn30s: Int,
        val costMs: Long,
        val packetCount: Int,
        val devicePacketCount: Int,
        val rawCode: Int = 0,
        val delayMs: Long = 0
    )

    companion object {
        const val CODE_START = 0
        const val CODE_DEVICE_SEEN = 1
        const val CODE_NO_DEVICE = 2
        const val CODE_NO_PACKET = 3
        const val CODE_BUDGET_DEFERRED = 4
        const val CODE_SDK_FAILURE = 5
        const val CODE_REFRESH_SKIPPED = 6
        const val CODE_RESTART_SKIPPED = 7
        const val CODE_CANCELLED = 99
        const val OBSERVATION_MS = 10_000L
    }

    private var scanId = ""
    private var reason = ""
    private var observationStartMs = 0L
    private var dispatchIn30s = 0
    private var packetCount = 0
    private var devicePacketCount = 0
    /**
     * Holds the last report time for each budget code. It is never cleared, so the throttling
     * carries across searches.
     */
    private val lastBudgetReport = mutableMapOf<Int, Long>()

    @Volatile
    var isObserving = false
        private set

    @Synchronized
    fun onSearchStarted(now: Long, dispatchIn30s: Int) {
        // An earlier window that is still open reports CODE_DEVICE_SEEN if it saw device packets,
        // and CODE_CANCELLED otherwise.
        finishObservation(now, cancelled = true)
        scanId = UUID.randomUUID().toString()
        reason = "user-search"
        observationStartMs = now
        this.dispatchIn30s = dispatchIn30s
        packetCount = 0
        devicePacketCount = 0
        isObserving = true
        report(event(CODE_START, "start", now))
    }

    @Synchronized
    fun onDispatch(reason: String, dispatchIn30s: Int) {
        if (!isObserving) return
        this.reason = reason
        this.dispatchIn30s = dispatchIn30s
    }

    @Synchronized
    fun onBudgetBlocked(
        now: Long,
        code: Int,
        reason: String,
        count: Int,
        delayMs: Long = 0
    ) {
        if (!isObserving) return
        // Each budget code is reported at most once per 30 seconds
        val last = lastBudgetReport[code]
        // For example, after a report at 10_000, a call at 39_999 is dropped and a call at 40_000
        // reports; a dropped call keeps the old time.
        if (last != null && now - last < 30_000) return
        lastBudgetReport[code] = now
        // This event takes the count argument as dispatchIn30s and does not change the stored
        // reason of the window.
        report(Event(
            code = code,
            kind = "budget",
            scanId = scanId,
            reason = reason,
            dispatchIn30s = count,
            costMs = 0,
            packetCount = packetCount,
            devicePacketCount = devicePacketCount,
            delayMs = delayMs
        ))
    }

    @Synchronized
    fun onFailure(now: Long, rawCode: Int) {
        if (!isObserving) return
        // Because the window is closed here, a later finishObservation reports nothing for it.
        isObserving = false
        report(event(CODE_SDK_FAILURE, "sdk_failure", now).copy(rawCode = rawCode))
    }

    @Synchronized
    fun onDevicePacket() {
        if (!isObserving) return
        devicePacketCount += 1
    }

    @Synchronized
    fun onPacket(hasDevice: Boolean) {
        if (!isObserving) return
        packetCount += 1
        if (hasDevice) devicePacketCount += 1
    }

    @Synchronized
    fun finishObservation(now: Long, cancelled: Boolean = false) {
        if (!isObserving) return
        isObserving = false
        // For example, 5 packets with 0 device packets and no cancel give 2, and no packets at all
        // give CODE_NO_PACKET.
        val code = when {
            devicePacketCount > 0 -> CODE_DEVICE_SEEN
            cancelled -> CODE_CANCELLED
            packetCount > 0 -> 2
            else -> CODE_NO_PACKET
        }
        report(event(code, "observation", now))
    }

    /**
     * costMs is the time since the window opened, clamped so that a now earlier than the start
     * gives 0.
     */
    private fun event(code: Int, kind: String, now: Long) = Event(
        code = code,
        kind = kind,
        scanId = scanId,
        reason = reason,
        dispatchIn30s = dispatchIn30s,
        costMs = (now - observationStartMs).coerceAtLeast(0),
        packetCount = packetCount,
        devicePacketCount = devicePacketCount
    )
}
