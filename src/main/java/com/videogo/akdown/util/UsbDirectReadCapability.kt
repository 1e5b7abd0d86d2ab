package com.videogo.akdown.util

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.videogo.util.LogUtil

import java.io.FileInputStream

/**
 * 探测 content:// URI 打开的 fd 能否通过 /proc/self/fd/N 路径直接读取。
 *
 * true  = 可以直接读取
 * false = 无法读取或探测失败，按不安全处理
 */
object UsbDirectReadCapability {

    private const val TAG = "UsbDirectReadCapability"
    private const val LOG_TYPE = "UsbSaf"

    /**
     * @param context 用于获取 ContentResolver 调用 openFileDescriptor。
     * @param contentUri 待探测的 content:// URI。
     * @return true 该 fd 路径可读；false 不可读或探测失败。
     */
    @JvmStatic
    fun canHoldUsbFdSafely(context: Context, contentUri: Uri): Boolean {
        var descriptor: ParcelFileDescriptor? = null
        try {
            descriptor = context.contentResolver.openFileDescriptor(contentUri, "r")
            if (descriptor == null) {
                LogUtil.w(LOG_TYPE, TAG, "openFileDescriptor 返回 null，按不安全处理: $contentUri")
                return false
            }
            // The path is built from the live fd number, so the probe must run before finally
            // closes the descriptor.
            val safe = isFdPathReadable("/proc/self/fd/${descriptor.fd}")
            LogUtil.i(LOG_TYPE, TAG, "USB fd 持有安全性探测: safe=$safe")
            return safe
        } catch (t: Throwable) {
            // 任何异常都按不安全处理
            LogUtil.w(LOG_TYPE, TAG, "探测异常，按不安全处理: ${t.javaClass.simpleName} ${t.message}")
            return false
        } finally {
            try { descriptor?.close() } catch (_: Throwable) {}
        }
    }

    /**
     * 打开 fd 路径并读取一个字节，判断该路径是否可读。
     */
    @JvmStatic
    fun isFdPathReadable(fdPath: String): Boolean {
        return try {
            // Reading one byte counts as readable even at end of stream, where read() returns -1;
            // only an exception gives false.
            FileInputStream(fdPath).use { input ->
                input.read()
            }
            true
        } catch (t: Throwable) {
            LogUtil.w(LOG_TYPE, TAG, "fd 路径探测不可读: ${t.javaClass.simpleName} ${t.message}")
            false
        }
    }
}
