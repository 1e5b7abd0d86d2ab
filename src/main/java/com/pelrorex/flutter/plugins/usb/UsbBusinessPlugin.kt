/*
 * Bridges Flutter to Android USB host state and to external-storage helpers through one method
 * channel and one event channel. A broadcast receiver, registered on engine attach, turns
 * mass-storage attach and detach broadcasts into a freshly recounted device total, posted on the
 * main thread to whichever event sink is currently subscribed. Quick queries reply inline, while
 * storage reads, writes and validations go through submitExtStorageTask onto one daemon IO thread,
 * guarded by main-thread queue and execution timers that let only the first reply through.
 * High-res downloads are acknowledged at once and report over EventBus, and engine detach
 * unregisters the receiver and shuts the IO thread down.
 */
package com.pelrorex.flutter.plugins.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import com.videogo.akdown.download.VideoDownloadFlowCallback
import com.videogo.akdown.download.VideoDownloadTask
import com.videogo.akdown.download.VideoFlowDownloadManager
import com.videogo.eventbus.talvitro.AlbumDownloadProgressEvent
import com.videogo.eventbus.talvitro.AlbumDownloadResultEvent
import com.videogo.eventbus.talvitro.AlbumProcessEvent
import com.videogo.externalstorage.ExternalStorageDeviceInformation
import com.videogo.externalstorage.ExternalStorageDeviceType
import com.videogo.externalstorage.ExternalStorageGeneration
import com.videogo.externalstorage.ExternalStorageManager
import com.videogo.externalstorage.ExternalStoragePathStore
import com.videogo.externalstorage.ExternalStorageValidation
import com.videogo.externalstorage.PendingUsbAttach
import com.videogo.externalstorage.PendingUsbAttachHolder
import com.videogo.externalstorage.SavedStoragePath
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.util.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus

/**
 * USB 业务插件：暴露 USB 业务相关的 MethodChannel（usb_method_channel）与
 * EventChannel（usb_event_channel）。
 * 把 Flutter 侧发来的 USB/SAF 方法调用做参数取出与结果编码，真正的 SAF 操作下沉到
 * [ExternalStorageManager] 与 [ExternalStoragePathStore]。
 *
 * 耗时的 SAF 操作经 [submitExtStorageTask] 提交到单线程 IO 执行器，排队超时、执行超时或
 * 执行异常时都以兜底值回调 [MethodChannel.Result]，且只回调一次。
 */
@Suppress("DEPRECATION")
class UsbBusinessPlugin : BaseFlutterPlugin() {

    /** 兜底超时：SAF 操作单次最大耗时 */
    private val extStorageTimeoutMs = 10_000L
    /** 仅 listFiles 用的放宽超时。 */
    private val listFilesTimeoutMs = 20_000L
    /**
     * 排队超时：从 submitExtStorageTask 调用到 IO 线程真正开始执行 block 的最长等待时间。
     * 一旦超时，调用方拿到兜底值。
     */
    private val extStorageQueueTimeoutMs = 30_000L
    /** readFileContents 整批读取 deadline 相对 [extStorageTimeoutMs] 的提前量。 */
    private val readFileContentsDeadlineMarginMs = 2_000L

    // 外置存储操作（listFiles/readFileContent/...）用单线程 IO 执行器，不在主线程直接调 SAF。
    private val usbIoExecutor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "usb-plugin-saf-io").apply { isDaemon = true }
    }

    /** 卸载 usbDeviceReceiver + eventChannel，并关闭 usbIoExecutor。 */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The base class tears down first; the receiver is then unregistered with the binding's
        // application context, the same source onAttachedToEngine used to register it.
        super.onDetachedFromEngine(binding)
        binding.applicationContext.let { ctx ->
            unregisterUsbDeviceReceiver(ctx)
        }
        // With the stream handler and sink cleared, any emitUsbState post still queued on the main
        // looper finds a null sink and is logged and dropped instead of sent.
        eventChannel?.setStreamHandler(null)
        eventChannel = null
        eventSink = null
        try {
            // shutdownNow interrupts the running task and discards queued ones, whose 30 s queue
            // timers still fire on the main looper and answer with the fallback. The executor is a
            // val, so any later execute on this instance throws and submitExtStorageTask replies
            // through its submit-failure branch.
            usbIoExecutor.shutdownNow()
        } catch (e: Exception) {
            LogUtil.w(TAG, "shutdown usbIoExecutor failed: ${e.message}")
        }
    }

    /** usb_event_channel：USB 设备连接 / 断开状态推送给 Flutter。 */
    private var eventChannel: EventChannel? = null
    /**
     * Set by onListen and cleared by onCancel and engine detach; it is read only inside the
     * main-thread post in emitUsbState, where null means the event is dropped.
     */
    private var eventSink: EventChannel.EventSink? = null

    /** 监听大容量存储设备插拔以推送连接状态的广播接收器。 */
    private var usbDeviceReceiver: BroadcastReceiver? = null

    /**
     * Main-looper handler shared by event pushes, MethodChannel replies and the timeout runnables;
     * because the timers run here and not on the IO thread, they still fire while a storage call
     * blocks that thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getPluginChannelName(): String = CHANNEL_NAME

    /**
     * A new handler bound to the given context is returned on each call; as an inner class it
     * shares this plugin's executor, main handler and timeout values.
     */
    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return MethodCallHandlerImpl(context)
    }

    /**
     * The event channel is wired before the receiver is registered; broadcasts that arrive before
     * Flutter subscribes are still counted and emitted, then dropped because eventSink is null.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        val appContext = binding.applicationContext
        // usb_event_channel：USB 插拔状态推给 Flutter。
        eventChannel = EventChannel(binding.binaryMessenger, EVENT_CHANNEL_NAME).apply {
            setStreamHandler(object : EventChannel.StreamHandler {
                // Each new subscription replaces the stored sink and immediately gets a snapshot,
                // so a listener does not have to wait for the next plug event to learn the current
                // state.
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    eventSink = events
                    LogUtil.i(TAG, "[usb/eventChannel] Flutter 已订阅")
                    // 订阅时补发当前 USB 连接状态
                    emitCurrentUsbState(appContext)
                }

                override fun onCancel(arguments: Any?) {
                    LogUtil.i(TAG, "[usb/eventChannel] Flutter 已取消订阅")
                    // After cancel, state pushes are discarded rather than buffered; the next
                    // onListen replays a fresh snapshot instead.
                    eventSink = null
                }
            })
        }
        // The null check inside registerUsbDeviceReceiver turns a repeated attach into a no-op
        // instead of a second receiver.
        registerUsbDeviceReceiver(appContext)
    }

    /** 统计当前已连接的 USB 大容量存储设备数。 */
    private fun countMassStorageDevices(context: Context): Int {
        // Any failure, including a missing UsbManager, reads as zero devices, which callers turn
        // into connected=false.
        return try {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
            if (usbManager == null) {
                LogUtil.w(TAG, "[usb/receiver] UsbManager 不可用")
                return 0
            }
            // Only devices with a mass-storage interface are counted; for example, two attached
            // devices of which one exposes USB_CLASS_MASS_STORAGE give 1.
            usbManager.deviceList.values.count { isMassStorageDevice(it) }
        } catch (e: Exception) {
            LogUtil.w(TAG, "[usb/receiver] 统计存储设备失败: ${e.message}")
            0
        }
    }

    /** 订阅时推一份当前状态：只含 deviceCount + connected。 */
    private fun emitCurrentUsbState(context: Context) {
        val count = countMassStorageDevices(context)
        LogUtil.i(TAG, "[usb/eventChannel] 订阅后补发当前状态 deviceCount=$count")
        // Passing attached=null omits the attached, vendorId, productId and deviceName keys, so
        // Flutter can tell a subscription snapshot from a plug event.
        emitUsbState(count, null, null)
    }

    /**
     * 经 usb_event_channel 推送一次 USB 连接状态事件：`connected=deviceCount>0`；
     * 传入 attached 时再附上 attached / vendorId / productId / deviceName。
     */
    private fun emitUsbState(count: Int, attached: Boolean?, device: UsbDevice?) {
        // connected is derived from the count, so deviceCount=0 always yields connected=false and
        // any positive count yields true.
        val payload = hashMapOf<String, Any?>(
            "deviceCount" to count,
            "connected" to (count > 0),
        )
        if (attached != null) {
            payload["attached"] = attached
            payload["vendorId"] = device?.vendorId
            payload["productId"] = device?.productId
            // deviceName falls back to an empty string, while vendorId and productId stay null
            // when the broadcast carried no device.
            payload["deviceName"] = device?.deviceName ?: ""
        }
        val map = hashMapOf<String, Any?>(
            "event" to EVENT_NAME_USB_DEVICE_CHANGED,
            "data" to payload,
        )
        // EventSink 要求主线程调用
        mainHandler.post {
            // The sink is read inside the posted block, so whether the event is sent or dropped
            // depends on the subscription at delivery time, not when the map was built.
            val sink = eventSink
            if (sink == null) {
                LogUtil.w(TAG, "[usb/eventChannel] Flutter 未订阅，丢弃本次状态 deviceCount=$count")
            } else {
                try {
                    // A throwing send is logged and swallowed here, so it does not propagate into
                    // the main looper.
                    sink.success(map)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[usb/eventChannel] 推送失败: ${e.message}")
                }
            }
        }
    }

    /** 判定是否为大容量存储设备：任一接口 interfaceClass == USB_CLASS_MASS_STORAGE(8)。 */
    private fun isMassStorageDevice(device: UsbDevice): Boolean {
        // A device with several interfaces counts as storage if any single interface matches; an
        // exception while reading interfaces is treated as not storage.
        return try {
            (0 until device.interfaceCount).any { i ->
                device.getInterface(i).interfaceClass == UsbConstants.USB_CLASS_MASS_STORAGE
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "[usb/receiver] 判定存储设备失败: ${e.message}")
            false
        }
    }

    /**
     * 枚举当前已连接的 USB 大容量存储设备（vendorId / productId / deviceName / isK5）。
     * UsbManager 不可用或枚举失败时返回空列表。
     */
    private fun listMassStorageDevices(context: Context): List<Map<String, Any?>> {
        // Returns an empty list instead of failing when UsbManager is missing or enumeration
        // throws, so the method call always gets a list.
        return try {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
            if (usbManager == null) {
                LogUtil.w(TAG, "[usb/getAttachedMassStorage] UsbManager 不可用")
                emptyList()
            } else {
                // Each device becomes a new map; isK5 is true only when both vendorId and
                // productId equal the K5 constants, so a matching vendor with another product
                // gives false.
                usbManager.deviceList.values
                    .filter { isMassStorageDevice(it) }
                    .map { device ->
                        val vendorId = device.vendorId
                        val productId = device.productId
                        hashMapOf(
                            "vendorId" to vendorId,
                            "productId" to productId,
                            "deviceName" to (device.deviceName ?: ""),
                            "isK5" to (vendorId == K5_USB_VENDOR_ID &&
                                productId == K5_USB_PRODUCT_ID)
                        )
                    }
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "[usb/getAttachedMassStorage] 枚举存储设备失败: ${e.message}")
            emptyList()
        }
    }

    /** 统一处理 USB 设备插拔上报：count + attached。 */
    private fun notifyExternalDeviceChanged(context: Context, attached: Boolean, device: UsbDevice?) {
        // The count is re-read from UsbManager each time rather than incremented or decremented,
        // so missed or repeated broadcasts cannot make it drift.
        val count = countMassStorageDevices(context)
        LogUtil.i(
            TAG, "[usb/externalDeviceChanged] attached=$attached connected=${count > 0} " +
                "deviceCount=$count vid=${device?.vendorId} pid=${device?.productId}"
        )
        // Unlike the snapshot, attached is non-null here, so the device keys are included even
        // when device itself is null.
        emitUsbState(count, attached, device)
    }

    /** 处理 USB 插拔广播：非存储设备直接忽略。 */
    private fun onUsbDeviceBroadcast(context: Context, action: String, intent: Intent) {
        // Any action other than ATTACHED is treated as a detach; the receiver forwards only
        // ATTACHED and DETACHED.
        val isAttach = action == UsbManager.ACTION_USB_DEVICE_ATTACHED
        // A missing or unreadable EXTRA_DEVICE yields null, and a null device is not filtered out
        // below, so the event is still emitted with null ids.
        val device: UsbDevice? = try {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
        } catch (e: Exception) {
            LogUtil.w(TAG, "[usb/receiver] 取 EXTRA_DEVICE 失败: ${e.message}")
            null
        }
        // Only a device known to be non-storage is dropped; it neither touches the pending-attach
        // holder nor produces an event.
        if (device != null && !isMassStorageDevice(device)) {
            LogUtil.i(
                TAG, "[usb/receiver] 非存储设备，忽略 attached=$isAttach vid=${device.vendorId} " +
                    "pid=${device.productId}"
            )
            return
        }
        if (isAttach) {
            // Only attach broadcasts mark PendingUsbAttachHolder; detaches never do.
            PendingUsbAttachHolder.markBroadcastReceived()
        }
        notifyExternalDeviceChanged(context, isAttach, device)
    }

    private fun registerUsbDeviceReceiver(context: Context) {
        // A second registration is skipped while a receiver is held, so repeated attaches do not
        // stack duplicate receivers.
        if (usbDeviceReceiver != null) {
            LogUtil.i(TAG, "[usb/receiver] 已注册，跳过")
            return
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context?, intent: Intent?) {
                // The receiver ignores its ctx parameter and hands onUsbDeviceBroadcast the
                // context captured at registration.
                intent ?: return
                val action = intent.action ?: return
                if (action != UsbManager.ACTION_USB_DEVICE_ATTACHED &&
                    action != UsbManager.ACTION_USB_DEVICE_DETACHED
                ) return
                onUsbDeviceBroadcast(context, action, intent)
            }
        }
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        try {
            // Android 13+(API 33) 动态注册需携带 RECEIVER_EXPORTED / RECEIVER_NOT_EXPORTED。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver, filter, Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, filter)
            }
            // Stored only on success; a thrown registration leaves the field null, which lets a
            // later call retry and makes unregister a no-op.
            usbDeviceReceiver = receiver
            LogUtil.i(TAG, "[usb/receiver] 注册成功")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[usb/receiver] 注册失败: ${e.message}")
        }
    }

    private fun unregisterUsbDeviceReceiver(context: Context) {
        val receiver = usbDeviceReceiver ?: return
        // The field is cleared before unregistering, so a failing unregisterReceiver is logged
        // once and not attempted again on a later detach.
        usbDeviceReceiver = null
        try {
            context.unregisterReceiver(receiver)
            LogUtil.i(TAG, "[usb/receiver] 已反注册")
        } catch (e: Exception) {
            LogUtil.w(TAG, "[usb/receiver] 反注册失败: ${e.message}")
        }
    }

    inner class MethodCallHandlerImpl(private val context: Context) : MethodChannel.MethodCallHandler {
        /**
         * Branches that only read UsbManager or the path store answer inline on the calling
         * thread; those wrapped in submitExtStorageTask run on the IO thread and reply exactly
         * once, even on timeout.
         */
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            LogUtil.d(TAG, "onMethodCall method:${call.method}, arguments:${call.arguments}")
            when (call.method) {
                METHOD_IS_MASS_STORAGE_CONNECTED -> {
                    // 是否检测到 USB 大容量存储设备（含 K5 主机）。
                    val count = countMassStorageDevices(context)
                    val connected = count > 0
                    LogUtil.i(TAG, "[usb/isMassStorageConnected] connected=$connected deviceCount=$count")
                    result.success(connected)
                }
                METHOD_GET_ATTACHED_MASS_STORAGE -> {
                    // 列出当前已连接的 USB 大容量存储设备（vendorId/productId/deviceName/isK5）。
                    val devices = listMassStorageDevices(context)
                    LogUtil.i(
                        TAG, "[usb/getAttachedMassStorage] count=${devices.size} " +
                            "k5=${devices.count { it["isK5"] == true }}"
                    )
                    result.success(devices)
                }
                METHOD_GET_MONITORING_AVAILABLE -> {
                    // 是否支持 USB 自动探测。
                    val supported = ExternalStorageManager.isUsbAutoDetectSupported(context)
                    LogUtil.i(TAG, "[usb/getMonitoringAvailable] supported=$supported")
                    result.success(supported)
                }
                METHOD_DOWNLOAD_HIGH_RES -> {
                    handleDownloadHighRes(context, call, result)
                }
                METHOD_WRITE_FILE -> {
                    // 写单个文本文件到授权目录。
                    val path = call.argument<String>("path") ?: ""
                    val relativePath = call.argument<String>("relativePath") ?: ""
                    val content = call.argument<String>("content")
                    val treeUri = ExternalStorageManager.parseTreeUri(path)
                    // An empty content string is accepted; only a missing content argument, a
                    // blank relativePath or a path parseTreeUri rejects is refused with false
                    // before any IO.
                    if (treeUri == null || relativePath.isBlank() || content == null) {
                        LogUtil.e(
                            TAG, "[usb/writeFile] 参数非法 pathEmpty=${path.isEmpty()} " +
                                "relativePath=$relativePath contentNull=${content == null}"
                        )
                        result.success(false)
                    } else {
                        // false is also the reply on timeout, exception or queue expiry, so
                        // Flutter cannot tell those cases from a failed write.
                        submitExtStorageTask(result, "writeFile", false) {
                            ExternalStorageManager.writeTextFile(
                                context, treeUri, relativePath, content
                            )
                        }
                    }
                }
                METHOD_VALIDATE_PATH -> {
                    // 校验授权路径，超时兜底为 [extStorageTimeoutResult]。
                    val path = call.argument<String>("path") ?: ""
                    // path is not pre-parsed here; validatePath receives the raw string, and a
                    // timeout replies a failure map with the same keys as a normal result.
                    submitExtStorageTask(result, "validatePath", extStorageTimeoutResult()) {
                        val validation = ExternalStorageManager.validatePath(context, path)
                        externalStorageValidationToMap(validation)
                    }
                }
                METHOD_LIST_FILES -> {
                    // 列出授权目录下的文件名。
                    // nullOnFailure=true 时兜底返回 null，否则返回空列表。
                    val path = call.argument<String>("path") ?: ""
                    val relativePath = call.argument<String>("relativePath") ?: ""
                    val treeUri = ExternalStorageManager.parseTreeUri(path)
                    if (treeUri == null) {
                        LogUtil.e(TAG, "[usb/listFiles] path 非法，返回空列表")
                        result.success(emptyList<String>())
                    } else {
                        // Only a Boolean true enables the null fallback; a missing argument or any
                        // other value keeps the empty-list fallback.
                        val nullOnFailure = call.argument<Any?>("nullOnFailure") == true
                        val timeoutValue: List<String>? = if (nullOnFailure) null else emptyList()
                        // listFiles 用单独的放宽超时。
                        submitExtStorageTask(result, "listFiles", timeoutValue, timeoutMs = listFilesTimeoutMs) {
                            val startMs = SystemClock.elapsedRealtime()
                            val children =
                                ExternalStorageManager.listChildren(context, treeUri, relativePath)
                            val costMs = SystemClock.elapsedRealtime() - startMs
                            if (costMs > 1_000L) {
                                LogUtil.i(
                                    TAG, "[usb/listFiles] 耗时 ${costMs}ms rel=$relativePath " +
                                        "count=${children?.size}"
                                )
                            }
                            // A null from listChildren maps to the same value a timeout gives:
                            // null with nullOnFailure, otherwise an empty list that looks like an
                            // empty folder.
                            children?.map { it.name } ?: timeoutValue
                        }
                    }
                }
                METHOD_GET_DEVICE_INFORMATION -> {
                    // 读取设备容量/版本信息；serial 与 path 均为空时直接返回 UNAVAILABLE。
                    val serial = call.argument<String>("serial")?.trim().orEmpty()
                    val path = call.argument<String>("path")?.trim().orEmpty()
                    // Both arguments are trimmed first, so whitespace-only values count as empty.
                    if (serial.isEmpty() && path.isEmpty()) {
                        LogUtil.w(TAG, "[usb/getDeviceInformation] 参数非法 serial/path 均为空")
                        result.success(deviceInformationToMap(ExternalStorageDeviceInformation.UNAVAILABLE))
                    } else {
                        // UNAVAILABLE is converted to the same map shape here, so a timeout and a
                        // genuine miss look identical to Flutter.
                        submitExtStorageTask(
                            result,
                            "getDeviceInformation",
                            deviceInformationToMap(ExternalStorageDeviceInformation.UNAVAILABLE)
                        ) {
                            val deviceInformation = readDeviceInformation(context, serial, path)
                            deviceInformationToMap(deviceInformation)
                        }
                    }
                }
                METHOD_IS_UDISK_MODE -> {
                    val serial = call.argument<String>("serial") ?: ""
                    // An empty serial is passed through unchanged; false is also the reply on
                    // timeout or exception.
                    submitExtStorageTask(result, "isUdiskMode", false) {
                        ExternalStorageManager.isInUdiskMode(context, serial)
                    }
                }
                METHOD_DELETE_FILE -> {
                    // 删除授权目录下的相对路径文件。
                    val path = call.argument<String>("path") ?: ""
                    val relativePath = call.argument<String>("relativePath") ?: ""
                    val treeUri = ExternalStorageManager.parseTreeUri(path)
                    // Same guard as writeFile without the content check; nothing is submitted when
                    // the tree URI or relativePath is unusable.
                    if (treeUri == null || relativePath.isBlank()) {
                        LogUtil.e(
                            TAG, "[usb/deleteFile] 参数非法 pathEmpty=${path.isEmpty()} " +
                                "relativePath=$relativePath"
                        )
                        result.success(false)
                    } else {
                        submitExtStorageTask(result, "deleteFile", false) {
                            ExternalStorageManager.deleteFile(context, treeUri, relativePath)
                        }
                    }
                }
                METHOD_READ_FILE_CONTENT -> {
                    // 读授权目录下单个文本文件，找不到或读失败返回空串。
                    val path = call.argument<String>("path") ?: ""
                    val relativePath = call.argument<String>("relativePath") ?: ""
                    val treeUri = ExternalStorageManager.parseTreeUri(path)
                    if (treeUri == null) {
                        LogUtil.e(TAG, "[usb/readFileContent] path 非法，返回空字符串")
                        result.success("")
                    } else {
                        submitExtStorageTask(result, "readFileContent", "") {
                            // Resolution and reading both happen on the IO thread; a missing file,
                            // a null read and a timeout all collapse to an empty string.
                            val uri = ExternalStorageManager.resolveFileUri(context, treeUri, relativePath)
                            if (uri == null) {
                                LogUtil.i(TAG, "[usb/readFileContent] 文件不存在 rel=$relativePath")
                                ""
                            } else {
                                ExternalStorageManager.readTextFile(context, uri) ?: ""
                            }
                        }
                    }
                }
                METHOD_READ_FILE_CONTENTS -> {
                    // 批量读授权目录下多个文本文件，返回 relativePath -> content；兜底返回 null。
                    val path = call.argument<String>("path") ?: ""
                    val paths = call.argument<List<String>>("relativePaths") ?: emptyList()
                    val treeUri = ExternalStorageManager.parseTreeUri(path)
                    if (treeUri == null) {
                        LogUtil.e(TAG, "[usb/readFileContents] path 非法，返回 null")
                        result.success(null)
                    } else if (paths.isEmpty()) {
                        // An empty list is answered with an empty map at once without queuing IO,
                        // while an invalid path is answered with null, so Flutter can tell the two
                        // apart.
                        result.success(emptyMap<String, Any?>())
                    } else {
                        // timeoutMs here equals the default execution limit, and the deadline
                        // computed inside is tied to that same value.
                        submitExtStorageTask(
                            result,
                            "readFileContents",
                            null,
                            timeoutMs = extStorageTimeoutMs
                        ) {
                            // Example: taskStartMs=100000 gives deadline 100000 - 2000 + 10000 =
                            // 108000, 8 s after start, leaving 2 s before the 10 s execution timer
                            // would reply null instead.
                            val taskStartMs = android.os.SystemClock.elapsedRealtime()
                            // 整批读取的 deadline 比执行超时提前 readFileContentsDeadlineMarginMs
                            val deadline = taskStartMs - readFileContentsDeadlineMarginMs + extStorageTimeoutMs
                            val files = ExternalStorageManager.readTextFiles(
                                context, treeUri, paths, deadline
                            )
                            LogUtil.i(
                                TAG, "[usb/readFileContents] requested=${paths.size} " +
                                    "read=${files.size} " +
                                    "cost=${android.os.SystemClock.elapsedRealtime() - taskStartMs}ms"
                            )
                            files
                        }
                    }
                }
                METHOD_DELETE_PATH -> {
                    // 删除授权路径记录。
                    val serial = call.argument<String>("serial") ?: ""
                    // Runs inline on the calling thread, unlike the file operations above.
                    val deleted = ExternalStoragePathStore.delete(context, serial)
                    LogUtil.i(TAG, "[usb/deletePath] serial=$serial ok=$deleted")
                    result.success(deleted)
                }
                METHOD_GET_PATH -> {
                    // 按 serial 查询；未传 serial 且 deviceType 为 SD_CARD 时查 SD 卡记录。
                    // 命中返回记录 Map，未命中返回 null。
                    val serial = call.argument<String>("serial") ?: ""
                    val deviceType = call.argument<String>("deviceType") ?: ""
                    // serial takes precedence; deviceType is read only when serial is empty, and
                    // any type other than SD_CARD then gives null.
                    val saved = when {
                        serial.isNotEmpty() -> ExternalStoragePathStore.get(context, serial)
                        ExternalStorageDeviceType.fromName(deviceType) ==
                            ExternalStorageDeviceType.SD_CARD -> ExternalStoragePathStore.getSdCard(context)
                        else -> null
                    }
                    LogUtil.i(TAG, "[usb/getPath] serial=$serial hit=${saved != null}")
                    result.success(if (saved != null) savedStoragePathToMap(saved) else null)
                }
                METHOD_GET_ALL_PATHS -> {
                    // 查询全部授权路径记录。
                    val all = ExternalStoragePathStore.getAll(context)
                    LogUtil.i(TAG, "[usb/getAllPaths] count=${all.size}")
                    result.success(all.map { savedStoragePathToMap(it) })
                }
                METHOD_SAVE_PATH -> {
                    // 保存授权路径。参数：serial / path / deviceType / uuid。
                    val serial = call.argument<String>("serial") ?: ""
                    val path = call.argument<String>("path") ?: ""
                    val deviceTypeName = call.argument<String>("deviceType") ?: ""
                    val deviceType = ExternalStorageDeviceType.fromName(deviceTypeName)
                    // Unrecognised type names map to UNKNOWN and are refused before anything is
                    // stored; serial, path and uuid go to save without checks here.
                    if (deviceType == ExternalStorageDeviceType.UNKNOWN) {
                        LogUtil.e(TAG, "[usb/savePath] deviceType 非法: $deviceTypeName")
                        result.success(false)
                    } else {
                        val uuid = call.argument<String>("uuid") ?: ""
                        val ok = ExternalStoragePathStore.save(context, serial, path, deviceType, uuid)
                        LogUtil.i(
                            TAG, "[usb/savePath] serial=$serial type=$deviceType " +
                                "uuidEmpty=${uuid.isBlank()} ok=$ok"
                        )
                        result.success(ok)
                    }
                }
                METHOD_CONSUME_PENDING_USB_ATTACH -> {
                    // 取走并消费最近一次 USB 插入挂起记录（一次性）。
                    // 无记录直接返回 null；否则在 IO 线程校验已保存路径，算出 hasUsablePath /
                    // savedPathCount；超时兜底按未授权处理（hasUsablePath=false, savedPathCount=-1）。
                    val attach = PendingUsbAttachHolder.consume()
                    // consume() takes the record away, so a second call with no new attach gets
                    // null.
                    if (attach == null) {
                        result.success(null)
                    } else {
                        // stillAttached is computed on the calling thread before submitting, so
                        // even the timeout fallback reports it.
                        val stillAttached = isUsbDeviceStillAttached(context, attach)
                        // ageMs is only logged; attachedAt itself goes to Flutter unchanged in the
                        // map.
                        val ageMs = System.currentTimeMillis() - attach.attachedAt
                        LogUtil.i(
                            TAG, "[usb/consumePendingUsbAttach] $attach stillAttached=" +
                                "$stillAttached ageMs=$ageMs"
                        )
                        // The fallback's hasUsablePath=false yields needAuthorize=true, and
                        // savedPathCount=-1 lets Flutter tell a timeout from a real count of zero.
                        submitExtStorageTask(
                            result,
                            "consumePendingUsbAttach",
                            pendingUsbAttachToMap(attach, stillAttached, false, -1)
                        ) {
                            val saved = ExternalStoragePathStore.getAll(context)
                            // K5 设备只认 CAMERA_HOST 类型的路径，其他设备任一有效路径即可
                            val expectedType =
                                if (attach.vendorId == K5_USB_VENDOR_ID &&
                                    attach.productId == K5_USB_PRODUCT_ID
                                ) {
                                    ExternalStorageDeviceType.CAMERA_HOST
                                } else {
                                    null
                                }
                            // any stops at the first usable record. Example: a K5 device with two
                            // records, one valid but not CAMERA_HOST and one invalid, gives false;
                            // the same records for another device give true because the type is
                            // ignored when expectedType is null.
                            val hasUsablePath = saved.any { record ->
                                val validation = ExternalStorageManager.validatePath(context, record.path)
                                validation.isValid &&
                                    (expectedType == null ||
                                        validation.info?.deviceType == expectedType)
                            }
                            LogUtil.i(
                                TAG, "[usb/consumePendingUsbAttach] saved=${saved.size} " +
                                    "expectedType=$expectedType hasUsablePath=$hasUsablePath"
                            )
                            // savedPathCount is the total number of stored records, valid or not.
                            pendingUsbAttachToMap(attach, stillAttached, hasUsablePath, saved.size)
                        }
                    }
                }
                METHOD_GET_MOUNTED_REMOVABLE_VOLUMES -> {
                    // 列出当前已挂载的可移动卷。
                    val volumes = ExternalStorageManager.listMountedRemovableVolumes(context)
                    // The USB device count only feeds the log line; Flutter receives just the
                    // volume list.
                    val deviceCount = countMassStorageDevices(context)
                    LogUtil.i(
                        TAG, "[usb/getMountedRemovableVolumes] volumeCount=${volumes.size} " +
                            "usbDeviceCount=$deviceCount desc=${volumes.map { it["description"] }}"
                    )
                    // Exceeding the limit only logs; the full list is still returned.
                    if (volumes.size > MAX_EXPECTED_REMOVABLE_VOLUMES) {
                        LogUtil.w(
                            TAG, "[usb/getMountedRemovableVolumes] 卷数 ${volumes.size} 超出业务上限 " +
                                "$MAX_EXPECTED_REMOVABLE_VOLUMES，可能含机身SD卡等非本业务卷"
                        )
                    }
                    result.success(volumes)
                }
                else -> {
                    LogUtil.w(TAG, "未实现的方法: ${call.method}")
                    // Any unmatched method name, including a misspelt one, gets notImplemented
                    // rather than a fallback value.
                    result.notImplemented()
                }
            }
        }

        /**
         * 受理有线高清视频下载：参数合法时先回 `true`（仅代表已受理），再在 IO 线程启动下载，
         * 进度/结果经 EventBus 推送；参数非法回 `false`。
         */
        private fun handleDownloadHighRes(context: Context, call: MethodCall, result: MethodChannel.Result) {
            val serial = call.argument<String>("serial") ?: ""
            val fileName = call.argument<String>("fileName") ?: ""
            // path wins over diskRootPath; with both missing the root is empty and is rejected
            // below.
            val rootPath = call.argument<String>("path") ?: call.argument<String>("diskRootPath") ?: ""
            val highResVideos = call.argument<List<Map<String, Any?>>>("highResVideos")
            val durationMs = call.argument<Number>("durationMs")?.toLong() ?: 0L
            // Entries whose path is missing, not a String or blank are dropped, yet totalSize
            // below still sums sizes over all entries. Example: one entry with path a and size 100
            // plus one with an empty path and size 50 give relativePaths [a] and totalSize 150.
            val relativePaths = highResVideos?.mapNotNull { video ->
                (video["path"] as? String)?.takeIf { it.isNotBlank() }
            } ?: emptyList()
            val totalSize = highResVideos?.sumOf { video -> (video["size"] as? Number)?.toLong() ?: 0L } ?: 0L
            if (fileName.isBlank() || rootPath.isBlank() || relativePaths.isEmpty()) {
                LogUtil.e(
                    TAG, "[usb/downloadHighRes] 参数非法 fileNameEmpty=${fileName.isBlank()} " +
                        "rootPathEmpty=${rootPath.isBlank()} paths=${relativePaths.size}"
                )
                result.success(false)
                return
            }
            LogUtil.i(
                TAG, "[usb/downloadHighRes] 受理下载 fileName=$fileName serial=$serial " +
                    "paths=${relativePaths.size} totalSize=$totalSize durationMs=$durationMs"
            )
            // true is sent before the download is even queued; later failures arrive only as
            // AlbumDownloadResultEvent on EventBus, never through this result.
            result.success(true)
            val operateRecordInfo = OperateRecordInfo()
            // Example: fileName clip.mp4 gives pid wired_clip.mp4.
            operateRecordInfo.pid = "wired_$fileName"
            // Shares the single IO thread with the SAF tasks, so queued storage work runs before
            // it and later tasks wait until startWiredDownload returns.
            usbIoExecutor.execute {
                try {
                    // Every callback below reports through EventBus, not through
                    // usb_event_channel.
                    VideoFlowDownloadManager.startWiredDownload(
                        context,
                        serial,
                        fileName,
                        rootPath,
                        relativePaths,
                        totalSize,
                        durationMs,
                        operateRecordInfo,
                        callback = object : VideoDownloadFlowCallback {
                            override fun onProgress(progress: Float) {
                                // 任务 key 为去掉 4 位扩展名的文件名
                                val task = VideoDownloadTask.getTask(fileName.dropLast(4))
                                // Example: clip.mp4 is looked up as clip; with no task or progress
                                // info yet, sizes and speed are sent as 0.
                                val info = task?.latestProgressInfo
                                EventBus.getDefault().post(
                                    AlbumDownloadProgressEvent(
                                        fileName,
                                        progress,
                                        info?.totalSize ?: 0L,
                                        info?.downloadedSize ?: 0L,
                                        info?.speed ?: 0L
                                    )
                                )
                            }

                            override fun onSuccess(filePath: String) {
                                LogUtil.i(TAG, "[usb/downloadHighRes] 下载成功 fileName=$fileName path=$filePath")
                                // Code 0 marks success and carries the saved file path; onFailed
                                // posts the same event type with its code and an empty path.
                                EventBus.getDefault().post(AlbumDownloadResultEvent(fileName, 0, filePath))
                            }

                            override fun onFailed(code: Int) {
                                LogUtil.e(TAG, "[usb/downloadHighRes] 下载失败 fileName=$fileName code=$code")
                                EventBus.getDefault().post(AlbumDownloadResultEvent(fileName, code, ""))
                            }

                            // Processing codes are forwarded unchanged as AlbumProcessEvent.
                            override fun onHandle(code: Int) {
                                EventBus.getDefault().post(AlbumProcessEvent(fileName, code))
                            }
                        }
                    )
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[usb/downloadHighRes] 启动下载异常 fileName=$fileName", e)
                    // 启动抛异常也派发失败结果
                    EventBus.getDefault().post(AlbumDownloadResultEvent(fileName, 8, ""))
                }
            }
        }

        /** 按挂起记录的 (vendorId, productId) 查当前设备列表，判断设备是否仍连接。 */
        private fun isUsbDeviceStillAttached(context: Context, record: PendingUsbAttach): Boolean {
            // Matches on vendorId and productId only, so any attached device with the same pair
            // counts; a missing UsbManager or an exception gives false.
            return try {
                val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager
                usbManager?.deviceList?.values?.any { dev ->
                    dev.vendorId == record.vendorId && dev.productId == record.productId
                } ?: false
            } catch (e: Exception) {
                LogUtil.w(TAG, "[isUsbDeviceStillAttached] failed: ${e.message}")
                false
            }
        }

        /** [PendingUsbAttach] → Flutter 消费结果 Map；needAuthorize = !hasUsablePath。 */
        private fun pendingUsbAttachToMap(
            pending: PendingUsbAttach,
            stillAttached: Boolean,
            hasUsablePath: Boolean,
            savedPathCount: Int
        ): Map<String, Any?> {
            // needAuthorize is always the negation of hasUsablePath, so the timeout fallback with
            // hasUsablePath=false asks for authorization.
            return hashMapOf(
                "vendorId" to pending.vendorId,
                "productId" to pending.productId,
                "deviceName" to pending.deviceName,
                "serialNumber" to pending.serialNumber,
                "attachedAt" to pending.attachedAt,
                "stillAttached" to stillAttached,
                "hasUsablePath" to hasUsablePath,
                "savedPathCount" to savedPathCount,
                "needAuthorize" to !hasUsablePath
            )
        }

        /**
         * UNAVAILABLE and real information are converted the same way; only capacity and version
         * fields are exposed.
         */
        private fun deviceInformationToMap(info: ExternalStorageDeviceInformation): Map<String, Any?> {
            return hashMapOf(
                "totalCapacity" to info.totalCapacity,
                "availableCapacity" to info.availableCapacity,
                "version" to info.version
            )
        }

        private fun externalStorageValidationToMap(validation: ExternalStorageValidation): Map<String, Any?> {
            val info = validation.info
            // When info is null, every info-derived key still appears with UNKNOWN or empty
            // defaults, so Flutter sees one key set for valid, failed and timed-out validations.
            return hashMapOf(
                "code" to validation.code,
                "isValid" to validation.isValid,
                "deviceType" to (info?.deviceType?.name ?: ExternalStorageDeviceType.UNKNOWN.name),
                "generation" to (info?.generation?.name ?: ExternalStorageGeneration.UNKNOWN.name),
                "isLegacyVersion" to (info?.isLegacyVersion ?: false),
                "uuid" to (info?.uuid ?: ""),
                "version" to (info?.version ?: ""),
                "hosts" to (info?.hosts ?: emptyList<Any?>()),
                "infoFileName" to (info?.infoFileName ?: ""),
                "hostSerial" to (info?.hostSerial ?: ""),
                "hostDirs" to validation.hostDirs,
                "diskStructure" to validation.diskStructure,
                "detail" to validation.detail
            )
        }

        /**
         * deviceType is sent as the enum name string, not its ordinal.
         */
        private fun savedStoragePathToMap(record: SavedStoragePath): Map<String, Any?> {
            return hashMapOf(
                "serial" to record.serial,
                "path" to record.path,
                "deviceType" to record.deviceType.name,
                "uuid" to record.uuid,
                "createTime" to record.createTime,
                "updateTime" to record.updateTime
            )
        }

        /**
         * usb.getDeviceInformation：先按 serial 查已保存的授权路径（SD_CARD 退到 SD 卡记录），
         * 再退到传入的 [path]，依次读取设备信息，首个可用结果即返回；都读不到返回 UNAVAILABLE。
         */
        private fun readDeviceInformation(
            context: Context,
            serial: String,
            path: String
        ): ExternalStorageDeviceInformation {
            // If no record exists under serial, serial itself is tried as a device-type name, and
            // the SD_CARD name falls back to the SD card record.
            val saved = if (serial.isEmpty()) {
                null
            } else {
                ExternalStoragePathStore.get(context, serial)
                    ?: if (ExternalStorageDeviceType.fromName(serial) == ExternalStorageDeviceType.SD_CARD) {
                        ExternalStoragePathStore.getSdCard(context)
                    } else {
                        null
                    }
            }
            // linkedSetOf keeps the saved path first and drops a duplicate, so when the record
            // path equals the passed path it is read once.
            val candidates = linkedSetOf<String>()
            val savedPath = saved?.path.orEmpty()
            if (savedPath.isNotEmpty()) candidates += savedPath
            if (path.isNotEmpty()) candidates += path
            for (candidate in candidates) {
                // Strings parseTreeUri rejects are skipped, not treated as failure of the whole
                // lookup.
                val treeUri = ExternalStorageManager.parseTreeUri(candidate) ?: continue
                val info = ExternalStorageManager.readDeviceInformation(context, treeUri)
                // The first candidate yielding anything but UNAVAILABLE wins; a record path that
                // fails falls through to the passed path.
                if (info != ExternalStorageDeviceInformation.UNAVAILABLE) {
                    LogUtil.i(
                        TAG, "[usb/getDeviceInformation] done serial=$serial " +
                            "key=${saved?.serial} fromRecord=${candidate == saved?.path} " +
                            "total=${info.totalCapacity} available=${info.availableCapacity} " +
                            "version=${info.version}"
                    )
                    return info
                }
            }
            LogUtil.w(
                TAG, "[usb/getDeviceInformation] 读不到 serial=$serial " +
                    "recordHit=${saved != null} pathEmpty=${path.isEmpty()} candidates=${candidates.size}"
            )
            // Reached when every candidate failed or there were none, for example no record for
            // serial and an empty path.
            return ExternalStorageDeviceInformation.UNAVAILABLE
        }

        /** 校验超时兜底值：failure(code=2, "timeout")。 */
        private fun extStorageTimeoutResult(): Map<String, Any?> =
            externalStorageValidationToMap(ExternalStorageValidation.failure(2, "timeout"))

        /**
         * 在 [usbIoExecutor] 上执行 [block]，结果经主线程回调 [result]。
         * 排队超时 / 执行超时 / 执行异常 / 提交失败时回调 [timeoutValue]；任何路径只回调一次。
         */
        private fun <T> submitExtStorageTask(
            result: MethodChannel.Result,
            tag: String,
            timeoutValue: T,
            timeoutMs: Long = extStorageTimeoutMs,
            block: () -> T
        ) {
            // One flag is shared by the queue timer, the execution timer, the IO task and the
            // submit-failure branch; compareAndSet lets exactly one of them reply.
            val hasReplied = AtomicBoolean(false)
            // 只允许第一次回调生效
            val replyOnMain: (Any?) -> Unit = { value ->
                if (hasReplied.compareAndSet(false, true)) {
                    // MethodChannel.Result must be answered on the platform thread, so even
                    // IO-thread results are posted to the main handler.
                    mainHandler.post { result.success(value) }
                }
            }
            val queueTimeoutRunnable = Runnable {
                if (!hasReplied.get()) {
                    LogUtil.w(TAG, "[usb/$tag] 排队超时(${extStorageQueueTimeoutMs}ms)，返回兜底值")
                    replyOnMain(timeoutValue)
                }
            }
            val execTimeoutRunnable = Runnable {
                if (!hasReplied.get()) {
                    LogUtil.w(TAG, "[usb/$tag] 超时(${timeoutMs}ms)，返回兜底值")
                    replyOnMain(timeoutValue)
                }
            }
            // The queue timer starts before submission. Example: a task still not started after 30
            // s because earlier work holds the thread is answered with its fallback, and its block
            // is later skipped.
            mainHandler.postDelayed(queueTimeoutRunnable, extStorageQueueTimeoutMs)
            try {
                usbIoExecutor.execute {
                    // Once the block is about to start, the queue timer is cancelled; if it has
                    // already fired, the task returns without running the block.
                    mainHandler.removeCallbacks(queueTimeoutRunnable)
                    if (hasReplied.get()) {
                        LogUtil.w(TAG, "[usb/$tag] 调用方已拿到兜底值，跳过执行")
                        return@execute
                    }
                    // The execution timer starts only here, so a caller can wait up to the queue
                    // limit plus timeoutMs, e.g. 30 s + 20 s for listFiles, before a reply.
                    mainHandler.postDelayed(execTimeoutRunnable, timeoutMs)
                    // Starting from the fallback means an exception inside block replies
                    // timeoutValue.
                    var value: T = timeoutValue
                    try {
                        // A timed-out block is not interrupted: it keeps running on the single IO
                        // thread, later tasks wait behind it, and its late value is discarded by
                        // compareAndSet.
                        value = block()
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "[usb/$tag] 执行失败:${e.message}", e)
                    } finally {
                        // Cancelling in finally stops the timer from firing after a normal reply;
                        // if it already fired, replyOnMain ignores this value.
                        mainHandler.removeCallbacks(execTimeoutRunnable)
                        replyOnMain(value)
                    }
                }
            } catch (e: Exception) {
                // Reached when execute rejects the task, for example after shutdownNow in
                // onDetachedFromEngine; the queue timer is cancelled and the fallback sent right
                // away.
                LogUtil.e(TAG, "[usb/$tag] 提交任务失败:${e.message}", e)
                mainHandler.removeCallbacks(queueTimeoutRunnable)
                replyOnMain(timeoutValue)
            }
        }
    }

    companion object {
        const val TAG = "UsbBusinessPlugin"

        /**
         * Name of the method channel returned by getPluginChannelName.
         */
        const val CHANNEL_NAME = "usb_method_channel"
        // USB 设备连接状态 EventChannel
        const val EVENT_CHANNEL_NAME = "usb_event_channel"
        /**
         * Value of the event key in every map emitUsbState pushes; the state fields sit under
         * data.
         */
        const val EVENT_NAME_USB_DEVICE_CHANGED = "usb_device_changed"

        // K5 主机的 USB vendorId / productId
        private const val K5_USB_PRODUCT_ID = 42149
        /**
         * Compared together with K5_USB_PRODUCT_ID in listMassStorageDevices and
         * consumePendingUsbAttach; both must match.
         */
        private const val K5_USB_VENDOR_ID = 1317

        /** 可移动卷数超过此值时仅打告警日志，不影响返回结果。 */
        private const val MAX_EXPECTED_REMOVABLE_VOLUMES = 2

        /**
         * Method names matched against call.method in onMethodCall.
         */
        const val METHOD_CONSUME_PENDING_USB_ATTACH = "usb.consumePendingUsbAttach"
        const val METHOD_DELETE_FILE = "usb.deleteFile"
        const val METHOD_DELETE_PATH = "usb.deletePath"
        const val METHOD_DOWNLOAD_HIGH_RES = "usb.downloadHighRes"
        const val METHOD_EXTERNAL_DEVICE_CHANGED = "usb.externalDeviceChanged"
        const val METHOD_GET_ALL_PATHS = "usb.getAllPaths"
        const val METHOD_GET_ATTACHED_MASS_STORAGE = "usb.getAttachedMassStorage"
        const val METHOD_GET_DEVICE_INFORMATION = "usb.getDeviceInformation"
        const val METHOD_GET_MONITORING_AVAILABLE = "usb.getMonitoringAvailable"
        const val METHOD_GET_MOUNTED_REMOVABLE_VOLUMES = "usb.getMountedRemovableVolumes"
        const val METHOD_GET_PATH = "usb.getPath"
        const val METHOD_IS_MASS_STORAGE_CONNECTED = "usb.isMassStorageConnected"
        const val METHOD_IS_UDISK_MODE = "usb.isUdiskMode"
        const val METHOD_LIST_FILES = "usb.listFiles"
        const val METHOD_READ_FILE_CONTENT = "usb.readFileContent"
        const val METHOD_READ_FILE_CONTENTS = "usb.readFileContents"
        const val METHOD_SAVE_PATH = "usb.savePath"
        const val METHOD_VALIDATE_PATH = "usb.validatePath"
        const val METHOD_WRITE_FILE = "usb.writeFile"
    }
}
