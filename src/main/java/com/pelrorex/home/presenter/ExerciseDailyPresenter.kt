/*
 * Loads exercise statistics for a member over a time range and hands them to the contract view.
 * getDailyData and getDailySource read locally stored records. The first turns them into five
 * per-metric analyses through buildDailyList, and the second turns them into device types per
 * serial. getRemoteDailyData zips a paged remote record fetch with a remote target query and shows
 * both results together. The emit helpers live in the companion object and take the presenter as a
 * parameter. zipSubscribe holds the one running remote request, which a new call or release
 * disposes.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.CommonAnalysisInfo
import com.pelrorex.home.bean.DailyListInfo
import com.pelrorex.home.data.ModelDailyTargetRepository
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.http.model.request.TargetQueryBody
import com.pelrorex.home.util.DateUtil
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.sport.DailyRepository
import com.videogo.exception.BaseException
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.model.v3.sport.ExerciseDailyTarget
import com.videogo.ui.BasePresenter
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ExerciseDailyPresenter(var mView: ExerciseDailyContract.View) :
    BasePresenter(), ExerciseDailyContract.Presenter {

    private val logTag: String = ExerciseDailyPresenter::class.java.simpleName
    /**
     * Holds only the latest getRemoteDailyData subscription; it is null until the first call.
     */
    private var zipSubscribe: Disposable? = null

    companion object {
        private fun emitDailyAnalysis(
            memberId: String, startTime: Long, endTime: Long,
            presenter: ExerciseDailyPresenter,
            emitter: ObservableEmitter<List<DailyListInfo>>
        ) {
            // Reads the local store only. An empty result still emits an empty list, so onNext
            // fires exactly once before completion.
            val listInfo: List<ExerciseDailyInfo> =
                DailyRepository.getInfoList(memberId, startTime, endTime)
                    .local() as List<ExerciseDailyInfo>
            if (listInfo.isEmpty()) {
                emitter.onNext(emptyList())
            } else {
                val dailyList: List<DailyListInfo> = presenter.buildDailyList(listInfo, startTime, endTime)
                emitter.onNext(dailyList)
            }
            emitter.onComplete()
        }

        private fun emitDeviceTypes(
            memberId: String, startTime: Long, endTime: Long,
            emitter: ObservableEmitter<List<String>>
        ) {
            // Unlike emitDailyAnalysis, a null or empty result completes without emitting, so
            // updateSourceView is not called at all.
            val listInfo = DailyRepository.getInfoList(memberId, startTime, endTime)
                .local() as List<ExerciseDailyInfo>?
            if (listInfo == null || listInfo.isEmpty()) {
                emitter.onComplete()
            } else {
                // temp maps each serial to its type so each device is looked up once. The result
                // has one entry per distinct serial in first-seen order, and two serials of the
                // same type give two equal entries.
                val temp: MutableMap<String, String> = HashMap()
                val deviceTypeList: MutableList<String> = ArrayList()
                for (exerciseDailyInfo in listInfo) {
                    val serial: String = exerciseDailyInfo.serial
                    if (!temp.containsKey(serial)) {
                        val deviceInfo: HealthDeviceInfo? =
                            HealthDeviceRepository.getDeviceInfo(serial).local() as HealthDeviceInfo?
                        if (deviceInfo != null) {
                            val deviceType: String = deviceInfo.deviceType
                            temp[serial] = deviceType
                            deviceTypeList.add(deviceType)
                        } else {
                            // A serial with no local device info still takes a slot in the list,
                            // as an empty string.
                            temp[serial] = ""
                            deviceTypeList.add("")
                        }
                    }
                }
                emitter.onNext(deviceTypeList)
                emitter.onComplete()
            }
        }

        /**
         * Each source emits a single list, so zip calls this once.
         */
        private fun zipToPair(
            t1: List<ExerciseDailyTarget>,
            t2: List<DailyListInfo>
        ): Pair<List<ExerciseDailyTarget>, List<DailyListInfo>> {
            return Pair<List<ExerciseDailyTarget>, List<DailyListInfo>>(t1, t2)
        }

        private fun applyAnalyseResult(
            presenter: ExerciseDailyPresenter,
            pair: Pair<List<ExerciseDailyTarget>, List<DailyListInfo>>
        ) {
            // first holds the targets and second holds the daily lists, matching the order of the
            // sources given to Observable.zip.
            presenter.mView.updateAnalyseView(pair.first, pair.second)
            presenter.mView.dismissLoadingRetryView()
        }

        /**
         * Any error from either source ends here. A VideoGoNetSDKException shows the error view,
         * and the loading view is dismissed.
         */
        private fun handleZipError(presenter: ExerciseDailyPresenter, throwable: Throwable) {
            LogUtil.errorLog(
                presenter.logTag,
                "getShareFamilyRemote onError =" + throwable.message
            )
            // Other throwables are only logged, and the error view is not set.
            if (throwable is VideoGoNetSDKException) {
                presenter.mView.setErrorView(throwable)
            }
            presenter.mView.dismissLoadingRetryView()
        }

        private fun emitPagedExerciseData(
            memberId: String, startTime: Long, endTime: Long, deviceSerial: String?,
            presenter: ExerciseDailyPresenter,
            emitter: ObservableEmitter<List<DailyListInfo>>
        ) {
            // offset counts pages received, not records; the request offset is offset * 100.
            val listInfo: MutableList<ExerciseDailyInfo> = ArrayList()
            var offset = 0
            var hasMore = true
            // Fetch pages of 100 until an empty or short page, or an error
            while (hasMore) {
                try {
                    val pageData = ModelQueryRepository.queryExerciseDailyData(
                        memberId,
                        DateUtil.formatTime(startTime),
                        DateUtil.formatTime(endTime),
                        deviceSerial, offset * 100, 100
                    ).remote() as List<ExerciseDailyInfo>?
                    if (pageData != null && !pageData.isEmpty()) {
                        listInfo.addAll(pageData)
                        offset++
                        if (pageData.size < 100) {
                            hasMore = false
                            LogUtil.debugLog(
                                presenter.logTag,
                                "syncData pageData" + " totalOffset = " + offset + " size = " + pageData.size
                            )
                        }
                    } else {
                        hasMore = false
                        LogUtil.debugLog(presenter.logTag, "syncData pageData list = null")
                    }
                } catch (e: BaseException) {
                    // A failure discards the pages already fetched and errors the stream, which
                    // fails the whole zip in getRemoteDailyData.
                    hasMore = false
                    LogUtil.debugLog(
                        presenter.logTag,
                        "syncData pageData" + " totalOffset = " + offset + " exception=" + e.message + "!"
                    )
                    // Calling onError on a disposed emitter would send the error to RxJavaPlugins
                    // as undeliverable, so it is skipped once a newer request or release has
                    // disposed the zip.
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                    return
                }
            }
            // offset 0 means the first page was null or empty, so buildDailyList is skipped and an
            // empty list is sent.
            if (offset != 0) {
                val dailyList: List<DailyListInfo> = presenter.buildDailyList(listInfo, startTime, endTime)
                emitter.onNext(dailyList)
            } else {
                emitter.onNext(emptyList())
            }
            emitter.onComplete()
        }

        private fun emitTargetQuery(
            dayEndTime: Long, memberId: String,
            emitter: ObservableEmitter<List<ExerciseDailyTarget>>
        ) {
            // Targets are queried from DateUtil.getDefaultStartTime() up to the given day end, not
            // from the day start.
            val startTime: String = DateUtil.formatTime(DateUtil.getDefaultStartTime())
            val endTime: String = DateUtil.formatTime(dayEndTime)
            val targetKeys: MutableList<String> = ArrayList()
            targetKeys.add("SportBasicMgr.DailyExerciseStatistics.stepNumber")
            targetKeys.add("SportBasicMgr.DailyExerciseStatistics.heatConsume")
            targetKeys.add("SportBasicMgr.DailyExerciseStatistics.sportCount")
            targetKeys.add("SportBasicMgr.DailyExerciseStatistics.sportDuration")
            val mBody: TargetQueryBody = TargetQueryBody()
            mBody.objectName = memberId
            mBody.periodType = 1
            // The four keys are sent as one JSON array string, and limit 4 matches that count.
            mBody.targetKey = JsonUtils.toJson(targetKeys).toString()
            mBody.beginTime = DateUtil.formatTimeGMT8(startTime)
            mBody.endTime = DateUtil.formatTimeGMT8(endTime)
            mBody.offset = 0
            mBody.isAsc = 0
            mBody.limit = 4
            // A BaseException counts as no targets, so the daily records are still shown.
            val targets: List<ExerciseDailyTarget>? = try {
                ModelDailyTargetRepository.queryTargetData(mBody).remote() as List<ExerciseDailyTarget>?
            } catch (e: BaseException) {
                null
            }
            // Null and empty both become an empty list, so the zip always receives one target
            // emission.
            if (targets == null || targets.isEmpty()) {
                emitter.onNext(ArrayList())
            } else {
                emitter.onNext(targets)
            }
            emitter.onComplete()
        }
    }

    /**
     * Non-positive times and reversed ranges return without any callback to the view; an equal
     * start and end pass the check.
     */
    override fun getDailyData(memberId: String, startTime: Long, endTime: Long) {
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(
            logTag, "getDailyData startTime = " + DateUtil.formatTime(startTime)
                    + " endTime = " + DateUtil.formatTime(endTime)
        )
        val presenter: ExerciseDailyPresenter = this
        subscribeAsync(Observable.create<List<DailyListInfo>> { emitter ->
            emitDailyAnalysis(memberId, startTime, endTime, presenter, emitter)
        }, object : Observer<List<DailyListInfo>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: List<DailyListInfo>) {
                LogUtil.debugLog(TAG, "getDailyDataDay onNext")
                // This one-argument updateAnalyseView carries only the daily lists, while the
                // remote path also passes the targets.
                mView.updateAnalyseView(t)
            }

            // Errors are logged and the view is shown an empty result.
            override fun onError(e: Throwable) {
                LogUtil.errorLog(TAG, "getDailyDataDay onError =" + e.message)
                mView.updateAnalyseView(emptyList())
            }
            override fun onComplete() {
                LogUtil.debugLog(TAG, "getDailyDataDay onComplete")
            }
        })
    }

    override fun getDailySource(memberId: String, startTime: Long, endTime: Long) {
        // Same range guard as getDailyData.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(
            logTag, "getDailySource startTime = " + DateUtil.formatTime(startTime)
                    + " endTime = " + DateUtil.formatTime(endTime)
        )
        subscribeAsync(Observable.create<List<String>> { emitter ->
            emitDeviceTypes(memberId, startTime, endTime, emitter)
        }, object : Observer<List<String>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(deviceTypes: List<String>) {
                LogUtil.debugLog(TAG, "getDailySource onNext list.size = " + deviceTypes.size)
                mView.updateSourceView(deviceTypes)
            }

            override fun onError(e: Throwable) {
                LogUtil.errorLog(TAG, "getDailySource onError =" + e.message)
                mView.updateSourceView(emptyList())
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "getDailySource onComplete")
            }
        })
    }

    override fun getRemoteDailyData(
        memberId: String,
        startTime: Long,
        endTime: Long,
        deviceSerial: String?
    ) {
        // Same range guard as getDailyData.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(
            logTag, "getRemoteDayData startTime = " + DateUtil.formatTime(startTime)
                    + " endTime = " + DateUtil.formatTime(endTime)
        )
        val presenter: ExerciseDailyPresenter = this
        // Disposing first stops an earlier, slower request from reaching the view after a newer
        // one has started.
        zipSubscribe?.dispose()
        // The target source turns a BaseException into an empty list, while the paged source
        // passes its BaseException on. An error from either source ends the zip in handleZipError.
        zipSubscribe = Observable.zip(
            createTargetObservable(memberId, endTime),
            createDailyObservable(memberId, startTime, endTime, deviceSerial),
            BiFunction { t1: List<ExerciseDailyTarget>, t2: List<DailyListInfo> ->
                zipToPair(t1, t2)
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { pair ->
                    applyAnalyseResult(presenter, pair)
                },
                Consumer { throwable ->
                    handleZipError(presenter, throwable)
                }
            )
    }

    /**
     * Every dataAnalysisMulti call uses the same record grouping from dataPacketByHour and a type
     * index from 0 to 4. The returned list has five entries, and each entry's position equals the
     * index passed both to the util and to DailyListInfo.
     */
    fun buildDailyList(
        result: List<ExerciseDailyInfo>,
        startTime: Long, endTime: Long
    ): List<DailyListInfo> {
        val dayStepMap: Map<Long, List<ExerciseDailyInfo>> =
            ExerciseDailyDataUtil.dataPacketByHour(result, startTime, endTime)
        val multiStepMap: Map<Long, CommonAnalysisInfo> =
            ExerciseDailyDataUtil.dataAnalysisMulti(dayStepMap, 0)
        val multiListInfo: MutableList<DailyListInfo> = ArrayList()
        multiListInfo.add(DailyListInfo(multiStepMap, maxValueOf(multiStepMap), totalValueOf(multiStepMap), 0))
        val multiHrMap: Map<Long, CommonAnalysisInfo> =
            ExerciseDailyDataUtil.dataAnalysisMulti(dayStepMap, 1)
        multiListInfo.add(DailyListInfo(multiHrMap, maxValueOf(multiHrMap), totalValueOf(multiHrMap), 1))
        val multiCountMap: Map<Long, CommonAnalysisInfo> =
            ExerciseDailyDataUtil.dataAnalysisMulti(dayStepMap, 2)
        multiListInfo.add(DailyListInfo(multiCountMap, maxValueOf(multiCountMap), totalValueOf(multiCountMap), 2))
        val multiDistanceMap: Map<Long, CommonAnalysisInfo> =
            ExerciseDailyDataUtil.dataAnalysisMulti(dayStepMap, 3)
        multiListInfo.add(DailyListInfo(multiDistanceMap, maxValueOf(multiDistanceMap), totalValueOf(multiDistanceMap), 3))
        val multiDurationMap: Map<Long, CommonAnalysisInfo> =
            ExerciseDailyDataUtil.dataAnalysisMulti(dayStepMap, 4)
        multiListInfo.add(DailyListInfo(multiDurationMap, maxValueOf(multiDurationMap), totalValueOf(multiDurationMap), 4))
        return multiListInfo
    }

    /**
     * Returns the largest maxValue over all entries, starting from 0, so an empty map or
     * all-negative values give 0. Entries with maxValue 3 and 7 give 7.
     */
    fun maxValueOf(infoList: Map<Long, CommonAnalysisInfo>): Int {
        var maxValue = 0
        for ((_, value) in infoList) {
            if (value.maxValue > maxValue) {
                maxValue = value.maxValue
            }
        }
        return maxValue
    }

    /**
     * Sums totalValue over all entries and gives 0 for an empty map; entries of 10 and 20 give 30.
     * Int addition wraps on overflow.
     */
    fun totalValueOf(infoList: Map<Long, CommonAnalysisInfo>): Int {
        var maxValue = 0
        for ((_, value) in infoList) {
            maxValue += value.totalValue
        }
        return maxValue
    }

    /**
     * Nothing is fetched until the zip subscribes, and each new subscription runs the whole paged
     * fetch again.
     */
    fun createDailyObservable(
        memberId: String,
        dayStartTime: Long,
        dayEndTime: Long,
        deviceSerial: String?,
    ): Observable<List<DailyListInfo>> {
        val presenter: ExerciseDailyPresenter = this
        return Observable.create<List<DailyListInfo>> { emitter ->
            emitPagedExerciseData(memberId, dayStartTime, dayEndTime, deviceSerial, presenter, emitter)
        }
    }

    override fun release() {
        super.release()
        // Disposing here stops a pending zip from calling mView after release.
        zipSubscribe?.dispose()
    }

    fun createTargetObservable(
        memberId: String,
        dayEndTime: Long
    ): Observable<List<ExerciseDailyTarget>> {
        // Like createDailyObservable, the query runs once per subscription.
        return Observable.create<List<ExerciseDailyTarget>> { emitter ->
            emitTargetQuery(dayEndTime, memberId, emitter)
        }
    }

    /**
     * Returns logTag; the anonymous observers log under it.
     */
    val TAG: String
        get() = logTag
}
