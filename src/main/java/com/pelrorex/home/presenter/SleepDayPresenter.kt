/*
 * Loads one day of a member's sleep records and turns them into a single SleepAnalysisInfo, by
 * merging with SleepDataUtil.deviceOneDataMerge and analysing with dataAnalysisOne. The records
 * come either from paging through the remote query or from the local repository for one device
 * serial. Each public call checks the time range, builds an Observable that emits one value and
 * completes on success, and hands it to subscribeAsync. The Observer passes that value to
 * mView.updateAnalyseView. Only the remote path reports errors to the view and calls
 * dismissLoadingRetryView; the local path drops errors and never calls it.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.SleepRepository
import com.videogo.exception.BaseException
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.SleepInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * mView is a public var, and the observers read it when each callback fires, not when the request
 * starts.
 */
class SleepDayPresenter(var mView: SleepDayContract.View) : SleepDayContract.Presenter,
    BasePresenter() {
    private val logTag = SleepDayPresenter::class.java.simpleName

    fun getTAG(): String {
        return logTag
    }

    /**
     * 合并单日睡眠数据并发送分析结果
     */
    fun emitAnalysis(result: List<SleepInfo>, emitter: ObservableEmitter<SleepAnalysisInfo>) {
        // Sends one onNext with the analysis of the merged list, then onComplete, so callers must
        // not emit on this emitter afterwards.
        emitter.onNext(SleepDataUtil.dataAnalysisOne(SleepDataUtil.deviceOneDataMerge(result)))
        emitter.onComplete()
    }

    override fun getRemoteSleepDayData(
        memberId: String,
        startTime: Long,
        endTime: Long,
        deviceSerial: String?
    ) {
        // An invalid range returns silently: zero or negative times, or a start after the end.
        // Nothing is emitted, and the view gets no data, no error and no dismissLoadingRetryView.
        if (startTime > 0 && endTime > 0 && startTime <= endTime) {
            LogUtil.debugLog(
                logTag, "getRemoteDayData startTime = " + DateUtil.formatTime(
                    startTime
                ) + " endTime = " + DateUtil.formatTime(endTime)
            )
            subscribeAsync(
                Observable.create<SleepAnalysisInfo> { emitter ->
                    val list = ArrayList<SleepInfo>()
                    var hasNextPage = true
                    // Counts pages read, not records; each request asks for 100 records starting
                    // at totalOffset * 100.
                    var totalOffset = 0
                    // 分页拉取远端数据，每页100条，不足一页或出错时结束
                    while (hasNextPage) {
                        try {
                            val pageData: List<SleepInfo>? = ModelQueryRepository.querySleepData(
                                memberId,
                                DateUtil.formatTime(startTime),
                                DateUtil.formatTime(endTime),
                                deviceSerial,
                                totalOffset * 100,
                                100
                            ).remote()
                            // An empty page ends paging without being counted. With exactly 200
                            // records, the pages at offsets 0 and 100 are full, the request at 200
                            // comes back empty, and totalOffset stays 2.
                            if (pageData.isNullOrEmpty()) {
                                LogUtil.debugLog(logTag, "syncData pageData list = null")
                                break
                            }
                            list.addAll(pageData)
                            totalOffset++
                            if (pageData.size < 100) {
                                LogUtil.debugLog(
                                    logTag,
                                    "syncData pageData totalOffset = " + totalOffset + " size = " + pageData.size
                                )
                                // A short page is taken as the last one: 250 records arrive as
                                // 100, 100 and 50 from offsets 0, 100 and 200, ending with
                                // totalOffset 3.
                                hasNextPage = false
                            }
                        } catch (e: BaseException) {
                            LogUtil.debugLog(
                                logTag,
                                "syncData pageData totalOffset = " + totalOffset + " exception=" + e.message + "!"
                            )
                            // A failure on any page, even after earlier pages succeeded, drops
                            // everything collected and errors the stream; return@create skips the
                            // emit below.
                            emitter.onError(e)
                            return@create
                        }
                    }
                    // If no page returned data, a blank SleepAnalysisInfo is emitted so the view
                    // is cleared.
                    if (totalOffset != 0) {
                        emitAnalysis(list, emitter)
                    } else {
                        emitter.onNext(SleepAnalysisInfo())
                        emitter.onComplete()
                    }
                },
                object : Observer<SleepAnalysisInfo> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(bean: SleepAnalysisInfo) {
                        LogUtil.debugLog(logTag, "getRemoteDayData onNext")
                        mView.updateAnalyseView(bean)
                    }

                    override fun onError(e: Throwable) {
                        // Only VideoGoNetSDKException reaches the view; other errors are ignored,
                        // and no error calls dismissLoadingRetryView.
                        if (e is VideoGoNetSDKException) {
                            mView.setErrorView(e)
                        }
                    }

                    override fun onComplete() {
                        LogUtil.debugLog(logTag, "getRemoteDayData onComplete")
                        mView.dismissLoadingRetryView()
                    }
                })
        }
    }


    override fun getSleepDayData(
        currentSerial: String,
        memberId: String,
        startTime: Long,
        endTime: Long
    ) {

        if (startTime > 0 && endTime > 0 && startTime <= endTime) {
            LogUtil.debugLog(
                logTag,
                "getSleepDayData startTime = " + DateUtil.formatTime(
                    startTime
                ) + " endTime = " + DateUtil.formatTime(endTime) + "\tcurrentSerial：" + currentSerial
            )
            // Reads only locally stored records for this member, device serial and time range; no
            // remote request is made.
            subscribeAsync(
                Observable.create<SleepAnalysisInfo> { emitter ->
                    val list: List<SleepInfo>? =
                        SleepRepository.getInfoListBySerial(memberId, currentSerial, startTime, endTime).local()
                    // An empty local result still emits a blank SleepAnalysisInfo so the view is
                    // cleared, as the remote path also does when nothing arrives.
                    if (list.isNullOrEmpty()) {
                        emitter.onNext(SleepAnalysisInfo())
                        emitter.onComplete()
                    } else {
                        emitAnalysis(list, emitter)
                    }
                },
                object : Observer<SleepAnalysisInfo> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(bean: SleepAnalysisInfo) {
                        LogUtil.debugLog(logTag, "getSleepDayData onNext")
                        mView.updateAnalyseView(bean)
                    }

                    // Errors on the local path are dropped, so the view keeps whatever it last
                    // showed.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        LogUtil.debugLog(logTag, "getSleepDayData onComplete")
                    }
                })
        }
    }


    override fun getCoupleData() {

    }
}
