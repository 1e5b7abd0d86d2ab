/*
 * Collects sampled stacks and CPU snapshots for one monitoring window, then reports the most
 * frequent stacks. Traces are keyed by capture time. addCpuRate turns the difference between the
 * first snapshot since reset and the latest one into percentage text. reportBlock groups traces
 * into BlockLogInfo objects and reports them with that text, and reset clears everything.
 */
package com.videogo.profiler

import java.util.concurrent.ConcurrentHashMap

/**
 * 保存帧耗时数据
 *
 */
internal class FrameInfo {
    @Volatile
    var lastFrameTimeMillis: Long = 0
    private var traceElementMap = ConcurrentHashMap<Long, Array<StackTraceElement>>()
    private var lastCpuInfo: CpuInfo? = null
    private var cpuAverageInfo = ""

    init {
        this.lastFrameTimeMillis = System.currentTimeMillis()
    }

    fun addBlockTrace(traceElements: Array<StackTraceElement>) {
        //过多直接丢弃
        if (traceElementMap.size > 500) {
            return
        }
        traceElementMap[System.currentTimeMillis()] = traceElements
    }

    fun addCpuRate(cpuInfo: CpuInfo) {
        if (lastCpuInfo == null) {
            lastCpuInfo = cpuInfo
            return
        }
        val builder = StringBuilder()
        val idleTime = cpuInfo.idle - lastCpuInfo!!.idle
        val totalTime = cpuInfo.total - lastCpuInfo!!.total
        // A zero total delta would divide by zero, so the previous text is kept. Example: an idle
        // delta of 60 out of a total of 200 gives cpu 100*140/200 = 70%, using integer division.
        if (totalTime == 0L) {
            return
        }
        builder.append("cpu:").append(100 * (totalTime - idleTime) / totalTime).append("% ")
        builder.append("app:").append(100 * (cpuInfo.appCpuTime - lastCpuInfo!!.appCpuTime) / totalTime).append("% ")
        builder.append("[")
        builder.append("user:").append(100 * (cpuInfo.user - lastCpuInfo!!.user) / totalTime).append("% ")
        builder.append("system:").append(100 * (cpuInfo.system - lastCpuInfo!!.system) / totalTime).append("% ")
        builder.append("ioWait:").append(100 * (cpuInfo.ioWait - lastCpuInfo!!.ioWait) / totalTime).append("% ")
        builder.append("]")
        cpuAverageInfo = builder.toString()
    }

    fun isAnr(): Boolean {
        // True once more than 3000 ms pass since lastFrameTimeMillis, which this class itself sets
        // only in init and reset.
        return (System.currentTimeMillis() - lastFrameTimeMillis) > 3000
    }

    fun reportBlock(anr: Boolean) {
        val blockLogInfoList = ArrayList<BlockLogInfo>()
        var blockLogInfo: BlockLogInfo? = null
        for ((key, value) in traceElementMap) {
            val stackTrace = value
            val millis = key
            if (blockLogInfo == null) {
                blockLogInfo = BlockLogInfo(millis, stackTrace)
                blockLogInfoList.add(blockLogInfo)
                continue
            }
            // A stack joins only the group created just before it in iteration order. A
            // non-matching stack starts a new group, so one stack can be spread over several
            // groups.
            if (blockLogInfo.isDuplicated(stackTrace)) {
                blockLogInfo.addTrace(millis)
            } else {
                blockLogInfo = BlockLogInfo(millis, stackTrace)
                blockLogInfoList.add(blockLogInfo)
            }
        }
        //按出现次数排序
        blockLogInfoList.sort()

        // For an ANR, the most frequent group is reported even if it was seen only once.
        if (anr && blockLogInfoList.size > 0) {
            val anrInfo = blockLogInfoList[0]
            anrInfo.report(anr, cpuAverageInfo)
            return
        }
        //上报出现最多的2条堆栈
        val reportSize = Math.min(blockLogInfoList.size, 2)
        for (i in 0 until reportSize) {
            val block = blockLogInfoList[i]
            // Otherwise, up to two top groups are reported, and only those seen more than once.
            if (block.traceCount > 1) {
                block.report(anr, cpuAverageInfo)
            }
        }
    }

    fun reset() {
        lastCpuInfo = null
        cpuAverageInfo = ""
        traceElementMap.clear()
        lastFrameTimeMillis = System.currentTimeMillis()
    }

    companion object
}
