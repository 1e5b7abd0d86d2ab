/*
 * Builds the family-member health home page and keeps its data fresh. It loads each health card
 * from local repositories, fetches device location and security-zone data from the network, and
 * checks whether a connected watch needs an upgrade. Most loaders wrap a private `load…Local` or
 * `fetch…` producer in an RxJava `Observable.create`, pass it to `subscribeAsync`, and push each
 * emitted value to the nullable view. Automatic syncs are throttled to one per minute: BLE syncs
 * per Bluetooth address, network syncs per process. A remote-location fetch parses device
 * properties, caches them in `HealthVariable`, and then starts the security-zone event and
 * zone-list requests for one chosen device.
 */
package com.pelrorex.home.presenter

import android.text.TextUtils
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btbusiness.model.BatteryInfo
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.data.sync.SyncDataUtil
import com.pelrorex.home.data.upload.UploadDataControl
import com.pelrorex.home.http.model.SecurityZoneEvent
import com.pelrorex.home.http.model.SecurityZoneInfo
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.util.RemoteLocationDeviceUtil
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.health.BloodOxygenRepository
import com.videogo.data.health.BloodPressRepository
import com.videogo.data.health.EcgRepository
import com.videogo.data.health.HeartRateRepository
import com.videogo.data.health.PressureRepository
import com.videogo.data.health.SleepRepository
import com.videogo.data.health.TemperatureRepository
import com.videogo.data.msg.impl.ModelMsgRepository
import com.videogo.data.sport.DailyRepository
import com.videogo.data.sport.SportHistoryRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.HealthDeviceApi
import com.videogo.http.api.v3.health.PhysicalModelActionApi
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.http.bean.v3.common.PhysicalModelActionResp
import com.videogo.http.bean.v3.health.DevUpgradeResp
import com.videogo.http.bean.v3.health.EcgAbstractInfo
import com.videogo.http.core.RetrofitFactory
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.manager.DeviceAuthManager
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.SleepInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.DateTimeUtil
import com.videogo.util.DeviceCapabilityUtil
import com.videogo.util.DeviceUtil
import com.videogo.util.HealthVariable
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import java.util.Date
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Presenter behind `UserFamilyHealthInfoContract`; every result goes through `mView?`, so a null
 * view silently drops updates while background work still runs.
 */
class UserFamilyHealthInfoPresenter(var mView: UserFamilyHealthInfoContract.View?) : BasePresenter(),
    UserFamilyHealthInfoContract.Presenter {

    /**
     * Holds the last BLE sync start time, keyed by the connected device's `bleAddress`; it is per
     * presenter instance, so a new presenter starts with no throttle history.
     */
    private val mLastSyncTimeMap = hashMapOf<String, Long>()

    companion object {
        val TAG: String = UserFamilyHealthInfoPresenter::class.java.simpleName
        // Passed unchanged as the event-type filter of `ModelMsgRepository.queryMsgList` in
        // `fetchSecurityZoneEventRemote`.
        private const val EVENT_TYPE = "$10261,$10262,$10270"
        // Throttle window of 60 * 1000 = 60,000 ms used by both `syncData` and `syncNetWorkData`;
        // a gap equal to the window still counts as too soon because the checks use `<=`.
        const val SYNC_INTERVAL_CONTROL_TIME = 60 * 1000L
        // Lives in the companion object, so one timestamp is shared by every presenter instance
        // and every member: an automatic network sync for one member blocks another member's
        // automatic sync for the next minute.
        var lastNetworkSyncTime = 0L
    }

    /**
     * Forwards straight to `UploadDataControl.uploadData`, always with the fixed third argument
     * 100.
     */
    override fun reportData(memberId: String, type: Int) {
        UploadDataControl.uploadData(memberId, type, 100)
    }


    /**
     * Starts a device data sync for a member. Only automatic BLE-mode calls are throttled, and
     * they are dropped when no Bluetooth device is connected. Manual calls (`refreshInTime` true)
     * and other modes always run. They still record the sync time when a device is connected.
     */
    override fun syncData(memberId: String, type: Int, syncMode: String, refreshInTime: Boolean) {
        val connectDeviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(connectDeviceInfo?.deviceSerial)

        // The guard applies only when `syncMode` is exactly "SYNC_BLE_MODE"; any other mode string
        // skips both the device check and the interval check.
        if (refreshInTime == false && syncMode == "SYNC_BLE_MODE") {

            if (btDevice == null) {
                LogUtil.e(TAG, "syncData not refreshInTime syncBleOnly no connect device return!!")
                return
            } else {
                // Relies on `connectDeviceInfo` being non-null whenever `getBtDevice` returned a
                // device for its serial.
                val bleAddress = connectDeviceInfo!!.bleAddress

                val lastSyncTime = mLastSyncTimeMap[bleAddress] ?: 0L
                val diffTime = System.currentTimeMillis() - lastSyncTime
                LogUtil.i(TAG, "syncData not refreshInTime syncBleOnly diffTime = $diffTime")

                // Example: last sync at 1,000,000 ms and now 1,045,000 ms gives diffTime 45,000 ≤
                // 60,000, so the call returns; an address never synced reads 0 and always passes.
                if (diffTime <= SYNC_INTERVAL_CONTROL_TIME) {
                    LogUtil.i(TAG, "syncData not refreshInTime syncBleOnly diffTime < SYNC_INTERVAL_CONTROL_TIME return!!")
                    return
                }
            }
        }

        // The stamp is written for manual refreshes too, so a user-triggered sync also delays the
        // next automatic sync of the same address by a minute.
        if (btDevice != null) {
            // 除了用户点击操作，其余自动化的数据同步需要控制稍微一个时间间隔
            mLastSyncTimeMap[connectDeviceInfo!!.bleAddress] = System.currentTimeMillis()
        }

        LogUtil.i(TAG, "refreshInTime = $refreshInTime  type = $type syncMode = $syncMode start syncData!!")
        // Type 0 refreshes remote location data in addition to the general sync; every other type
        // goes only to `SyncDataUtil`.
        when (type) {
            0 -> {
                getRemoteLocationData(memberId)
            }
        }
        // Runs for every type that got past the throttle, after any location fetch has been
        // started.
        SyncDataUtil.syncData(type, syncMode, memberId)
    }

    /**
     * Network-only refresh. Automatic calls (`refreshInTime` false) are skipped if any network
     * sync started within the last minute, whichever member it was for. Any call that proceeds
     * restamps the shared `lastNetworkSyncTime`.
     */
    override fun syncNetWorkData(memberId: String, type: Int, refreshInTime: Boolean) {
        if (refreshInTime == false) {
            // 除了用户点击操作，其余自动化的数据同步需要控制稍微一个时间间隔
            val diffTime = System.currentTimeMillis() - lastNetworkSyncTime
            LogUtil.i(TAG, "syncNetWorkData not refreshInTime diffTime = $diffTime")

            // Example: `lastNetworkSyncTime` 0 at start-up makes diffTime the current epoch time,
            // far above 60,000, so the first automatic call always runs.
            if (diffTime <= SYNC_INTERVAL_CONTROL_TIME) {
                LogUtil.i(TAG, "syncNetWorkData not refreshInTime diffTime < SYNC_INTERVAL_CONTROL_TIME return!!")
                return
            }
        }

        // Stamped before the type check, so a type that triggers no work (anything but 0 or 11)
        // still consumes the one-minute window.
        lastNetworkSyncTime = System.currentTimeMillis()

        LogUtil.i(TAG, "refreshInTime = $refreshInTime start syncNetWorkData!!")

        // Types 0 and 11 do the same thing here: a remote location fetch, which in turn may load
        // security-zone data.
        when (type) {
            0 -> {
                getRemoteLocationData(memberId)
            }
            11 -> {
                getRemoteLocationData(memberId)
            }
        }
    }

    /**
     * Checks in a fixed order and stops silently at the first failure: login and member id,
     * connected device, watch type, device authorisation, then watch device object. After that it
     * asks the watch for its battery level and only then queries the server for upgrades. Upgrade
     * failures and battery errors are ignored, so the user sees a dialog only when an upgrade is
     * found.
     */
    override fun checkDeviceUpgrade(memberId: String) {
        if (!LocalInfo.getInstance()
                .isLogin() || TextUtils.isEmpty(memberId)
        ) {
            LogUtil.errorLog(TAG, "checkDeviceUpgrade not login or memberId empty return!")
            return
        }
        val connectDeviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(memberId)
        if (connectDeviceInfo == null) {
            LogUtil.errorLog(TAG, "checkDeviceUpgrade no connect device return!")
            return
        }

        // Accepts both Bluetooth watches and 4G watches; any other connected device type is
        // skipped.
        if (!DeviceUtil.isWatchBt(connectDeviceInfo.deviceType) && !DeviceUtil.isWatch4G(connectDeviceInfo.deviceType)) {
            LogUtil.errorLog(TAG, "checkDeviceUpgrade connect device not watch return!")
            return
        }

        if (!DeviceAuthManager.isAuth(connectDeviceInfo.deviceSerial)) {
            LogUtil.errorLog(TAG, "checkDeviceUpgrade auth false return!")
            return
        }

        // Returns without logging if the Bluetooth device is missing or is not a
        // `BaseEZWatchDevice`, since only that type offers `requestBatteryInfo`.
        val btDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(connectDeviceInfo.deviceSerial) as? BaseEZWatchDevice ?: return
        btDevice.requestBatteryInfo(object : BluetoothSendDataCallback<BatteryInfo> {
            override fun onSuccess(result: BatteryInfo) {
                if (result.batteryLevel < 50) {
                    // 电量低于百分之50不升级
                    LogUtil.debugLog(TAG, "checkDeviceUpgrade result.batteryLevel = ${result.batteryLevel}")
                    return
                }

                val deviceSerial = connectDeviceInfo.deviceSerial
                if (deviceSerial.isEmpty()) {
                    LogUtil.debugLog(TAG, "checkDeviceUpgrade devInfo error!")
                    return
                }

                val upgradeApi = RetrofitFactory.createV3().create(HealthDeviceApi::class.java)
                // This server request is issued from inside the battery callback, so it happens
                // only after the watch has answered with at least 50% charge.
                upgradeApi.checkUpgrade(connectDeviceInfo.deviceSerial).enqueue(object : OblatixCallback<DevUpgradeResp> {
                    override fun onResponse(call: OblatixCall<DevUpgradeResp>?, result: DevUpgradeResp?) {
                        // 获取到是否需要升级的信息
                        val upgradeList = if (result != null && result.data != null) result.data!!.list else null
                        // A null response, null data, null list or empty list all end here with no
                        // dialog.
                        if (upgradeList.isNullOrEmpty()) {
                            return
                        }
                        // Only the first upgrade entry is shown, together with the connected
                        // device info captured before the battery request.
                        mView?.showDeviceUpgradeDialog(upgradeList!![0], connectDeviceInfo)
                    }

                    // Network failures are swallowed; the next call to `checkDeviceUpgrade` simply
                    // tries again.
                    override fun onFailure(call: OblatixCall<DevUpgradeResp>?, throwable: Throwable?) {
                    }

                    override fun onPrepare(call: OblatixCall<DevUpgradeResp>?) {
                    }
                })
            }

            // A battery read error aborts the upgrade check with no retry and no message.
            override fun onError(errorCode: Int) {
            }

        })
    }

    /**
     * Dispatches a card type to its loader; each loader runs independently and updates its own
     * card. Types not listed (for example 1 or 2) do nothing.
     */
    override fun getHomePageData(memberId: String, type: Int) {
        LogUtil.debugLog(TAG, "getHomePageData memberId = $memberId type = $type")
        when (type) {
            // Type 0 starts every loader, the asynchronous ones and the synchronous
            // cached-location read, so all cards refresh in one call.
            0 -> {
                loadDailyExerciseData(memberId)
                loadSportHistoryData(memberId)
                loadHeartData(memberId)
                loadSleepData(memberId)
                loadBloodOxygenData(memberId)
                loadTemperatureData(memberId)
                loadBloodPressData(memberId)
                loadEcgNewestData(memberId)
                loadPressureData(memberId)
                loadRemoteLocationLocal(memberId)
            }
            4 -> {
                loadDailyExerciseData(memberId)
            }
            3 -> {
                loadSportHistoryData(memberId)
            }
            5 -> {
                loadHeartData(memberId)
            }
            6 -> {
                loadSleepData(memberId)
            }
            7 -> {
                loadBloodOxygenData(memberId)
            }
            8 -> {
                loadTemperatureData(memberId)
            }
            9 -> {
                loadBloodPressData(memberId)
            }
            10 -> {
                loadEcgNewestData(memberId)
            }
            11 -> {
                loadRemoteLocationLocal(memberId)
            }
            12 -> {
                loadPressureData(memberId)
            }
        }
    }

    /**
     * Loads today's per-key exercise sums; an empty day still emits an empty map, so the card is
     * updated rather than left stale.
     */
    fun loadDailyExerciseData(memberId: String) {
        subscribeAsync(
            Observable.create<Map<Int, Int>> { emitter ->
                loadDailyExerciseLocal(memberId, emitter)
            },
            object : Observer<Map<Int, Int>> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getDailyExerciseLocalData onComplete")
                }

                override fun onNext(integerIntegerMap: Map<Int, Int>) {
                    LogUtil.debugLog(TAG, "getDailyExerciseLocalData onNext")
                    mView?.updateDailyExercise(integerIntegerMap)
                }
                // Errors leave the exercise card unchanged, unlike the other loaders, which clear
                // their card on a NullPointerException.
                override fun onError(e: Throwable) {}

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Shows the latest sport record. A missing record surfaces as a NullPointerException from the
     * producer, which RxJava routes to `onError` because `Observable.create` catches exceptions
     * thrown in its body.
     */
    fun loadSportHistoryData(memberId: String) {
        subscribeAsync(
            Observable.create<SportRecordInfo> { emitter ->
                loadSportHistoryLocal(memberId, emitter)
            },
            object : Observer<SportRecordInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getSportHistoryLocalData onComplete")
                }

                override fun onNext(sportRecordInfo: SportRecordInfo) {
                    LogUtil.debugLog(TAG, "getSportHistoryLocalData onNext")
                    mView?.updateSportHistory(sportRecordInfo)
                }

                // Only a NullPointerException is read as "no data" and clears the card; any other
                // error keeps what is shown.
                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getSportHistoryLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateSportHistory(null)
                    }
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Shows heart-rate analysis for the day of the newest reading; a missing reading or an empty
     * day arrives as a NullPointerException and clears the card.
     */
    fun loadHeartData(memberId: String) {
        subscribeAsync(
            Observable.create<HeartAnalysisInfo> { emitter ->
                loadHeartLocal(memberId, emitter)
            },
            object : Observer<HeartAnalysisInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getHeartLocalData onComplete")
                }

                override fun onNext(heartAnalysisInfo: HeartAnalysisInfo) {
                    LogUtil.debugLog(TAG, "getHeartLocalData onNext")
                    mView?.updateHeartCard(heartAnalysisInfo)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getHeartLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateHeartCard(null)
                    }
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Shows the newest sleep session analysed over a 20:00-to-20:00 window; missing data is
     * signalled by NullPointerException and clears the card.
     */
    fun loadSleepData(memberId: String) {
        subscribeAsync(
            Observable.create<SleepAnalysisInfo> { emitter -> loadSleepLocal(memberId, emitter) },
            object : Observer<SleepAnalysisInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getSleepLocalData onComplete")
                }

                override fun onNext(sleepAnalysisInfo: SleepAnalysisInfo) {
                    LogUtil.debugLog(TAG, "getSleepLocalData onNext")
                    mView?.updateSleepCard(sleepAnalysisInfo)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getSleepLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateSleepCard(null)
                    }
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Shows the latest blood oxygen reading; a missing record clears the card through the
     * NullPointerException branch.
     */
    fun loadBloodOxygenData(memberId: String) {
        subscribeAsync(
            Observable.create<BloodOxygenInfo> { emitter -> loadBloodOxygenLocal(memberId, emitter) },
            object : Observer<BloodOxygenInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getBloodOxygenLocalData onComplete")
                }

                override fun onNext(bloodOxygenInfo: BloodOxygenInfo) {
                    LogUtil.debugLog(TAG, "getBloodOxygenLocalData onNext")
                    mView?.updateBloodOxygenCard(bloodOxygenInfo)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getBloodOxygenLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateBloodOxygenCard(null)
                    }
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Same pattern as the other cards, without the error log line; only a NullPointerException
     * clears the temperature card.
     */
    fun loadTemperatureData(memberId: String) {
        subscribeAsync(
            Observable.create<TemperatureInfo> { emitter -> loadTemperatureLocal(memberId, emitter) },
            object : Observer<TemperatureInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getTemperatureLocalData onComplete")
                }

                override fun onNext(temperatureInfo: TemperatureInfo) {
                    LogUtil.debugLog(TAG, "getTemperatureLocalData onNext")
                    mView?.updateTemperatureCard(temperatureInfo)
                }

                override fun onError(e: Throwable) {
                    if (e is NullPointerException) {
                        mView?.updateTemperatureCard(null)
                    }
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Shows one blood pressure reading with its abnormal-type flag already computed by the
     * producer; no reading clears the card.
     */
    fun loadBloodPressData(memberId: String) {
        subscribeAsync(
            Observable.create<BloodPressInfo> { emitter -> loadBloodPressLocal(memberId, emitter) },
            object : Observer<BloodPressInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getBloodPressLocalData onComplete")
                }

                override fun onNext(bloodPressInfo: BloodPressInfo) {
                    LogUtil.debugLog(TAG, "getBloodPressLocalData onNext")
                    mView?.updateBloodPressCard(bloodPressInfo)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getBloodPressLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateBloodPressCard(null)
                    }
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Unlike the other card loaders, this one is skipped entirely when ECG capability is off. It
     * uses the repository's remote listener instead of `subscribeAsync`.
     */
    fun loadEcgNewestData(memberId: String) {
        if (!DeviceCapabilityUtil.isEcgEnable()) {
            return
        }
        val startTime = 0L
        val endTime = System.currentTimeMillis()
        val pageNo = 0
        val pageSize = 0
        // Queries from time 0 up to now with the page arguments as given; only the first element
        // of the result is used as the newest report.
        EcgRepository.queryReportList(
            memberId,
            pageNo,
            1,
            startTime,
            endTime,
            pageSize
        )
            .asyncRemote(object :
                AsyncListener<List<EcgAbstractInfo>, VideoGoNetSDKException>() {
                // A failed request only logs; the ECG card keeps its previous value instead of
                // being cleared.
                override fun onError(error: VideoGoNetSDKException) {
                    super.onError(error)
                    error.printStackTrace()
                }

                // A null or empty list clears the ECG card; otherwise element 0 is shown, so the
                // card depends on the list's ordering.
                override fun onResult(data: List<EcgAbstractInfo>?, from: From?) {
                    if (data != null && data.isNotEmpty()) {
                        val ecgInfo = data[0]
                        mView?.updateEcgCard(ecgInfo)
                        LogUtil.debugLog(TAG, "getEcgNewestData success info = $ecgInfo")
                    } else {
                        mView?.updateEcgCard(null)
                    }
                }
            })
    }

    /**
     * Shows the latest pressure reading; a missing record clears the card via the
     * NullPointerException branch.
     */
    fun loadPressureData(memberId: String) {
        subscribeAsync(
            Observable.create<PressureInfo> { emitter -> loadPressureLocal(memberId, emitter) },
            object : Observer<PressureInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getPressureLocalData onComplete")
                }

                override fun onNext(pressureInfo: PressureInfo) {
                    LogUtil.debugLog(TAG, "getPressureLocalData onNext")
                    mView?.updatePressureCard(pressureInfo)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getPressureLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updatePressureCard(null)
                    }
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )

    }

    /**
     * Synchronous read of the location list cached by `getRemoteLocationData`, so it shows the
     * last network result without a request; the empty list passed in is supplied to
     * `HealthVariable.getRemoteLocationInfoList` along with the member id.
     */
    fun loadRemoteLocationLocal(memberId: String) {
        val infoList = HealthVariable.getRemoteLocationInfoList(memberId, ArrayList<DeviceRemoteLocationInfo>())
        LogUtil.debugLog(TAG, "getRemoteLocationLocalData:$infoList")
        mView?.updateRemoteLocateCard(infoList)
    }

    /**
     * Fetches the newest security-zone event for one device and pushes it to the view. It is
     * started from `parseRemoteLocationData` with the chosen location device's serial.
     */
    fun loadSecurityZoneEvent(deviceSerial: String) {
        subscribeAsync(
            Observable.create<SecurityZoneEvent> { emitter -> fetchSecurityZoneEventRemote(deviceSerial, emitter) },
            object : Observer<SecurityZoneEvent> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getSecurityZoneEventUnreadMsgRemote onComplete")
                }

                override fun onNext(securityZoneEvent: SecurityZoneEvent) {
                    LogUtil.debugLog(TAG, "getSecurityZoneEventRemote onNext:$securityZoneEvent")
                    mView?.updateSecurityZoneEvent(securityZoneEvent)
                }

                // Every error, not only a missing event, clears the security-zone event on the
                // view.
                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getSecurityZoneEventRemote onError")
                    mView?.updateSecurityZoneEvent(null)
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Marks a message as read on the server; the response and any error are only logged, and the
     * view is not updated.
     */
    override fun setSecurityZoneEventRead(subType: Int, msgId: String) {
        subscribeAsync(
            Observable.create<BaseRespV3> { emitter -> setMsgReadState(subType, msgId, emitter) },
            object : Observer<BaseRespV3> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onComplete")
                }

                override fun onNext(baseRespV3: BaseRespV3) {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onNext:$baseRespV3")
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onError")
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }


    /**
     * Fetches physical-model properties of the member's devices and turns them into a location
     * list. The result is cached with `HealthVariable` and then shown, so later
     * `loadRemoteLocationLocal` calls return it. Parsing also starts the security-zone requests.
     */
    override fun getRemoteLocationData(memberId: String) {
        subscribeAsync(
            Observable.create<ArrayList<DeviceRemoteLocationInfo>> { emitter -> loadRemoteLocationProperty(this, memberId, emitter) },
            object : Observer<ArrayList<DeviceRemoteLocationInfo>> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getMemberDevicesPhysicalModelProperty onComplete")
                }

                // The cache is written before the view update, and an empty list from a null
                // response also overwrites the cache.
                override fun onNext(remoteLocationData: ArrayList<DeviceRemoteLocationInfo>) {
                    LogUtil.debugLog(TAG, "getMemberDevicesPhysicalModelProperty onNext:$remoteLocationData")
                    HealthVariable.setRemoteLocationInfoList(memberId, remoteLocationData)
                    mView?.updateRemoteLocateCard(remoteLocationData)
                }

                // On error the cache and card keep their previous contents.
                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getMemberDevicesPhysicalModelProperty onError")
                }

                override fun onSubscribe(@NonNull d: Disposable) {}
            }
        )
    }

    /**
     * Producer for `loadSecurityZoneEvent`: queries the message list and reduces it to a single
     * event. A null event is reported as a NullPointerException.
     */
    private fun fetchSecurityZoneEventRemote(
        deviceSerial: String,
        emitter: ObservableEmitter<SecurityZoneEvent>,
    ) {
        // `remote()` returns the response directly here, so the whole request runs inside the
        // Observable body.
        val result: MsgTypeResp = ModelMsgRepository.queryMsgList(deviceSerial, 99, 1, 0L, EVENT_TYPE).remote()
        val securityZoneEvent = SecurityZoneEventsDataUtils.getSecurityZoneEvent(result)
        if (securityZoneEvent != null) {
            emitter.onNext(securityZoneEvent)
        } else {
            emitter.onError(NullPointerException("securityZoneEvent is null"))
        }
        // After `onError` the emitter is already terminated, so this `onComplete` is ignored and
        // the observer sees only the error.
        emitter.onComplete()
    }

    /**
     * Picks the newest sleep record that ended before 20:00 today. It then collects all records
     * from that same serial within the 20:00-to-20:00 window that contains the record's end time.
     * The records are merged and analysed into one `SleepAnalysisInfo`.
     */
    private fun loadSleepLocal(memberId: String, emitter: ObservableEmitter<SleepAnalysisInfo>) {
        // Start of today's date, used only to cap the latest-record query at 20:00 today.
        val todayStart = DateTimeUtil.beginDate(Date(System.currentTimeMillis())).time
        // newest record before 20:00 of today
        val sleepInfo: SleepInfo? = SleepRepository.getLatestInfo(memberId, todayStart + 72000000L).local()
        if (sleepInfo == null) {
            emitter.onError(NullPointerException("SleepInfo is null"))
        } else {
            val newestTime = sleepInfo.endTime
            LogUtil.debugLog(TAG, "getSleepLocalData newestTime = ${DateUtil.formatTime(newestTime)} ")
            // Example: a session ending 07:00 on day D gives dayBoundary D 19:59:59.999; 07:00 is
            // not past it, so the window runs from D-1 20:00 to D 19:59:59.999. A session ending
            // 22:30 on D-1 is past D-1's boundary, so the window is D-1 19:59:59.999 to D
            // 19:59:59.999.
            val dayStart = DateTimeUtil.beginDate(Date(newestTime)).time
            // a sleep day runs from 20:00 of the previous day to 20:00 of this day
            val dayBoundary = dayStart + 72000000L - 1L
            val startTime: Long
            val endTime: Long
            if (newestTime > dayBoundary) {
                startTime = dayBoundary
                endTime = dayBoundary + 86400000L
            } else {
                startTime = dayStart - 14400000L
                endTime = dayBoundary
            }
            // Filtering by the serial of the newest record keeps records from other devices out of
            // the merge.
            val serial = sleepInfo.serial
            LogUtil.debugLog(
                TAG,
                "getSleepLocalData startTime = ${DateUtil.formatTime(startTime)} endTime = ${DateUtil.formatTime(endTime)} serial =$serial"
            )
            val sleepList: List<SleepInfo>? =
                SleepRepository.getInfoListBySerial(memberId, serial, startTime, endTime).local()
            if (sleepList.isNullOrEmpty()) {
                emitter.onError(NullPointerException("SleepInfo is null"))
            } else {
                // Records are merged by `deviceOneDataMerge` first, then analysed; the merged list
                // is the input to `dataAnalysisOne`.
                emitter.onNext(SleepDataUtil.dataAnalysisOne(SleepDataUtil.deviceOneDataMerge(sleepList)))
            }
        }
        emitter.onComplete()
    }

    /**
     * Emits the newest sport record and completes; nothing is emitted if the lookup throws.
     */
    private fun loadSportHistoryLocal(memberId: String, emitter: ObservableEmitter<SportRecordInfo>) {
        // a missing record throws a NullPointerException, which the observer treats as "no data"
        val sportRecordInfo: SportRecordInfo = SportHistoryRepository.getLatestInfo(memberId).local()
        emitter.onNext(sportRecordInfo)
        emitter.onComplete()
    }

    /**
     * Emits the newest temperature record; a null result from `local()` assigned to the non-null
     * type throws, and the observer treats the resulting NullPointerException as no data.
     */
    private fun loadTemperatureLocal(memberId: String, emitter: ObservableEmitter<TemperatureInfo>) {
        val temperatureInfo: TemperatureInfo = TemperatureRepository.getLatestInfo(memberId).local()
        emitter.onNext(temperatureInfo)
        emitter.onComplete()
    }

    /**
     * Producer for `setSecurityZoneEventRead`: emits the server's response once and completes.
     */
    private fun setMsgReadState(subType: Int, msgId: String, emitter: ObservableEmitter<BaseRespV3>) {
        emitter.onNext(ModelMsgRepository.setMsgReadState(subType, msgId).remote())
        emitter.onComplete()
    }

    /**
     * Emits the newest blood oxygen record; a null lookup fails the non-null assignment and
     * reaches the observer as an error.
     */
    private fun loadBloodOxygenLocal(memberId: String, emitter: ObservableEmitter<BloodOxygenInfo>) {
        val bloodOxygenInfo: BloodOxygenInfo = BloodOxygenRepository.getLatestInfo(memberId).local()
        emitter.onNext(bloodOxygenInfo)
        emitter.onComplete()
    }

    /**
     * Emits one blood pressure record per call. When several records share the newest timestamp,
     * one is chosen using the member's device list. The abnormal type is set on whichever record
     * is emitted.
     */
    private fun loadBloodPressLocal(memberId: String, emitter: ObservableEmitter<BloodPressInfo>) {
        val latestInfo: BloodPressInfo? = BloodPressRepository.getLatestInfo(memberId).local()
        if (latestInfo != null) {
            var bloodPressInfo: BloodPressInfo = latestInfo
            val sameTimeList: List<BloodPressInfo>? =
                BloodPressRepository.getTimeEqualityInfoList(memberId, latestInfo.time).local()
            // Example: two devices both report at time T, so sameTimeList has 2 entries and
            // filtering runs; with a single entry, or when the member has no devices, the newest
            // record is kept as is.
            if (!sameTimeList.isNullOrEmpty() && sameTimeList.size != 1) {
                // several devices reported at the same time, keep only one record
                val memberDevices: List<HealthDeviceInfo>? =
                    HealthDeviceRepository.getMemberDevices(memberId, false).local()
                if (!memberDevices.isNullOrEmpty()) {
                    bloodPressInfo = BloodPressDataUtil.dataRepeatFiltration(memberDevices, sameTimeList)
                }
            }
            // Status is recomputed from systolic and diastolic on every load, overwriting any
            // stored value on the emitted record.
            bloodPressInfo.statusType =
                BloodPressDataUtil.calAbnormalType(bloodPressInfo.systolic, bloodPressInfo.diastolic)
            emitter.onNext(bloodPressInfo)
        } else {
            emitter.onError(NullPointerException("BloodPressInfo is null"))
        }
        emitter.onComplete()
    }

    /**
     * Sums today's exercise records from the begin to the end of the current date; the result map
     * is emitted once, then the stream completes.
     */
    private fun loadDailyExerciseLocal(memberId: String, emitter: ObservableEmitter<Map<Int, Int>>) {
        val currentTimeMillis = System.currentTimeMillis()
        val startTime = DateTimeUtil.beginDate(Date(currentTimeMillis)).time
        val endTime = DateTimeUtil.endDate(Date(currentTimeMillis)).time
        LogUtil.debugLog(
            TAG,
            "getDailyExerciseLocalData startTime = ${DateUtil.formatTime(startTime)} endTime = ${DateUtil.formatTime(endTime)}"
        )
        val dailyList: List<ExerciseDailyInfo>? = DailyRepository.getInfoList(memberId, startTime, endTime).local()
        // A null or empty day yields an empty `LinkedHashMap` instead of an error, so the card
        // always gets a value.
        if (dailyList.isNullOrEmpty()) {
            emitter.onNext(LinkedHashMap())
            emitter.onComplete()
        } else {
            emitter.onNext(ExerciseDailyDataUtil.dataCalSum(dailyList))
            emitter.onComplete()
        }
    }

    /**
     * Analyses every heart-rate reading on the calendar day of the newest reading, which can be an
     * earlier day than today.
     */
    private fun loadHeartLocal(memberId: String, emitter: ObservableEmitter<HeartAnalysisInfo>) {
        val heartRateInfo: HeartRateInfo? = HeartRateRepository.getLatestInfo(memberId).local()
        if (heartRateInfo == null) {
            emitter.onError(NullPointerException("HeartRateInfo is null"))
        } else {
            // Example: newest reading at 15:00 yesterday gives a window from the beginning to the
            // end of yesterday, and all readings in that range are analysed together.
            val time = heartRateInfo.time
            val startTime = DateTimeUtil.beginDate(Date(time)).time
            val endTime = DateTimeUtil.endDate(Date(time)).time
            LogUtil.debugLog(
                TAG,
                "getHeartLocalData startTime = ${DateUtil.formatTime(startTime)} endTime = ${DateUtil.formatTime(endTime)}"
            )
            val heartList: List<HeartRateInfo>? = HeartRateRepository.getInfoList(memberId, startTime, endTime).local()
            if (heartList.isNullOrEmpty()) {
                emitter.onError(NullPointerException("HeartRateInfo is null"))
            } else {
                emitter.onNext(HeartDataUtil.dataAnalysisOne(heartList))
            }
        }
        emitter.onComplete()
    }

    /**
     * Emits the newest pressure record; a null lookup surfaces as a NullPointerException error.
     */
    private fun loadPressureLocal(memberId: String, emitter: ObservableEmitter<PressureInfo>) {
        val pressureInfo: PressureInfo = PressureRepository.getLatestInfo(memberId).local()
        emitter.onNext(pressureInfo)
        emitter.onComplete()
    }

    /**
     * Producer for `getRemoteLocationData`. It takes the presenter explicitly and calls its
     * `parseRemoteLocationData`, so the security-zone requests started by parsing are issued from
     * inside this Observable body. A null response emits an empty list instead of an error.
     */
    private fun loadRemoteLocationProperty(
        presenter: UserFamilyHealthInfoPresenter,
        memberId: String,
        emitter: ObservableEmitter<ArrayList<DeviceRemoteLocationInfo>>,
    ) {
        val jsonObject = HealthDeviceRepository.getMemberDevicesPhysicalModelProperty()
            .remote() as JsonObject?
        if (jsonObject == null) {
            emitter.onNext(ArrayList())
        } else {
            emitter.onNext(presenter.parseRemoteLocationData(memberId, jsonObject))
        }
        emitter.onComplete()
    }

    /**
     * Converts the per-device property JSON into location entries for devices that belong to the
     * member and have location sharing enabled. The list is sorted by device creation time. If any
     * entry exists, one device is chosen and its security-zone event and zone list are loaded.
     */
    fun parseRemoteLocationData(
        memberId: String,
        jsonObject: JsonObject
    ): ArrayList<DeviceRemoteLocationInfo> {
        val list: MutableList<DeviceRemoteLocationInfo> = ArrayList()

        if (jsonObject.isJsonNull) {
            return list as ArrayList<DeviceRemoteLocationInfo>
        }

        // Each entry key is a device serial and its value holds that device's properties.
        val deviceData = jsonObject.entrySet()
        val allDevices: List<HealthDeviceInfo>? = HealthDeviceRepository.getMemberDevices(memberId,true).local()
        // With no member devices nothing is parsed; otherwise only serials found in the member's
        // device list are kept, so devices outside it are ignored.
        val iterable = if (allDevices.isNullOrEmpty()) {
            LogUtil.d(TAG, "parseRemoteLocationData setOf")
            setOf<Map.Entry<String, JsonElement>>()
        } else {
            LogUtil.d(TAG, "parseRemoteLocationData accountAllDeviceSet filter")
            val allDeviceSerial: Set<String> = allDevices.map {
                it.deviceSerial
            }.toSet()
            deviceData.filter {
                allDeviceSerial.contains(it.key)
            }
        }

        for (data in iterable) {
            val deviceSerial = data.key
            val deviceProperty = data.value
            val remoteLocationInfo = DeviceRemoteLocationInfo()
            val allProperties = deviceProperty.asJsonObject
            LogUtil.d(
                "parseRemoteLocationData",
                "deviceSerial:$deviceSerial, deviceProperty:$deviceProperty"
            )
            // The required path is "0" → "global" → "LocationMgr" → "LocateCfg" → "enabled" =
            // true; a device missing any step, or with enabled false, is left out of the list.
            if (allProperties.size() <= 0 || !allProperties.has("0")) {
                continue
            }
            val properties = allProperties["0"].asJsonObject
            if (!properties.has("global")) {
                continue
            }
            val deviceProperties = properties["global"].asJsonObject
            if (!deviceProperties.has("LocationMgr")) {
                continue
            }
            val locationMgr = deviceProperties["LocationMgr"].asJsonObject
            if (!locationMgr.has("LocateCfg")) {
                continue
            }
            val locateCfg = locationMgr["LocateCfg"].asJsonObject
            if (!locateCfg.has("enabled") || !locateCfg["enabled"].asBoolean) {
                continue
            }
            // From here on the device is included even if it has no position yet.
            remoteLocationInfo.locationShareSwitch = true
            remoteLocationInfo.deviceSerial = deviceSerial
            // A device with no local info gets createTime 0, so it sorts before every device that
            // has one.
            val deviceInfo = HealthDeviceRepository.getDeviceInfo(deviceSerial).local()
            if (deviceInfo == null) {
                remoteLocationInfo.createTime = 0
            } else {
                remoteLocationInfo.createTime = deviceInfo.createTime
            }
            // Sharing is on but no position was reported: the entry is added with
            // `hasLocationInfo` false and no coordinates.
            if (!deviceProperties.has("CustomizeLocation")) {
                remoteLocationInfo.hasLocationInfo = false
                list.add(remoteLocationInfo)
                continue
            }
            val customizeLocation = deviceProperties["CustomizeLocation"].asJsonObject
            if (!customizeLocation.has("UpLocationMsg")) {
                remoteLocationInfo.hasLocationInfo = false
                list.add(remoteLocationInfo)
                continue
            }
            // The "UpLocationMsg" object is deserialised as a `DeviceRemoteLocationInfo`, and only
            // its position fields are copied onto the entry built above.
            val upLocationMsg = customizeLocation["UpLocationMsg"].asJsonObject
            val curLocationInfo =
                Gson().fromJson(upLocationMsg, DeviceRemoteLocationInfo::class.java)
            remoteLocationInfo.latitude = curLocationInfo.latitude
            remoteLocationInfo.longtitude = curLocationInfo.longtitude
            remoteLocationInfo.isWear = curLocationInfo.isWear
            remoteLocationInfo.deviation = curLocationInfo.deviation
            remoteLocationInfo.coorType = curLocationInfo.coorType
            remoteLocationInfo.status = curLocationInfo.status
            remoteLocationInfo.timeStamp = curLocationInfo.timeStamp
            remoteLocationInfo.hasLocationInfo = true
            list.add(remoteLocationInfo)
        }
        // Ascending by createTime. Example: A created at 200 and B with no info (0) end up ordered
        // B, A.
        if (list.size > 1) {
            list.sortBy {
                it.createTime
            }
        }

        // The chosen serial comes from `RemoteLocationDeviceUtil`, and both security-zone requests
        // use that single device.
        if (!list.isNullOrEmpty()) {
            val deviceSerial = RemoteLocationDeviceUtil.getDeviceLocationInfo(memberId, list).deviceSerial
            loadSecurityZoneEvent(deviceSerial)
            getSecurityZoneList(deviceSerial)
        }
        return list as ArrayList<DeviceRemoteLocationInfo>
    }

    /**
     * get security zone list
     */
    fun getSecurityZoneList(deviceSerial: String) {
        val param = ""
        // The body is built as a JSON request body from `param` with a UTF-8 JSON media type.
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(param))
        val api = RetrofitFactory.createV3().create(PhysicalModelActionApi::class.java)
        // Calls the "SearchSecurityZoneList" action under "global", "0", "SecurityZoneMgr" for the
        // device, the same "0"/"global" levels read in `parseRemoteLocationData`.
        api.setAction(
            deviceSerial,
            "global",
            "0",
            "SecurityZoneMgr",
            "SearchSecurityZoneList",
            body
        ).enqueue(object : OblatixCallback<PhysicalModelActionResp> {
            override fun onResponse(call: OblatixCall<PhysicalModelActionResp>?, resp: PhysicalModelActionResp?) {
                // No response means no update; the view keeps its previous zone list.
                if (resp == null) {
                    return
                }
                // A 200 reply with no data is treated as nothing to show.
                if (resp.meta.code == 200 && resp.data == null) {
                    return
                }
                // The data is round-tripped through Gson to get a `JsonObject`; null data with a
                // non-200 code serialises to JSON null and deserialises back to null, so the check
                // below skips it.
                val data = resp.data
                val gson = Gson()
                val jsonData = gson.fromJson(
                    gson.toJson(data),
                    JsonObject::class.java
                )
                // Without a "securityZoneList" key the view is not touched; with an empty array an
                // empty list is pushed, clearing the zones shown.
                if (jsonData != null && jsonData!!.has("securityZoneList")) {
                    val jsonArray = jsonData!!.getAsJsonArray("securityZoneList")
                    val list: MutableList<SecurityZoneInfo> = ArrayList<SecurityZoneInfo>()
                    if (jsonArray.size() != 0) {
                        for (jsonElement in jsonArray) {
                            val info = gson.fromJson(
                                jsonElement,
                                SecurityZoneInfo::class.java
                            )
                            list.add(info)
                        }
                    }
                    LogUtil.d(TAG, "onResponse securityZoneInfos:$list")
                    mView?.updateSecurityZone(list)
                }
            }

            // Request failures are ignored and leave the current zone list in place.
            override fun onFailure(call: OblatixCall<PhysicalModelActionResp>?, throwable: Throwable?) {
            }

            override fun onPrepare(call: OblatixCall<PhysicalModelActionResp>?) {
            }
        })
    }

}
