/*
 * Manages one device's BLE GATT link and classic SPP link, and sends protocol payloads through a
 * single data controller that both links bind to. Each BLE connect builds a fresh GATT worker and
 * connect request and tags their callbacks with a session counter and an attempt counter. Any
 * callback whose tags or objects no longer match the current fields is dropped. Disconnect, close
 * and each new connectBle advance the session, and releaseBleAttempt advances the attempt, so
 * results from torn-down links are ignored. A failure with error code 9 can release the attempt
 * and post a delayed retry, bounded by maxGatt133RetryCount, and caller callbacks are posted to
 * the main looper and rechecked there.
 */
package com.pelrorex.btprotocol.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dorrelix.ble.connect.worker.DorreLixBleWorker
import com.pelrorex.btnative.BluetoothSppClient
import com.pelrorex.btnative.callback.BluetoothConnectionCallback
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolWriteCallback
import com.pelrorex.btprotocol.connect.BleDeviceConnectRequest
import com.pelrorex.btprotocol.log.LogUtil

/**
 * 蓝牙设备基类
 * 封装了SPP和BLE连接、SPP和BLE建立、SPP和BLE断开、send data接口
 * 子类只需要针对connect()方法进行SPP和BLE建立逻辑封装
 * 子类可以针对SPP和BLE连接的成功、失败做回调处理
 */
abstract class BaseEZBluetoothDevice(private val context: Context, private val bleAddress: String) :
    IEZBluetoothDevice {
    /**
     * These helpers run from posted Runnables, and each one rechecks session or attempt state when
     * it runs, because the fields may change between posting and execution.
     */
    companion object {
        private const val TAG = "BaseEZBluetoothDevice"
        private fun notifyConnectFailed(
            sessionGeneration: Long,
            device: BaseEZBluetoothDevice,
            callback: EZBluetoothConnectionCallback,
            errorCode: Int,
            errMsg: String?,
        ) {
            // Drops the failure when the session moved on after posting. Example: it was posted
            // under session 3, and a disconnect has since raised bleSessionId to 4.
            if (sessionGeneration != device.bleSessionId) return
            callback.connectFailed(errorCode, errMsg)
        }

        private fun notifyConnectSuccess(
            sessionGeneration: Long,
            device: BaseEZBluetoothDevice,
            expectedRequest: BleDeviceConnectRequest,
            callback: EZBluetoothConnectionCallback,
        ) {
            // Success also requires the request to still be current, because a GATT 133 retry or a
            // release within the same session replaces or clears mBleConnectRequest.
            if (sessionGeneration != device.bleSessionId || device.mBleConnectRequest !== expectedRequest) return
            callback.connectSuccess()
        }

        private fun runGatt133Retry(
            device: BaseEZBluetoothDevice,
            sessionGeneration: Long,
            retryToken: Long,
            retryCount: Int,
        ) {
            // Runs when the delayed retry Runnable fires on the main looper; retryGatt133 itself
            // rejects an outdated session or token.
            device.retryGatt133(sessionGeneration, retryToken, retryCount)
        }

        private fun notifyWriteError(writeCallback: EZProtocolWriteCallback) {
            // Reports the write failure with code 18, the same code sendPayload uses when no link
            // is connected.
            writeCallback.onWriteError(18)
        }

        private fun dispatchConnectStage(
            device: BaseEZBluetoothDevice,
            sessionGeneration: Long,
            attemptId: Long,
            request: BleDeviceConnectRequest,
            worker: DorreLixBleWorker,
            stage: Int,
        ) {
            // Stage changes come from the connect request's listener; posting them moves the
            // subclass hook onto the main looper.
            device.mUIHandler.post {
                handleConnectStage(device, sessionGeneration, attemptId, request, worker, stage)
            }
        }

        private fun handleConnectStage(
            device: BaseEZBluetoothDevice,
            sessionGeneration: Long,
            attemptId: Long,
            request: BleDeviceConnectRequest,
            worker: DorreLixBleWorker,
            stage: Int,
        ) {
            // Rechecks at run time, because the attempt may have been released while the post was
            // queued.
            if (!device.isCurrentAttempt(sessionGeneration, attemptId, request, worker)) {
                device.logStaleCallback("stage=$stage", sessionGeneration, attemptId)
                return
            }
            device.onBleConnectStageChanged(stage)
        }
    }

    /**
     * 当前蓝牙连接设备的Handler
     * 其他线程往设备上投任务用这个Handler对象
     */
    private val mUIHandler = Handler(Looper.getMainLooper())
    //BLE连接逻辑相关对象
    /**
     * BLE连接请求参数
     */
    @Volatile
    private var mBleConnectRequest: BleDeviceConnectRequest? = null

    /**
     * BLE Gatt连接客户端
     */
    @Volatile
    private var mBleGattClient: DorreLixBleWorker? = null

    /**
     * SPP连接客户端
     */
    private var mClassicBtSppClient: BluetoothSppClient? = null


    /**
     * SPP连接地址
     */
    private var mClassicBtAddress: String? = null


    //连接逻辑相关对象
    /**
     * BLE连接状态回调
     */
    private var mBleConnectionCallback: EZBluetoothConnectionCallback? = null

    /**
     * SPP连接状态回调
     */
    private var mSppConnectionCallback: EZBluetoothConnectionCallback? = null

    //数据交互相关对象
    /**
     * SDK协议数据控制器
     * 底层的BLE和SPP连接上层的数据对象
     */
    private var mEZProtocolDataController: EZProtocolDataController? = null
    /**
     * Session counter, advanced by resetConnectSession, disconnect, disconnectBle, close and
     * closeBleGatt. Callbacks and posted retries keep the value they were created under and are
     * ignored once it differs.
     */
    @JvmField
    @Volatile
    var bleSessionId = 0L
    /**
     * Non-null only while a delayed GATT 133 retry is queued on mUIHandler; isBleConnecting
     * reports true during that wait.
     */
    @Volatile
    private var mPendingGatt133Retry: Runnable? = null
    /**
     * Bumped on every schedule and on every cancelPendingRetry, so a retry Runnable that is
     * already queued sees a different token and does nothing.
     */
    @JvmField
    var gatt133RetryToken = 0L
    /**
     * 多次连接 GATT 时的可变会话。外部 close/disconnect 会推进 generation，使旧回调不能再污染新连接。
     */
    @JvmField
    @Volatile
    var bleAttemptId = 0L
    /**
     * Number of retries used in the current session. It is reset to 0 on a new session and after a
     * successful connect, and compared against maxGatt133RetryCount.
     */
    @JvmField
    var gatt133RetryCount = 0

    /**
     * BLE连接实现
     * @param connectionCallback 连接回调
     */
    @Synchronized
    fun connectBle(connectionCallback: EZBluetoothConnectionCallback?, autoConnect: Boolean) {
        LogUtil.d(TAG, "[BLE conn] start connect BLE $bleAddress, autoConnect=$autoConnect")
        val device = try {
            // getRemoteDevice throws for a malformed address; that case ends here with code 4,
            // sent to the caller callback or, when there is none, to the subclass hook.
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleAddress)
        } catch (e: Exception) {
            LogUtil.e(TAG, "connectBle error: $e")
            if (connectionCallback != null) {
                connectionCallback.connectFailed(4, "address illegal")
            } else {
                onBleConnectFailed(4, "address illegal")
            }
            return
        }
        // An established link answers with success at once and leaves the session untouched.
        if (isBleConnected()) {
            LogUtil.w(TAG, "[BLE conn] device $bleAddress is connected, return")
            if (connectionCallback != null) {
                connectionCallback.connectSuccess()
            } else {
                onBleConnectSuccess()
            }
            return
        }
        // While a connect is running or a retry is waiting, a non-null callback replaces the
        // stored one and receives the running attempt's result; a null callback keeps the old one.
        if (isBleConnecting()) {
            LogUtil.w(TAG, "[BLE conn] device $bleAddress is connecting or waiting retry")
            if (connectionCallback != null) {
                mBleConnectionCallback = connectionCallback
            }
            return
        }
        // Starts a new session: cancels any queued retry, advances bleSessionId and resets the
        // retry count, so callbacks from earlier attempts stop matching.
        resetConnectSession()
        mBleConnectionCallback = connectionCallback
        // createGattAndConnect binds the new worker to the controller with !!, so the controller
        // must exist before that call.
        if (mEZProtocolDataController == null) {
            mEZProtocolDataController = EZProtocolDataController(bleAddress, mUIHandler)
        }
        // New GATT session. Older callbacks are ignored by callback and attempt identity.
        releaseBleAttempt(mBleConnectRequest, mBleGattClient, "start new session")
        // Passes the session just created; createGattAndConnect does nothing if the session has
        // changed by then.
        createGattAndConnect(device, bleSessionId)
    }

    /**
     * SPP连接
     * @param connectionCallback 连接回调
     */
    fun connectSpp(connectionCallback: EZBluetoothConnectionCallback?, classicBtAddress: String) {
        LogUtil.d(TAG, "[SPP conn] start connect SPP $classicBtAddress")
        // The controller is created lazily here too and shared with the BLE side.
        if (mEZProtocolDataController == null) {
            mEZProtocolDataController = EZProtocolDataController(bleAddress, mUIHandler)
        }
        //尚未创建SPP客户端则先创建并绑定到数据控制器
        if (mClassicBtSppClient == null) {
            // The first client is bound to the controller as soon as it is created.
            mClassicBtSppClient = BluetoothSppClient(context, classicBtAddress)
            mEZProtocolDataController!!.bindBluetoothSppClient(mClassicBtSppClient)
        } else {
            // An existing client is handled by state. Connecting keeps waiting and connected
            // answers at once. A different address closes the client and binds a replacement, and
            // the same address falls through to reconnect the existing client.
            val connectionState = mClassicBtSppClient!!.connectionState.get()
            if (connectionState == BluetoothProfile.STATE_CONNECTING) {
                LogUtil.w(TAG, "[SPP conn] device $classicBtAddress is connecting, wait")
                // The running attempt's result reaches this callback through
                // mBtSppConnectionCallback.
                if (connectionCallback != null) {
                    mSppConnectionCallback = connectionCallback
                }
                return
            } else if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                LogUtil.w(TAG, "[SPP conn] device $classicBtAddress is connected, return")
                if (connectionCallback != null) {
                    connectionCallback.connectSuccess()
                } else {
                    onSppConnectSuccess()
                }
                return
            } else if (classicBtAddress != mClassicBtAddress) {
                mClassicBtSppClient!!.close()
                mClassicBtSppClient = BluetoothSppClient(context, classicBtAddress)
                mEZProtocolDataController!!.bindBluetoothSppClient(mClassicBtSppClient)
            }
        }
        // All SPP clients share mBtSppConnectionCallback, which reads mSppConnectionCallback when
        // the result arrives.
        mSppConnectionCallback = connectionCallback
        mClassicBtAddress = classicBtAddress
        mClassicBtSppClient!!.connect(mBtSppConnectionCallback)
    }

    /**
     * 断开连接，包括SPP和BLE连接
     * @param reason 断开原因
     * @param message 断开信息
     */
    override fun disconnect(reason: Int, message: String) {
        LogUtil.i(TAG, "[connect event] disconnect device BLE:$bleAddress, SPP:$mClassicBtAddress")
        val request: BleDeviceConnectRequest?
        val worker: DorreLixBleWorker?
        synchronized(this) {
            // Takes a snapshot under the lock, then disconnects outside it.
            cancelPendingRetry()
            request = mBleConnectRequest
            worker = mBleGattClient
        }
        // request.disconnect runs outside the monitor. Because the session advances only after it
        // returns, callbacks it raises before then still match, and later ones are ignored.
        request?.disconnect(reason, "outside: $message")
        synchronized(this) {
            bleSessionId += 1
            // releaseBleAttempt checks identity, so it does nothing if another attempt has
            // replaced the captured request and worker.
            releaseBleAttempt(request, worker, "outside disconnect")
        }
        if (mClassicBtSppClient != null) {
            mClassicBtSppClient!!.disconnect(reason, "outside: $message")
        }
    }

    /**
     * 直接销毁设备相关对象
     */
    @Synchronized
    override fun close() {
        LogUtil.i(TAG, "[connect event] close device BLE:$bleAddress, SPP:$mClassicBtAddress")
        cancelPendingRetry()
        // Advancing the session and clearing the caller callback mean that no connect result from
        // the released attempt reaches anyone.
        bleSessionId += 1
        mBleConnectionCallback = null
        releaseBleAttempt(mBleConnectRequest, mBleGattClient, "close device")
        if (mClassicBtSppClient != null) {
            // The SPP client and the controller are closed and nulled; later connect or register
            // calls create fresh ones lazily.
            mClassicBtSppClient!!.close()
        }
        mClassicBtSppClient = null
        if (mEZProtocolDataController != null) {
            mEZProtocolDataController!!.close()
        }
        mEZProtocolDataController = null
    }

    /**
     * 销毁蓝牙
     */
    @Synchronized
    fun closeBleGatt() {
        // Releases only the BLE side; the SPP client and the controller stay in place.
        LogUtil.i(TAG, "[BLE conn] closeBleGatt, release GATT resource")
        cancelPendingRetry()
        bleSessionId += 1
        releaseBleAttempt(mBleConnectRequest, mBleGattClient, "closeBleGatt")
    }

    /**
     * 断开SPP连接
     * @param reason 断开原因
     */
    fun disconnectSpp(reason: Int) {
        if (mClassicBtSppClient != null) {
            mClassicBtSppClient!!.disconnect(reason, "BLE disconnected")
        }
    }

    /**
     * 断开BLE连接
     * @param reason 断开原因
     */
    fun disconnectBle(reason: Int) {
        val request: BleDeviceConnectRequest?
        val worker: DorreLixBleWorker?
        synchronized(this) {
            // Uses the same snapshot, unlocked disconnect, then advance-and-release order as
            // disconnect, without touching SPP.
            cancelPendingRetry()
            request = mBleConnectRequest
            worker = mBleGattClient
        }
        request?.disconnect(reason, "SPP disconnected")
        synchronized(this) {
            bleSessionId += 1
            releaseBleAttempt(request, worker, "disconnectBle")
        }
    }

    /**
     * 发送数据
     * @param payload 数据负载
     * @param callback 发送数据回调
     */
    override fun sendPayload(payload: ByteArray, callback: EZProtocolSendDataCallback?) {
        // Uses 1281 as the default messageId.
        sendPayload(1281, payload, callback)
    }

    /**
     * 发送数据
     * @param messageId 消息ID
     * @param payload 数据负载
     * @param callback 发送数据回调
     */
    override fun sendPayload(messageId: Int, payload: ByteArray?, callback: EZProtocolSendDataCallback?) {
        //BLE和SPP都未连接则跳过逻辑并回调发送失败
        if (!isBleConnected() && !isSppConnected()) {
            // Fails synchronously with code 18 when neither link is connected.
            callback?.onError(18)
            return
        }
        mEZProtocolDataController!!.sendPayload(messageId, payload, callback)
    }

    fun sendPayloadWithWriteConfirm(payload: ByteArray, writeCallback: EZProtocolWriteCallback) {
        sendPayloadWithWriteConfirm(1281, payload, writeCallback)
    }

    fun sendPayloadWithWriteConfirm(
        messageId: Int,
        payload: ByteArray?,
        writeCallback: EZProtocolWriteCallback,
    ) {
        // Unlike sendPayload, this also guards a null controller and posts the error, so the write
        // callback runs later on the main looper, never inside this call.
        if (mEZProtocolDataController == null || (!isBleConnected() && !isSppConnected())) {
            mUIHandler.post { notifyWriteError(writeCallback) }
            return
        }
        mEZProtocolDataController!!.sendPayloadWithWriteConfirm(messageId, payload, writeCallback)
    }

    /**
     * 注册数据回调
     * @param listener 数据回调
     */
    override fun registerDataNotifyListener(listener: EZProtocolDataNotifyListener) {
        // Listeners can be registered before any connect, because the controller is created here
        // when missing.
        if (mEZProtocolDataController == null) {
            mEZProtocolDataController = EZProtocolDataController(bleAddress, mUIHandler)
        }
        mEZProtocolDataController!!.registerDataNotifyListener(listener)
    }

    /**
     * 注销数据回调
     * @param listener 数据回调
     */
    override fun unregisterDataNotifyListener(listener: EZProtocolDataNotifyListener) {
        if (mEZProtocolDataController != null) {
            mEZProtocolDataController!!.unregisterDataNotifyListener(listener)
        }
    }

    /**
     * 设备是否SPP处于连接状态
     * @return SPP连接结果
     */
    override fun isConnected(): Boolean {
        // Reports SPP only, so a link that is connected over BLE alone returns false here.
        return isSppConnected()
    }

    /**
     * 设备是否BLE和SPP任意一个处于连接中状态
     * @return BLE和SPP连接结果
     */
    override fun isConnecting(): Boolean {
        return isBleConnecting() || isSppConnecting()
    }

    /**
     * 是否BLE处于连接状态
     * @return BLE连接结果
     */
    override fun isBleConnected(): Boolean {
        // True only while a current request exists in STATE_CONNECTED; releasing the attempt nulls
        // the request and makes this false.
        return mBleConnectRequest?.connectionState == BluetoothProfile.STATE_CONNECTED
    }

    /**
     * 是否SPP处于连接状态
     * @return SPP连接结果
     */
    override fun isSppConnected(): Boolean {
        return mClassicBtSppClient != null && mClassicBtSppClient!!.isConnected
    }

    /**
     * BLE是否处于连接中或等待重试状态
     * @return BLE连接结果
     */
    fun isBleConnecting(): Boolean {
        // A queued GATT 133 retry counts as connecting, even though no request exists during the
        // delay.
        return mPendingGatt133Retry != null ||
            mBleConnectRequest?.connectionState == BluetoothProfile.STATE_CONNECTING
    }

    /**
     * SPP是否处于连接中状态
     * @return SPP连接结果
     */
    fun isSppConnecting(): Boolean {
        return mClassicBtSppClient != null && mClassicBtSppClient!!.connectionState.get() == BluetoothProfile.STATE_CONNECTING
    }

    /**
     * 获取BLE连接阶段
     * @return 连接阶段，没有连接请求时返回2
     */
    fun getBleConnectStage(): Int {
        // Falls back to stage 2 when no request is current.
        return mBleConnectRequest?.connectStage ?: 2
    }

    /**
     * 获取当前设备Handler
     */
    val handler: Handler
        get() = mUIHandler

    /**
     * 连接BLE之后的回调
     * @param state 连接后的蓝牙状态
     * @param errorCode 连接错误后的错误码
     */
    abstract fun onBleConnectionStateChanged(state: Int, errorCode: Int)

    /**
     * SPP连接状态变化的回调
     */
    abstract fun onSppConnectionStateChanged(state: Int, errorCode: Int)

    /**
     * BLE连接阶段回调（已分发至 UI 线程）
     */
    open fun onBleConnectStageChanged(stage: Int) {}

    /**
     * BLE连接成功之后的回调
     */
    abstract fun onBleConnectSuccess()

    /**
     * BLE连接失败之后的回调
     * @param errorCode 失败错误码
     */
    abstract fun onBleConnectFailed(errorCode: Int, errMsg: String?)

    /**
     * SPP连接成功之后的回调
     */
    abstract fun onSppConnectSuccess()

    /**
     * SPP连接失败之后的回调
     * @param errorCode 失败错误码
     */
    abstract fun onSppConnectFailed(errorCode: Int, errMsg: String?)

    /**
     * 子类设备建立对象创建连接的方法
     * @param connectionCallback 连接回调
     */
    override fun connect(connectionCallback: EZBluetoothConnectionCallback) {}

    /**
     * GATT 133 失败后允许的最大重试次数
     */
    open fun maxGatt133RetryCount(): Int = 0

    /**
     * Called under the device lock, before the failed attempt is released, with the stage that
     * attempt had reached.
     */
    open fun onGatt133RetryScheduled(retryCount: Int, delayMs: Long, failedStage: Int) {}

    /**
     * connectBle calls this before building the first attempt of a session.
     */
    fun resetConnectSession() {
        cancelPendingRetry()
        bleSessionId += 1
        gatt133RetryCount = 0
    }

    fun cancelPendingRetry() {
        // Removing the Runnable and bumping the token together make a retry that was already
        // dequeued skip itself in retryGatt133.
        mPendingGatt133Retry?.let { mUIHandler.removeCallbacks(it) }
        mPendingGatt133Retry = null
        gatt133RetryToken += 1
    }

    fun createBleCallback(
        sessionGeneration: Long,
        attemptId: Long,
        request: BleDeviceConnectRequest,
        worker: DorreLixBleWorker,
    ): BluetoothConnectionCallback = object : BluetoothConnectionCallback {
        // With error code 9, a retry is tried first. The failure is reported only when scheduling
        // returns false, because the attempt is no longer current or the retry budget is used up.
        override fun connectFailed(errorCode: Int, errMsg: String?) {
            if (!isCurrentAttempt(sessionGeneration, attemptId, request, worker)) {
                logStaleCallback("connectFailed", sessionGeneration, attemptId)
                return
            }
            LogUtil.w(TAG, "[BLE conn] connect fail session=$sessionGeneration attempt=$attemptId, error=$errorCode, msg=$errMsg")
            val retryScheduled = errorCode == 9 &&
                scheduleGatt133Retry(sessionGeneration, attemptId, request, worker)
            if (!retryScheduled) {
                onBleAttemptFailed(sessionGeneration, request, errorCode, errMsg)
            }
        }

        override fun connectSuccess() {
            if (!isCurrentAttempt(sessionGeneration, attemptId, request, worker)) {
                logStaleCallback("connectSuccess", sessionGeneration, attemptId)
                return
            }
            LogUtil.d(TAG, "[BLE conn] connect success session=$sessionGeneration attempt=$attemptId")
            // A success restores the full retry budget for later failures in the same session.
            gatt133RetryCount = 0
            onBleAttemptSucceeded(sessionGeneration, request)
        }

        override fun onConnectionStateChange(status: Int, errorCode: Int) {
            if (!isCurrentAttempt(sessionGeneration, attemptId, request, worker)) {
                logStaleCallback("state=$status", sessionGeneration, attemptId)
                return
            }
            LogUtil.d(
                TAG,
                "[BLE conn] connection state:$status, errorCode:$errorCode, session=$sessionGeneration attempt=$attemptId"
            )
            // The subclass sees every state change of the current attempt before any release.
            onBleConnectionStateChanged(status, errorCode)
            // A code 9 disconnect that gets this far comes from an attempt that is still current,
            // so it is released here. The lock targets the device, because this inside the object
            // is the callback.
            if (status == BluetoothProfile.STATE_DISCONNECTED && errorCode == 9) {
                synchronized(this@BaseEZBluetoothDevice) { releaseBleAttempt(request, worker, "final GATT 133") }
            }
        }
    }

    /**
     * Takes the caller callback and clears it, so it gets at most one result. With a callback,
     * success is posted and rechecked by notifyConnectSuccess; otherwise onBleConnectSuccess runs
     * directly on the calling thread.
     */
    fun onBleAttemptSucceeded(sessionGeneration: Long, expectedRequest: BleDeviceConnectRequest) {
        val connectionCallback = mBleConnectionCallback
        mBleConnectionCallback = null
        if (connectionCallback != null) {
            mUIHandler.post {
                notifyConnectSuccess(sessionGeneration, this, expectedRequest, connectionCallback)
            }
        } else {
            onBleConnectSuccess()
        }
    }

    fun onBleAttemptFailed(
        sessionGeneration: Long,
        expectedRequest: BleDeviceConnectRequest?,
        errorCode: Int,
        errMsg: String?,
    ) {
        // A null expectedRequest skips the identity check. The retry and creation failure paths
        // pass null, because the failed attempt has already been released and mBleConnectRequest
        // is null by then.
        if (sessionGeneration != bleSessionId || expectedRequest != null && mBleConnectRequest !== expectedRequest) return
        val connectionCallback = mBleConnectionCallback
        mBleConnectionCallback = null
        if (connectionCallback != null) {
            mUIHandler.post {
                notifyConnectFailed(sessionGeneration, this, connectionCallback, errorCode, errMsg)
            }
        } else {
            onBleConnectFailed(errorCode, errMsg)
        }
    }

    /**
     * All four must match: the session, the attempt counter, and the exact request and worker
     * objects. Example: when attempt 5 is released, bleAttemptId becomes 6, and any later callback
     * tagged 5 gets false.
     */
    fun isCurrentAttempt(
        sessionGeneration: Long,
        attemptId: Long,
        request: BleDeviceConnectRequest,
        worker: DorreLixBleWorker,
    ): Boolean {
        return sessionGeneration == bleSessionId &&
            attemptId == bleAttemptId &&
            request === mBleConnectRequest &&
            worker === mBleGattClient
    }

    fun logStaleCallback(source: String, sessionGeneration: Long, attemptId: Long) {
        LogUtil.i(
            TAG,
            "[BLE conn] ignore stale callback source=$source, session=$sessionGeneration/$bleSessionId, attempt=$attemptId/$bleAttemptId"
        )
    }

    /**
     * 仅当传入的请求和客户端仍是当前对象时才释放
     */
    fun releaseBleAttempt(
        expectedRequest: BleDeviceConnectRequest?,
        expectedWorker: DorreLixBleWorker?,
        reason: String,
    ) {
        // There is nothing to release when both arguments are null.
        if (expectedRequest == null && expectedWorker == null) return
        // An argument that differs from the current field means another attempt holds the slot, so
        // nothing is touched.
        if (expectedRequest != null && mBleConnectRequest !== expectedRequest) return
        if (expectedWorker != null && mBleGattClient !== expectedWorker) return
        LogUtil.i(TAG, "[BLE conn] release BLE attempt reason=$reason")
        // Advancing the attempt before closing makes any callback this attempt raises while
        // closing fail isCurrentAttempt.
        bleAttemptId += 1
        // The worker is unbound from the controller before anything is closed.
        expectedWorker?.let { mEZProtocolDataController?.unbindBluetoothGattClient(it) }
        if (mBleConnectRequest === expectedRequest) mBleConnectRequest = null
        if (mBleGattClient === expectedWorker) mBleGattClient = null
        expectedRequest?.close()
        // When only a worker is given, as after a failed request construction, the worker is
        // closed directly; otherwise only the request is closed.
        if (expectedRequest == null) expectedWorker?.close()
    }

    /**
     * GATT 133 失败后释放旧连接，并延迟安排新的连接重试
     */
    fun scheduleGatt133Retry(
        sessionGeneration: Long,
        attemptId: Long,
        request: BleDeviceConnectRequest,
        worker: DorreLixBleWorker,
    ): Boolean {
        synchronized(this) {
            // Checks the budget. With maxGatt133RetryCount() = 2, the first two failures see
            // counts 0 and 1 and schedule, and the third sees 2 and returns false. The default of
            // 0 never schedules.
            if (!isCurrentAttempt(sessionGeneration, attemptId, request, worker) || gatt133RetryCount >= maxGatt133RetryCount()) {
                return false
            }
            val retryCount = ++gatt133RetryCount
            // The first retry waits 800 ms and each later one waits 1600 ms.
            val delayMs = if (retryCount == 1) 800L else 1600L
            onGatt133RetryScheduled(retryCount, delayMs, request.connectStage)
            LogUtil.i(
                TAG,
                "[BLE conn] GATT 133 release old attempt=$attemptId, schedule retry=$retryCount after ${delayMs}ms"
            )
            // The release bumps bleAttemptId, so the failed attempt's remaining callbacks,
            // including its state change, are ignored.
            releaseBleAttempt(request, worker, "GATT 133 retry #$retryCount")
            // The Runnable keeps this token; a later cancelPendingRetry changes gatt133RetryToken,
            // and the Runnable then returns without action.
            val retryToken = ++gatt133RetryToken
            val retry = Runnable { runGatt133Retry(this, sessionGeneration, retryToken, retryCount) }
            mPendingGatt133Retry = retry
            mUIHandler.postDelayed(retry, delayMs)
            return true
        }
    }

    fun retryGatt133(sessionGeneration: Long, retryToken: Long, retryCount: Int) {
        synchronized(this) {
            // A session or token mismatch means the retry was cancelled or a new session has
            // started.
            if (sessionGeneration != bleSessionId || retryToken != gatt133RetryToken) {
                LogUtil.i(TAG, "[BLE conn] skip stale GATT 133 retry=$retryCount")
                return
            }
            // Clears the pending marker before creating, so isBleConnecting now depends on the new
            // request's state.
            mPendingGatt133Retry = null
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
                LogUtil.w(TAG, "[BLE conn] skip GATT 133 retry because Bluetooth is disabled")
                // With the adapter off, failure code 1 is reported with no request to match, then
                // the subclass is told the link is disconnected.
                onBleAttemptFailed(sessionGeneration, null, 1, "Bluetooth disabled before GATT 133 retry")
                onBleConnectionStateChanged(BluetoothProfile.STATE_DISCONNECTED, 1)
                return
            }
            val device = try {
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleAddress)
            } catch (error: Exception) {
                LogUtil.e(TAG, "[BLE conn] recreate GATT device error: $error")
                onBleAttemptFailed(sessionGeneration, null, 4, "address illegal before GATT 133 retry")
                onBleConnectionStateChanged(BluetoothProfile.STATE_DISCONNECTED, 4)
                return
            }
            LogUtil.i(TAG, "[BLE conn] create fresh GATT for retry=$retryCount")
            // Passes the original session, so the new attempt's callbacks carry it; the retry
            // count keeps its incremented value.
            createGattAndConnect(device, sessionGeneration)
        }
    }

    fun createGattAndConnect(device: BluetoothDevice, sessionGeneration: Long) {
        // Guards against a session that has advanced since the call or retry was queued.
        if (sessionGeneration != bleSessionId) return
        var worker: DorreLixBleWorker? = null
        var request: BleDeviceConnectRequest? = null
        try {
            val newWorker = DorreLixBleWorker(device, context)
            worker = newWorker
            // Fields are assigned before connect() is called, so callbacks raised during connect
            // already compare against the new worker and request.
            mBleGattClient = newWorker
            val newRequest = BleDeviceConnectRequest(newWorker)
            request = newRequest
            mBleConnectRequest = newRequest
            // Example: if a release moved bleAttemptId from 4 to 5, this attempt takes 6.
            val attemptId = ++bleAttemptId
            mEZProtocolDataController!!.bindBluetoothGattClient(newWorker)
            newRequest.setConnectCallback(createBleCallback(sessionGeneration, attemptId, newRequest, newWorker))
            newRequest.setConnectStageListener { stage ->
                dispatchConnectStage(this, sessionGeneration, attemptId, newRequest, newWorker, stage)
            }
            newRequest.connect()
        } catch (error: Exception) {
            LogUtil.e(TAG, "[BLE conn] create fresh GATT failed: $error")
            // Releases whatever was built before the exception. If the request constructor failed,
            // request is null, and the worker is closed directly.
            releaseBleAttempt(request, worker, "create GATT failed")
            // Reports code 6 with a null request, because the release above has already cleared
            // it.
            onBleAttemptFailed(sessionGeneration, null, 6, "create GATT failed: ${error.message}")
            onBleConnectionStateChanged(BluetoothProfile.STATE_DISCONNECTED, 6)
        }
    }

    private val mBtSppConnectionCallback: BluetoothConnectionCallback =
        object : BluetoothConnectionCallback {
            override fun connectFailed(errorCode: Int, errMsg: String?) {
                LogUtil.w(TAG, "[SPP conn] connect fail: $errorCode,$errMsg")
                // The caller callback is checked now and read again when the post runs; if it has
                // been cleared by then, the subclass hook gets the result.
                if (mSppConnectionCallback != null) {
                    mUIHandler.post { notifySppConnectFailed(this@BaseEZBluetoothDevice, errorCode, errMsg) }
                } else {
                    onSppConnectFailed(errorCode, errMsg)
                }
            }

            override fun connectSuccess() {
                LogUtil.d(TAG, "[SPP conn] connect success")
                if (mSppConnectionCallback != null) {
                    mUIHandler.post { notifySppConnectSuccess(this@BaseEZBluetoothDevice) }
                } else {
                    onSppConnectSuccess()
                }
            }

            override fun onConnectionStateChange(status: Int, errorCode: Int) {
                LogUtil.d(TAG, "[SPP conn] connection state:$status, errorCode:$errorCode")
                // On SPP disconnect, the controller's cache is cleared before the subclass sees
                // the state.
                if (status == BluetoothProfile.STATE_DISCONNECTED) {
                    if (mEZProtocolDataController != null) {
                        mEZProtocolDataController!!.clearCache()
                    }
                }
                onSppConnectionStateChanged(status, errorCode)
            }

            private fun notifySppConnectFailed(
                device: BaseEZBluetoothDevice,
                errorCode: Int,
                errMsg: String?,
            ) {
                // Clears the caller callback after delivery, so it receives a single result.
                device.mSppConnectionCallback?.connectFailed(errorCode, errMsg) ?: device.onSppConnectFailed(errorCode, errMsg)
                device.mSppConnectionCallback = null
            }

            private fun notifySppConnectSuccess(device: BaseEZBluetoothDevice) {
                device.mSppConnectionCallback?.connectSuccess() ?: device.onSppConnectSuccess()
                device.mSppConnectionCallback = null
            }
        }
}
