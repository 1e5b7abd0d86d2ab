/*
 * Watches frame pacing through a self-reposting Choreographer callback while start calls outnumber
 * stop calls. Each frame measures the gap since the previous frame, and the sampler logs a block
 * when that gap exceeds 80 ms. With logging on, it also sends a rate-limited FPS value and the
 * sampler's CPU and memory text to weakly held listeners. It then logs a per-second frame count
 * for the current activity.
 */
package com.videogo.profiler

import android.os.Looper
import android.view.Choreographer
import com.videogo.common.ActivityStack
import com.videogo.constant.Config
import com.videogo.util.LogUtil
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 性能分析器
 */

object PerformanceProfiler {
    private const val TAG = "PerformanceProfiler"
    private var lastFrameTimeNanos: Long = 0
    var mLastFpsReportMillis: Long = 0
    /**
     * Acts as a reference count: only the change from 0 to 1 posts the callback and starts
     * sampling, and only the change from 1 to 0 stops sampling.
     */
    @Volatile
    var startCount: Int = 0
    private val sampler: Sampler = PerformanceSampler(Looper.getMainLooper().getThread())

    private var callBackSet : HashSet<WeakReference<PlayerProfilerCallBack>> = HashSet()

    ///监测SM指标，每秒统计帧数的和
    private var lastSmWindowMillis: Long = 0
    private var smFrameCount: Int = 0

    public fun addPlayerFrameCallBack(pfcb : PlayerProfilerCallBack?){
        if(pfcb!=null){
            // Cleared references are pruned before adding, and weak references keep the set from
            // holding listeners in memory.
            callBackSet.removeAll { it.get() == null }
            callBackSet.add(WeakReference(pfcb))
        }
    }

    public interface PlayerProfilerCallBack{
        fun onPerformanceMonitorCallBack(fps : Int, cpuInfo: String, memoryInfo: String)
    }


    private val callback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // On the first frame after start, the gap is 0, which resets the sampler and skips the
            // FPS step.
            if (lastFrameTimeNanos == 0L) {
                lastFrameTimeNanos = frameTimeNanos
            }
            val diffMillis = TimeUnit.MILLISECONDS.convert(frameTimeNanos - lastFrameTimeNanos, TimeUnit.NANOSECONDS)
            if (diffMillis > 80) {
                LogUtil.debugLog(TAG, "frame block time" + diffMillis)
                sampler.logBlock()
            } else {
                sampler.reset()
            }
            if (diffMillis != 0L && System.currentTimeMillis() - mLastFpsReportMillis > 100) {
                if(Config.LOGGING){
                    mLastFpsReportMillis = System.currentTimeMillis()
                    // Rate is derived from a single frame gap: 16 ms gives 1000/16 = 62. The
                    // diffMillis != 0 check above prevents division by zero.
                    val fps = (1000 / diffMillis).toInt()

                    // Cleared weak references are skipped here and pruned on the next registration.
                    for (pp in callBackSet){
                        val back = pp.get()
                        if(back!=null){
                            back.onPerformanceMonitorCallBack(fps, sampler.cpuInfo, sampler.memoryInfo)
                        }
                    }
                }
            }

            if(Config.LOGGING){
                ///监测SM指标，每秒统计帧数的和
                if (lastSmWindowMillis == 0L) {
                    lastSmWindowMillis = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - lastSmWindowMillis < 1000) {
                    smFrameCount++
                } else {
                    smFrameCount++
                    var currentPage = ""
                    var currentActivity = ActivityStack.getInstance().getCurrentActivity()
                    if (currentActivity!=null) {
                        currentPage = currentActivity.localClassName ?: ""
                    }

                    LogUtil.debugLog("SM-Value", "currentPage = " +
                            currentPage + "  SM = " + smFrameCount)
                    //清空状态
                    smFrameCount = 0
                    lastSmWindowMillis = System.currentTimeMillis()
                }
            }
            lastFrameTimeNanos = frameTimeNanos
            // Reposting only while startCount is positive ends the loop one frame after the final
            // stop.
            if (startCount > 0) {
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    /**
     * Choreographer.getInstance is per thread and needs a Looper, so start must run on a Looper
     * thread, and frames arrive on that thread.
     */
    fun start() {
        startCount++
        if (startCount == 1) {
            //开始
            this.lastFrameTimeNanos = 0
            // Removing first keeps a callback still pending from an earlier run from being posted
            // twice.
            Choreographer.getInstance().removeFrameCallback(callback)
            Choreographer.getInstance().postFrameCallback(callback)
            sampler.startSample()
        }
    }

    fun stop() {
        startCount--
        if (startCount == 0) {
            sampler.stopSample()
        }
    }
}
