package com.pelrorex.flutter.screenshot

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.videogo.privacy.PrivacyMethod
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

/**
 * 截屏全链路诊断日志。
 *
 * 把一次截屏事件涉及的各环节观测点串起来，落到 `externalFilesDir/akt_ss_diag.log`
 * （外部目录不可用时降级到内部 files 目录），通过 [currentFile] 拿到日志文件。
 *
 * 设计要点：
 * - **单线程 executor**：日志 I/O 在专用后台线程，不阻塞调用线程。
 * - **按大小轮转**：写入前超过 [MAX_BYTES] 就 rename 到 `akt_ss_diag.1.log`（只保留最近两段）。
 * - **每行带时间戳**：MM-dd HH:mm:ss.SSS，便于跨环节时间差分析。
 */
object ScreenshotDiagLog {

    private const val FILE_NAME = "akt_ss_diag.log"
    private const val ROTATED_FILE_NAME = "akt_ss_diag.1.log"
    private const val MAX_BYTES = 512 * 1024L

    /**
     * A single worker thread keeps lines in submission order. It is also the only thread that
     * touches timeFormat, the size check and rotate(). As a daemon thread it never holds up JVM
     * shutdown.
     */
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "akt-ss-diag").apply { isDaemon = true }
    }

    @Volatile
    private var logDir: File? = null

    /**
     * 是否写 **verbose 逐步诊断** 的闸门。
     *
     * **唯一依据**：宿主 App 是否为 Debug 构建（[isDebuggable]）；Release 构建的 ApplicationInfo
     * 无 FLAG_DEBUGGABLE ⇒ 恒 false ⇒ 不打印。无法获取宿主 Context（未 [attach]）时保持关闭。
     *
     * **关键观测点不受此影响**（与闸门无关、任何构建都写盘）：
     * - [session] 落的首行启动头（版本/包名/debuggable/厂商机型）；
     * - 经 [appendKey] 写入的行。
     */
    @Volatile
    var verbose = false
        private set

    @JvmStatic
    fun isVerbose(): Boolean = verbose

    /** 宿主 App 是否为 Debug 构建。 */
    private fun isDebuggable(context: Context): Boolean = try {
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    } catch (_: Throwable) { false }

    /** 用宿主 App Context 注入落盘目录（外部 App 专属目录，无需 WRITE_EXTERNAL_STORAGE）。 */
    fun attach(context: Context?) {
        // Falls back to the passed context when applicationContext is null. A null context, or a
        // throw here, returns without touching verbose or logDir.
        val appCtx = try { context?.applicationContext ?: context } catch (_: Throwable) { null } ?: return
        // verbose 闸门：仅 Debug 构建开启。
        verbose = isDebuggable(appCtx)
        // verbose is re-evaluated on every call, but the directory is fixed by the first
        // successful attach, so later contexts never move the log.
        if (logDir != null) return
        // 优先外部 App 专属目录，不行降级到内部 files 目录。
        val dir = try {
            // The external dir is used only if it exists or can be created; otherwise filesDir.
            appCtx.getExternalFilesDir(null)?.takeIf { it.exists() || it.mkdirs() } ?: appCtx.filesDir
        } catch (_: Throwable) {
            try { appCtx.filesDir } catch (_: Throwable) { null }
        }
        if (dir != null) logDir = dir
    }

    /** 当前日志文件（未确定落盘目录时为 null）。 */
    fun currentFile(): File? = logDir?.let { File(it, FILE_NAME) }

    /**
     * SimpleDateFormat is not thread-safe; it is only used inside the executor task.
     */
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US)
    private val sessionWritten = AtomicBoolean(false)

    /** 一次诊断会话的首行头：版本 / 包名 / debuggable / Android.SDK / 设备品牌机型。 */
    private fun header(context: Context?): String {
        val versionStr = try {
            val pm = context?.packageManager
            val info = if (context != null && pm != null) {
                PrivacyMethod.getPackageInfo(pm, context.packageName, 0)
            } else {
                null
            }
            "v${info?.versionName}(${info?.longVersionCode})"
        } catch (_: Throwable) { "v?" }
        val debuggable = try {
            val ai = context?.applicationInfo
            ((ai?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (_: Throwable) { null }
        val pkg = try { context?.packageName } catch (_: Throwable) { null } ?: "?"
        val android = "Android ${Build.VERSION.RELEASE}(API ${Build.VERSION.SDK_INT})"
        return "===== session start | $versionStr | pkg=$pkg | debuggable=$debuggable " +
            "| $android | ${Build.MANUFACTURER} ${PrivacyMethod.model()} ====="
    }

    /**
     * 会话首行头：本进程仅首次落一行带 [context] 版本/包名的启动头。无论构建类型都执行
     * （先 [attach]，以便落盘目录与 verbose 闸门已就绪）；头经 [appendKey] 落盘。
     */
    fun session(context: Context?) {
        attach(context)
        // The flag flips even if write() drops the header because no directory is set yet. The
        // header is then not written for the rest of the process.
        if (!sessionWritten.compareAndSet(false, true)) return
        appendKey("SESSION", header(context))
    }

    /**
     * Debug 专属日志入口：仅 [verbose]=true 时写盘，**只用于逐步诊断**。
     *
     * 需要在 release 也保留的观测点改用 [appendKey]。
     */
    fun append(tag: String, message: String) {
        if (!verbose) return
        write(tag, message)
    }

    /**
     * **关键观测点**入口：不受 verbose 闸门限制，任何构建都写盘。
     * 落盘行为与 [append] 一致（异步写 `akt_ss_diag.log`）。
     */
    @JvmStatic
    fun appendKey(tag: String, message: String) {
        write(tag, message)
    }

    /**
     * 真正写盘：异步（单线程 executor），不阻塞调用线程；未确定落盘目录时直接丢弃。
     * [append] / [appendKey] 共用。
     */
    private fun write(tag: String, message: String) {
        // logDir is read on the caller's thread; lines logged before attach are discarded, not
        // queued.
        val dir = logDir ?: return
        executor.execute {
            try {
                val file = File(dir, FILE_NAME)
                // Size is checked before appending, so a file can pass MAX_BYTES by one line.
                // Across both files, disk use stays near 2 × 512 KiB.
                if (file.length() > MAX_BYTES) {
                    rotate(dir, file)
                }
                file.appendText("${timeFormat.format(Date())} $tag $message\n")
            } catch (_: Throwable) {
                // 日志失败只能静默吞掉，不能影响截屏主链路
            }
        }
    }

    private fun rotate(dir: File, file: File) {
        try {
            val rotated = File(dir, ROTATED_FILE_NAME)
            // Deleting first avoids relying on renameTo over an existing target. If the rename
            // still fails, the file keeps growing and rotation is retried on the next write.
            if (rotated.exists()) rotated.delete()
            file.renameTo(rotated)
        } catch (_: Throwable) { /* ignore */ }
    }
}
