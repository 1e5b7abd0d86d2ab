/*
 * Shows a watch's stored details on a settings screen and lets the user rename it. onCreate loads
 * the HealthDeviceInfo from the repository using the serial in the "intent_data" extra, looks up
 * the Bluetooth device, attaches a WatchManagerPresenter and only then fills the views, so
 * deviceInfo must be set before initView or the dialog runs. A rename goes from a dialog built on
 * first use to presenter.updateDeviceName. The result returns through onDeviceNameUpdateResult,
 * which saves the name locally, updates the label and posts a DeviceNameChangedEvent. The
 * new-version badge is driven only by updateUpgradeInfo.
 */
package com.pelrorex.device.view.settings

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityWatchDeviceInfoBinding
import com.pelrorex.device.presenter.WatchManagerContract
import com.pelrorex.device.presenter.WatchManagerPresenter
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.eventbus.health.DeviceNameChangedEvent
import com.videogo.http.bean.v3.health.DevUpgradeInfo
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.ActivityUtil
import com.videogo.util.LogUtil
import com.videogo.util.SymbolFilter
import com.videogo.widget.oblatix.dialog.EZDialog
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * <p>
 * 设备信息
 */

class WatchDeviceInfoActivity : BaseActivity<WatchManagerContract.Presenter>(),
    WatchManagerContract.View {
    private val tag = "WatchDeviceInfoActivity"
    /**
     * Hides the new-version badge whenever the reported status is 0, by passing null to
     * updateUpgradeInfo; other statuses leave it unchanged.
     */
    private val mConnectionChangedListener = object : EZBusinessBtConnectionListener {
        override fun onConnectionChanged(status: Int, errorCode: Int, devAddress: String, devHandler: IEZBluetoothDevice) {
            if (status == 0) {
                // 状态为0时刷新升级标识
                updateUpgradeInfo(null)
            }
        }
    }
    private lateinit var viewBinding: ActivityWatchDeviceInfoBinding
    private lateinit var deviceInfo: HealthDeviceInfo
    private lateinit var bleDevice: BaseEZWatchDevice
    /**
     * These two views are assigned only when the edit dialog is first built, so
     * clearDeviceNameInput and confirmDeviceNameEdit depend on showDeviceNameEditDialog having run
     * once.
     */
    private lateinit var deviceNameEditView: EditText
    private lateinit var deviceNameClearView: ImageView
    /**
     * Null until the first rename request, then kept and reused for later ones.
     */
    private var mDeviceNameEditDialog: EZDialog? = null


    companion object {
        /**
         * Joined with the last three address characters by buildBleSearchName.
         */
        private const val BLE_SEARCH_NAME_PREFIX = "Sample Watch "
        /**
         * Only a device whose deviceType equals this value gets the search-name row.
         */
        private const val BLE_SEARCH_NAME_SUPPORT_MODEL = "AK-WA3"
    }

    @Suppress("UNUSED_PARAMETER")
    fun openPrivacyPage(view: View) {
        ActivityUtil.gotoWebViewCheckPrivacy(
            this, "http://link.example/5jLvqaa"
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun onDeviceNameClick(view: View) {
        showDeviceNameEditDialog()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun clearDeviceNameInput(view: View) {
        deviceNameEditView.setText("")
    }

    @Suppress("UNUSED_PARAMETER")
    private fun confirmDeviceNameEdit(di: DialogInterface?, i: Int) {
        // The trimmed input is compared with the current name, so the wait dialog and the request
        // happen only when the name really changes.
        val s = deviceNameEditView.text.toString().trim()
        if (!TextUtils.equals(s, deviceInfo.name)) {
            showWaitDialog()
            presenter.updateDeviceName(deviceInfo.deviceSerial, s)
        }
    }

    /**
     * Strips ':' and '-' and keeps the last three characters in upper case. For example,
     * "aa:bb:cc:dd:ee:f1" becomes "aabbccddeef1", then "EF1", then "Sample Watch EF1". Null, blank
     * or shorter addresses give "", which updateBleSearchName treats as a reason to hide the row.
     */
    private fun buildBleSearchName(bleAddress: String?): String {
        if (bleAddress.isNullOrBlank()) {
            return ""
        }
        val addr = bleAddress.replace(":", "").replace("-", "")
        if (addr.length < 3) {
            return ""
        }
        val suffix = addr.substring(addr.length - 3).uppercase(Locale.US)
        return BLE_SEARCH_NAME_PREFIX + suffix
    }

    private fun initView() {
        viewBinding.titleBar.addBackButtonFinish()
        // 设备信息
        viewBinding.tvDeviceName.text = deviceInfo.name
        viewBinding.tvDeviceModel.text = deviceInfo.deviceType
        viewBinding.tvDeviceSerial.text = deviceInfo.deviceSerial
        viewBinding.tvDeviceMac.text = deviceInfo.bleAddress
        updateBleSearchName()
        showDeviceBindTime(deviceInfo.createTime)
        viewBinding.tvDeviceVersion.text = deviceInfo.version
        // These method references take a View, so they fit OnClickListener directly.
        viewBinding.groupUserGuide.setOnClickListener(::openPrivacyPage)
        viewBinding.groupDeviceName.setOnClickListener(::onDeviceNameClick)
    }

    /**
     * The row is shown only when the model matches and a non-empty name could be built; otherwise
     * it is set to GONE.
     */
    private fun updateBleSearchName() {
        // 目前仅AK-WA3支持
        if (!TextUtils.equals(deviceInfo.deviceType, BLE_SEARCH_NAME_SUPPORT_MODEL)) {
            viewBinding.groupBleSearchName.visibility = View.GONE
            return
        }

        val searchName = buildBleSearchName(deviceInfo.bleAddress)
        if (TextUtils.isEmpty(searchName)) {
            viewBinding.groupBleSearchName.visibility = View.GONE
            return
        }
        viewBinding.groupBleSearchName.visibility = View.VISIBLE
        viewBinding.tvBleSearchName.text = searchName
    }

    private fun showDeviceBindTime(createTime: Long) {
        LogUtil.d(tag, "showDeviceCreateTime: $createTime")
        // The value is formatted as epoch milliseconds with the date pattern. Zero or negative
        // values, such as an unset time, show "--" instead.
        if (createTime > 0) {
            val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
            viewBinding.tvDeviceBindTime.text = sdf.format(createTime)
        } else {
            viewBinding.tvDeviceBindTime.text = "--"
        }
    }

    /**
     * The first call inflates and wires the dialog. Every call resets the input to the current
     * name, puts the cursor at the end and enables Save only for a non-empty name.
     */
    private fun showDeviceNameEditDialog() {
        if (mDeviceNameEditDialog == null) {
            val contentView =
                layoutInflater.inflate(R.layout.dialog_custom_only_edit, null)
            deviceNameEditView = contentView.findViewById(R.id.et_input)!!
            deviceNameClearView = contentView.findViewById(R.id.iv_clear)!!
            deviceNameEditView.inputType = InputType.TYPE_CLASS_TEXT
            // LengthFilter caps the input at 15 characters, whether it is typed or set by setText.
            deviceNameEditView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15), SymbolFilter())
            // 编辑框长度监听
            deviceNameEditView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
                // Save is disabled and the clear icon hidden while the text is empty, so an empty
                // name cannot be submitted from the button.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (TextUtils.isEmpty(s)) {
                        deviceNameClearView.visibility = View.GONE
                        mDeviceNameEditDialog?.setPositiveButtonEnable(false)
                    } else {
                        deviceNameClearView.visibility = View.VISIBLE
                        mDeviceNameEditDialog?.setPositiveButtonEnable(true)
                    }
                }
            })

            // 输入框清空按钮点击事件
            deviceNameClearView.setOnClickListener(::clearDeviceNameInput)
            mDeviceNameEditDialog = EZDialog.Builder(this)
                .setView(contentView)
                .setTitle(R.string.device_setting_edit_device_name_title)
                .setPositiveButton(R.string.common_btn_save, ::confirmDeviceNameEdit)
                .setNegativeButton(R.string.negative_btn_cancel, null).create()
                .also { it?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) }
        }

        deviceNameEditView.setText(deviceInfo.name)
        // The length filter can shorten a longer stored name, so name.length may go past the text
        // and setSelection would throw; the catch only logs the error.
        try {
            deviceNameEditView.setSelection(deviceInfo.name.length)
        } catch (e: Exception) {
            LogUtil.e(tag, "setSelection error:$e")
        }
        mDeviceNameEditDialog!!.show()
        mDeviceNameEditDialog!!.setPositiveButtonEnable(!TextUtils.isEmpty(deviceInfo.name))
        deviceNameEditView.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWatchDeviceInfoBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // The !! and the cast fail at once if the extra is missing or the stored record is not a
        // HealthDeviceInfo.
        deviceInfo = HealthDeviceRepository.getDeviceInfo(intent.getStringExtra("intent_data")!!).local() as HealthDeviceInfo
        // The cast throws if the manager returns another kind of device for this serial.
        bleDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.deviceSerial) as BaseEZWatchDevice
        setPresenter(WatchManagerPresenter(this))
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDeviceNameUpdateResult(deviceName: String?, code: Int, message: String?) {
        LogUtil.e(tag, "onDeviceNameUpdateResult -> deviceName=$deviceName, code=$code, message=$message")
        dismissWaitDialog()
        // A null or blank name counts as failure, and the toast shows the code and message.
        if (deviceName.isNullOrBlank()) {
            showToast(getString(R.string.common_error_server_with_code, "$code,$message"))
        } else {
            deviceInfo.name = deviceName
            // The new name is written locally before the label is changed and the event is posted.
            HealthDeviceRepository.saveDevice(deviceInfo).local()
            viewBinding.tvDeviceName.text = deviceName
            EventBus.getDefault().post(DeviceNameChangedEvent(deviceInfo.deviceSerial, deviceInfo.name))
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun updateUpgradeInfo(info: DevUpgradeInfo?) {
        // The badge is visible only when info is non-null and has a non-null pkg; null info hides
        // it.
        viewBinding.tvDeviceNewVersionSign.visibility = if (info?.pkg != null) View.VISIBLE else View.GONE
    }
}
