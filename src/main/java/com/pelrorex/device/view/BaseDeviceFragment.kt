/*
 * Runs the management page for one health watch: it reads the device record from the fragment
 * arguments, looks up that device's Bluetooth handler, and routes the handler's connection changes
 * and data packets into open hooks that subclasses use to redraw. Connecting goes through
 * tryToConnect, which checks the Bluetooth permission, then the adapter switch, then for a
 * connected device under the same member id, before calling connect with a callback that feeds
 * onConnectSuccess or onConnectFailed. Unbinding first removes the device on the server, then from
 * the local caches, notifies the watch, disconnects, removes the OS bonds and posts a
 * DeviceRemoveEvent. Listeners registered in onCreate are removed in onDestroy. UI work from
 * Bluetooth callbacks is posted to mMainHandler, whose queue is cleared in onDestroyView.
 */
package com.pelrorex.device.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btbusiness.model.BatteryInfo
import com.pelrorex.btprotocol.BluetoothBusinessManager
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.device.R
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.member.MemberRepository
import com.videogo.eventbus.health.DeviceRemoveEvent
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.ui.BaseContract
import com.videogo.ui.BaseFragment
import com.videogo.util.ActivityUtil
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import com.videogo.widget.oblatix.dialog.EZDialog
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus

/**
 * 设备管理页面Fragment
 *
 */
abstract class BaseDeviceFragment<T : BaseContract.Presenter> : BaseFragment<T>() {
    /**
     * Set once in onCreate from the "intent_data" argument; because it is lateinit, reading it
     * before onCreate throws.
     */
    lateinit var mDeviceInfo: HealthDeviceInfo
    /**
     * Looked up by serial number in onCreate; uses elsewhere check it for null, and the listeners
     * registered on it are dropped in onDestroy.
     */
    var mDeviceHandler: BaseEZWatchDevice? = null
    /**
     * Created on first need and then reused by showConnectFailedDialog, so repeated failures share
     * one dialog; it is dismissed when a connected event arrives.
     */
    var mConnectFailDialog: EZDialog? = null
    /**
     * Bound to the main looper, so anything posted here runs on the main thread; onDestroyView
     * clears all pending posts.
     */
    val mMainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * True from the moment tryToConnect calls connect until success, failure, or a disconnect
     * event with a negative error clears it.
     */
    var mIsManualConnection = AtomicBoolean(false)
    /**
     * Passed to the Bluetooth permission request in tryToConnect; only a grant does anything, by
     * re-entering tryToConnect so every check runs again, while the other outcomes are only
     * logged.
     */
    val permissionListener: PermissionHelper.PermissionListener =
        object : PermissionHelper.PermissionListener {
            override fun permissionCancel(requestCode: Int) {
                LogUtil.d(TAG, "permissionCancel: $requestCode")
            }

            override fun permissionDenied(requestCode: Int) {
                LogUtil.d(TAG, "permissionDenied: $requestCode")
            }

            override fun permissionGranted(requestCode: Int) {
                LogUtil.d(TAG, "permissionGranted: $requestCode")
                run { tryToConnect() }
            }

            override fun permissionRationale(requestCode: Int) {
                LogUtil.d(TAG, "permissionRationale: $requestCode")
            }

            override fun permissionSetting(requestCode: Int) {
                LogUtil.d(TAG, "permissionSetting: $requestCode")
            }
        }

    /**
     * Receives the result of the enable-Bluetooth prompt that tryToConnect launches with request
     * code 4010; other request codes are handled by the base class only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode:$requestCode, resultCode:$resultCode")
        if (requestCode == 4010) {
            // 蓝牙状态切换
            if (BluetoothHelper.isEnabled()) {
                onBluetoothEnabled()
            }
        }
    }

    /**
     * Open hook; by default it resumes the connect attempt that was paused for the adapter switch.
     */
    open fun onBluetoothEnabled() {
        tryToConnect()
    }

    /**
     * 连接成功回调
     */
    open fun onConnectSuccess() {
        // Reached through connectCallback; the view update for the connected state arrives
        // separately through connectionListener.
        mIsManualConnection.set(false)
    }

    /**
     * 连接失败回调
     */
    open fun onConnectFailed(errorCode: Int, errMsg: String?) {
        mIsManualConnection.set(false)
        // Posted to the main thread and checked again there, since the fragment may detach between
        // the failure and the post; negative codes skip the dialog.
        mMainHandler.post { showConnectFailedIfAttached(this@BaseDeviceFragment, errorCode) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers must supply a parcelable under "intent_data", otherwise the !! throws while the
        // fragment is created.
        mDeviceInfo = arguments?.getParcelable("intent_data")!!
        LogUtil.i(
            TAG,
            "onCreate device page: ${mDeviceInfo.deviceSerial}, ${mDeviceInfo.bleAddress}"
        )
        // Missing fields are only logged; later lookups by serial, member id and address still run
        // with the empty value.
        if (TextUtils.isEmpty(mDeviceInfo.memberId)) {
            LogUtil.w(TAG, "[check] null memberId in device: ${mDeviceInfo.deviceSerial}")
        }
        if (TextUtils.isEmpty(mDeviceInfo.deviceSerial)) {
            LogUtil.w(TAG, "[check] null deviceSerial in device")
        }
        if (TextUtils.isEmpty(mDeviceInfo.bleAddress)) {
            LogUtil.w(TAG, "[check] null bleAddress in device: ${mDeviceInfo.deviceSerial}")
        }
        // The manager must hold a BaseEZWatchDevice for this serial, since the cast throws on null
        // or on another type.
        mDeviceHandler = EZBluetoothDeviceManager.INSTANCE()
            .getBtDevice(mDeviceInfo.deviceSerial) as BaseEZWatchDevice
        mDeviceHandler?.registerBusinessConnectionChangedListener(connectionListener)
        mDeviceHandler?.registerDataNotifyListener(dataNotifyListener)
        // Registered here and unregistered in onDestroy, so the subscription lasts for the
        // fragment's whole lifetime, not only the view's.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Gives the subclass view the handler's current state before any change event arrives,
        // using the same codes as connectionListener: 2 connected, 1 connecting, 0 otherwise.
        if (mDeviceHandler != null && mDeviceHandler!!.isConnected()) {
            // 已经连接
            updateConnectionView(2)
        } else if (mDeviceHandler != null && mDeviceHandler!!.isConnecting()) {
            // 连接中
            updateConnectionView(1)
        } else {
            // 未连接
            updateConnectionView(0)
        }
        return null // 由子类实现
    }

    /**
     * Result callback for each attempt started in tryToConnect; it forwards to the open hooks so
     * subclasses can extend them.
     */
    private val connectCallback: EZBluetoothConnectionCallback =
        object : EZBluetoothConnectionCallback {
            override fun connectFailed(errorCode: Int, errMsg: String?) {
                onConnectFailed(errorCode, errMsg)
            }

            override fun connectSuccess() {
                onConnectSuccess()
            }
        }

    // 连接状态监听
    private val connectionListener: EZBusinessBtConnectionListener =
        object : EZBusinessBtConnectionListener {
            override fun onConnectionChanged(
                connected: Int, error: Int, devAddress: String, devHandler: IEZBluetoothDevice,
            ) {
                val statusName = when (connected) {
                    0 -> "disconnected"
                    1 -> "connecting"
                    2 -> "connected"
                    else -> "others $connected"
                }
                LogUtil.d(TAG, "device onConnectionChanged $devAddress -> $statusName")

                // Only a disconnect with a negative error ends a manual attempt, e.g. connected=0,
                // error=-1 clears the flag, while connected=0, error=0 leaves it set.
                if (connected == 0 && error < 0) {
                    // 断开连接错误
                    mIsManualConnection.set(false)
                }

                // Runs after the flag reset but before the dialog and view handling, so an
                // intercepting subclass still gets the flag cleared but suppresses all default UI
                // work for that event.
                if (onInterceptConnectionEvent(connected)) {
                    LogUtil.w(TAG, "[debug] connect event is consumed. exit")
                    return
                }

                // On connected (2), any failure dialog is closed and the battery is refreshed only
                // while started; if not started, onStart requests it later.
                if (connected == 2) {
                    // 连接成功
                    if (mConnectFailDialog != null && mConnectFailDialog!!.isShowing) {
                        mConnectFailDialog?.dismiss()
                    }
                    if (mIsStarted) {
                        requestDeviceStatusUpdate()
                    }
                }

                // Every event that is not intercepted reaches the view, including codes other than
                // 0, 1 and 2.
                updateConnectionView(connected)
            }
        }

    /**
     * Receives 0 disconnected, 1 connecting or 2 connected; it is called from onCreateView,
     * tryToConnect and connectionListener.
     */
    abstract fun updateConnectionView(connected: Int)

    /**
     * Return true to consume a connection event and skip the default dialog, battery and view
     * handling.
     */
    open fun onInterceptConnectionEvent(connected: Int): Boolean {
        return false
    }

    private val dataNotifyListener: EZProtocolDataNotifyListener =
        object : EZProtocolDataNotifyListener {
            override fun onDataNotify(dataPacket: EZDataPacket) {
                this@BaseDeviceFragment.onDataNotify(dataPacket)
            }
        }

    /**
     * Default only logs the packet's address and opcode; nothing here posts to mMainHandler, so
     * overrides run on whichever thread the handler notifies on.
     */
    open fun onDataNotify(dataPacket: EZDataPacket) {
        LogUtil.d(
            TAG,
            "device onDataNotify ${dataPacket.devAddress} -> ${dataPacket.opCode}"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registrations in onCreate and passes the same listener instances, so the
        // handler can match and remove them.
        mDeviceHandler?.unregisterBusinessConnectionChangedListener(connectionListener)
        mDeviceHandler?.unregisterDataNotifyListener(dataNotifyListener)
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.i(TAG, "onDestroyView device ${mDeviceInfo.bleAddress}")
        // A null token removes every pending post, so battery and failure-dialog posts queued
        // after the view is gone never run.
        mMainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * True between onStart and onStop; it gates the battery request made from connection events.
     */
    var mIsStarted: Boolean = false
    override fun onStart() {
        super.onStart()
        LogUtil.d(TAG, "onStart device ${mDeviceInfo.bleAddress}")
        mIsStarted = true
        // Covers a connection made while the page was stopped, whose battery request
        // connectionListener skipped.
        if (mDeviceHandler != null && mDeviceHandler!!.isConnected()) {
            requestDeviceStatusUpdate() // 刷新设备状态，电量
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtil.d(TAG, "onStop device ${mDeviceInfo.bleAddress}")
        mIsStarted = false
    }

    /**
     * Asks the watch for battery info; errors are ignored so the previous display stays, and
     * success is posted to the main thread.
     */
    open fun requestDeviceStatusUpdate() {
        mDeviceHandler?.requestBatteryInfo(object : BluetoothSendDataCallback<BatteryInfo> {
            override fun onError(errorCode: Int) {
                // do nothing
            }

            override fun onSuccess(reply: BatteryInfo) {
                mMainHandler.post {
                    // Only a chargingState of 1 maps to charging true; any other value, e.g. 0 or
                    // 2, maps to false.
                    onBatteryInfoChanged(
                        reply.batteryLevel,
                        reply.chargingState == 1
                    )
                }
            }
        })
    }

    /**
     * Invoked on the main thread through mMainHandler with the raw level and the charging flag.
     */
    abstract fun onBatteryInfoChanged(level: Int, charging: Boolean)

    /**
     * Builds the dialog once, with a retry button that re-enters tryToConnect and a negative
     * button that only closes it; it is not cancelable, so the user must pick one.
     */
    fun showConnectFailedDialog() {
        if (mConnectFailDialog == null) {
            mConnectFailDialog = EZDialog.Builder(context)
                .setTitle(com.videogo.common.R.string.common_title_bt_connect_fail)
                .setMessage(com.videogo.common.R.string.common_message_bt_connect_fail)
                .setMessageGravity(Gravity.START)
                .setPositiveButton( // 重试
                    com.videogo.common.R.string.common_btn_retry,
                    DialogInterface.OnClickListener { di: DialogInterface?, which: Int ->
                        onRetryClicked(
                            this@BaseDeviceFragment, di, which
                        )
                    }
                )
                .setNegativeButton( // 知道了
                    com.videogo.common.R.string.common_btn_know, null
                )
                .setCancelable(false)
                .create()
        }
        // Keeps repeated failures from calling show on a dialog that is already on screen.
        if (!mConnectFailDialog!!.isShowing) {
            mConnectFailDialog!!.show()
        }
    }

    /**
     * Each early return leaves the view untouched; only the last branch marks the attempt as
     * manual and shows connecting (1) before calling connect.
     */
    open fun tryToConnect() {
        LogUtil.d(TAG, "[connect retry] tryToConnect START")
        if (mDeviceHandler == null) {
            ToastUtils.showShort(com.videogo.common.R.string.warning_handle_error)
            return
        }
        // Null once the fragment is detached, for example when a retry arrives late from a dialog
        // or permission result.
        val context: Context? = context
        if (context == null) {
            LogUtil.w(TAG, "[connect retry] context is null")
            return
        }
        // 检查授权
        if (!PermissionHelper.isBluetoothGranted(requireContext())) {
            // The result comes back through permissionListener, which calls tryToConnect again on
            // a grant.
            PermissionWrapper.requestBluetoothPermission(
                ActivityUtil.getMainTabActivity(),
                getString(com.videogo.common.R.string.request_bluetooth_connect),
                permissionListener, true
            )
            return
        }
        // 检查蓝牙开关
        if (!BluetoothHelper.isEnabled()) {
            // 弹出蓝牙开启的弹窗
            BluetoothHelper.enableBluetooth(
                this@BaseDeviceFragment, 4010
            )
            // The flow resumes in onActivityResult, which checks for the same request code 4010.
            return
        }
        // Looks for a connected device under the same member id; if one exists, the user must
        // confirm before onContinueConnectClicked disconnects it and retries.
        val connectedDevice =
            EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(mDeviceInfo.memberId)
        if (connectedDevice != null) {
            // 有连接的设备，增加提醒
            LogUtil.i(TAG, "has connected device: ${connectedDevice.name}")
            // Falls back to an empty name when the member is not cached locally.
            val memberName =
                MemberRepository.getInfo(mDeviceInfo.memberId).local()?.nickname.orEmpty()

            LogUtil.i(TAG, "memberName: $memberName")
            EZDialog.Builder(context)
                .setMessage(
                    String.format(
                        getString(com.videogo.common.R.string.warning_has_connected_device),
                        memberName,
                        connectedDevice.name
                    )
                )
                .setMessageGravity(Gravity.START)
                .setPositiveButton( // 继续连接
                    R.string.common_btn_continue_connect,
                    DialogInterface.OnClickListener { di: DialogInterface?, which: Int ->
                        onContinueConnectClicked(connectedDevice, this@BaseDeviceFragment, di, which)
                    }
                )
                .setNegativeButton( // 取消
                    R.string.negative_btn_cancel, null
                )
                .create().show()
        } else {
            // The flag and the connecting view are set before connect, so a callback that fires
            // quickly is not overwritten by them.
            mIsManualConnection.set(true)
            updateConnectionView(1)
            mDeviceHandler!!.connect(connectCallback)
            LogUtil.d(TAG, "[connect retry] tryToConnect END")
        }
    }

    /**
     * Title and message use the connected or disconnected wording according to the handler state
     * when the dialog is built.
     */
    open fun tryToUnbindDevice() {
        EZDialog.Builder(context)
            .setTitle(
                if (mDeviceHandler != null && mDeviceHandler!!.isConnected()) {
                    R.string.title_remove_connected_device
                } else {
                    R.string.title_remove_disconnected_device
                }
            )
            .setMessage(
                if (mDeviceHandler != null && mDeviceHandler!!.isConnected()) {
                    R.string.message_remove_connected_device
                } else {
                    R.string.message_remove_disconnected_device
                }
            )
            .setMessageGravity(Gravity.START)
            .setPositiveButton( // 删除
                R.string.common_btn_del,
                resources.getColor(R.color.dialog_warning_text), 0,
                DialogInterface.OnClickListener { di: DialogInterface?, which: Int ->
                    onRemoveConfirmClicked(this@BaseDeviceFragment, di, which)
                }
            )
            .setNegativeButton( // 取消
                R.string.negative_btn_cancel, null
            )
            .setCancelable(false)
            .create().show()
    }

    /**
     * 解绑设备
     */
    open fun realUnbindDevice() {
        LogUtil.d(TAG, "request to unbind device: ${mDeviceInfo.deviceSerial}")
        showWaitingDialog("")
        // Local caches are cleared only after the server confirms the removal, and the watch is
        // notified before the disconnect, while the link can still carry the notification.
        HealthDeviceRepository.removeDevice(mDeviceInfo)
            .asyncRemote(
                object : AsyncListener<Boolean, Exception>() {
                    override fun onError(e: Exception?) {
                        LogUtil.w(TAG, "removeDeviceResp onError: $e")
                        ToastUtils.showShort(R.string.warning_handle_error)
                        dismissWaitingDialog()
                    }

                    override fun onResult(result: Boolean?, from: From?) {
                        LogUtil.d(TAG, "removeDeviceResp result: $result")
                        // A null or false result is handled like an error: a toast, then the
                        // waiting dialog closes.
                        if (result == true) {
                            // 本地移除设备缓存
                            HealthDeviceRepository.removeDevice(mDeviceInfo).local()
                            EZBluetoothDeviceManager.INSTANCE().removeDevCache(mDeviceInfo)
                            // 取消蓝牙绑定
                            val context: Context? = this@BaseDeviceFragment.context
                            // The application context is captured now, because the unbind
                            // notification callback below may run after the fragment detaches.
                            val appCtx: Context? = context?.applicationContext
                            // 通知设备，解绑
                            val handler = mDeviceHandler
                            if (handler == null) {
                                finishUnbind(appCtx)
                            } else {
                                handler.sendUnbindNotificationThenNotify { sendSuccess ->
                                    LogUtil.d(
                                        TAG,
                                        "unbind notification sendSuccess=$sendSuccess, now disconnect"
                                    )
                                    // The disconnect runs whatever sendSuccess is, so unbinding
                                    // does not wait on the watch confirming.
                                    handler.disconnect(-1, "unbind device")
                                    finishUnbind(appCtx)
                                }
                            }
                        } else {
                            ToastUtils.showShort(R.string.warning_handle_error)
                            dismissWaitingDialog()
                        }
                    }
                }
            )
    }

    /**
     * Removes both the classic and the BLE bond, then closes the waiting dialog and posts
     * DeviceRemoveEvent so subscribers can react to the removal.
     */
    fun finishUnbind(appContext: Context?) {
        if (appContext != null) {
            // 移除本地bond
            BluetoothBusinessManager.removeBond(appContext, mDeviceInfo.btAddress)
            BluetoothBusinessManager.removeBond(appContext, mDeviceInfo.bleAddress)
        } else {
            LogUtil.w(TAG, "finishUnbind: context is null, skip removeBond")
        }
        // 解绑完成
        ToastUtils.showShort(R.string.hint_unbind_success)
        dismissWaitingDialog()
        val deviceRemoveEvent = DeviceRemoveEvent(
            mDeviceInfo
        )
        EventBus.getDefault().post(deviceRemoveEvent)
    }

    companion object {
        const val TAG = "BaseDeviceFragment"

        /**
         * Dialog click targets take the fragment as an explicit argument and forward to its
         * instance methods.
         */
        private fun onRemoveConfirmClicked(
            baseDeviceFragment: BaseDeviceFragment<*>,
            di: DialogInterface?,
            which: Int,
        ) {
            baseDeviceFragment.realUnbindDevice()
        }

        private fun onContinueConnectClicked(
            connectedDevice: HealthDeviceInfo, baseDeviceFragment: BaseDeviceFragment<*>,
            di: DialogInterface?, which: Int,
        ) {
            // Disconnects the conflicting device by serial, then retries; if the manager has no
            // handler for that serial, the retry still runs and may show the warning again.
            val connectedBtDevice: IEZBluetoothDevice? =
                EZBluetoothDeviceManager.INSTANCE()
                    .getBtDevice(connectedDevice.deviceSerial)
            connectedBtDevice?.disconnect(
                -1,
                "conflict manual"
            )
            baseDeviceFragment.tryToConnect() // 继续连接
        }

        private fun onRetryClicked(
            baseDeviceFragment: BaseDeviceFragment<*>,
            di: DialogInterface?,
            which: Int,
        ) {
            baseDeviceFragment.tryToConnect()
        }

        private fun showConnectFailedIfAttached(
            baseDeviceFragment: BaseDeviceFragment<*>, errorCode: Int,
        ) {
            // Requires an attached fragment and a non-negative code, e.g. errorCode -1 stays
            // silent while 0 shows the dialog.
            if (baseDeviceFragment.context != null &&
                // 负数errorCode不弹出失败弹窗
                errorCode >= 0
            ) {
                baseDeviceFragment.showConnectFailedDialog()
            }
        }
    }
}
