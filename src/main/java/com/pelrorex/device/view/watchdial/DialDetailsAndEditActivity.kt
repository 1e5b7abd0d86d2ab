/*
 * Shows one watch dial's details and drives its download, upgrade, use and delete actions over
 * Bluetooth for the device whose serial arrives in the intent. refreshActionButtons turns the
 * dial's local version, in-use flag and supportDel into a button layout and an actionState code.
 * handleWork dispatches that code once BluetoothHelper reports the device ready. Download and
 * upgrade go first to a FourGDownloadController, whose callback either hands the work back to this
 * screen (startDownload, checksum, startTransfer, setCurrentDial) or reports its own progress and
 * completion, ending in setCurrentDialFor4G. A shared main-thread timeout runnable is posted
 * before delete and set-current requests and removed when they answer, and most error paths end
 * with a toast or dialog followed by refreshActionButtons.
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
import com.pelrorex.btbusiness.file.FileUploadRequest
import com.pelrorex.btbusiness.model.DialDownloadMethod
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.R
import com.pelrorex.device.controller.FourGDownloadController
import com.pelrorex.device.controller.WatchDialDataController
import com.pelrorex.device.databinding.ActivityDialDetailsAndEditBinding
import com.pelrorex.device.model.CachedDownloadStatus
import com.pelrorex.device.util.PendingInstallFlagUtil
import com.pelrorex.device.util.Sha256Util
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.http.bean.v3.health.DialFileGroupInfo
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.stat.HikStat
import com.videogo.util.FileDownloader
import com.videogo.util.FilePathUtil
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import com.videogo.util.ToastUtils
import com.videogo.util.Utils
import com.videogo.widget.oblatix.dialog.EZDialog
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * onCreate requires the "intent_data" extra and a current edit dial in WatchDialDataController;
 * both are forced non-null, so a missing value throws before any UI is built.
 */
class DialDetailsAndEditActivity : RootActivity() {
    /**
     * Used both as the log tag and as the key passed to ThreadManager.getSinglePool, so downloads
     * from this screen share that pool.
     */
    val tag = "DialDetailsAndEditActivity.class"

    // 是否正在下载/传输
    var downloading = false

    /**
     * After a successful set-current, localVersion is overwritten with extObj.newVersion before
     * this object is handed to addInstalledDialInfo and setCurrentUseDialInfo, which moves
     * refreshActionButtons out of the download and upgrade branches.
     */
    lateinit var dialInfo: DialFileGroupInfo.DialFileInfo
    /**
     * Cast from the manager's lookup; if no BaseEZWatchDevice is registered for the serial, the
     * cast throws inside onCreate.
     */
    lateinit var deviceHandler: BaseEZWatchDevice
    private var mThreadPool: ExecutorService? = null
    /**
     * Assigned only in startDownload; startTransfer reads it, so a transfer must be preceded by
     * startDownload in this activity or the lateinit access throws.
     */
    lateinit var localDialPath: String
    lateinit var deviceSerial: String
    lateinit var viewBinding: ActivityDialDetailsAndEditBinding

    // 4G 升级控制器
    var mFourGController: FourGDownloadController? = null

    // 查询到的下载状态缓存
    private var mCachedDownloadStatus: CachedDownloadStatus? = null

    // 当前按钮状态
    var actionState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDialDetailsAndEditBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Key order below matters: views are filled from dialInfo first, then the controller gets
        // its callback before the first status query so the answer reaches mFourGCallback.
        deviceSerial = intent.getStringExtra("intent_data")!!
        dialInfo = WatchDialDataController.getCurrentEditDialInfo()!!
        deviceHandler =
            EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceSerial) as BaseEZWatchDevice

        initView()

        // 初始化 4G 升级控制器
        mFourGController = FourGDownloadController(this, deviceSerial, deviceHandler)
        // mFourGCallback and mConnectionListener are properties initialised at construction, so
        // both already exist when onCreate uses them.
        mFourGController?.callback = mFourGCallback

        // 注册蓝牙连接回调：重连后补查状态
        deviceHandler.registerBusinessConnectionChangedListener(mConnectionListener)

        // 发起状态查询（初次进入页面时补充查询）
        mFourGController?.queryDownloadStatus(dialInfo.dialId)
    }

    /**
     * Both edit buttons call the same handler because refreshActionButtons shows only one of them
     * at a time; the chosen behaviour comes from actionState, not from which button was tapped.
     */
    fun initView() {
        viewBinding.titleBar.addBackButton {
            onBackPressed()
        }
        viewBinding.tvDialName.text = dialInfo.dialName
        viewBinding.tvDialDesc.text = dialInfo.dialDesc ?: ""
        LogUtil.d(tag, "name: ${dialInfo.dialName}, previewUrl: ${dialInfo.extObj.previewUrl}")
        Glide.with(this).load(dialInfo.extObj.previewUrl).into(viewBinding.ivDialPreview)

        viewBinding.btnEditSmall.setOnClickListener {
            onEditBtnClick()
        }
        viewBinding.btnEditBig.setOnClickListener {
            onEditBtnClick()
        }
        viewBinding.btnDelete.setOnClickListener {
            onDeleteBtnClick()
        }
        refreshActionButtons()
    }

    /**
     * Shared by deleteSingleDial (10 s) and the two set-current methods (30 s); each answer
     * removes mTimeoutTask, and onDestroy removes it too.
     */
    val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs only if a posted request has not answered in time; it reports error 700010 and, through
     * showInstallError, resets the buttons.
     */
    val mTimeoutTask = Runnable {
        showErrorUI(700010)
    }

    /**
     * 核心动作函数：下载文件
     */
    fun startDownload() {
        // Marks the screen busy and disables the big button before deciding whether the file must
        // be fetched; the local path depends only on dialId, so a file from an earlier run is
        // reused if its hash still matches.
        LogUtil.d(tag, "-- start download --")
        downloading = true
        viewBinding.btnEditBig.setState(1)
        viewBinding.btnEditBig.setText(getString(R.string.state_downloading))
        localDialPath = FilePathUtil.getDialPath(dialInfo.dialId)
        val localPathFile = File(localDialPath)
        LogUtil.d(tag, "download to localPath = $localDialPath")

        // Example: an existing file whose SHA-256 equals dialInfo.digest goes straight to
        // startTransfer and returns before the pool is used; a file with any other hash is deleted
        // and downloaded again.
        if (localPathFile.exists()) {
            val sha256 = Sha256Util.calculateSHA256(localDialPath)
            if (!TextUtils.equals(dialInfo.digest, sha256)) {
                LogUtil.w(tag, "delete old file")
                localPathFile.delete()
            } else {
                startTransfer()
                return
            }
        }

        // The download and hashing run on the single pool; each outcome returns to the UI thread
        // because it updates views or starts the transfer.
        ThreadManager.getSinglePool(tag).execute {
            LogUtil.d(tag, "download from url = ${dialInfo.dialUrl}")
            val finalFilePath = FileDownloader.downloadFile(dialInfo.dialUrl, localPathFile)
            LogUtil.d(tag, "download finalFilePath = $finalFilePath")

            // An empty path from FileDownloader is treated as failure and reported as 700008-1; a
            // finished file whose hash differs from the digest is reported as 700008-2.
            if (finalFilePath.isNotEmpty()) {
                val newSha256 = Sha256Util.calculateSHA256(localDialPath)
                LogUtil.d(tag, "download finish: sha256=$newSha256, digest=${dialInfo.digest}")
                runOnUiThread {
                    if (TextUtils.equals(newSha256, dialInfo.digest)) {
                        ToastUtils.showShort(R.string.download_dial_success)
                        startTransfer()
                    } else {
                        showInstallError(700008, 2)
                    }
                }
            } else {
                runOnUiThread {
                    LogUtil.e(tag, "download failed!")
                    showInstallError(700008, 1)
                }
            }
        }
    }

    /**
     * Starts at 0% with button state 3, then streams localDialPath to the watch with the four
     * listed command words; the watch's answer arrives through the Callback below.
     */
    fun startTransfer() {
        LogUtil.d(tag, "-- start transfer --")
        viewBinding.btnEditBig.setText(String.format(getString(R.string.progress_dial_transfer), 0))
        viewBinding.btnEditBig.setState(3)
        FileUploadRequest(this, deviceHandler).start(
            localDialPath,
            // 文件传输使用的命令字
            intArrayOf(0x4121, 0x4122, 0x4123, 0x4124),
            null,
            object : FileUploadRequest.Callback {
                // Result 3 with code 4 or 5 shows an explanatory dialog and returns without the
                // monitor event; every other failure is shown as 700019 with the result value as
                // its second part and is recorded as event 17.
                override fun onError(result: Int, code: Int, message: String) {
                    if (result == 3) {
                        if (code == 4) {
                            showMessageDialog(getString(R.string.error_storage_exceeds_upper_limit))
                            return
                        } else if (code == 5) {
                            showMessageDialog(getString(R.string.error_watch_dial_count_exceeds_upper_limit))
                            return
                        }
                    }
                    showInstallError(700019, result)
                    HikStat.onMonitorEvent(17, "code=1, message=$message", deviceSerial)
                }

                override fun onProgress(progress: Float) {
                    // progress is a fraction; toInt truncates, so 0.379 becomes 37 for both the
                    // label and the bar.
                    val percent = (100 * progress).toInt()
                    viewBinding.btnEditBig.setText(String.format(getString(R.string.progress_dial_transfer), percent))
                    viewBinding.btnEditBig.setProgress(percent)
                }

                override fun onStart() {
                    // Do nothing here
                }

                // A finished upload still has to be made the current dial, so setCurrentDial runs
                // the version check and the set-current request.
                override fun onSuccess() {
                    // 传输成功后调用 setCurrentDial
                    LogUtil.d(tag, "transfer success")
                    setCurrentDial()
                    HikStat.onMonitorEvent(16, "code=0, message=success", deviceSerial)
                }
            })
    }

    /**
     * 下载中禁止返回
     */
    override fun onBackPressed() {
        // The title bar back button also calls onBackPressed, so both ways out are blocked while
        // downloading is true.
        if (downloading) {
            showToast(R.string.hint_dial_is_downloading)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The branch order decides the mode: no localVersion means download, a localVersion different
     * from extObj.newVersion means upgrade, and only an up-to-date dial is checked for isInUse and
     * supportDel. Example: localVersion "1.2" with newVersion "1.3" gives upgrade and actionState
     * 2 even if the dial is in use.
     */
    fun refreshActionButtons() {
        downloading = false
        if (dialInfo.localVersion == null) {
            // Download Mode
            viewBinding.btnDelete.visibility = View.GONE
            viewBinding.btnEditSmall.visibility = View.GONE
            viewBinding.btnEditBig.visibility = View.VISIBLE
            viewBinding.btnEditBig.setText(getString(R.string.dial_state_download))
            viewBinding.btnEditBig.setState(0)
            actionState = 1
        } else if (!TextUtils.equals(dialInfo.localVersion, dialInfo.extObj.newVersion)) {
            // Upgrade Mode
            viewBinding.btnDelete.visibility = View.GONE
            viewBinding.btnEditSmall.visibility = View.GONE
            viewBinding.btnEditBig.visibility = View.VISIBLE
            viewBinding.btnEditBig.setText(getString(R.string.dial_state_upgrade))
            viewBinding.btnEditBig.setState(0)
            actionState = 2
        } else if (dialInfo.isInUse) {
            // In Use
            viewBinding.btnDelete.visibility = View.GONE
            viewBinding.btnEditSmall.visibility = View.GONE
            viewBinding.btnEditBig.visibility = View.VISIBLE
            viewBinding.btnEditBig.setText(getString(R.string.dial_state_in_use))
            viewBinding.btnEditBig.setState(1)
            actionState = 0
        } else if (dialInfo.extObj.supportDel == 1) {
            // Set to Current
            viewBinding.btnDelete.visibility = View.VISIBLE
            viewBinding.btnEditSmall.visibility = View.VISIBLE
            viewBinding.btnEditBig.visibility = View.GONE
            viewBinding.btnEditSmall.setText(getString(R.string.device_watch_use_dial))
            viewBinding.btnEditSmall.setState(0)
            actionState = 3
        } else {
            // Set to Current
            viewBinding.btnDelete.visibility = View.GONE
            viewBinding.btnEditSmall.visibility = View.GONE
            viewBinding.btnEditBig.visibility = View.VISIBLE
            viewBinding.btnEditBig.setText(getString(R.string.device_watch_use_dial))
            viewBinding.btnEditBig.setState(0)
            actionState = 3
        }
    }

    /**
     * Rapid repeated taps are dropped so one action does not start two Bluetooth flows.
     */
    fun onEditBtnClick() {
        if (Utils.isFastClick()) {
            LogUtil.d(tag, "onEditBtnClick: fast click, ignore")
            return
        }
        handleWork(actionState)
    }

    /**
     * The action runs only inside onDeviceReadyAlready, so nothing is sent until BluetoothHelper
     * has confirmed the device for this serial.
     */
    fun handleWork(type: Int) {
        LogUtil.d(tag, "handleWork: $type")
        BluetoothHelper.checkForDeviceSerial(this, deviceSerial, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                when (type) {
                    1, 2 -> {
                        // 下载/升级：优先交给 4G 控制器
                        mFourGController?.let {
                            it.startDownloadFlow(dialInfo)
                        } ?: startDownload() // 降级：无控制器时走原流程
                    }

                    3 -> {
                        setCurrentDial()
                    }

                    4 -> {
                        deleteSingleDial()
                    }
                }
            }
        })
    }

    // region 4G 升级回调
    private val mFourGCallback = object : FourGDownloadController.Callback {

        // Only method type 1 makes this screen download and transfer the file itself; for other
        // types nothing happens here and the controller's progress callbacks drive the UI.
        override fun onDownloadMethodResult(method: DialDownloadMethod) {
            // type 为 1 时由本页面下载并传输
            if (method.type == 1) {
                runOnUiThread {
                    startDownload()
                }
            }
        }

        // The result is cached, then either restores the progress view or falls back to
        // refreshActionButtons. Example: a status with isDownloading true but another dialId
        // leaves this dial's normal buttons.
        override fun onDownloadStatusQueried(status: CachedDownloadStatus) {
            // 缓存查询结果
            mCachedDownloadStatus = status
            runOnUiThread {
                if (status.isDownloading && status.dialId == dialInfo.dialId) {
                    // UI 恢复显示下载中状态
                    downloading = true
                    viewBinding.btnDelete.visibility = View.GONE
                    viewBinding.btnEditSmall.visibility = View.GONE
                    viewBinding.btnEditBig.visibility = View.VISIBLE
                    viewBinding.btnEditBig.setText(String.format(getString(R.string.progress_dial_transfer), status.progress))
                    viewBinding.btnEditBig.setState(3)
                    viewBinding.btnEditBig.setProgress(status.progress)
                } else {
                    // 不恢复：恢复到常规按钮状态
                    refreshActionButtons()
                }
            }
        }

        // Shows the same busy layout as a restored download, starting from 0% so the following
        // progress updates have a visible bar.
        override fun onFourGDownloadStarted() {
            // 4G 下载开始：显示下载UI
            runOnUiThread {
                downloading = true
                viewBinding.btnDelete.visibility = View.GONE
                viewBinding.btnEditSmall.visibility = View.GONE
                viewBinding.btnEditBig.visibility = View.VISIBLE
                viewBinding.btnEditBig.setText(getString(R.string.state_downloading))
                viewBinding.btnEditBig.setState(3)
                viewBinding.btnEditBig.setProgress(0)
            }
        }

        override fun onFourGProgressUpdate(progress: Int) {
            runOnUiThread {
                viewBinding.btnEditBig.setText(String.format(
                    getString(R.string.progress_dial_transfer), progress
                ))
                viewBinding.btnEditBig.setProgress(progress)
            }
        }

        // The controller has placed the file, so the remaining step is the version check and
        // set-current request in setCurrentDialFor4G.
        override fun onFourGDownloadComplete() {
            // 4G 下载完成：设置为当前表盘
            runOnUiThread {
                setCurrentDialFor4G()
            }
        }

        // Codes 4 and 5 get the same storage and dial-count dialogs as the Bluetooth upload; any
        // other code is shown as 700019-0, which also refreshes the buttons.
        override fun onFourGDownloadError(errcode: Int) {
            // 4G 下载错误
            runOnUiThread {
                downloading = false
                when (errcode) {
                    4 -> {
                        showMessageDialog(getString(R.string.error_storage_exceeds_upper_limit))
                        refreshActionButtons()
                    }
                    5 -> {
                        showMessageDialog(getString(R.string.error_watch_dial_count_exceeds_upper_limit))
                        refreshActionButtons()
                    }
                    else -> {
                        showInstallError(700019, 0)
                    }
                }
            }
        }

        // Performs the same local bookkeeping as a successful setCurrentDial, so both install
        // paths leave the dial recorded as installed and current.
        override fun onInstallSuccess() {
            // 安装成功：更新本地数据并刷新 UI
            runOnUiThread {
                LogUtil.d(tag, "onInstallSuccess: updating local dial data and refreshing UI")
                dialInfo.localVersion = dialInfo.extObj.newVersion
                WatchDialDataController.addInstalledDialInfo(dialInfo)
                WatchDialDataController.setCurrentUseDialInfo(dialInfo)
                refreshActionButtons()
            }
        }

        override fun onInstallFailed(errorCode: Int) {
            // 安装失败：显示错误提示，刷新按钮
            runOnUiThread {
                LogUtil.d(tag, "onInstallFailed: errorCode=$errorCode")
                showToast(getString(R.string.warning_handle_error_format, errorCode.toString()))
                refreshActionButtons()
            }
        }

        // The message does not include downloadingDialId; the user only learns that another dial
        // is busy.
        override fun onShowBusyHint(downloadingDialId: String) {
            runOnUiThread {
                val msg = getString(R.string.hint_device_downloading_other_dial)
                showToast(msg)
            }
        }
    }

    // region 蓝牙连接状态监听
    private val mConnectionListener = object : EZBusinessBtConnectionListener {
        // Registered in onCreate and removed in onDestroy. On status 2 it re-queries this dial's
        // download status and asks the controller to check for a pending install flag saved by
        // setCurrentDialFor4G.
        override fun onConnectionChanged(
            status: Int,
            errorCode: Int,
            devAddress: String,
            devHandler: IEZBluetoothDevice
        ) {
            if (status == 2) {
                // 连接后补查下载状态
                mFourGController?.queryDownloadStatus(dialInfo.dialId)
                // 检查待安装标记
                mFourGController?.checkPendingInstall(dialInfo.dialId)
            }
        }
    }

    /**
     * 生命销毁
     */
    override fun onDestroy() {
        // Teardown removes the connection listener so later reconnects no longer reach the
        // controller, drops the controller so it is not used again, and removes the timeout so
        // showErrorUI cannot run after the screen is gone.
        super.onDestroy()
        deviceHandler.unregisterBusinessConnectionChangedListener(mConnectionListener)
        mFourGController?.unregisterProgressListener()
        mFourGController = null
        mThreadPool?.shutdownNow()
        mMainHandler.removeCallbacks(mTimeoutTask)
    }

    // region 删除
    fun onDeleteBtnClick() {
        // The dialog cannot be dismissed by tapping outside; only the delete button proceeds, and
        // it goes through handleWork(4) so the Bluetooth readiness check still applies.
        val builder = EZDialog.Builder(this)
            .setMessage(R.string.ask_if_delete)
            .setPositiveButton(R.string.common_btn_del, getColor(R.color.dialog_warning_text), 0) { _, _ ->
                handleWork(4)
            }
            .setNegativeButton(R.string.negative_btn_cancel, null)
            .setCancelable(false)
        builder.create().show()
    }

    /**
     * Delete Single Dial
     */
    fun deleteSingleDial() {
        // The 10-second timeout is posted before the request; both callbacks remove it, so an
        // answer that arrives first stops the error.
        mMainHandler.postDelayed(mTimeoutTask, 10000)
        LogUtil.d(tag, "deleteSingleDial start")
        // An empty or null localVersion falls back to extObj.newVersion, so the watch always
        // receives a version string to match.
        val currentVersion = if (TextUtils.isEmpty(dialInfo.localVersion)) {
            dialInfo.extObj.newVersion
        } else {
            dialInfo.localVersion
        }
        deviceHandler.deleteSingleDial(
            dialInfo.dialId,
            currentVersion,
            object : BluetoothSendDataCallback<Int> {
                override fun onSuccess(result: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    // Result 0 removes the dial from the installed list and closes the screen; any
                    // other result is shown through showErrorUI.
                    if (result == 0) {
                        LogUtil.d(tag, "deleteSingleDial success")
                        WatchDialDataController.removeInstalledDialInfo(dialInfo)
                        finish()
                    } else {
                        runOnUiThread {
                            showErrorUI(result)
                        }
                    }
                }

                override fun onError(errorCode: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread { showErrorUI(errorCode) }
                }
            }
        )
    }

    // region 设置为当前表盘
    fun setCurrentDial() {
        // The device version comes from the locally cached HealthDeviceInfo; a missing record
        // gives an empty version, which isDeviceVersionCompatible accepts.
        val info = HealthDeviceRepository.getDeviceInfo(deviceSerial).local() as HealthDeviceInfo?
        val deviceVersion = info?.version ?: ""
        if (!isDeviceVersionCompatible(deviceVersion, dialInfo.extObj.dialMinimumVersion)) {
            // An incompatible device leaves the dial usable later: it shows the small use and
            // delete buttons with actionState 3 whatever supportDel is, then offers a firmware
            // upgrade.
            downloading = false
            viewBinding.btnDelete.visibility = View.VISIBLE
            viewBinding.btnEditSmall.visibility = View.VISIBLE
            viewBinding.btnEditBig.visibility = View.GONE
            viewBinding.btnEditSmall.setText(getString(R.string.device_watch_use_dial))
            viewBinding.btnEditSmall.setState(0)
            actionState = 3

            EZDialog.Builder(this)
                .setMessage(R.string.dial_use_device_version_low_message)
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.dial_use_device_version_upgrade_btn) { dialog, _ ->
                    BluetoothHelper.checkForDeviceSerial(
                        this@DialDetailsAndEditActivity,
                        deviceSerial,
                        object : BluetoothHelper.BleCheckListener() {
                            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                                dialog.dismiss()
                                // 设备已就绪：发送 0x1412 请求
                                val bytes = BytesFormatUtil.integerTo2Bytes(0x1412)
                                deviceHandler.requestResult(bytes, object : BluetoothSendDataCallback<Int> {
                                    override fun onSuccess(result: Int) {
                                        LogUtil.d(tag, "0x1412 onSuccess result = $result")
                                    }

                                    override fun onError(errorCode: Int) {
                                        LogUtil.d(tag, "0x1412 onError errorCode = $errorCode")
                                    }
                                })
                            }
                        }
                    )
                }
                .create()
                .show()
            return
        }
        // Both buttons are disabled while the watch answers, with a 30-second timeout as the
        // fallback.
        viewBinding.btnEditSmall.setState(1)
        viewBinding.btnEditBig.setState(1)
        mMainHandler.postDelayed(mTimeoutTask, 30000)
        LogUtil.d(tag, "setCurrentDial start")
        // Set to Current
        deviceHandler.setCurrentDial(
            dialInfo.dialId,
            dialInfo.extObj.newVersion,
            object : BluetoothSendDataCallback<Int> {
                override fun onSuccess(result: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        if (result == 0) {
                            LogUtil.d(tag, "setCurrentDial success")
                            dialInfo.localVersion = dialInfo.extObj.newVersion
                            WatchDialDataController.addInstalledDialInfo(dialInfo)
                            WatchDialDataController.setCurrentUseDialInfo(dialInfo)
                            refreshActionButtons()
                        } else {
                            showErrorUI(result)
                        }
                    }
                }

                // refreshActionButtons runs before showErrorUI, which refreshes again after
                // dismissing the wait dialog, so the buttons end in the mode given by dialInfo.
                override fun onError(errorCode: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        refreshActionButtons()
                        showErrorUI(errorCode)
                    }
                }
            }
        )
    }

    /**
     * 4G 下载完成后设置为当前表盘
     */
    fun setCurrentDialFor4G() {
        // Same flow as setCurrentDial, except that an incompatible version or a failed request
        // saves a pending install flag for dialId and newVersion instead of offering an upgrade,
        // and success clears that flag. The connection listener asks the controller to check this
        // flag after reconnecting.
        val info = HealthDeviceRepository.getDeviceInfo(deviceSerial).local() as HealthDeviceInfo?
        val deviceVersion = info?.version ?: ""
        if (!isDeviceVersionCompatible(deviceVersion, dialInfo.extObj.dialMinimumVersion)) {
            // 版本不兼容：保存待安装标记
            LogUtil.w(tag, "setCurrentDialFor4G: device version incompatible, saving PendingInstallFlag")
            PendingInstallFlagUtil.savePendingInstallFlag(
                this,
                deviceSerial,
                dialInfo.dialId,
                dialInfo.extObj.newVersion
            )
            downloading = false
            showToast(getString(R.string.warning_handle_error_format, "version_incompatible"))
            refreshActionButtons()
            return
        }
        viewBinding.btnEditSmall.setState(1)
        viewBinding.btnEditBig.setState(1)
        mMainHandler.postDelayed(mTimeoutTask, 30000)
        LogUtil.d(tag, "setCurrentDialFor4G start")
        deviceHandler.setCurrentDial(
            dialInfo.dialId,
            dialInfo.extObj.newVersion,
            object : BluetoothSendDataCallback<Int> {
                override fun onSuccess(result: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        if (result == 0) {
                            LogUtil.d(tag, "setCurrentDialFor4G success")
                            dialInfo.localVersion = dialInfo.extObj.newVersion
                            WatchDialDataController.addInstalledDialInfo(dialInfo)
                            WatchDialDataController.setCurrentUseDialInfo(dialInfo)
                            // 安装成功，清除待安装标记
                            PendingInstallFlagUtil.clearPendingInstallFlag(this@DialDetailsAndEditActivity, deviceSerial, dialInfo.dialId)
                            refreshActionButtons()
                        } else {
                            // 安装失败：保存待安装标记
                            LogUtil.w(tag, "setCurrentDialFor4G failed: result=$result, saving PendingInstallFlag")
                            PendingInstallFlagUtil.savePendingInstallFlag(
                                this@DialDetailsAndEditActivity,
                                deviceSerial,
                                dialInfo.dialId,
                                dialInfo.extObj.newVersion
                            )
                            showErrorUI(result)
                        }
                    }
                }

                override fun onError(errorCode: Int) {
                    mMainHandler.removeCallbacks(mTimeoutTask)
                    runOnUiThread {
                        LogUtil.w(tag, "setCurrentDialFor4G error: errorCode=$errorCode, saving PendingInstallFlag")
                        // 安装失败：保存待安装标记
                        PendingInstallFlagUtil.savePendingInstallFlag(
                            this@DialDetailsAndEditActivity,
                            deviceSerial,
                            dialInfo.dialId,
                            dialInfo.extObj.newVersion
                        )
                        refreshActionButtons()
                        showErrorUI(errorCode)
                    }
                }
            }
        )
    }

    /**
     * Check Version Is Compatible
     */
    fun isDeviceVersionCompatible(deviceVersion: String, dialMinimumVersion: String?): Boolean {
        // Either version being empty or null counts as compatible. Example: device "V1.2.0 build
        // 7" against minimum "1.10" compares [1, 2, 0] with [1, 10]; 2 < 10 gives -1, so the dial
        // is rejected.
        LogUtil.d(tag, "isDeviceVersionCompatible: deviceVersion=$deviceVersion, dialMinimumVersion=$dialMinimumVersion")
        if (deviceVersion.isEmpty() || dialMinimumVersion.isNullOrEmpty()) {
            return true
        }
        return compareVersions(deviceVersion, dialMinimumVersion) >= 0
    }

    /**
     * Extract version core (remove "V" prefix and build info)
     */
    fun extractVersionCore(version: String): String {
        // Only an uppercase "V" is stripped, and only " build " with surrounding spaces starts the
        // cut, so "v1.2" keeps its prefix and its first segment parses as 0.
        var result = version.removePrefix("V")

        // Find the "build" keyword and truncate everything after it
        val buildIndex = result.indexOf(" build ")
        if (buildIndex != -1) {
            result = result.take(buildIndex)
        }
        return result
    }

    /**
     * Compare two version strings
     * Returns: 1 if version1 > version2, 0 if equal, -1 if version1 < version2
     */
    fun compareVersions(version1: String, version2: String): Int {
        // Extract version core (remove "V" and build info)
        val currentCore = extractVersionCore(version1)
        val minimumCore = extractVersionCore(version2)

        // Split by "." and convert to integers
        val currentParts = currentCore.split(".").map { it.toIntOrNull() ?: 0 }
        val minimumParts = minimumCore.split(".").map { it.toIntOrNull() ?: 0 }

        // Compare each part
        val maxLength = maxOf(currentParts.size, minimumParts.size)
        for (i in 0 until maxLength) {
            val current = currentParts.getOrElse(i) { 0 }
            val minimum = minimumParts.getOrElse(i) { 0 }

            when {
                current > minimum -> return 1
                current < minimum -> return -1
            }
        }
        return 0
    }

    // region UI Error Message
    fun showErrorUI(result: Int) {
        // Reports the code with a second part of 0, e.g. a timeout shows "700010-0".
        showInstallError(result, 0)
    }

    /**
     * Builds "result-code" for the toast, e.g. "700008-2" for a checksum mismatch; 700008 and
     * 700019 use the install-dial message format and other codes use the generic one. It dismisses
     * any wait dialog first and ends with refreshActionButtons, which also clears downloading.
     */
    fun showInstallError(result: Int, code: Int) {
        dismissWaitDialog()
        val message = "$result-$code"
        if (result == 700008 || result == 700019) {
            showToast(getString(R.string.device_watch_error_install_dial_format, message))
        } else {
            showToast(getString(R.string.warning_handle_error_format, message))
        }
        LogUtil.w(tag, "showErrorUI: message=$message")
        refreshActionButtons()
    }

    /**
     * Like showInstallError, this resets the buttons right after the dialog is shown, without
     * waiting for the user to close it.
     */
    fun showMessageDialog(hint: String) {
        dismissWaitDialog()
        EZDialog.Builder(this)
            .setMessage(hint)
            .setMessageGravity(Gravity.START)
            .setPositiveButton(R.string.common_btn_know, null)
            .create()
            .show()
        refreshActionButtons()
    }
}
