/*
 * Builds a sleep analysis for a week or month range from the locally stored records of one device
 * serial and hands the resulting map to the view. SleepDataUtil.dataPacketByDay groups the
 * records, deviceWeekMonthDataMerge merges them and dataAnalysisMulti analyses them, each step
 * feeding the next. The Observable emits one map and completes. Invalid ranges emit nothing, and
 * errors are dropped without reaching the view.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.SleepRepository
import com.videogo.model.v3.health.SleepInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SleepWeekMonthPresenter(var mView: SleepWeekMonthContract.View) :
    SleepWeekMonthContract.Presenter, BasePresenter() {
    private val logTag = SleepWeekMonthPresenter::class.java.simpleName
    override fun getSleepWeekMonthData(
        currentSerial: String,
        memberId: String,
        startTime: Long,
        endTime: Long
    ) {
        // Zero or negative times, or a start after the end, return without emitting, so the view
        // is not updated at all.
        if (startTime > 0 && endTime > 0 && startTime <= endTime) {
            LogUtil.debugLog(
                logTag,
                "getSleepWeekMonthData startTime = " + DateUtil.formatTime(
                    startTime
                ) + " endTime = " + DateUtil.formatTime(
                    endTime
                ) + "\tcurrentSerial：" + currentSerial
            )
            subscribeAsync(
                Observable.create<Map<Long, SleepAnalysisInfo>> { emitter ->
                    val list: List<SleepInfo>? =
                        SleepRepository.getInfoListBySerial(memberId, currentSerial, startTime, endTime).local()
                    if (list.isNullOrEmpty()) {
                        // An empty map is emitted rather than nothing, so updateAnalyseView still
                        // runs and gets no entries when the range holds no records.
                        emitter.onNext(emptyMap())
                        emitter.onComplete()
                    } else {
                        // startTime and endTime are passed again, so dataPacketByDay groups within
                        // the same bounds used for the query.
                        emitter.onNext(
                            SleepDataUtil.dataAnalysisMulti(
                                SleepDataUtil.deviceWeekMonthDataMerge(
                                    SleepDataUtil.dataPacketByDay(list, startTime, endTime)
                                )
                            )
                        )
                        emitter.onComplete()
                    }
                },
                object : Observer<Map<Long, SleepAnalysisInfo>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(analysisInfoMap: Map<Long, SleepAnalysisInfo>) {
                        LogUtil.debugLog(logTag, "getSleepWeekMonthData onNext")
                        mView.updateAnalyseView(analysisInfoMap)
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        LogUtil.debugLog(logTag, "getSleepWeekMonthData onComplete")
                    }
                })
        }
    }

    fun getTAG(): String {
        return logTag
    }
}
