/*
 * Reads one member's stored blood oxygen readings for a time range, groups them by day with
 * BloodOxygenDataUtil and passes the per-day analysis map to the view. getWeekMonthData checks the
 * range and hands an Observable to subscribeAsync; its body, emitWeekMonthData, either emits one
 * map and completes, or only completes when storage holds nothing.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodOxygenAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.BloodOxygenRepository
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BloodOxygenWeekMonthPresenter(var mView: BloodOxygenWeekMonthContract.View) : BasePresenter(),
    BloodOxygenWeekMonthContract.Presenter {

    val TAG: String = BloodOxygenWeekMonthPresenter::class.java.simpleName


    override fun getWeekMonthData(memberId: String, startTime: Long, endTime: Long) {
        // A zero, negative or reversed range returns without subscribing, so the view is not
        // called.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(TAG, "getBloodOxygenWeekMonthData startTime = ${DateUtil.formatTime(startTime)} endTime = ${DateUtil.formatTime(endTime)}")

        val observable = Observable.create<MutableMap<Long, BloodOxygenAnalysisInfo>> { emitter ->
            emitWeekMonthData(memberId, startTime, endTime, emitter)
        }
        subscribeAsync(observable, object : Observer<MutableMap<Long, BloodOxygenAnalysisInfo>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(analysisMap: MutableMap<Long, BloodOxygenAnalysisInfo>) {
                LogUtil.debugLog(TAG, "getBloodOxygenWeekMonthData onNext")
                mView.updateAnalyseView(analysisMap)
            }

            override fun onError(e: Throwable) {
                // Errors are only logged; the view is not told.
                LogUtil.debugLog(TAG, "getBloodOxygenWeekMonthData onError: $e")
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "getBloodOxygenWeekMonthData onComplete")
            }
        })
    }

    private fun emitWeekMonthData(memberId: String, startTime: Long, endTime: Long, emitter: ObservableEmitter<MutableMap<Long, BloodOxygenAnalysisInfo>>) {
        val dataResponse =
            BloodOxygenRepository.getInfoList(memberId, startTime, endTime).local()
        // With no stored readings the stream completes without onNext, so updateAnalyseView is not
        // called.
        if (dataResponse.isNullOrEmpty()) {
            emitter.onComplete()
        } else {
            // 按日分包
            val packetList = BloodOxygenDataUtil.dataPacketByDay(dataResponse, startTime, endTime)
            // needRawList is false, so rawList is left unset, but dataAnalysisOne still rewrites
            // each reading's statusType; if every reading falls outside the range, an empty map is
            // still emitted.
            val analysisMap =
                BloodOxygenDataUtil.dataAnalysisMulti(memberId, false, packetList)
            emitter.onNext(analysisMap)
            emitter.onComplete()
        }
    }

}
