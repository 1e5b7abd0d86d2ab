/*
 * Represents a stream's lifecycle as a closed set of states: Doing and Release carry no data, Stop
 * records why streaming ended, Load feeds listeners a simulated loading progress, and Pause keeps
 * what is needed to resume playback. When Const.traceEnabled is true, the Stop, Load and Pause
 * methods and setters log entry and exit lines to Const.TRACE_TAG. A Load must get end() once
 * loading finishes, because that call is what stops its progress coroutine.
 */
package com.cydalin.stream

import android.os.SystemClock
import com.cydalin.common.Const
import com.cydalin.common.LogHelper
import com.cydalin.param.model.PlaybackFile
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

sealed class StreamStatus {

    object Doing : StreamStatus()

    /**
     * The cause value decides the kind of stop: -1 means playback completed, any positive value is
     * an error code, and the default 0 is neither.
     */
    class Stop(internal val cause: Int = 0, internal val subCause: Int = 0) : StreamStatus() {

        val byComplete: Boolean = cause == -1

        val byError: Boolean = cause > 0

        /**
         * Returns cause only when byError holds and throws IllegalStateException otherwise, so
         * callers must check byError first; for example, Stop(-1).getErrorCode() throws.
         */
        fun getErrorCode(): Int {
            if (Const.traceEnabled)
                LogHelper.d(Const.TRACE_TAG, ">>> StreamStatus${'$'}Stop@${Integer.toHexString(System.identityHashCode(this))}.getErrorCode()")
            if (byError) {
                if (Const.traceEnabled)
                    LogHelper.d(Const.TRACE_TAG, "<<< StreamStatus${'$'}Stop@${Integer.toHexString(System.identityHashCode(this))}.getErrorCode() -> ${cause}:L30")
                return cause
            }
            val e = IllegalStateException("stop is not by error")
            if (Const.traceEnabled)
                LogHelper.d(Const.TRACE_TAG, "<<< StreamStatus${'$'}Stop@${Integer.toHexString(System.identityHashCode(this))}.getErrorCode() -> THROW:L30")
            throw e
        }

        /**
         * Uses the same byError guard as getErrorCode, so a completed or plain stop throws here
         * even if a subCause was passed in.
         */
        fun getSubErrorCode(): Int {
            if (Const.traceEnabled)
                LogHelper.d(Const.TRACE_TAG, ">>> StreamStatus${'$'}Stop@${Integer.toHexString(System.identityHashCode(this))}.getSubErrorCode()")
            if (byError) {
                if (Const.traceEnabled)
                    LogHelper.d(Const.TRACE_TAG, "<<< StreamStatus${'$'}Stop@${Integer.toHexString(System.identityHashCode(this))}.getSubErrorCode() -> ${subCause}:L34")
                return subCause
            }
            val e = IllegalStateException("stop is not by error")
            if (Const.traceEnabled)
                LogHelper.d(Const.TRACE_TAG, "<<< StreamStatus${'$'}Stop@${Integer.toHexString(System.identityHashCode(this))}.getSubErrorCode() -> THROW:L34")
            throw e
        }
    }

    class Load : StreamStatus() {
        /**
         * Taken at construction, so progress counts from when this Load state was created, not
         * from when the first listener is added.
         */
        private val startTime = SystemClock.elapsedRealtime()
        private val progressListeners = CopyOnWriteArrayList<(progress: Int) -> Unit>()
        private var progressJob: Job? = null
        private var end = false
        fun addProgressListener(listener: (progress: Int) -> Unit) {
            if (Const.traceEnabled)
                LogHelper.d(Const.TRACE_TAG, ">>> StreamStatus${'$'}Load@${Integer.toHexString(System.identityHashCode(this))}.addProgressListener(listener=${listener})")
            progressListeners.add(listener)
            // At most one job is started per Load, and later listeners join the running loop;
            // after end() no job starts, so a listener added then gets no progress.
            if (!end && progressJob == null) {
                // Launched in GlobalScope on the main dispatcher, so no lifecycle cancels it; only
                // end() or the end flag stops the loop.
                progressJob = GlobalScope.launch(Dispatchers.Main) {
                    while (!end) {
                        val time = SystemClock.elapsedRealtime()
                        // 模拟加载进度：按已耗时（15 秒为满）的平方根增长，最高 99
                        val sqrtProgress =
                            (sqrt(((time - startTime) / 15000f).toDouble()).toFloat() * 100).toInt()
                        val progress = min(sqrtProgress, 99)
                        for (progressListener in progressListeners) {
                            progressListener(progress)
                        }
                        // The first value is sent at once, and later values follow about once per
                        // second.
                        delay(1000)
                    }
                }
            }
            if (Const.traceEnabled)
                LogHelper.d(Const.TRACE_TAG, "<<< StreamStatus${'$'}Load@${Integer.toHexString(System.identityHashCode(this))}.addProgressListener():L60")
        }

        internal fun end() {
            if (Const.traceEnabled)
                LogHelper.d(Const.TRACE_TAG, ">>> StreamStatus${'$'}Load@${Integer.toHexString(System.identityHashCode(this))}.end${'$'}library_fullRelease()")
            // The loop re-checks this flag, so it would also stop at its next tick even if the
            // cancel below were missing.
            end = true
            progressListeners.clear()
            progressJob?.cancel()
            if (Const.traceEnabled)
                LogHelper.d(Const.TRACE_TAG, "<<< StreamStatus${'$'}Load@${Integer.toHexString(System.identityHashCode(this))}.end${'$'}library_fullRelease():L69")
        }
    }

    class Pause : StreamStatus() {
        internal var playbackFile: PlaybackFile? = null
            set(value) {
                if (Const.traceEnabled)
                    LogHelper.d(Const.TRACE_TAG, ">>> StreamStatus${'$'}Pause@${Integer.toHexString(System.identityHashCode(this))}.setPlaybackFile${'$'}library_fullRelease(p0=${value})")
                field = value
                if (Const.traceEnabled)
                    LogHelper.d(Const.TRACE_TAG, "<<< StreamStatus${'$'}Pause@${Integer.toHexString(System.identityHashCode(this))}.setPlaybackFile${'$'}library_fullRelease():L84")
            }
        /**
         * Stays 0 until the resume time is set internally.
         */
        internal var resumeTime: Long = 0
            set(value) {
                if (Const.traceEnabled)
                    LogHelper.d(Const.TRACE_TAG, ">>> StreamStatus${'$'}Pause@${Integer.toHexString(System.identityHashCode(this))}.setResumeTime${'$'}library_fullRelease(p0=${value})")
                field = value
                if (Const.traceEnabled)
                    LogHelper.d(Const.TRACE_TAG, "<<< StreamStatus${'$'}Pause@${Integer.toHexString(System.identityHashCode(this))}.setResumeTime${'$'}library_fullRelease():L81")
            }
    }

    object Release : StreamStatus()
}
