/*
 * Runs as a long-lived foreground Android service that ties connected watch devices to phone-side
 * data and to the account's device list on the server. Bluetooth connection changes and data
 * packets arrive through library listeners and are posted to a worker HandlerThread. There they
 * are dispatched by opcode to weather, AGPS, location, find-phone, phone book, wear-state,
 * capability and upgrade handlers, which answer over the same device. Requests that need an
 * asynchronous answer first record the device address in a waiting set, and the matching presenter
 * callback or upgrade reply drains that set. EventBus subscribers on the main thread handle login,
 * logout, foreground, Bluetooth switch and device events, while the server sync is throttled,
 * stamped with a round counter and retried on main-thread delays.
 */
package com.pelrorex.device.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btbusiness.event.BluetoothSwitchEvent
import com.pelrorex.btbusiness.file.FileUploadRequest
import com.pelrorex.btprotocol.BluetoothBusinessManager
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.R
import com.pelrorex.device.controller.SyncPhoneBookController
import com.pelrorex.device.model.AGPSFileRequest
import com.pelrorex.device.presenter.WeatherContract
import com.pelrorex.device.presenter.WeatherPresenter
import com.pelrorex.device.rpc.RPCBleManager
import com.pelrorex.device.util.BluetoothRequest
import com.pelrorex.device.util.Constant
import com.pelrorex.device.util.FindPhoneHelper
import com.pelrorex.device.util.PhonebookObserver
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.eventbus.health.DeviceAddEvent
import com.videogo.eventbus.health.DeviceListRequestEvent
import com.videogo.eventbus.health.DeviceListSyncFinishEvent
import com.videogo.eventbus.health.DeviceRefreshEvent
import com.videogo.eventbus.health.DeviceRemoveEvent
import com.videogo.eventbus.health.LocationEvent
import com.videogo.eventbus.mixedevent.ApplicationSwitchEvent
import com.videogo.eventbus.mixedevent.LoginEvent
import com.videogo.eventbus.mixedevent.LogoutEvent
import com.videogo.eventbus.sport.RegisterPhoneBookListenerEvent
import com.videogo.eventbus.sport.SyncPhoneBookCancelEvent
import com.videogo.eventbus.sport.SyncPhoneBookStartEvent
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.HealthDeviceApi
import com.videogo.http.bean.v3.health.DevUpgradeInfo
import com.videogo.http.bean.v3.health.DevUpgradeResp
import com.videogo.http.bean.v3.health.FileInfoResp
import com.videogo.http.core.RetrofitFactory
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.manager.DeviceStateManager
import com.videogo.map.LocationHelper
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.LocationInfo
import com.videogo.util.DeviceUtil
import com.videogo.util.GlobalVariable
import com.videogo.util.HealthVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.NotificationListenerUtil

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements WeatherContract.View so that WeatherPresenter results come back through
 * onWeatherForecast, onWeatherLive, onAirQuality and onAGPSFileDownload, which reply to every
 * address waiting in the matching set.
 */
class DeviceMainService : Service(), WeatherContract.View {
    /**
     * Addresses waiting for a forecast reply. Because these are sets, two requests from one watch
     * before the presenter answers produce a single reply, and several watches share one query
     * result.
     */
    private val mWaitForecastDevSet = HashSet<String>()
    private val mWaitAirQualityDevSet = HashSet<String>()
    private val mWaitLiveDevSet = HashSet<String>()
    /**
     * Filled by opcode 0x4130 and drained in onAGPSFileDownload, where each still-cached device
     * gets the result byte and, when data is present, the file upload.
     */
    private val mWaitAGPSDevSet = HashSet<String>()
    /**
     * Unlike the weather sets, this set is not cleared as a whole; onUpgradeInfo removes only the
     * address of the device whose server check finished.
     */
    private val mWaitUpgradeDevSet = HashSet<String>()
    private val mBondTimeoutMap = HashMap<String, Runnable>()
    private val mDeviceBtAddressMap = HashMap<String, HealthDeviceInfo>()
    /**
     * Last device that sent a find-phone command; when that address disconnects, the ringing
     * started for it is stopped.
     */
    private var mRecentFindPhoneDevAddress: String? = null
    private var mWaitToPairBondingDevAddress: String? = null
    /**
     * The channel and id fields are set in createNotificationChannels. It must run before any
     * notification is built, or reading the lateinit ids throws. Below API 26 only the two id
     * strings are assigned, and the channel fields stay unset.
     */
    lateinit var mResidentChannel: NotificationChannel
    lateinit var mWarningChannel: NotificationChannel
    lateinit var mResidentNotificationId: String
    lateinit var mWarningNotificationId: String
    /**
     * Bound to mWorkThread's looper in onCreate. Both Bluetooth listeners post onto it, so packet
     * and connection handling runs off the main thread, one message at a time, in arrival order.
     */
    lateinit var mWorkHandler: Handler
    /**
     * Main-looper handler used for the delayed reconnect, the sync retry tasks and the wear-state
     * result.
     */
    lateinit var mMainHandler: Handler
    lateinit var mWorkThread: HandlerThread
    lateinit var mWeatherPresenter: WeatherPresenter
    /**
     * Start time of the latest server request, including retries, which drives the 3-second
     * throttle in updateDeviceFromRemote. It is reset to 0 on logout so that the next sync is not
     * throttled.
     */
    private var lastSyncTimeMillis = 0L
    /**
     * Sync generation number. Each request captures it, and a retry only goes ahead while the
     * captured value still equals this field. It is bumped by every new sync and by logout.
     */
    private var syncRound = 0
    /**
     * Checked by scheduleSyncRetry so that no retry is posted once onDestroy has run.
     */
    private var destroyed = false
    // 同步重试：closure 捕获 attempt 决定下一次延迟
    private var mDeviceSyncRetryTask: Runnable? = null
    /**
     * Kept as one instance so that the Bluetooth STATE_OFF branch can remove a connect that a
     * STATE_ON event posted with a delay.
     */
    private val mDelayToConnectTask = Runnable {
        EZBluetoothDeviceManager.INSTANCE().connectMineLatestBtDevice("BT STATE_ON", true)
    }

    /**
     * Listeners are registered in onCreate only after mWorkHandler exists, so these posts always
     * reach an initialized handler.
     */
    private val mBtDevConnectionChangedListener = object : EZBusinessBtConnectionListener {
        override fun onConnectionChanged(
            status: Int, errorCode: Int,
            devAddress: String, devHandler: IEZBluetoothDevice
        ) {
            mWorkHandler.post { onBtConnectionChanged(status, errorCode, devAddress, devHandler) }
        }
    }

    private val mBtDataNotifyListener = object : EZProtocolDataNotifyListener {
        override fun onDataNotify(dataPacket: EZDataPacket) {
            mWorkHandler.post { onBtDataPacket(dataPacket) }
        }
    }

    /**
     * Skips the request when it comes within 3 seconds of the last one unless force is set. For
     * example, a last request at 10,000 ms and a call at 12,500 ms gives a difference of 2,500,
     * which is at most 3,000, so the call returns. The abs also throttles when the clock has moved
     * backwards.
     */
    fun updateDeviceFromRemote(force: Boolean = false) {
        val currentTime = System.currentTimeMillis()
        if (!force && abs(currentTime - lastSyncTimeMillis) <= 3000L) {
            LogUtil.w(TAG, "updateDeviceFromRemote return! too often")
            return
        }
        // 新一次同步发起：syncRound+1 并清掉残留的兜底重试任务
        syncRound++
        cancelSyncRetry()
        // Index 0 marks the first attempt. Its error path always runs finishDeviceSync, whether or
        // not a retry follows.
        requestDeviceListFromRemote(0)
    }

    /**
     * Retries are posted on mMainHandler, so they are removed from that handler.
     */
    private fun cancelSyncRetry() {
        mDeviceSyncRetryTask?.let { mMainHandler.removeCallbacks(it) }
        mDeviceSyncRetryTask = null
    }

    // 启动守护服务
    private fun ensureNotificationServiceRunning() {
        // Compares each running service with NotificationService's component and returns as soon
        // as it finds a match. Only when no match is found is the listener woken through
        // NotificationListenerUtil.
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val serviceComponent = ComponentName(this, NotificationService::class.java)
        for (runningService in manager.getRunningServices(Int.MAX_VALUE)) {
            LogUtil.d(TAG, "runningService: ${runningService.service.className}")
            if (serviceComponent == runningService.service) {
                return
            }
        }
        NotificationListenerUtil.wakeUpNotificationListener(application, NotificationService::class.java)
    }

    /**
     * Picks one of three texts. With no latest SmartWatch record, the title says there is no
     * device and there is no body text. Otherwise the title carries the device name, and the body
     * says connected only when the Bluetooth device looked up by serial reports isConnected. A
     * missing Bluetooth device counts as disconnected.
     */
    private fun buildDeviceStatusNotification() : Notification {
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getLatestDeviceInfo(arrayOf("SmartWatch"))
        return if (deviceInfo == null) {
            val title = getString(R.string.notification_no_device)
            buildResidentNotification(title, null)
        } else {
            val title = getString(R.string.notification_title_mine_device, deviceInfo.name)
            val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.deviceSerial)
            val content: String
            if (btDevice?.isConnected() == true) {
                content = getString(R.string.notification_device_connected)
                buildResidentNotification(title, content)
            } else {
                content = getString(R.string.notification_device_disconnected)
                buildResidentNotification(title, content)
            }
        }
    }

    private fun buildResidentNotification(title: String, content: String?): Notification {
        // Uses the low-importance resident channel and is marked ongoing. It is posted under id 1,
        // the same id as the foreground notification, so each rebuild replaces it.
        val builder = NotificationCompat.Builder(this, mResidentNotificationId)
            .setSmallIcon(com.videogo.common.R.drawable.push_small)
            .setContentTitle(title)
            .setContentIntent(NotificationListenerUtil.getAppLaunchIntent(this))
            .setOngoing(true)
        content?.let { builder.setContentText(it) }
        return builder.build()
    }

    private fun buildWarningNotification(title: String, content: String?): Notification {
        // Uses the high-importance warning channel and auto-cancels when tapped.
        val builder = NotificationCompat.Builder(this, mWarningNotificationId)
            .setSmallIcon(com.videogo.common.R.drawable.push_small)
            .setContentTitle(title)
            .setContentIntent(NotificationListenerUtil.getAppLaunchIntent(this))
            .setAutoCancel(true)
        content?.let { builder.setContentText(it) }
        return builder.build()
    }

    /**
     * Runs on the work thread. An address without a device record returns early and leaves the
     * notification unchanged.
     */
    private fun onBtConnectionChanged(
        status: Int, errorCode: Int,
        devAddress: String, devHandler: IEZBluetoothDevice
    ) {
        LogUtil.d(TAG, "global onConnectionChanged $devAddress -> $status")
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(devAddress) ?: return
        when (status) {
            // Status 1 or 2 stamps the connect time, saves it through the repository's asyncLocal,
            // and requests the capability config. For WA3 sport and 4G watch types it also starts
            // the phone book sync and its content observer.
            1, 2 -> {
                deviceInfo.lastConnectedTime = System.currentTimeMillis()
                HealthDeviceRepository.updateDeviceConnectTime(deviceInfo.deviceSerial, deviceInfo.lastConnectedTime).asyncLocal(null)
                syncDeviceCapabilityConfig(deviceInfo)
                if (DeviceUtil.isWatchSportWA3(deviceInfo.deviceType) ||
                    DeviceUtil.isWatch4G(deviceInfo.deviceType)) {
                    SyncPhoneBookController.startSync(this, deviceInfo.deviceSerial)
                    PhonebookObserver.getInstance().registerContentObserver(
                        this, deviceInfo.deviceSerial)
                }
            }
            // Status 0 releases the RPC socket for the address and stops the find-phone ring if
            // this device started it. For WA3 and 4G watch types it also undoes the phone book
            // sync and observer set up on connect. Any other status only refreshes the
            // notification.
            0 -> {
                RPCBleManager.releaseSocket(devAddress)
                if (TextUtils.equals(mRecentFindPhoneDevAddress, devAddress)) {
                    FindPhoneHelper.getInstance(this).stop()
                }
                if (DeviceUtil.isWatchSportWA3(deviceInfo.deviceType) ||
                    DeviceUtil.isWatch4G(deviceInfo.deviceType)) {
                    SyncPhoneBookController.removeSyncEvent(deviceInfo.deviceSerial)
                    PhonebookObserver.getInstance().unregisterContentObserver(
                        this, deviceInfo.deviceSerial)
                }
            }
        }
        val notification = buildDeviceStatusNotification()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 1 matches startForeground, so this updates the resident notification instead of
        // adding a second one.
        manager.notify(1, notification)
    }

    /**
     * Runs on the work thread and dispatches on opcode. The handlers read the packet's content
     * from index 2 of payloadBytes, and any opcode not matched here is handed to RPCBleManager.
     */
    private fun onBtDataPacket(dataPacket: EZDataPacket) {
        val devAddress = dataPacket.devAddress
        LogUtil.d(TAG, "global onDataNotify $devAddress -> 0x${dataPacket.opCode.toString(16)}")
        if (dataPacket.opCode == 0x000A) {
            // The byte at index 2 is shown as the battery percentage. The warning uses id 2, so
            // each new low-battery warning replaces the previous one.
            val batteryPercent = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2])
            LogUtil.d(TAG, "receive low battery warning $batteryPercent")
            val dev = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(dataPacket.devAddress)
            val title = dev?.name ?: dataPacket.devAddress
            val content = String.format(getString(R.string.warning_battery_low), batteryPercent)
            val notification = buildWarningNotification(title, content)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(2, notification)
            LogUtil.d(TAG, "show notification: $title, $content")
        } else if (dataPacket.opCode == 0x1400) {
            // A fixed three-byte acknowledgement is sent first. A command value of 1 starts
            // ringing, and any other value stops it. The sender's address is recorded so that a
            // disconnect can stop the ring.
            val findPhoneCmd = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2])
            LogUtil.d(TAG, "receive find phone cmd, $findPhoneCmd")
            val dev = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(dataPacket.devAddress)
            val response = byteArrayOf(0, 20, 0) // 14h
            dev?.sendPayload(response, null)
            mRecentFindPhoneDevAddress = dataPacket.devAddress
            if (findPhoneCmd == 1) {
                FindPhoneHelper.getInstance(this).start()
            } else {
                FindPhoneHelper.getInstance(this).stop()
            }
        } else if (dataPacket.opCode == 0x1401) {
            // The address is recorded before the query so that the presenter callback can reply to
            // it; the same pattern applies to live weather and air quality.
            mWaitForecastDevSet.add(dataPacket.devAddress)
            mWeatherPresenter.queryForecast(this)
        } else if (dataPacket.opCode == 0x1402) {
            mWaitLiveDevSet.add(dataPacket.devAddress)
            mWeatherPresenter.queryLive(this)
        } else if (dataPacket.opCode == 0x1403) {
            mWaitAirQualityDevSet.add(dataPacket.devAddress)
            mWeatherPresenter.queryAirQuality(this)
        } else if (dataPacket.opCode == 0x4130) {
            // The content after index 2 is read as (type, expireType) byte pairs. For example, 4
            // content bytes give 2 requests. An odd length, such as 3, gives an empty list, yet
            // the address is still queued and the download is still requested.
            mWaitAGPSDevSet.add(dataPacket.devAddress)
            val contentPayload = dataPacket.payloadBytes.copyOfRange(2, dataPacket.payloadBytes.size)
            val fileRequestList = ArrayList<AGPSFileRequest>()
            if (contentPayload.size % 2 == 0) {
                val reqCount = contentPayload.size / 2
                for (i in 0 until reqCount) {
                    val fileRequest = AGPSFileRequest()
                    fileRequest.type = Constant.transformAGPSType(BytesFormatUtil.byteToInteger(contentPayload[i * 2]))
                    fileRequest.expireType = BytesFormatUtil.byteToInteger(contentPayload[i * 2 + 1])
                    fileRequestList.add(fileRequest)
                }
            }
            LogUtil.d(TAG, "file query request, size: ${fileRequestList.size}")
            mWeatherPresenter.downloadAGPSFile(this, fileRequestList)
        } else if (dataPacket.opCode == 0x4150) {
            LogUtil.d(TAG, "[PhoneBookQuery] receive 0x4150")
            // Unknown addresses are dropped without a reply, as in the 0x1106 and 0x0011 branches.
            val dev = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(dataPacket.devAddress) ?: return
            BluetoothRequest.handlePhoneBookRequest(this, dev)
        } else if (dataPacket.opCode == 0x1106) {
            LogUtil.d(TAG, "request exercise target")
            val dev = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(dataPacket.devAddress) ?: return
            BluetoothRequest.requestAppConfig(dev)
        } else if (dataPacket.opCode == 0x0011) {
            // The byte at index 2 is stored as the wear state under the device serial;
            // requestWearState writes the same state when asked directly.
            val res = BytesFormatUtil.byteToInteger(dataPacket.payloadBytes[2])
            val dev = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(dataPacket.devAddress) ?: return
            val deviceSerial = dev.deviceSerial
            DeviceStateManager.setWearState(deviceSerial, res)
        } else if (dataPacket.opCode == 0x0014) {
            LogUtil.d(TAG, "-- receive cmd to query location --")
            // Both the location result and the location error are answered with this packet's
            // opcode 0x0014, captured from dataPacket.
            LocationHelper.getInstance()
                .startLocation(this, object : LocationHelper.OnLocationListener {
                    override fun onReceiveLocation(locationInfo: LocationInfo) {
                        sendLocationInfo(dataPacket.devAddress, dataPacket.opCode, locationInfo)
                    }

                    override fun onError(errorCode: Int) {
                        sendLocationError(dataPacket.devAddress, dataPacket.opCode, errorCode)
                    }
                })
        } else if (dataPacket.opCode == 0x0022) {
            val dev = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(dataPacket.devAddress) ?: return
            BluetoothRequest.requestTime(dev)
        } else if (dataPacket.opCode == 0x3000) {
            LogUtil.d(TAG, "-- query running state --")
            val dev = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(dataPacket.devAddress)
            // Replies with a fixed three-byte payload and does not depend on the request content.
            val payload = byteArrayOf(0, 0x30, 0)
            dev?.sendPayload(payload, null)
        } else if (dataPacket.opCode == 0x3010) {
            LogUtil.i(TAG, "[BoundDeviceQuery] receive 0x3010")
            val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(dataPacket.devAddress)
            // deviceInfo may be null here, and the whole payload, opcode bytes included, is passed
            // through; the same holds for 0x3020 and 0x3021.
            BluetoothRequest.handleBoundDeviceQuery(deviceInfo, dataPacket.payloadBytes)
        } else if (dataPacket.opCode == 0x3020) {
            LogUtil.i(TAG, "[AllCapabilityLevelQuery] receive 0x3020")
            val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(dataPacket.devAddress)
            BluetoothRequest.handleAllCapabilityLevelQuery(deviceInfo, dataPacket.payloadBytes)
        } else if (dataPacket.opCode == 0x3021) {
            LogUtil.i(TAG, "[CapabilityLevelQuery] receive 0x3021")
            val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(dataPacket.devAddress)
            BluetoothRequest.handleCapabilityLevelQuery(deviceInfo, dataPacket.payloadBytes)
        } else if (dataPacket.opCode == 0x3041) {
            LogUtil.d(TAG, "[DevUpgradeQuery] receive 0x3041")
            // Queued before the server check, and onUpgradeInfo removes it after replying.
            mWaitUpgradeDevSet.add(dataPacket.devAddress) // 标记为待回应
            checkDeviceUpgrade(EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(dataPacket.devAddress))
        } else {
            RPCBleManager.handleBleCmd(dataPacket)
        }
    }

    /**
     * A null device returns without contacting the server and without sending a reply. The address
     * queued by the 0x3041 branch then stays in mWaitUpgradeDevSet.
     */
    private fun checkDeviceUpgrade(deviceInfo: HealthDeviceInfo?) {
        if (deviceInfo == null) {
            LogUtil.w(TAG, "[DevUpgradeQuery] exit. deviceInfo == null")
            return
        }
        RetrofitFactory.createV3()
            .create(HealthDeviceApi::class.java)
            .checkUpgrade(deviceInfo.deviceSerial)
            .enqueue(object : OblatixCallback<DevUpgradeResp> {
                override fun onPrepare(call: OblatixCall<DevUpgradeResp>) {
                }

                override fun onResponse(
                    call: OblatixCall<DevUpgradeResp>,
                    result: DevUpgradeResp?
                ) {
                    // Only the first list entry is used. An empty list, a null body and a network
                    // failure all lead to onUpgradeInfo with null, so the device still gets a
                    // reply.
                    val infoList = result?.data?.list
                    if (!infoList.isNullOrEmpty()) {
                        onUpgradeInfo(deviceInfo, infoList[0])
                    } else {
                        onUpgradeInfo(deviceInfo, null)
                    }
                }

                override fun onFailure(
                    call: OblatixCall<DevUpgradeResp>,
                    throwable: Throwable
                ) {
                    onUpgradeInfo(deviceInfo, null)
                }
            })
    }

    /**
     * Builds the 0x3041 reply: 2 opcode bytes from integerTo2Bytes, a result byte of 0 when
     * upgrade info exists and 1 otherwise, then an optional TLV with tag 1. For example, no info
     * gives a 3-byte payload, and a 7-byte TLV gives 10 bytes.
     */
    fun onUpgradeInfo(deviceInfo: HealthDeviceInfo, upgradeInfo: DevUpgradeInfo?) {
        val dataLenWithoutTLV = 3
        var resultValue: Int = 0
        var tlvBytes: ByteArray? = null
        if (upgradeInfo != null) {
            val pkg = upgradeInfo.pkg
            // The version carried in the TLV comes from pkg.firmwareVersion when pkg is present,
            // and from upgradeInfo.version otherwise.
            tlvBytes = if (pkg != null) {
                BytesFormatUtil.assembleTLVBytes(1.toByte(), pkg.firmwareVersion)
            } else {
                BytesFormatUtil.assembleTLVBytes(1.toByte(), upgradeInfo.version)
            }
            resultValue = 0
        } else {
            resultValue = 1
        }
        var dataLen = dataLenWithoutTLV + (tlvBytes?.size ?: 0)
        val payload = ByteArray(dataLen)
        val opCodeBytes = BytesFormatUtil.integerTo2Bytes(0x3041)
        System.arraycopy(opCodeBytes, 0, payload, 0, opCodeBytes.size)
        payload[2] = resultValue.toByte()
        tlvBytes?.let {
            System.arraycopy(it, 0, payload, dataLenWithoutTLV, it.size)
        }

        // Sends only to the waiting address equal to this device's bleAddress, and only through
        // the cached device; nothing is sent if the address is not waiting.
        for (wdev in mWaitUpgradeDevSet) {
            if (wdev == deviceInfo.bleAddress) {
                LogUtil.d(TAG, "[DevUpgradeQuery] response to $wdev")
                EZBluetoothDeviceManager.INSTANCE().getCacheDevice(wdev)?.sendPayload(payload, null)
            }
        }

        // Only this device's address is removed, so other waiting addresses keep waiting for their own reply.
        mWaitUpgradeDevSet.remove(deviceInfo.bleAddress)
    }

    /**
     * Only devices that are BaseEZWatchDevice get the capability request. Each returned key/value
     * pair is stored through HealthVariable.setCapability under the device serial, and an error is
     * only logged.
     */
    private fun syncDeviceCapabilityConfig(deviceInfo: HealthDeviceInfo) {
        LogUtil.i(TAG, "syncDeviceCapabilityConfig start, devSerial=${deviceInfo.deviceSerial}")
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.deviceSerial)
        if (btDevice == null) {
            LogUtil.w(TAG, "syncDeviceCapabilityConfig exit, btDevice is null")
            return
        }
        if (btDevice !is BaseEZWatchDevice) {
            LogUtil.w(TAG, "syncDeviceCapabilityConfig exit, not BaseEZWatchDevice")
            return
        }
        LogUtil.i(TAG, "syncDeviceCapabilityConfig sending 0x3200...")
        btDevice.syncCapabilityConfig(object : BluetoothSendDataCallback<Map<String, String>> {
            override fun onSuccess(result: Map<String, String>) {
                LogUtil.i(TAG, "syncDeviceCapabilityConfig onSuccess, size=${result.size}")
                result.forEach { (key, value) ->
                    LogUtil.i(TAG, "syncDeviceCapabilityConfig key=$key value=$value")
                    HealthVariable.setCapability(deviceInfo.deviceSerial, key, value)
                }
            }

            override fun onError(code: Int) {
                LogUtil.e(TAG, "syncDeviceCapabilityConfig onError=$code")
            }
        })
    }

    /**
     * Channels are created before the notification is built because building reads
     * mResidentNotificationId. Id 1 is reused by every later update of the resident notification.
     */
    private fun initForegroundService() {
        createNotificationChannels()
        val notification = buildDeviceStatusNotification()
        startForeground(1, notification)
        LogUtil.d(TAG, "startForeground id: $mResidentNotificationId")
    }

    private fun createNotificationChannels() {
        // Channel ids are the class name plus a fixed suffix, so they stay the same across runs
        // and repeated creation reuses the same channel.
        val channelId = DeviceMainService::class.java.name + ".resident"
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.resident_notification_name)
            val importance = NotificationManager.IMPORTANCE_LOW
            mResidentChannel = NotificationChannel(channelId, name, importance)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mResidentChannel)
            mResidentNotificationId = mResidentChannel.id
        } else {
            mResidentNotificationId = channelId
        }

        val warningChannelId = DeviceMainService::class.java.name + ".warning"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.warning_notification_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            mWarningChannel = NotificationChannel(warningChannelId, name, importance)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mWarningChannel)
            mWarningNotificationId = mWarningChannel.id
        } else {
            mWarningNotificationId = warningChannelId
        }
    }

    /**
     * Order matters. The foreground notification and channels come first, then the presenter and
     * handlers. The Bluetooth listeners are registered only after mWorkHandler exists, and the
     * first non-forced sync runs last; it passes the throttle because lastSyncTimeMillis starts at
     * 0.
     */
    override fun onCreate() {
        super.onCreate()
        LogUtil.d(TAG_MAIN, "onCreate run")
        destroyed = false
        DeviceStateManager.setMainServiceState(true)
        initForegroundService()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ensureNotificationServiceRunning()
        mWeatherPresenter = WeatherPresenter(this)
        mWorkThread = HandlerThread(TAG)
        mWorkThread.start()
        mWorkHandler = Handler(mWorkThread.looper)
        mMainHandler = Handler(Looper.getMainLooper())
        BluetoothBusinessManager.registerConnectionChangedListener(mBtDevConnectionChangedListener)
        BluetoothBusinessManager.registerDataNotifyListener(mBtDataNotifyListener)
        CompanionDeviceHelper.ensurePresenceObserving(this)
        updateDeviceFromRemote()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d(TAG_MAIN, "onStartCommand run")
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read.
        return START_STICKY
    }

    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Listeners are removed before the work queue is cleared. quitSafely then lets the thread
     * finish messages that are already due and end.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG_MAIN, "onDestroy run")
        destroyed = true
        DeviceStateManager.setMainServiceState(false)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        BluetoothBusinessManager.unregisterDataNotifyListener(mBtDataNotifyListener)
        BluetoothBusinessManager.unregisterConnectionChangedListener(mBtDevConnectionChangedListener)
        // Service 销毁：cancel 兜底重试 task 避免延迟到达后 callback 还在跑操作已死的 Service
        cancelSyncRetry()
        mWorkHandler.removeCallbacksAndMessages(null)
        mWorkThread.quitSafely()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        LogUtil.d(TAG, "onLoginEvent code = " + event.code)
        // Only code 0 starts a sync. It is not forced, so a sync within the last 3 seconds
        // suppresses it.
        if (event.code == 0) {
            // Logged in
            updateDeviceFromRemote()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppForegroundChanged(event: ApplicationSwitchEvent) {
        LogUtil.d(TAG, "onAppForegroundChanged ${event.foreground}")
        if (event.foreground) {
            // Connects to the latest device. Only if that device is already connected and is a
            // watch device is its time synced.
            val dev = EZBluetoothDeviceManager.INSTANCE().connectMineLatestBtDevice("app foreground")
            if (dev?.isConnected() == true) {
                LogUtil.d(TAG, "syncTimeNew by app foreground")
                if (dev is BaseEZWatchDevice) {
                    dev.syncTime()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAddEvent(event: DeviceAddEvent) {
        // A new device gets a wear-state request, a conflict check on its BLE address and a
        // resident notification refresh.
        requestWearState(event.deviceInfo)
        EZBluetoothDeviceManager.INSTANCE().checkDeviceWithConflictConnection(event.deviceInfo.bleAddress)
        // 新增设备记入 CDM association
        CompanionDeviceHelper.associateDevice(this, event.deviceInfo.bleAddress)
        val notification = buildDeviceStatusNotification()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(1, notification)
        LogUtil.d(TAG, "show resident notification (device add)")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtEnableStateChanged(switchEvent: BluetoothSwitchEvent) {
        val statusTxt = when (switchEvent.status) {
            BluetoothAdapter.STATE_OFF -> "STATE_OFF"
            BluetoothAdapter.STATE_ON -> "STATE_ON"
            BluetoothAdapter.STATE_TURNING_ON -> "STATE_TURNING_ON"
            BluetoothAdapter.STATE_TURNING_OFF -> "STATE_TURNING_OFF"
            else -> switchEvent.status.toString()
        }
        LogUtil.d(TAG, "[connect event] BT switch: $statusTxt")
        // STATE_OFF disconnects all devices and cancels any delayed connect. STATE_ON connects at
        // once when the app is in the background and after 3 seconds otherwise. Transitional
        // states are only logged.
        if (switchEvent.status == BluetoothAdapter.STATE_OFF) {
            EZBluetoothDeviceManager.INSTANCE().disconnectAllDevice()
            mMainHandler.removeCallbacks(mDelayToConnectTask)
        } else if (switchEvent.status == BluetoothAdapter.STATE_ON) {
            val isBgCast = (GlobalVariable.APP_IS_BACKGROUND.get()) as Boolean
            if (isBgCast) {
                EZBluetoothDeviceManager.INSTANCE().connectMineLatestBtDevice("BT STATE_ON", true)
            } else {
                mMainHandler.postDelayed(mDelayToConnectTask, 3 * 1000L)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationEvent(event: LocationEvent) {
       LogUtil.d(TAG, "-- onLocationEvent -- ${event.destAddress}")
       // Replies with opcode 0x0013 to event.destAddress. Location errors produce no reply here.
       LocationHelper.getInstance().startLocation(this, object : LocationHelper.OnLocationListener {
            override fun onReceiveLocation(locationInfo: LocationInfo) {
                sendLocationInfo(event.destAddress, 0x0013, locationInfo)
            }

            override fun onError(errorCode: Int) {
            }
        })
    }

    override fun onWeatherForecast(result: Int, data: String?) {
        LogUtil.d(TAG, "onWeatherForecast, result: $result, data: $data")
        // Every waiting device gets the same result and data, and then the set is emptied so that
        // later requests start a new wait.
        for (wdev in mWaitForecastDevSet) {
            sendWeatherResponse(wdev, 0x1401, result, data)
        }
        mWaitForecastDevSet.clear()
    }

    override fun onWeatherLive(result: Int, data: String?) {
        LogUtil.d(TAG, "onWeatherLive, result: $result, data: $data")
        for (wdev in mWaitLiveDevSet) {
            sendWeatherResponse(wdev, 0x1402, result, data)
        }
        mWaitLiveDevSet.clear()
    }

    override fun onAirQuality(result: Int, data: String?) {
        LogUtil.d(TAG, "onAirQuality, result: $result, data: $data")
        for (wdev in mWaitAirQualityDevSet) {
            sendWeatherResponse(wdev, 0x1403, result, data)
        }
        mWaitAirQualityDevSet.clear()
    }

    override fun onAGPSFileDownload(result: Int, data: FileInfoResp.Data?) {
        LogUtil.d(TAG, "onAGPSFileDownload, result: $result")
        for (wdev in mWaitAGPSDevSet) {
            // Addresses no longer cached are skipped and dropped with the set clear. The result
            // byte is sent whatever its value, while the upload runs only when data is not null.
            val btDev = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(wdev) ?: continue
            sendAGPSResult(btDev, result)
            if (data != null) {
                val request = FileUploadRequest(this, btDev)
                // The saved file is uploaded with the four opcodes listed here in this order.
                request.start(data.savedPath,
                    intArrayOf(0x4131,
                        0x4132,
                        0x4133,
                        0x4134),
                    null, null)
            }
        }
        mWaitAGPSDevSet.clear()
    }

    private fun sendAGPSResult(btDev: IEZBluetoothDevice, result: Int) {
        // Two fixed header bytes followed by the result truncated to one byte.
        btDev.sendPayload(byteArrayOf(
            BytesFormatUtil.hex2Byte("30"),
            BytesFormatUtil.hex2Byte("41"), result.toByte()), null)
    }

    /**
     * Layout: 2 type bytes from BleUtils.short2bytesL, 1 result byte, then the UTF-8 bytes of
     * data. For example, data "ab" gives 5 bytes, and null data gives 3. A result above 255 keeps
     * only its low 8 bits. Nothing is sent when the device is not cached.
     */
    private fun sendWeatherResponse(
        devAddress: String,
        type: Int,
        result: Int,
        data: String?) {
        LogUtil.d(TAG, "responseWeatherQuery to $devAddress, type: $type")
        val dev = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(devAddress)
        val typeValue: Short =  type.toShort()
        val typeBuffer = BleUtils.short2bytesL(typeValue)
        val resultByte: Byte = result.toByte()
        val dataBuffer = data?.toByteArray()
        val responseBuffer = if (dataBuffer != null) {
            ByteArray(dataBuffer.size + 3)
        } else {
            ByteArray(3)
        }
        System.arraycopy(typeBuffer, 0, responseBuffer, 0, typeBuffer.size)
        responseBuffer[2] = resultByte
        if (dataBuffer != null) {
            System.arraycopy(dataBuffer, 0, responseBuffer, 3, dataBuffer.size)
        }
        dev?.sendPayload(responseBuffer, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceListRequestEvent(event: DeviceListRequestEvent) {
        LogUtil.d(TAG, "onDeviceListRequestEvent force=${event.force}")
        // force is passed through, so a forced request ignores the 3-second window.
        updateDeviceFromRemote(event.force)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceRemoveEvent(event: DeviceRemoveEvent) {
        // Only rebuilds the resident notification from the manager's current latest device.
        val notification = buildDeviceStatusNotification()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(1, notification)
        LogUtil.d(TAG, "show resident notification (device remove)")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent?) {
        // Resetting the timestamp lets the next login sync run at once. Bumping the round makes
        // any request still in flight treat its retry as stale. The foreground notification is set
        // directly to the no-device state instead of being built from manager data.
        lastSyncTimeMillis = 0L
        syncRound++ // 让所有未完成的兜底重试失效
        cancelSyncRetry()
        EZBluetoothDeviceManager.INSTANCE().closeAllDevice()
        EZBluetoothDeviceManager.INSTANCE().clear()
        val title = getString(R.string.notification_no_device)
        startForeground(1, buildResidentNotification(title, null))
        LogUtil.d(TAG, "show resident notification1 (logout)")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegisterPhoneBookListenerEvent(event: RegisterPhoneBookListenerEvent) {
        PhonebookObserver.getInstance().registerContentObserver(this, event.deviceSerial)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncPhoneBookStartEvent(event: SyncPhoneBookStartEvent) {
        SyncPhoneBookController.postSyncEvent(this, event.deviceSerial)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncPhoneBookCancelEvent(event: SyncPhoneBookCancelEvent) {
        SyncPhoneBookController.removeSyncEvent(event.deviceSerial)
    }

    /**
     * Error replies pass the location error code as the JSON code and send no coordinates.
     */
    private fun sendLocationError(
        devMac: String,
        opCode: Int,
        result: Int
    ) {
        sendLocationResponse(devMac, opCode, result, null)
    }

    private fun sendLocationInfo(
        devMac: String,
        opCode: Int,
        location: LocationInfo
    ) {
        sendLocationResponse(devMac, opCode, 0, location)
    }

    /**
     * The payload is the 2 opcode bytes followed by the JSON text, and every value is a string.
     * For example, result 0 with longitude 120.1 and latitude 30.2 gives
     * {"code":"0","lon":"120.1","lat":"30.2"}. Any other result sends only the code.
     */
    private fun sendLocationResponse(
        devMac: String,
        opCode: Int,
        result: Int,
        location: LocationInfo?
    ) {
        val json = JSONObject()
        json.put("code", result.toString())
        if (result == 0) {
            json.put("lon", location?.longitude.toString())
            json.put("lat", location?.latitude.toString())
        }

        val opCodeBuffer = BleUtils.short2bytesL(opCode.toShort())
        val jsonBuffer = json.toString().toByteArray()
        val buffer = ByteArray(opCodeBuffer.size + jsonBuffer.size)

        System.arraycopy(opCodeBuffer, 0, buffer, 0, opCodeBuffer.size)
        System.arraycopy(jsonBuffer, 0, buffer, opCodeBuffer.size, jsonBuffer.size)
        val dev = EZBluetoothDeviceManager.INSTANCE().getCacheDevice(devMac)
        dev?.sendPayload(buffer, null)
        LogUtil.d(TAG, "send to device loc info: $json")
    }

    /**
     * 处理从服务端获取设备数据
     */
    private fun requestDeviceListFromRemote(retryIndex: Int) {
        // 标记同步批次：退出登录 / 新一次同步发起均可通过 round stale 让兜底重试自动跳过
        val round = syncRound
        // round is captured before the async call so that its callbacks judge staleness against
        // the round they belong to.
        LogUtil.d(TAG, "sync remote device data, round=$round, retryIndex=$retryIndex")
        // Set on every attempt, retries included, so a retry also restarts the throttle window.
        lastSyncTimeMillis = System.currentTimeMillis()
        HealthDeviceRepository.getUserDevices("").asyncRemote(object :
            AsyncListener<List<HealthDeviceInfo>, Exception>() {
            override fun onResult(
                remoteDeviceList: List<HealthDeviceInfo>?,
                from: From?
            ) {
                if (retryIndex > 0) {
                    LogUtil.i(TAG, "[deviceSync/retry] success, round=$round, retryIndex=$retryIndex")
                }
                // Matching below uses the lists' contains and indexOf, so it follows
                // HealthDeviceInfo's equals.
                val localDeviceList = HealthDeviceRepository.getUserDevices("").local()
                LogUtil.d(TAG, "localDeviceList size: ${localDeviceList?.size}")
                localDeviceList?.forEach {
                    LogUtil.d(TAG, "local: $it")
                }
                LogUtil.d(TAG, "remoteDeviceList size: ${remoteDeviceList?.size}")
                // 过滤掉 isShared 为 10 或 2 的远端设备
                val topoDevList = remoteDeviceList?.filter {
                    // Devices whose isShared is 10 or 2 are left out of the filtered list. Their
                    // local copies are therefore removed below unless they have add type 1.
                    LogUtil.d(TAG, "remote: $it")
                    it.isShared != 10 && it.isShared != 2
                }
                var deviceChanged = false
                // A local device is kept if it is in the filtered remote list or has add type 1.
                // Otherwise both addresses are unbonded, its cache is dropped, and it is deleted.
                // If the remote list is null, every local device except add type 1 is removed.
                if (!localDeviceList.isNullOrEmpty()) {
                    ArrayList<HealthDeviceInfo>().let { localRemoveList ->
                        localDeviceList.forEach {
                            if (topoDevList?.contains(it) == true) {
                                // 远端仍存在的设备保留
                            } else if (it.getDeviceAddType() == 1) { //本地扫码添加的设备需要保留
                            } else {
                                localRemoveList.add(it)
                                LogUtil.i(TAG, "[refresh] remove device: $it")
                                // 移除配对信息
                                BluetoothBusinessManager.removeBond(this@DeviceMainService, it.btAddress)
                                BluetoothBusinessManager.removeBond(this@DeviceMainService, it.bleAddress)
                                // 清理缓存信息
                                EZBluetoothDeviceManager.INSTANCE().removeDevCache(it)
                            }
                        }
                        if (localRemoveList.size > 0) {
                            HealthDeviceRepository.removeDeviceList(localRemoveList).local()
                            LogUtil.i(TAG, "[refresh] delete devices. size: ${localRemoveList.size}")
                            deviceChanged = true
                        }
                    }
                }

                // Every filtered remote device ends up in devListToSave, so a non-empty filtered
                // list always marks the list as changed.
                if (!topoDevList.isNullOrEmpty()) {
                    ArrayList<HealthDeviceInfo>().let { devListToSave ->
                        // 比对更新
                        topoDevList.forEach {
                            if (localDeviceList?.contains(it) == true) {
                                // 设备已存在，直接更新
                                val existDev = localDeviceList[localDeviceList.indexOf(it)]
                                // Server data replaces the record, but these three fields exist
                                // only locally and are copied over so that they survive the save.
                                it.btAddress = existDev.btAddress
                                it.lastConnectedTime = existDev.lastConnectedTime
                                it.statusUpdateTime = existDev.statusUpdateTime
                                devListToSave.add(it)
                                LogUtil.i(TAG, "[refresh] update device: $it")
                            } else if (localDeviceList?.contains(it) != true) { // 本地没有，直接新增
                                devListToSave.add(it)
                                LogUtil.i(TAG, "[refresh] add device: $it")
                            }
                        }
                        // 更新到本地
                        if (devListToSave.size > 0) {
                            HealthDeviceRepository.saveDeviceList(devListToSave).local()
                            deviceChanged = true
                            LogUtil.i(TAG, "[refresh] addOrUpdate devices. size: ${devListToSave.size}")
                        }
                    }
                }
                // The refresh event is sticky, so UI registered later still sees it.
                if (deviceChanged) {
                    // 发送刷新UI事件
                    EventBus.getDefault().postSticky(DeviceRefreshEvent())
                }
                // Runs with success=true on every successful attempt, first or retried.
                finishDeviceSync()
            }

            // With delays of 1,000 and 3,000 ms, a failing first attempt schedules retry 1 after 1
            // s and reports failure with pending. If retry 1 fails, retry 2 follows after 3 s and
            // nothing is posted. When retry 2 fails, index 2 is past the delay list, so the final
            // failure event is posted.
            override fun onError(error: Exception?) {
                LogUtil.e(TAG, "updateDeviceFromServer error $error")
                // 已安排重试，或已有更新一轮的同步在进行
                val willRetry = scheduleSyncRetry(round, retryIndex, error) || round != syncRound
                // The first attempt always runs finishDeviceSync so that the notification and
                // device connect happen even while a retry is pending.
                if (retryIndex == 0) {
                    finishDeviceSync(success = false, pending = willRetry)
                    return
                }
                // A later attempt that failed stays silent if it has another retry or belongs to
                // an old round.
                if (willRetry) return
                // 重试阶段终态
                LogUtil.w(TAG, "[deviceSync/retry] all failed, round=$round, retryIndex=$retryIndex")
                EventBus.getDefault().postSticky(DeviceListSyncFinishEvent(false))
            }
        })
    }

    /** 显示驻留通知、连接最近的设备，并广播设备列表同步完成事件。 */
    private fun finishDeviceSync(success: Boolean = true, pending: Boolean = false) {
        // startForeground is called again with the fresh notification, which also refreshes the
        // status text after the list changed.
        val notification = buildDeviceStatusNotification()
        startForeground(1, notification)
        LogUtil.d(TAG, "show resident notification (cold boot or login)")
        EZBluetoothDeviceManager.INSTANCE().connectMineLatestBtDevice("cold boot or login", true)
        val devInfo = EZBluetoothDeviceManager.INSTANCE().getLatestDeviceInfo(arrayOf("SmartWatch"))
        if (devInfo != null) {
            Log.i("WatchWakeMvp", "[sync] watch found, bleAddress=${devInfo.bleAddress}, btAddress=${devInfo.btAddress}")
            CompanionDeviceHelper.associateDevice(this, devInfo.bleAddress)
        } else {
            LogUtil.w(TAG, "no watch device from server, skip wake-up register")
            Log.w("WatchWakeMvp", "[sync] NO watch device (not logged in or not synced?)")
        }
        // Posted as sticky so that subscribers registering after the sync still get the last
        // outcome.
        EventBus.getDefault().postSticky(DeviceListSyncFinishEvent(success, pending))
    }

    /**
     * 瞬时错误判定：错误码 99991 / 99995 或服务端 5xx 视为可重试。
     */
    private fun isRetryableError(error: VideoGoNetSDKException?): Boolean {
        // A null error is not retryable. This includes errors that are not VideoGoNetSDKException,
        // which arrive here as null. The server-code check uses the inclusive 500..599 range.
        return when {
            error == null -> false
            error.errorCode == 99991 || error.errorCode == 99995 -> true
            error.code in 500..599 -> true
            else -> false
        }
    }

    /**
     * Checks in order: destroyed, stale round, used-up delays, non-retryable error, logged out.
     * The first match is logged as the reason, and false is returned.
     */
    private fun scheduleSyncRetry(round: Int, retryIndex: Int, error: Exception?): Boolean {
        val sdkError = error as? VideoGoNetSDKException
        val skipReason = when {
            destroyed -> "destroyed"
            round != syncRound -> "staleRound"
            retryIndex >= DEVICE_SYNC_RETRY_DELAYS_MS.size -> "exhausted"
            !isRetryableError(sdkError) -> "notRetryable"
            !LocalInfo.getInstance().isLogin() -> "notLogin"
            else -> null
        }
        if (skipReason != null) {
            LogUtil.w(
                TAG,
                "[deviceSync/retry] skip, reason=$skipReason, round=$round, retryIndex=$retryIndex" +
                    ", errorCode=${sdkError?.errorCode}, serverCode=${sdkError?.code}"
            )
            return false
        }
        val nextRetry = retryIndex + 1
        // retryIndex selects the delay: 0 gives 1,000 ms, 1 gives 3,000 ms, and 2 has already been
        // rejected as exhausted.
        val delayMs = DEVICE_SYNC_RETRY_DELAYS_MS[retryIndex]
        cancelSyncRetry()  // 清残留 task 避免 retryIndex 竞态
        val task = Runnable {
            // The field is cleared before the next request so that a retry scheduled by that
            // request is not mistaken for this one.
            mDeviceSyncRetryTask = null
            LogUtil.i(TAG, "[deviceSync/retry] fire, round=$round, retry=$nextRetry/${DEVICE_SYNC_RETRY_DELAYS_MS.size}")
            requestDeviceListFromRemote(nextRetry)
        }
        mDeviceSyncRetryTask = task
        mMainHandler.postDelayed(task, delayMs)
        LogUtil.w(
            TAG,
            "[deviceSync/retry] schedule, round=$round, retry=$nextRetry/${DEVICE_SYNC_RETRY_DELAYS_MS.size}" +
                ", delayMs=$delayMs, errorCode=${sdkError?.errorCode}, serverCode=${sdkError?.code}"
        )
        // true means a retry is now posted on the main handler.
        return true
    }

    private fun requestWearState(deviceInfo: HealthDeviceInfo) {
        // Only watch devices are asked. The result is applied on the main thread and errors are
        // ignored.
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.deviceSerial) ?: return
        if (btDevice is BaseEZWatchDevice) {
            var opData = BytesFormatUtil.integerTo2Bytes(0x0011)
            btDevice.requestResult(opData, object : BluetoothSendDataCallback<Int> {
                override fun onSuccess(res: Int) {
                    mMainHandler.post {
                        DeviceStateManager.setWearState(deviceInfo.deviceSerial, res)
                    }
                }

                override fun onError(errorCode: Int) {
                }
            })
        }
    }

    companion object {
        /**
         * Also names the worker HandlerThread created in onCreate.
         */
        val TAG = DeviceMainService::class.java.simpleName
        private const val TAG_MAIN = "DeviceMainService_main"

        /**
         * Its length sets the number of retries after the first attempt, two here.
         */
        private val DEVICE_SYNC_RETRY_DELAYS_MS = longArrayOf(1_000L, 3_000L)
    }
}
