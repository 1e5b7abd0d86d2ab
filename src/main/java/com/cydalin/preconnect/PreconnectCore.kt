/*
 * Keeps at most one tracked stream preconnect per device serial and drives it through
 * EZStreamClientManager. Public calls and stream-client events are queued as coroutines on a scope
 * backed by its own thread pool, and each ends in startPreconnectInternal or
 * stopPreconnectInternal. Those two methods share preconnectInfos (serial to current session and
 * its status), the per-serial locks, the reconnect counters and the report records keyed by
 * session UUID. The registered global listener moves a session's status to 1 or 2 when the stream
 * client reports success. It also retries a preconnect for the device on events 19002 to 19004 and
 * stores P2P addresses from event 19100.
 */
package com.cydalin.preconnect

import androidx.annotation.AnyThread
import com.ez.stream.EZStreamClientManager
import com.cydalin.common.GlobalHolder
import com.cydalin.common.InitParamCreator
import com.cydalin.common.LogHelper
import com.cydalin.common.NetworkHelper
import com.cydalin.common.PlayThreadPool
import com.cydalin.common.StreamClientManager
import com.cydalin.param.DeviceParam
import com.cydalin.param.model.PlayP2pInfo
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The only instance is the lazy companion `instance`, and the listener is registered once, when
 * that instance is built.
 */
internal class PreconnectCore private constructor() {

    private val ezStreamClientManager: EZStreamClientManager
    /**
     * Without the JvmName, this private property's JVM getter would be named
     * getPreconnectThreadPool and clash with the function of that name below.
     */
    @get:JvmName("preconnectThreadPoolValue")
    private val preconnectThreadPool by lazy { PlayThreadPool(1, 1) }
    /**
     * Is null until first use and is replaced by a new scope whenever the current one is no longer
     * active, such as after stopAllPreconnect cancels it.
     */
    private var bPreconnectScope: CoroutineScope? = null

    /**
     * Holds the current session per device serial; status 1 and 2 come from onPreconnectResult,
     * and startPreconnectInternal compares status 0, 1 and 2.
     */
    private val preconnectInfos: ConcurrentHashMap<String, PreconnectInfo>
    /**
     * This is a plain HashMap, so it is read and written only inside synchronized(this) in lock();
     * entries are never removed.
     */
    private val preconnectLocks: HashMap<String, ReentrantLock>
    /**
     * Counts scene-8 retries per serial; onNetworkChange empties it, so the limit applies between
     * network changes.
     */
    private val reconnectCounts: ConcurrentHashMap<String, Int>

    /**
     * Holds one record per session UUID, written when a session starts and updated with a stop
     * reason when it is stopped; no method here removes entries.
     */
    internal val preconnectReportInfos: ConcurrentHashMap<String, PreconnectReportInfo>

    init {
        ezStreamClientManager = StreamClientManager.ezStreamClientManager
        preconnectInfos = ConcurrentHashMap()
        preconnectLocks = HashMap()
        reconnectCounts = ConcurrentHashMap()
        preconnectReportInfos = ConcurrentHashMap()

        StreamClientManager.registerListener(object : StreamClientManager.GlobalListener {

            override fun onPreconnectResult(szDevSerial: String, clientType: Int, isSuccess: Boolean) {
                LogHelper.i("PlayerMW_Pre") { "onPreconnectResult, szDevSerial: $szDevSerial, clientType: $clientType, isSuccess: $isSuccess" }

                // Failed results are only logged, leaving the session's status unchanged.
                if (!isSuccess) {
                    return
                }

                // Taking the serial lock means this waits for an in-progress start to store its
                // new entry before the status is set.
                lock(szDevSerial).run {
                    preconnectInfos[szDevSerial]?.status = if (clientType == 0) 2 else 1
                    unlock()
                }
            }

            override fun onEvent(szDevSerial: String, eventType: Int, data: String?) {
                when (eventType) {
                    // Each of these three events queues a retry with scene 8 and mode 2, so it
                    // only restarts a session whose status is still 0 or that has no entry, and it
                    // counts toward the reconnect limit.
                    19002 -> {

                        getPreconnectScope().launch { startPreconnectInternal(szDevSerial, 8, 2, this) }
                    }
                    19003 -> {

                        getPreconnectScope().launch { startPreconnectInternal(szDevSerial, 8, 2, this) }
                    }
                    19004 -> {

                        getPreconnectScope().launch { startPreconnectInternal(szDevSerial, 8, 2, this) }
                    }
                    19100 -> {
                        if (szDevSerial.isNotEmpty() && !data.isNullOrEmpty()) {

                            val ipInfos = data.split(',').takeIf { it.isNotEmpty() }
                            if (ipInfos != null) {

                                val list = ArrayList<PlayP2pInfo>()
                                ipInfos.forEach {

                                    // An entry with no colon or a port that is not an integer
                                    // throws here; it is logged and skipped, and the other entries
                                    // are still used.
                                    try {

                                        val ipInfo = it.split(':')
                                        list.add(PlayP2pInfo(ipInfo[0], ipInfo[1].toInt()))
                                    } catch (e: Exception) {

                                        LogHelper.w("PlayerMW_Pre", e)
                                    }
                                }

                                // The device's p2pInfos is replaced only when at least one entry
                                // parsed, so an all-bad string keeps the old list.
                                if (list.isNotEmpty()) {
                                    val ezDeviceInfo = GlobalHolder.globalParam.getDeviceParam(szDevSerial)
                                    ezDeviceInfo?.p2pInfos = list
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns the serial's lock already held; the caller must unlock it. The map lookup is
     * synchronized, but waiting for the lock happens outside that block, so one busy device does
     * not stall other devices.
     */
    private fun lock(deviceSerial: String): ReentrantLock {
        val lock = synchronized(this) { preconnectLocks[deviceSerial] ?: ReentrantLock().also { preconnectLocks[deviceSerial] = it } }
        lock.lock()
        return lock
    }

    /**
     * Runs on the preconnect scope. It first checks background state, network and whether the
     * device needs a preconnect, and stops any session the device no longer needs. Then, holding
     * the serial lock, it decides whether an existing session is kept or restarted. It applies the
     * scene-8 retry limit, builds init params and a report record, and starts the preconnect.
     */
    private fun startPreconnectInternal(
        deviceInfo: DeviceParam, scene: Int, preconnectMode: Int = 1, bScope: CoroutineScope
    ) {
        LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, deviceSerial: ${deviceInfo.deviceSerial}, scene: $scene, preconnectMode: $preconnectMode" }

        if (StreamClientManager.isBackgroundClear) {

            LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: background cleared, skip" }
            return
        }

        if (!NetworkHelper.instance.isAvailable) {

            LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: network unavailable, skip" }
            return
        }

        if (!deviceInfo.needPreconnect) {

            LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: no need to preconnect, stop" }
            stopPreconnectInternal(deviceInfo.deviceSerial, scene.toString())
            return
        }

        if (!bScope.isActive) {
            return
        }

        val lock = lock(deviceInfo.deviceSerial)
        try {
            // Checked again after waiting for the lock, because stopAllPreconnect may have
            // cancelled the scope meanwhile.
            if (!bScope.isActive) {

                return
            }

            preconnectInfos[deviceInfo.deviceSerial]?.run {

                // Bits of preconnectMode choose when an existing session is replaced: 0 always; 4
                // if status is 2; 2 if status is 0; 1 if the device info differs. Otherwise the
                // call returns. With mode 2 and status 2, for example, 2 and 4 is 0, so it falls
                // to the compare and then to the final else and returns. Each stop called here
                // re-enters the held ReentrantLock on the same thread. It returns false while the
                // device is playing on the preconnect, and the start is then abandoned.
                if (0 == preconnectMode) {

                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: forced restart, stop current preconnect" }
                    if (!stopPreconnectInternal(deviceInfo.deviceSerial, "$scene-$preconnectMode")) {
                        return
                    }
                } else if (1 == status) {

                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: already preconnecting, skip" }
                    return
                } else if (2 == status && 4 == (preconnectMode and 4)) {

                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: preconnect finished, restart" }
                    if (!stopPreconnectInternal(deviceInfo.deviceSerial, null)) {
                        return
                    }
                } else if (0 == status && 2 == (preconnectMode and 2)) {

                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: preconnect not started, restart" }
                    if (!stopPreconnectInternal(deviceInfo.deviceSerial, "$scene-$preconnectMode")) {
                        return
                    }
                } else if (this.deviceInfo.compare(deviceInfo)) {

                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: same device info, skip" }
                    return
                } else if (1 == (preconnectMode and 1)) {

                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: device info changed" }
                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: device info changed, restart" }
                    if (!stopPreconnectInternal(deviceInfo.deviceSerial, "$scene-$preconnectMode")) {
                        return
                    }
                } else {

                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: device info changed" }
                    return
                }
            }

            if (8 == scene) {

                // 限制流失败的重连次数
                val reconnectCount = reconnectCounts[deviceInfo.deviceSerial] ?: 1
                // A missing count is taken as 1, so with the default limit of 5, attempts with
                // counts 1 to 5 run and the sixth scene-8 attempt returns here.
                if (reconnectCount > (GlobalHolder.midwareGrayConfig?.optInt("reconnectLimit", 5) ?: 5)) {

                    return
                }

                reconnectCounts[deviceInfo.deviceSerial] = reconnectCount + 1
            }

            // Multi-channel devices, except the DBScreen category, need one camera flagged for
            // preconnect; without one nothing is started.
            val cameraInfo = if (deviceInfo.convertedChannelNumber > 1 && "DBScreen" != deviceInfo.deviceCategory) {

                getCameraInfo(deviceInfo) ?: run {

                    LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: no camera needs preconnect" }
                    return
                }
            } else {

                null
            }

            val initParam = InitParamCreator.createPreconnect(deviceInfo, cameraInfo)
            if (null == initParam) {

                LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: initParam is null" }
                return
            }

            initParam.run {

                // Each start gets a fresh UUID, which links the stream session to its entry in
                // preconnectReportInfos.
                val uuid = UUID.randomUUID().toString()
                szStreamSessionUUID = uuid
                iP2PSPS = scene
                preconnectReportInfos[uuid] = PreconnectReportInfo().apply {
                    // The two related event times depend on the scene; scenes other than 1, 5, 6
                    // and 7 use the same times as scene 2.
                    when (scene) {

                        1 -> {

                            relatedEventTime1 = GlobalHolder.initTime
                        }
                        5 -> {

                            relatedEventTime1 = GlobalHolder.lastNatTypeTime
                            relatedEventTime2 = GlobalHolder.lastNetworkTime
                        }
                        7 -> {

                            relatedEventTime1 = GlobalHolder.lastNetworkTime
                            relatedEventTime2 = GlobalHolder.lastNatTypeTime
                        }
                        6 -> {

                            relatedEventTime1 = GlobalHolder.lastForegroundTime
                            relatedEventTime2 = GlobalHolder.lastBackgroundTime
                        }
                        2 -> {

                            relatedEventTime1 = GlobalHolder.lastLoginTime
                            relatedEventTime2 = GlobalHolder.initTime
                        }
                        else -> {

                            relatedEventTime1 = GlobalHolder.lastLoginTime
                            relatedEventTime2 = GlobalHolder.initTime
                        }
                    }

                    this.sps = scene
                    submitTime = System.currentTimeMillis()
                }

                // The entry is stored before the native start while the lock is still held, so
                // onPreconnectResult for this serial always finds it.
                preconnectInfos[deviceInfo.deviceSerial] = PreconnectInfo(deviceInfo, this)

                LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: start preconnect" }
                ezStreamClientManager.startPreconnect(this)
            }
        } finally {

            lock.unlock()
        }

        LogHelper.i("PlayerMW_Pre") { "startPreconnectInternal, ${deviceInfo.deviceSerial}: end" }
    }

    /**
     * Returns false, without taking the lock or changing anything, while the device plays over its
     * preconnect. Otherwise it removes the entry and clears the native preconnect info. With
     * checkInfo false, the native info is cleared even when there was no entry. It records a
     * non-empty stop reason on the removed session's report.
     */
    private fun stopPreconnectInternal(deviceSerial: String, stopReason: String?, checkInfo: Boolean = true): Boolean {
        LogHelper.i("PlayerMW_Pre") { "stopPreconnectInternal, deviceSerial: $deviceSerial" }

        if (ezStreamClientManager.isPlayingWithPreconnect(deviceSerial)) {

            return false
        }

        val lock = lock(deviceSerial)
        val preconnectInfo = preconnectInfos.remove(deviceSerial)
        if (null != preconnectInfo || !checkInfo) {

            if (true == !stopReason.isNullOrEmpty() && null != preconnectInfo) {
                preconnectReportInfos[preconnectInfo.initParam.szStreamSessionUUID]?.stopReason = stopReason
            }

            LogHelper.i("PlayerMW_Pre") { "stopPreconnectInternal, $deviceSerial: clear preconnect info" }
            ezStreamClientManager.clearPreconnectInfo(deviceSerial)
        }

        lock.unlock()
        LogHelper.i("PlayerMW_Pre") { "stopPreconnectInternal, $deviceSerial: end" }

        return true
    }

    /**
     * Uses a check, then a second check inside synchronized(this), so concurrent callers after a
     * cancel end up sharing one new scope.
     */
    private fun getPreconnectScope(): CoroutineScope {
        if (null == bPreconnectScope || false == bPreconnectScope?.isActive) {

            synchronized(this) {
                if (null != bPreconnectScope) {

                    if (bPreconnectScope?.isActive == false) {

                        bPreconnectScope = CoroutineScope(getPreconnectThreadPool().asCoroutineDispatcher())
                    }
                } else {

                    bPreconnectScope = CoroutineScope(getPreconnectThreadPool().asCoroutineDispatcher())
                }
            }
        }

        return bPreconnectScope!!
    }

    private fun getPreconnectThreadPool() = preconnectThreadPool

    /**
     * Does nothing when the global param has no device for the serial.
     */
    private fun startPreconnectInternal(deviceSerial: String, scene: Int, preconnectMode: Int = 1, scope: CoroutineScope) {
        GlobalHolder.globalParam.getDeviceParam(deviceSerial)?.apply { startPreconnectInternal(this, scene, preconnectMode, scope) }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////这里的方法都是对外的接口
    @AnyThread
    fun startPreconnect(deviceInfo: DeviceParam, scene: Int, retryMode: Int = 1) {
        // Returns at once; the decision and the start happen later on the preconnect scope, in the
        // order they were queued.
        getPreconnectScope().launch { startPreconnectInternal(deviceInfo, scene, retryMode, this) }
    }

    @AnyThread
    fun stopPreconnect(deviceSerial: String, scene: Int, checkInfo: Boolean = true) {
        getPreconnectScope().launch { stopPreconnectInternal(deviceSerial, scene.toString(), checkInfo) }
    }

    @AnyThread
    fun onNetworkChange() {
        reconnectCounts.clear()
    }

    @AnyThread
    fun stopAllPreconnect(scene: Int) {
        // Cancelling first makes starts already queued or waiting on a lock return at their
        // isActive checks. The stops below are launched on a new scope, because getPreconnectScope
        // replaces the cancelled one.
        bPreconnectScope?.cancel()
        if (preconnectInfos.keys.isNotEmpty()) {

            for (key in preconnectInfos.keys) {

                // checkInfo false makes each stop clear the native info even if the entry was
                // removed before the stop runs.
                stopPreconnect(key, scene, false)
            }
        }
    }

    /** Preconnects every device of the user that needs it (the app's device list, up to 200). */
    fun startAllPreconnectTask(scene: Int, retryMode: Int = 1) {
        startPreconnectTask(GlobalHolder.globalParam.getAllDevice(200), scene, retryMode)
    }

    /** Preconnects the given devices (the app's device objects, converted to their params). */
    fun startPreconnectTask(deviceInfos: List<Any?>?, scene: Int, retryNumber: Int = 1) {
        // Null devices and devices that convertDevice maps to null are skipped; the others are
        // each queued through startPreconnect.
        deviceInfos?.forEach { device ->
            device?.let { GlobalHolder.convertDevice(it) }?.let { startPreconnect(it, scene, retryNumber) }
        }
    }

    fun stopAllPreconnectTask(scene: Int) {
        stopAllPreconnect(scene)
    }

    companion object {

        val instance by lazy { PreconnectCore() }

        /**
         * Returns the first camera flagged for preconnect, or null when there is none or
         * cameraParams is null.
         */
        private fun getCameraInfo(deviceInfo: DeviceParam) = deviceInfo.cameraParams?.find { it.needPreconnect }
    }
}
