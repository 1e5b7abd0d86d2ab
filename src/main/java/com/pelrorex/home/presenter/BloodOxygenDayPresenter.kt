/*
 * Loads one member's blood oxygen readings for a time range, either from the local repository or
 * page by page from the server, buckets them by hour and hands the analysis to the view. Each
 * public fetch builds an Observable whose body emits at most one BloodOxygenBean before completing
 * and hands it to subscribeAsync with an observer. Both paths end in emitAnalysis, which needs a
 * non-empty list; the callers reach it only after checking for data. Only the remote observer
 * passes errors to the view and dismisses the loading view on completion.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodOxygenAnalysisInfo
import com.pelrorex.home.bean.BloodOxygenBean
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.BloodOxygenRepository
import com.videogo.exception.BaseException
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.LinkedHashMap

class BloodOxygenDayPresenter(var mView: BloodOxygenDayContract.View) : BasePresenter(),
    BloodOxygenDayContract.Presenter {

    val TAG: String = BloodOxygenDayPresenter::class.java.simpleName


    override fun getCoupleData() {
    }

    override fun getBloodOxygenDayData(memberId: String, startTime: Long, endTime: Long) {
        // A zero, negative or reversed range returns without subscribing, so the view gets no
        // callback at all.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(TAG, "getBloodOxygenList startTime = ${DateUtil.formatTime(startTime)} endTime = ${DateUtil.formatTime(endTime)}")
        val presenter = this
        val observable = Observable.create<BloodOxygenBean> { emitter ->
            loadLocalData(memberId, startTime, endTime, presenter, emitter)
        }

        subscribeAsync(observable, object : Observer<BloodOxygenBean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bean: BloodOxygenBean) {
                LogUtil.debugLog(TAG, "getBloodOxygenDayData onNext")
                mView.updateAnalyseView(bean)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "getBloodOxygenDayData onComplete")
            }
        })
    }

    override fun getRemoteBloodOxygenDayData(
        memberId: String,
        startTime: Long,
        endTime: Long,
        deviceSerial: String?
    ) {
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(TAG, "getRemoteDayData startTime = ${DateUtil.formatTime(startTime)} endTime = ${DateUtil.formatTime(endTime)}")

        val presenter = this
        val observable: Observable<BloodOxygenBean> = Observable.create { emitter ->
            syncRemoteData(memberId, startTime, endTime, deviceSerial, presenter, emitter)
        }
        subscribeAsync(observable, object : Observer<BloodOxygenBean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: BloodOxygenBean) {
                LogUtil.debugLog(TAG, "getRemoteDayData onNext")
                mView.updateAnalyseView(bean)
            }

            // Only VideoGoNetSDKException reaches setErrorView; other errors, including anything
            // thrown in syncRemoteData that is not a BaseException, which Observable.create routes
            // to onError, are ignored here.
            override fun onError(e: Throwable) {
                if (e is VideoGoNetSDKException){
                    mView.setErrorView(e)
                }

            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "getRemoteDayData onComplete")
                // Completion follows a successful emit and also the case where the server returned
                // nothing, so the loading view is dismissed in both.
                mView.dismissLoadingRetryView()
            }
        })
    }

    private fun loadLocalData(
        memberId: String,
        startTime: Long,
        endTime: Long,
        presenter: BloodOxygenDayPresenter,
        emitter: ObservableEmitter<BloodOxygenBean>
    ) {
        //读取本地数据
        val dataResponse =
            BloodOxygenRepository.getInfoList(memberId, startTime, endTime).local()
        if (dataResponse.isNullOrEmpty()) {
            emitter.onComplete()
        } else {
            presenter.emitAnalysis(dataResponse, startTime, endTime, memberId, emitter)
        }
    }

    private fun syncRemoteData(
        memberId: String,
        startTime: Long,
        endTime: Long,
        deviceSerial: String?,
        presenter: BloodOxygenDayPresenter,
        emitter: ObservableEmitter<BloodOxygenBean>
    ) {
        // Pages of 100 are requested at offset totalOffset * 100 until a page is empty or shorter
        // than 100. Example: 250 records load as 100, 100, 50, leaving totalOffset at 3; exactly
        // 200 records need a third, empty request that breaks the loop with totalOffset 2.
        val rawList = arrayListOf<BloodOxygenInfo>()
        var canLoadNextPage = true
        var totalOffset = 0
        while (canLoadNextPage) {
            try {
                val pageData = ModelQueryRepository.queryBloodOxygenData(
                    memberId,
                    DateUtil.formatTime(startTime),
                    DateUtil.formatTime(endTime),
                    deviceSerial,
                    totalOffset * 100,
                    100
                ).remote()
                if (pageData.isNullOrEmpty()) {
                    LogUtil.debugLog(presenter.TAG, "syncData pageData list = null")
                    break
                }
                rawList.addAll(pageData)
                totalOffset++
                if (pageData.size < 100) {
                    canLoadNextPage = false
                    LogUtil.debugLog(presenter.TAG, "syncData pageData totalOffset = $totalOffset size = ${pageData.size}")
                }
            } catch (e: BaseException) {
                LogUtil.debugLog(presenter.TAG, "syncData pageData totalOffset = $totalOffset exception=${e.message}!")
                // A failure on the first page goes to onError; a failure on a later page stops
                // paging and keeps the pages already loaded.
                if (totalOffset == 0) {
                    emitter.onError(e)
                    return
                }
                canLoadNextPage = false
            }
        }
        // totalOffset counts only non-empty pages that were added, so a non-zero value means
        // rawList is not empty when emitAnalysis reads its last element.
        if (totalOffset != 0) {
            presenter.emitAnalysis(rawList, startTime, endTime, memberId, emitter)
        } else {
            emitter.onComplete()
        }

    }

    fun emitAnalysis(
        result: List<BloodOxygenInfo>, startTime: Long, endTime: Long,
        memberId: String,
        emitter: ObservableEmitter<BloodOxygenBean>
    ) {
        // Newest value and time come from the last element of result as given, before the hour
        // buckets filter by range, so they may lie outside startTime..endTime.
        val mBloodOxygenValue = result[result.size - 1].value
        val mBloodOxygenCreateTime = result[result.size - 1].time
        // 按小时分包
        //还原结果为时间：结果参数
        val packetList = BloodOxygenDataUtil.dataPacketByHour(result, startTime, endTime)
        val analysisMap =
            BloodOxygenDataUtil.dataAnalysisMulti(memberId, true, packetList)
        val bloodOxygenBean = BloodOxygenBean()
        // The cast holds because dataAnalysisMulti builds its map with mutableMapOf, a
        // LinkedHashMap; hour keys keep the order of their first reading in result, and an empty
        // map is still emitted.
        bloodOxygenBean.map = analysisMap as LinkedHashMap<Long, BloodOxygenAnalysisInfo>
        bloodOxygenBean.newestTime = mBloodOxygenCreateTime
        bloodOxygenBean.newestValue = mBloodOxygenValue
        emitter.onNext(bloodOxygenBean)
        emitter.onComplete()
    }


}
