/*
 * Gates use of a Bluetooth health device behind a fixed sequence: runtime permission, adapter
 * enabled, device lookup in EZBluetoothDeviceManager, then handling of the connection state. Each
 * public check method runs the first two gates, then resolves an IEZBluetoothDevice by its own key
 * (BLE address, serial or member) and usually hands it to checkDeviceState. Outcomes reach a
 * BleCheckListener, either as onDeviceNotReady with a STATE_ code or as ready callbacks. A
 * disconnected device leads to a reconnect dialog, then to realConnectDevice, whose result is
 * posted to the main thread, and on failure to a retry dialog that loops back into
 * realConnectDevice.
 */
package com.pelrorex.btbusiness

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import androidx.fragment.app.Fragment
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.videogo.common.R
import com.videogo.data.member.MemberRepository
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import com.videogo.widget.WaitDialog
import com.videogo.widget.oblatix.dialog.EZDialog

object BluetoothHelper {
    /**
     * Tag for LogUtil messages. The STATE_ constants below, 0 to 3, are the only codes this object
     * passes to onDeviceNotReady.
     */
    const val TAG = "BluetoothHelper"
    /**
     * 未获取到蓝牙连接权限
     */
    const val STATE_CONNECT_NOT_ALLOWED = 0

    /**
     * 未开启蓝牙
     */
    const val STATE_BT_DISABLED = 1

    /**
     * 没有找到对应的设备
     */
    const val STATE_NO_DEVICE = 2

    /**
     * 用户取消
     */
    const val STATE_USER_CANCELED = 3

    /**
     * Main-looper handler; connection callbacks post through it, so dialog dismissal and listener
     * calls run on the main thread whichever thread the callback arrives on.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Passed to every permission request; all five methods are empty, so the outcome of the prompt
     * is never reported back here and the caller only sees STATE_CONNECT_NOT_ALLOWED, needing to
     * call a check method again once permission is granted.
     */
    private val permissionListener = object : PermissionHelper.PermissionListener {
        override fun permissionSetting(requestCode: Int) {}
        override fun permissionRationale(requestCode: Int) {}
        override fun permissionGranted(requestCode: Int) {}
        override fun permissionDenied(requestCode: Int) {}
        override fun permissionCancel(requestCode: Int) {}
    }

    /**
     * Reconnect button of the dialog from checkDeviceState; dialog and which are not read, the
     * device is handed straight to realConnectDevice.
     */
    private fun reconnectAfterCheck(
        context: Context,
        btDevice: IEZBluetoothDevice?,
        listener: BleCheckListener,
        dialog: DialogInterface,
        which: Int
    ) {
        realConnectDevice(context, btDevice, listener)
    }

    /**
     * Acknowledge button of the connect-failure dialog; the only place onConnectFailed is called,
     * which ends the retry loop.
     */
    private fun acknowledgeConnectFail(
        listener: BleCheckListener,
        dialog: DialogInterface,
        which: Int
    ) {
        listener.onConnectFailed()
    }

    /**
     * Retry button of the connect-failure dialog; realConnectDevice can show that dialog again, so
     * retries repeat until success or acknowledgement.
     */
    private fun retryConnectFailed(
        context: Context,
        btDevice: IEZBluetoothDevice?,
        listener: BleCheckListener,
        dialog: DialogInterface,
        which: Int
    ) {
        realConnectDevice(context, btDevice, listener)
    }

    /**
     * Resolves the device by BLE address from the manager's cache. Each failing gate starts a
     * system request and reports not ready at once, without waiting for the user's answer, so the
     * caller is expected to retry after the result.
     */
    fun checkForDevice(context: Context, devAddress: String, listener: BleCheckListener) {
        if (!PermissionHelper.isBluetoothGranted(context)) {
            PermissionWrapper.requestBluetoothPermission(context as Activity,
                context.getString(R.string.request_bluetooth_connect),
                permissionListener,
                true)
            listener.onDeviceNotReady(STATE_CONNECT_NOT_ALLOWED)
            return
        }

        if (!isEnabled()) {
            // 4010 is the request code every internal enable request uses; the result goes to the
            // activity's onActivityResult, not to this object.
            enableBluetooth(context as Activity, 4010)
            listener.onDeviceNotReady(STATE_BT_DISABLED)
            return
        }
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(devAddress)
        checkDeviceState(context, btDevice, listener)
    }

    /**
     * @param memberId 成员的id
     * @param devSerial 蓝牙设备序列号
     */
    fun checkForDeviceAndMember(
        context: Context,
        memberId: String,
        devSerial: String,
        listener: BleCheckListener
    ) {
        // Same permission and adapter gates as checkForDevice, in the same order.
        if (!PermissionHelper.isBluetoothGranted(context)) {
            PermissionWrapper.requestBluetoothPermission(context as Activity,
                context.getString(R.string.request_bluetooth_connect),
                permissionListener,
                true)
            listener.onDeviceNotReady(STATE_CONNECT_NOT_ALLOWED)
            return
        }
        if (!isEnabled()) {
            enableBluetooth(context as Activity, 4010)
            listener.onDeviceNotReady(STATE_BT_DISABLED)
            return
        }

        // 查看是否有指定用户连接的设备
        val connectedDeviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)
        // The device is resolved by serial independently of the member's connected device.
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(devSerial)

        // Three outcomes: the member's connected device has this serial, giving ready callbacks;
        // it has another serial, giving a conflict dialog; or the member has no connected device,
        // giving the reconnect dialog without checking btDevice's own state. Example: member
        // connected to serial A, devSerial B, so the dialog names the member and A, and continuing
        // disconnects A and connects B.
        if(connectedDeviceInfo != null) {
            // In the no-connection branch a null btDevice is only caught later by
            // realConnectDevice, which reports STATE_NO_DEVICE.
            if (btDevice == null) {
                listener.onDeviceNotReady(STATE_NO_DEVICE)
                LogUtil.w(TAG, "checkForDeviceAndOthers: getCacheDevice is null")
                return
            }
            if(TextUtils.equals(connectedDeviceInfo.deviceSerial, devSerial)) {
                listener.onDeviceReadyAlready(btDevice)
                listener.onDeviceReadyAnyWay(btDevice)
            } else {
                // 获取成员信息和当前连接的设备名称
                val memberInfo = MemberRepository.getInfo(memberId).local() as MemberInfo?
                val connectedDeviceName = connectedDeviceInfo.name
                // Member info comes from the local repository only; if absent the nickname in the
                // message is empty.
                val connectedMemberName = memberInfo?.nickname ?: ""

                LogUtil.d(TAG, "memberName $connectedMemberName has connected device: $connectedDeviceName")
                // The cancel button has no handler, so dismissing this conflict dialog makes no
                // listener callback.
                EZDialog.Builder(context)
                    .setMessage(String.format(context.getString(R.string.warning_has_connected_device), connectedMemberName, connectedDeviceName))
                    .setMessageGravity(Gravity.START)
                    .setPositiveButton(R.string.common_btn_continue_connect) { dialog, which -> disconnectConflictAndConnect(connectedDeviceInfo, context, btDevice, listener, dialog, which) }
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create().show()
            }
        } else {
            // Not cancelable, so only the two buttons close it and each one produces a listener
            // callback.
            EZDialog.Builder(context)
                .setTitle(R.string.common_title_dev_disconnect)
                .setMessage(R.string.common_message_dev_disconnect)
                .setNegativeButton(R.string.negative_btn_cancel) { dialog, which -> onCancelDisconnectDialog(listener, dialog, which) }
                .setPositiveButton(R.string.common_btn_reconnect) { dialog, which -> reconnectAfterDisconnect(context, btDevice, listener, dialog, which) }
                .setCancelable(false)
                .create().show()
        }

    }

    /**
     * @param devSerial bt设备序列号
     */
    fun checkForDeviceSerial(context: Context, devSerial: String, listener: BleCheckListener) {
        if (!PermissionHelper.isBluetoothGranted(context)) {
            PermissionWrapper.requestBluetoothPermission(context as Activity,
                context.getString(R.string.request_bluetooth_connect),
                permissionListener,
                true)
            listener.onDeviceNotReady(STATE_CONNECT_NOT_ALLOWED)
            return
        }
        if (!isEnabled()) {
            enableBluetooth(context as Activity, 4010)
            listener.onDeviceNotReady(STATE_BT_DISABLED)
            return
        }
        // Device resolved by serial, then the same state handling as the address path.
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(devSerial)
        checkDeviceState(context, btDevice, listener)

    }

    /**
     * @param memberId 成员用户ID
     */
    fun checkForMember(context: Context, memberId: String, listener: BleCheckListener) {
        if (!PermissionHelper.isBluetoothGranted(context)) {
            PermissionWrapper.requestBluetoothPermission(context as Activity,
                context.getString(R.string.request_bluetooth_connect),
                permissionListener,
                true)
            listener.onDeviceNotReady(STATE_CONNECT_NOT_ALLOWED)
            return
        }
        if (!isEnabled()) {
            enableBluetooth(context as Activity, 4010)
            listener.onDeviceNotReady(STATE_BT_DISABLED)
            return
        }
        // Uses the member's most recent device; with none the user sees an info dialog and the
        // listener gets STATE_NO_DEVICE.
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getLatestDeviceInfo(memberId)
        if (deviceInfo == null) {
            showNoDeviceDialog(context)
            listener.onDeviceNotReady(STATE_NO_DEVICE)
            return
        }
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.deviceSerial)
        checkDeviceState(context, btDevice, listener)
    }

    /**
     * Launches the system prompt to turn Bluetooth on; this object never reads its result.
     */
    @SuppressLint("MissingPermission")
    fun enableBluetooth(activity: Activity, requestCode: Int) {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activity.startActivityForResult(enableBtIntent, requestCode)
    }

    fun isEnabled(): Boolean {
        // Reads the default adapter's enabled flag at call time; nothing is cached.
        val btAdapter = BluetoothAdapter.getDefaultAdapter()
        return btAdapter.isEnabled
    }

    /**
     * 根据设备的连接状态通知监听，未连接时弹出重连对话框
     */
    private fun checkDeviceState(context: Context, btDevice: IEZBluetoothDevice?, listener: BleCheckListener) {
        if (btDevice == null) {
            listener.onDeviceNotReady(STATE_NO_DEVICE)
            LogUtil.w(TAG, "checkInternal: getCacheDevice is null")
            return
        }

        when {
            // Connected is tested before connecting, so a device reporting both counts as ready.
            btDevice.isConnected() -> {
                listener.onDeviceReadyAlready(btDevice)
                listener.onDeviceReadyAnyWay(btDevice)
            }
            btDevice.isConnecting() -> {
                ToastUtils.showShort(R.string.common_message_dev_connecting)
                // The Boolean that onConnecting returns is not read here.
                listener.onConnecting(btDevice)
            }
            else -> {
                // Any other state, including disconnected, asks the user to reconnect; the dialog
                // is not cancelable so one of its two buttons must be pressed.
                EZDialog.Builder(context)
                    .setTitle(R.string.common_title_dev_disconnect)
                    .setMessage(R.string.common_message_dev_disconnect)
                    .setNegativeButton(R.string.negative_btn_cancel) { dialog, which -> onCancelReconnectDialog(listener, dialog, which) }
                    .setPositiveButton(R.string.common_btn_reconnect) { dialog, which -> reconnectAfterCheck(context, btDevice, listener, dialog, which) }
                    .setCancelable(false)
                    .create().show()
            }
        }
    }

    /**
     * Cancel on the reconnect dialog from checkDeviceState reports STATE_USER_CANCELED.
     */
    private fun onCancelReconnectDialog(
        listener: BleCheckListener,
        dialog: DialogInterface,
        which: Int
    ) {
        listener.onDeviceNotReady(STATE_USER_CANCELED)
    }

    /**
     * Reconnect button of the member-path dialog; behaves like reconnectAfterCheck.
     */
    private fun reconnectAfterDisconnect(
        context: Context,
        btDevice: IEZBluetoothDevice?,
        listener: BleCheckListener,
        dialog: DialogInterface,
        which: Int
    ) {
        realConnectDevice(context, btDevice, listener)

    }

    /**
     * Cancel on the member-path dialog, also reported as STATE_USER_CANCELED.
     */
    private fun onCancelDisconnectDialog(
        listener: BleCheckListener,
        dialog: DialogInterface,
        which: Int
    ) {
        listener.onDeviceNotReady(STATE_USER_CANCELED)
    }

    /**
     * Looks up the member's current device by its BLE address and disconnects it with code -1 and
     * reason "conflict manual"; if it is not cached only the connect runs. The new connection
     * starts right after the disconnect call without waiting for it to finish.
     */
    private fun disconnectConflictAndConnect(
        connectedDeviceInfo: HealthDeviceInfo,
        context: Context,
        btDevice: IEZBluetoothDevice?,
        listener: BleCheckListener,
        dialog: DialogInterface,
        which: Int
    ) {
        val connectedDevice = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(connectedDeviceInfo.bleAddress)
        connectedDevice?.disconnect(-1, "conflict manual")
        realConnectDevice(context, btDevice, listener)
    }

    /**
     * Not cancelable, so it stays up until a connection callback dismisses it.
     */
    private fun createLoadingDialog(context: Context): Dialog {
        val loadingDialog = WaitDialog(context, R.style.OblatixLoadingDialog)
        loadingDialog.setCancelable(false)
        loadingDialog.setWaitText(context.getString(R.string.common_device_connecting))
        return loadingDialog
    }

    /**
     * Rechecks the adapter because it can be switched off while a dialog is open; a null device
     * ends with STATE_NO_DEVICE before any loading dialog appears.
     */
    private fun realConnectDevice(context: Context, btDevice: IEZBluetoothDevice?, listener: BleCheckListener) {
        if (!isEnabled()) {
            enableBluetooth(context as Activity, 4010)
            listener.onDeviceNotReady(STATE_BT_DISABLED)
            return
        }
        if(btDevice == null) {
            LogUtil.w(TAG, "realConnectDevice: getCacheDevice is null")
            listener.onDeviceNotReady(STATE_NO_DEVICE)
            return
        }
        val loadingDialog = createLoadingDialog(context)
        loadingDialog.show()
        // The same loadingDialog, context and listener are captured by the callback so that
        // whichever result arrives closes the dialog it opened.
        btDevice.connect(object : EZBluetoothConnectionCallback {
            override fun connectFailed(errorCode: Int, errMsg: String?) {
                mMainHandler.post {
                    handleConnectFailed(loadingDialog, context, btDevice, listener)
                }
            }
            override fun connectSuccess() {
                mMainHandler.post { handleConnectSuccess(loadingDialog, listener, btDevice) }
            }
            // Closes the loading dialog, then offers retry or acknowledge; the listener hears
            // nothing until the user chooses.
            private fun handleConnectFailed(
                loadingDialog: Dialog,
                context: Context,
                btDevice: IEZBluetoothDevice,
                listener: BleCheckListener
            ) {
                loadingDialog.dismiss()
                showConnectFailDialog(context, btDevice, listener)
            }

            // Order is dismiss, toast, onConnectSuccess, then onDeviceReadyAnyWay, so
            // onDeviceReadyAnyWay comes last both here and on the already-connected path.
            private fun handleConnectSuccess(
                loadingDialog: Dialog,
                listener: BleCheckListener,
                btDevice: IEZBluetoothDevice
            ) {
                loadingDialog.dismiss()
                showConnectSuccessDialog()
                listener.onConnectSuccess(btDevice)
                listener.onDeviceReadyAnyWay(btDevice)
            }

        })
    }

    /**
     * Returns without any listener callback when the activity is finishing, so the retry loop ends
     * silently there.
     */
    fun showConnectFailDialog(context: Context, btDevice: IEZBluetoothDevice?, listener: BleCheckListener) {
        LogUtil.d(TAG, "showConnectFailDialog context: $context")
        if (context is Activity && context.isFinishing) {
            LogUtil.w(TAG, "showConnectFailDialog: context is finishing")
            return
        }
        EZDialog.Builder(context)
            .setTitle(R.string.common_title_bt_connect_fail)
            .setMessage(R.string.common_message_bt_connect_fail)
            .setMessageGravity(Gravity.START)
            .setNegativeButton(R.string.common_btn_know) { dialog, which -> acknowledgeConnectFail(listener, dialog, which) }
            .setPositiveButton(R.string.common_btn_retry) { dialog, which -> retryConnectFailed(context, btDevice, listener, dialog, which) }
            .setCancelable(false)
            .create().show()
    }

    /**
     * Only a long toast; it takes no context and does not touch the listener.
     */
    fun showConnectSuccessDialog() {
        ToastUtils.showLong(R.string.common_title_bt_connect_success)
    }

    /**
     * Informational only; the button has no handler and no listener is involved.
     */
    fun showNoDeviceDialog(context: Context) {
        EZDialog.Builder(context)
            .setTitle(R.string.common_title_no_device)
            .setPositiveButton(R.string.common_btn_know, null)
            .create().show()
    }

    /**
     * Fragment variant of enableBluetooth; the result goes to the fragment's onActivityResult. The
     * check methods here use the Activity variant.
     */
    fun enableBluetooth(fragment: Fragment, requestCode: Int) {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        fragment.startActivityForResult(enableBtIntent, requestCode)
    }

    /**
     * Every method has an empty default body, so subclasses override only the events they need.
     * Successful paths end with onDeviceReadyAnyWay, stopped paths with onDeviceNotReady, and a
     * failed connect ends with onConnectFailed.
     */
    abstract class BleCheckListener {
        /**
         * 设备未准备就绪
         */
        open fun onDeviceNotReady(state: Int) {}

        /**
         * 设备已经准备就绪,在onDeviceReadyAlready之后调用
         */
        open fun onDeviceReadyAnyWay(btDevice: IEZBluetoothDevice) {}

        /**
         * 设备已连接成功,在onDeviceReadyAnyWay之前
         */
        open fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {}

        /**
         * Defaults to false.
         */
        open fun onConnecting(btDevice: IEZBluetoothDevice) : Boolean{ return false }

        open fun onConnectSuccess(btDevice: IEZBluetoothDevice) {}

        open fun onConnectFailed() {}
    }
}
