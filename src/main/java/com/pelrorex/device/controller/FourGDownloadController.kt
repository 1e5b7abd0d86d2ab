/*
 * Drives a watch face download that the watch can fetch by itself over 4G instead of receiving it
 * over Bluetooth. When queryDownloadStatus runs before startDownloadFlow, it fills
 * cachedDownloadStatus, which startDownloadFlow reads to refuse a new download while one is
 * running. startDownloadFlow asks the device which method to use. It then either hands Bluetooth
 * back to the caller through onDownloadMethodResult, or goes through handleFourGDownload and
 * sendFourGDownloadCommand, which registers the listener that feeds handleProgressPush.
 * checkPendingInstall and performCompensatoryInstall separately finish an install marked by
 * PendingInstallFlagUtil, once the device status counts as completed.
 */
package com.pelrorex.device.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btbusiness.model.DialDownloadMethod
import com.pelrorex.btbusiness.model.DialDownloadStatus
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.device.model.CachedDownloadStatus
import com.pelrorex.device.model.DialDownloadProgress
import com.pelrorex.device.util.PendingInstallFlagUtil
import com.videogo.http.bean.v3.health.DialFileGroupInfo
import com.videogo.util.LogUtil

/**
 * 4G 独立下载路径控制器
 *
 * 协调 BLE 指令交互（发送 4G 下载指令、注册/注销进度监听）与 UI 回调。
 *
 * 线程模型：
 * - 蓝牙回调可能在非主线程触发
 * - 进度回调直接透传给 [Callback]
 */
class FourGDownloadController(
    private val context: Context,
    private val deviceSerial: String,
    private val deviceHandler: BaseEZWatchDevice
) {
    companion object {
        private const val TAG = "FourGDownloadController"

        /** 进度上报最小间隔（毫秒），仅对非关键进度生效 */
        const val MIN_UPDATE_INTERVAL_MS = 100L
    }

    /**
     * Results from startDownloadFlow, sendFourGDownloadCommand, handleProgressPush and
     * queryDownloadStatus arrive on whatever thread the Bluetooth callback or the main-looper
     * timeout runs on. The two install results are always posted to the main thread.
     */
    interface Callback {
        /** 4G 下载指令发送成功 */
        fun onFourGDownloadStarted()

        /** 4G 下载进度更新 */
        fun onFourGProgressUpdate(progress: Int)

        /** 下载完成 */
        fun onFourGDownloadComplete()

        /** 下载出错 */
        fun onFourGDownloadError(errcode: Int)

        /** 设备忙碌提示 */
        fun onShowBusyHint(downloadingDialId: String)

        /** 查询下载方式结果 */
        fun onDownloadMethodResult(method: DialDownloadMethod)

        /** 补偿安装成功 */
        fun onInstallSuccess()

        /** 补偿安装失败 */
        fun onInstallFailed(errorCode: Int)

        /** 查询下载状态完成（用于进入流程时判断是否下载中） */
        fun onDownloadStatusQueried(status: CachedDownloadStatus)
    }

    /**
     * Main-looper handler that runs the 10-second query timeouts and delivers the install results;
     * a timeout is removed with removeCallbacks when the device answers first.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Every event is sent through a safe call, so events raised while this is null are dropped,
     * not queued.
     */
    var callback: Callback? = null

    /** 缓存的下载状态，进入流程时查询一次 */
    var cachedDownloadStatus: CachedDownloadStatus = CachedDownloadStatus.idle()
        /**
         * Only this class writes it. queryDownloadStatus sets it to downloading; query timeouts,
         * query errors, device error pushes and completion pushes reset it to idle.
         */
        private set

    /** 当前查询状态的 dialId */
    private var currentQueryDialId: String = ""

    /** 上一次上报的进度值，用于节流 */
    var lastReportedProgress: Int = -1

    /** 上一次上报的时间戳，用于节流 */
    var lastProgressReportTime: Long = 0L

    /**
     * 启动 4G 下载完整流程（查询下载方式 → 路由到对应 handler）
     */
    fun startDownloadFlow(dialInfo: DialFileGroupInfo.DialFileInfo) {
        LogUtil.d(TAG, "startDownloadFlow: dialId=${dialInfo.dialId}")

        // 先检查缓存的下载状态
        if (cachedDownloadStatus.isDownloading) {
            // The busy check uses only the cached status, so it reflects the last
            // queryDownloadStatus result or the last terminal progress push, not a live device
            // query.
            LogUtil.d(TAG, "startDownloadFlow: device is busy downloading dialId=${cachedDownloadStatus.dialId}")
            callback?.onShowBusyHint(cachedDownloadStatus.dialId)
            return
        }

        // 注册 10 秒超时
        val settled = AtomicBoolean(false)
        // Whichever of this timeout, onSuccess or onError first flips settled from false to true
        // is the only one that acts; the others return at once.
        val timeoutRunnable = Runnable {
            if (!settled.compareAndSet(false, true)) return@Runnable
            LogUtil.d(TAG, "startDownloadFlow: queryDialDownloadMethod timeout, fallback to BT")
            // 超时降级为蓝牙下载
            callback?.onDownloadMethodResult(DialDownloadMethod(1, ""))
        }
        // If the device has not answered within 10 seconds, the flow falls back to Bluetooth with
        // an empty value.
        mainHandler.postDelayed(timeoutRunnable, 10_000L)

        deviceHandler.queryDialDownloadMethod(dialInfo.dialId, object : BluetoothSendDataCallback<DialDownloadMethod> {
            override fun onSuccess(result: DialDownloadMethod) {
                if (!settled.compareAndSet(false, true)) return
                // Removing the timeout here is cleanup only; settled already stops it from acting
                // if it is already running.
                mainHandler.removeCallbacks(timeoutRunnable)
                LogUtil.d(TAG, "startDownloadFlow: queryDialDownloadMethod success, type=${result.type}, value=${result.value}")

                // Types 1 to 3 are routed as the branch comments say; any other type, for example
                // 0 or 4, falls back to Bluetooth.
                when (result.type) {
                    1 -> {
                        // type=1 蓝牙下载：路由到蓝牙下载 handler
                        callback?.onDownloadMethodResult(result)
                    }
                    // Type 2 does not report the method to the caller. The caller hears next from
                    // onFourGDownloadStarted, onFourGDownloadError, or a Bluetooth fallback if the
                    // URL is empty.
                    2 -> {
                        // type=2 4G 下载：发送 BLE 指令 + 注册进度监听
                        handleFourGDownload(dialInfo)
                    }
                    3 -> {
                        // type=3 繁忙：显示繁忙提示
                        callback?.onShowBusyHint(result.value)
                    }
                    else -> {
                        LogUtil.w(TAG, "startDownloadFlow: unknown download method type=${result.type}, fallback to BT")
                        // 未知类型降级为蓝牙下载
                        callback?.onDownloadMethodResult(DialDownloadMethod(1, ""))
                    }
                }
            }

            override fun onError(errorCode: Int) {
                // A transport error while asking for the method routes to Bluetooth rather than to
                // an error callback.
                if (!settled.compareAndSet(false, true)) return
                mainHandler.removeCallbacks(timeoutRunnable)
                LogUtil.d(TAG, "startDownloadFlow: queryDialDownloadMethod error=$errorCode, fallback to BT")
                // 查询失败，降级蓝牙下载
                callback?.onDownloadMethodResult(DialDownloadMethod(1, ""))
            }
        })
    }

    /**
     * 发送 4G 下载指令
     */
    fun sendFourGDownloadCommand(dialInfo: DialFileGroupInfo.DialFileInfo, url: String, digest: String, fileSize: Long) {
        LogUtil.d(TAG, "sendFourGDownloadCommand: dialId=${dialInfo.dialId}, url=$url, digest=$digest, fileSize=$fileSize")

        // A reply of 0 means the device accepted the command. Any other reply value is passed on
        // as the error code, through the same onFourGDownloadError call used for Bluetooth
        // transport errors.
        deviceHandler.sendDialDownloadCommand(dialInfo.dialId, url, digest, fileSize,
            object : BluetoothSendDataCallback<Int> {
                override fun onSuccess(result: Int) {
                    if (result == 0) {
                        // The listener is registered only after the device accepts, so no pushes
                        // are handled for a rejected command.
                        LogUtil.d(TAG, "sendFourGDownloadCommand: success, registering progress listener")
                        // 注册进度监听
                        registerProgressListener()
                        callback?.onFourGDownloadStarted()
                    } else {
                        LogUtil.d(TAG, "sendFourGDownloadCommand: device returned error code=$result")
                        callback?.onFourGDownloadError(result)
                    }
                }

                override fun onError(errorCode: Int) {
                    LogUtil.d(TAG, "sendFourGDownloadCommand: bluetooth error=$errorCode")
                    callback?.onFourGDownloadError(errorCode)
                }
            })
    }

    /**
     * 处理 4G 独立下载路径
     *
     * 从 DialFileInfo 获取 URL、digest、文件大小，然后发送 BLE 下载指令。
     */
    fun handleFourGDownload(dialInfo: DialFileGroupInfo.DialFileInfo) {
        val dialId = dialInfo.dialId
        // A missing url or digest becomes an empty string; an empty url stops the 4G path below,
        // while an empty digest is sent as it is.
        val url = dialInfo.dialUrl ?: ""
        val digest = dialInfo.digest ?: ""
        // sizeByte 为字节数，sizeKB 为 KB 字符串。优先用 sizeByte，兜底转换 sizeKB
        val fileSize = if (dialInfo.sizeByte > 0) dialInfo.sizeByte else {
            // Reached only when sizeByte is 0 or negative. For example, sizeKB "12.5" becomes 12.5
            // * 1024 = 12800 bytes, while null or unparsable text gives 0, which is sent as the
            // file size.
            val sizeKB = dialInfo.sizeKB
            val sizeKBDouble = if (sizeKB != null) {
                sizeKB.toDoubleOrNull() ?: 0.0
            } else {
                0.0
            }
            (sizeKBDouble * 1024).toLong()
        }

        LogUtil.d(TAG, "handleFourGDownload: dialId=$dialId, url=$url, digest=$digest, fileSize=$fileSize, sizeKB=${dialInfo.sizeKB}, sizeByte=${dialInfo.sizeByte}")

        // 校验 URL 非空
        if (url.isEmpty()) {
            // An empty URL reroutes the caller to Bluetooth download, the same result as a failed
            // method query.
            LogUtil.w(TAG, "handleFourGDownload: dialUrl is empty, fallback to BT")
            callback?.onDownloadMethodResult(DialDownloadMethod(1, ""))
            return
        }

        sendFourGDownloadCommand(dialInfo, url, digest, fileSize)
    }

    /**
     * 注册 4G 进度监听
     */
    fun registerProgressListener() {
        LogUtil.d(TAG, "registerProgressListener")
        // Each push from the Bluetooth layer is copied field by field into the app-layer progress
        // model and processed on the thread it arrives on.
        deviceHandler.registerDialProgressListener(object : BaseEZWatchDevice.DialProgressListener {
            override fun onProgressUpdate(progress: com.pelrorex.btbusiness.model.DialDownloadProgress) {
                // 转换 BT layer progress 为 app layer progress
                val appProgress = DialDownloadProgress(
                    progress.progress,
                    progress.errcode,
                    progress.dialId
                )
                handleProgressPush(appProgress)
            }
        })
    }

    /**
     * 解注册进度监听
     */
    fun unregisterProgressListener() {
        LogUtil.d(TAG, "unregisterProgressListener")
        // The controller itself never unregisters after completion or error, so the caller decides
        // when progress delivery stops.
        deviceHandler.unregisterDialProgressListener()
    }

    /**
     * 处理进度推送
     *
     * - errcode != 0 → 设备错误，即时回调
     * - progress == 100 → 下载完成，即时回调（关键事件，无节流）
     * - 其他进度 → 节流后上报
     */
    fun handleProgressPush(progress: DialDownloadProgress) {
        LogUtil.d(TAG, "handleProgressPush: progress=${progress.progress}, errcode=${progress.errcode}, dialId=${progress.dialId}")

        // 设备错误：即时回调
        if (progress.errcode != 0) {
            // Errors are checked before completion, so a push with progress 100 and a nonzero
            // errcode is reported as an error. Updating the last values here makes a later push
            // with this same progress count as unchanged.
            LogUtil.d(TAG, "handleProgressPush: error detected, errcode=${progress.errcode}")
            lastReportedProgress = progress.progress
            lastProgressReportTime = System.currentTimeMillis()
            cachedDownloadStatus = CachedDownloadStatus.idle()
            callback?.onFourGDownloadError(progress.errcode)
            return
        }

        // 下载完成：无节流即时回调
        if (progress.progress == 100) {
            // Completion bypasses the throttle, so a 100 that arrives 10 ms after a forwarded 99
            // is still reported.
            LogUtil.d(TAG, "handleProgressPush: download complete")
            lastReportedProgress = progress.progress
            lastProgressReportTime = System.currentTimeMillis()
            cachedDownloadStatus = CachedDownloadStatus.idle()
            callback?.onFourGDownloadComplete()
            return
        }

        // 进度节流
        val now = System.currentTimeMillis()
        // A push is forwarded only if it is a new value and at least 100 ms have passed since the
        // last report. After forwarding 40 at t=1000, 41 at t=1050 is dropped, 41 at t=1120 is
        // forwarded, and 41 again at t=1300 is dropped as unchanged. The first push passes because
        // the fields start at -1 and 0. Dropped values are not replayed.
        if (progress.progress != lastReportedProgress &&
            (now - lastProgressReportTime) >= MIN_UPDATE_INTERVAL_MS) {
            LogUtil.d(TAG, "handleProgressPush: forwarding progress=${progress.progress}")
            lastReportedProgress = progress.progress
            lastProgressReportTime = now
            callback?.onFourGProgressUpdate(progress.progress)
        } else {
            LogUtil.d(TAG, "handleProgressPush: throttled, progress=${progress.progress}, lastReported=$lastReportedProgress, elapsed=${now - lastProgressReportTime}ms")
        }
    }

    /**
     * 查询下载状态
     *
     * 回调中检查 dialId 是否匹配，不匹配的结果视为空闲。
     */
    fun queryDownloadStatus(dialId: String) {
        LogUtil.d(TAG, "queryDownloadStatus: dialId=$dialId")

        // 记录当前查询的 dialId
        currentQueryDialId = dialId

        // 注册 10 秒超时
        val timeoutRunnable = Runnable {
            // On timeout the device is treated as idle, so a later startDownloadFlow will not show
            // the busy hint from the cache.
            LogUtil.d(TAG, "queryDownloadStatus timeout for dialId=$dialId")
            cachedDownloadStatus = CachedDownloadStatus.idle()
            callback?.onDownloadStatusQueried(cachedDownloadStatus)
        }
        mainHandler.postDelayed(timeoutRunnable, 10_000L)

        deviceHandler.queryDialDownloadStatus(dialId, object : BluetoothSendDataCallback<DialDownloadStatus> {
            override fun onSuccess(result: DialDownloadStatus) {
                mainHandler.removeCallbacks(timeoutRunnable)
                LogUtil.d(TAG, "queryDownloadStatus success: state=${result.state}, progress=${result.progress}, dialId=${result.dialId}")

                // 过滤 dialId 不匹配的结果
                if (result.state == 2 && result.dialId == dialId) {
                    // Only state 2 with the same dialId counts as downloading; state 2 for another
                    // dial, any other state, or an error all yield idle. The listener is
                    // registered here so progress of a download already running reaches
                    // handleProgressPush.
                    cachedDownloadStatus = CachedDownloadStatus(
                        true,
                        result.progress,
                        result.dialId
                    )
                    // 进入时发现正在下载，补充注册进度监听
                    registerProgressListener()
                    callback?.onDownloadStatusQueried(cachedDownloadStatus)
                } else {
                    // 空闲或 dialId 不匹配
                    cachedDownloadStatus = CachedDownloadStatus.idle()
                    callback?.onDownloadStatusQueried(cachedDownloadStatus)
                }
            }

            override fun onError(errorCode: Int) {
                mainHandler.removeCallbacks(timeoutRunnable)
                LogUtil.d(TAG, "queryDownloadStatus error: $errorCode")
                // 错误时视为空闲
                cachedDownloadStatus = CachedDownloadStatus.idle()
                callback?.onDownloadStatusQueried(cachedDownloadStatus)
            }
        })
    }

    /**
     * 检查安装补偿
     *
     * 检查是否存在待安装标记，如有且设备下载已完成则触发补偿安装。
     *
     * @param dialId 表盘 ID
     */
    fun checkPendingInstall(dialId: String) {
        LogUtil.d(TAG, "checkPendingInstall: dialId=$dialId")
        // A null flag means no install is pending; otherwise the stored string is the dial version
        // later passed to setCurrentDial.
        val dialVersion = PendingInstallFlagUtil.getPendingInstallFlag(context, deviceSerial, dialId)
        if (dialVersion == null) {
            LogUtil.d(TAG, "checkPendingInstall: no pending install flag for dialId=$dialId")
            return
        }

        LogUtil.d(TAG, "checkPendingInstall: found pending install flag, version=$dialVersion, querying device status")

        // 先查询设备下载状态，确认下载已完成
        deviceHandler.queryDialDownloadStatus(dialId, object : BluetoothSendDataCallback<DialDownloadStatus> {
            override fun onSuccess(result: DialDownloadStatus) {
                LogUtil.d(TAG, "checkPendingInstall: queryStatus success, state=${result.state}, progress=${result.progress}, dialId=${result.dialId}")

                // 验证下载已完成
                val downloadCompleted = (result.state == 2
                        && result.progress == 100
                        && result.dialId == dialId)
                        || result.state == 1

                // Completed means either state 2 at progress 100 for this dial, or state 1 for any
                // dial. Any other reply, and any query error, keeps the flag so that a later call
                // can try again.
                if (!downloadCompleted) {
                    LogUtil.d(TAG, "checkPendingInstall: device still downloading, keeping pending flag")
                    return
                }

                // 下载已完成，执行补偿安装
                LogUtil.d(TAG, "checkPendingInstall: download completed, triggering compensatory install")
                performCompensatoryInstall(dialId, dialVersion)
            }

            override fun onError(errorCode: Int) {
                LogUtil.d(TAG, "checkPendingInstall: queryStatus error=$errorCode, keeping pending flag")
                // 保留标记不变
            }
        })
    }

    /**
     * 执行补偿安装
     *
     * 调用 setCurrentDial 执行安装。
     * 成功时清除待安装标记，失败时保留标记。
     *
     * @param dialId 表盘 ID
     * @param dialVersion 表盘版本号
     */
    fun performCompensatoryInstall(dialId: String, dialVersion: String) {
        LogUtil.d(TAG, "performCompensatoryInstall: dialId=$dialId, version=$dialVersion")

        deviceHandler.setCurrentDial(dialId, dialVersion, object : BluetoothSendDataCallback<Int> {
            override fun onSuccess(result: Int) {
                // Only a reply of 0 clears the flag. Nonzero replies and transport errors both
                // keep it, so the next checkPendingInstall tries the install again.
                if (result == 0) {
                    // 安装成功，清除标记
                    LogUtil.d(TAG, "performCompensatoryInstall: success, clearing pending flag")
                    // The flag is cleared on the callback's thread before the success result is
                    // posted.
                    PendingInstallFlagUtil.clearPendingInstallFlag(context, deviceSerial, dialId)
                    mainHandler.post { callback?.onInstallSuccess() }
                } else {
                    // 安装失败，保留标记
                    LogUtil.d(TAG, "performCompensatoryInstall: device returned error=$result, keeping pending flag")
                    mainHandler.post { callback?.onInstallFailed(result) }
                }
            }

            override fun onError(errorCode: Int) {
                // 安装失败，保留标记
                LogUtil.d(TAG, "performCompensatoryInstall: bluetooth error=$errorCode, keeping pending flag")
                mainHandler.post { callback?.onInstallFailed(errorCode) }
            }
        })
    }
}
