/*
 * Connects a business layer to the DorreLix BLE scanner. It keeps lists of scan, connection and
 * data listeners, turns raw scan results into BtPeripheralInfo records and wraps bonding calls.
 * Scanning is counted by listener: startScanBle registers a callback and starts or refreshes the
 * scan, and stopScanBle removes it and stops the scan (optionally after a 1.5s linger) once no
 * callback remains. Every real start passes through dispatchScan, which allows 5 starts per 30s
 * and defers any extra. A 10s main-looper watchdog re-dispatches idle scans and restarts stale or
 * aged ones, throttled by a self-heal interval, while optional diagnostics watch a 10s window
 * after a search.
 */
package com.pelrorex.btprotocol

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.dorrelix.ble.DorreLixBleManager
import com.dorrelix.ble.callback.DorreLixBleScanCallback
import com.dorrelix.ble.model.DorreLixExtendInfoType
import com.dorrelix.ble.model.DorreLixPeripheral
import com.pelrorex.btnative.util.PermissionHelper
import com.pelrorex.btprotocol.callback.EZBluetoothScanCallback
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.diagnostics.BleScanDiagnosticListener
import com.pelrorex.btprotocol.diagnostics.BleScanDiagnostics
import com.pelrorex.btprotocol.log.LogInterface
import com.pelrorex.btprotocol.log.LogUtil
import com.pelrorex.btprotocol.model.BtAdUnit
import com.pelrorex.btprotocol.model.BtPeripheralInfo
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.privacy.PrivacyMethod

import java.util.ArrayList
import java.util.HashSet

import kotlin.collections.ArrayDeque
import kotlin.jvm.JvmOverloads
import kotlin.jvm.Synchronized
import kotlin.jvm.Volatile
import kotlin.text.Charsets

object BluetoothBusinessManager {
    private const val TAG = "BluetoothBusinessManager"

    /**
     * 连接状态监听
     */
    val connectionChangedListenerList = ArrayList<EZBusinessBtConnectionListener>()

    /**
     * 设备数据通讯监听
     */
    val dataNotifyListenerList = ArrayList<EZProtocolDataNotifyListener>()

    // ===== 底层扫描看门狗 =====
    // scanning 标志只是"是否发出过 scanPeripherals"的本地缓存，因此 resumeScanIfNeeded / startScanBle / 看门狗
    // 不仅看 listener 数量，还要看扫描时序：
    //   - lastActivityTime：最近一次扫描被确认活着的时刻（onScanResult 回调或 dispatch 时刻）
    //   - lastDispatchTime：最近一次真实 dispatchScan 的时刻
    //   - realScanning：本地扫描标志（dispatch 后置 true，stopScan 后置 false）
    // 判定规则：
    //   - realScanning=false                               → 重新 dispatchScan
    //   - stale = realScanning && sinceActivity >= 30s     → restartStaleScan 刷新一次
    //   - aged  = realScanning && sinceDispatch >= 5min    → restartStaleScan 刷新一次
    @Volatile
    private var lastActivityTime: Long = 0L

    // 最近一次真实 dispatchScan 时刻
    private var lastDispatchTime: Long = 0L

    // 本地扫描标志
    private var realScanning = false

    // 最近一次自愈重启的时刻，用于节流
    private var lastSelfHealTime: Long = 0L

    /** 判定扫描卡死的阈值（ms）：超过该时长没有任何扫描包。 */
    private const val STALE_THRESHOLD_MS = 30_000L

    /** 判定长会话需要刷新的阈值（ms）：距上次真实 dispatchScan 超过该时长。 */
    private const val AGED_THRESHOLD_MS = 300_000L

    /** 自愈重启的最小间隔（ms）。 */
    private const val SELF_HEAL_INTERVAL_MS = 30_000L

    /** 业务停扫且 lingerStop=true 时，延迟 1.5s 再真正停止扫描；期间若有新的 startScanBle，取消停止并复用当前扫描。 */
    private const val LINGER_STOP_DELAY_EXTEND_MS = 1_500L

    /**
     * Unlike lastActivityTime, this is set only for packets that pass the name and serial filters
     * in onScanResult. userRefreshScan reads it to judge whether a scan is really finding devices,
     * and 0 means no such packet yet. It is written from the scan callback without the object
     * lock.
     */
    @Volatile
    private var lastDeviceTime: Long = 0L

    /** startScan 配额保护：30s 窗口内最多派发 5 次扫描，超过后延迟派发。 */
    private const val DISPATCH_WINDOW_MS = 30_000L
    /**
     * Example: dispatches at 0, 5, 10, 15 and 20s fill the window, so a sixth request at 25s is
     * deferred by deferDispatch until the 0s entry has left the window.
     */
    private const val MAX_DISPATCH_IN_WINDOW = 5
    /**
     * Adds a margin past the moment the oldest dispatch leaves the window, and is also the
     * shortest wait deferDispatch will use.
     */
    private const val BUDGET_RETRY_DELAY_MS = 500L
    /**
     * Holds elapsedRealtime stamps of real dispatches, appended in time order, so the oldest is
     * always first. countRecentDispatches trims it from the front.
     */
    private val mDispatchHistory = ArrayDeque<Long>()
    /**
     * Allows only one deferred dispatch to be posted at a time. Later requests while it is pending
     * are logged and merged into it, and only the first reason is kept in mDeferredDispatchReason.
     */
    private var deferredDispatchPending = false
    private var mDeferredDispatchReason: String = ""

    /**
     * Posted by deferDispatch and removed by cancelDeferredDispatch. The same instance must be
     * used for both so that removeCallbacks matches it.
     */
    private val mDeferredDispatchTask = Runnable { dispatchDeferredScan() }

    /** 是否有挂起的延迟停扫任务 */
    private var lingerStopPending = false
    /**
     * Runs onLingerStopExpired 1.5s after the last listener left with lingerStop set.
     */
    private val mLingerStopTask = Runnable { onLingerStopExpired() }

    /**
     * Every delayed task here (watchdog, linger stop, deferred dispatch, observation end) is
     * posted to this one main-looper handler. Each task is a single stored Runnable, so
     * removeCallbacks with that field cancels exactly that task.
     */
    private val mWatchdogHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Prevents the watchdog from being posted twice. checkWatchdog clears it first so that it can
     * post the next tick itself.
     */
    private var watchdogScheduled = false
    private val mWatchdogTask = Runnable { checkWatchdog() }

    /**
     * The application context saved by dispatchScan, or by startScanBle when diagnostics are
     * requested. Deferred dispatches, the watchdog and diagnostics have no context parameter and
     * read it here. It is null until the first of those calls, and the watchdog gives up in that
     * case.
     */
    private var mAppContext: Context? = null

    /** 扫描诊断回调 */
    private var mScanDiagnosticListener: BleScanDiagnosticListener? = null

    /** 用户主动发起扫描的回调集合 */
    private val mUserScanListeners = HashSet<EZBluetoothScanCallback>()
    /**
     * The callback whose startScanBle call opened the current diagnostic observation. If that
     * callback stops, or starts again without diagnostics, the observation is cancelled.
     */
    private var mScanDiagnosticOwner: EZBluetoothScanCallback? = null
    /**
     * Every diagnostic event is passed to reportScanDiagnostic, which adds environment data before
     * handing it to the listener.
     */
    private val mScanDiagnostics = BleScanDiagnostics { event -> reportScanDiagnostic(event) }
    /**
     * A snapshot taken at a code-0 event. Its keys all start with "start", so merging it never
     * hides the current values.
     */
    private var mScanStartEnvironment: Map<String, Any> = emptyMap()
    /**
     * Posted for 10s by startScanBle so that the observation ends by itself if nobody cancels it.
     */
    private val mScanObservationTask = Runnable { endScanObservation() }

    /** 业务侧扫描监听集合，扫描回调会逐个分发给这里的监听 */
    private val mScanListenerList = ArrayList<EZBluetoothScanCallback>()

    /** 扫描服务，在接收到扫描回调后，由业务层拿到扫描数据 */
    private val mDorreLixScanCallback = object : DorreLixBleScanCallback {
        // lastActivityTime is refreshed for every packet, even unnamed ones, so the stale check
        // measures any scanner output at all. Filtering happens only after that refresh.
        override fun onScanResult(dorreLixPeripheral: DorreLixPeripheral, callbackType: Int, result: ScanResult) {
            lastActivityTime = SystemClock.elapsedRealtime()
            if (mScanDiagnostics.isObserving) {
                mScanDiagnostics.onPacket(false)
            }
            val peripheralInfo: BtPeripheralInfo = buildPeripheralInfo(result)

            val name: String? = peripheralInfo.name
            // The name here comes from the scan record, or from the broadcast name found by
            // parseAdUnits, and packets with neither are dropped.
            if (name == null || name.isEmpty()) {
                return
            }
            val deviceSerial = peripheralInfo.deviceSerial
            // deviceSerial is assigned only in the 2B18/455A branch of parseAdUnits. A packet that
            // branch leaves without a serial, or with an empty one, is dropped here and never
            // reaches lastDeviceTime or the listeners.
            if (deviceSerial == null || deviceSerial.isEmpty()) {
                return
            }
            if (mScanDiagnostics.isObserving) {
                mScanDiagnostics.onDevicePacket()
            }
            // 记录最近一次设备扫描包时刻
            lastDeviceTime = SystemClock.elapsedRealtime()
            LogUtil.d(TAG, "[scan] onScanResult - $peripheralInfo")
            // Iterating over a copy means a listener that calls startScanBle or stopScanBle inside
            // its callback cannot change the list being walked.
            val listeners = ArrayList(mScanListenerList)
            for (i in 0 until listeners.size) {
                var listener: EZBluetoothScanCallback? = null
                // An exception while fetching from the copy is only logged, and that listener is
                // skipped.
                try {
                    listener = listeners[i]
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[scan] onScanResult err: $e")
                }
                listener?.onScanResult(peripheralInfo)
            }
        }

        // onScanFailure clears realScanning before the listeners are told, so the next watchdog
        // tick or startScanBle will dispatch again. Unlike onScanResult, this loop indexes the
        // live list.
        override fun onScanFail(errorCode: Int) {
            LogUtil.w(TAG, "[scan] onScanFail callback: $errorCode")
            onScanFailure(errorCode)
            for (i in 0 until mScanListenerList.size) {
                var listener: EZBluetoothScanCallback? = null
                try {
                    listener = mScanListenerList[i]
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[scan] onScanFail err: $e")
                }
                listener?.onScanFailed(errorCode)
            }

        }
    }


    /**
     * 日志回调接口
     */
    fun initLogPrint(logInterface: LogInterface) {
        // LogUtil is set up first because both bridges below forward into it.
        LogUtil.initialize(logInterface)

        // Logs from the btnative and dorrelix layers go through this module's LogUtil. dorrelix messages
        // always log at info level.
        com.pelrorex.btnative.log.LogUtil.initialize(object : com.pelrorex.btnative.log.LogInterface {
            override fun v(tag: String, msg: String) {
                LogUtil.v(tag, msg)
            }

            override fun d(tag: String, msg: String) {
                LogUtil.d(tag, msg)
            }

            override fun i(tag: String, msg: String) {
                LogUtil.i(tag, msg)
            }

            override fun w(tag: String, msg: String) {
                LogUtil.w(tag, msg)
            }

            override fun e(tag: String, msg: String) {
                LogUtil.e(tag, msg)
            }
        })
        com.dorrelix.ble.utils.LogUtil.setDorreLixReceiverLogListener(object : com.dorrelix.ble.utils.LogUtil.DorreLixReceiverLogListener {
            override fun onLog(tag: String, msg: String) {
                LogUtil.i(tag, msg)
            }
        })

    }


    /**
     * 注册蓝牙连接状态回调
     */
    fun registerConnectionChangedListener(changedListener: EZBusinessBtConnectionListener) {
        // ArrayList allows the same listener to be added twice, and unregister removes only one
        // occurrence.
        connectionChangedListenerList.add(changedListener)
    }

    /**
     * 解注册蓝牙连接状态回调
     */
    fun unregisterConnectionChangedListener(changedListener: EZBusinessBtConnectionListener) {
        connectionChangedListenerList.remove(changedListener)
    }


    /**
     * 创建配对
     */
    @SuppressLint("MissingPermission")
    fun createBond(context: Context, btAddress: String?): Boolean {
        // Returns true only when the device was unbonded and createBond accepted the request. It
        // returns false for a device that is already bonding or bonded, and when any exception is
        // thrown, for example by getRemoteDevice on a malformed address.
        if (TextUtils.isEmpty(btAddress)) {
            LogUtil.w(TAG, "BT address is null, createBond exit")
            return false
        }
        val hasConnectPermission = PermissionHelper.isBluetoothGranted(context)
        if (!hasConnectPermission) {
            LogUtil.w(TAG, "no connect permission, createBond exit")
            return false
        }
        try {
            val remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btAddress)
            LogUtil.i(TAG, "createBond now state: ${remoteDevice.bondState}")
            if (remoteDevice.bondState == BluetoothDevice.BOND_NONE) {
                val bonding = remoteDevice.createBond()
                LogUtil.i(TAG, "createBond result: $bonding")
                return bonding
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "createBond failed: $e")

        }
        return false
    }

    /**
     * 删除配对
     */
    @SuppressLint("MissingPermission")
    fun removeBond(context: Context, btAddress: String?) {
        // Only a device in BOND_BONDED is touched. The hidden removeBond method is reached through
        // reflection because it is not part of the public BluetoothDevice API, and its Boolean
        // result is only logged.
        if (TextUtils.isEmpty(btAddress)) {
            LogUtil.w(TAG, "BT address is null, removeBond exit")
            return
        }
        val hasConnectPermission = PermissionHelper.isBluetoothGranted(context)
        if (!hasConnectPermission) {
            LogUtil.w(TAG, "no connect permission, removeBond exit")
            return
        }
        try {
            val remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btAddress)
            LogUtil.i(TAG, "removeBond now state: ${remoteDevice.bondState}")
            if (remoteDevice.bondState == BluetoothDevice.BOND_BONDED) {
                val method = remoteDevice.javaClass.getMethod("removeBond")
                val removeBond = method.invoke(remoteDevice) as Boolean
                LogUtil.i(TAG, "removeBond result: $removeBond")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "removeBond failed: $e")
            e.printStackTrace()
        }
    }


    /**
     * 是否已经配对
     */
    @SuppressLint("MissingPermission")
    fun isBonded(context: Context, address: String): Boolean {
        // Walks the bonded set until an exact, case-sensitive string match on the address. An
        // empty set, an empty address or a missing permission returns false.
        if (TextUtils.isEmpty(address)) {
            return false
        }
        val hasConnectPermission = PermissionHelper.isBluetoothGranted(context)
        if (!hasConnectPermission) {
            return false
        }
        val set: MutableSet<BluetoothDevice> = BluetoothAdapter.getDefaultAdapter().bondedDevices
        val bondedIterator = set.iterator()

        var device: BluetoothDevice
        do {
            if (!bondedIterator.hasNext()) {
                return false
            }

            device = bondedIterator.next()
        } while (address != device.address)

        return true
    }

    /**
     * 注册设备数据通知回调
     *
     * @param notifyListener 数据通知回调
     */
    fun registerDataNotifyListener(notifyListener: EZProtocolDataNotifyListener) {
        dataNotifyListenerList.add(notifyListener)
    }

    /**
     * 解注册设备数据通知回调
     */
    fun unregisterDataNotifyListener(notifyListener: EZProtocolDataNotifyListener) {
        dataNotifyListenerList.remove(notifyListener)
    }

    /**
     * 设置扫描诊断回调。
     */
    @Synchronized
    fun setScanDiagnosticListener(listener: BleScanDiagnosticListener) {
        // Only one diagnostic listener is kept, so each call replaces the previous one.
        mScanDiagnosticListener = listener
    }

    /** 清理 30s 窗口外的派发记录，返回窗口内的派发次数。 */
    private fun countRecentDispatches(now: Long): Int {
        // Removes only entries strictly older than 30s. Example: history [1000, 20000] at
        // now=31500 drops 1000 (30500 > 30000), keeps 20000 and returns 1.
        while (mDispatchHistory.isNotEmpty() && now - mDispatchHistory.first() > DISPATCH_WINDOW_MS) {
            mDispatchHistory.removeFirst()
        }
        return mDispatchHistory.size
    }

    /**
     * Clears the flag as well as the posted task, so dispatchDeferredScan ignores a run that was
     * already in flight.
     */
    private fun cancelDeferredDispatch() {
        if (!deferredDispatchPending) {
            return
        }
        deferredDispatchPending = false
        mWatchdogHandler.removeCallbacks(mDeferredDispatchTask)
    }

    /** 业务调用入口：开始扫描。reportSearchDiagnostics=true 时启动扫描观测，10s 后 endScanObservation 结束观测。 */
    @JvmOverloads
    @Synchronized
    fun startScanBle(context: Context, scanCallback: EZBluetoothScanCallback, userInitiated: Boolean = false, reportSearchDiagnostics: Boolean = false) {
        // Each callback is stored once. userInitiated only adds it to mUserScanListeners, which
        // diagnostics report as "userInitiated".
        val addResult = !mScanListenerList.contains(scanCallback)
        if (addResult) {
            mScanListenerList.add(scanCallback)
        }
        if (userInitiated) {
            mUserScanListeners.add(scanCallback)
        }
        val size = mScanListenerList.size
        val now = SystemClock.elapsedRealtime()
        // A new observation first closes any earlier one through cancelScanObservation, then
        // records this callback as owner and starts the 10s timer. The context is saved so
        // reportScanDiagnostic can read the environment.
        if (reportSearchDiagnostics) {
            mAppContext = context.applicationContext
            cancelScanObservation()
            mScanDiagnosticOwner = scanCallback
            mScanDiagnostics.onSearchStarted(now, countRecentDispatches(now))
            mWatchdogHandler.postDelayed(mScanObservationTask, 10_000L)
        } else if (mScanDiagnosticOwner == scanCallback) {
            cancelScanObservation()
        }
        // stale and aged count only while a scan is believed to be running, and a scan that is not
        // running is dispatched anyway.
        val stale = realScanning && isScanStale(now)
        val aged = realScanning && isScanAged(now)
        LogUtil.i(
            TAG,
            "[scan] startScanBle. Count=$size, addResult=$addResult, realScanning=$realScanning, stale=$stale, aged=$aged, userInitiated=$userInitiated, lingerStop=$lingerStopPending, deferred=$deferredDispatchPending"
        )
        // 有挂起的延迟停扫时取消它，复用当前扫描
        if (lingerStopPending) {
            cancelLingerStop()
            LogUtil.i(TAG, "[scan] reuse lingering scan, pending stop cancelled")
            scheduleWatchdog()
        }
        // The cases are checked in order: no scan means dispatch, a stale or aged scan means a
        // throttled restart, and a healthy scan is refreshed only for user-initiated requests. A
        // plain start on a healthy scan just joins it.
        if (!realScanning) {
            dispatchScan(context, "start")
        } else if (stale || aged) {
            restartStaleScan(context, if (stale) "start" else "start-aged")
        } else if (userInitiated) {
            userRefreshScan(context, now)
        }
    }

    /** 用户主动搜索时的刷新：近 2s 内既没有设备包、也没有刚发起的扫描时，
     * 在配额允许的情况下强制 stopScan→dispatchScan 刷新一次。 */
    private fun userRefreshScan(context: Context, now: Long) {
        // recentDevice is -1 when no device has been seen. Example: no device yet, last dispatch
        // 5s ago and 3 dispatches in the window, so the scan is stopped and dispatched again.
        val recentDevice = if (lastDeviceTime > 0L) now - lastDeviceTime else -1L
        val recentDispatch = now - lastDispatchTime
        if (lastDeviceTime > 0L && recentDevice <= 2_000L) {
            LogUtil.i(TAG, "[scan] user scan reuse alive scan. sinceDevice=${recentDevice}ms")
            return
        }
        if (recentDispatch <= 2_000L) {
            LogUtil.i(TAG, "[scan] user scan reuse warming scan. sinceDispatch=${recentDispatch}ms")
            return
        }
        val inWindow = countRecentDispatches(now)
        // The limit is 4 rather than MAX_DISPATCH_IN_WINDOW, so a refresh only runs with at most 3
        // recent dispatches and leaves the window at 4 or fewer. That keeps one slot free for
        // other dispatches.
        if (inWindow >= 4) {
            mScanDiagnostics.onBudgetBlocked(now, 6, "user-refresh", inWindow)
            LogUtil.w(TAG, "[scan] user scan refresh skipped by startScan budget. dispatchIn30s=$inWindow, sinceDevice=${recentDevice}ms")
            return
        }
        LogUtil.w(TAG, "[scan] user scan refresh: no device seen recently, restart now. sinceDevice=${recentDevice}ms, sinceDispatch=${recentDispatch}ms, dispatchIn30s=$inWindow, Count=${mScanListenerList.size}")
        // A failed stopScan is only logged, and realScanning is cleared anyway so that
        // dispatchScan goes ahead.
        try { DorreLixBleManager.stopScan() } catch (e: Exception) { LogUtil.e(TAG, "[scan] user scan refresh stopScan failed: $e") }
        realScanning = false
        dispatchScan(context, "user-refresh")
    }


    /**
     * 业务调用入口：停止扫描。
     *
     * 最后一个监听移除时停止扫描；lingerStop=true 且正在扫描时延迟 1.5s 再真正停止，
     * 期间有新的 startScanBle 则取消停止并复用当前扫描。
     */
    @JvmOverloads
    @Synchronized
    fun stopScanBle(scanCallback: EZBluetoothScanCallback, lingerStop: Boolean = false) {
        // Nothing is stopped if this callback was not registered, or if other callbacks still need
        // the scan.
        val removeResult = mScanListenerList.remove(scanCallback)
        mUserScanListeners.remove(scanCallback)
        if (mScanDiagnosticOwner == scanCallback) {
            cancelScanObservation()
        }
        val size = mScanListenerList.size
        LogUtil.i(TAG, "[scan] stopScanBle. Count=$size, removeResult=$removeResult, realScanning=$realScanning, lingerStop=$lingerStop")
        if (!removeResult || size != 0) {
            return
        }
        // A linger is used only while a scan is running. Otherwise reallyStopScan runs at once and
        // also cancels any deferred dispatch and the watchdog.
        if (lingerStop && realScanning) {
            scheduleLingerStop()
        } else {
            LogUtil.i(TAG, "[scan] stopScanBle really")
            reallyStopScan()
        }
    }


    /**
     * 蓝牙关闭时清理扫描状态：结束扫描观测，realScanning 置为 false，取消看门狗、延迟停扫和延迟派发。
     * mScanListenerList 保留，蓝牙重新打开后由 resumeScanIfNeeded 恢复扫描。
     */
    @Synchronized
    fun onBluetoothOff() {
        // Only local state and timers are reset, and DorreLixBleManager.stopScan is not called.
        // Registered callbacks are kept for resumeScanIfNeeded.
        LogUtil.i(TAG, "[scan] onBluetoothOff. Count=${mScanListenerList.size}, realScanning=$realScanning")
        cancelScanObservation()
        realScanning = false
        cancelWatchdog()
        cancelLingerStop()
        cancelDeferredDispatch()
    }

    /**
     * 仍有扫描监听但当前未在扫描时，重新发起扫描。
     */
    @Synchronized
    fun resumeScanIfNeeded(context: Context) {
        // Checks only realScanning and not stale or aged, and the dispatch still goes through the
        // budget, so it may be deferred.
        val size = mScanListenerList.size
        LogUtil.i(TAG, "[scan] resumeScanIfNeeded. Count=$size, realScanning=$realScanning")
        if (size == 0) return
        if (!realScanning) {
            dispatchScan(context, "bt-on")
        }
    }

    /** 距最近一次扫描活动超过 STALE_THRESHOLD_MS 视为扫描卡死。 */
    private fun isScanStale(now: Long): Boolean {
        // 0 means no dispatch yet, which never counts as stale. Example: 30000ms since the last
        // activity is already stale because the test is >=.
        return lastActivityTime > 0 && now - lastActivityTime >= STALE_THRESHOLD_MS
    }

    /** 距最近一次真实 dispatchScan 超过 AGED_THRESHOLD_MS 视为长会话需要刷新。 */
    private fun isScanAged(now: Long): Boolean {
        // Measured from the last real dispatch, so packets arriving all the time do not stop a
        // scan from ageing.
        return lastDispatchTime > 0 && now - lastDispatchTime >= AGED_THRESHOLD_MS
    }

    /** 自愈节流：两次自愈重启间隔不少于 SELF_HEAL_INTERVAL_MS。 */
    private fun allowSelfHeal(now: Long, reason: String): Boolean {
        // A successful check stores now, so the slot is used up even if the dispatch that follows
        // is deferred. Example: a heal at 10s blocks any other heal until 40s.
        if (lastSelfHealTime > 0L && now - lastSelfHealTime < SELF_HEAL_INTERVAL_MS) {
            LogUtil.w(TAG, "[scan] self-heal skipped by throttle. reason=$reason, sinceLast=${now - lastSelfHealTime}ms")
            return false
        }
        lastSelfHealTime = now
        return true
    }

    /** 扫描卡死或会话过期时，stopScan→dispatchScan 刷新一次；受配额与自愈节流限制。 */
    private fun restartStaleScan(context: Context, reason: String): Boolean {
        // The budget is checked before allowSelfHeal, so a restart blocked by the budget does not
        // use up the throttle. Such a restart is not deferred: the current scan keeps running and
        // the next watchdog tick tries again.
        val now = SystemClock.elapsedRealtime()
        val inWindow = countRecentDispatches(now)
        if (inWindow >= MAX_DISPATCH_IN_WINDOW) {
            mScanDiagnostics.onBudgetBlocked(now, 7, reason, inWindow)
            LogUtil.w(TAG, "[scan] restartStaleScan skipped by startScan budget. reason=$reason, dispatchIn30s=$inWindow")
            return false
        }
        if (!allowSelfHeal(now, reason)) {
            return false
        }
        LogUtil.w(TAG, "[scan] restartStaleScan. reason=$reason, staleFor=${now - lastActivityTime}ms, age=${now - lastDispatchTime}ms, Count=${mScanListenerList.size}")
        // A failed stop is logged and ignored. realScanning is then cleared so dispatchScan starts
        // a new scan.
        try { DorreLixBleManager.stopScan() } catch (e: Exception) { LogUtil.e(TAG, "[scan] restartStaleScan stopScan failed: $e") }
        realScanning = false
        dispatchScan(context, "restart-$reason")
        return true
    }

    /**
     * A missing PowerManager or an exception counts as interactive, so stale and aged checks are
     * not skipped by mistake.
     */
    private fun isScreenInteractive(context: Context): Boolean {
        return try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            if (pm != null) pm.isInteractive else true
        } catch (e: Exception) {
            LogUtil.e(TAG, "[scan] isScreenInteractive failed: $e")
            true
        }
    }

    /**
     * getMyMemoryState fills the importance of this process. Values at or below IMPORTANCE_VISIBLE
     * mean visible or foreground, and an exception counts as foreground.
     */
    private fun isAppInForeground(): Boolean {
        return try {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        } catch (e: Exception) {
            LogUtil.e(TAG, "[scan] isAppInForeground failed: $e")
            true
        }
    }

    /** Android 10、11 上后台扫描需要后台定位权限 */
    private fun canScanInBackground(context: Context): Boolean {
        // Only API 29 and 30 are checked. Every other level, and an exception during the check,
        // returns true.
        val sdkInt = Build.VERSION.SDK_INT
        var canScan = true
        if (sdkInt < 31 && sdkInt >= 29) {
            try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    canScan = false
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "[scan] canScanInBackground failed: $e")
            }
        }
        return canScan
    }

    /**
     * BLUETOOTH_SCAN is checked on API 31 (S) and later, and fine location before that. An
     * exception counts as granted.
     */
    private fun hasScanPermission(context: Context): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionHelper.isBluetoothScanGranted(context)
            } else {
                PermissionHelper.isAccessFineLocationGranted(context)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "[scan] hasScanPermission failed: $e")
            true
        }
    }

    /**
     * The watchdog tick posted by dispatchScan is left in place, so its next run sees realScanning
     * false and re-dispatches through allowSelfHeal.
     */
    @Synchronized
    private fun onScanFailure(errorCode: Int) {
        mWatchdogHandler.removeCallbacks(mScanObservationTask)
        mScanDiagnostics.onFailure(SystemClock.elapsedRealtime(), errorCode)
        mScanDiagnosticOwner = null
        realScanning = false
    }

    /** 上报扫描诊断事件，附带当前运行环境；扫描开始事件（code=0）时记录开始时的环境。 */
    private fun reportScanDiagnostic(event: BleScanDiagnostics.Event) {
        // With no listener set, no environment is gathered. With no saved context, interactive and
        // scanPermission are reported as false, not the true defaults of the helper methods.
        val listener = mScanDiagnosticListener ?: return
        try {
            val context = mAppContext
            val environment: Map<String, Any> = mapOf(
                "sdkInt" to Build.VERSION.SDK_INT,
                "manufacturer" to Build.MANUFACTURER,
                "model" to PrivacyMethod.model(),
                "foreground" to isAppInForeground(),
                "interactive" to (if (context != null) isScreenInteractive(context) else false),
                "scanPermission" to (if (context != null) hasScanPermission(context) else false),
                "listenerCount" to mScanListenerList.size,
                "userInitiated" to mUserScanListeners.isNotEmpty()
            )
            // Only a code-0 event replaces the start snapshot, and every later event carries that
            // snapshot until the next code-0 event.
            if (event.code == 0) {
                mScanStartEnvironment = mapOf(
                    "startForeground" to environment.getValue("foreground"),
                    "startInteractive" to environment.getValue("interactive"),
                    "startScanPermission" to environment.getValue("scanPermission"),
                    "startUserInitiated" to environment.getValue("userInitiated")
                )
            }
            listener.onDiagnostic(event, environment + mScanStartEnvironment)
        } catch (e: Exception) {
            LogUtil.e(TAG, "[scan] diagnostic report failed: $e")
        }
    }

    /**
     * The flag is cleared before the task is removed so that onLingerStopExpired ignores a run
     * already in flight.
     */
    private fun cancelLingerStop() {
        if (!lingerStopPending) {
            return
        }
        lingerStopPending = false
        mWatchdogHandler.removeCallbacks(mLingerStopTask)
    }

    /**
     * Closes the observation through finishObservation with the extra true argument, unlike the
     * normal timeout in endScanObservation, and clears the owner.
     */
    private fun cancelScanObservation() {
        mWatchdogHandler.removeCallbacks(mScanObservationTask)
        mScanDiagnostics.finishObservation(SystemClock.elapsedRealtime(), true)
        mScanDiagnosticOwner = null
    }

    /** 扫描观测到期，结束观测 */
    @Synchronized
    private fun endScanObservation() {
        mScanDiagnostics.finishObservation(SystemClock.elapsedRealtime())
        mScanDiagnosticOwner = null
    }

    /**
     * Steps in order: permission check, budget check, cancel any pending deferral, then set state
     * and start. Without permission the watchdog is still scheduled, so the check is retried every
     * 10s while listeners remain.
     */
    private fun dispatchScan(context: Context, reason: String) {
        mAppContext = context.applicationContext
        if (!hasScanPermission(context)) {
            LogUtil.w(TAG, "[scan] dispatchScan skipped: no scan permission (sdk=${Build.VERSION.SDK_INT}), reason=$reason")
            realScanning = false
            scheduleWatchdog()
            return
        }

        val now = SystemClock.elapsedRealtime()
        val inWindow = countRecentDispatches(now)
        if (inWindow >= MAX_DISPATCH_IN_WINDOW) {
            deferDispatch(now, inWindow, reason)
            return
        }

        cancelDeferredDispatch()

        LogUtil.i(TAG, "[scan] dispatchScan really. reason=$reason, foreground=${isAppInForeground()}")
        realScanning = true
        // Treating the dispatch as activity means a fresh scan is not judged stale until 30s pass
        // with no packets.
        lastActivityTime = SystemClock.elapsedRealtime()
        lastDispatchTime = lastActivityTime
        // Trimming before the append means the size passed to onDispatch counts this dispatch plus
        // the others still in the window.
        countRecentDispatches(lastDispatchTime)
        mDispatchHistory.addLast(lastDispatchTime)
        mScanDiagnostics.onDispatch(reason, mDispatchHistory.size)
        DorreLixBleManager.scanPeripherals(true, context, mDorreLixScanCallback)
        scheduleWatchdog()
    }

    /** 配额防护：当前窗口已满时不调 startScan，等最早一次派发滑出窗口后（至少 500ms）再派发。 */
    private fun deferDispatch(now: Long, inWindow: Int, reason: String) {
        // realScanning is set to false so the watchdog and startScanBle do not treat the deferred
        // scan as running.
        realScanning = false
        if (deferredDispatchPending) {
            LogUtil.i(TAG, "[scan] dispatchScan already deferred. reason=$reason, pendingReason=$mDeferredDispatchReason")
            return
        }
        // The history cannot be empty here, because the caller only defers when at least 5 entries
        // are in the window.
        val oldestInWindow = mDispatchHistory.first()
        // Example: oldest=1000, now=25000 gives 1000+30000+500-25000 = 6500ms. Any result below
        // 500 is raised to 500.
        val waitMs = (oldestInWindow + DISPATCH_WINDOW_MS + BUDGET_RETRY_DELAY_MS - now).coerceAtLeast(BUDGET_RETRY_DELAY_MS)
        deferredDispatchPending = true
        mDeferredDispatchReason = reason
        mScanDiagnostics.onBudgetBlocked(now, 4, reason, inWindow, waitMs)
        LogUtil.w(TAG, "[scan] dispatchScan deferred by startScan budget. dispatchIn30s=$inWindow, delay=${waitMs}ms, reason=$reason, Count=${mScanListenerList.size}")
        mWatchdogHandler.postDelayed(mDeferredDispatchTask, waitMs)
    }

    /** 延迟派发到期：仍有监听、未在扫描且有 context 时派发；后台且无后台扫描能力时交给看门狗。 */
    @Synchronized
    private fun dispatchDeferredScan() {
        // The task is dropped if all listeners left, a scan is already running or no context was
        // saved. dispatchScan may defer again if the window is still full.
        if (!deferredDispatchPending) return
        deferredDispatchPending = false
        val reason = mDeferredDispatchReason
        val context = mAppContext
        if (mScanListenerList.isNotEmpty() && !realScanning && context != null) {
            // The deferral is not re-posted here. The watchdog, which makes the same foreground
            // check, performs the later dispatch.
            if (!isAppInForeground() && !canScanInBackground(context)) {
                LogUtil.w(TAG, "[scan] deferred dispatch postponed: app in background without background scan ability, reason=$reason")
                scheduleWatchdog()
                return
            }
            dispatchScan(context, "deferred-$reason")
            return
        }
        LogUtil.i(TAG, "[scan] deferred dispatch dropped. reason=$reason, Count=${mScanListenerList.size}, realScanning=$realScanning, hasContext=${context != null}")
    }

    /** 挂起延迟停扫任务 */
    private fun scheduleLingerStop() {
        // A second call while a linger is pending does not extend the 1.5s delay.
        if (lingerStopPending) return
        lingerStopPending = true
        LogUtil.i(TAG, "[scan] stopScanBle linger ${LINGER_STOP_DELAY_EXTEND_MS}ms before really stop")
        mWatchdogHandler.postDelayed(mLingerStopTask, LINGER_STOP_DELAY_EXTEND_MS)
    }

    @Synchronized
    private fun onLingerStopExpired() {
        // The flag check ignores a run that cancelLingerStop has already cancelled.
        if (!lingerStopPending) return
        lingerStopPending = false
        if (mScanListenerList.isNotEmpty()) {
            // 延迟窗口内业务已重新 startScanBle，不真正 stopScan。
            return
        }
        LogUtil.i(TAG, "[scan] stopScanBle really (after linger)")
        reallyStopScan()
    }

    /**
     * All timers are cancelled before the scanner stops, so no posted task can start a new scan
     * after this.
     */
    private fun reallyStopScan() {
        cancelScanObservation()
        cancelLingerStop()
        cancelDeferredDispatch()
        realScanning = false
        cancelWatchdog()
        DorreLixBleManager.stopScan()
    }

    private fun scheduleWatchdog() {
        if (watchdogScheduled) return
        watchdogScheduled = true
        mWatchdogHandler.postDelayed(mWatchdogTask, WATCHDOG_INTERVAL_MS)
    }

    private fun cancelWatchdog() {
        if (!watchdogScheduled) return
        watchdogScheduled = false
        mWatchdogHandler.removeCallbacks(mWatchdogTask)
    }

    /** 看门狗：有监听时修正真实扫描状态：
     *   - 有 listener 但未在扫描 → 经自愈节流后重新 dispatch
     *   - 长时间无扫描包（stale，≥30s）→ restartStaleScan 刷新一次
     *   - 长会话未重启（aged，≥5 分钟）→ restartStaleScan 刷新一次
     * 后台无后台扫描能力或熄屏时跳过。 */
    @Synchronized
    private fun checkWatchdog() {
        // An empty list or missing context ends the watchdog without posting another tick. It
        // starts again only through scheduleWatchdog, for example from dispatchScan.
        watchdogScheduled = false
        if (mScanListenerList.isEmpty()) {
            LogUtil.d(TAG, "[scan] watchdog stop: no listener")
            return
        }
        val context = mAppContext ?: run {
            LogUtil.w(TAG, "[scan] watchdog stop: context is null")
            return
        }
        // In the background without scan ability, nothing is restarted, but the watchdog keeps
        // ticking so it can act once the app returns to the foreground.
        if (!isAppInForeground() && !canScanInBackground(context)) {
            LogUtil.d(TAG, "[scan] watchdog: app in background without background scan ability, skip restart")
            scheduleWatchdog()
            return
        }
        // A pending deferral already owns the next dispatch, so the watchdog does not compete with
        // it for the budget.
        if (!realScanning) {
            if (deferredDispatchPending) {
                LogUtil.d(TAG, "[scan] watchdog: deferred dispatch pending, skip re-dispatch")
                scheduleWatchdog()
                return
            }
            if (allowSelfHeal(SystemClock.elapsedRealtime(), "watchdog-idle")) {
                LogUtil.w(TAG, "[scan] watchdog: not scanning but listener exists, re-dispatch")
                dispatchScan(context, "watchdog-idle")
            }
            scheduleWatchdog()
            return
        }
        // Ticks come every 10s, so a scan that falls silent is restarted about 30 to 40s after its
        // last packet, subject to the screen, the budget and the throttle.
        val now = SystemClock.elapsedRealtime()
        val stale = isScanStale(now)
        val aged = isScanAged(now)
        if (stale || aged) {
            if (!isScreenInteractive(context)) {
                LogUtil.d(TAG, "[scan] watchdog: screen off, skip stale/aged check")
                scheduleWatchdog()
                return
            }
            restartStaleScan(context, if (stale) "watchdog" else "watchdog-aged")
        }
        scheduleWatchdog()
    }

    /**
     * Without raw scan-record bytes, no advertising data is parsed and the record has only name,
     * address and rssi. onScanResult then drops it unless it already has a serial.
     */
    private fun buildPeripheralInfo(result: ScanResult): BtPeripheralInfo {
        val peripheralInfo = BtPeripheralInfo()
        peripheralInfo.name = result.scanRecord?.deviceName
        peripheralInfo.address = result.device.address
        peripheralInfo.rssi = result.rssi

        val adStructureUnits = ArrayList<BtAdUnit>()
        val scanRecordBytes = result.scanRecord?.bytes ?: return peripheralInfo
        // Splits the raw bytes into advertising structures, starting at offset 0.
        BytesFormatUtil.parseScanRecords(adStructureUnits, 0, scanRecordBytes)
        parseAdUnits(adStructureUnits, peripheralInfo)
        return peripheralInfo
    }

    /**
     * Only manufacturer-specific structures (AD type FF) are read. The company id text is built
     * from the second byte followed by the first, so the two-byte little-endian id reads in normal
     * order, as in "2B19".
     */
    private fun parseAdUnits(adStructureUnits: List<BtAdUnit>, peripheralInfo: BtPeripheralInfo) {
        var broadcastName: String? = null
        for (adUnit in adStructureUnits) {
            if (adUnit.type == "FF") {
                var cid = ""
                val values = adUnit.values
                if (values.size >= 2) {
                    cid = BytesFormatUtil.convert16Binary(values[1]) + BytesFormatUtil.convert16Binary(values[0])
                    peripheralInfo.cid = cid
                }

                // For 2B19 the TLV list starts after the two company-id bytes. Type 1 becomes the
                // broadcast name, type 2 is decoded as UTF-8 text and type 3 is kept as raw bytes.
                if (cid == "2B19" && values.size > 4) {
                    val tlvUnits = ArrayList<BtAdUnit>()
                    BytesFormatUtil.parseTLVArrays(tlvUnits, 2, values)
                    for (tlvUnit in tlvUnits) {
                        if (tlvUnit.newType == 1) {
                            broadcastName = String(tlvUnit.values, Charsets.UTF_8)
                        } else if (tlvUnit.newType == 2) {
                            peripheralInfo.transparentData = String(tlvUnit.values, Charsets.UTF_8)
                        } else if (tlvUnit.newType == 3) {
                            peripheralInfo.workStatusData = tlvUnit.values
                        }
                    }
                } else if (cid == "2B18" || cid == "455A") {
                    if (values.size >= 3) {
                        val flags = BytesFormatUtil.getBits(values[2])
                        // Sets bonded from one flag bit of the byte at index 2. It is written only
                        // when that byte is present.
                        peripheralInfo.bonded = flags[5].toInt() == 1
                    }

                    if (values.size > 9) {
                        val bytes = BytesFormatUtil.subBytes(values, 9, values.size)
                        val bits = BytesFormatUtil.getBooleanArray(values[9])
                        // The byte at index 9 is an extension header: elements 5 to 7 of its bit
                        // array form a 3-bit type string and elements 0 to 4 a 5-bit length. Each
                        // element prints as one digit, so the text can be parsed in base 2.
                        val typeBinaryString = bits[5].toString() + bits[6] + bits[7]
                        val lengthBinaryString = bits[0].toString() + bits[1] + bits[2] + bits[3] + bits[4]
                        // Example: length bits 0,0,1,1,0 give "00110", which is 6, so the content
                        // is bytes 1 to 6 of the slice, after the header byte. The largest
                        // possible value is 31.
                        val contentLength = lengthBinaryString.toInt(2)
                        if (typeBinaryString == DorreLixExtendInfoType.PID.type) {
                            val sub = BytesFormatUtil.subBytes(bytes, 1, contentLength + 1)
                            val pid = BytesFormatUtil.convert16Binary(sub)
                            peripheralInfo.pid = pid
                            // The serial combines the pid with the name from the scan record. The
                            // broadcast name from a 2B19 structure replaces the name only after
                            // this loop, so it never reaches the serial.
                            peripheralInfo.deviceSerial = pid + ":" + peripheralInfo.name
                            peripheralInfo.extendType = "PID"
                        } else if (typeBinaryString == DorreLixExtendInfoType.DEVICE_SERIAL.type) {
                            val sub = BytesFormatUtil.subBytes(bytes, 1, contentLength + 1)
                            peripheralInfo.deviceSerial = String(sub, Charsets.UTF_8)
                            peripheralInfo.extendType = "DEVICE_SERIAL"
                        } else if (typeBinaryString == DorreLixExtendInfoType.DEVICE_SERIAL_EZ.type) {
                            val sub = BytesFormatUtil.subBytes(bytes, 1, contentLength + 1)
                            // In this type the content is UTF-8 text, and the pid adds "CS" in
                            // front of it.
                            val pid = "CS" + String(sub, Charsets.UTF_8)
                            peripheralInfo.pid = pid
                            peripheralInfo.deviceSerial = pid + ":" + peripheralInfo.name
                            peripheralInfo.extendType = "DEVICE_SERIAL_EZ"
                        } else if (typeBinaryString == DorreLixExtendInfoType.DEVICE_SERIAL_IPC.type) {
                            // For this type the name itself is the serial, so onScanResult drops
                            // the packet when the name is empty.
                            peripheralInfo.deviceSerial = peripheralInfo.name
                            peripheralInfo.pid = "OBLATIX"
                            peripheralInfo.extendType = "DEVICE_SERIAL_IPC"
                        }
                    }
                }
            }
        }

        // A non-empty TLV broadcast name overrides the scan-record name, and if several 2B19
        // structures are present the last one wins.
        if (broadcastName != null && broadcastName.length > 0) {
            peripheralInfo.name = broadcastName
        }

    }

    /**
     * Being a compile-time constant of the object, it can be declared after scheduleWatchdog,
     * which uses it.
     */
    private const val WATCHDOG_INTERVAL_MS = 10_000L

}
