/*
 * Settings screen for one Bluetooth watch, identified by the serial passed as the "intent_data"
 * extra. On creation it registers with EventBus, builds the presenter, looks up the watch handler
 * and asks the presenter for the authentication setting. The switch first shows the locally stored
 * value and is refreshed when presenter callbacks return, which also save the value locally.
 * Unbinding goes through a confirm dialog, a server removal, local cleanup, an unbind notice to
 * the watch, a disconnect and bond removal. It ends by posting a DeviceRemoveEvent, which this
 * activity also receives, so the screen finishes itself.
 */
package com.pelrorex.device.view.settings

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CheckBox
import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.BluetoothBusinessManager
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityWatchLocalSettingsBinding
import com.pelrorex.device.presenter.DeviceSettingsContract
import com.pelrorex.device.presenter.DeviceSettingsPresenter
import com.pelrorex.device.view.contacts.ContactsSettingActivity
import com.pelrorex.device.view.notification.MessageManagerActivity
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.eventbus.health.DeviceRemoveEvent
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import com.videogo.widget.oblatix.dialog.EZDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/health_device/WatchAuthSettingsActivity")
class WatchLocalSettingsActivity : BaseActivity<DeviceSettingsContract.Presenter>(),
        DeviceSettingsContract.View {

    companion object {
        private const val TAG = "WatchLocalSettingsActivity.class"

        /**
         * Stored config string that counts as enabled. It matches Boolean.toString(), which
         * updateAuthenticateState writes.
         */
        private const val VALUE_ENABLE = "true"
    }

    /**
     * These are set in onCreate/initData. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: ActivityWatchLocalSettingsBinding
    lateinit var mDeviceSerial: String
    /**
     * Cast from the manager's lookup. A null or non-watch device throws here, inside initData.
     */
    lateinit var mDeviceHandler: BaseEZWatchDevice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityWatchLocalSettingsBinding.inflate(layoutInflater)
        this.mViewBinding = viewBinding
        setContentView(viewBinding.root)
        // initData must run first because initView reads mDeviceSerial and the presenter.
        initData()
        initView()
    }

    fun initData() {
        // Registration lets onDeviceRemoveEvent receive removal events on the main thread.
        EventBus.getDefault().register(this)
        presenter = DeviceSettingsPresenter(this)
        // A missing extra throws NullPointerException and the activity crashes.
        mDeviceSerial = intent.getStringExtra("intent_data")!!
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceSerial)
        this.mDeviceHandler = btDevice as BaseEZWatchDevice
        // The answer arrives later in onDeviceAuthenticateGet.
        getPresenter().getDeviceAuthenticate(mDeviceSerial)
    }

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()
        mViewBinding.groupContactSettings.setOnClickListener {
            launchPageWhenReady(ContactsSettingActivity::class.java)
        }
        mViewBinding.groupSyncPhoneMessage.setOnClickListener {
            launchPageWhenReady(MessageManagerActivity::class.java)
        }
        // 先显示本地的值，然后等网络请求设备的回复再刷新当前值
        val defValue = ""
        val authConfig = HealthVariable.getUserConfig(mDeviceSerial,
                "device_authenticate", defValue)
        LogUtil.d(TAG, "local authConfig: $authConfig")

        // Any stored value other than "true", including the empty default, shows the switch as
        // off.
        val isEnable = TextUtils.equals(authConfig, VALUE_ENABLE)
        mViewBinding.ivDeviceAuthenticateSwitch.isSelected = isEnable

        mViewBinding.ivDeviceAuthenticateSwitch.setOnClickListener {
            // Requests the inverse of what is shown. The switch itself only changes when
            // onDeviceAuthenticateSet reports a non-null value.
            presenter.setDeviceAuthenticate(mDeviceSerial, !mViewBinding.ivDeviceAuthenticateSwitch.isSelected)
        }
        mViewBinding.groupDeviceInfoSettings.setOnClickListener {
            val intent = Intent(this, WatchDeviceInfoActivity::class.java)
            intent.putExtra("intent_data", mDeviceSerial)
            startActivity(intent)
        }
        mViewBinding.btnDeviceUnbind.setOnClickListener {
            showRemoveDialog()
        }
    }

    /**
     * Starts the page only from onDeviceReadyAlready, passing the serial on. Nothing is started
     * here for any other check outcome.
     */
    fun launchPageWhenReady(pageClass: Class<*>) {
        BluetoothHelper.checkForDeviceSerial(this, mDeviceSerial,
                object : BluetoothHelper.BleCheckListener() {
                    override fun onDeviceReadyAlready(device: IEZBluetoothDevice) {
                        val intent = Intent(this@WatchLocalSettingsActivity, pageClass)
                        intent.putExtra("intent_data", mDeviceSerial)
                        startActivity(intent)
                    }
                })
    }

    override fun onDeviceAuthenticateGet(result: Int, resultMsg: String?, enable: Boolean?) {
        LogUtil.d(TAG, "onDeviceAuthenticateGet enable: $enable")
        // A null value leaves the locally loaded state in place and shows no message.
        enable ?: return
        updateAuthenticateState(enable)
    }

    override fun onDeviceAuthenticateSet(result: Int, resultMsg: String?, enable: Boolean?) {
        LogUtil.d(TAG, "onDeviceAuthenticateSet enable: $enable")
        // A null value is treated as failure. For example, result 500 with message "busy" yields
        // the text "500,busy" in the toast.
        if (enable == null) {
            val serverException = "$result,$resultMsg"
            showToast(getString(R.string.common_error_server_with_code, serverException))
        } else {
            updateAuthenticateState(enable)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceRemoveEvent(removeEvent: DeviceRemoveEvent) {
        // Events for other serials are ignored. The event posted by unbindDevice matches and
        // closes this screen.
        if (TextUtils.equals(removeEvent.deviceInfo.deviceSerial, mDeviceSerial)) {
            finish()
        }
    }

    fun showRemoveDialog() {
        // Title and message both depend on the connection state when the dialog is built.
        val titleId = if (mDeviceHandler.isConnected()) {
            R.string.title_remove_connected_device
        } else {
            R.string.title_remove_disconnected_device
        }
        val messageId = if (mDeviceHandler.isConnected()) {
            R.string.message_remove_connected_device
        } else {
            R.string.message_remove_disconnected_device
        }
        val dialog = LayoutInflater.from(this)
                .inflate(R.layout.dialog_watch_delete_save_option, null)
        // If the layout lacks the checkbox, the choice passed to requestUnbind is false.
        val checkBox = dialog.findViewById<CheckBox>(R.id.cb_save_to_download)

        EZDialog.Builder(this).setTitle(titleId).setMessage(messageId)
                .setMessageGravity(Gravity.START).setView(dialog)
                .setPositiveButton(R.string.common_btn_del,
                        resources.getColor(R.color.dialog_warning_text), 0
                ) { _, _ -> requestUnbind(checkBox != null && checkBox.isChecked) }
                .setNegativeButton(R.string.negative_btn_cancel, null)
                .setCancelable(false).create().show()
    }

    fun requestUnbind(saveToDownload: Boolean) {
        LogUtil.d(TAG, "request to unbind device: $mDeviceSerial")
        // Without a local record, the server call is never made and only a toast is shown.
        val deviceInfo = HealthDeviceRepository.getDeviceInfo(mDeviceSerial).local() ?: run {
            showToast(R.string.warning_handle_error)
            return
        }

        // The waiting dialog stays up until a branch below or the unbind callback dismisses it.
        showWaitingDialog("")

        HealthDeviceRepository.removeDevice(deviceInfo).asyncRemote(object : AsyncListener<Boolean, Exception>() {
            override fun onResult(result: Boolean?, from: From?) {
                LogUtil.d(TAG, "removeDeviceResp result: $result")
                // Both false and null results count as failure.
                if (result == true) {
                    unbindDevice(deviceInfo, saveToDownload)
                } else {
                    ToastUtils.showShort(R.string.warning_handle_error)
                    dismissWaitingDialog()
                }
            }

            override fun onError(e: Exception?) {
                LogUtil.e(TAG, "removeDeviceResp onError: $e")
                // Defaults to -1 and the exception message, kept only when the error is not a
                // VideoGoNetSDKException.
                var errorCode: Int = -1
                var errorMessage: String? = e?.message
                if (e != null && e is VideoGoNetSDKException) {
                    errorCode = e.code
                    errorMessage = e.resultDes
                }
                LogUtil.e(TAG, "removeDeviceResp code:$errorCode, message:$errorMessage")

                // Error code 2001 follows the same path as a successful removal and goes on to the
                // local unbind.
                if (errorCode == 2001) {
                    unbindDevice(deviceInfo, saveToDownload)
                } else {
                    val text = getString(R.string.common_error_server_with_code, "$errorCode,$errorMessage")
                    ToastUtils.showShort(text)
                    dismissWaitingDialog()
                }
            }
        })
    }

    fun unbindDevice(device: HealthDeviceInfo, saveToDownload: Boolean) {
        // The local record and device cache are cleared before the watch is notified, so they are
        // gone even if the notification fails.
        HealthDeviceRepository.removeDevice(device).local()
        EZBluetoothDeviceManager.INSTANCE().removeDevCache(device)
        // Application context captured for the bond removals inside the later callback.
        val context = applicationContext
        mDeviceHandler.sendUnbindNotificationThenNotify {
            LogUtil.d(TAG, "unbind notification sendSuccess=$it, now disconnect")
            // Disconnects whatever the notification's success flag was.
            mDeviceHandler.disconnect(-1, "unbind device")
            // Both the classic and the BLE address bonds are removed.
            BluetoothBusinessManager.removeBond(context, device.btAddress)
            BluetoothBusinessManager.removeBond(context, device.bleAddress)
            ToastUtils.showShort(R.string.hint_unbind_success)
            dismissWaitingDialog()

            // Posted last, after the UI feedback. Subscribers, including onDeviceRemoveEvent here,
            // see the device already removed locally.
            EventBus.getDefault().post(DeviceRemoveEvent(device, saveToDownload))
        }
    }

    /**
     * Saved as "true" or "false" so the next initView shows the latest confirmed state.
     */
    fun updateAuthenticateState(enable: Boolean) {
        HealthVariable.setUserConfig(mDeviceSerial,
                "device_authenticate", enable.toString())
        mViewBinding.ivDeviceAuthenticateSwitch.isSelected = enable
    }

}
