/*
 * Lets the user pick locally stored watch dials to remove, then deletes them from the watch one at
 * a time over Bluetooth. Tapping an item moves it out of the grid into a pending list. Back or
 * Done finishes at once when nothing is pending, and otherwise asks whether to save. Saving first
 * checks the device connection, then walks the pending list from index 0, with each delete
 * callback starting the next index. Dials the watch confirms as deleted are collected and posted
 * on the event bus as one DialDeleteEvent before the screen closes.
 */
package com.pelrorex.device.view.watchdial

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityLoaclDialEditBinding
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.model.DialDeleteEvent
import com.pelrorex.device.view.adapter.DialListEditAdapter
import com.videogo.http.bean.v3.health.DialGroupInfo
import com.videogo.main.RootActivity
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.widget.health.recycleview.decoration.GridGapItemDecoration
import com.videogo.widget.health.recycleview.entity.HeaderSection

import org.greenrobot.eventbus.EventBus

class LocalDialEditActivity : RootActivity() {

    private lateinit var mViewBinding: ActivityLoaclDialEditBinding
    private lateinit var mDeviceSerial: String
    private lateinit var mDeviceHandler: BaseEZWatchDevice
    private lateinit var mDialInfoList: ArrayList<DialGroupInfo.DialInfo>
    /**
     * Dials removed from the grid but not yet deleted on the watch; the deletion loop reads it by
     * index.
     */
    private val mEditDialList = ArrayList<DialGroupInfo.DialInfo>()
    /**
     * The subset of mEditDialList that the watch reported as deleted (result 0); only this list is
     * posted to listeners.
     */
    private val mRealEditDialList = ArrayList<DialGroupInfo.DialInfo>()
    private lateinit var mAdapter: DialListEditAdapter

    private val mItemList: ArrayList<HeaderSection> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = ActivityLoaclDialEditBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // Both extras are required: if either is missing, the !! throws and the activity fails on
        // start.
        mDeviceSerial = intent.getStringExtra("intent_data")!!
        mDialInfoList = intent.getParcelableArrayListExtra("intent_sub_data")!!
        // The cast throws if the manager returns a device of another type for this serial.
        mDeviceHandler = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceSerial) as BaseEZWatchDevice

        initView()
    }

    private fun showHandleErrorToast() {
        showToast(R.string.warning_handle_error)
    }

    private fun showDisconnectAndFinish() {
        showToast(R.string.warning_ble_disconnect)
        finish()
    }

    private fun onBackButtonClick(view: View) {
        // With nothing pending there is nothing to save, so the screen closes without asking.
        if (mEditDialList.size == 0) {
            finish()
        } else {
            // The dialog cannot be cancelled, so the user must choose. Quitting drops the pending
            // list, and since nothing was sent yet, those dials stay on the watch.
            EZDialog.Builder(this@LocalDialEditActivity)
                .setMessage(R.string.ask_if_save_edit)
                .setPositiveButton(R.string.confirm_to_save) { dialog: DialogInterface?, which: Int ->
                    onSaveOnBackConfirmed(
                        dialog,
                        which
                    )
                }
                .setNegativeButton(R.string.confirm_to_quit) { dialog: DialogInterface?, which: Int ->
                    onQuitOnBackConfirmed(
                        dialog,
                        which
                    )
                }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    private fun onSaveOnBackConfirmed(dialog: DialogInterface?, which: Int) {
        saveEdits()
    }

    private fun onQuitOnBackConfirmed(dialog: DialogInterface?, which: Int) {
        finish()
    }

    private fun onDoneButtonClick(view: View?) {
        if (mEditDialList.size == 0) {
            finish()
        } else {
            // Unlike the back dialog, the negative button here only closes the dialog and leaves
            // the user editing.
            EZDialog.Builder(this@LocalDialEditActivity)
                .setMessage(R.string.ask_if_save_edit)
                .setPositiveButton(R.string.confirm_to_save) { dialog: DialogInterface?, which: Int ->
                    onSaveOnDoneConfirmed(
                        dialog,
                        which
                    )
                }
                .setNegativeButton(R.string.negative_btn_cancel, null)
                .setCancelable(false)
                .create()
                .show()
        }
    }

    private fun onSaveOnDoneConfirmed(dialog: DialogInterface?, which: Int) {
        saveEdits()
    }

    /**
     * Deletes mEditDialList[index] on the watch, and the callback calls this again with index + 1,
     * so deletions run strictly in order. For example, with 3 pending dials, calls run for 0, 1
     * and 2, and the call for 3 ends the loop. Failures other than the disconnect code are
     * skipped, not retried.
     */
    fun deleteDialFrom(index: Int) {
        // Once past the end, the outcome is reported. If nothing was deleted, an error toast shows
        // and the screen stays open; otherwise the deleted dials are posted and the screen
        // finishes.
        if (index >= mEditDialList.size) {
            if (mRealEditDialList.size == 0) {
                // Sent to the UI thread because this branch is reached from the Bluetooth
                // callbacks.
                runOnUiThread { showHandleErrorToast() }
            } else {
                val dialDeleteEvent = DialDeleteEvent()
                dialDeleteEvent.delList = mRealEditDialList
                EventBus.getDefault().post(dialDeleteEvent)
                finish()
            }
        } else {
            val dialInfo = mEditDialList[index]

            val dialId = dialInfo.dialId
            val dialVersion = dialInfo.localVersion

            mDeviceHandler.deleteSingleDial(
                dialId,
                dialVersion,
                object : BluetoothSendDataCallback<Int> {
                    override fun onSuccess(result: Int) {
                        val result = (result as Number).toInt()
                        // Any result other than 0 counts as not deleted: the dial is not recorded
                        // and the loop moves on.
                        if (result == 0) {
                            mRealEditDialList.add(dialInfo)
                        }
                        deleteDialFrom(index + 1)
                    }

                    override fun onError(errorCode: Int) {
                        // 700013: the watch is no longer connected, so stop deleting
                        if (errorCode == 700013) {
                            // Dials already deleted before the stop are still posted, so listeners
                            // learn of them, and then the screen closes.
                            runOnUiThread {
                                if (mRealEditDialList.size > 0) {
                                    val dialDeleteEvent = DialDeleteEvent()
                                    dialDeleteEvent.delList = mRealEditDialList
                                    EventBus.getDefault().post(dialDeleteEvent)
                                }
                                showDisconnectAndFinish()
                            }
                        } else {
                            deleteDialFrom(index + 1)
                        }
                    }

                })
        }
    }

    fun initView() {
        // The count in the title is filled in once at creation and does not change as items are
        // removed.
        mViewBinding.titleBar.setTitle(getString(R.string.title_dial_page_local).format(mDialInfoList.size))
        mViewBinding.titleBar
            .addBackButton { view: View -> this.onBackButtonClick(view) }
        mViewBinding.titleBar
            .addRightTextButton(getString(R.string.dial_edit_done)) { view: View? -> onDoneButtonClick(view) }

        mViewBinding.rvDialList.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.rvDialList.addItemDecoration(GridGapItemDecoration(11f, 11f))

        mAdapter = DialListEditAdapter(this, mDialInfoList)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                // The tapped dial moves from the shown list to the pending list; nothing reaches
                // the watch until saveEdits runs.
                val item = mDialInfoList.removeAt(position)
                mAdapter.notifyItemRemoved(position)
                mEditDialList.add(item)
            }
        })
        mViewBinding.rvDialList.adapter = mAdapter
    }

    /**
     * The deletion loop starts only from onDeviceReadyAlready, so nothing is deleted unless the
     * check reaches that state.
     */
    fun saveEdits() {
        BluetoothHelper.checkForDeviceSerial(
            this,
            mDeviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    deleteDialFrom(0)
                }
            }
        )
    }
}
