/*
 * Shows one watch dial's preview and lets the user download or upgrade it, make it the current
 * dial, or delete it on a Bluetooth watch. onCreate reads the dial and device serial from the
 * intent, and refreshButtons turns the dial's versions and in-use flag into buttonState. Clicks go
 * through handleWork, which runs the chosen action only once BluetoothHelper reports the device
 * ready. A download reuses a verified cached file or fetches a new one, checks its MD5, and then
 * sends a notify packet to the watch. Each device request arms the shared mTimeoutTask, and each
 * reply cancels it; error paths end in refreshButtons, and successful apply or delete is broadcast
 * as a DialEditEvent.
 */
package com.pelrorex.device.view.watchdial

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.bumptech.glide.Glide
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityDialDetailsBinding
import com.pelrorex.device.model.DialEditEvent
import com.pelrorex.device.model.MD5Result
import com.pelrorex.device.util.MD5Util
import com.videogo.http.bean.v3.health.DialGroupInfo
import com.videogo.main.RootActivity
import com.videogo.util.DorreLixDownloadUtils
import com.videogo.util.FilePathUtil
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import com.videogo.widget.oblatix.dialog.EZDialog

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus

/**
 * Expects the extras "intent_data" (a DialInfo parcelable) and "intent_sub_data" (the device
 * serial); onCreate asserts both with !!, so a missing one throws before any view is set up.
 */
class DialDetailsActivity : RootActivity() {

    val tag = DialDetailsActivity::class.java.simpleName

    private lateinit var mViewBinding: ActivityDialDetailsBinding
    private lateinit var mDialInfo: DialGroupInfo.DialInfo
    private var fromIntentType = false
    private lateinit var mDeviceHandler: BaseEZWatchDevice
    private lateinit var mDeviceSerial:String
    private lateinit var mLocalDialPath:String
    private var mThreadPool: ExecutorService? = null
    // work to run on edit click: 0 none, 1 download, 2 upgrade, 3 apply, 4 delete
    private var buttonState = 0

    /**
     * Set by startDownload and cleared only by refreshButtons; while true, onBackPressed refuses
     * to leave.
     */
    private var isDownloading = false
    val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * One runnable shared by every device request: it is posted before a request and removed when
     * the reply comes or in onDestroy. If it fires, it calls showErrorUI(700010), which hits the
     * else branch there and shows the generic warning with the code appended.
     */
    val mTimeoutTask = Runnable {
        showErrorUI(700010)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityDialDetailsBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        mDialInfo = intent.getParcelableExtra("intent_data")!!
        fromIntentType = intent.getBooleanExtra("intent_type", false)
        mDeviceSerial = intent.getStringExtra("intent_sub_data")!!
        // The as-cast throws if the manager returns null or a device of another type, so this
        // screen only works for watch devices.
        mDeviceHandler = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceSerial) as BaseEZWatchDevice
        initView()
        refreshButtons()
        // Runs after refreshButtons so buttonState is already derived; with state 0 handleWork
        // still checks the device, but its when matches nothing.
        fromIntentType.takeIf { it }?.also {
            handleWork(buttonState)
        }
    }

    fun initView() {
        with(mViewBinding) {
            titleBar.addBackButton { onBackPressed() }
            tvDialName.text = mDialInfo.dialName
            tvDialDesc.text = mDialInfo.dialDesc
            // An animated GIF is loaded only when tagType is 6 and a dynamic URL exists; otherwise
            // the static detail image is used.
            if (mDialInfo.tagType == 6 && mDialInfo.imgUrlObj.dynamicUrl != null) {
                Glide.with(this@DialDetailsActivity).asGif()
                    .load(mDialInfo.imgUrlObj.dynamicUrl)
                    .into(ivDialPreview)
            } else {
                Glide.with(this@DialDetailsActivity)
                    .load(mDialInfo.imgUrlObj.detailUrl)
                    .into(ivDialPreview)
            }
            btnEdit.setOnClickListener { onEditBtnClick() }
            btnDelete.setOnClickListener { onDeleteBtnClick() }
        }
    }

    /**
     * Derives both the visible buttons and buttonState. For example, no localVersion gives 1
     * (download); local "1" with remote "2" gives 2 (upgrade); equal versions in use gives 0 with
     * both buttons hidden; equal and not in use gives 3 (apply). Delete is shown only when the
     * dial is not in use and supportDel is 1.
     */
    private fun refreshButtons() {
        isDownloading = false
        when {
            mDialInfo.localVersion == null -> {
                mViewBinding.tvStatus.visibility = View.INVISIBLE
                mViewBinding.btnDelete.visibility = View.GONE
                mViewBinding.btnEdit.visibility = View.VISIBLE
                mViewBinding.btnEdit.setText(getString(R.string.dial_state_download))
                buttonState = 1
            }
            mDialInfo.localVersion != mDialInfo.remoteVersion -> {
                mViewBinding.btnEdit.visibility = View.VISIBLE
                mViewBinding.btnEdit.setText(getString(R.string.dial_state_upgrade))
                buttonState = 2
                if (mDialInfo.isInUse) {
                    mViewBinding.tvStatus.visibility = View.VISIBLE
                    mViewBinding.btnDelete.visibility = View.GONE
                } else {
                    mViewBinding.tvStatus.visibility = View.INVISIBLE
                    mViewBinding.btnDelete.visibility = if (mDialInfo.supportDel==1) View.VISIBLE else View.GONE
                }
            }
            else -> {
                if (mDialInfo.isInUse) {
                    // 不可编辑
                    mViewBinding.tvStatus.visibility = View.VISIBLE
                    mViewBinding.btnEdit.visibility = View.GONE
                    mViewBinding.btnDelete.visibility = View.GONE
                    buttonState = 0
                } else {
                    mViewBinding.tvStatus.visibility = View.INVISIBLE
                    mViewBinding.btnEdit.setText(getString(R.string.dial_state_available))
                    mViewBinding.btnEdit.visibility = View.VISIBLE
                    mViewBinding.btnDelete.visibility = if (mDialInfo.supportDel==1) View.VISIBLE else View.GONE
                    buttonState = 3
                }
            }
        }
        // Returns the edit button to state 0, undoing state 1 or 3 set by startDownload,
        // setCurrentDial or showTransferring.
        mViewBinding.btnEdit.setState(0)
    }

    fun onEditBtnClick() {
        handleWork(buttonState)
    }

    fun onDeleteBtnClick() {
        // The dialog cannot be cancelled, so the user must pick; only the positive button runs
        // handleWork(4).
        EZDialog.Builder(this)
            .setMessage(R.string.ask_if_delete)
            .setPositiveButton(R.string.common_btn_del, getColor(R.color.dialog_warning_text), 0) { _, _ ->
                handleWork(4)
            }
            .setNegativeButton(R.string.negative_btn_cancel, null)
            .setCancelable(false)
            .create()
            .show()
    }

    private fun handleWork(type: Int) {
        LogUtil.d(tag, "handleWork: $type")
        // Only onDeviceReadyAlready is overridden, so the work runs just when the check finds the
        // device ready. Types 1 and 2 both download because an upgrade replaces the file.
        BluetoothHelper.checkForDeviceSerial(this, mDeviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    when (type) {
                        1, 2 -> startDownload()

                        3 -> setCurrentDial()

                        4 -> deleteDial()
                    }
                }
            })
    }

    private fun startDownload() {
        LogUtil.d(tag, "-- start download --")
        isDownloading = true
        mViewBinding.btnEdit.setState(1)
        mViewBinding.btnEdit.setText(getString(R.string.state_downloading))

        // The path depends only on dialId, so an upgrade writes over the same file as the earlier
        // download.
        mLocalDialPath = FilePathUtil.getDialPath(mDialInfo.dialId)
        val localFile = File(mLocalDialPath)
        LogUtil.d(tag, "local file to path: $mLocalDialPath")
        // A cached file is reused only if its length equals dialSize and its MD5 matches. A file
        // with the right size but a different MD5 is deleted and downloaded again.
        if (localFile.exists()) {
            // 校验文件大小
            if (localFile.length() == mDialInfo.dialSize) {
                // md5 check
                val result = MD5Util.generateMD5(mLocalDialPath)
                if (TextUtils.equals(mDialInfo.md5, result?.md5)) {
                    sendDialFileNotify(result)
                    return
                }
            }
            localFile.delete()
        }
        DorreLixDownloadUtils.download(mDialInfo.dialUrl, mLocalDialPath, object : DorreLixDownloadUtils.DownloadListener {
            override fun onStart() {

            }

            override fun onProgress(progress: Int) {

            }

            override fun onFinish(path: String?) {
                // The hash is computed from mLocalDialPath, not from the path argument the
                // listener receives.
                val md5Result = MD5Util.generateMD5(mLocalDialPath)
                LogUtil.d(tag, "download finish, md5: ${md5Result?.md5}")
                if (TextUtils.equals(mDialInfo.md5, md5Result?.md5)) {
                    // Called off the main thread, so the toast and the request go through it.
                    runOnUiThread {
                        sendDialFileNotify(md5Result)
                    }
                } else {
                    runOnUiThread {
                        showErrorUI(700017)
                    }
                }
            }

            override fun onFail(error: String?) {
                LogUtil.d(tag, "download fail: $error")
                runOnUiThread {
                    showErrorUI(700008)
                }
            }
        })
    }

    private fun showTransferring() {
        mViewBinding.btnEdit.setText(getString(R.string.state_transferring))
        mViewBinding.btnEdit.setState(3)
    }

    /**
     * Builds the request as a 2-byte command followed by four TLVs with tags 1 to 4: dialId,
     * remoteVersion, the MD5 bytes and dialSize as an 8-byte long. They are copied back to back in
     * that order.
     */
    private fun sendDialFileNotify(md5Result: MD5Result) {
        // download done
        ToastUtils.showShort(R.string.download_dial_success)
        val command = BleUtils.short2bytesL(1284.toShort())
        val tlv1 = BleUtils.assembleTLV(1.toByte(), mDialInfo.dialId)
        val tlv2 = BleUtils.assembleTLV(2.toByte(), mDialInfo.remoteVersion)
        val tlv3 = BleUtils.assembleTLV(3.toByte(), md5Result.md5Bytes)
        val tlv4 = BleUtils.assembleTLV(4.toByte(), BleUtils.long2bytesL(mDialInfo.dialSize))
        // The buffer is exactly the sum of the parts, so the copies fill it with no gap; index is
        // not advanced after tlv4 because nothing follows.
        val buffer = ByteArray(
            command.size + tlv1.size + tlv2.size + tlv3.size + tlv4.size
        )
        var index = 0
        System.arraycopy(command, 0, buffer, index, command.size)
        index += command.size
        System.arraycopy(tlv1, 0, buffer, index, tlv1.size)
        index += tlv1.size
        System.arraycopy(tlv2, 0, buffer, index, tlv2.size)
        index += tlv2.size
        System.arraycopy(tlv3, 0, buffer, index, tlv3.size)
        index += tlv3.size
        System.arraycopy(tlv4, 0, buffer, index, tlv4.size)
        LogUtil.d(tag, "dialFileNotify request")
        // Waits 10 s for the watch's reply. A result of 0 moves to the transferring state. Result 2
        // resets the buttons silently; results 3 and 4 show a dialog and reset them. Any other
        // code is reported as 700019.
        mMainHandler.postDelayed(mTimeoutTask, 10000L)
        mDeviceHandler.requestResult(buffer, object : BluetoothSendDataCallback<Int> {
            override fun onSuccess(result: Int) {
                LogUtil.d(tag, "dialFileNotify result: $result")
                // Cancels the timeout first so it cannot fire after this reply. If the timeout
                // already fired, this reply is still acted on.
                mMainHandler.removeCallbacks(mTimeoutTask)
                runOnUiThread {
                    when (result) {
                        0 -> {
                            // refreshButtons is not called here, so isDownloading stays true and
                            // back remains blocked while transferring.
                            showTransferring()
                        }
                        2 -> {
                            refreshButtons()
                        }
                        3 -> {
                            showErrorDialog(getString(R.string.error_storage_exceeds_upper_limit))
                        }
                        4 -> {
                            showErrorDialog(getString(R.string.error_watch_dial_count_exceeds_upper_limit))
                        }
                        else -> {
                            showErrorUI(700019)
                        }
                    }
                }
            }

            override fun onError(errorCode: Int) {
                LogUtil.w(tag, "dialFileNotify onError: $errorCode")
                mMainHandler.removeCallbacks(mTimeoutTask)
                runOnUiThread {
                    showErrorUI(700019)
                }
            }
        })
    }

    fun transferFile(filePath: String, start:Int, length:Int) {
        if (mThreadPool == null) {
            mThreadPool = Executors.newSingleThreadExecutor()
        }

        mThreadPool!!.submit {

        }
    }

    private fun postDialEvent(handleType:Int) {
        val dialEvent = DialEditEvent()
        dialEvent.type = handleType
        dialEvent.editInfo = mDialInfo
        EventBus.getDefault().post(dialEvent)
    }

    /**
     * Allows 30 s for the watch to switch dials. On result 0 the dial is marked in use locally, so
     * refreshButtons moves to state 0 when versions match. Event type 3 tells listeners which dial
     * is now current.
     */
    private fun setCurrentDial() {
        mViewBinding.btnEdit.setState(1)
        mMainHandler.postDelayed(mTimeoutTask, 30 * 1000L)
        mDeviceHandler.setCurrentDial(mDialInfo.dialId, mDialInfo.remoteVersion,
            object : BluetoothSendDataCallback<Int> {
                override fun onSuccess(result: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        when (result) {
                            0 -> {
                                mDialInfo.isInUse = true
                                refreshButtons()
                                postDialEvent(3)
                            }
                            else -> {
                                // A nonzero result is passed on as an error code, so it shows as
                                // the generic warning with that number.
                                showErrorUI(result)
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        refreshButtons()
                        showErrorUI(errorCode)
                    }
                }
        })
    }

    private fun deleteDial() {
        mMainHandler.postDelayed(mTimeoutTask, 10 * 1000L)
        // Sends localVersion, the installed version, not remoteVersion. On success, event type 4
        // is posted before the screen closes.
        mDeviceHandler.deleteSingleDial(mDialInfo.dialId, mDialInfo.localVersion,
            object : BluetoothSendDataCallback<Int> {
                override fun onSuccess(result: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    when (result) {
                        0 -> {
                            postDialEvent(4)
                            finish()
                        }
                        else -> {
                            runOnUiThread {
                                showErrorUI(result)
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        showErrorUI(errorCode)
                    }
                }
            })
    }

    /**
     * Closes any wait dialog before showing the message. It then calls refreshButtons, so the
     * buttons return to the state derived from the dial's versions.
     */
    private fun showErrorDialog(message: String) {
        dismissWaitDialog()
        EZDialog.Builder(this)
            .setMessage(message)
            .setMessageGravity(Gravity.START)
            .setPositiveButton(R.string.common_btn_know, null)
            .create()
            .show()
        refreshButtons()
    }

    fun showErrorUI(errorCode: Int) {
        dismissWaitDialog()
        // Both download codes share one message, and both transfer codes share another. Any other
        // code, such as the timeout's 700010 or a watch result, becomes the generic warning text
        // followed by the number.
        val content = when (errorCode) {
            700008,
            700017 -> getString(R.string.error_download_dial_file)
            700016,
            700019 -> getString(R.string.error_transfer_dial_file)
            else -> getString(R.string.warning_handle_error) + errorCode
        }
        showToast(content)
        refreshButtons()
    }

    override fun onBackPressed() {
        // Stays on this screen while isDownloading is true, which covers the download, MD5 check
        // and notify steps through to a reset by refreshButtons.
        if (isDownloading) {
            showToast(R.string.hint_dial_is_downloading)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending timeout so it cannot call showErrorUI after the activity is destroyed;
        // the executor is shut down only if transferFile created it.
        mMainHandler.removeCallbacks(mTimeoutTask)
        if (mThreadPool != null) {
            mThreadPool!!.shutdownNow()
        }
    }
}
