/*
 * Groups matching sampled stack traces and reports one group as an exception. A group starts from
 * one trace time. addTrace widens its count and time span, and isDuplicated decides whether
 * another stack joins it. compareTo ranks groups, and report logs and posts the result.
 */
package com.videogo.profiler

import android.text.TextUtils
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil
import java.io.PrintWriter
import java.io.StringWriter

internal class BlockLogInfo(methodTraceStart: Long, private val traceElements: Array<StackTraceElement>) : Comparable<BlockLogInfo> {
    private var minTraceTime: Long = 0//最早采样时间
    var traceCount: Int = 0//耗时堆栈数量
    private var maxTraceTime: Long = 0//最晚采样时间

    init {
        this.traceCount = 1
        this.minTraceTime = methodTraceStart
        this.maxTraceTime = methodTraceStart
    }

    fun addTrace(traceTime: Long) {
        this.traceCount++
        if (traceTime > maxTraceTime) {
            maxTraceTime = traceTime
        } else if (traceTime < minTraceTime) {
            minTraceTime = traceTime
        }
    }

    /**
     * 判断阻塞堆栈是否重复
     */
    fun isDuplicated(elements: Array<StackTraceElement>): Boolean {
        val errorStack = traceElements
        // Only the length, the first frame and the middle frame are compared; for size 10 that
        // means indices 0 and 5. Empty stacks never match.
        if (errorStack.size == elements.size && errorStack.isNotEmpty()
                && errorStack[0] == elements[0] && errorStack[errorStack.size / 2] == elements[errorStack.size / 2]) {
            return true
        }
        return false
    }

    fun report(anr: Boolean, cpuInfo: String) {
        var cpuInfo: String = cpuInfo
        if (TextUtils.isEmpty(cpuInfo)) {
            cpuInfo = "Not Available"
        }
        // The block duration is the latest trace time minus the earliest, narrowed to Int.
        val exception: Exception = if (anr) MethodAnrException(traceElements, cpuInfo, traceCount) else MethodBlockException(traceElements, (maxTraceTime - minTraceTime).toInt(), cpuInfo)
        val trace = StringWriter()
        exception.printStackTrace(PrintWriter(trace))
        LogUtil.debugLog("MethodPerformanceLog", trace.toString())
        try {
            // Catching Throwable keeps a failure while posting from skipping the final
            // printStackTrace.
            CommonUtils.postCatchedException(exception, if (anr) "MethodAnrException" else "MethodBlockException")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        exception.printStackTrace()
    }

    override fun compareTo(another: BlockLogInfo): Int {
        // The reversed difference sorts groups with a higher traceCount first.
        return another.traceCount - traceCount
    }
}
