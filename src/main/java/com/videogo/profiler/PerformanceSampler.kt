/*
 * Samples a watched thread's stack every 15 ms on a low-priority background thread, adding traces
 * to a current FrameInfo and, below Android O, CPU readings from /proc. Callers drive a small
 * state machine: startSample launches the thread, logBlock flags the current frame as a block,
 * reset returns to the idle state, and stopSample ends the loop. The sampling thread either
 * reports flagged frames at once or queues them for reportBlock, and reports an ANR frame once
 * when it is detected. CPU and memory summaries are kept in volatile strings that getCpuInfo and
 * getMemoryInfo return.
 */
package com.videogo.profiler

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.videogo.constant.Config
import com.videogo.util.LocalInfo
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class PerformanceSampler(thread: Thread?) : Sampler {

    companion object {
        /**
         * NONE makes the next pass start or reuse a frame, FOUND hands the current frame off,
         * LOGGED means a frame is being filled, and ANR means the frame was already reported as an
         * ANR.
         */
        private const val BLOCK_NONE = 1
        private const val BLOCK_FOUND = 2
        private const val BLOCK_LOGGED = 3
        private const val BLOCK_ANR = 4
    }

    private val watchThread = thread

    /**
     * Read by the sampling loop's condition; while it is false, logBlock and reset do nothing.
     */
    @Volatile
    var sampling: Boolean = false

    @Volatile
    private var currentFrameInfo: FrameInfo? = null
    private var sampleThread: SampleThread? = null

    @Volatile
    var blockState = BLOCK_NONE

    @Volatile
    private var cpuUsageInfo = ""

    @Volatile
    private var memoryUsageInfo = ""

    /**
     * Holds flagged frames when reportDirectly is false; the sampling thread offers to it while
     * reportBlock may drain it from the caller's thread.
     */
    private val blockFrameQueue: Queue<FrameInfo> = ConcurrentLinkedQueue<FrameInfo>()
    val reportDirectly = Config.LOGGING
    val loggingEnabled = Config.LOGGING
    val legacyCpuSampling = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    override fun getCpuInfo(): String = cpuUsageInfo

    override fun getMemoryInfo(): String = memoryUsageInfo

    override fun logBlock() {
        if (!sampling) {
            return
        }

        // An ANR state becomes LOGGED rather than FOUND, so a frame already reported as an ANR is
        // not handed off again as a block.
        blockState = if (blockState == BLOCK_ANR) BLOCK_LOGGED else BLOCK_FOUND
    }

    /**
     * Polls until the queue is empty and reports each frame as a non-ANR block; the ?. covers a
     * poll that returns null after another thread emptied the queue.
     */
    override fun reportBlock() {
        while (blockFrameQueue.peek() != null) {
            blockFrameQueue.poll()?.reportBlock(false)
        }
    }

    override fun reset() {
        if (!sampling) {
            return
        }

        blockState = BLOCK_NONE
    }

    override fun startSample() {
        // The old thread is told to stop and woken from its sleep before it is replaced, so it
        // exits at its next loop check.
        if (sampleThread?.isAlive == true) {
            sampleThread?.stopSample()
            try {
                sampleThread?.interrupt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // State is cleared before the new thread starts, so its first pass sees NONE and creates a
        // fresh frame.
        sampling = true
        blockFrameQueue.clear()
        blockState = BLOCK_NONE

        sampleThread = SampleThread().apply {
            name = "UI-Sample-Thread"
        }
        sampleThread?.priority = Thread.MIN_PRIORITY
        sampleThread?.start()
    }

    override fun stopSample() {
        sampling = false
        sampleThread?.stopSample()
    }

    inner class SampleThread : Thread() {

        @Volatile
        var running = true

        @Volatile
        private var lastCpuInfo: CpuInfo? = null
        var pid = 0

        /**
         * Reads the first line of /proc/<pid>/stat and of /proc/stat; if a read fails, the string
         * stays empty and is still passed to CpuInfo, and every result updates the usage string.
         */
        fun readCpuInfo(): CpuInfo {

            var reader: BufferedReader? = null
            var readerFile: BufferedReader? = null
            var pidStat = ""
            var totalStat = ""

            try {
                if (pid == 0) {
                    pid = Process.myPid()
                }
                reader = BufferedReader(InputStreamReader(FileInputStream("/proc/$pid/stat")), 1000)
                pidStat = reader.readLine()
                readerFile = BufferedReader(InputStreamReader(FileInputStream("/proc/stat")), 1000)

                totalStat = readerFile.readLine()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                try {
                    readerFile?.close()
                    reader?.close()
                } catch (i: IOException) {
                    i.printStackTrace()
                }
            }

            return CpuInfo(totalStat, pidStat)
                .also {
                    updateCpuUsage(it)
                }
        }

        /**
         * Usage comes from deltas between two readings, so the first call only stores a baseline.
         * Example: total delta 200, app delta 30, idle delta 120 gives "app:15%total:40%". A zero
         * total delta leaves the string unchanged.
         */
        private fun updateCpuUsage(cpuInfo: CpuInfo) {
            val lastCpuInfo = lastCpuInfo
            if (loggingEnabled && lastCpuInfo != null && loggingEnabled) {
                val idleDelta = cpuInfo.idle - lastCpuInfo.idle
                val pidDelta = cpuInfo.appCpuTime - lastCpuInfo.appCpuTime
                val total = cpuInfo.total - lastCpuInfo.total
                if (total != 0L) {
                    cpuUsageInfo =
                        "app:" + (pidDelta * 100L / total) + "%" + "total:" + ((total - idleDelta) * 100L / total) + "%"
                }
            }

            this@SampleThread.lastCpuInfo = cpuInfo
        }

        fun updateMemoryInfo() {
            val activityManager = LocalInfo.getInstance().application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfoArray = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
            // totalPss is in kilobytes, so this gives megabytes; the system figures below are
            // bytes divided by 1048576.
            val appPss = memInfoArray[0].totalPss / 1024
            val mi = ActivityManager.MemoryInfo().also {
                activityManager.getMemoryInfo(it)
            }
            val memSize = 1048576L

            memoryUsageInfo = "app:" + appPss + "total:" +
                            (mi.totalMem - mi.availMem) / memSize + "ram:" + mi.totalMem / memSize
        }

        override fun run() {
            while (sampling && watchThread != null && running) {
                try {
                    // A non-NONE state with no frame is forced back to NONE so this pass creates
                    // one.
                    if (blockState != BLOCK_NONE && currentFrameInfo == null) {
                        blockState = BLOCK_NONE
                    }
                    if (blockState == BLOCK_FOUND) {
                        if (legacyCpuSampling) {
                            currentFrameInfo?.addCpuRate(readCpuInfo())
                        }

                        if (reportDirectly) {
                            currentFrameInfo?.reportBlock(false)
                        } else {
                            currentFrameInfo?.let { blockFrameQueue.offer(it) }
                        }
                        currentFrameInfo = FrameInfo()
                        blockState = BLOCK_LOGGED
                    } else if (blockState == BLOCK_NONE) {
                        if (currentFrameInfo == null) {
                            currentFrameInfo = FrameInfo()
                        } else {
                            currentFrameInfo?.reset()
                        }
                        if (legacyCpuSampling) {
                            currentFrameInfo?.addCpuRate(readCpuInfo())
                        }
                        blockState = BLOCK_LOGGED
                        if (loggingEnabled) {
                            updateMemoryInfo()
                        }
                    } else if (currentFrameInfo?.isAnr() == true && blockState != BLOCK_ANR) {
                        if (legacyCpuSampling) {
                            currentFrameInfo?.addCpuRate(readCpuInfo())
                        }
                        currentFrameInfo?.reportBlock(true)
                        blockState = BLOCK_ANR
                    }

                    // Runs on every pass after the state handling, so the trace lands in whichever
                    // frame is current.
                    watchThread.stackTrace?.let { stackTrace ->
                        // an idle looper waiting for messages is not a block
                        if (stackTrace.isNotEmpty()
                                && !TextUtils.equals(stackTrace[0].methodName, "nativePollOnce")) {
                            currentFrameInfo?.addBlockTrace(stackTrace)
                        }
                    }
                    // More than 10 queued frames are drained at once, and that pass skips its
                    // sleep.
                    if (blockFrameQueue.size > 10) {
                        reportBlock()
                        continue
                    }

                    sleep(15)
                } catch (e: Throwable) {
                    // An interrupt during sleep is caught here, and the loop then re-checks
                    // running and sampling.
                    e.printStackTrace()
                }

            }

            // Reports any frames still queued once the loop has ended.
            try {
                reportBlock()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Only clears the flag; the loop exits at its next check.
         */
        fun stopSample() {
            running = false
        }
    }
}
