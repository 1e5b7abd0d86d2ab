/*
 * Shows the dials installed on one watch in a three-column grid and lets the user mark dials for
 * removal, then deletes the marked ones from the watch one at a time over Bluetooth. Marking a
 * dial only moves it from the displayed list to a pending list. Nothing reaches the watch until
 * the user confirms a save from the back button or the done button. When the deletion chain ends,
 * the dials the watch confirmed are removed from the controller's installed list and the grid is
 * rebuilt from that list. Controller listeners keep the grid in step with changes made elsewhere
 * and are unregistered in onDestroy.
 */
package com.pelrorex.device.view.watchdial

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.BluetoothHelper.BleCheckListener
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.controller.WatchDialDataController
import com.pelrorex.device.controller.WatchDialDataController.OnCurrentUsedDialChangedListener
import com.pelrorex.device.controller.WatchDialDataController.OnDialRemovedListener
import com.pelrorex.device.databinding.ActivityLoaclDialEditBinding
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.view.adapter.DialMineEditBatchAdapter
import com.videogo.http.bean.v3.health.DialFileGroupInfo.DialFileInfo
import com.videogo.main.RootActivity
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.widget.health.recycleview.decoration.GridGapItemDecoration

/**
 *description : 表盘管理页面
 */
class DialMineInstalledAndEditActivity : RootActivity() {

    private val tag = "DialMineInstalledAndEditActivity.class"

    lateinit var viewBinding: ActivityLoaclDialEditBinding

    lateinit var deviceSerial: String

    /**
     * List shown by the grid. The adapter is built on this same list, so every change here needs a
     * matching adapter notify call.
     */
    private val mMineDialInfoList = ArrayList<DialFileInfo>()
    /**
     * Dials marked for deletion in this session, in the order they were marked. When it is
     * non-empty, there are unsaved edits.
     */
    private val mEditingDialList = ArrayList<DialFileInfo>()
    /**
     * Marked dials that the watch reported as deleted (callback value 0). Only these are removed
     * from the installed lists.
     */
    private val mRealEditDialList = ArrayList<DialFileInfo>()

    lateinit var device: BaseEZWatchDevice
    /**
     * List returned by the controller. After successful deletions, the confirmed dials are removed
     * from it and the displayed list is copied from it.
     */
    lateinit var mineInstalledDialInfoList:ArrayList<DialFileInfo>
    lateinit var adapter: DialMineEditBatchAdapter

    private val mCurrentUsedDialChangedListener: OnCurrentUsedDialChangedListener =
        object : OnCurrentUsedDialChangedListener {
            override fun onCurrentUsedDialChanged(
                previousDialInfo: DialFileInfo?,
                currentDialInfo: DialFileInfo
            ) {
                adapter.notifyUsedDialChanged(previousDialInfo, currentDialInfo)
            }
        }

    /**
     * Reacts to removals reported by the controller. updateTitle recounts mMineDialInfoList after
     * the adapter is notified.
     */
    private val mDialRemovedListener: OnDialRemovedListener =
        object : OnDialRemovedListener {
            override fun onDialRemoved(dialInfo: DialFileInfo) {
                adapter.notifyDialRemoved(dialInfo)
                updateTitle()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityLoaclDialEditBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // The serial must arrive under "intent_data". A missing extra throws here, and the cast
        // below throws if the manager returns no device or one that is not a BaseEZWatchDevice.
        deviceSerial = intent.getStringExtra("intent_data")!!
        mineInstalledDialInfoList = WatchDialDataController.getMineInstalledDialInfoList()
        // The grid works on a copy, so marking dials leaves the installed list alone until a
        // deletion succeeds.
        mMineDialInfoList.addAll(mineInstalledDialInfoList)
        device = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceSerial) as BaseEZWatchDevice
        // Runs before the listeners are registered, because both listeners use the lateinit
        // adapter created in initView.
        initView()
        WatchDialDataController.addCurrentUsedDialChangedListener(
            mCurrentUsedDialChangedListener
        )
        WatchDialDataController.addDialRemovedListener(mDialRemovedListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the controller from calling into this destroyed activity's adapter.
        WatchDialDataController.removeCurrentUsedDialChangedListener(
            mCurrentUsedDialChangedListener
        )
        WatchDialDataController.removeDialRemovedListener(mDialRemovedListener)
    }

    fun initView() {
        updateTitle()
        viewBinding.titleBar.addBackButton {
            // 编辑过但没保存要退出，提示是否保存
            if (mEditingDialList.size == 0) {
                finish()
            } else {
                EZDialog.Builder(this)
                    .setMessage(R.string.ask_if_save_edit)
                    .setPositiveButton(
                        R.string.confirm_to_save
                    ) { _: DialogInterface?, _: Int ->
                        startDeleteDials()
                    }
                    .setNegativeButton(R.string.confirm_to_quit) { _, _ -> finish() }
                    .setCancelable(false)
                    .create().show()
            }
        }
        showEditButton()

        viewBinding.rvDialList.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rvDialList.addItemDecoration(
            GridGapItemDecoration(
                11f, 11f
            )
        )
        // Delete clicks mark a dial. Preview clicks open the detail screen for that dial.
        adapter = DialMineEditBatchAdapter(this, mMineDialInfoList)
        adapter.setOnDeleteClickListener(
            object : OnItemChildClickListener {
                override fun onItemChildClick(view: View, position: Int) {
                    // Example: the grid shows [A,B,C] and the user deletes position 1. B moves to
                    // the pending list and the grid shows [A,C], but B stays on the watch until a
                    // save.
                    val info = mMineDialInfoList.removeAt(position)
                    adapter.notifyItemRemoved(position)
                    mEditingDialList.add(info)
                }
            }
        )
        adapter.setOnPreviewClickListener(
            object : OnItemChildClickListener {
                override fun onItemChildClick(view: View, position: Int) {
                    // The position indexes the displayed list, which already excludes dials marked
                    // earlier in this session.
                    val info = mMineDialInfoList[position]
                    WatchDialDataController.setCurrentEditDialInfo(info)
                    val intent =
                        Intent(this@DialMineInstalledAndEditActivity, DialDetailsAndEditActivity::class.java)
                    intent.putExtra("intent_data", deviceSerial)
                    startActivity(intent)
                }
            }
        )
        viewBinding.rvDialList.adapter = adapter
    }

    /**
     * 显示编辑按钮
     */
    fun showEditButton() {
        viewBinding.titleBar.removeAllRightView()
        viewBinding.titleBar.addRightTextButton(
            getString(R.string.button_text_edit)
        ) { setEditingMode(true) }
    }

    /**
     * 显示编辑完成按钮
     */
    fun showEditDoneButton() {
        viewBinding.titleBar.removeAllRightView()
        viewBinding.titleBar.addRightTextButton(
            getString(R.string.dial_edit_done)
        ) {
            // Cancelling the dialog keeps editing mode and all pending marks.
            if (mEditingDialList.size == 0) {
                // 没有真实地修改过表盘，直接退出编辑
                setEditingMode(false)
            } else {
                EZDialog.Builder(this)
                    .setMessage(R.string.ask_if_save_edit)
                    .setPositiveButton(
                        R.string.confirm_to_save
                    ) { _: DialogInterface, _: Int -> startDeleteDials() }
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .setCancelable(false)
                    .create().show()
            }
        }
    }

    fun startDeleteDials() {
        // The chain starts only once the helper reports the device ready. The wait dialog stays up
        // until the chain ends.
        BluetoothHelper.checkForDeviceSerial(
            this,
            deviceSerial,
            object : BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    showWaitDialog()
                    deleteDialsOneByOne(0)
                }
            }
        )
    }


    //删除表盘
    fun deleteDialsOneByOne(index: Int) {
        // Each callback calls this method again with the next index, so deletions run strictly one
        // after another, never in parallel.
        LogUtil.d(
            tag,
            "handleOneByOne index=$index, total=" + mEditingDialList.size
        )
        if (index >= mEditingDialList.size) {
            dismissWaitDialog()
            LogUtil.d(tag, "succeed size=" + mRealEditDialList.size)
            // If no attempted dial returned 0, a toast is shown and the lists and editing mode are
            // left as they are.
            if (mRealEditDialList.size == 0) {
                showToast(R.string.warning_handle_error)
            } else {
                WatchDialDataController.removeInstalledDialInfoList(mRealEditDialList)
                mineInstalledDialInfoList.removeAll(mRealEditDialList.toSet())

                // 外部不感知编辑逻辑下，用以呈现的mMineDialInfoList
                mMineDialInfoList.clear()
                mMineDialInfoList.addAll(mineInstalledDialInfoList)
                setEditingMode(false)
                // Clearing both lists ends the session, so a later back press finishes directly.
                mRealEditDialList.clear()
                mEditingDialList.clear()
            }
            return
        }

        // 实际的删除表盘
        val dialInfo = mEditingDialList[index]
        device.deleteSingleDial(
            dialInfo.dialId, dialInfo.localVersion,
            object : BluetoothSendDataCallback<Int> {
                override fun onSuccess(`val`: Int) {
                    // Only 0 counts as a deletion. Any other value skips the dial, and the chain
                    // continues.
                    if (`val` == 0) {
                        mRealEditDialList.add(dialInfo)
                    }
                    deleteDialsOneByOne(index + 1)
                }

                override fun onError(errorCode: Int) {
                    // 700013: 蓝牙连接已断开
                    if (errorCode == 700013) {
                        // On disconnect, the dials already deleted are committed and the screen
                        // closes. Dials later in the list are not attempted.
                        if (mRealEditDialList.size > 0) {
                            WatchDialDataController.removeInstalledDialInfoList(mRealEditDialList)
                            mineInstalledDialInfoList.removeAll(mRealEditDialList.toSet())
                        }
                        showToast(R.string.warning_ble_disconnect)
                        finish()
                    } else {
                        // Any other error skips this dial and moves on to the next one.
                        deleteDialsOneByOne(index + 1)
                    }
                }
            }
        )
    }

    fun setEditingMode(isEditing: Boolean) {
        if (isEditing) {
            showEditDoneButton()
            // The count is set once on entering editing mode. Marking dials afterwards does not
            // update it.
            viewBinding.titleBar.title = String.format(
                getString(R.string.device_watch_dial_installed_format),
                mMineDialInfoList.size
            )
        } else {
            showEditButton()
            updateTitle()
        }
        // Switches the adapter's item presentation to match the mode.
        adapter.editing = isEditing
    }

    fun updateTitle() {
        // Counts only the displayed list, so dials marked but not yet deleted are excluded.
        viewBinding.titleBar.title = String.format(
            getString(R.string.device_watch_dial_mine_format),
            mMineDialInfoList.size
        )
    }
}
