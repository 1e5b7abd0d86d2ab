/*
 * Reads locally stored heart-rate records for one member within a time window, runs them through
 * two HeartDataUtil steps, and passes the resulting map to the view. getHeartWeekMonthData checks
 * the window first. It then wraps analyzeHeartData in an RxJava Observable.create and hands that,
 * with an Observer, to subscribeAsync. The Observer casts the single emitted value back to
 * Map<Long, HeartAnalysisInfo>. When no records exist, the stream completes without emitting, so
 * the view is not updated.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.HeartRateRepository
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HeartWeekMonthPresenter(var mView: HeartWeekMonthContract.View) : BasePresenter(),
    HeartWeekMonthContract.Presenter {
    val TAG = HeartWeekMonthPresenter::class.java.simpleName
    override fun getHeartWeekMonthData(memberId: String, startTime: Long, endTime: Long) {
        // Non-positive or inverted windows return silently, with no log and no view call. For
        // example, startTime 2000 with endTime 1000 is rejected, while equal start and end times
        // pass.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(TAG, "getHeartWeekMonthData startTime = ${
            DateUtil.formatTime(
                startTime
            )
        } endTime = ${DateUtil.formatTime(endTime)}")
        subscribeAsync(
            Observable.create { emitter ->
                analyzeHeartData(memberId, startTime, endTime, emitter)
            },
            object :
                Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    LogUtil.debugLog(TAG, "getHeartWeekMonthData onComplete")
                }

                override fun onNext(analysisMap: Any) {
                    // The Observable is typed Any, so the map built by dataAnalysisMulti has to be
                    // recovered here by a cast.
                    val heartAnalysisMap = analysisMap as Map<Long, HeartAnalysisInfo>
                    LogUtil.debugLog(TAG, "getHeartWeekMonthData onNext")
                    mView.updateAnalyseView(heartAnalysisMap)
                }
            })
    }

    companion object {
        /**
         * 心率数据分析
         */
        private fun analyzeHeartData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            emitter: ObservableEmitter<Any>
        ) {
            // Only the local side of the repository is read, using the same member and window that
            // the caller checked.
            val infoList =
                HeartRateRepository.getInfoList(memberId, startTime, endTime).local()

            // A null or empty result completes without onNext, so the view keeps whatever it
            // showed before.
            if (infoList == null || infoList.isEmpty()) {
                emitter.onComplete()
                return
            }

            // The records first go through dataPacketByDay with the window, and that result goes
            // through dataAnalysisMulti with the member id. This is the one value emitted before
            // completion.
            emitter.onNext(
                HeartDataUtil.dataAnalysisMulti(
                    memberId, HeartDataUtil.dataPacketByDay(
                        infoList, startTime, endTime
                    )
                )
            )
            emitter.onComplete()
        }
    }
}
