/*
 * Drives a screen that uploads a health device's log files and shows progress as one of five step
 * views. Creation reads the device from the intent, builds the presenter, and at once shows the
 * upload step and asks the presenter for auth. The contract's startUploadFiles callback then
 * stores the upload target and token and sends the non-empty files from PATH_DEV_LOG.
 * uploadSuccess and uploadFail switch to the success or failure view, and the retry button starts
 * auth again. Back asks for confirmation until success sets transferFinished.
 */
package com.pelrorex.device.view.info

import android.os.Bundle
import android.view.View
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityDeviceLogUploadBinding
import com.pelrorex.device.presenter.DeviceLogUploadContract
import com.pelrorex.device.presenter.DeviceLogUploadPresenter
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.FilePathUtil
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog
import java.io.File
import org.greenrobot.eventbus.EventBus

class DeviceLogUploadActivity : BaseActivity<DeviceLogUploadContract.Presenter>(),
    DeviceLogUploadContract.View {

    companion object {
        private val logTag = DeviceLogUploadActivity::class.java.simpleName
    }

    private lateinit var viewBinding: ActivityDeviceLogUploadBinding

    private lateinit var deviceInfo: HealthDeviceInfo

    private lateinit var bluetoothDevice: BaseEZWatchDevice

    /**
     * 步骤视图索引
     * [0：日志传输中 1：日志传输失败 2：日志上传中 3：成功 4：日志上传失败]
     * */
    private var step = 0

    /**
     * Written from the upload callbacks, which may run off the main thread, and read by the back
     * handlers on it. It only ever turns true, in uploadSuccess, so once the logs are up back
     * leaves without the exit dialog.
     */
    @Volatile
    private var transferFinished = false
    private var exitConfirmed = false
    private var transferRequested = false

    private var mToken: String = ""

    private lateinit var logUploadPresenter: DeviceLogUploadPresenter

    private lateinit var uploadUrlInfo: UploadUrlInfo

    /**
     * initData must run before initListener: it sets deviceInfo and logUploadPresenter, which the
     * listeners and onDestroy use, and it already starts the upload by way of onInitComplete.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDeviceLogUploadBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initData()
        initListener()
    }

    private fun initData() {
        // A missing "intent_data" extra makes the !! throw, so callers must pass the
        // HealthDeviceInfo under that key, as DeviceQuestionFeedbackActivity does.
        deviceInfo = intent.getParcelableExtra("intent_data")!!
        // The device is looked up by serial; if none is registered, or it is not a
        // BaseEZWatchDevice, the cast throws and creation fails.
        bluetoothDevice = EZBluetoothDeviceManager.INSTANCE()
            .getBtDevice(deviceInfo.deviceSerial) as BaseEZWatchDevice
        logUploadPresenter = DeviceLogUploadPresenter(this)
        onInitComplete()
    }

    /**
     * The watch's logs are under PATH_DEV_LOG (the watch's file transfer puts them there): upload
     * them, as the retry of a failed upload does.
     */
    fun onInitComplete() {
        setStepView(2)
        logUploadPresenter.goToAuth(deviceInfo.deviceSerial)
    }

    private fun initListener() {
        viewBinding.apply {
            titleBar.addLeftButton(R.drawable.common_title_back_selector) { button: View? ->
                LogUtil.d(logTag, "initView isTransferFinish:$transferFinished")
                if (transferFinished) {
                    finish()
                } else {
                    showExitDialog()
                }
            }
            btnHandleFail.setOnClickListener {
                // The retry button acts only after BluetoothHelper reports the member's device
                // ready, and only from a failure view; from any other step the callback does
                // nothing.
                BluetoothHelper.checkForMember(this@DeviceLogUploadActivity,
                    deviceInfo.memberId,
                    object : BluetoothHelper.BleCheckListener() {
                        override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                            when (step) {
                                // After a transfer failure the view goes to step 0, then
                                // onInitComplete moves it straight on to step 2 and asks for auth
                                // again.
                                1 -> {
                                    transferRequested = true
                                    setStepView(0)
                                    onInitComplete()
                                }
                                4 -> {
                                    // After an upload failure the upload view is shown again with
                                    // a cleared error code, and auth is requested again as on
                                    // first start.
                                    setStepView(2, 0)
                                    logUploadPresenter.goToAuth(deviceInfo.deviceSerial)
                                }
                                else -> {}
                            }
                        }

                    })
            }
            btnFinish.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * 获取日志文件
     * */
    private fun getLogFiles(): List<File> {
        val logList = ArrayList<File>()
        val logFile = File(FilePathUtil.PATH_DEV_LOG)
        if (!logFile.isDirectory) {
            return logList
        }
        // Only regular files with content are kept; empty files and subdirectories are skipped and
        // nothing is read recursively. A folder holding a.log (10 bytes), b.log (0 bytes) and sub/
        // gives just [a.log].
        val listFile = logFile.listFiles { file -> file.isFile && file.length() > 0 }
        if (listFile.isEmpty()) {
            return logList
        }
        listFile.forEach {
            logList.add(it)
        }
        return logList
    }

    /**
     * 显示退出对话框
     * */
    private fun showExitDialog() {
        EZDialog.Builder(this)
            .setMessage(R.string.ask_if_exit_transfer)
            .setPositiveButton(
                (R.string.confirm_exit)
            ) { dialog, i ->
                exitConfirmed = true
                finish()
            }
            .setNegativeButton(R.string.negative_btn_cancel, null)
            .setCancelable(false).create().show()
    }

    /**
     * Same rule as the title-bar back button: leave at once only after a successful upload,
     * otherwise confirm first.
     */
    override fun onBackPressed() {
        LogUtil.i(logTag, "onBackPressed isTransferFinish:$transferFinished")
        if (transferFinished) {
            finish()
        } else {
            showExitDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any upload in progress first, then removes auth for the same serial that goToAuth
        // was called with.
        logUploadPresenter.stopUpload()
        logUploadPresenter.removeAuth(deviceInfo.deviceSerial)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun setStepView(stepView: Int, errorCode: Int = 0) {
        LogUtil.d(logTag, "setStepView step:$stepView errorCode:$errorCode")
        // step is updated at once on the calling thread while the views change later on the UI
        // thread, so the retry listener sees the new step even before the screen redraws.
        step = stepView
        runOnUiThread {
            viewBinding.apply {
                when (stepView) {
                    0 -> {
                        layoutStartTransfer.visibility = View.VISIBLE
                        layoutTransferOrUploadSuccess.visibility = View.GONE
                        layoutTransferOrUploadFail.visibility = View.GONE
                        tvTransferTitle.text = getString(R.string.title_log_transfer)
                    }
                    1 -> {
                        layoutStartTransfer.visibility = View.GONE
                        layoutTransferOrUploadSuccess.visibility = View.GONE
                        layoutTransferOrUploadFail.visibility = View.VISIBLE
                        tvFailTitle.text = resources.getString(R.string.title_log_transfer_fail)
                        tvFailDescribe.text = resources.getText(R.string.error_device_disconnect)
                        tvFailHelp.visibility = View.VISIBLE
                        tvFailHelp.text = resources.getString(R.string.log_transfer_fail_desc)
                    }
                    2 -> {
                        layoutStartTransfer.visibility = View.VISIBLE
                        layoutTransferOrUploadSuccess.visibility = View.GONE
                        layoutTransferOrUploadFail.visibility = View.GONE
                        tvTransferTitle.text = getString(R.string.title_log_upload)
                    }
                    3 -> {
                        layoutStartTransfer.visibility = View.GONE
                        layoutTransferOrUploadSuccess.visibility = View.VISIBLE
                        layoutTransferOrUploadFail.visibility = View.GONE
                    }
                    4 -> {
                        layoutStartTransfer.visibility = View.GONE
                        layoutTransferOrUploadSuccess.visibility = View.GONE
                        layoutTransferOrUploadFail.visibility = View.VISIBLE
                        tvFailTitle.text = resources.getString(R.string.title_log_upload_fail)
                        // Code 99999 shows the summary text and leaves tvFailHelp as it was. Any
                        // other code, such as 1234, shows the server error string filled with
                        // "1234" and hides the help line.
                        if (errorCode == 99999) {
                            tvFailDescribe.text =
                                resources.getString(R.string.log_upload_fail_summary)
                        } else {
                            tvFailDescribe.text = getString(R.string.common_error_server_with_code,
                                errorCode.toString())
                            tvFailHelp.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun startUploadFiles(uploadUrlInfo: UploadUrlInfo, token: String) {
        LogUtil.d(logTag, "startUploadFiles uploadLogInfo:$uploadUrlInfo")
        // Both values are stored before uploadLogFiles2 runs, because it reads them from the
        // fields, and uploadUrlInfo is lateinit and would throw if unset.
        this.uploadUrlInfo = uploadUrlInfo
        mToken = token
        uploadLogFiles2()
    }

    override fun uploadSuccess() {
        transferFinished = true
        setStepView(3)
    }

    override fun uploadFail(errorCode: Int) {
        LogUtil.d(logTag, "uploadFail")
        setStepView(4, errorCode)
    }

    private fun uploadLogFiles2() {
        val logList = getLogFiles()
        // No log files skips the upload and shows success. transferFinished is set as well, so
        // back leaves without asking.
        if (logList.isEmpty()) {
            uploadSuccess()
        } else {
            logUploadPresenter.uploadLogFiles(uploadUrlInfo, mToken, logList)
        }
    }

}
