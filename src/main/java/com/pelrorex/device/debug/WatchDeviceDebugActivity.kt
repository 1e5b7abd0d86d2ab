/*
 * A debug screen for one Bluetooth watch, chosen by the serial passed in the intent. It pulls a
 * log file from the watch, turns the watch's log and debug switches on and off, flips an app-side
 * switch, and shows connection, online and stored device details in dialogs. A log pull runs in
 * order: requestLogFileList records the expected file from the reply to opcode 0x4610. The watch
 * then sends a 0x4611 notification, which dataNotifyListener turns into a FileDownloadRequest.
 * Each finished, failed or skipped file is recorded, and onAllFilesPulled closes the pull once the
 * two sets match in size.
 */
package com.pelrorex.device.debug

import android.os.Bundle
import android.view.Gravity
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btbusiness.file.FileDownloadRequest
import com.pelrorex.btbusiness.util.MD5Utils
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback
import com.pelrorex.btprotocol.model.BtAdUnit
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityGetDeviceFileBinding
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.util.FilePathUtil
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog

/**
 * The activity owns the device listener from onCreate to onDestroy, and it keeps the pull state in
 * two sets that are reset at the start of every pull.
 */
class WatchDeviceDebugActivity: RootActivity() {

    lateinit var mViewBinding: ActivityGetDeviceFileBinding
    lateinit var mDeviceSerial: String
    lateinit var mDeviceHandler: BaseEZWatchDevice
    /**
     * Holds the file names taken from the list reply. While it is empty, no pull is in progress
     * and any 0x4611 notification is ignored.
     */
    private val mLogFileList: HashSet<String> = HashSet()
    /**
     * Holds ids that were downloaded, failed or rejected. Completion only compares its size with
     * mLogFileList, not its contents, and as a set a repeated id counts once.
     */
    val mFinishedLogFileList: HashSet<String> = HashSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityGetDeviceFileBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // The `!!` makes the screen throw at start if the extra is missing, and the cast below
        // throws if the device is not a watch.
        mDeviceSerial = intent.getStringExtra("intent_data")!!
        mDeviceHandler = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceSerial) as BaseEZWatchDevice
        // Registered before any button can start a pull, so the 0x4611 notification can reach
        // dataNotifyListener.
        mDeviceHandler.registerDataNotifyListener(dataNotifyListener)
        mViewBinding.titleBar.addBackButton {
            onBackPressed()
        }
        mViewBinding.btnStartPullLogFile.setOnClickListener {
            // start pull
            requestLogFileList()
        }
        mViewBinding.btnEnableLog.setOnClickListener {
            enableLog()
        }
        mViewBinding.btnDisableLog.setOnClickListener {
            disableLog()
        }
        mViewBinding.btnEnableDebug.setOnClickListener {
            enableDebug()
        }
        mViewBinding.btnDisableDebug.setOnClickListener {
            disableDebug()
        }
        mViewBinding.btnOffLimit.setOnClickListener {
            // The switch is only written locally through HealthVariable; nothing is sent to the
            // watch, so the success toast shows right away.
            HealthVariable.setAppSwitch(mDeviceSerial, -1, 0)
            showToast(R.string.success_set_switch)
        }
        mViewBinding.btnRestoreLimit.setOnClickListener {
            HealthVariable.setAppSwitch(mDeviceSerial, -1, 1)
            showToast(R.string.success_set_switch)
        }
        mViewBinding.btnPrintDevInfo.setOnClickListener {
            printDeviceInfo()
        }

        mViewBinding.btnPrintDevConnState.setOnClickListener {
            printConnectionState()
        }
        mViewBinding.btnPrintDevOnlineState.setOnClickListener {
            printOnlineState()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration from onCreate, so notifications stop reaching a destroyed
        // activity.
        mDeviceHandler.unregisterDataNotifyListener(dataNotifyListener)
    }

    private val dataNotifyListener = object : EZProtocolDataNotifyListener {
        override fun onDataNotify(dataPacket: EZDataPacket) {
            when (dataPacket.opCode) {
                0x4611 -> {
                    LogUtil.d(TAG, "receive opCode: 0x4611")
                    // Guard: a 0x4611 that arrives outside a pull started by requestLogFileList is
                    // dropped before anything is parsed or acknowledged.
                    if (mLogFileList.isEmpty()) {
                        return
                    }
                    val infoList = arrayListOf<BtAdUnit>()
                    BytesFormatUtil.parseTLVArrays(infoList, 0x2, dataPacket.payloadBytes)
                    var fileId = ""
                    var fileMd5 = ""
                    var fileLength = 0L
                    // Each TLV unit fills one field by its type: 1 gives the UTF-8 file id, 2
                    // gives the MD5 string built from the raw bytes, and 3 gives the length.
                    // Missing types keep their empty or zero defaults.
                    infoList.forEach {
                        when (it.newType) {
                            0x01 -> {
                                fileId = it.values.toString(Charsets.UTF_8)
                            }
                            0x02 -> {
                                fileMd5 = MD5Utils.getMD5String(it.values)
                            }
                            0x03 -> {
                                fileLength = BytesFormatUtil.bytesToInteger(it.values)
                            }
                        }
                    }
                    LogUtil.d(TAG, "receive fileId:$fileId, fileMd5:$fileMd5, fileLength:$fileLength")
                    // Reply sent with no callback before the download starts. Its first two bytes
                    // are 0x4611 with the low byte first, and the last byte is zero.
                    val dall = byteArrayOf(0x11, 0x46, 0)
                    mDeviceHandler.sendPayload(dall, null)
                    // The id becomes a file name under the device log path, so an id with
                    // separators, a NUL, "." or ".." is not downloaded. It still counts as
                    // finished, so the pull can complete.
                    if (!isPlainFileName(fileId)) {
                        LogUtil.w(TAG, "invalid fileId, skip download")
                        mFinishedLogFileList.add(fileId)
                        onAllFilesPulled()
                        return
                    }
                    val downloadRequest = FileDownloadRequest(this@WatchDeviceDebugActivity, mDeviceHandler)
                    // The download gets this notification's id, MD5 and length, plus the four
                    // opcodes 0x4611 to 0x4614 it works with. All progress reaches the screen
                    // through the callback below.
                    downloadRequest.start(FilePathUtil.getDevLogPath(fileId), fileId,
                        fileMd5, fileLength,
                        intArrayOf(0x4611,0x4612,0x4613,0x4614), object : FileDownloadRequest.Callback {
                        override fun onStart() {
                            showCurrentFile(fileId)
                        }
                        override fun onProgress(progress: Float) {
                            // The progress value is taken as a fraction and truncated to a
                            // percentage, so 0.427 shows as 42.
                            mViewBinding.pbPulling.progress = (progress * 100).toInt()
                        }

                        override fun onSuccess() {
                            mFinishedLogFileList.add(fileId)
                            onAllFilesPulled()
                        }

                        // A failed file is counted as finished like a successful one, so one error
                        // never leaves the wait dialog open.
                        override fun onError(errorCode: Int, errorMessage: String) {
                            mFinishedLogFileList.add(fileId)
                            onAllFilesPulled()
                        }
                    })

                }
            }
        }
    }

    /**
     * Accepts only a single path component. For example "a.log" passes, while "../a.log" and
     * "dir/a.log" fail.
     */
    private fun isPlainFileName(name: String): Boolean {
        return name != "." && name != ".." &&
            !name.contains('/') && !name.contains('\\') && !name.contains('\u0000')
    }

    fun requestLogFileList() {
        LogUtil.d(TAG, "requestLogFileList RUN")
        showWaitDialog()
        // Both sets and all progress views are reset first, so counts from an earlier pull cannot
        // satisfy onAllFilesPulled.
        mLogFileList.clear()
        mFinishedLogFileList.clear()
        mViewBinding.tvCurrentFileIndex.text = ""
        mViewBinding.tvFileName.text = ""
        mViewBinding.tvPullStatus.text = ""
        mViewBinding.pbPulling.progress = 0
        // The request payload is just the 2-byte opcode 0x4610.
        val payloadDate = BytesFormatUtil.integerTo2Bytes(0x4610)
        mDeviceHandler.sendPayload(payloadDate, object : EZProtocolSendDataCallback {
            override fun onError(errorCode: Int) {
                showToast(R.string.warning_handle_error)
                dismissWaitDialog()
            }

            override fun onSuccess(ezDataPacket: EZDataPacket) {
                // The size check ensures that indices 2 and 3 exist before the count is read from
                // them.
                if (ezDataPacket.payloadBytes.size > 4) {
                    val readSize = BytesFormatUtil.bytesToInteger(ezDataPacket.payloadBytes.copyOfRange(2, 4))
                    LogUtil.d(TAG, "requestFileList size: $readSize")
                    if (readSize > 0) {
                        val infoList = BytesFormatUtil.parseLVArrays(0x4, ezDataPacket.payloadBytes)
                        if (infoList != null && infoList.size() > 0) {
                            val fileId = infoList.keyAt(0)
                            // Only the first parsed entry is recorded, so a pull expects exactly
                            // one file. Returning here keeps the wait dialog open until
                            // onAllFilesPulled closes it.
                            mLogFileList.add(infoList.valueAt(0))
                            return
                        }
                    }
                }
                // Reached when the reply is too short, reports zero files, or parses to nothing.
                // There is nothing to pull, so the dialog closes.
                dismissWaitDialog()
            }
        })
    }

    fun onAllFilesPulled() {
        // Example: one file was requested and its download succeeded, so both sizes are 1. The
        // toast shows, both sets are cleared and the dialog closes. While the sizes differ,
        // nothing happens.
        if (mFinishedLogFileList.size == mLogFileList.size) {
            showToast(R.string.finish_file_pull)
            mViewBinding.tvPullStatus.setText(R.string.finish_file_pull)
            mLogFileList.clear()
            mFinishedLogFileList.clear()
            dismissWaitDialog()
        }
    }

    fun showCurrentFile(fileName: String) {
        mViewBinding.pbPulling.progress = 0
        // The index is one more than the finished count, so the first file of one shows as 1 of 1.
        mViewBinding.tvCurrentFileIndex.text = String.format(getString(R.string.pull_file_index),
            mFinishedLogFileList.size + 1, mLogFileList.size)
        mViewBinding.tvFileName.text = fileName
    }

    fun enableLog() {
        // Switch type 1 with value 1. The callback hops to the UI thread before showing a toast,
        // and only a result of 0 counts as success.
        mDeviceHandler.setDebugSwitch(1, 1, object : BluetoothSendDataCallback<Int> {
            override fun onError(errorCode: Int) {
                runOnUiThread { showToast(R.string.fail_set_switch) }
            }

            override fun onSuccess(result: Int) {
                runOnUiThread {
                    if (result == 0) {
                        showToast(R.string.success_set_switch)
                    } else {
                        showToast(R.string.fail_set_switch)
                    }
                }
            }

        })
    }

    fun disableLog() {
        mDeviceHandler.setDebugSwitch(1, 0, object : BluetoothSendDataCallback<Int> {
            override fun onError(errorCode: Int) {
                runOnUiThread { showToast(R.string.fail_set_switch) }
            }

            override fun onSuccess(result: Int) {
                runOnUiThread {
                    if (result == 0) {
                        showToast(R.string.success_set_switch)
                    } else {
                        showToast(R.string.fail_set_switch)
                    }
                }
            }

        })
    }

    fun enableDebug() {
        // Same flow as enableLog, but with switch type 2.
        mDeviceHandler.setDebugSwitch(2, 1, object : BluetoothSendDataCallback<Int> {
            override fun onError(errorCode: Int) {
                runOnUiThread { showToast(R.string.fail_set_switch) }
            }

            override fun onSuccess(result: Int) {
                runOnUiThread {
                    if (result == 0) {
                        showToast(R.string.success_set_switch)
                    } else {
                        showToast(R.string.fail_set_switch)
                    }
                }
            }

        })
    }

    fun disableDebug() {
        mDeviceHandler.setDebugSwitch(2, 0, object : BluetoothSendDataCallback<Int> {
            override fun onError(errorCode: Int) {
                runOnUiThread { showToast(R.string.fail_set_switch) }
            }

            override fun onSuccess(result: Int) {
                runOnUiThread {
                    if (result == 0) {
                        showToast(R.string.success_set_switch)
                    } else {
                        showToast(R.string.fail_set_switch)
                    }
                }
            }

        })
    }

    /**
     * Looks the device up again instead of using mDeviceHandler, and a missing device reads as
     * disconnected on both lines.
     */
    fun printConnectionState() {
        val device = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceSerial)
        val info = StringBuilder().apply {
            append("BLE is")
            if (device?.isBleConnected() == true) {
                append(" connected ${0x2714.toChar()}")
            } else {
                append(" disconnected ${0xd7.toChar()}")
            }
            append("\nSPP is")
            if (device?.isSppConnected() == true) {
                append(" connected ${0x2714.toChar()}")
            } else {
                append(" disconnected ${0xd7.toChar()}")
            }
        }.toString()
        LogUtil.i(TAG, info)
        showInfoDialog(info)
    }

    fun printOnlineState() {
        showWaitDialog("")
        // Fetches the user's device list from the remote source. The dialog closes on both result
        // and error; errors are only logged.
        HealthDeviceRepository.getUserDevices("")
            .asyncRemote(object : AsyncListener<List<HealthDeviceInfo>, Exception>() {
                override fun onError(error: Exception?) {
                    LogUtil.w(TAG, "getUserDevices onError: $error")
                    dismissWaitDialog()
                }

                override fun onResult(list: List<HealthDeviceInfo>?, from: From?) {
                    LogUtil.d(TAG, "getUserDevices onResult: ${list?.size}")
                    dismissWaitDialog()
                    // Shows a dialog for each entry whose serial matches. If none matches, the
                    // user sees nothing after the wait dialog closes.
                    list?.forEach {
                        if (it.deviceSerial == mDeviceSerial) {
                            val info = "status:${it.status} \nextStatus:${it.extStatus}"
                            LogUtil.i(TAG, info)
                            showInfoDialog(info)
                        }
                    }
                }

            })
    }

    fun printDeviceInfo() {
        // Reads only the locally stored record. When none exists, the dialog shows just the
        // header.
        val localInfo = HealthDeviceRepository.getDeviceInfo(mDeviceSerial).local()
        val infoStr = "[DB info]\n${localInfo?.toString() ?: ""}"
        LogUtil.i(TAG, infoStr)
        showInfoDialog(infoStr)
    }

    /**
     * Shared by the three print actions. The message is aligned to the start because it holds
     * several lines.
     */
    fun showInfoDialog(msg: String) {
        EZDialog.Builder(this@WatchDeviceDebugActivity)
            .setTitle(R.string.watch_info)
            .setMessage(msg)
            .setMessageGravity(Gravity.START)
            .setPositiveButton(R.string.common_btn_know, null)
            .create().show()
    }

    companion object {
        private const val TAG = "WatchDeviceDebugActivity"
    }
}
