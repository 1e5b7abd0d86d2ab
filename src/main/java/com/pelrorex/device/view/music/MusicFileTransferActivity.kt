/*
 * Shows the queue of music files being sent to one device (mDeviceInfo.deviceSerial) and lets the
 * user cancel one file, cancel all, or restart a failed batch. mFileList is filled from
 * MusicTransferListHolder or from MusicFileRepository, and the holder's per-serial integer state
 * decides whether to start MusicTransferService or to offer a restore dialog. The activity never
 * sends files itself: it posts cancel events on EventBus and reacts to result, progress, state and
 * cancel-result events, each filtered by serial and handled on the main thread. Rows leave the
 * list on success, and the screen closes when the list empties or the batch ends.
 */
package com.pelrorex.device.view.music

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.base.DeviceHandleActivity
import com.pelrorex.device.databinding.ActivityMusicFileTransferBinding
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.service.MusicTransferService
import com.pelrorex.device.view.adapter.MusicFileTransferAdapter
import com.videogo.data.health.MusicFileRepository
import com.videogo.eventbus.health.MusicTransferCancelAllEvent
import com.videogo.eventbus.health.MusicTransferCancelAllResultEvent
import com.videogo.eventbus.health.MusicTransferCancelEvent
import com.videogo.eventbus.health.MusicTransferCancelResultEvent
import com.videogo.eventbus.health.MusicTransferProgressEvent
import com.videogo.eventbus.health.MusicTransferResultEvent
import com.videogo.eventbus.health.MusicTransferStateChangeEvent
import com.videogo.model.v3.health.MediaFileInfo
import com.videogo.ui.BaseContract
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog

import java.io.File

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicFileTransferActivity : DeviceHandleActivity<BaseContract.Presenter>() {

    companion object {
        private const val TAG = "MusicFileTransferActivity"
    }

    /**
     * Backing list shared with the adapter, so every add, remove or state change here must be
     * followed by the matching adapter notify call.
     */
    private val mFileList = ArrayList<MediaFileInfo>()
    private lateinit var mViewBinding: ActivityMusicFileTransferBinding
    private lateinit var mAdapter: MusicFileTransferAdapter
    /**
     * Time of the last accepted row click, read and updated only by isClickTooFast; starts at 0,
     * so the first click is always accepted.
     */
    private var lastClickTime = 0L
    private val mMainHandler = Handler(Looper.getMainLooper())
    private lateinit var device: BaseEZWatchDevice

    /**
     * initData must run before initView, because initView builds the title and adapter from
     * mFileList. Registering on EventBus after initView ensures that the handlers, which use
     * mAdapter, never run before the adapter exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMusicFileTransferBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initData()
        initView()
        EventBus.getDefault().register(this)
        // The cast throws if the manager returns a device of another type.
        device = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceInfo.deviceSerial) as BaseEZWatchDevice
    }

    /**
     * Prefers the in-memory list held for this serial. Only when that is null or empty does it
     * read the stored list, sort it and put it back into the holder with state 3, so initView will
     * then offer the restore dialog.
     */
    fun initData() {
        val cache = MusicTransferListHolder.getList(mDeviceInfo.deviceSerial)
        LogUtil.d(TAG, "cacheList size: ${cache?.size}")
        if (cache.isNullOrEmpty()) {
            val list = MusicFileRepository.getAllTransferInfo(mDeviceInfo.deviceSerial).local()
            LogUtil.d(TAG, "localList size: ${list?.size}")
            list?.let {
                if (it.isNotEmpty()) {
                    mFileList.addAll(it)
                    // Sorting relies on MediaFileInfo's natural ordering.
                    mFileList.sort()
                    MusicTransferListHolder.setList(mDeviceInfo.deviceSerial, mFileList)
                    MusicTransferListHolder.setState(
                        mDeviceInfo.deviceSerial,
                        3
                    )
                }
            }
        } else {
            mFileList.addAll(cache)
        }
        if (!mFileList.isNullOrEmpty()) {
            val state = MusicTransferListHolder.getState(mDeviceInfo.deviceSerial)
            LogUtil.d(TAG, "init transfer state: $state")
            // State 0 or 2 starts the service, state 3 marks every row failed, and any other
            // value, such as the 1 set while the service is starting, leaves the rows as they are.
            when (state) {
                0,
                2,
                -> {
                    startTransferService()
                }
                3 -> {
                    setAllStateFailed()
                }
            }
        } else {
            LogUtil.w(TAG, "file list is 0, so finish this UI")
            // finish only schedules closing; onCreate still goes on to initView and to register
            // for events.
            finish()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun resetAllState() {
        mFileList.forEach {
            it.state = 0
            it.isFileExist = true
        }
        mAdapter.notifyDataSetChanged()
    }

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()
        mViewBinding.titleBar.addRightTextButton(
            getString(R.string.cancel_all),
            this::onCancelAllClick
        )
        mViewBinding.titleBar.setTitle(getString(R.string.title_transfer_list, mFileList.size))
        mAdapter = MusicFileTransferAdapter(this, mFileList)
        mAdapter.setOnItemClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                if (isClickTooFast()) return
                cancelItem(position)
            }
        })
        mViewBinding.recyclerViewTransfer.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerViewTransfer.adapter = mAdapter
        // Both conditions are needed because finish in initData does not stop this method from
        // running on an empty list.
        if (MusicTransferListHolder.getState(mDeviceInfo.deviceSerial) == 3 &&
            mFileList.size > 0
        ) {
            showRestoreDialog()
        }
    }

    /**
     * Sets the holder state to 1 before starting the service, so a later initData sees state 1 and
     * does not launch the service a second time.
     */
    fun startTransferService() {
        MusicTransferListHolder.setState(
            mDeviceInfo.deviceSerial,
            1
        )
        val intent = Intent(
            this@MusicFileTransferActivity,
            MusicTransferService::class.java
        )
        intent.action = "service.action.TRANSFER_MUSIC"
        intent.putExtra("intent_data", mDeviceInfo)
        startService(intent)
        LogUtil.d(TAG, "launch transfer service")
    }

    /**
     * Only changes the row objects and notifies nothing. It runs from initData before the adapter
     * exists, so the first bind already shows these states.
     */
    fun setAllStateFailed() {
        mFileList.forEach {
            it.state = 3
        }
    }

    fun showRestoreDialog() {
        EZDialog.Builder(this)
            .setTitle(getString(R.string.if_restore_all_failed_transmission, mFileList.size))
            .setMessage(R.string.message_check_local_music_file)
            .setPositiveButton(
                R.string.button_restore_transmission,
                this::onRestoreConfirmed,
                false
            )
            .setNegativeButton(R.string.button_cancel_transmission, this::onRestoreCancelled)
            .setCancelable(false)
            .create()
            .show()
    }

    fun showStorageNotEnoughDialog() {
        EZDialog.Builder(this)
            .setTitle(getString(R.string.title_storage_not_enough_in_device))
            .setMessage(R.string.message_storage_not_enough_in_device)
            .setPositiveButton(R.string.common_btn_know, this::onStorageFullConfirmed)
            .setCancelable(false)
            .create()
            .show()
    }

    fun showCancelAllDialog() {
        EZDialog.Builder(this)
            .setMessage(R.string.if_cancel_all_transmission)
            .setPositiveButton(R.string.positive_btn_confirm, this::onCancelAllConfirmed)
            .setNegativeButton(R.string.negative_btn_cancel, null)
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Removes nothing yet: the row goes only when a MusicTransferCancelResultEvent for this serial
     * reports success, and the wait dialog stays up until then.
     */
    fun cancelItem(position: Int) {
        showWaitDialog()
        val fileInfo = mFileList[position]
        EventBus.getDefault().post(
            MusicTransferCancelEvent(
                mDeviceInfo.deviceSerial, fileInfo
            )
        )
        LogUtil.d(TAG, "click to cancel: ${fileInfo.title}")
    }

    /**
     * indexOf depends on MediaFileInfo equality. A file that is not found still dismisses the wait
     * dialog, and the screen closes whenever the list is empty afterwards.
     */
    fun removeCancelledFile(fileInfo: MediaFileInfo) {
        val index = mFileList.indexOf(fileInfo)
        if (index >= 0) {
            mFileList.removeAt(index)
            mAdapter.notifyItemRemoved(index)
            mViewBinding.titleBar.setTitle(getString(R.string.title_transfer_list, mFileList.size))
            LogUtil.i(TAG, "cancel success, now size: ${mFileList.size}")
        }
        dismissWaitDialog()
        if (mFileList.size == 0) {
            finish()
        }
    }

    /**
     * Accepts a click only if more than 1000 ms have passed since the last accepted one. For
     * example, with lastClickTime 5000 a click at 5800 differs by 800 and is rejected without
     * updating the time, while a click at 6100 differs by 1100, is accepted and sets lastClickTime
     * to 6100. abs also accepts a click when the clock has moved backwards by more than a second.
     */
    fun isClickTooFast(): Boolean {
        val time = System.currentTimeMillis()
        return if (abs(time - lastClickTime) > 1000L) {
            lastClickTime = time
            false
        } else {
            true
        }
    }

    /**
     * Leaves the rows unchanged; onMusicTransferCancelAllResultEvent dismisses the wait dialog and
     * either finishes or shows an error.
     */
    fun requestCancelAll() {
        showWaitDialog()
        EventBus.getDefault().post(MusicTransferCancelAllEvent(mDeviceInfo.deviceSerial))
        LogUtil.i(TAG, "request to cancelAllTransmission")
    }

    // 点击取消所有
    private fun onCancelAllClick(v: View) {
        showCancelAllDialog()
    }

    // 重新传输
    private fun onRestoreConfirmed(di: DialogInterface, which: Int) {
        // The restore dialog is dismissed only when the device check calls back ready; until then
        // it stays open.
        BluetoothHelper.checkForDevice(
            this,
            mDeviceInfo.bleAddress,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAnyWay(btDevice: IEZBluetoothDevice) {
                    di.dismiss()
                    // Rows must be reset before the service starts, so no row is still shown as
                    // failed once transfer progress arrives.
                    resetAllState()
                    startTransferService()
                }
            }
        )
    }

    // 取消传输并关闭界面
    private fun onRestoreCancelled(di: DialogInterface, which: Int) {
        // Clears both the stored list and the in-memory holder and resets the state to 0, so
        // reopening this screen finds no list and closes at once.
        MusicFileRepository.clearAllTransferList(mDeviceInfo.deviceSerial).local()
        MusicTransferListHolder.clear(mDeviceInfo.deviceSerial)
        MusicTransferListHolder.setState(
            mDeviceInfo.deviceSerial,
            0
        )
        finish()
    }

    private fun onCancelAllConfirmed(di: DialogInterface, which: Int) {
        //弹掉dialog先等着
        requestCancelAll()
    }

    /**
     * Closes the screen without changing the stored list or the holder state.
     */
    private fun onStorageFullConfirmed(di: DialogInterface, which: Int) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTransferResult(event: MusicTransferResultEvent) {
        // Events for other devices are ignored; the same serial check opens every handler below.
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) return
        val index = mFileList.indexOf(event.fileInfo)
        if (index >= 0) {
            // Result 0 removes the row. Any other result keeps it with state 3 and records whether
            // the local file still exists at event.fileInfo.path.
            if (event.result == 0) {
                mFileList.removeAt(index)
                mAdapter.notifyItemRemoved(index)
                mViewBinding.titleBar.setTitle(getString(R.string.title_transfer_list, mFileList.size))
            } else {
                mFileList[index].state = 3
                mFileList[index].isFileExist = File(event.fileInfo.path).exists()
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTransferProgress(event: MusicTransferProgressEvent) {
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) return
        val index = mFileList.indexOf(event.fileInfo)
        if (index >= 0) {
            // Only redraws the row; nothing from the event is copied into mFileList.
            mAdapter.notifyItemChanged(index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTransferState(event: MusicTransferStateChangeEvent) {
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) return
        // State 2 closes the screen. State 3 shows the storage dialog when errorCode is 2 and the
        // restore dialog otherwise. Other states are ignored.
        when (event.state) {
            2 -> {
                finish()
            }
            3 -> {
                if (event.errorCode == 2) {
                    showStorageNotEnoughDialog()
                } else {
                    showRestoreDialog()
                }
            }
        }
    }

    /**
     * 取消传输的结果要告诉手机端用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTransferCancelResultEvent(event: MusicTransferCancelResultEvent) {
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) return
        // On failure the row stays in the list; only the wait dialog is closed and a toast is
        // shown.
        if (event.result != 0) {
            showToast(R.string.warning_handle_error)
            dismissWaitDialog()
            return
        }
        removeCancelledFile(event.fileInfo)
    }

    /**
     * 取消传输的结果要告诉手机端用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTransferCancelAllResultEvent(event: MusicTransferCancelAllResultEvent) {
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) return
        // The wait dialog is closed first, whatever the result, and on success the whole screen
        // finishes without removing rows one by one.
        dismissWaitDialog()
        if (event.result != 0) {
            showToast(R.string.warning_handle_error)
        } else {
            finish()
        }
    }
}
