/*
 * Builds length-capped remote names for xlog uploads and posts a file to an upload server as a
 * multipart/form-data request over HTTPS. uploadFile first asks findCellularNetwork whether the
 * process is bound to a network without INTERNET capability. If it is, the connection is opened on
 * a cellular Network obtained by reflection, and otherwise through PrivacyMethod.openConnection.
 * The request body carries an auth field, the URL-encoded token and the raw file bytes, with each
 * part separated by the fixed boundary. The result is the response body on HTTP 200, the numeric
 * status code as text on any other status, and "failed" after a malformed URL or an I/O error.
 */
package com.videogo.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.pelrorex.flutter.sport_camera.QWificonnector
import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.privacy.PrivacyMethod
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

object LogFileUploadUtil {
    val TAG: String = LogFileUploadUtil::class.java.simpleName

    // 远端文件名整体长度上限。
    const val MAX_REMOTE_NAME_LENGTH = 60

    /**
     * 构建 xlog 远端存储名。
     * - 常规：{userId}-{phone}_android_{source}（source 即 sourceName 去掉 main_ 前缀）
     * - 带标记：{userId}-{phone}_{autoUploadMark}_android_{source}
     *
     * userId 取前 16 位，userId 或 phone 为空时用 unknown 代替。
     * 总长超过 MAX_REMOTE_NAME_LENGTH - 1 时截断 userId 与 phone，source 保持完整；
     * source 部分本身已超长时直接返回 source（user 完全丢弃）。
     */
    @JvmStatic
    @JvmOverloads
    fun buildRemoteXlogName(
        userId: String?,
        phone: String?,
        sourceName: String,
        autoUploadMark: String? = null
    ): String {
        // The user id is capped at 16 characters before any length budgeting, and a null or empty
        // id becomes "unknown".
        val shortUserId = (userId.orEmpty().take(16)).ifEmpty { UNKNOWN_USER }
        val safePhone = phone.orEmpty().ifEmpty { UNKNOWN_USER }
        val sample = sourceName.removePrefix(SOURCE_NAME_PREFIX)
        // For example, sourceName "main_app.xlog" with no mark gives the tail "_android_app.xlog",
        // which is 17 characters long.
        val sampleTail = if (autoUploadMark.isNullOrEmpty()) "_${PLATFORM_MARK}_$sample" else "_${autoUploadMark}_${PLATFORM_MARK}_$sample"
        // Subtracting 1 reserves room for the hyphen between user id and phone, so the full name
        // never exceeds MAX_REMOTE_NAME_LENGTH. With the 17-character tail this leaves 42
        // characters shared by user id and phone.
        val availableBase = MAX_REMOTE_NAME_LENGTH - 1 - sampleTail.length
        if (availableBase <= 0) {
            LogUtil.w("COMMON", TAG, "[RemoteName] source too long(${sample.length}), drop user prefix:$sample")
            // Only the bare source is returned here, so the platform marker and any auto-upload
            // mark are dropped too.
            return sample
        }
        // Phone is kept first, and the user id only gets what remains. With availableBase 10 and
        // an 11-digit phone, the phone keeps 10 digits and the user id becomes empty, giving a
        // name that starts with a hyphen.
        val truncatedPhone = safePhone.take(availableBase)
        val truncatedUserId = shortUserId.take(availableBase - truncatedPhone.length)
        if (truncatedPhone.length < safePhone.length || truncatedUserId.length < shortUserId.length) {
            LogUtil.w("COMMON", TAG, "[RemoteName] truncated, phone:${safePhone.length}->${truncatedPhone.length} uid:${shortUserId.length}->${truncatedUserId.length}")
        }
        return "${truncatedUserId}-${truncatedPhone}${sampleTail}"
    }

    /**
     * These values build the multipart framing; BOUNDARY must match the boundary declared in the
     * Content-Type header.
     */
    private const val LINE_END = "\r\n"
    private const val PREFIX = "--"
    private const val BOUNDARY = "com.ys7"
    private const val PLATFORM_MARK = "android"
    private const val UNKNOWN_USER = "unknown"
    private const val SOURCE_NAME_PREFIX = "main_"

    // 文件上传鉴权字段值，同时用作 URL 参数 authType 和表单字段名。
    private const val FILE_AUTH_TYPE = "YOUR_FILE_AUTH_TYPE"

    /**
     * 仅在进程当前绑定的网络缺少 INTERNET capability 时，通过反射
     * `QWificonnector.getCellularNetwork()` 获取蜂窝网络；
     * 进程未绑定网络、绑定网络有 INTERNET 或出错时返回 null。
     */
    private fun findCellularNetwork(): Network? {
        // Any exception during the lookup yields null, so the upload falls back to the default
        // connection path.
        return try {
            val application = LocalInfo.getInstance().application ?: run {
                LogUtil.d(TAG, "[CellularNet/find] application is null")
                return null
            }
            val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: run {
                    LogUtil.d(TAG, "[CellularNet/find] ConnectivityManager is null")
                    return null
                }
            // This is the network set through bindProcessToNetwork; null means the process uses
            // default routing.
            val boundNetwork = cm.boundNetworkForProcess
            LogUtil.i(TAG, "[CellularNet/find] boundNetworkForProcess=$boundNetwork")
            if (boundNetwork == null) {
                LogUtil.d(TAG, "[CellularNet/find] process not bound to any network, skip cellular")
                return null
            }
            val boundNetCap = cm.getNetworkCapabilities(boundNetwork)
            // Missing capabilities count as no INTERNET, so the code goes on to the cellular
            // lookup.
            val boundHasInternet = boundNetCap?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            val boundIsWifi = boundNetCap?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            LogUtil.i(TAG, "[CellularNet/find] boundNetwork=$boundNetwork, hasInternet=$boundHasInternet, hasWifi=$boundIsWifi")
            if (boundHasInternet) {
                // 进程当前绑定的网络可以出网，不需要再取蜂窝
                LogUtil.d(TAG, "[CellularNet/find] bound network has INTERNET, skip cellular")
                return null
            }
            // 当前绑定的网络无 INTERNET，通过反射取蜂窝
            LogUtil.i(TAG, "[CellularNet/find] bound to no-internet network, getting cellular via reflection...")
            val wifiConnectorClazz = QWificonnector::class.java
            // This requires a static getInstance(Context) and a no-argument getCellularNetwork on
            // QWificonnector. If the result is not a Network, the safe cast gives null.
            val getInstanceMethod = wifiConnectorClazz.getMethod("getInstance", Context::class.java)
            val connectorIns = getInstanceMethod.invoke(null, application)
            val getCellularNetworkMethod = wifiConnectorClazz.getMethod("getCellularNetwork")
            val cellular = getCellularNetworkMethod.invoke(connectorIns) as? Network
            LogUtil.i(TAG, "[CellularNet/find] QWificonnector.getCellularNetwork()=$cellular")
            cellular
        } catch (e: Exception) {
            LogUtil.d(TAG, "[CellularNet/find] error: ${e.message}")
            null
        }
    }

    /**
     * Uses the file's own name as the multipart filename.
     */
    fun uploadFile(uploadUrlInfo: UploadUrlInfo, file: File, token: String) =
        uploadFile(uploadUrlInfo, file.name, file, token)

    fun uploadFile(uploadUrlInfo: UploadUrlInfo, fileName: String, file: File, token: String): String {
        // Called from finally with whatever was opened before success or failure; null references
        // are skipped.
        fun close(
            os: OutputStream?,
            dos: DataOutputStream?,
            fs: FileInputStream?,
            conn: HttpURLConnection?
        ) {
            os?.close()
            dos?.close()
            fs?.close()
            conn?.disconnect()
        }

        var os: OutputStream? = null
        var dos: DataOutputStream? = null
        var fs: FileInputStream? = null
        var conn: HttpURLConnection? = null

        try {
            // The scheme is fixed to https, and authType is appended as a query parameter.
            val urlString = "https://${uploadUrlInfo.address}:${uploadUrlInfo.port}${uploadUrlInfo.path}" +
                    "?authType=${FILE_AUTH_TYPE}"
            LogUtil.d(TAG, "[CellularNet/uploadFile] urlString:$urlString, fileName:$fileName")
            val url = URL(urlString)

            // 能取到蜂窝网络时用 cellular.openConnection(url)，使连接绑定到蜂窝；
            // 否则走默认网络。
            val cellular: Network? = findCellularNetwork()
            LogUtil.i(TAG, "[CellularNet/uploadFile] cellular=$cellular")
            conn = if (cellular != null) {
                LogUtil.i(TAG, "[CellularNet/uploadFile] using cellular.openConnection")
                // Opening through the Network object routes this socket over cellular even while
                // the process stays bound to the other network.
                cellular.openConnection(url) as HttpURLConnection
            } else {
                LogUtil.i(TAG, "[CellularNet/uploadFile] using default url.openConnection")
                PrivacyMethod.openConnection(url) as HttpURLConnection
            }

            conn.connectTimeout = 20000
            conn.readTimeout = 20000
            // doOutput must be set before the output stream is requested, otherwise the POST body
            // cannot be written.
            conn.doOutput = true
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "keep-alive")
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=$BOUNDARY")

            os = conn.outputStream
            dos = DataOutputStream(os)
            // The first part is the auth field, named by FILE_AUTH_TYPE, with the value "ys7".
            dos.writeBytes(PREFIX + BOUNDARY + LINE_END)
                dos.writeBytes("Content-Disposition: form-data; name=\"$FILE_AUTH_TYPE\"$LINE_END")
                dos.writeBytes(LINE_END)
                dos.writeBytes("ys7")
                dos.writeBytes(LINE_END)
                dos.writeBytes(PREFIX + BOUNDARY + LINE_END)
                dos.writeBytes("Content-Disposition: form-data; name=\"token\"$LINE_END")
                dos.writeBytes("Content-Type: text/plain; charset=UTF-8${LINE_END}")
                dos.writeBytes(LINE_END)
                // DataOutputStream.writeBytes keeps only the low byte of each char, and
                // URL-encoding keeps the token within ASCII.
                dos.writeBytes(URLEncoder.encode(token, "UTF-8"))
                dos.writeBytes(LINE_END)
                dos.writeBytes(PREFIX + BOUNDARY + LINE_END)
                dos.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"$fileName\"$LINE_END")
                dos.writeBytes("Content-Type: multipart/form-data${LINE_END}")
                dos.writeBytes(LINE_END)
                /* 取得文件的FileInputStream */
                fs = FileInputStream(file)
                /* 设置每次写入1024bytes */
                val bufferSize = 1024
                // The file is copied in 1024-byte chunks until read returns -1. An empty file
                // yields a file part with no content.
                val buffer = ByteArray(bufferSize)
                var length: Int
                /* 从文件读取数据至缓冲区 */
                fs.read(buffer).also { length = it }
                while (-1 != length) {
                    /* 将资料写入DataOutputStream中 */
                    dos.write(buffer, 0, length)
                    fs.read(buffer).also { length = it }
                }
                dos.writeBytes(LINE_END)
                // The closing boundary carries a trailing "--" to end the multipart body.
                dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END)
                dos.flush()
                // Closing the body stream here completes the request before the response is read.
                dos.close()
                fs.close()
            conn.connect()
            // Reading responseCode sends the request if needed and blocks until the status line
            // arrives or the 20-second read timeout expires.
            val resCode = conn.responseCode
            LogUtil.i(TAG, "response code:$resCode msg:${conn.responseMessage}")
            if (resCode == HttpURLConnection.HTTP_OK) {
                val sb = StringBuffer()
                val reader = BufferedReader(InputStreamReader(conn.inputStream))
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                return sb.toString()
            } else {
                // A non-200 status comes back as its number in text, such as "500", in the same
                // return channel as a successful body.
                return resCode.toString()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            close(os, dos, fs, conn)
        }
        // This is reached only after one of the catch blocks, because both branches of the try
        // return.
        return "failed"
    }
}
