package com.cydalin.common

import android.os.Handler
import android.os.Looper
import com.cydalin.stream.core.StreamCore
import com.cydalin.stream.listener.LimitHandler

/**
 * The battery stream limit: a battery device keeps a stream open only [StreamLimitInfo.limitTime]
 * seconds. [StreamLimitInfo.delayMs] after the start the stream's listeners are warned, with a
 * [LimitHandler]; [StreamLimitInfo.countDown] seconds later the stream stops with
 * [STOP_BY_LIMIT] unless the user kept it, which starts the limit again.
 */
object StreamLimitHelper {
    const val STOP_BY_LIMIT = 9004

    class StreamLimitInfo(
        val battery: Boolean,
        val limitTime: Int,
        val countDown: Int,
        val delayMs: Long,
    )

    private val handler = Handler(Looper.getMainLooper())
    private val tokens = HashMap<StreamCore, Any>()

    fun startLimit(core: StreamCore, info: StreamLimitInfo) {
        removeLimit(core)
        val token = Any()
        synchronized(tokens) { tokens[core] = token }
        handler.postAtTime({ warn(core, info, token, 0) }, token,
            android.os.SystemClock.uptimeMillis() + maxOf(0L, info.delayMs))
    }

    private fun warn(core: StreamCore, info: StreamLimitInfo, token: Any, index: Int) {
        val limitHandler = object : LimitHandler {
            override fun keepPlaying() {
                if (isCurrent(core, token)) core.resetStreamLimit()
            }

            override fun stopPlaying() {
                if (isCurrent(core, token)) {
                    removeLimit(core)
                    core.stop(STOP_BY_LIMIT)
                }
            }
        }
        core.listenerWrapper.onStreamLimit(info.battery, info.limitTime, info.countDown, limitHandler, index == 0, index)
        handler.postAtTime({
            if (isCurrent(core, token)) {
                removeLimit(core)
                core.stop(STOP_BY_LIMIT)
            }
        }, token, android.os.SystemClock.uptimeMillis() + 1000L * maxOf(0, info.countDown))
    }

    private fun isCurrent(core: StreamCore, token: Any) = synchronized(tokens) { tokens[core] === token }

    fun removeLimit(core: StreamCore) {
        val token = synchronized(tokens) { tokens.remove(core) } ?: return
        handler.removeCallbacksAndMessages(token)
        core.listenerWrapper.onStreamLimitReset(0)
    }
}
