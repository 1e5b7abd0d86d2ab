/*
 * Loads a member's blood pressure readings for a time range and turns them into per-day analysis
 * for the view. getWeekMonthData checks the range, wraps fetchWeekMonthAnalysis in an Observable
 * and passes it to subscribeAsync from BasePresenter. The fetch reads through BloodPressRepository
 * with local(), removes duplicate times, groups the readings by day and analyses each group,
 * emitting at most one result. The observer's onNext hands that result to the view, and errors are
 * only logged.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodPressAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.BloodPressRepository
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 血压周月统计Presenter
 */
class BloodPressWeekMonthPresenter(var mView: BloodPressWeekMonthContract.View) :
    BasePresenter(), BloodPressWeekMonthContract.Presenter {

    companion object {
        val TAG = BloodPressWeekMonthPresenter::class.java.simpleName

        /**
         * 周月统计拉取数据到能用的数据(原始--清洗--时间分组--分析)
         */
        private fun fetchWeekMonthAnalysis(
            memberId: String,
            startTime: Long,
            endTime: Long,
            emitter: ObservableEmitter<Any>
        ) {
            val bloodPressInfoList = BloodPressRepository.getInfoList(memberId, startTime, endTime).local()
            // With no readings the stream completes without onNext, so the view gets no update for
            // this range.
            if (bloodPressInfoList.isNullOrEmpty()) {
                emitter.onComplete()
                return
            }
            // 去除重复的时间点
            val bloodPressRemoveDuplicate =
                BloodPressDataUtil.dataRemoveDuplicateTime(memberId, bloodPressInfoList)
            // 按天进行分组
            val dailyAnalysisMap = BloodPressDataUtil.dataPacketByDay(bloodPressRemoveDuplicate, startTime, endTime)
            // The steps must run in this order: grouping works on the deduplicated list, and
            // analysis works on the day groups built for the requested startTime and endTime.
            val bloodPressAnalysisInfos = BloodPressDataUtil.dataAnalysisMulti(memberId, false, false, dailyAnalysisMap)
            emitter.onNext(bloodPressAnalysisInfos)
            emitter.onComplete()
        }
    }

    override fun getWeekMonthData(memberId: String, startTime: Long, endTime: Long) {
        // A reversed or non-positive range returns without any request or view callback; equal
        // bounds pass, so 1000..1000 is fetched but 2000..1000 is dropped.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(TAG, "getBloodPressWeekMonthData startTime = ${DateUtil.formatTime(startTime)} endTime = ${DateUtil.formatTime(endTime)}")
        // Observable.create defers the repository read until subscribeAsync subscribes, so the
        // work runs wherever that subscription runs.
        val fetchAnalysisObservable = Observable.create<Any> {
            fetchWeekMonthAnalysis(memberId, startTime, endTime, it)
        }

        subscribeAsync(fetchAnalysisObservable, object :Observer<Any>{
            override fun onComplete() {
                LogUtil.debugLog(TAG, "getBloodPressWeekMonthData onComplete")
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(analysisMap: Any) {
                LogUtil.debugLog(TAG, "getBloodPressWeekMonthData onNext")
                // The value here is the single analysis result emitted by fetchWeekMonthAnalysis,
                // cast to the map type that updateAnalyseView takes.
                mView.updateAnalyseView(analysisMap as MutableMap<Long, BloodPressAnalysisInfo>)
            }

            override fun onError(e: Throwable) {
                // Failures are only logged, so the view receives neither data nor an error
                // callback.
                LogUtil.debugLog(TAG, "getBloodPressWeekMonthData onError ${e.message}")
            }

        })
    }
}
