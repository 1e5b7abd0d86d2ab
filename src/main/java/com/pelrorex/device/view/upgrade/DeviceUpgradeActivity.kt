/*
 * Runs a firmware upgrade of a Bluetooth watch from one screen. It authenticates over BLE, asks
 * the presenter whether a newer package exists, checks the battery and opens an EZ link. It then
 * downloads the package or reuses a matching local copy, checks its MD5 and announces it to the
 * watch with a 0x0401 request. After that, the watch pulls the firmware range by range through
 * opcode 768 notifications, which are answered from the local file on one background thread.
 * currentStep records the running stage so that the shared timeout runnable and the error screen
 * report it, and presenter callbacks feed each result back into the chain.
 */
package com.pelrorex.device.view.upgrade

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.auth.BleAuthRequest
import com.pelrorex.btbusiness.auth.DorreLixBleAuthCallback
import com.pelrorex.btbusiness.auth.DorreLixBleAuthResp
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btbusiness.model.BatteryInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityDeviceUpgradeBinding
import com.pelrorex.device.model.MD5Result
import com.pelrorex.device.presenter.DevUpgradeContract
import com.pelrorex.device.presenter.DevUpgradePresenter
import com.pelrorex.device.util.EzLinkHelper
import com.pelrorex.device.util.MD5Util
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.http.bean.v3.health.DevUpgradeInfo
import com.videogo.manager.DeviceAuthManager
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.stat.HikStat
import com.videogo.ui.BaseActivity
import com.videogo.util.FilePathUtil
import com.videogo.util.LogUtil
import com.videogo.widget.oblatix.dialog.EZDialog
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Callers must put the device serial into the "intent_data" extra, because onCreate reads it with
 * !! and throws if it is absent.
 */
@Route(path = "/health_device/DeviceUpgradeActivity")
class DeviceUpgradeActivity : BaseActivity<DevUpgradeContract.Presenter>(), DevUpgradeContract.View {

    /**
     * Step codes steer the timeout and error titles, and result codes go through
     * handleUpgradeResult. A non-zero reply to 0x0401 goes through the same when, so a device
     * result of 1, 2 or 3 takes the branch of the same number.
     */
    companion object {
        const val TAG = "DeviceUpgradeActivity"

        /**
         * 功能，步骤代号
         */
        const val STEP_QUERY = 1 //获取新版本
        /**
         * A timeout in this step opens the retry dialog through handleUpgradeResult, while
         * timeouts in the other steps open the error layout instead.
         */
        const val STEP_CHECK = 2 //检查设备状态
        const val STEP_DOWNLOAD = 3 //下载
        const val STEP_TRANSFER = 4 //传输固件

        /**
         * 升级过程返回结果
         */
        const val CODE_LIMIT_LOW_BATTERY = 1
        const val CODE_LIMIT_DONE_ALREADY = 2
        const val CODE_EZ_LINK_ERROR = 3
    }

    /**
     * Inflated first in onCreate, before initView or any callback touches a view.
     */
    lateinit var viewBinding: ActivityDeviceUpgradeBinding

    //当前页面的设备
    lateinit var deviceInfo: HealthDeviceInfo
    /**
     * The device must be registered with the manager as a BaseEZWatchDevice, or the cast in
     * onCreate throws ClassCastException.
     */
    lateinit var deviceHandler: BaseEZWatchDevice

    /**
     * Created on the first range request by transferFile and shut down with shutdownNow in
     * onDestroy.
     */
    private var mThreadPool: ExecutorService? = null

    //检测是否有升级时的返回信息
    private var mUpgradeInfo: DevUpgradeInfo? = null

    //标记蓝牙是否授权连接成功
    private val mIsAuthSuccess = AtomicBoolean(false)

    /**
     * 固件的本地存储地址
     */
    lateinit var localSavedPath: String

    //当前的步骤
    var currentStep = STEP_QUERY

    //标记是否正在升级
    var isUpgrading = false

    /**
     * Bound to the main looper so that mTimeoutTask runs on the UI thread and can touch views
     * directly.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance is shared by every timed stage. Auth and the battery check post it
     * with 10 s and the 0x0401 request with 30 s, so a single removeCallbacks in a response
     * cancels whichever post is pending.
     */
    private val mTimeoutTask = Runnable {
        if (currentStep == STEP_CHECK) {
            handleUpgradeResult(700010)
        } else {
            showUpgradeError(currentStep, 700010)
        }
    }

    /**
     * The order matters here. The listener is registered before auth so that no range request is
     * missed, and the presenter is assigned before startBleAuth because a successful auth calls
     * presenter.checkUpgrade.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityDeviceUpgradeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        initView()

        val devSerial = intent.getStringExtra("intent_data")!!
        // Reads the locally cached device record; its bleAddress and deviceSerial are used by
        // every later stage.
        deviceInfo = HealthDeviceRepository.getDeviceInfo(devSerial).local() as HealthDeviceInfo
        deviceHandler =
            EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.deviceSerial) as BaseEZWatchDevice
        deviceHandler.registerDataNotifyListener(dataRequestListener)

        this.presenter = DevUpgradePresenter(this)

        //开始检查当前版本是否是最新版本
        showWaitingUI()

        //1.先鉴权
        startBleAuth()

    }

    /**
     * Removing the timeout stops it from firing dialogs on a finished activity, and shutdownNow
     * drops any queued firmware reads.
     */
    override fun onDestroy() {
        super.onDestroy()
        mThreadPool?.shutdownNow()
        mMainHandler.removeCallbacks(mTimeoutTask)
        deviceHandler.unregisterDataNotifyListener(dataRequestListener)
    }

    /**
     * Resets the stage to STEP_QUERY, so a timeout here shows the query error title with code
     * 700010. In both callbacks the timeout is cancelled first, and the result is also written to
     * DeviceAuthManager's cache.
     */
    fun startBleAuth() {
        currentStep = STEP_QUERY
        mMainHandler.postDelayed(mTimeoutTask, 10_000)
        val auth = BleAuthRequest.createAuthRequest(deviceHandler)
        auth.startAuth(deviceInfo.bleAddress, object : DorreLixBleAuthCallback {
            override fun onError(type: Int, errCode: Int, msg: String?) {
                LogUtil.d(TAG, "auth error: $errCode")
                mMainHandler.removeCallbacks(mTimeoutTask)
                runOnUiThread {
                    showUpgradeError(STEP_QUERY, errCode)
                }
                //鉴权失败，更新缓存
                DeviceAuthManager.setAuthState(deviceInfo.deviceSerial, false)
            }

            // requestUpgradeCheck is called straight from the auth callback, not via
            // runOnUiThread, and mIsAuthSuccess lets checkDeviceReady skip auth on a retry.
            override fun onSuccess(result: DorreLixBleAuthResp) {
                LogUtil.d(TAG, "auth success")
                mMainHandler.removeCallbacks(mTimeoutTask)
                mIsAuthSuccess.set(true)
                //检测新版本
                requestUpgradeCheck()
                //鉴权成功，更新到缓存
                DeviceAuthManager.setAuthState(deviceInfo.deviceSerial, true)
            }
        })
    }

    /**
     * The field is stored even when the argument is null, so a later retry through
     * checkDeviceReady queries the server again. A null pkg means the device is already current.
     */
    override fun onUpgradeInfo(upgradeInfo: DevUpgradeInfo?) {
        mUpgradeInfo = upgradeInfo
        if (upgradeInfo == null) {
            LogUtil.w(TAG, "check version from server error !!!")
            showUpgradeError(STEP_QUERY, 99999)
        } else {

            //upgradeInfo.pkg 为空，表示当前已是最新版本
            if (upgradeInfo.pkg == null) {
                LogUtil.d(TAG, "noNewVersion, curr: ${upgradeInfo.version}")
                viewBinding.layoutLatestVersionAlready.visibility = View.VISIBLE
                viewBinding.tvLatestDeviceVersion.text =
                    String.format(getString(R.string.curr_version_with_title), upgradeInfo.version)
            } else {
                LogUtil.d(TAG, "complete new version: ${upgradeInfo.pkg.firmwareVersion}")
                viewBinding.layoutStartUpgrade.visibility = View.VISIBLE
                //优先走差分包升级
                if ((upgradeInfo.pkg.diffs?.size ?: 0) > 0) {
                    // Only the first diff is used, and it overwrites the pkg fields. The later
                    // size check, MD5 check, download URL and 0x0401 version and size therefore
                    // all describe the diff package.
                    val diffInfo = upgradeInfo.pkg.diffs[0]
                    LogUtil.d(TAG, "diff new version: ${diffInfo.version}")
                    upgradeInfo.pkg.also {
                        it.firmwareVersion = diffInfo.version
                        it.packageSize = diffInfo.size
                        it.packageMd5 = diffInfo.md5
                        it.packageUrl = diffInfo.url
                    }
                }
                //更新升级信息UI
                viewBinding.tvNewVersionName.text = upgradeInfo.pkg.firmwareVersion
                viewBinding.tvCurrVersionName.text = upgradeInfo.version
                viewBinding.tvVersionInfoDesc.text = upgradeInfo.pkgDesc.packageDesc
                // For example, packageSize 3,145,728 bytes divided by 1,048,576 gives 3.0, shown
                // as "3.0".
                val sizeInMB = upgradeInfo.pkg.packageSize / (1_024f * 1_024f)
                viewBinding.tvNewVersionSize.text =
                    String.format(getString(R.string.file_size_with_MB), String.format("%.1f", sizeInMB))
            }
            // Reached in both non-null branches; the null branch hides the overlay inside
            // showUpgradeError.
            hideWaitingUI()
        }
    }

    /**
     * 1. 检查设备已连接 2.鉴权 3.查询新版本 链式调用分解
     */
    fun requestUpgradeCheck() {
        // The presenter reports back through onUpgradeInfo.
        presenter.checkUpgrade(deviceInfo.deviceSerial)
    }

    override fun onDownloadProgress(progress: Int) {
        viewBinding.pbDownload.setProgress(progress)
    }

    /**
     * errorCode is not passed on, so every download failure shows the server-error text under the
     * download title.
     */
    override fun onDownloadError(errorCode: Int, errorDesc: String?) {
        LogUtil.d(TAG, "download fail: $errorDesc")
        showUpgradeError(STEP_DOWNLOAD, 99999)
    }

    /**
     * The MD5 is computed over the whole downloaded file and compared with packageMd5. A mismatch
     * is reported as 700017, which the error screen shows as a server error with that code.
     */
    override fun onDownloadComplete(savedPath: String) {
        val md5 = MD5Util.generateMD5(savedPath)
        LogUtil.d(TAG, "download finish, md5: ${md5?.md5}")
        if (TextUtils.equals(mUpgradeInfo!!.pkg.packageMd5, md5?.md5)) {
            //文件一致性检测ok，进行下一步
            transferFirmware(md5)
        } else {
            showUpgradeError(STEP_DOWNLOAD, 700017)
        }
    }

    /**
     * step 1. 检查设备连接状态，开始连接
     */
    fun checkDeviceReady() {
        // Entry point for retries from the fail button and the timeout dialog. It resumes the
        // chain at the first unfinished stage: auth when mIsAuthSuccess is false, the version
        // query when mUpgradeInfo is null, otherwise the battery check.
        BluetoothHelper.checkForDeviceSerial(this, deviceInfo.deviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    viewBinding.layoutUpgradeFail.visibility = View.GONE
                    if (!isDialogShowing()) {
                        showWaitingUI()
                    }
                    if (!mIsAuthSuccess.get()) {
                        startBleAuth()
                    } else if (mUpgradeInfo == null) {
                        requestUpgradeCheck()
                    } else {
                        checkDeviceAndUpgrade()
                    }
                }
            })
    }

    //手动触发升级步骤
    fun checkDeviceAndUpgrade() {
        // Unlike checkDeviceReady, this goes straight to the battery check without looking at auth
        // or mUpgradeInfo.
        HikStat.onClickEvent("B1101")
        BluetoothHelper.checkForDeviceSerial(this, deviceInfo.deviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    requestBatteryAndUpgrade()
                }
            })
    }

    /**
     * 开始弱电升级前的检查
     */
    fun requestBatteryAndUpgrade() {
        // Switches the button to state 2 and starts a 10 s timeout under STEP_CHECK. Because
        // onError only logs, a failed battery request still ends through that timeout and its
        // retry dialog.
        LogUtil.d(TAG, "-- start upgrade --")
        viewBinding.btnStartUpgrade.setState(2)
        viewBinding.btnStartUpgrade.setText(getString(R.string.btn_check_upgrade_state))
        currentStep = STEP_CHECK
        mMainHandler.postDelayed(mTimeoutTask, 10_000)
        deviceHandler.requestBatteryInfo(object : BluetoothSendDataCallback<BatteryInfo> {
            override fun onError(errCode: Int) {
                LogUtil.d(TAG, "request battery error: $errCode")
            }

            override fun onSuccess(batteryInfo: BatteryInfo) {
                LogUtil.d(TAG, "request battery success: ${batteryInfo.batteryLevel}")
                mMainHandler.removeCallbacks(mTimeoutTask)
                runOnUiThread {
                    // The boundary is inclusive: a level of 50 proceeds, while 49 shows the
                    // low-battery dialog.
                    if (batteryInfo.batteryLevel >= 50) {
                        //大于50%，可以继续
                        connectToDevice()
                    } else {
                        //电量不足50%，提示用户充电
                        handleUpgradeResult(CODE_LIMIT_LOW_BATTERY)
                    }
                }
            }
        })
    }

    fun connectToDevice() {
        // A successful link continues to the download, and a failure resets the button and shows a
        // toast through handleUpgradeResult.
        LogUtil.i(TAG, "-- start connectEzLink -- ")
        EzLinkHelper.connectEzLink(this, deviceInfo.deviceSerial, object : EzLinkHelper.ConnectionCallback {
            override fun onConnectSuccess() {
                startDownloadFile()
            }

            override fun onConnectFailed(errCode: Int, msg: String) {
                handleUpgradeResult(CODE_EZ_LINK_ERROR)
            }
        })
    }

    /**
     * 开始下载云端固件
     */
    fun startDownloadFile() {
        LogUtil.i(TAG, "-- start download -- ")
        // From here until a result, error or success, back press asks for confirmation.
        isUpgrading = true
        // The path depends only on productModel, so each model keeps one cached package that later
        // runs may reuse.
        localSavedPath =
            FilePathUtil.getDevOtaPath(mUpgradeInfo!!.productModel)

        val otaFile = File(localSavedPath)

        if (otaFile.exists()) {
            //已存在，需要检测MD5是否匹配
            LogUtil.d(TAG, "exist ota file size: ${otaFile.length()}")
            // A cached file is reused only when both its length and its MD5 match. In that case
            // the download stage is skipped and currentStep never becomes STEP_DOWNLOAD.
            if (otaFile.length() == mUpgradeInfo!!.pkg.packageSize) {
                //检测md5是否匹配更进一步
                val md5 = MD5Util.generateMD5(localSavedPath)
                if (TextUtils.equals(mUpgradeInfo!!.pkg.packageMd5, md5?.md5)) {
                    transferFirmware(md5)
                    return
                }
            }
            LogUtil.d(TAG, "current file not latest !!! delete it")
            otaFile.delete()
        }

        currentStep = STEP_DOWNLOAD
        showDownloadingUI()
        LogUtil.d(TAG, "real download url: ${mUpgradeInfo!!.pkg.packageUrl}")
        presenter.startDownload(mUpgradeInfo!!.pkg.packageUrl, localSavedPath)
    }

    fun showDownloadingUI() {
        viewBinding.layoutStartDownload.visibility = View.VISIBLE
        viewBinding.pbDownload.setProgress(0)
        hideWaitingUI()
    }

    /**
     * Builds the 0x0401 request as the little-endian command id, followed by TLVs tag 1 (version
     * string), tag 2 (raw MD5 bytes) and tag 3 (size as a little-endian long). currentStep must be
     * STEP_TRANSFER before sending, because dataRequestListener serves 768 ranges only in that
     * step.
     */
    fun transferFirmware(md5Result: MD5Result) {
        LogUtil.i(TAG, "-- start transfer --")
        currentStep = STEP_TRANSFER
        val commandId = BleUtils.short2bytesL(0x0401)
        val fwName = BleUtils.assembleTLV(
            1.toByte(),
            mUpgradeInfo!!.pkg.firmwareVersion
        )
        val fwMd5 = BleUtils.assembleTLV(2.toByte(), md5Result.md5Bytes)
        val fwSize = BleUtils.assembleTLV(3.toByte(), BleUtils.long2bytesL(mUpgradeInfo!!.pkg.packageSize))
        val requestParams =
            ByteArray(commandId.size + fwName.size + fwMd5.size + fwSize.size)
        //指令id
        System.arraycopy(
            commandId,
            0,
            requestParams,
            0,
            commandId.size
        )
        // Each copy moves startIndex on by the previous part's size. With a 2-byte command id, the
        // version TLV starts at index 2 and the MD5 TLV at 2 plus fwName.size.
        var startIndex = 0 + commandId.size
        //版本号
        System.arraycopy(
            fwName,
            0,
            requestParams,
            startIndex,
            fwName.size
        )
        startIndex += fwName.size
        //md5
        System.arraycopy(
            fwMd5,
            0,
            requestParams,
            startIndex,
            fwMd5.size
        )
        startIndex += fwMd5.size
        //固件大小
        System.arraycopy(
            fwSize,
            0,
            requestParams,
            startIndex,
            fwSize.size
        )
        // Uses a longer 30 s timeout. If it fires, the error layout shows the transfer title with
        // code 700010.
        mMainHandler.postDelayed(mTimeoutTask, 30_000)
        deviceHandler.requestResult(requestParams, object : BluetoothSendDataCallback<Int> {
            override fun onError(errCode: Int) {
                mMainHandler.removeCallbacks(mTimeoutTask)
                LogUtil.d(TAG, "ready to transfer, error: $errCode")
                runOnUiThread {
                    showUpgradeError(STEP_TRANSFER, errCode)
                }
            }

            override fun onSuccess(result: Int) {
                mMainHandler.removeCallbacks(mTimeoutTask)
                LogUtil.d(TAG, "ready to transfer, result: $result")
                runOnUiThread {
                    // A result of 0 means the device accepted the package and will start
                    // requesting ranges. Any other value goes to handleUpgradeResult.
                    if (result == 0) {
                        //设备准备就绪，成功
                        showTransferUI()
                    } else {
                        //设备出现错误
                        handleUpgradeResult(result)
                    }
                }
            }
        })
    }

    fun showTransferUI() {
        viewBinding.layoutStartTransfer.visibility = View.VISIBLE
        viewBinding.pbTransfer.setProgress(0)
        hideWaitingUI()
    }

    /**
     * Always resets isUpgrading and returns the button to state 0. Codes with no branch, such as
     * an unlisted device result, only reset the screen and show no message.
     */
    fun handleUpgradeResult(result: Int) {
        isUpgrading = false
        hideWaitingUI()
        viewBinding.btnStartUpgrade.setState(0)
        viewBinding.btnStartUpgrade.setText(getString(R.string.start_upgrade_now))
        when (result) {
            CODE_LIMIT_LOW_BATTERY -> {
                //当前电池电量不足，弹窗提示用户充电
                EZDialog.Builder(this)
                    .setMessage(R.string.upgrade_battery_low_help)
                    .setPositiveButton(R.string.common_btn_know, null)
                    .setCancelable(false)
                    .create().show()
            }
            CODE_LIMIT_DONE_ALREADY -> {
                showSuccessUI()
            }
            CODE_EZ_LINK_ERROR -> {
                showToast(R.string.device_ez_link_connect_failed)
            }

            // 700010 arrives here only from the timeout during STEP_CHECK, and retry restarts from
            // checkDeviceReady.
            700010 -> {
                //请求超时，提示重试
                EZDialog.Builder(this)
                    .setMessage(R.string.warning_request_timeout)
                    .setPositiveButton(R.string.common_btn_retry) { _, _ ->
                        //重新检测设备连接
                        checkDeviceReady()
                    }
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .setCancelable(false)
                    .create().show()
            }
        }
    }

    /**
     * A single thread answers requests in the order they arrive. For a 1,000-byte file, offset 900
     * and length 256 read 100 bytes, while offset 1,200 gives max(-200, 0), so only the opcode is
     * sent. A read failure logs and sends nothing for that request.
     */
    fun transferFile(filePath: String, offset: Int, length: Int) {
        if (mThreadPool == null) {
            mThreadPool = Executors.newSingleThreadExecutor()
        }
        mThreadPool!!.submit {
            // The watch's range [offset, offset + length), clamped to the firmware, goes back under
            // the request's opcode (768), low byte first; the protocol layer splits it into frames.
            val data = runCatching {
                RandomAccessFile(filePath, "r").use { file ->
                    ByteArray(minOf(length.toLong(), file.length() - offset).toInt().coerceAtLeast(0))
                        .also { file.seek(offset.toLong()); file.readFully(it) }
                }
            }.getOrElse {
                LogUtil.w(TAG, "read firmware at $offset failed: $it")
                return@submit
            }
            deviceHandler.sendPayload(BleUtils.short2bytesL(768.toShort()) + data, null)
        }
    }

    /**
     * Once the watch has taken the firmware (0x0401), it asks for its ranges as it does for a song
     * (768: header(2), offset(4), length(4), ...), each answered by transferFile.
     */
    private val dataRequestListener = object : EZProtocolDataNotifyListener {
        override fun onDataNotify(dataPacket: EZDataPacket) {
            val payload = dataPacket.payloadBytes
            // Only 768 packets received during STEP_TRANSFER with at least 10 payload bytes are
            // served. Bytes 2–5 are read as the offset and 6–9 as the length, little-endian, so 00
            // 10 00 00 gives offset 4096.
            if (dataPacket.opCode == 768 && currentStep == STEP_TRANSFER && payload.size >= 10) {
                transferFile(localSavedPath, BleUtils.bytes2IntL(payload.copyOfRange(2, 6)),
                    BleUtils.bytes2IntL(payload.copyOfRange(6, 10)))
            }
        }
    }


    /**
     * Hides the waiting overlay and stops its animation. Every result path calls this so the
     * overlay never stays over a result layout.
     */
    fun hideWaitingUI() {
        viewBinding.viewGroupWait.visibility = View.GONE
        viewBinding.lavWaiting.cancelAnimation()
    }

    fun showWaitingUI() {
        viewBinding.viewGroupWait.visibility = View.VISIBLE
        viewBinding.lavWaiting.playAnimation()
    }

    /**
     * Reached through CODE_LIMIT_DONE_ALREADY in handleUpgradeResult.
     */
    fun showSuccessUI() {
        isUpgrading = false
        viewBinding.layoutUpgradeSuccess.visibility = View.VISIBLE
        hideWaitingUI()
    }

    /**
     * STEP_CHECK shares the query title, and unknown steps fall back to it. For example,
     * (STEP_DOWNLOAD, 700017) gives the download title with the server-error-with-code text for
     * "700017", and the pair "title-describe" is reported to HikStat.
     */
    fun showUpgradeError(step: Int, errCode: Int) {
        isUpgrading = false
        hideWaitingUI()
        // Reset on each call so the help text appears only for the disconnected case below.
        viewBinding.tvFailHelp.visibility = View.GONE
        val title = when (step) {
            STEP_QUERY -> {
                getString(R.string.error_query)
            }
            STEP_CHECK,
            STEP_DOWNLOAD,
            STEP_TRANSFER -> {
                if (step == STEP_CHECK) {
                    getString(R.string.error_query)
                } else if (step == STEP_DOWNLOAD) {
                    getString(R.string.error_download)
                } else {
                    getString(R.string.error_transfer_ota_file)
                }
            }
            else -> getString(R.string.error_query)
        }
        viewBinding.tvFailTitle.text = title

        val describe = when (errCode) {
            99999 -> {
                getString(R.string.common_error_server)
            }
            700010 -> {
                getString(R.string.warning_request_timeout)
            }
            700016 -> {
                getString(R.string.error_file_check)
            }
            700017 -> {
                getString(R.string.common_error_server_with_code, "$errCode")
            }
            else -> {
                //设备仍连接时统一提示错误码，否则提示设备已断开
                if (deviceHandler.isConnected()) {
                    getString(R.string.common_error_server_with_code, "$errCode")
                } else {
                    viewBinding.tvFailHelp.visibility = View.VISIBLE
                    getString(R.string.error_device_disconnect)
                }
            }
        }
        viewBinding.tvFailDescribe.text = describe
        viewBinding.layoutUpgradeFail.visibility = View.VISIBLE
        //上报升级错误
        HikStat.onMonitorEvent(
            2,
            "$title-$describe",
            deviceInfo.deviceSerial
        )
    }


    /**
     * The start button begins the battery check directly, while the fail button goes through
     * checkDeviceReady so that missing auth or upgrade info is redone first.
     */
    fun initView() {
        viewBinding.titleBar.addBackButton {
            onBackPressed()
        }
        viewBinding.btnStartUpgrade.setOnClickListener {
            //            否则其他情况新版本的弹窗提示手动升级，用户点击升级
            checkDeviceAndUpgrade()
        }
        viewBinding.btnHandleFail.setOnClickListener {
            //升级失败后重试
            checkDeviceReady()
        }
        viewBinding.btnFinish.setOnClickListener {
            closePage2()
        }
    }


    override fun onBackPressed() {
        // While a download or transfer is running, leaving requires confirmation in a
        // non-cancelable dialog. Otherwise back press behaves normally.
        if (isUpgrading) {
            EZDialog.Builder(this)
                .setMessage(R.string.warning_is_upgrading)
                .setPositiveButton(R.string.btn_confirm_quit) { _, _ ->
                    finish()
                }
                .setNegativeButton(R.string.negative_btn_cancel, null)
                .setCancelable(false)
                .create().show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Used by the finish button; it only closes the page.
     */
    fun closePage2() {
        finish()
    }
}
