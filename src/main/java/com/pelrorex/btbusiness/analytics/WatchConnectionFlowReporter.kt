/*
 * Tracks one watch connection session from its start to a single outcome and reports it as an
 * AppSHFlowResultEvent of type 4 through HikStat. startAttempt opens a session and arms a
 * 180-second main-thread guard timer. enterStage moves between numbered stages, charging the time
 * spent in the stage being left to stageCosts, and rememberFailure stores the latest failure
 * without ending the session. Each finish method, or the timer, reaches finishSession, which
 * closes the current stage, builds a JSON payload of counts, per-stage costs and extras, and sends
 * the event once per session. Public methods and the timer lock the same instance, so they share
 * state under one monitor.
 */
package com.pelrorex.btbusiness.analytics

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.videogo.log.event.AppSHFlowResultEvent
import com.videogo.stat.HikStat
import com.videogo.util.DeviceUtil
import com.videogo.util.LogUtil
import java.util.LinkedHashMap
import java.util.UUID
import org.json.JSONObject

/**
 * Reports watch connection flow to HikStat (event type 4).
 *
 * One reporter instance tracks one logical connection session at a time.
 * The session ends when one of the terminal methods is called or the guard timeout fires.
 */
class WatchConnectionFlowReporter(
    private val bleAddress: String,
    private val watchType: String
) {
    /**
     * Failure details kept by rememberFailure until finishRememberedFailure reports them; extras
     * holds a copy taken when the failure is stored.
     */
    data class PendingFailure(
        val stage: Int,
        val code: Int,
        val message: String,
        val rawCode: Int,
        val extras: Map<String, Any?>
    )

    /**
     * IDLE holds only until the first startAttempt; after FINISHED, the next startAttempt returns
     * to RUNNING with a new session.
     */
    enum class SessionState {
        IDLE,
        RUNNING,
        FINISHED
    }

    private var sessionId: String = ""
    private var connectSource: String = SOURCE_CONNECT
    private var sessionStartMillis: Long = 0L
    private var stageStartMillis: Long = 0L
    /**
     * Zero means no stage has been entered yet; flushStageCost skips it and the finish fallbacks
     * replace it with STAGE_GATT_CONNECT.
     */
    private var currentStage: Int = 0
    /**
     * Counts startAttempt calls within one session; the report derives retryCount from it.
     */
    private var attemptCount: Int = 0
    private var gatt133RetryCount: Int = 0
    private var sppRetryCount: Int = 0
    private var pendingFailure: PendingFailure? = null
    /**
     * Insertion order follows the first entry into each stage, and that order is used when the
     * costs are written to JSON; re-entering a stage adds to its earlier total.
     */
    private val stageCosts = LinkedHashMap<Int, Long>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept in a field so removeCallbacks can cancel exactly this posted task.
     */
    private val timeoutTask = Runnable { onSessionTimeout() }
    private var state: SessionState = SessionState.IDLE

    @Synchronized
    fun isRunning(): Boolean {
        return state == SessionState.RUNNING
    }

    @Synchronized
    fun startAttempt(source: String) {
        // A call during a running session counts as a further attempt and keeps the session id,
        // timings and the already armed timeout.
        if (state == SessionState.RUNNING) {
            attemptCount++
            LogUtil.i(TAG, "continue session=$sessionId attempt=$attemptCount")
            return
        }

        state = SessionState.RUNNING
        sessionId = UUID.randomUUID().toString()
        connectSource = source
        sessionStartMillis = SystemClock.elapsedRealtime()
        stageStartMillis = sessionStartMillis
        currentStage = 0
        attemptCount = 1
        gatt133RetryCount = 0
        sppRetryCount = 0
        pendingFailure = null
        stageCosts.clear()
        // Removing any earlier post first leaves exactly one pending timeout for this instance.
        mainHandler.removeCallbacks(timeoutTask)
        mainHandler.postDelayed(timeoutTask, SESSION_TIMEOUT_MS)

        LogUtil.i(
            TAG,
            "start session=$sessionId source=$source watchType=$watchType"
        )
    }

    @Synchronized
    fun enterStage(stage: Int) {
        // Re-entering the current stage is ignored so its start time is not reset, e.g. two
        // enterStage(3) calls keep the first call's start time.
        if (state != SessionState.RUNNING || stage <= 0 || currentStage == stage) {
            return
        }
        // Time since the last flush is charged to the stage being left before currentStage
        // changes.
        flushStageCost()
        currentStage = stage
        stageStartMillis = SystemClock.elapsedRealtime()
        LogUtil.i(TAG, "session=$sessionId enter stage=$stage")
    }

    @Synchronized
    fun recordGatt133Retry() {
        // Retry counters grow only inside a session and are reset when a new session starts.
        if (state == SessionState.RUNNING) {
            gatt133RetryCount++
        }
    }

    @Synchronized
    fun recordSppRetry() {
        if (state == SessionState.RUNNING) {
            sppRetryCount++
        }
    }

    @Synchronized
    fun rememberFailure(
        stage: Int,
        code: Int,
        message: String?,
        rawCode: Int = code,
        extras: Map<String, Any?> = emptyMap()
    ) {
        if (state != SessionState.RUNNING) {
            return
        }
        // Switches to the failing stage so later time accrues there; a later rememberFailure
        // replaces this one.
        enterStage(stage)
        pendingFailure = PendingFailure(
            stage = stage,
            code = code,
            message = sanitizeMessage(message),
            rawCode = rawCode,
            extras = extras.toMap()
        )
    }

    @Synchronized
    fun finishSuccess() {
        // Result 1 with stage, code and rawCode all zero marks success.
        finishSession(
            result = 1,
            stage = 0,
            code = 0,
            message = "",
            rawCode = 0
        )
    }

    @Synchronized
    fun finishRememberedFailure() {
        if (state != SessionState.RUNNING) {
            return
        }
        val pending = pendingFailure
        // With nothing remembered, a generic code 6 is reported at the current stage, or at
        // STAGE_GATT_CONNECT if no stage was entered.
        if (pending == null) {
            val fallbackStage = if (currentStage > 0) currentStage else STAGE_GATT_CONNECT
            finishSession(
                result = 0,
                stage = fallbackStage,
                code = 6,
                message = "connect failed",
                rawCode = 6
            )
            return
        }
        finishSession(
            result = 0,
            stage = pending.stage,
            code = pending.code,
            message = pending.message,
            rawCode = pending.rawCode,
            extras = pending.extras
        )
    }

    @Synchronized
    fun finishFailure(
        stage: Int,
        code: Int,
        message: String?,
        rawCode: Int = code,
        extras: Map<String, Any?> = emptyMap()
    ) {
        finishSession(
            result = 0,
            stage = stage,
            code = code,
            message = sanitizeMessage(message),
            rawCode = rawCode,
            extras = extras
        )
    }

    @Synchronized
    fun finishCancelled(message: String) {
        // Code 99 marks cancellation; finishSession drops the call if no session is running.
        val fallbackStage = if (currentStage > 0) currentStage else STAGE_GATT_CONNECT
        finishSession(
            result = 0,
            stage = fallbackStage,
            code = 99,
            message = sanitizeMessage(message),
            rawCode = 99
        )
    }

    private fun finishSession(
        result: Int,
        stage: Int,
        code: Int,
        message: String,
        rawCode: Int,
        extras: Map<String, Any?> = emptyMap()
    ) {
        // This guard makes terminal calls idempotent: a second finish, or the timer after a
        // finish, reports nothing.
        if (state != SessionState.RUNNING) {
            return
        }
        // Flushing before the state change puts the last stage's time into stageCosts.
        flushStageCost()
        state = SessionState.FINISHED
        mainHandler.removeCallbacks(timeoutTask)
        // Measured from session start, clamped to zero or more, and later clamped to Int.MAX_VALUE
        // before conversion to Int.
        val totalCost = (SystemClock.elapsedRealtime() - sessionStartMillis)
            .coerceAtLeast(0L)

        val flowDataJson = JSONObject()
            .put("deviceCategory", "watch")
            .put("watchType", watchType)
            .put("connectSource", connectSource)
            .put("sessionId", sessionId)
            .put("attemptCount", attemptCount)
            .put("retryCount", (attemptCount - 1).coerceAtLeast(0))
            .put("gatt133RetryCount", gatt133RetryCount)
            .put("sppRetryCount", sppRetryCount)
            .put("rawCode", rawCode).apply {
                for ((costStage, cost) in stageCosts) {
                    put(stageCostKey(costStage), cost)
                }
                // Extras are put after the fixed keys and stage costs, so an extra with the same
                // key overwrites them; null values are skipped.
                for ((key, value) in extras) {
                    if (value != null) {
                        put(key, value)
                    }
                }
            }

        // Serial and type are looked up when the session finishes; with no device info both are
        // passed as null.
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
        val event = AppSHFlowResultEvent(
            4,
            deviceInfo?.deviceSerial,
            deviceInfo?.deviceType,
            result,
            stage,
            code,
            message,
            totalCost.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            flowDataJson.toString()
        )
        reportEvent(event)
        // Only the pending failure is cleared; counters and costs stay until the next startAttempt
        // resets them.
        pendingFailure = null
    }

    private fun flushStageCost() {
        // Example: entering stage 2 at 1000 ms and flushing at 1500 ms adds 500 to stageCosts[2].
        // Moving stageStartMillis to 1500 means the next flush counts only time after that point.
        if (currentStage <= 0 || stageStartMillis <= 0L) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        val cost = (now - stageStartMillis).coerceAtLeast(0L)
        stageCosts[currentStage] = (stageCosts[currentStage] ?: 0L) + cost
        stageStartMillis = now
    }

    /**
     * Runs on the main looper 180 s after the session started and takes the instance lock like the
     * public methods. It reports code 5 with guardTimeout set to 1.
     */
    private fun onSessionTimeout() {
        synchronized(this) {
            if (state != SessionState.RUNNING) {
                return
            }
            val fallbackStage = if (currentStage > 0) currentStage else STAGE_GATT_CONNECT
            finishSession(
                result = 0,
                stage = fallbackStage,
                code = 5,
                message = "logical connection session timeout",
                rawCode = 5,
                extras = mapOf("guardTimeout" to 1)
            )
        }
    }

    /**
     * Known stage ids map to fixed JSON keys; any other id, such as 20, becomes "stage20Cost".
     */
    private fun stageCostKey(stage: Int): String {
        return when (stage) {
            STAGE_PRECHECK -> "precheckCost"
            STAGE_GATT_CONNECT -> "gattCost"
            STAGE_SERVICE_DISCOVERY -> "serviceCost"
            STAGE_NOTIFICATION_ENABLE -> "notifyCost"
            STAGE_DESCRIPTOR_WRITE -> "descriptorCost"
            STAGE_MTU_NEGOTIATION -> "mtuCost"
            STAGE_CLASSIC_BT_MAC -> "macCost"
            STAGE_SPP_CONNECT -> "sppCost"
            STAGE_AUTH_DEVICE_INFO -> "authDeviceInfoCost"
            STAGE_AUTH_GET_RANDOM -> "authGetRandomCost"
            STAGE_AUTH_SEND_RANDOM -> "authSendRandomCost"
            STAGE_AUTH_CHECK_CIPHER -> "authCheckCipherCost"
            STAGE_AUTH_CONFIRM -> "authConfirmCost"
            else -> "stage${stage}Cost"
        }
    }

    companion object {
        const val SOURCE_FLUTTER = "flutter"
        const val SOURCE_AUTO_RECONNECT = "autoReconnect"
        const val SOURCE_CONNECT = "connect"

        // Connection flow stage IDs
        const val STAGE_PRECHECK = 1
        const val STAGE_GATT_CONNECT = 2
        const val STAGE_SERVICE_DISCOVERY = 3
        const val STAGE_NOTIFICATION_ENABLE = 4
        const val STAGE_DESCRIPTOR_WRITE = 5
        const val STAGE_MTU_NEGOTIATION = 6
        const val STAGE_CLASSIC_BT_MAC = 7
        const val STAGE_SPP_CONNECT = 8
        const val STAGE_AUTH_DEVICE_INFO = 9
        const val STAGE_AUTH_GET_RANDOM = 10
        const val STAGE_AUTH_SEND_RANDOM = 11
        const val STAGE_AUTH_CHECK_CIPHER = 12
        const val STAGE_AUTH_CONFIRM = 13

        @JvmStatic
        fun resolveWatchType(deviceType: String?): String {
            // Null or blank types give "UNKNOWN"; any other type is "WA3" if DeviceUtil recognises
            // it, otherwise "WA1".
            if (deviceType == null || deviceType.isBlank()) {
                return "UNKNOWN"
            }
            return if (DeviceUtil.isWatchSportWA3(deviceType)) "WA3" else "WA1"
        }

        fun sanitizeMessage(message: String?): String {
            // Null becomes empty, carriage returns and line feeds become spaces, and the result is
            // cut to 256 characters.
            return (message ?: "")
                .replace('\n', ' ')
                .replace('\r', ' ')
                .take(256)
        }

        private const val TAG = "WatchConnectionFlow"
        private const val SESSION_TIMEOUT_MS = 180_000L

        fun reportEvent(event: AppSHFlowResultEvent) {
            // An Exception from HikStat is logged rather than thrown to the caller.
            try {
                HikStat.onSHEvent(event)
                LogUtil.i(TAG, "report $event")
            } catch (e: Exception) {
                LogUtil.e(TAG, "report error: $e")
            }
        }

        @JvmStatic
        fun reportImmediateFailure(
            deviceSerial: String?,
            deviceType: String?,
            code: Int,
            message: String,
            source: String = SOURCE_FLUTTER
        ) {
            // Needs no session and touches no instance state: reports a failure at STAGE_PRECHECK
            // with zero attempts, zero cost and no sessionId.
            val flowDataJson = JSONObject()
                .put("deviceCategory", "watch")
                .put("watchType", resolveWatchType(deviceType))
                .put("connectSource", source)
                .put("attemptCount", 0)
                .put("retryCount", 0)
                .put("rawCode", code)
            val event = AppSHFlowResultEvent(
                4,
                deviceSerial,
                deviceType,
                0,
                STAGE_PRECHECK,
                code,
                sanitizeMessage(message),
                0,
                flowDataJson.toString()
            )
            reportEvent(event)
        }
    }
}
