/*
 * Runs a watch's sport settings screen: a multi-choice list of sport types kept as a bit mask
 * under config id 22, and two on/off switches with ids 11 and 12. onCreate inflates the binding,
 * initData loads the serial and the locally cached mask into sportTypeCheckedFinal, and initView
 * binds the views from that state. The dialog edits a working copy, sportTypeCheckedCache. Only
 * after BluetoothHelper reports the device ready and the watch answers with code 0 does that copy
 * become final and the local config get updated. Switch taps likewise send first, then update the
 * view and HealthVariable only on success.
 */
package com.pelrorex.device.view.settings

import android.os.Bundle
import android.util.SparseIntArray
import android.widget.ImageView
import com.oblatix.design.sheet.EDSelectMultiChoiceDialog
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityWatchSportSettingsBinding
import com.videogo.main.RootActivity
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil

class WatchSportSettingsActivity : RootActivity() {
    private companion object {
        const val TAG = "WatchSportSettingsActivity.class"
    }

    private lateinit var deviceSerial: String
    private lateinit var viewBinding: ActivityWatchSportSettingsBinding
    private lateinit var watchDevice: BaseEZWatchDevice
    private lateinit var sportTypeItems: Array<String>
    /**
     * Working copy that the dialog edits; each dialog opening replaces it with a fresh clone of
     * the final array, so unconfirmed edits are dropped.
     */
    private lateinit var sportTypeCheckedCache: BooleanArray
    /**
     * Committed selection shown in the summary text; index i corresponds to sportTypeItems[i].
     */
    private lateinit var sportTypeCheckedFinal: BooleanArray

    private fun initView() {
        viewBinding.titleBar.addBackButtonFinish()

        viewBinding.tvSportTypeState.setOnClickListener { showSportTypeDialog() }

        // Switch id 11: auto stop; 1 means on
        val autoStopState = HealthVariable.getSwitch(deviceSerial, 11, 0)
        viewBinding.ivAutoStopSwitch.isSelected = autoStopState == 1
        // The tap requests the inverse of the current state, but the view is not flipped here; it
        // changes only in updateSwitchView once the watch acknowledges.
        viewBinding.ivAutoStopSwitch.setOnClickListener { v ->
            toggleSwitch(11, !(v as ImageView).isSelected)
        }

        // Switch id 12: auto start; 1 means on
        val autoStartState = HealthVariable.getSwitch(deviceSerial, 12, 0)
        viewBinding.ivAutoStartSwitch.isSelected = autoStartState == 1
        viewBinding.ivAutoStartSwitch.setOnClickListener { v ->
            toggleSwitch(12, !(v as ImageView).isSelected)
        }

        updateSportTypeText()
    }

    private fun initData() {
        // The intent must carry the serial under "intent_data"; otherwise the !! throws.
        deviceSerial = intent.getStringExtra("intent_data")!!
        // The cast assumes the manager holds a BaseEZWatchDevice for this serial.
        watchDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceSerial) as BaseEZWatchDevice
        sportTypeItems = resources.getStringArray(R.array.array_sport_type_text)
        sportTypeCheckedFinal = BooleanArray(sportTypeItems.size) { false }
        // Config id 22 holds the selected sport types as a bit mask
        val selectValue = HealthVariable.getConfig(deviceSerial, 22, 0)
        // A zero mask means nothing is selected, so every entry stays false and the bit conversion
        // is skipped.
        if (selectValue == 0) return

        // Bit i of the mask sets item i, and the break below ignores bits beyond the item count.
        val selectBits = BytesFormatUtil.bytes2Bits(BytesFormatUtil.integerTo2Bytes(selectValue))
        LogUtil.d(TAG, "local selectBits: ${selectBits.joinToString("")}")
        for (i in selectBits.indices) {
            if (i >= sportTypeCheckedFinal.size) break
            sportTypeCheckedFinal[i] = selectBits[i].toInt() == 1
        }
    }

    private fun updateSportTypeText () {
        // Joins the checked item names with "、" in list order; for example, with items A, B and C
        // and only B and C checked, the text is "B、C".
        val text = buildString {
            var isFirst = true
            for (index in sportTypeItems.indices) {
                if (sportTypeCheckedFinal[index]) {
                    if (isFirst) {
                        isFirst = false
                    } else {
                        append("、")
                    }
                    append(sportTypeItems[index])
                }
            }
        }
        // Empty text means no item is checked.
        if (text.isEmpty()) {
            viewBinding.tvSportTypeState.text = getString(R.string.device_state_not_selected)
        } else {
            viewBinding.tvSportTypeState.text = text
        }
    }

    private fun showSportTypeDialog() {
        // Cloning keeps dialog edits out of the final array until the watch accepts them.
        this.sportTypeCheckedCache = sportTypeCheckedFinal.clone()
        EDSelectMultiChoiceDialog(
            this@WatchSportSettingsActivity,
            getString(R.string.device_setting_sport_type),
            sportTypeItems,
            sportTypeCheckedCache,
            object : EDSelectMultiChoiceDialog.OnSelectListener {
                override fun onItemClick(
                    dialog: EDSelectMultiChoiceDialog,
                    which: Int,
                    isChecked: Boolean
                ) {
                    sportTypeCheckedCache[which] = isChecked
                }

                // Confirm only starts the save, and the summary text changes only after a
                // successful reply.
                override fun onConfirm(dialog: EDSelectMultiChoiceDialog) {
                    onSportTypesConfirmed()
                    dialog.dismiss()
                }
            }
        ).show()
    }

    private fun onSportTypesConfirmed() {
        // saveSportType runs only when the listener reports the device is already ready.
        BluetoothHelper.checkForDeviceSerial(this@WatchSportSettingsActivity, deviceSerial, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                saveSportType()
            }
        })
    }

    private fun saveSportType() {
        // There are 16 slots, so more than 16 sport types would index past the array. For example,
        // items 0 and 2 checked give 1,0,1,0,… before bits2Integer packs them.
        val newSelectBits = ByteArray(16) { 0 }
        for (i in sportTypeCheckedCache.indices) {
            newSelectBits[i] = (if (sportTypeCheckedCache[i]) 1 else 0).toByte()
        }
        val newSelectValue = BytesFormatUtil.bits2Integer(newSelectBits)
        LogUtil.d(TAG, "selectValue: $newSelectValue")
        watchDevice.setKeyValue(22, newSelectValue, object : BluetoothSendDataCallback<SparseIntArray> {
            override fun onSuccess(data: SparseIntArray) {
                // The reply is keyed by id 22. Code 0 means success; any other code is routed to
                // onError.
                val code = data.get(22)
                if (code == 0) {
                    // 成功
                    sportTypeCheckedFinal = sportTypeCheckedCache
                    updateSportTypeText()
                    // Caches the mask locally so the next initData restores this selection.
                    HealthVariable.setConfig(deviceSerial, 22, newSelectValue)
                } else {
                    onError(code)
                }
            }

            // On failure the previous final selection and local config are left unchanged.
            override fun onError(errorCode: Int) {
                showToast(R.string.warning_handle_error)
            }
        })
    }

    private fun toggleSwitch(id: Int, on: Boolean) {
        BluetoothHelper.checkForDeviceSerial(this@WatchSportSettingsActivity, deviceSerial, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                // Uses the device returned by the check, not the watchDevice field.
                sendSwitch(btDevice as BaseEZWatchDevice, id, on)
            }
        })
    }

    private fun sendSwitch(watchDevice: BaseEZWatchDevice, id: Int, on: Boolean) {
        watchDevice.setSwitch(id, if (on) 1 else 0, object : BluetoothSendDataCallback<SparseIntArray> {
            override fun onSuccess(data: SparseIntArray) {
                // The reply is handled on the UI thread before any view or stored value is
                // touched.
                runOnUiThread {
                    val value = if (on) 1 else 0
                    HealthVariable.setSwitch(deviceSerial, id, value)
                    updateSwitchView(id, value)
                }
            }

            override fun onError(errorCode: Int) {
                runOnUiThread { showToast(R.string.warning_handle_error) }
            }
        })
    }

    private fun updateSwitchView(id: Int, value: Int) {
        val isOn = value == 1
        // Only ids 11 and 12 have views; any other id changes nothing visible.
        when (id) {
            11 -> {
                viewBinding.ivAutoStopSwitch.isSelected = isOn
            }
            12 -> {
                viewBinding.ivAutoStartSwitch.isSelected = isOn
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWatchSportSettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // initData must run before initView, which reads deviceSerial, sportTypeItems and
        // sportTypeCheckedFinal.
        initData()
        initView()
    }
}
