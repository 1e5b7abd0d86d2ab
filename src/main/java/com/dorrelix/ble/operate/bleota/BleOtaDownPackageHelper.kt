/*
 * Downloads an OTA package over HTTP into a local file, running up to three downloads at once on a
 * thread pool. addTask wraps the URL, file and a first listener in an InternalTask and queues
 * download for it. download moves the task from STATE_DOWNLOAD to complete, check-fail,
 * download-fail or suspend. It keeps progress and startPosition equal to the bytes written, so a
 * later Range request can resume.
 */
package com.dorrelix.ble.operate.bleota

import com.videogo.util.IOUtil
import com.dorrelix.ble.utils.LogUtil
import com.videogo.privacy.PrivacyMethod

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class BleOtaDownPackageHelper {

    companion object {
        const val STATE_STOP = 0          //停止
        const val STATE_COMPLETE = 1      //完成
        const val STATE_DOWNLOAD = 2      //正在下载
        const val STATE_SUSPEND = 3       //文件下载中断
        const val STATE_DOWNLOAD_FAIL = 4 //下载失败
        const val STATE_CHECK_FAIL = 5    //下载校验失败
        const val DOWNLOAD_TIMEOUT = 15 * 1000
        const val TAG = "DorreLix_BLE_BleOtaDownPackageHelper"
    }

    /**
     * Tasks beyond three wait in the pool's queue.
     */
    private val executor = Executors.newFixedThreadPool(3)

    @Synchronized
    private fun finishTask(task: InternalTask) {
        task.state = STATE_COMPLETE
    }

    @Synchronized
    private fun stopTask(task: InternalTask) {
        task.state = STATE_STOP
    }

    internal fun download(task: InternalTask) {
        var output: RandomAccessFile? = null
        var input: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            LogUtil.d(TAG, "download key=${task.key} state=${task.state}")
            task.state = STATE_DOWNLOAD
            //本地文件已存在 就不需要再下载了
            if (task.dest.length() > 0) {
                finishTask(task)
                return
            }
            var startPosition = task.startPosition
            //设置连接
            conn = PrivacyMethod.openConnection(URL(task.url)) as HttpURLConnection
            conn.connectTimeout = DOWNLOAD_TIMEOUT
            conn.readTimeout = DOWNLOAD_TIMEOUT
            // addTask always starts tasks at 0, so this header is sent only for tasks built with a
            // nonzero start.
            if (startPosition > 0) {
                //添加断点续传信息
                conn.setRequestProperty("Range", "bytes=$startPosition-")
            }
            conn.connect()
            //获取状态码
            val statusCode = conn.responseCode
            LogUtil.d(TAG, "download key=${task.key} statusCode=$statusCode")
            when {
                // Any 2xx, including 206 Partial Content, counts as success.
                statusCode / 100 == 2 -> {
                    // 获取文件长度
                    val contentLength = startPosition + conn.contentLength
                    //开始下载数据
                    output = RandomAccessFile(task.dest, "rwd")
                    // output文件长度设置为contentLength
                    if (conn.contentLength >= 0) output.setLength(contentLength.toLong())
                    // With a known length the file was pre-sized to startPosition plus body
                    // length, e.g. resuming at 1000 with a 4000-byte body gives 5000 bytes, and
                    // writing begins at offset 1000; with length -1 the size is left alone.
                    output.seek(startPosition)
                    input = conn.inputStream
                    // 通知
                    task.progress = startPosition
                    for (l in task.listeners) {
                    }
                    // The file is opened in rwd mode, so each 4096-byte chunk is written
                    // synchronously to storage.
                    val buffer = ByteArray(4096)
                    var len: Int
                    while (input.read(buffer).also { len = it } != -1) {
                        //存储信息
                        output.write(buffer, 0, len)
                        startPosition += len
                        task.progress = startPosition
                        // Saving the offset after every chunk lets a later run resume from the
                        // last byte written.
                        task.startPosition = startPosition
                        // 通知
                        for (l in task.listeners) {
                        }
                    }
                    //关闭连接
                    IOUtil.closeQuietly(input)
                    IOUtil.closeQuietly(output)
                    conn.disconnect()
                    // Only emptiness is checked; the size is not compared with the expected
                    // length.
                    if (task.dest.length() != 0L) {
                        finishTask(task)
                    } else {
                        task.state = STATE_CHECK_FAIL
                    }
                }
                // The server rejected the saved range, so the offset is cleared and download
                // recurses on the same thread from byte zero, without a Range header.
                statusCode == 416 -> {
                    // 416 Requested Range Not Satisfiable
                    // 请求range不合法 从头开始下载
                    conn.disconnect()
                    task.startPosition = 0;
                    task.progress = 0;
                    download(task)
                }
                else -> {
                    // 错误
                    task.state = STATE_DOWNLOAD_FAIL
                }
            }
        } catch (e: IOException) {
            // a cut-off file (already set to its full length) would pass for a downloaded one next time
            task.dest.delete()
            // A later run of this task starts from zero instead of resuming.
            task.startPosition = 0
            task.state = STATE_SUSPEND
            LogUtil.w(TAG, e)
        } finally {
            // Covers the early return, the 416 path and the exception path, where the streams were
            // not closed above.
            IOUtil.closeQuietly(input)
            IOUtil.closeQuietly(output)
            conn?.disconnect()
        }
    }

    fun addTask(url: String, dest: File, bleOtaDownListener: BleOtaDownListener) {
        val task = InternalTask(url, dest, 0, bleOtaDownListener)
        executor.execute { download(task) }
    }

    /**
     * One download: the target file's path is its key, and progress and startPosition both count
     * bytes written.
     */
    internal class InternalTask(
        val url: String,
        val dest: File,
        var startPosition: Long = 0,
        listener: BleOtaDownListener
    ) {
        val listeners: CopyOnWriteArrayList<BleOtaDownListener> = CopyOnWriteArrayList()
        val key: String
            get() = dest.absolutePath

        init {
            listeners.add(listener);
        }

        var progress = 0L;
        var state = STATE_STOP
            set(value) {
                val old = field
                field = value
                if (old == value) {
                    return
                }
                for (l in listeners) {
                }
            }


    }
}
