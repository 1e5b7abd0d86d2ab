/*
 * Connects a dual-mode watch in two steps: BLE comes up first, the watch is asked for its classic
 * Bluetooth address within 10 seconds, and then an SPP link to that address becomes the business
 * link. Link events from the base class arrive through the overridden hooks, are recorded in
 * flowReporter, and reach callers through the handler. Connect requests are one-shot callbacks
 * that are drained on the first success or failure, while registered listeners hear every state
 * change. After SPP success a setup pass syncs data and starts a five-minute heartbeat. After a
 * disconnect a BLE presence scan reconnects when the watch is seen again, with a growing backoff
 * and a five-minute keepalive.
 */
package com.pelrorex.btbusiness.device

import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.ManualWatchAddSessionGate
import com.pelrorex.btbusiness.analytics.WatchConnectionFlowReporter
import com.pelrorex.btprotocol.BluetoothBusinessManager
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback
import com.pelrorex.btprotocol.callback.EZBluetoothScanCallback
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.BtPeripheralInfo
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.manager.DeviceAuthManager
import com.videogo.manager.DeviceStateManager
import com.videogo.util.LogUtil

/**
 * 双模运动手表设备抽象（BLE + 经典蓝牙 SPP）。
 *
 * BLE 连接后查询经典蓝牙地址，经典蓝牙 SPP 连接成功后以 SPP 为主链路执行业务交互；
 * 包含 GATT 133 / SPP 失败重试、BLE presence 扫描、业务回调状态上报。
 */
class DualModeBtSportWatchDevice(
    private val context: Context,
    val bleAddress: String
) : BaseEZWatchDevice(context, bleAddress) {

    /** 经典蓝牙地址，由 BLE 连接后通过 requestMacAddress 查询获得 */
    internal var mClassicBtAddress: String? = null

    /**
     * One-shot connect callbacks. startConnect adds to this set, and notifyConnectSuccess or
     * notifyConnectFailed copies it, empties it, and then answers each entry once. Adding the same
     * callback object twice still produces only one answer.
     */
    private val mConnectionCallbackSet = HashSet<EZBluetoothConnectionCallback>()
    /**
     * Persistent per-device listeners. Notifications never clear this set, so each listener hears
     * every dispatched state until it is unregistered.
     */
    private val mConnectionListenerSet = HashSet<EZBusinessBtConnectionListener>()

    /**
     * Counts SPP retries in the current attempt. The check in onSppConnectFailed allows one retry
     * at most, and the count goes back to 0 when a new classic address arrives and when SPP
     * succeeds.
     */
    var sppRetryCount = 0
    /**
     * Wall-clock start of the classic address request. It is used only to compute the elapsed time
     * shown in the error, success and timeout logs.
     */
    var macRequestStartTime = 0L
    /**
     * Set by onPairingRejected and cleared by connect(). While it is set, handleBleDisconnect
     * starts no presence scan, and the first non-9, non-negative disconnect with Bluetooth on also
     * clears it.
     */
    var pairingRejected = false
    /**
     * Incremented on each SPP failure and reset by connect() and by SPP success.
     */
    var connectFailCount = 0
    /**
     * Guards startPresenceScan and stopPresenceScan so that repeated calls do nothing. The
     * keepalive loop also ends once this is false.
     */
    var presenceScanActive = false
    /**
     * Counts presence-triggered reconnects in the current scan session. It indexes
     * PRESENCE_RETRY_BACKOFF_MS and is clamped to the last entry.
     */
    var presenceRetryCount = 0
    /**
     * SystemClock.elapsedRealtime() of the last presence reconnect. A value of 0 means none has
     * happened yet, so the first sighting reconnects without waiting.
     */
    var lastPresenceReconnectTime = 0L
    var postConnectSyncErrorCount = 0
    /**
     * Tracks one connection attempt at a time. startAttempt opens an attempt, enterStage and
     * rememberFailure record its progress, and finishSuccess, finishFailure,
     * finishRememberedFailure or finishCancelled close it.
     */
    private val flowReporter = WatchConnectionFlowReporter(bleAddress, "WA3")

    val sppConnectMode: Int = 2

    // ---- 生命周期 ----

    override fun connect(connectionCallback: EZBluetoothConnectionCallback) {
        // An explicit connect overrides an earlier pairing rejection and restarts the failure
        // count before anything else happens.
        pairingRejected = false
        connectFailCount = 0
        startConnect(connectionCallback, "connect")
    }

    override fun disconnect(reason: Int, message: String) {
        // The presence scan is stopped before the base class tears the links down.
        stopPresenceScan()
        super.disconnect(reason, message)
    }

    override fun close() {
        // The presence scan is stopped here for the same reason as in disconnect, before the base
        // class closes the device.
        stopPresenceScan()
        super.close()
    }

    // ---- 连接流程 ----

    fun startConnect(
        connectionCallback: EZBluetoothConnectionCallback,
        source: String
    ) {
        // The device info is used only for the log line and may be null here.
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
        LogUtil.d(TAG, "[connect event] start connect ${deviceInfo?.deviceSerial}")
        // An existing connection is answered at once, without registering the callback or opening
        // a flow attempt.
        if (isConnected()) {
            LogUtil.i(TAG, "[connect event] connected already")
            connectionCallback.connectSuccess()
            return
        }
        // The callback is added before the isConnecting() check. A caller arriving mid-attempt is
        // then still answered when that attempt ends.
        mConnectionCallbackSet.add(connectionCallback)
        if (isConnecting()) {
            LogUtil.i(TAG, "[connect event] connecting already")
            return
        }
        // Opens a flow attempt labelled with the source, which is "connect" when called from
        // connect(). connectBle starts the BLE step, and the overridden hooks below carry on from
        // there.
        flowReporter.startAttempt(source)
        connectBle(null, false)
    }

    override fun onBleConnectFailed(errorCode: Int, errMsg: String?) {
        LogUtil.d(TAG, "[connect event] onBleConnectFailed")
        // Once SPP is up or in progress, a BLE failure does not fail the device connection, so no
        // failure is recorded or dispatched.
        if (isSppConnected() || isSppConnecting()) return
        // The raw code is mapped before it is recorded: a code of 4 stays 4, while a code of 133
        // or 0 becomes 6.
        flowReporter.rememberFailure(
            getBleConnectStage(),
            mapBleErrorCode(errorCode),
            errMsg,
            errorCode
        )
        dispatchConnectFailed(errorCode, errMsg)
    }

    override fun onBleConnectStageChanged(stage: Int) {
        flowReporter.enterStage(stage)
    }

    override fun onBleConnectionStateChanged(state: Int, errorCode: Int) {
        LogUtil.d(TAG, "[connect event] onBleConnectionStateChanged state=$state")
        if (isSppConnected() || isSppConnecting()) {
            // SPP 已连接/连接中：不向外层分发 BLE 状态，但 BLE DISCONNECTED 时释放 GATT 资源
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtil.i(TAG, "[connect event] BLE disconnected while SPP active, release BLE GATT resource")
                closeBleGatt()
            }
            return
        }
        // BLE reports only CONNECTING and DISCONNECTED to listeners. STATE_CONNECTED is dispatched
        // only by onSppConnectSuccess, so the device counts as connected only once SPP is up.
        when (state) {
            BluetoothProfile.STATE_CONNECTING -> {
                dispatchConnectionState(state, errorCode)
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                dispatchConnectionState(state, errorCode)
                // Dispatch happens first, so listeners see DISCONNECTED before handleBleDisconnect
                // resets the states and possibly starts the presence scan.
                handleBleDisconnect(errorCode)
            }
            else -> {}
        }
    }

    override fun onGatt133RetryScheduled(retryCount: Int, delayMs: Long, failedStage: Int) {
        // Each scheduled GATT retry records the failed stage with code 9, counts the retry, and
        // opens a fresh "autoReconnect" attempt, so every retry appears as its own attempt.
        flowReporter.rememberFailure(
            failedStage,
            9,
            "GATT 133 at stage=$failedStage, retry=$retryCount",
            9,
            mapOf("retryDelayMs" to delayMs)
        )
        flowReporter.recordGatt133Retry()
        flowReporter.startAttempt("autoReconnect")
    }

    /**
     * Allows two GATT 133 retries. handleBleDisconnect logs errorCode 9 as these retries being
     * exhausted and then waits for presence.
     */
    override fun maxGatt133RetryCount(): Int = 2

    override fun onBleConnectSuccess() {
        LogUtil.d(TAG, "[connect event] onBleConnectSuccess")
        // A failed sendPhoneType is only logged, and the address request below still runs.
        try {
            sendPhoneType()
        } catch (e: Exception) {
            LogUtil.e(TAG, "onBleConnectSuccess sendPhoneType error: $e")
        }
        // BLE 连上后查询经典蓝牙地址，查到后建立经典蓝牙 SPP 连接
        flowReporter.enterStage(7)
        macRequestStartTime = System.currentTimeMillis()
        LogUtil.i(TAG, "[spp conn] requestMacAddress start timeout=10000ms")
        // The 10-second timeout is armed before the request. Whichever callback arrives first
        // removes it, and if neither arrives in time onMacRequestTimeout fails the attempt and
        // disconnects.
        handler.postDelayed(timeoutTask, 10000L)
        requestMacAddress(object : BluetoothSendDataCallback<String> {
            override fun onError(errorCode: Int) {
                val elapsed = System.currentTimeMillis() - macRequestStartTime
                LogUtil.w(TAG, "[spp conn] requestMacAddress failed errorCode=$errorCode, elapsed=${elapsed}ms")
                handler.removeCallbacks(timeoutTask)
                flowReporter.finishFailure(
                    7,
                    12,
                    "classic bt mac request failed",
                    errorCode,
                    mapOf("macError" to errorCode)
                )
                // Disconnecting with reason -1 also stops the presence scan, as the disconnect
                // override does.
                disconnect(-1, "classic bt mac request failed, errorCode=$errorCode")
            }

            override fun onSuccess(result: String) {
                val elapsed = System.currentTimeMillis() - macRequestStartTime
                handler.removeCallbacks(timeoutTask)
                // A result that is empty or only whitespace is handled like a request error: the
                // attempt fails at stage 7 with code 12 and the device disconnects.
                if (result.isBlank()) {
                    LogUtil.w(TAG, "[spp conn] requestMacAddress returned empty")
                    flowReporter.finishFailure(
                        7,
                        12,
                        "classic bt mac is empty"
                    )
                    disconnect(-1, "classic bt mac is empty")
                } else {
                    LogUtil.i(TAG, "[spp conn] requestMacAddress success elapsed=${elapsed}ms")
                    // Kept for the SPP retry and later written into the stored device info by
                    // performPostConnectSetup.
                    mClassicBtAddress = result
                    sppRetryCount = 0
                    // 连接经典蓝牙 SPP（主业务链路）
                    flowReporter.enterStage(8)
                    connectSpp(null, result)
                }
            }
        })
    }

    /**
     * The order is fixed: listeners get STATE_CONNECTED, the flow attempt closes, and then the
     * waiting callbacks succeed. All of these are posted to the handler in that order before the
     * post-connect setup runs.
     */
    override fun onSppConnectSuccess() {
        LogUtil.d(TAG, "[connect event] onSppConnectSuccess")
        sppRetryCount = 0
        connectFailCount = 0
        dispatchConnectionState(BluetoothProfile.STATE_CONNECTED, 0)
        flowReporter.finishSuccess()
        dispatchConnectSuccess()
        performPostConnectSetup()
    }

    override fun onSppConnectFailed(errorCode: Int, errMsg: String?) {
        LogUtil.d(TAG, "[connect event] onSppConnectFailed errorCode=$errorCode, errMsg=$errMsg")
        // Counted before the retry decision, so a failure that gets retried is counted as well.
        connectFailCount++
        // BLE 仍连接且已知经典蓝牙地址时，SPP 失败后重试一次
        if (isBleConnected() && mClassicBtAddress != null && sppRetryCount < 1) {
            sppRetryCount++
            flowReporter.recordSppRetry()
            LogUtil.i(TAG, "[spp conn] schedule SPP retry #$sppRetryCount after 2000ms")
            // The error code and message of this failure are captured, so a retry that is skipped
            // still reports the original failure.
            handler.postDelayed({ retrySppConnect(errorCode, errMsg) }, 2000L)
        } else {
            LogUtil.w(TAG, "[spp conn] no retry bleConnected=${isBleConnected()}, retryCount=$sppRetryCount")
            failSppConnect(errorCode, errMsg)
        }
    }

    /**
     * SPP 重试入口：BLE 可能已在重试间隔内断开，需重新检查链路状态。
     */
    private fun retrySppConnect(errorCode: Int, errMsg: String?) {
        // If any of these conditions holds, the retry is dropped and the original SPP error closes
        // the attempt.
        if (!isBleConnected() || isSppConnected() || isSppConnecting() || !BluetoothHelper.isEnabled()) {
            LogUtil.i(TAG, "[spp conn] retry skipped ble=${isBleConnected()}, spp=${isSppConnected()}, sppConnecting=${isSppConnecting()}")
            failSppConnect(errorCode, errMsg)
            return
        }
        flowReporter.enterStage(8)
        connectSpp(null, mClassicBtAddress!!)
    }

    /** SPP 失败且不再继续重试时，明确上报连接最终失败。 */
    fun failSppConnect(errorCode: Int, errMsg: String?) {
        // Closes the attempt at stage 8 with code 13, adds the SPP error as extra data, and falls
        // back to a fixed message when errMsg is null.
        flowReporter.finishFailure(
            8,
            13,
            errMsg ?: "spp connect failed",
            errorCode,
            mapOf("sppError" to errorCode)
        )
        dispatchConnectFailed(errorCode, errMsg)
    }

    override fun onSppConnectionStateChanged(state: Int, errorCode: Int) {
        LogUtil.d(TAG, "[connect event] onSppConnectionStateChanged state=$state")
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            // Losing SPP also drops BLE, so both links go down together before the state is
            // dispatched.
            disconnectBle(6)
        }
        dispatchConnectionState(state, errorCode)
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            handleBleDisconnect(errorCode)
        }
    }

    // ---- 业务层通知 ----

    /** 通知业务层连接失败 */
    fun dispatchConnectFailed(errorCode: Int, errMsg: String?) {
        // Work is posted to the handler, so callers return at once and notifications run later, in
        // the order they were posted.
        handler.post { notifyConnectFailed(errorCode, errMsg) }
    }

    /** 通知业务层连接成功 */
    fun dispatchConnectSuccess() {
        handler.post { notifyConnectSuccess() }
    }

    /** 通知业务层连接状态变化 */
    fun dispatchConnectionState(state: Int, errorCode: Int) {
        handler.post { notifyConnectionStateChanged(state, errorCode) }
    }

    private fun notifyConnectFailed(errorCode: Int, errMsg: String?) {
        val dev = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
        LogUtil.d(TAG, "[connect event] ${dev?.deviceSerial} connect fail. $errorCode, $errMsg")
        if (mConnectionCallbackSet.isNotEmpty()) {
            // The set is copied and cleared under the lock, and the callbacks run outside it. A
            // callback that calls startConnect again lands in the emptied set and waits for the
            // next outcome, not this one.
            val copy = synchronized(mConnectionCallbackSet) {
                val tmp = HashSet(mConnectionCallbackSet)
                mConnectionCallbackSet.clear()
                tmp
            }
            for (item in copy) {
                item.connectFailed(errorCode, errMsg)
            }
        }
    }

    private fun notifyConnectSuccess() {
        val dev = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
        LogUtil.d(TAG, "[connect event] ${dev?.deviceSerial} connect success")
        // Uses the same copy-and-clear drain as notifyConnectFailed, so each waiting callback
        // hears exactly one outcome.
        if (mConnectionCallbackSet.isNotEmpty()) {
            val copy = synchronized(mConnectionCallbackSet) {
                val tmp = HashSet(mConnectionCallbackSet)
                mConnectionCallbackSet.clear()
                tmp
            }
            for (item in copy) {
                item.connectSuccess()
            }
        }
    }

    private fun notifyConnectionStateChanged(state: Int, errorCode: Int) {
        val dev = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
        LogUtil.d(TAG, "[connect event] ${dev?.deviceSerial} connection state:$state, errorCode:$errorCode")
        // Per-device listeners are always told. The global listener list is told only while the
        // device is still known to EZBluetoothDeviceManager.
        for (listener in mConnectionListenerSet) {
            listener.onConnectionChanged(state, errorCode, bleAddress, this)
        }
        // 通知全局 BluetoothBusinessManager 监听者
        if (dev != null) {
            for (listener in BluetoothBusinessManager.connectionChangedListenerList) {
                listener.onConnectionChanged(state, errorCode, bleAddress, this)
            }
        }
    }

    // ---- 业务连接监听 API ----

    override fun registerBusinessConnectionChangedListener(listener: EZBusinessBtConnectionListener) {
        // Because this is a HashSet, registering the same listener twice has no extra effect.
        mConnectionListenerSet.add(listener)
    }

    override fun unregisterBusinessConnectionChangedListener(listener: EZBusinessBtConnectionListener) {
        mConnectionListenerSet.remove(listener)
    }

    // ---- 错误码映射（BLE onBleConnectFailed 使用）----

    /** 1..11 原样保留，其余映射为 6 */
    fun mapBleErrorCode(errorCode: Int): Int = if (errorCode in 1..11) errorCode else 6

    fun handleBleDisconnect(errorCode: Int) {
        // The heartbeat stops on any disconnect, before the device info is looked up.
        handler.removeCallbacks(heartbeatTask)
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
        // If the device has been removed, the remembered failure closes the attempt and no state
        // is reset and no scan starts.
        if (deviceInfo == null) {
            flowReporter.finishRememberedFailure()
            return
        }
        DeviceStateManager.setWearState(deviceInfo.deviceSerial, 0)
        DeviceAuthManager.setAuthState(deviceInfo.deviceSerial, false)
        // Code 9 always closes the attempt as a failure. It starts a scan only when Bluetooth is
        // on and no rejection is pending, and it leaves pairingRejected unchanged.
        if (errorCode == 9) {
            LogUtil.w(TAG, "[connect event] GATT 133 retries exhausted, start waiting for presence")
            flowReporter.finishRememberedFailure()
            if (BluetoothHelper.isEnabled() && !pairingRejected) {
                startPresenceScan()
            }
            return
        }
        // For example, a code of 0 with Bluetooth on starts the presence scan. A pending rejection
        // is consumed instead, so only one disconnect is suppressed.
        if (errorCode >= 0 && BluetoothHelper.isEnabled()) {
            if (pairingRejected) {
                LogUtil.w(TAG, "[connect event] pairing was rejected by user, skip reconnect")
                pairingRejected = false
                return
            }
            LogUtil.i(TAG, "[connect event] disconnected, start waiting for presence")
            startPresenceScan()
        } else if (flowReporter.isRunning()) {
            if (errorCode < 0) {
                flowReporter.finishCancelled("connection interrupted reason=$errorCode")
            } else {
                flowReporter.finishRememberedFailure()
            }
        }
    }

    fun performPostConnectSetup() {
        // Without device info nothing here runs, including the heartbeat.
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress) ?: return
        postConnectSyncErrorCount = 0
        // The connection is up, so the presence scan stops, which also resets its backoff for the
        // next session.
        stopPresenceScan()
        // Each step has its own try block, so a failure in one step does not skip the steps after
        // it.
        try {
            syncTime()
        } catch (e: Exception) {
            LogUtil.e(TAG, "workAfterConnected syncTime error: $e")
        }
        try {
            syncUserInfoWithRemoteCheck(deviceInfo.deviceSerial)
        } catch (e: Exception) {
            LogUtil.e(TAG, "workAfterConnected syncUserInfo error: $e")
        }
        LogUtil.d(TAG, "syncBoundState request")
        // Request 14 is logged as syncBoundState. A result of 0 triggers sendBoundNotification,
        // and any other result is only logged.
        requestResult(BytesFormatUtil.integerTo2Bytes(14), object : BluetoothSendDataCallback<Int> {
            override fun onError(errorCode: Int) {
                LogUtil.e(TAG, "syncBoundState error: $errorCode")
            }

            override fun onSuccess(result: Int) {
                LogUtil.d(TAG, "syncBoundState result: $result")
                if (result == 0) {
                    sendBoundNotification()
                }
            }
        })
        // Request 17 reads the wear state, the same query the heartbeat repeats.
        requestResult(BytesFormatUtil.integerTo2Bytes(17), object : BluetoothSendDataCallback<Int> {
            override fun onError(errorCode: Int) {
                LogUtil.e(TAG, "requestWearState error: $errorCode")
            }

            override fun onSuccess(result: Int) {
                DeviceStateManager.setWearState(deviceInfo.deviceSerial, result)
            }
        })
        sendPayload(2, null, object : EZProtocolSendDataCallback {
            override fun onError(errorCode: Int) {
                LogUtil.e(TAG, "get deviceVersion error: $errorCode")
            }

            override fun onSuccess(data: EZDataPacket) {
                val version = BytesFormatUtil.parseDeviceVersion(data.payloadBytes)
                LogUtil.d(TAG, "[refresh] get deviceVersion=$version")
                // The device info is saved only when the stored classic address or version differs
                // from the current one, so an unchanged reconnect writes nothing.
                if (!TextUtils.equals(deviceInfo.btAddress, mClassicBtAddress)
                    || !TextUtils.equals(deviceInfo.version, version)
                ) {
                    deviceInfo.btAddress = mClassicBtAddress
                    deviceInfo.version = version
                    LogUtil.d(TAG, "[refresh] update localDeviceInfo btAddress=${deviceInfo.btAddress}, version=${deviceInfo.version}")
                    HealthDeviceRepository.saveDevice(deviceInfo).asyncLocal(null)
                }
            }
        })
        // Removing the task before posting keeps a repeated setup from running two heartbeat
        // loops. The first beat comes 300000 ms (5 minutes) later.
        handler.removeCallbacks(heartbeatTask)
        handler.postDelayed(heartbeatTask, 300000L)
    }

    fun startPresenceScan() {
        if (presenceScanActive) {
            LogUtil.i(TAG, "[connect event] already waiting presence, skip")
            return
        }
        // The flag is set before the scan starts, so a start that throws still leaves the
        // keepalive armed to try again.
        presenceScanActive = true
        try {
            BluetoothBusinessManager.startScanBle(context, presenceScanCallback)
            LogUtil.i(TAG, "[connect event] presence scan started")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[connect event] presence scan start failed: $e")
        }
        handler.removeCallbacks(presenceScanKeepAliveTask)
        // A fresh 5-minute keepalive replaces any pending one.
        handler.postDelayed(presenceScanKeepAliveTask, 300000L)
    }

    fun stopPresenceScan() {
        if (!presenceScanActive) return
        presenceScanActive = false
        // Both the retry count and the last reconnect time are cleared, so the next scan session
        // reconnects on its first sighting.
        presenceRetryCount = 0
        lastPresenceReconnectTime = 0L
        handler.removeCallbacks(presenceScanKeepAliveTask)
        try {
            BluetoothBusinessManager.stopScanBle(presenceScanCallback)
            LogUtil.i(TAG, "[connect event] presence scan stopped")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[connect event] presence scan stop failed: $e")
        }
    }

    /**
     * presence scan 发现目标设备后的重连策略：
     * - 采用统一 0~2 分钟的梯度退避策略（0-10-30-60-120s）
     */
    private val presenceScanCallback = object : EZBluetoothScanCallback {
        override fun onScanResult(peripheralInfo: BtPeripheralInfo) {
            // A result is ignored unless it matches this watch's BLE address (case-insensitive),
            // the device is idle, Bluetooth is on, the device and its serial are known, and the
            // manual-add gate allows reconnecting.
            val address = peripheralInfo.address ?: return
            if (!address.equals(bleAddress, ignoreCase = true)) return
            if (isConnected() || isConnecting()) return
            if (!BluetoothHelper.isEnabled()) return

            val deviceInfo =
                EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress) ?: return
            val deviceSerial = deviceInfo.deviceSerial ?: return
            if (ManualWatchAddSessionGate.shouldBlockAutoReconnect(bleAddress, deviceSerial)) {
                return
            }
            val now = SystemClock.elapsedRealtime()
            // For example, the first sighting has lastPresenceReconnectTime of 0 and reconnects at
            // once, leaving the count at 1. Later sightings then wait 10 s, then 30 s and 60 s,
            // and from the fifth reconnect on they wait 120 s.
            val retryIndex = presenceRetryCount.coerceAtMost(PRESENCE_RETRY_BACKOFF_MS.size - 1)
            val backoffMs = PRESENCE_RETRY_BACKOFF_MS[retryIndex]
            // elapsedRealtime is measured from boot, so changing the wall clock does not shorten
            // or extend the wait.
            if (lastPresenceReconnectTime != 0L && now - lastPresenceReconnectTime < backoffMs) return

            lastPresenceReconnectTime = now
            presenceRetryCount++
            LogUtil.i(TAG, "[connect event] presence found (rssi=${peripheralInfo.rssi}, attempt=$presenceRetryCount), reconnect")
            flowReporter.startAttempt("autoReconnect")
            // The scan keeps running, and later results are dropped by the isConnecting check.
            // performPostConnectSetup stops the scan once SPP succeeds.
            connectBle(null, false)
        }

        override fun onScanFailed(errorCode: Int) {
            // A scan failure is only logged. The keepalive task calls startScanBle again within
            // five minutes.
            LogUtil.w(TAG, "[connect event] presence scan failed errorCode=$errorCode, keepalive will re-scan")
        }
    }

    /**
     * 周期性重启 presence scan。
     */
    private val presenceScanKeepAliveTask = object : Runnable {
        override fun run() {
            // The inactive-flag return ends the loop without reposting. Only startPresenceScan or a
            // later run can arm it again.
            if (!presenceScanActive) return
            // While a connection exists or is in progress, the loop keeps polling every 5 minutes
            // without scanning.
            if (isConnected() || isConnecting()) {
                handler.postDelayed(this, 300000L)
                return
            }
            val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
            // A device that has been removed ends the scan session and the loop.
            if (deviceInfo == null) {
                LogUtil.i(TAG, "[connect event] presence keepalive: device removed, stop")
                stopPresenceScan()
                return
            }
            // With Bluetooth off the scan call is skipped, but the loop keeps running so scanning
            // resumes once Bluetooth is back.
            if (BluetoothHelper.isEnabled()) {
                try {
                    BluetoothBusinessManager.startScanBle(context, presenceScanCallback)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[connect event] presence keepalive re-scan failed: $e")
                }
            }
            handler.postDelayed(this, 300000L)
        }
    }

    fun onPairingRejected() {
        LogUtil.i(TAG, "[connect event] onPairingRejected, mark to stop autoConnect")
        // The flag is set before disconnecting, so the disconnect path sees it and skips the
        // presence scan.
        pairingRejected = true
        disconnect(-1, "pairing rejected by user")
    }

    private val heartbeatTask = object : Runnable {
        override fun run() {
            // Only a connected SPP link keeps the loop alive. Once SPP is down the task is not
            // reposted, and performPostConnectSetup starts it again.
            if (isSppConnected()) {
                LogUtil.i(TAG, "[heartbeat] send keep-alive query (wearState 0x0011)")
                requestResult(
                    BytesFormatUtil.integerTo2Bytes(17),
                    object : BluetoothSendDataCallback<Int> {
                        override fun onSuccess(result: Int) {
                            val deviceInfo = EZBluetoothDeviceManager.INSTANCE()
                                .getDeviceInfo(bleAddress)
                            if (deviceInfo != null) {
                                DeviceStateManager.setWearState(deviceInfo.deviceSerial, result)
                            }
                            LogUtil.i(TAG, "[heartbeat] success, wearState=$result")
                        }

                        override fun onError(errorCode: Int) {
                            LogUtil.w(TAG, "[heartbeat] failed, errorCode=$errorCode")
                        }
                    }
                )
                // The task is reposted without waiting for the query's result, so a failed beat
                // does not stop later beats.
                handler.postDelayed(this, 300000L)
            } else {
                LogUtil.i(TAG, "[heartbeat] SPP not connected, stop heartbeat")
            }
        }
    }

    /**
     * Inside this lambda, this refers to the enclosing DualModeBtSportWatchDevice, so the timeout
     * acts on the device that posted it.
     */
    private val timeoutTask = Runnable { onMacRequestTimeout(this) }

    companion object {
        private const val TAG = "DualModeBtSportWatchDevice"
        /**
         * Indexed by presenceRetryCount clamped to the last entry, which gives waits of 0, 10, 30,
         * 60 and then 120 seconds for every later attempt.
         */
        private val PRESENCE_RETRY_BACKOFF_MS = longArrayOf(
            0L,
            10_000L,
            30_000L,
            60_000L,
            2 * 60_000L
        )

        private fun onMacRequestTimeout(device: DualModeBtSportWatchDevice) {
            // The elapsed time is measured from macRequestStartTime, so the log and the message
            // show how long the request actually ran.
            val elapsed = System.currentTimeMillis() - device.macRequestStartTime
            LogUtil.e(TAG, "[timeout] requestMacAddress timeout elapsed=${elapsed}ms, isSppConnected()=${device.isSppConnected()}, isSppConnecting()=${device.isSppConnecting()}, isBleConnected()=${device.isBleConnected()}")
            // The link states are logged first, then the attempt fails at stage 7 with code 5, and
            // the device disconnects with reason -1.
            device.flowReporter.finishFailure(
                7,
                5,
                "classic bt mac request timeout after ${elapsed}ms"
            )
            device.disconnect(-1, "classic bt mac request timeout after ${elapsed}ms")
        }
    }
}
