/*
 * Lets the user pick music files stored on a watch device and deletes the chosen ones over
 * Bluetooth, one request at a time. The file list arrives in the launch intent and is shown
 * through MusicFileSelectAdapter, while selectedCount tracks how many entries are checked and
 * drives both the delete button and the select-all or cancel title button. Confirming the dialog
 * checks the device connection, then deleteFileAt walks the list from index 0, sending each
 * selected file's id and moving on only after the device answers. Files the device confirms as
 * deleted are collected and returned to the caller when the activity closes.
 */
package com.pelrorex.device.view.music

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.device.R
import com.pelrorex.device.base.DeviceHandleActivity
import com.pelrorex.device.databinding.ActivityMusicFileDeleteBinding
import com.pelrorex.device.listener.OnItemCheckedChangeListener
import com.pelrorex.device.view.adapter.MusicFileSelectAdapter
import com.videogo.model.v3.health.MediaFileInfo
import com.videogo.ui.BaseContract
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import com.videogo.widget.oblatix.dialog.EZDialog

class MusicFileDeleteActivity : DeviceHandleActivity<BaseContract.Presenter>() {

    lateinit var viewBinding: ActivityMusicFileDeleteBinding
    lateinit var fileAdapter: MusicFileSelectAdapter
    /**
     * Files received from the caller; entries are flagged through isSelected, and confirmed
     * deletions are removed from this list only by updateDeviceList.
     */
    lateinit var inDeviceFileList: ArrayList<MediaFileInfo>

    lateinit var deviceHandler: BaseEZWatchDevice

    /**
     * Kept within 0..inDeviceFileList.size by the guards in onCheckedChange; each confirmed
     * deletion lowers it by one.
     */
    var selectedCount: Int = 0

    /**
     * Files the device reported as deleted, kept in the order they were confirmed; it is returned
     * to the caller and subtracted from inDeviceFileList.
     */
    private val mRealDeleteFileList = ArrayList<MediaFileInfo>()

    override fun onBackPressed() {
        // The result is set only when something was deleted, so leaving without a deletion gives
        // the caller the default cancelled result.
        if (mRealDeleteFileList.isNotEmpty()) {
            val data = Intent().apply {
                putParcelableArrayListExtra("intent_data", mRealDeleteFileList)
            }
            setResult(RESULT_OK, data)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMusicFileDeleteBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // The cast and the !! below both throw if the device is not registered, is of another
        // type, or the intent extra is missing.
        val btDev = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceInfo.deviceSerial)
        deviceHandler = btDev as BaseEZWatchDevice
        @Suppress("DEPRECATION")
        inDeviceFileList = intent.getParcelableArrayListExtra("intent_sub_data")!!

        initView()
    }

    fun initView() {
        viewBinding.titleBar.addLeftButton(
            R.drawable.common_title_close_dark,
            CommonUtils.dip2px(this, 15f)
        ) {
            onBackPressed()
        }

        viewBinding.btnDelete.setOnClickListener {
            showDeleteConfirmDialog()
        }
        // Safe to call before fileAdapter is assigned, because the title button lambdas read
        // fileAdapter only when they are clicked.
        updateSelectedItemState()

        fileAdapter = MusicFileSelectAdapter(this, inDeviceFileList).apply {
            setOnItemCheckedChangeListener(object : OnItemCheckedChangeListener {

                override fun onCheckedChange(view: View, position: Int, isChecked: Boolean) {
                    LogUtil.d(TAG, "onCheckedChange, $position:$isChecked")
                    var selectedNum: Int
                    if (isChecked) {
                        // These guards drop a duplicate check or uncheck that would push the count
                        // past the list size or below zero.
                        if (selectedCount >= inDeviceFileList.size) {
                            return
                        }
                        selectedNum = selectedCount + 1
                    } else {
                        if (selectedCount <= 0) {
                            return
                        }
                        selectedNum = selectedCount - 1
                    }

                    // Refresh the title button only when crossing the "none" or "all selected" boundary
                    if (selectedNum == 0) {
                        selectedCount = selectedNum
                        updateSelectedItemState()
                    } else if (selectedNum != inDeviceFileList.size) {
                        // Leaving the all-selected state changes the title button back, for
                        // example going from 3 of 3 to 2 of 3 turns the button back into select
                        // all.
                        if (selectedCount == inDeviceFileList.size) {
                            selectedCount = selectedNum
                            updateSelectedItemState()
                        }
                    } else {
                        selectedCount = selectedNum
                        updateSelectedItemState()
                    }
                    // selectedCount is assigned before each updateSelectedItemState call above,
                    // because that method reads it.
                    selectedCount = selectedNum

                    refreshDeleteButton()
                    LogUtil.d(TAG, "onCheckedChange, after selected: $selectedCount")
                }
            })
        }

        viewBinding.recyclerViewDeviceMusic.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerViewDeviceMusic.adapter = fileAdapter
    }

    fun showDeleteConfirmDialog() {
        EZDialog.Builder(this)
            .setMessage(getString(R.string.if_delete_music_file_amount, selectedCount))
            .setPositiveButton(
                R.string.common_btn_del,
                getColor(R.color.dialog_warning_text),
                0
            ) { _, _ ->
                BluetoothHelper.checkForDevice(
                    this,
                    mDeviceInfo.bleAddress,
                    object : BluetoothHelper.BleCheckListener() {
                        // Deletion starts only after the connection check reports the device as
                        // usable, and the wait dialog stays open until the chain ends or stops.
                        override fun onDeviceReadyAnyWay(btDevice: IEZBluetoothDevice) {
                            showWaitDialog()
                            deleteFileAt(0)
                        }
                    }
                )

            }
            .setNegativeButton(R.string.negative_btn_cancel, null)
            .setCancelable(false)
            .create()
            .show()
    }

    fun refreshDeleteButton() {
        // The button is enabled only while at least one file is selected, and its label shows the
        // current count.
        viewBinding.btnDelete.isEnabled = selectedCount > 0
        if (viewBinding.btnDelete.isEnabled) {
            viewBinding.btnDelete.setTextColor(getColor(R.color.warning_text))
        } else {
            viewBinding.btnDelete.setTextColor(getColor(R.color.warning_text_light))
        }
        viewBinding.btnDelete.text = getString(R.string.delete_from_device_amount, selectedCount)
    }

    fun deleteFileAt(index: Int) {
        // Reaching the end means every selected file was deleted, so closing through onBackPressed
        // returns mRealDeleteFileList.
        if (index >= inDeviceFileList.size) {
            dismissWaitDialog()
            ToastUtils.showShort(R.string.common_handle_success)
            onBackPressed()

            return
        }

        val fileInfo = inDeviceFileList[index]
        if (fileInfo.isSelected) {
            LogUtil.d(TAG, "request to deleteMusicFile: ${fileInfo.name}")
            // Command code for deleting a music file on the device
            val h2d = BleUtils.short2bytesL(5378)
            val frameType = BleUtils.short2bytesL(1)
            val content = BleUtils.assembleLV(fileInfo.fileId)

            // The packet is laid out as command code, then frame type, then the LV-encoded file
            // id, and p tracks the next write offset.
            val packet = ByteArray(frameType.size + h2d.size + content.size)
            var p = 0
            System.arraycopy(h2d, 0, packet, p, h2d.size)
            p += h2d.size
            System.arraycopy(frameType, 0, packet, p, frameType.size)
            p += frameType.size
            System.arraycopy(content, 0, packet, p, content.size)

            deviceHandler.requestResult(
                packet,
                object : BluetoothSendDataCallback<Int> {
                    override fun onError(errorCode: Int) {
                        // A transport error stops the chain, and updateDeviceList still removes
                        // any files already deleted before the failure.
                        runOnUiThread {
                            showDeleteFailDialog("($errorCode)")
                            updateDeviceList()
                        }
                    }

                    override fun onSuccess(result: Int) {
                        runOnUiThread {
                            when (result) {
                                0 -> { // success
                                    // Example with [A selected, B, C selected]: A succeeds, so the
                                    // count goes 2 to 1, index 1 skips B, C is sent, and after its
                                    // success index 3 ends the chain.
                                    mRealDeleteFileList.add(fileInfo)
                                    selectedCount--
                                    deleteFileAt(index + 1) // delete next
                                }

                                // A result of 1 stops the chain without a failure dialog, and only
                                // the toast explains why.
                                1 -> { // music playing
                                    showToast(R.string.delete_failed_because_playing)
                                    updateDeviceList()
                                }

                                else -> { // fail
                                    showDeleteFailDialog("(1, $result)")
                                    updateDeviceList()
                                }
                            }
                        }
                    }

                })
        } else {
            // Unselected files are skipped straight away, without waiting for the device.
            deleteFileAt(index + 1)
        }

    }

    /**
     * Shows the error text in a dialog that can only be acknowledged; callers put the error code
     * in parentheses in the message.
     */
    fun showDeleteFailDialog(errorMessage: String) {
        EZDialog.Builder(this)
            .setTitle(R.string.delete_failed_and_retry)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.common_btn_know, null)
            .setCancelable(false)
            .create()
            .show()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDeviceList() {
        // Closes the wait dialog and syncs the list and buttons after a stopped deletion, so the
        // remaining selections and selectedCount agree again.
        dismissWaitDialog()

        if (mRealDeleteFileList.isNotEmpty()) {
            // The set conversion speeds up the membership checks inside removeAll.
            inDeviceFileList.removeAll(mRealDeleteFileList.toSet())
            fileAdapter.notifyDataSetChanged()
        }

        refreshDeleteButton()
        updateSelectedItemState()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelectedItemState() {
        LogUtil.d(TAG, "updateSelectedItem, $selectedCount/${inDeviceFileList.size}")
        // Using >= means an empty list also shows the cancel button, since 0 >= 0.
        if (selectedCount >= inDeviceFileList.size) {
            viewBinding.titleBar.removeAllRightView()
            viewBinding.titleBar.addRightTextButton(getString(R.string.button_cancel_selected)) {
                // The clicked button is disabled at once because it is replaced only by the
                // recursive updateSelectedItemState call at the end of this lambda.
                it.isEnabled = false
                selectedCount = 0
                inDeviceFileList.forEach {
                    it.isSelected = false
                }
                fileAdapter.notifyDataSetChanged()
                refreshDeleteButton()
                updateSelectedItemState()
            }
        } else {
            viewBinding.titleBar.removeAllRightView()
            viewBinding.titleBar.addRightTextButton(getString(R.string.button_select_all)) {
                it.isEnabled = false
                // Selecting all sets the count straight to the list size instead of counting
                // through onCheckedChange.
                selectedCount = inDeviceFileList.size
                inDeviceFileList.forEach {
                    it.isSelected = true
                }
                fileAdapter.notifyDataSetChanged()
                refreshDeleteButton()
                updateSelectedItemState()
            }
        }
    }

    companion object {
        private const val TAG = "MusicFileDeleteActivity"
    }
}
