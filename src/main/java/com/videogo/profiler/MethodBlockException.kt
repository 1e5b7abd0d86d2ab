package com.videogo.profiler

/**
 * A main-thread block that the sampler caught: its stack is the sampled stack, its message the block's length
 * and the CPU use at the time.
 */
class MethodBlockException(traceElements: Array<StackTraceElement>, blockTime: Int, cpuInfo: String) :
    Exception("block ${blockTime}ms, cpu: $cpuInfo") {
    init {
        stackTrace = traceElements
    }
}

/**
 * A main-thread stall long enough for an ANR: its stack is the sampled stack, seen in traceCount samples in a row.
 */
class MethodAnrException(traceElements: Array<StackTraceElement>, cpuInfo: String, traceCount: Int) :
    Exception("anr, $traceCount samples, cpu: $cpuInfo") {
    init {
        stackTrace = traceElements
    }
}
