/*
 * Gathers diagnostic data for crash reporting. reportError forwards a throwable to UMCrash's
 * custom log. reportThreadCount builds one JSON record with the JVM thread count, the current
 * Activity's name, the kernel Threads line from /proc status and the open file-descriptor count,
 * and logs it through OblatixLog.
 */
package com.videogo.util

import com.videogo.ezvizlog.OblatixLog
import com.umeng.umcrash.UMCrash
import com.videogo.common.ActivityStack

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object CrashUtil {
    @JvmStatic
    fun reportError(t: Throwable?, type: String?) {
        UMCrash.generateCustomLog(t, type)
    }


    /**
     * get FD and thread count
     */
    @JvmStatic
    fun reportThreadCount(thread: String?, stack: String?) {
        //get FD and thread count
        var size = 0
        try {
            // Counts only threads the JVM knows about; the Threads line read below also covers
            // native threads, so the two numbers can differ.
            size = Thread.getAllStackTraces().size
            LogUtil.startupLog("main threadCount: $size")
            val jsonObject = JSONObject()
            jsonObject.put("systemName", "app_io_canary")
            jsonObject.put("type", 6)
            jsonObject.put("thread", thread)
            jsonObject.put("stack", stack)
            jsonObject.put("size", size)
            val ref = ActivityStack.getInstance().currentActivity
            var process = ""
            if (ref != null) {
                // Stays empty when no Activity is current.
                process = ref.localClassName ?: ""
            }
            jsonObject.put("process", process)
            jsonObject.put("path", readThreadStatus())
            jsonObject.put("opSize", currentFdSize)
            OblatixLog.log(jsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 获取当前进程FD
     */
    val currentFdSize: Int
        get() {
            // Each entry in /proc/self/fd is one open descriptor of this process; 0 is returned
            // when the directory cannot be listed or listing throws.
            val file = File("/proc/self/fd")
            try {
                val files = file.listFiles()
                if (files != null) {
                    return files.size
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * /proc/PID/status获取信息
     */
    fun readThreadStatus(): String {
        // Returns the first line containing "Threads", such as "Threads:\t42", or an empty string
        // when no such line exists or reading fails.
        var value: String
        var reader: RandomAccessFile? = null
        value = ""
        try {
            reader = RandomAccessFile("/proc/" + android.os.Process.myPid() + "/status", "r")
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                if (line!!.contains("Threads")) {
                    value = line ?: ""
                    break
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Closed in finally, so the file is released on both success and failure.
                reader?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return value
    }
}
