/*
 * Loads the data for each card on the home health page and pushes the results to the view. Each
 * companion emit function reads a repository and writes one result or a NullPointerException onto
 * an RxJava emitter. The matching instance method wraps it in Observable.create and hands it to
 * subscribeAsync with an observer that forwards onNext to mView and, in most cases, turns a
 * NullPointerException into a null update that clears the card. getHomePageData picks cards by
 * type code. syncNetWorkData limits how often remote location is refreshed; that refresh parses
 * device properties and then starts the security-zone event query and the zone-list request for
 * one chosen device. syncMemberList reconciles the local member and shared-people tables with the
 * remote lists.
 */
package com.pelrorex.home.presenter

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.bean.SleepAnalysisInfo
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
import com.videogo.data.member.MemberRepository
import com.videogo.data.member.MemberSharedPeopleRepository
import com.videogo.data.msg.impl.ModelMsgRepository
import com.videogo.data.sport.DailyRepository
import com.videogo.data.sport.SportHistoryRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.health.PhysicalModelActionApi
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.http.bean.v3.common.PhysicalModelActionResp
import com.videogo.http.bean.v3.health.EcgAbstractInfo
import com.videogo.http.core.RetrofitFactory
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.SleepInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.model.v3.member.MemberSharedPeopleInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.DateTimeUtil
import com.videogo.util.DeviceCapabilityUtil
import com.videogo.util.HealthVariable
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.LinkedHashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * mView is nullable and every callback reaches it through mView?., so after it is set to null any
 * late result is dropped without error.
 */
class HomePresenter(var mView: HomeContract.View?) : BasePresenter(), HomeContract.Presenter {
    private var mLastSyncTimeMap = HashMap<String, Long>()

    companion object {
        val TAG: String = HomePresenter::class.java.simpleName

        // These three constants are the fixed arguments that emitSecurityZoneEvent passes to
        // ModelMsgRepository.queryMsgList. The escaped dollar signs make EVENT_TYPE a literal
        // comma-separated string.
        const val requestMsgCount = 1
        const val sType = 99
        const val EVENT_TYPE = "\$10261,\$10262,\$10270"

        // The value is 60 * 1000 = 60,000 ms, or one minute. syncNetWorkData returns early when a
        // non-forced call comes within this interval of lastSyncTime, the boundary included.
        const val SYNC_INTERVAL_CONTROL_TIME = 60 * 1000L
        // The field lives in the companion, so all HomePresenter instances share one throttle
        // clock. @JvmField exposes it to Java as a plain static field. Because it starts at 0, the
        // first syncNetWorkData call always gets past the interval check.
        @JvmField
        var lastSyncTime = 0L

        /**
         * 历史运动
         */
        private fun emitLatestSportRecord(memberId: String, emitter: ObservableEmitter<SportRecordInfo>) {
            // A missing record is reported as a NullPointerException instead of an empty value,
            // because getSportHistoryLocalData's observer maps exactly that exception type to
            // updateSportHistory(null).
            val info = SportHistoryRepository.getLatestInfo(memberId).local() as SportRecordInfo?
            val newInfo = info ?: return emitter.onError(NullPointerException("hisSportInfo is null"))
            emitter.onNext(newInfo)
            emitter.onComplete()
        }

        /**
         * 每日运动数据
         */
        private fun emitDailyExercise(memberId: String, emitter: ObservableEmitter<Map<Int, Int>>) {
            val currentTime = System.currentTimeMillis()
            // The window is taken from the current clock and not from the newest record. A member
            // with no exercise entries for these bounds gets an empty map, not an older day.
            val startTime = DateTimeUtil.beginDate(Date(currentTime)).time
            val endTime = DateTimeUtil.endDate(Date(currentTime)).time
            LogUtil.debugLog(TAG, "getDailyExerciseLocalData startTime = ${DateUtil.formatTime(startTime)} " +
                    "endTime = ${DateUtil.formatTime(endTime)}")
            val dailyInfoList = DailyRepository.getInfoList(memberId, startTime, endTime).local() as List<ExerciseDailyInfo>?
            val dailyRecordMap = if (dailyInfoList.isNullOrEmpty()) {
                emitter.onNext(LinkedHashMap())
                emitter.onComplete()
                return
            } else {
                // ExerciseDailyDataUtil.dataCalSum folds the day's list into the Int-to-Int map
                // that updateDailyExercise consumes.
                ExerciseDailyDataUtil.dataCalSum(dailyInfoList)
            }
            emitter.onNext(dailyRecordMap)
            emitter.onComplete()
        }

        /**
         * 多人列表
         */
        private fun emitMemberListRemote(presenter: HomePresenter, emitter: ObservableEmitter<List<MemberInfo>>) {
            //获取多人列表并同步到本地
            LogUtil.debugLog(TAG, "getMemberListRemote start")
            // syncMemberList makes a remote call and writes to the database inside the emitter.
            // Observable.create catches anything it throws and delivers it as onError, where the
            // observer falls back to local data.
            val memberAllInfoList = presenter.syncMemberList()
            emitter.onNext(memberAllInfoList)
            emitter.onComplete()
        }

        /**
         * 心率
         */
        private fun emitHeartRateData(memberId: String, emitter: ObservableEmitter<HeartAnalysisInfo>) {
            //查到最新的一条数据
            val latestInfo = HeartRateRepository.getLatestInfo(memberId).local() as HeartRateInfo?
            val newestTime = latestInfo?.time ?: run {
                emitter.onError(NullPointerException("HeartRateInfo is null"))
                return
            }
            //根据新数据创建一个范围
            val startTime = DateTimeUtil.beginDate(Date(newestTime)).time
            val endTime = DateTimeUtil.endDate(Date(newestTime)).time
            LogUtil.debugLog(TAG, "getHeartLocalData startTime = ${DateUtil.formatTime(startTime)} " +
                    "endTime = ${DateUtil.formatTime(endTime)}")
            //用这个范围查到本地的心率数据列表
            val infoList = HeartRateRepository.getInfoList(memberId, startTime, endTime).local() as List<HeartRateInfo>?
            if (infoList.isNullOrEmpty()) {
                emitter.onError(NullPointerException("HeartRateInfo is null"))
            } else {
                //分析数据
                val parsedInfo = HeartDataUtil.dataAnalysisOne(infoList)
                emitter.onNext(parsedInfo)
            }
            // On the error path the emitter has already terminated, so this onComplete has no
            // effect there. It only completes the onNext path.
            emitter.onComplete()
        }

        /**
         * 血氧
         */
        private fun emitLatestBloodOxygen(memberId: String, emitter: ObservableEmitter<BloodOxygenInfo>) {
            val info = BloodOxygenRepository.getLatestInfo(memberId).local() as BloodOxygenInfo?
            val newInfo = info ?: return emitter.onError(NullPointerException("BloodOxygenInfo is null"))
            emitter.onNext(newInfo)
            emitter.onComplete()
        }

        /**
         * 体温
         */
        private fun emitLatestTemperature(memberId: String, emitter: ObservableEmitter<TemperatureInfo>) {
            val info = TemperatureRepository.getLatestInfo(memberId).local() as TemperatureInfo?
            val newInfo = info ?: return emitter.onError(NullPointerException("TemperatureInfo is null"))
            emitter.onNext(newInfo)
            emitter.onComplete()
        }

        /**
         * 血压
         */
        private fun emitLatestBloodPress(memberId: String, emitter: ObservableEmitter<BloodPressInfo>) {
            // A null newest record ends the flow with an error, which getBloodPressLocalData turns
            // into updateBloodPressCard(null).
            val latestInfo = BloodPressRepository.getLatestInfo(memberId).local() as BloodPressInfo?
            if (latestInfo == null) {
                emitter.onError(NullPointerException("BloodPressInfo is null"))
                emitter.onComplete()
                return
            }
            val newestTime = latestInfo.time
            // This fetches every record stored at exactly the newest timestamp. Zero or one match
            // means there is nothing to choose between, so the newest record is used as is.
            val timeEqualityInfoList = BloodPressRepository.getTimeEqualityInfoList(memberId, newestTime).local() as List<BloodPressInfo>?
            val newestInfo = if (timeEqualityInfoList.isNullOrEmpty() || timeEqualityInfoList.size == 1) {
                latestInfo
            } else {
                // With several records at the same time, BloodPressDataUtil.dataRepeatFiltration
                // picks one using the member's device list. When that list is null or empty, the
                // first newest record is kept.
                val deviceInfoList = HealthDeviceRepository.getMemberDevices(memberId, false).local() as List<HealthDeviceInfo>?
                if (deviceInfoList.isNullOrEmpty()) {
                    latestInfo
                } else {
                    BloodPressDataUtil.dataRepeatFiltration(deviceInfoList, timeEqualityInfoList)
                }
            }
            // The abnormal status is recomputed from systolic and diastolic on the chosen object
            // just before emitting, so the card never relies on a stored statusType.
            newestInfo.statusType = BloodPressDataUtil.calAbnormalType(newestInfo.systolic, newestInfo.diastolic)
            emitter.onNext(newestInfo)
            emitter.onComplete()
        }

        /**
         * 睡眠
         */
        private fun emitSleepLocalData(memberId: String, emitter: ObservableEmitter<SleepAnalysisInfo>) {
            //计算当天20点整的时间戳
            val todayCalculateTime = DateTimeUtil.beginDate(Date(System.currentTimeMillis())).time + 20 * 60 * 60 * 1000L
            //从数据库中获取最新一条的睡眠数据
            val newestSleepInfo = SleepRepository.getLatestInfo(memberId, todayCalculateTime).local() as SleepInfo?
            if (newestSleepInfo == null) {
                emitter.onError(NullPointerException("SleepInfo is null"))
                emitter.onComplete()
                return
            }
            val newestTime = newestSleepInfo.endTime
            LogUtil.debugLog(TAG, "getSleepLocalData newestTime = ${DateUtil.formatTime(newestTime)} ")
            //就用这一条睡眠数据的结束时间作为base，计算出一个范围时间段，查询这个范围内的睡眠数据
            var startTime = DateTimeUtil.beginDate(Date(newestTime)).time - 4 * 60 * 60 * 1000L
            var endTime = DateTimeUtil.beginDate(Date(newestTime)).time + 20 * 60 * 60 * 1000L - 1L
            //如果newestTime大于这个计算出来的endTime，则范围顺延一天
            if (newestTime > endTime) {
                startTime = endTime
                endTime += (24 * 60 * 60 * 1000L)
            }
            // Only records from the device that produced the newest sleep are queried. Sessions
            // from other devices in the same window are left out of the analysis.
            val deviceSerial = newestSleepInfo.serial
            LogUtil.debugLog(TAG, "getSleepLocalData startTime = ${DateUtil.formatTime(startTime)} " +
                    "endTime = ${DateUtil.formatTime(endTime)} serial =$deviceSerial")
            //查询出该设备在这个时间范围内的本地睡眠数据
            val infoList = SleepRepository.getInfoListBySerial(memberId, deviceSerial, startTime, endTime).local() as List<SleepInfo>?
            if (infoList.isNullOrEmpty()) {
                emitter.onError(NullPointerException("SleepInfo is null"))
            } else {
                //对本地睡眠数据进行兼容处理，数据合并去重
                val infos = SleepDataUtil.deviceOneDataMerge(infoList)
                emitter.onNext(SleepDataUtil.dataAnalysisOne(infos))
            }
            emitter.onComplete()
        }

        /**
         * 压力
         */
        private fun emitLatestPressure(memberId: String, emitter: ObservableEmitter<PressureInfo>) {
            val info = PressureRepository.getLatestInfo(memberId).local() as PressureInfo?
            val newInfo = info ?: return emitter.onError(NullPointerException("PressureInfo is null"))
            emitter.onNext(newInfo)
            emitter.onComplete()
        }

        /**
         * 远程定位列表
         */
        private fun emitRemoteLocationList(presenter: HomePresenter, memberId: String, emitter: ObservableEmitter<ArrayList<DeviceRemoteLocationInfo>>) {
            // This is a remote call. A null JsonObject emits an empty list, and the observer in
            // getRemoteLocationData then caches that list and shows it, which empties the card.
            val jsonObject = HealthDeviceRepository.getMemberDevicesPhysicalModelProperty().remote() as JsonObject?
            if (jsonObject == null) {
                emitter.onNext(arrayListOf())
            } else {
                // Parsing goes through the presenter instance because parseRemoteLocationData also
                // starts the security-zone queries for the chosen device.
                val remoteLocationList = presenter.parseRemoteLocationData(memberId, jsonObject)
                emitter.onNext(remoteLocationList)
            }
            emitter.onComplete()
        }

        /**
         * 安防事件
         */
        private fun emitSecurityZoneEvent(deviceSerial: String, emitter: ObservableEmitter<SecurityZoneEvent>) {
            // The query asks for requestMsgCount (one) message with offset 0, using sType and the
            // EVENT_TYPE filter.
            val result = ModelMsgRepository.queryMsgList(
                deviceSerial, sType,
                requestMsgCount, 0, EVENT_TYPE
            ).remote() as MsgTypeResp
            // SecurityZoneEventsDataUtils.getSecurityZoneEvent extracts the event from the
            // response. A null result becomes an error, and querySecurityZoneEvent clears the view
            // on any error.
            val securityZoneEvent = SecurityZoneEventsDataUtils.getSecurityZoneEvent(result)
            if (securityZoneEvent != null) {
                emitter.onNext(securityZoneEvent)
            } else {
                emitter.onError(NullPointerException("securityZoneEvent is null"))
            }

            emitter.onComplete()
        }

        /**
         * 消息已读未读
         */
        private fun emitMsgReadState(subType: Int, alarmIds: String, emitter: ObservableEmitter<BaseRespV3>) {
            // The caller's msgId is passed as alarmIds. The response is only logged by
            // setSecurityZoneEventRead.
            val baseRespV3 = ModelMsgRepository.setMsgReadState(subType, alarmIds)
                .remote() as BaseRespV3
            emitter.onNext(baseRespV3)
            emitter.onComplete()
        }
    }


    /**
     * Type 0 starts every card loader. The other listed codes start a single one. Codes not
     * listed, such as 1 or 2, do nothing. Each loader subscribes on its own, so one card failing
     * does not stop the others.
     */
    override fun getHomePageData(memberId: String, type: Int) {
        LogUtil.debugLog(TAG, "getHomePageData memberId = $memberId type = $type")
        when (type) {
            0 -> {
                getDailyExerciseLocalData(memberId)
                getSportHistoryLocalData(memberId)
                getHeartRateLocalData(memberId)
                getSleepLocalData(memberId)
                getBloodOxygenLocalData(memberId)
                getTemperatureLocalData(memberId)
                getBloodPressLocalData(memberId)
                // getEcgNewestData returns without touching the view when the ECG capability is
                // off.
                getEcgNewestData(memberId)
                getPressureLocalData(memberId)
                // Type 0 only reads the cached location list. The remote refresh goes through
                // syncNetWorkData.
                getRemoteLocationLocalData(memberId)
            }
            4 -> {
                getDailyExerciseLocalData(memberId)
            }
            3 -> {
                getSportHistoryLocalData(memberId)
            }
            5 -> {
                getHeartRateLocalData(memberId)
            }
            6 -> {
                getSleepLocalData(memberId)
            }
            7 -> {
                getBloodOxygenLocalData(memberId)
            }
            8 -> {
                getTemperatureLocalData(memberId)
            }
            9 -> {
                getBloodPressLocalData(memberId)
            }
            10 -> {
                getEcgNewestData(memberId)
            }
            11 -> {
                getRemoteLocationLocalData(memberId)
            }
            12 -> {
                getPressureLocalData(memberId)
            }
            else -> {
                Unit
            }
        }
    }

    /**
     * getAllInfo receives an empty user ID for the local read. A null or empty table is replaced
     * by the single placeholder member, so callers never get an empty list.
     */
    override fun getMemberListLocal(): MutableList<MemberInfo> {
        val list = MemberRepository.getAllInfo("").local() as List<MemberInfo>?
        LogUtil.debugLog(TAG, "getMemberListLocal")
        return if (list.isNullOrEmpty()) {
            createDefaultMemberList()
        } else {
            list as MutableList<MemberInfo>
        }
    }

    /**
     * The view receives a member list on both paths: the synced remote list in onNext, or the
     * local table or placeholder in onError.
     */
    override fun getMemberListRemote() {
        subscribeAsync(
            Observable.create {
                emitMemberListRemote(this, it)
            },
            object : Observer<List<MemberInfo>> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getMemberListRemote onComplete")
                }

                override fun onError(e: Throwable) {
                    LogUtil.errorLog(TAG, "getMemberListRemote onError")
                    // After a failed sync the local table is read again. syncMemberList may have
                    // changed it before throwing.
                    val list = MemberRepository.getAllInfo("").local() as List<MemberInfo>?
                    if (!list.isNullOrEmpty() && list.isNotEmpty()) {
                        mView?.updateMemberList(true, list)
                        LogUtil.errorLog(TAG, "getMemberListRemote memberList size =  ${list.size}")
                    } else {
                        mView?.updateMemberList(true, createDefaultMemberList())
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: List<MemberInfo>) {
                    LogUtil.debugLog(TAG, "getMemberListRemote onNext")
                    mView?.updateMemberList(true, result)
                }

            })
    }

    override fun checkDeviceUpgrade(memberId: String) {
    }

    /**
     * The placeholder member carries the logged-in user's userID and an empty memberId. It is used
     * whenever neither the remote nor the local member list has entries.
     */
    fun createDefaultMemberList(): MutableList<MemberInfo> {
        val memberInfo = MemberInfo()
        memberInfo.userId = LocalInfo.getInstance().userID
        memberInfo.memberId = ""
        return mutableListOf(memberInfo)
    }

    /**
     * onError is empty. emitDailyExercise never raises errors itself, so only exceptions thrown by
     * the repository or util land there, and they leave the card unchanged.
     */
    fun getDailyExerciseLocalData(memberId: String) {
        subscribeAsync(Observable.create {
                emitDailyExercise(memberId, it)
            },
            object : Observer<Map<Int, Int>> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getDailyExerciseLocalData onComplete")
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: Map<Int, Int>) {
                    LogUtil.debugLog(TAG, "getDailyExerciseLocalData onNext")
                    mView?.updateDailyExercise(result)
                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * Only a NullPointerException, which stands for "no record", clears the card. Other exceptions
     * are logged and the previous card content stays.
     */
    fun getSportHistoryLocalData(memberId: String) {
        subscribeAsync(Observable.create {
                emitLatestSportRecord(memberId, it)
            },
            object : Observer<SportRecordInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getSportHistoryLocalData onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: SportRecordInfo) {
                    LogUtil.debugLog(TAG, "getSportHistoryLocalData onNext")
                    mView?.updateSportHistory(result)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getSportHistoryLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateSportHistory(null)
                    }
                }

            })
    }

    /**
     * Same mapping as the other cards: a NullPointerException from a missing reading or an empty
     * day becomes updateHeartCard(null).
     */
    fun getHeartRateLocalData(memberId: String) {
        subscribeAsync(Observable.create {
                emitHeartRateData(memberId, it)
            },
            object : Observer<HeartAnalysisInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getHeartLocalData onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(analysisInfo: HeartAnalysisInfo) {
                    LogUtil.debugLog(TAG, "getHeartLocalData onNext")
                    mView?.updateHeartCard(analysisInfo)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getHeartLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateHeartCard(null)
                    }
                }

            })
    }

    /**
     * A missing blood oxygen record becomes updateBloodOxygenCard(null). Other errors are only
     * logged.
     */
    fun getBloodOxygenLocalData(memberId: String) {
        subscribeAsync(Observable.create {
                emitLatestBloodOxygen(memberId, it)
            },
            object : Observer<BloodOxygenInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getBloodOxygenLocalData onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(info: BloodOxygenInfo) {
                    LogUtil.debugLog(TAG, "getBloodOxygenLocalData onNext")
                    mView?.updateBloodOxygenCard(info)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getBloodOxygenLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateBloodOxygenCard(null)
                    }
                }
            })
    }

    /**
     * Unlike the other loaders, onError here does not log. Non-null-pointer failures leave the
     * temperature card unchanged without any trace.
     */
    fun getTemperatureLocalData(memberId: String) {
        subscribeAsync(Observable.create {
                emitLatestTemperature(memberId, it)
            },
            object : Observer<TemperatureInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getTemperatureLocalData onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(info: TemperatureInfo) {
                    LogUtil.debugLog(TAG, "getTemperatureLocalData onNext")
                    mView?.updateTemperatureCard(info)
                }

                override fun onError(e: Throwable) {
                    if (e is NullPointerException) {
                        mView?.updateTemperatureCard(null)
                    }
                }

            })
    }

    /**
     * A missing record clears the card. Other errors are only logged.
     */
    fun getBloodPressLocalData(memberId: String) {
        subscribeAsync(Observable.create {
                emitLatestBloodPress(memberId, it)
            },
            object : Observer<BloodPressInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getBloodPressLocalData onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(info: BloodPressInfo) {
                    LogUtil.debugLog(TAG, "getBloodPressLocalData onNext")
                    mView?.updateBloodPressCard(info)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getBloodPressLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateBloodPressCard(null)
                    }
                }

            })
    }

    /**
     * 心电
     */
    fun getEcgNewestData(memberId: String) {
        // When the capability check fails, the card gets no update at all, not even null, and
        // keeps whatever it showed before.
        if (!DeviceCapabilityUtil.isEcgEnable()) {
            return
        }
        // 0L and the current time are passed along with the other fixed arguments. result[0] is
        // taken as the report to show, and an empty or null result clears the card.
        EcgRepository.queryReportList(memberId, 0, 1, 0L, System.currentTimeMillis(), 0)
            .asyncRemote(object : AsyncListener<List<EcgAbstractInfo>?, VideoGoNetSDKException>() {
                override fun onResult(result: List<EcgAbstractInfo>?, from: From?) {
                    if (!result.isNullOrEmpty()) {
                        val info = result[0]
                        mView?.updateEcgCard(info)
                        LogUtil.debugLog(TAG, "getEcgNewestData success info = $info")
                    } else {
                        mView?.updateEcgCard(null)
                    }
                }

                // Network errors are printed and do not clear the card, unlike an empty result.
                override fun onError(error: VideoGoNetSDKException) {
                    super.onError(error)
                    error.printStackTrace()
                }
            })
    }

    /**
     * A NullPointerException covers both a missing newest sleep and an empty window, and either
     * one clears the sleep card.
     */
    fun getSleepLocalData(memberId: String) {
        subscribeAsync(Observable.create {
                emitSleepLocalData(memberId, it)
            },
            object : Observer<SleepAnalysisInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getSleepLocalData onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(analysisInfo: SleepAnalysisInfo) {
                    LogUtil.debugLog(TAG, "getSleepLocalData onNext")
                    mView?.updateSleepCard(analysisInfo)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getSleepLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updateSleepCard(null)
                    }
                }

            })
    }

    /**
     * No network is used here. The list comes from the HealthVariable cache that
     * getRemoteLocationData fills, and the default is an empty list when nothing is cached for
     * this member.
     */
    fun getRemoteLocationLocalData(memberId: String) {
        val remoteLocationLocalList = HealthVariable.getRemoteLocationInfoList(memberId, arrayListOf())
        LogUtil.debugLog(TAG, "getRemoteLocationLocalData:$remoteLocationLocalList")
        mView?.updateRemoteLocateCard(remoteLocationLocalList)
    }

    /**
     * On success the cache is written before the view is updated, so a later
     * getRemoteLocationLocalData shows the same list. On error both the cache and the card are
     * left as they were.
     */
    override fun getRemoteLocationData(memberId: String) {
        subscribeAsync(Observable.create {
                emitRemoteLocationList(this, memberId, it)
            },
            object : Observer<ArrayList<DeviceRemoteLocationInfo>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(remoteLocationData: ArrayList<DeviceRemoteLocationInfo>) {
                    LogUtil.debugLog(TAG, "getMemberDevicesPhysicalModelProperty onNext:$remoteLocationData")
                    HealthVariable.setRemoteLocationInfoList(memberId, remoteLocationData)
                    mView?.updateRemoteLocateCard(remoteLocationData)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getMemberDevicesPhysicalModelProperty onError")
                }

                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getMemberDevicesPhysicalModelProperty onComplete")
                }

            })
    }

    /**
     * A missing pressure record clears the card. Other errors are only logged.
     */
    fun getPressureLocalData(memberId: String) {
        subscribeAsync(Observable.create {
                emitLatestPressure(memberId, it)
            },
            object : Observer<PressureInfo> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getPressureLocalData onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(info: PressureInfo) {
                    LogUtil.debugLog(TAG, "getPressureLocalData onNext")
                    mView?.updatePressureCard(info)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getPressureLocalData onError")
                    if (e is NullPointerException) {
                        mView?.updatePressureCard(null)
                    }
                }

            })
    }

    /**
     * The remote member list is the source of truth. Local members and shared people are brought
     * in line with it, and the synced list, or the placeholder, is returned.
     */
    fun syncMemberList(): List<MemberInfo> {
        val localMembers = MemberRepository.getAllInfo("").local() as List<MemberInfo>?
        val remoteMembers = MemberRepository.getAllInfo(LocalInfo.getInstance().userID).remote() as List<MemberInfo>?
        //获取所有共享了数据查看权限的登录用户列表
        val localSharePeople = MemberSharedPeopleRepository.getAllInfo("").local() as List<MemberSharedPeopleInfo>?
        LogUtil.d(TAG, "[sharedPeople] local: $localSharePeople")
        //汇总 remoteMembers 中每个多人的共享用户列表
        val remoteSharePeople: MutableList<MemberSharedPeopleInfo> = mutableListOf()
        // Each remote member's shareUser list is flattened into one list. That list is later
        // compared with, and saved over, the local shared-people table.
        if (!remoteMembers.isNullOrEmpty()) {
            for (remoteMember in remoteMembers) {
                if (!remoteMember.shareUser.isNullOrEmpty()) {
                    remoteSharePeople.addAll(remoteMember.shareUser)
                }
            }
        }
        LogUtil.d(TAG, "[sharedPeople] remote: $remoteSharePeople")

        when {
            // A null remote list wipes both local tables, members and shared people.
            remoteMembers == null -> {
                LogUtil.d(TAG, "getMemberList remoteMembers null ")
                MemberRepository.deleteInfoList(localMembers).local()
                //删除所有共享了数据查看权限的登录用户列表
                LogUtil.w(TAG, "[sharedPeople] deleteAllInfo")
                MemberSharedPeopleRepository.deleteInfoList(localSharePeople).local()
            }
            // With no local table, the remote members and their shared people are saved without
            // any comparison.
            localMembers == null -> {
                LogUtil.d(TAG, "getMemberList localMembers null ")
                MemberRepository.saveInfoList(remoteMembers).local()
                //保存所有共享了数据查看权限的登录用户列表
                LogUtil.w(TAG, "[sharedPeople] saveAllInfo")
                MemberSharedPeopleRepository.saveInfoList(remoteSharePeople).local()
            }
            else -> {
                // Example: local {A, B} and remote {B, C} deletes A and then saves B and C. The
                // contains check relies on MemberInfo equality. A non-null but empty remote list
                // deletes every local member.
                for (memberInfo in localMembers) {
                    if (!remoteMembers.contains(memberInfo)) {
                        MemberRepository.deleteInfo(memberInfo).local()
                        LogUtil.d(TAG, "getMemberList deleteInfo memberId = ${memberInfo.memberId}")
                    }
                }
                LogUtil.d(TAG, "getMemberList foreach")
                MemberRepository.saveInfoList(remoteMembers).local()
                // Shared people are reconciled the same way, using MemberSharedPeopleInfo
                // equality. Entries no longer under any remote member are deleted.
                for (memberSharedPeopleInfo in localSharePeople.orEmpty()) {
                    if (!remoteSharePeople.contains(memberSharedPeopleInfo)) {
                        MemberSharedPeopleRepository.deleteInfo(memberSharedPeopleInfo).local()
                        LogUtil.d(TAG, "[sharedPeople] deleteInfo shareId = ${memberSharedPeopleInfo.shareId}")
                    }
                }
                // The save is skipped when the flattened remote list is empty. The deletion loop
                // above has already removed the stale rows.
                if (remoteSharePeople.size > 0) {
                    LogUtil.d(TAG, "[sharedPeople] saveInfoList: $remoteSharePeople")
                    MemberSharedPeopleRepository.saveInfoList(remoteSharePeople).local()
                }
            }
        }
        // Both null and empty remote lists return the placeholder, so the view always gets at
        // least one member.
        return if (remoteMembers.isNullOrEmpty()) {
            createDefaultMemberList()
        } else {
            remoteMembers
        }
    }

    override fun syncData(memberId: String, type: Int, syncMode: String, refreshInTime: Boolean) {
    }

    /**
     * Example: with the last sync at t, a non-forced call at t+30s gives diffTime 30,000, which is
     * at most 60,000, so it returns. At t+61s it proceeds. A refreshInTime of true skips the check
     * entirely.
     */
    override fun syncNetWorkData(memberId: String, type: Int, refreshInTime: Boolean) {
        if (!refreshInTime) {
            val diffTime = System.currentTimeMillis() - lastSyncTime
            LogUtil.i(TAG, "syncNetWorkData not refreshInTime diffTime = $diffTime")
            if (diffTime <= SYNC_INTERVAL_CONTROL_TIME) {
                LogUtil.i(TAG, "syncNetWorkData not refreshInTime diffTime < " +
                        "SYNC_INTERVAL_CONTROL_TIME return!!")
                return
            }
        }
        //更新网络数据获取刷新时间
        lastSyncTime = System.currentTimeMillis()
        LogUtil.i(TAG, "refreshInTime = $refreshInTime start syncNetWorkData!!")
        when (type) {
            11 -> {
                getRemoteLocationData(memberId)
            }
            0 -> {
                getRemoteLocationData(memberId)
            }
            else -> {
            }
        }
    }

    override fun reportData(memberId: String, type: Int) {
        // The member ID and type are passed through to UploadDataControl.uploadData, and 100 is a
        // fixed third argument.
        UploadDataControl.uploadData(memberId, type, 100)
    }

    /**
     * Each top-level key is taken as a device serial. A device is kept only when the path 0 →
     * global → LocationMgr → LocateCfg → enabled exists and is true. Any missing level or a false
     * flag drops that device silently.
     */
    fun parseRemoteLocationData(memberId: String, jsonObject: JsonObject): ArrayList<DeviceRemoteLocationInfo> {
        if (jsonObject.isJsonNull) {
            return arrayListOf()
        }
        val jsonEntries = jsonObject.entrySet()
        val resultList = arrayListOf<DeviceRemoteLocationInfo>()
        for (entry in jsonEntries) {
            val deviceSerial = entry.key
            val deviceProperty = entry.value
            val remoteLocationInfo = DeviceRemoteLocationInfo()
            // asJsonObject throws when a value is not a JSON object. Inside emitRemoteLocationList
            // this becomes onError, which only logs and leaves the card unchanged.
            val deviceParameter = deviceProperty.asJsonObject
            LogUtil.d("parseRemoteLocationData", "deviceSerial:$deviceSerial, deviceProperty:$deviceProperty")
            if (deviceParameter.size() > 0 && deviceParameter.has("0")) {
                val object0 = deviceParameter["0"].asJsonObject
                if (object0.has("global")) {
                    val global = object0["global"].asJsonObject
                    if (global.has("LocationMgr")) {
                        val locationMgr = global["LocationMgr"].asJsonObject
                        if (locationMgr.has("LocateCfg")) {
                            val locateCfg = locationMgr["LocateCfg"].asJsonObject
                            val isLocationShare = if (locateCfg.has("enabled")) {
                                locateCfg["enabled"].asBoolean
                            } else {
                               // The continue inside the if-expression abandons this device and
                               // moves on to the next entry.
                               continue
                            }
                            if (!isLocationShare) {
                                continue
                            }
                            remoteLocationInfo.locationShareSwitch = true
                            remoteLocationInfo.deviceSerial = deviceSerial
                            // createTime comes from the locally stored device record and is 0 when
                            // the device is unknown. It is used only to order the result list
                            // below.
                            val deviceInfo = HealthDeviceRepository.getDeviceInfo(deviceSerial).local() as HealthDeviceInfo?
                            if (deviceInfo == null) {
                                remoteLocationInfo.createTime = 0L
                            } else {
                                remoteLocationInfo.createTime = deviceInfo.createTime
                            }
                            // A device that has location sharing on but no
                            // global.CustomizeLocation.UpLocationMsg is still listed, with
                            // hasLocationInfo set to false, so the card can show it without
                            // coordinates.
                            if (global.has("CustomizeLocation")) {
                                val CustomizeLocation = global["CustomizeLocation"].asJsonObject
                                if (CustomizeLocation.has("UpLocationMsg")) {
                                    val upLocationMsg = CustomizeLocation["UpLocationMsg"].asJsonObject
                                    // UpLocationMsg is deserialized into a temporary
                                    // DeviceRemoteLocationInfo, and only the location fields are
                                    // copied. This keeps the serial, createTime and switch already
                                    // set above.
                                    val newDeviceRemoteLocationInfo = Gson().fromJson(upLocationMsg, DeviceRemoteLocationInfo::class.java)
                                    remoteLocationInfo.latitude = newDeviceRemoteLocationInfo.latitude
                                    remoteLocationInfo.longtitude = newDeviceRemoteLocationInfo.longtitude
                                    remoteLocationInfo.isWear = newDeviceRemoteLocationInfo.isWear
                                    remoteLocationInfo.deviation = newDeviceRemoteLocationInfo.deviation
                                    remoteLocationInfo.coorType = newDeviceRemoteLocationInfo.coorType
                                    remoteLocationInfo.status = newDeviceRemoteLocationInfo.status
                                    remoteLocationInfo.timeStamp = newDeviceRemoteLocationInfo.timeStamp
                                    remoteLocationInfo.hasLocationInfo = true
                                    resultList.add(remoteLocationInfo)
                                } else {
                                    remoteLocationInfo.hasLocationInfo = false
                                    resultList.add(remoteLocationInfo)
                                }
                            } else {
                                remoteLocationInfo.hasLocationInfo = false
                                resultList.add(remoteLocationInfo)
                            }
                        }
                    }
                }
            }
        }
        // The sort is ascending by createTime, so unknown devices (0) come first. Ties keep the
        // JSON order because sortBy is stable.
        if (resultList.size > 1) {
            resultList.sortBy { it.createTime }
        }
        if (resultList.isNotEmpty()) {
            // RemoteLocationDeviceUtil.getDeviceLocationInfo picks one device for this member.
            // That device's serial drives both the security-zone event query and the zone-list
            // request started here as side effects of parsing.
            val rLDeviceLocationInfo = RemoteLocationDeviceUtil.getDeviceLocationInfo(memberId, resultList)
            val eventDeviceSerial = rLDeviceLocationInfo.deviceSerial
            querySecurityZoneEvent(eventDeviceSerial)
            getSecurityZoneList(eventDeviceSerial)
        }
        return resultList
    }

    /**
     * Marks the message read on the server. Success and failure are only logged, and the view is
     * not told.
     */
    override fun setSecurityZoneEventRead(subType: Int, msgId: String) {
        subscribeAsync(Observable.create {
                emitMsgReadState(subType, msgId, it)
            },
            object : Observer<BaseRespV3> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(baseRespV3: BaseRespV3) {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onNext:$baseRespV3")
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "setSecurityZoneEventRead onError")
                }

            })
    }

    /**
     * The view gets the latest security-zone event on success, and null on any error, including
     * the case where no event was found.
     */
    fun querySecurityZoneEvent(deviceSerial: String) {
        subscribeAsync(Observable.create {
                emitSecurityZoneEvent(deviceSerial, it)
            },
            object : Observer<SecurityZoneEvent> {
                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getSecurityZoneEventUnreadMsgRemote onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(securityZoneEvent: SecurityZoneEvent) {
                    LogUtil.debugLog(TAG, "getSecurityZoneEventRemote onNext:$securityZoneEvent")
                    mView?.updateSecurityZoneEvent(securityZoneEvent)
                }

                override fun onError(e: Throwable) {
                    LogUtil.debugLog(TAG, "getSecurityZoneEventRemote onError")
                    mView?.updateSecurityZoneEvent(null)
                }

            })
    }

    /**
     * The list is requested through a physical-model action call with fixed identifiers, enqueued
     * directly instead of through subscribeAsync. Failures are ignored.
     */
    fun getSecurityZoneList(deviceSerial: String) {
        val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, JsonUtils.toJson(""))
        RetrofitFactory.createV3()
            .create(PhysicalModelActionApi::class.java)
            .setAction(deviceSerial, "global", "0", "SecurityZoneMgr", "SearchSecurityZoneList", body)
            .enqueue(object : OblatixCallback<PhysicalModelActionResp?> {
                override fun onFailure(call: OblatixCall<PhysicalModelActionResp?>?, throwable: Throwable?) {
                }

                override fun onPrepare(call: OblatixCall<PhysicalModelActionResp?>?) {
                }

                override fun onResponse(call: OblatixCall<PhysicalModelActionResp?>?, resp: PhysicalModelActionResp?) {
                    resp?.let {
                        // A 200 response with no data returns without a view update. Other
                        // responses are serialized back through Gson so the data can be read as a
                        // JsonObject.
                        if (it.meta.code == 200 && it.data == null) {
                            return
                        }
                        val gson = Gson()
                        val jsonObject = gson.fromJson(gson.toJson(resp.data), JsonObject::class.java)
                        val list = arrayListOf<SecurityZoneInfo>()
                        // When securityZoneList is absent, the view is not touched. An empty array
                        // still sends an empty list, which clears the zones shown.
                        if (jsonObject != null && jsonObject.has("securityZoneList")) {
                            val versionListArray = jsonObject.getAsJsonArray("securityZoneList")
                            if (versionListArray.size() != 0) {
                                versionListArray.forEach { item ->
                                    val securityZoneInfo = gson.fromJson(item, SecurityZoneInfo::class.java)
                                    list.add(securityZoneInfo)
                                }
                            }

                            LogUtil.d(TAG, "onResponse securityZoneInfos:$list")
                            mView?.updateSecurityZone(list)
                        }
                    }
                }
            })
    }
}
