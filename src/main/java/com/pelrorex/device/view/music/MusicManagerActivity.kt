/*
 * Shows the music files stored on one Bluetooth device and lets the user open the transfer or
 * delete screens for them. The presenter's queryMusicFileList answers through onMusicFileList,
 * which fills mDeviceFileList. The adapter is built on that same list, so it shows what the list
 * holds. The list also changes when EventBus reports a successful transfer, which adds a file, and
 * when the delete screen returns, which removes files. Each of these paths notifies the adapter
 * and then calls updateFileSize. The transfer animation appears in onResume when
 * MusicTransferListHolder reports state 1 for this device, and a state-change event with any other
 * state hides it.
 */
package com.pelrorex.device.view.music

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.model.StorageInfo
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.base.DeviceHandleActivity
import com.pelrorex.device.databinding.ActivityMusicManagerBinding
import com.pelrorex.device.presenter.MusicManageContract
import com.pelrorex.device.presenter.MusicManagePresenter
import com.pelrorex.device.view.adapter.MusicFileDisplayAdapter
import com.videogo.data.health.MusicFileRepository
import com.videogo.eventbus.health.MusicTransferResultEvent
import com.videogo.eventbus.health.MusicTransferStateChangeEvent
import com.videogo.model.v3.health.MediaFileInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import com.videogo.util.StatusBarNewUtil
import com.videogo.util.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicManagerActivity : DeviceHandleActivity<MusicManageContract.Presenter>(),
    MusicManageContract.View {

    companion object {
        private const val TAG = "MusicManagerActivity"
    }

    /**
     * Inflated in onCreate before initView runs; every view access goes through it, so touching it
     * earlier throws.
     */
    private lateinit var mViewBinding: ActivityMusicManagerBinding

    /**
     * The single list backing the adapter. Mutating it and then calling notifyDataSetChanged is
     * how the screen refreshes. It is also passed to the scan and delete screens.
     */
    private val mDeviceFileList: ArrayList<MediaFileInfo> = ArrayList()

    private lateinit var mAdapter: MusicFileDisplayAdapter

    /**
     * Registered at the end of onCreate; its results arrive in handleDeleteResult.
     */
    private lateinit var mDeleteLauncher: ActivityResultLauncher<ArrayList<MediaFileInfo>?>

    /**
     * Must run after mViewBinding is set. It creates mAdapter, which onMusicFileList,
     * updateFileSize and the event handlers all rely on.
     */
    fun initView() {
        mViewBinding.loadingTitleBar.addBackButtonFinish()

        mViewBinding.titleBar.addLeftButton(R.drawable.common_title_back_dark, ::handleBackClick)

        mViewBinding.llMusicTransfer.setOnClickListener(::onTransferClick)

        mViewBinding.ivDeviceMusicDelete.setOnClickListener(::onDeleteClick)

        // The adapter keeps a reference to mDeviceFileList itself, not to a copy made here, so
        // later additions and removals show after a notify.
        mAdapter = MusicFileDisplayAdapter(mDeviceFileList)
        mViewBinding.recyclerViewDeviceMusic.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerViewDeviceMusic.adapter = mAdapter
    }

    /**
     * 处理“后退”按钮的点击
     */
    private fun handleBackClick(ignored: View) {
        finish()
    }

    /**
     * “音乐传输”按钮的点击回调
     */
    private fun onTransferClick(ignored: View) {
        // Only a granted permission continues to openMusicFileScreen; cancel, denial, rationale
        // and settings callbacks do nothing.
        PermissionWrapper.requestExternalStorageReadPermission(
            this,
            getString(R.string.request_storage_for_get_music_file),
            object : PermissionHelper.PermissionListener {
                override fun permissionSetting(requestCode: Int) {}

                override fun permissionGranted(requestCode: Int) {
                    openMusicFileScreen()
                }

                override fun permissionCancel(requestCode: Int) {}

                override fun permissionDenied(requestCode: Int) {}

                override fun permissionRationale(requestCode: Int) {}
            },
            true
        )
    }

    /**
     * 打开音乐传输界面；没有缓存和本地传输记录时先打开扫描界面
     */
    fun openMusicFileScreen() {
        // Picks the next screen. With a null or empty cache and no local records, the scan screen
        // opens. With, say, three cached items, the transfer screen opens and the repository is
        // never read.
        val cacheList = MusicTransferListHolder.getList(mDeviceInfo.deviceSerial)
        LogUtil.d(TAG, "cacheList size: ${cacheList?.size}")
        // The repository is only queried when the cache is null or empty; otherwise localList
        // stays null and is not consulted.
        val localList = if (cacheList == null || cacheList.isEmpty()) {
            MusicFileRepository.getAllTransferInfo(mDeviceInfo.deviceSerial)
                .local().also {
                    LogUtil.d(TAG, "localList size: ${it?.size}")
                }
        } else {
            null
        }

        val intent = if ((cacheList == null || cacheList.isEmpty())
            && (localList == null || localList.isEmpty())
        ) {
            Intent(this, MusicFileScanActivity::class.java).also {
                // The scan screen receives the files already on the device under
                // "intent_sub_data".
                it.putParcelableArrayListExtra("intent_sub_data", mDeviceFileList)
            }
        } else {
            Intent(this, MusicFileTransferActivity::class.java)
        }
        // Both target screens get the device info under the same key.
        intent.putExtra("intent_device", mDeviceInfo)
        startActivity(intent)
    }

    /**
     * “删除”按钮的点击回调
     */
    private fun onDeleteClick(ignored: View) {
        // Sends the current device list to the delete screen through DeleteContract.
        mDeleteLauncher.launch(mDeviceFileList)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityMusicManagerBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        StatusBarNewUtil.setStatusBar(this)

        // Runs before the presenter query so mAdapter already exists when onMusicFileList is
        // called.
        initView()

        // Lets the two @Subscribe methods receive transfer events on the main thread.
        EventBus.getDefault().register(this)

        // The presenter is created here with the device info, and the first file-list query starts
        // right after.
        val presenter = MusicManagePresenter(this, mDeviceInfo).also(::setPresenter)
        presenter.queryMusicFileList()

        mDeleteLauncher = registerForActivityResult(DeleteContract()) {
            handleDeleteResult(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewBinding.animLottieTransfer.cancelAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onDeviceFileChanged(event: MusicTransferResultEvent) {
        // Events for other device serials are ignored.
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) {
            return
        }
        // Only result 0 adds the file, and contains relies on MediaFileInfo equality, so a file
        // reported twice is added only once.
        if (event.result == 0 && !mDeviceFileList.contains(event.fileInfo)) {
            LogUtil.d(TAG, "add local file ${event.fileInfo.name}")
            mDeviceFileList.add(event.fileInfo)
            mAdapter.notifyDataSetChanged()
            updateFileSize()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onMusicFileList(infoList: List<MediaFileInfo>?) {
        // Three cases. Null shows a failure view with a retry link, an empty list shows the empty
        // view, and anything else is appended to the current list.
        if (infoList == null) {
            LayoutInflater.from(this).inflate(R.layout.view_failed_to_load_music_file, null)
                .also {
                    val textViewMessage: TextView = it.findViewById(R.id.tv_message)!!
                    // Without LinkMovementMethod the ClickableSpan below would not receive taps.
                    textViewMessage.movementMethod = LinkMovementMethod.getInstance()
                    textViewMessage.text = SpannableStringUtils.getBuilder(
                        getString(R.string.load_data_from_device_failed)
                    ).append(getString(R.string.common_btn_retry))
                        .setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                reconnectAndReload()
                            }

                            // Draws the retry text in the brand color without the default link
                            // underline.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = getColor(R.color.brand_text_normal)
                                ds.isUnderlineText = false
                            }
                        })
                        .create()
                    mAdapter.setEmptyView(it)
                }
        } else if (infoList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.view_empty_music_file_in_device)
        } else {
            mDeviceFileList.addAll(infoList)
            mAdapter.notifyDataSetChanged()
            updateFileSize()
        }
        // Runs for all three cases, hiding the loading overlay and its title bar and switching the
        // status bar to dark mode.
        mViewBinding.llLoading.visibility = View.GONE
        mViewBinding.loadingTitleBar.visibility = View.GONE
        StatusBarUtil.setDarkMode(this, true)

        LogUtil.d(TAG, "onMusicFileList: ${mDeviceFileList.size}")
    }

    override fun onPause() {
        super.onPause()
        // Pauses the animation only when it is visible, pairing with the resume in onResume.
        if (mViewBinding.animLottieTransfer.visibility == View.VISIBLE) {
            mViewBinding.animLottieTransfer.pauseAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Storage is re-queried on every resume; the answer arrives in onStorageInfo.
        presenter.queryStorageInfoFromDevice()

        // Shows and resumes the animation only when the holder reports state 1 for this device.
        if (MusicTransferListHolder.getState(mDeviceInfo.deviceSerial) == 1) {
            mViewBinding.animLottieTransfer.visibility = View.VISIBLE
            mViewBinding.animLottieTransfer.resumeAnimation()
        }
    }

    override fun onStorageInfo(info: StorageInfo?) {
        // A null answer keeps whatever storage text was shown before.
        if (info != null) {
            mViewBinding.tvStorageInfo.text = getString(
                R.string.value_device_storage_info,
                info.displayAvailableSize,
                info.displayTotalSize
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferStateChanged(event: MusicTransferStateChangeEvent) {
        if (!TextUtils.equals(event.devSerial, mDeviceInfo.deviceSerial)) {
            return
        }

        // Any state other than 1 pauses and hides the animation; state 1 leaves it as it is.
        if (event.state != 1) {
            mViewBinding.animLottieTransfer.pauseAnimation()
            mViewBinding.animLottieTransfer.visibility = View.GONE
        }
    }

    /**
     * Called from the retry link. Only onDeviceReadyAlready is overridden, and it shows the
     * loading views again and re-runs the file query, whose result comes back through
     * onMusicFileList.
     */
    fun reconnectAndReload() {
        val address = mDeviceInfo.bleAddress
        BluetoothHelper.checkForDevice(
            this,
            address,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    mViewBinding.llLoading.visibility = View.VISIBLE
                    mViewBinding.loadingTitleBar.visibility = View.VISIBLE

                    presenter.queryMusicFileList()
                }
            })
    }

    /**
     * Syncs the header with the list size. With 3 files, the delete icon and the amount text
     * formatted with 3 are shown. With 0 files, the empty view is set and both are hidden.
     */
    fun updateFileSize() {
        val size = mDeviceFileList.size
        if (size > 0) {
            mViewBinding.ivDeviceMusicDelete.visibility = View.VISIBLE
            mViewBinding.tvDeviceMusicAmount.visibility = View.VISIBLE
            mViewBinding.tvDeviceMusicAmount.text = getString(
                R.string.title_device_local_music_with_amount,
                mDeviceFileList.size
            )
        } else {
            mAdapter.setEmptyView(R.layout.view_empty_music_file_in_device)
            mViewBinding.ivDeviceMusicDelete.visibility = View.GONE
            mViewBinding.tvDeviceMusicAmount.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleDeleteResult(list: ArrayList<MediaFileInfo>?) {
        // A null result, which means the delete screen did not return RESULT_OK, or an empty one
        // leaves the list untouched.
        if (list == null || list.isEmpty()) {
            return
        }

        // Removal matches items by equality against the files the delete screen returned.
        mDeviceFileList.removeAll(list)
        mAdapter.notifyDataSetChanged()
        updateFileSize()
    }

    /**
     * Inner so it can read mDeviceInfo. It sends the device and the file list under the keys the
     * other screens use, and maps any result code other than RESULT_OK to null.
     */
    inner class DeleteContract : ActivityResultContract<ArrayList<MediaFileInfo>?, ArrayList<MediaFileInfo>?>() {
        override fun createIntent(context: Context, input: ArrayList<MediaFileInfo>?): Intent {
            return Intent(context, MusicFileDeleteActivity::class.java).also {
                it.putExtra("intent_device", mDeviceInfo)
                it.putParcelableArrayListExtra("intent_sub_data", input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<MediaFileInfo>? {
            return if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK is expected to arrive with a result intent; the deleted files are read
                // from "intent_data".
                intent!!.getParcelableArrayListExtra("intent_data")
            } else {
                null
            }
        }
    }

}
