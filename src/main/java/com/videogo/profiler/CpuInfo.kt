/*
 * Parses two space-separated strings into cumulative CPU counters. The constructor parses once,
 * and refresh re-reads the same immutable strings, so the values never change afterwards.
 */
package com.videogo.profiler

/**
 * Cpu参数
 *
 */
class CpuInfo(private val cpuRate: String, private val pidCpuRate: String) {
    // 从系统启动开始累计到当前时刻，用户态的CPU时间
    var user: Long = 0
    // 从系统启动开始累计到当前时刻，内核态的CPU时间
    var system: Long = 0
    // 从系统启动开始累计到当前时刻，除IO等待时间以外的其它等待时间
    var idle: Long = 0
    var ioWait: Long = 0
    var total: Long = 0
    // 应用程序的CPU时间
    var appCpuTime: Long = 0

    init {
        refresh()
    }


    /**
     * 刷新CPU数据
     */
    fun refresh() {
        // Only trailing empty tokens are dropped, so repeated spaces inside a string shift the
        // indexes used below. A non-numeric token makes toLong throw.
        var cpuInfos = pidCpuRate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (cpuInfos.size < 17) {
            return
        }
        val appCpuTime = cpuInfos[13].toLong() + cpuInfos[14].toLong() + cpuInfos[15].toLong() + cpuInfos[16].toLong()
        cpuInfos = cpuRate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        this.appCpuTime = appCpuTime
        // appCpuTime is already stored at this point, so a short second string still updates it
        // while the system counters keep their old values.
        if (cpuInfos.size < 9) {
            return
        }
        val user = cpuInfos[2].toLong()
        val nice = cpuInfos[3].toLong()
        val system = cpuInfos[4].toLong()
        val idle = cpuInfos[5].toLong()
        val ioWait = cpuInfos[6].toLong()
        // nice and indexes 7 and 8 count toward total but are not stored separately.
        val total = user + nice + system + idle + ioWait + cpuInfos[7].toLong() + cpuInfos[8].toLong()
        this.user = user
        this.system = system
        this.idle = idle
        this.ioWait = ioWait
        this.total = total
    }
}
