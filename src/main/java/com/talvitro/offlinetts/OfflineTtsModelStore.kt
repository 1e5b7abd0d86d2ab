/*
 * Downloads a single ONNX model file over HTTPS into the app's private files directory and reports
 * whether it is present, either downloaded or packed in assets. ensureDownloaded registers result
 * callbacks and starts one job on a single background thread. That job runs runDownload, then
 * downloadModel, which retries downloadWithResume into a ".part" file, verifies size and SHA-256,
 * then renames the file into place. Shared state such as the in-progress flag, listeners and
 * progress listener is guarded by the object's monitor. Cancellation flows through a volatile flag
 * plus disconnecting the live connection.
 */
package com.talvitro.offlinetts

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * vits-melo-tts-zh_en 模型存储：下载到应用私有目录后离线使用，
 * 支持 HTTP 断点续传、大小 + SHA256 双重校验、下载进度回调。
 */
internal object OfflineTtsModelStore {
    private const val TAG = "OfflineTtsModelStore"
    private const val MODEL_DIR = "offline-tts/vits-melo-tts-zh_en"
    private const val MODEL_FILE = "model.int8.onnx"
    private const val PART_SUFFIX = ".part"
    private const val ASSET_DIR = "vits-melo-tts-zh_en"
    private const val PROGRESS_STEP_PERCENT = 10L
    private const val CONNECT_TIMEOUT_MS = 15_000
    private const val READ_TIMEOUT_MS = 30_000
    private const val MAX_ATTEMPTS = 3
    /** HTTP 416, which java.net.HttpURLConnection names no constant for. */
    private const val HTTP_RANGE_NOT_SATISFIABLE = 416
    private const val RETRY_DELAY_MS = 2_000L

    // 模型文件的预期大小与 SHA256，下载完成后据此校验。
    const val MODEL_SIZE_BYTES = 52_140_422L
    private const val MODEL_SHA256 =
        "61171e87963a2ee94d61bf5e51abd793bd2c29bf0cd594eeef85c001eb65e8aa"

    enum class Result { SUCCESS, FAILED, CANCELLED }

    interface ProgressListener {
        fun onProgress(downloadedBytes: Long, totalBytes: Long)
    }

    /**
     * Only one thread, so downloads never run concurrently; daemon so a pending download does not
     * keep the process alive.
     */
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "offline-tts-download").apply { isDaemon = true }
        }
    }

    /**
     * Guarded by the object monitor; every callback queued while a download runs receives that
     * run's single result.
     */
    private val listeners = ArrayList<(Result) -> Unit>()

    private var downloadInProgress = false

    @Volatile
    private var cancelRequested = false

    @Volatile
    private var activeConnection: HttpURLConnection? = null

    /**
     * Only the most recent non-null listener is kept; it is cleared when a run ends.
     */
    private var progressListener: ProgressListener? = null

    @Volatile
    private var lastDownloadedBytes = 0L

    @JvmStatic
    fun modelFile(context: Context): File =
        File(File(context.applicationContext.filesDir, MODEL_DIR), MODEL_FILE)

    /** 缓存 assets 中是否打包了模型，首次查询后不再重复打开。 */
    @Volatile
    private var bundledInAssets: Boolean? = null

    @JvmStatic
    fun isAvailable(context: Context): Boolean {
        if (isDownloaded(context)) return true
        // Only the assets lookup is cached; a download may finish later, so isDownloaded is
        // checked every call.
        bundledInAssets?.let { return it }
        val bundled = try {
            // Opening the asset and closing it right away is enough to prove it exists.
            context.applicationContext.assets.open("$ASSET_DIR/$MODEL_FILE").use { true }
        } catch (error: IOException) {
            false
        }
        bundledInAssets = bundled
        return bundled
    }

    @JvmStatic
    fun isDownloaded(context: Context): Boolean {
        val file = modelFile(context)
        // Size only, no hash, so this stays cheap enough to call on every query; full verification
        // happens after download or in discardIfCorrupted.
        return file.isFile && file.length() == MODEL_SIZE_BYTES
    }

    @JvmStatic
    @Synchronized
    fun isDownloading(): Boolean = downloadInProgress

    @JvmStatic
    fun downloadedBytes(): Long = lastDownloadedBytes

    @JvmStatic
    fun cancelDownload() {
        // No-op when nothing is running, so a stale flag cannot cancel the next download.
        if (!isDownloading()) return
        logInfo("[download] cancel requested")
        cancelRequested = true
        val connection = activeConnection
        if (connection != null) {
            // disconnect runs on a separate thread rather than the caller's; the download thread
            // also sees the flag at its next loop check.
            Thread({ disconnectConnection(connection) }, "offline-tts-download-cancel").start()
        }
    }

    private fun disconnectConnection(connection: HttpURLConnection) {
        connection.disconnect()
    }

    /**
     * Subclass of IOException, so every catch of IOException must handle this one first to keep
     * cancellation from being retried.
     */
    class CancelledException : IOException("\u4e0b\u8f7d\u5df2\u53d6\u6d88")

    @JvmStatic
    fun discardIfCorrupted(context: Context): Boolean {
        val file = modelFile(context)
        if (!file.isFile) return false
        return try {
            // verifyModel deletes the file before throwing, so true means a bad file was found and
            // removed.
            verifyModel(file)
            false
        } catch (error: IOException) {
            logWarn("[verify] downloaded model corrupted, deleted error=$error")
            true
        }
    }

    /**
     * 确保模型已下载。已就绪时直接回调 SUCCESS；正在下载时仅登记监听器（不重复触发）；
     * onnxUrl 不是有效的 HTTPS 地址时直接回调 FAILED。下载结果在后台线程回调。
     */
    fun ensureDownloaded(
        context: Context,
        onnxUrl: String?,
        onProgress: ProgressListener?,
        onResult: (Result) -> Unit,
    ) {
        // Reported synchronously on the caller's thread; every other result arrives on the
        // download thread.
        if (isDownloaded(context)) {
            onResult(Result.SUCCESS)
            return
        }
        val modelUrl = try {
            // A non-HTTPS scheme or blank host yields null; a malformed string throws
            // MalformedURLException, which is an IOException and is mapped to null below.
            URL(onnxUrl?.trim().orEmpty()).takeIf { it.protocol == "https" && it.host.isNotBlank() }
        } catch (error: IOException) {
            null
        }
        if (modelUrl == null) {
            logWarn("[download] missing or invalid onnxUrl")
            onResult(Result.FAILED)
            return
        }
        val appContext = context.applicationContext ?: context
        // Queueing the callback and checking the flag under one lock ensures a callback added
        // mid-run is either copied out by runDownload or part of a new run.
        synchronized(this) {
            listeners.add(onResult)
            onProgress?.let { progressListener = it }
            if (downloadInProgress) {
                logInfo("[download] already in progress, listener queued count=${listeners.size}")
                return
            }
            downloadInProgress = true
            // Reset here so a cancel from an earlier run cannot abort this one.
            cancelRequested = false
            executor.execute { runDownload(appContext, modelUrl) }
        }
    }

    private fun runDownload(appContext: Context, modelUrl: URL) {
        val target = modelFile(appContext)
        val startMs = SystemClock.elapsedRealtime()
        val result = try {
            downloadModel(target, modelUrl)
            logInfo("[download] completed path=${target.absolutePath} costMs=${SystemClock.elapsedRealtime() - startMs}")
            Result.SUCCESS
        } catch (error: CancelledException) {
            logWarn("[download] cancelled downloaded=${File(target.path + PART_SUFFIX).length()}")
            Result.CANCELLED
        } catch (throwable: Throwable) {
            logError("[download] failed costMs=${SystemClock.elapsedRealtime() - startMs}", throwable)
            Result.FAILED
        }
        val callbacks: List<(Result) -> Unit>
        // State is reset before callbacks run, so a callback may call ensureDownloaded again and
        // start a fresh download.
        synchronized(this) {
            downloadInProgress = false
            cancelRequested = false
            lastDownloadedBytes = 0L
            progressListener = null
            callbacks = ArrayList(listeners)
            listeners.clear()
        }
        // Callbacks run outside the lock; one throwing does not stop the rest.
        callbacks.forEach { callback ->
            try {
                callback(result)
            } catch (throwable: Throwable) {
                logError("[download] listener threw", throwable)
            }
        }
    }

    private fun downloadModel(target: File, modelUrl: URL) {
        val modelDir = target.parentFile ?: throw IOException("模型目录无效：$target")
        if (!modelDir.isDirectory && !modelDir.mkdirs()) {
            throw IOException("无法创建模型目录：$modelDir")
        }
        val part = File(modelDir, target.name + PART_SUFFIX)
        // An oversized partial file can never resume to the right size, so it restarts from zero.
        if (part.length() > MODEL_SIZE_BYTES) {
            part.delete()
        }
        // 剩余待下载字节再预留 20 MB 余量
        val needBytes = MODEL_SIZE_BYTES - part.length() + 20L * 1024 * 1024
        if (modelDir.usableSpace < needBytes) {
            throw IOException("存储空间不足：可用 ${modelDir.usableSpace} B，需要 $needBytes B")
        }
        logInfo("[download] start host=${modelUrl.host} resumeFrom=${part.length()} total=$MODEL_SIZE_BYTES")
        var lastError: IOException? = null
        // Each attempt resumes from whatever the previous one left in the part file.
        for (attempt in 1..MAX_ATTEMPTS) {
            try {
                downloadWithResume(part, modelUrl)
                lastError = null
                break
            } catch (error: CancelledException) {
                throw error
            } catch (error: IOException) {
                lastError = error
                logWarn("[download] attempt $attempt/$MAX_ATTEMPTS failed downloaded=${part.length()} error=$error")
                // A disconnect from cancelDownload surfaces as a plain IOException, so the flag is
                // checked to report it as cancelled instead of retrying.
                if (cancelRequested) throw CancelledException()
                if (attempt < MAX_ATTEMPTS) Thread.sleep(RETRY_DELAY_MS)
            }
        }
        if (lastError != null) throw lastError
        // Reached with a complete part file; verification deletes it on mismatch so the next run
        // starts fresh.
        verifyModel(part)
        if (target.exists() && !target.delete()) {
            throw IOException("无法覆盖旧模型文件：$target")
        }
        if (!part.renameTo(target)) {
            throw IOException("模型文件改名失败：$part -> $target")
        }
    }

    private fun downloadWithResume(part: File, modelUrl: URL) {
        var downloaded = part.length()
        // A part file already at full size skips the network and goes straight to verification.
        if (downloaded == MODEL_SIZE_BYTES) return
        val connection = PrivacyMethod.openConnection(modelUrl) as HttpURLConnection
        activeConnection = connection
        try {
            if (cancelRequested) throw CancelledException()
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS)
            connection.setReadTimeout(READ_TIMEOUT_MS)
            connection.setInstanceFollowRedirects(true)
            // Asks for an uncompressed body so byte offsets and Content-Length match the file on
            // disk.
            connection.setRequestProperty("Accept-Encoding", "identity")
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=$downloaded-")
            }
            val code = connection.getResponseCode()
            val append = when (code) {
                HttpURLConnection.HTTP_PARTIAL -> {
                    val contentRange = connection.getHeaderField("Content-Range").orEmpty()
                    // Guards against a server returning a different range than requested, which
                    // would corrupt the appended file.
                    if (!contentRange.startsWith("bytes $downloaded-")) {
                        throw IOException("续传响应范围不匹配：$contentRange，期望从 $downloaded 开始")
                    }
                    true
                }
                HttpURLConnection.HTTP_OK -> {
                    if (downloaded > 0) logWarn("[download] server ignored Range, restart from 0")
                    // Full body received, so the part file is truncated by opening it without
                    // append.
                    downloaded = 0L
                    false
                }
                HTTP_RANGE_NOT_SATISFIABLE -> {
                    // Deleting the part file makes the next retry request from byte 0.
                    part.delete()
                    throw IOException("HTTP $code")
                }
                else -> throw IOException("HTTP $code")
            }
            val contentLength = connection.getHeaderField("Content-Length")?.toLongOrNull()
            // Example: resuming at 10,000,000 requires Content-Length 42,140,422.
            if (contentLength != null && downloaded + contentLength != MODEL_SIZE_BYTES) {
                throw IOException("模型大小与预期不一致：offset=$downloaded contentLength=$contentLength expected=$MODEL_SIZE_BYTES")
            }
            var reportedPercent = -1L
            // Next 10% boundary above the current position; at 50% complete this is 60.
            var nextLogPercent = PROGRESS_STEP_PERCENT * (downloaded * 100 / MODEL_SIZE_BYTES / PROGRESS_STEP_PERCENT + 1)
            reportProgress(downloaded)
            connection.getInputStream()
                .use { input ->
                    FileOutputStream(part, append).use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE * 8)
                        while (true) {
                            if (cancelRequested) throw CancelledException()
                            val count = input.read(buffer)
                            if (count < 0) break
                            downloaded += count
                            if (downloaded > MODEL_SIZE_BYTES) {
                                throw IOException("下载内容超出预期大小 $MODEL_SIZE_BYTES")
                            }
                            output.write(buffer, 0, count)
                            // Integer percent; example: 1,000,000 bytes gives 1, so listeners are
                            // called at most about 101 times.
                            val percent = downloaded * 100 / MODEL_SIZE_BYTES
                            if (percent != reportedPercent) {
                                reportedPercent = percent
                                reportProgress(downloaded)
                            }
                            if (percent >= nextLogPercent) {
                                logInfo("[download] progress $percent% ($downloaded/$MODEL_SIZE_BYTES)")
                                nextLogPercent = PROGRESS_STEP_PERCENT * (percent / PROGRESS_STEP_PERCENT + 1)
                            }
                        }
                        // Flushes to storage before the file is hashed and renamed.
                        output.getFD().sync()
                    }
                    // Checked after the output is closed; a stream that ends early fails here and
                    // the retry loop resumes from the shorter file.
                    if (downloaded != MODEL_SIZE_BYTES) {
                        throw IOException("下载未完成：$downloaded/$MODEL_SIZE_BYTES")
                    }
                }
        } finally {
            // Cleared before disconnecting so cancelDownload does not pick up a finished
            // connection.
            activeConnection = null
            disconnectConnection(connection)
        }
    }

    private fun reportProgress(downloaded: Long) {
        lastDownloadedBytes = downloaded
        // The listener is read under the lock but invoked outside it, so a slow listener cannot
        // block ensureDownloaded.
        val listener = synchronized(this) { progressListener } ?: return
        try {
            listener.onProgress(downloaded, MODEL_SIZE_BYTES)
        } catch (throwable: Throwable) {
            logError("[download] progress listener threw", throwable)
        }
    }

    private fun verifyModel(file: File) {
        val size = file.length()
        // The hash is only computed when the size matches, avoiding a full read of a file already
        // known to be wrong.
        val sha = if (size == MODEL_SIZE_BYTES) computeSha256(file) else ""
        if (size != MODEL_SIZE_BYTES || !MODEL_SHA256.equals(sha, ignoreCase = true)) {
            // Deletes on any mismatch, which both downloadModel and discardIfCorrupted rely on.
            file.delete()
            throw IOException("模型校验失败：size=$size sha256=$sha")
        }
    }

    private fun computeSha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE * 8)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                digest.update(buffer, 0, count)
            }
        }
        // Lowercase hex; the comparison above ignores case anyway.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun logInfo(message: String) {
        LogUtil.i(TAG, message)
        Log.i(TAG, message)
    }

    private fun logWarn(message: String) {
        LogUtil.w(TAG, message)
        Log.w(TAG, message)
    }

    private fun logError(message: String, throwable: Throwable) {
        // LogUtil gets only the throwable's string form, while Log also records the stack trace.
        LogUtil.e(TAG, "$message error=$throwable")
        Log.e(TAG, message, throwable)
    }
}
