/*
 * Collects a question description for a device and hands the device and text on to
 * DeviceLogUploadActivity. It does so only once the user agrees to upload logs and the device is
 * ready over Bluetooth. The device arrives in the intent under "intent_data" and is passed on
 * under the same key.
 */
package com.pelrorex.device.view.info

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.databinding.ActivityDeviceQuestionFeedbackBinding
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.util.SymbolFilter

class DeviceQuestionFeedbackActivity : RootActivity() {

    private lateinit var viewBinding: ActivityDeviceQuestionFeedbackBinding

    private lateinit var deviceInfo: HealthDeviceInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDeviceQuestionFeedbackBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        deviceInfo = intent.getParcelableExtra("intent_data")!!
        initView()
    }

    private fun initView() {
        viewBinding.run {
            titleBar.addBackButtonFinish()
            etQuestionDesc.filters = arrayOf(InputFilter.LengthFilter(140), SymbolFilter())
            // Commit follows the log-upload checkbox, so feedback cannot be sent without agreeing
            // to the upload.
            cbUploadLogSetting.setOnCheckedChangeListener { buttonView, isChecked ->
                btnCommit.isEnabled = isChecked
            }
            btnCommit.setOnClickListener {
                // Checks the device by its BLE address and continues only when it is ready. The
                // finish afterwards takes this form off the back stack, so back from the upload
                // screen does not return here.
                BluetoothHelper.checkForDevice(
                    this@DeviceQuestionFeedbackActivity, deviceInfo.bleAddress,
                    object : BluetoothHelper.BleCheckListener() {
                        override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                            var intent = Intent()
                            intent.setClass(this@DeviceQuestionFeedbackActivity, DeviceLogUploadActivity::class.java)
                            intent.putExtra("intent_data", deviceInfo)
                            intent.putExtra("intent_sub_data", etQuestionDesc.text)
                            startActivity(intent)
                            finish()
                        }
                    }
                )
            }
        }
    }

}
