/*
 * Loads one day of heart-rate records for a member and hands the analysed result to the view. Each
 * public query checks the time range, wraps a loader in an Observable and subscribes through
 * subscribeAsync. The loader emits at most one HeartAnalysisInfo, built by emitAnalysis, and then
 * completes; when nothing was found it only completes. The local path reads HeartRateRepository
 * once, while the remote path pages ModelQueryRepository 100 records at a time and collects them
 * before analysing. Only the remote observer reacts to errors and closes the waiting dialog.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.HeartRateRepository
import com.videogo.exception.BaseException
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HeartDayPresenter(var mView: HeartDayContract.View) : BasePresenter(),
    HeartDayContract.Presenter {


    val TAG: String = javaClass.simpleName

    override fun getCoupleData() {

    }

    override fun getHeartDayData(memberId: String, startTime: Long, endTime: Long) {
        // Zero or negative times and reversed ranges return without querying and without any view
        // callback.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) return
        LogUtil.debugLog(TAG, "getHeartDayData startTime = " + DateUtil.formatTime(startTime) + " endTime = " + DateUtil.formatTime(endTime))
        subscribeAsync(Observable.create {  emitter: ObservableEmitter<HeartAnalysisInfo> ->
            loadHeartDayData(memberId,startTime,endTime,this@HeartDayPresenter,emitter)
        }, object : Observer<HeartAnalysisInfo> {
            override fun onSubscribe(d: Disposable) {

            }

            // Runs only when records were found. An empty day completes without onNext, leaving
            // the view as it was, and errors on the local path are ignored.
            override fun onNext(analysisInfo:HeartAnalysisInfo) {
                LogUtil.debugLog(TAG, "getHeartDayData onNext")
                mView.updateAnalyseView(analysisInfo)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "getHeartDayData onComplete")
            }
        })
    }


    override fun getRemoteHeartDayData(memberId: String, startTime: Long, endTime: Long, deviceSerial:String?) {
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) return
        LogUtil.debugLog(TAG, "getRemoteHeartDayData startTime = " + DateUtil.formatTime(startTime)
                + " endTime = " + DateUtil.formatTime(endTime))
        subscribeAsync(
                Observable.create{emitter: ObservableEmitter<HeartAnalysisInfo> ->
                    loadRemoteHeartDayData(memberId,startTime,endTime,deviceSerial, this@HeartDayPresenter, emitter)
                }, object : Observer<HeartAnalysisInfo> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(analysisInfo:HeartAnalysisInfo) {
                LogUtil.debugLog(TAG, "getRemoteHeartDayData onNext")
                mView.updateAnalyseView(analysisInfo)
                // A successful remote result clears any earlier error state after the view is
                // updated.
                mView.dismissErrorUI()
            }

            override fun onError(e: Throwable) {
                LogUtil.debugLog(TAG, "getRemoteHeartDayData onError:" + e.message)
                // Other error types only close the waiting dialog and show no error.
                if (e is VideoGoNetSDKException) {
                    mView.setErrorView(e)
                }
                mView.dismissWaitingDialog()
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "getRemoteHeartDayData onComplete")
                mView.dismissWaitingDialog()
            }
        })
    }

    /**
     * Both loaders call this only with a non-empty list, which dataAnalysisOne requires. Calling
     * onNext before onComplete gives the observer exactly one result.
     */
    fun emitAnalysis(
        result: List<HeartRateInfo>,
        emitter: ObservableEmitter<HeartAnalysisInfo>
    ){
        val analsysInfo = HeartDataUtil.dataAnalysisOne(result)
        emitter.onNext(analsysInfo)
        emitter.onComplete()
    }

    /**
     * The loaders live in the companion, so they reach TAG and emitAnalysis only through the
     * presenter argument.
     */
    companion object {
        /**
         * 加载本地当天心跳数据
         */
        private fun  loadHeartDayData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            presenter: HeartDayPresenter,
            emitter: ObservableEmitter<HeartAnalysisInfo>,
        ) {
            val listMaterialResource = HeartRateRepository.getInfoList(memberId, startTime, endTime)
            var result: List<HeartRateInfo>? = listMaterialResource.local()
            // A null or empty local result completes the stream without a value.
            if (result==null || result.isEmpty()) {
                emitter.onComplete()
            } else {
                presenter.emitAnalysis(result,emitter)
            }
        }

        /**
         * 加载远程当天心跳数据
         */
        private fun loadRemoteHeartDayData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            deviceSerial: String?,
            presenter: HeartDayPresenter,
            emitter: ObservableEmitter<HeartAnalysisInfo>,
        ){
            //页面累积数据用来分析
            val rawList: ArrayList<HeartRateInfo> = ArrayList()
            // Paging stops when a page holds fewer than 100 records, when a page comes back null
            // or empty, or on a BaseException. Example: 250 records arrive as pages of 100, 100
            // and 50, ending with totalOffset 3. Exactly 200 records need a third, empty query,
            // which breaks with totalOffset 2.
            var searchFlag = true
            //查询偏移页
            var totalOffset = 0
            do{
                try {
                    // totalOffset counts pages, so the record offset is totalOffset * 100 with a
                    // page size of 100.
                    val listMaterialResource = ModelQueryRepository.queryHeartData(
                        memberId, DateUtil.formatTime(startTime),
                        DateUtil.formatTime(endTime), deviceSerial,
                        totalOffset * 100, 100
                    )
                    var result: List<HeartRateInfo>? = listMaterialResource.remote()

                    //如果结果集为空，则退出本次的循环。
                    if (result==null || result.isEmpty()) {
                        LogUtil.debugLog(presenter.TAG,"syncData pageData list = null")
                        break
                    }
                    //数据封装
                    rawList.addAll(result)
                    //迭代
                    totalOffset++

                    //如果当前查询结果，没有拿到原有希望的数据，则认为已经查完
                    if (result.size < 100) {
                        searchFlag = false
                        LogUtil.debugLog(presenter.TAG,"syncData pageData totalOffset = $totalOffset size = ${result.size}")
                    }
                }catch (e:BaseException){
                    LogUtil.debugLog(presenter.TAG,"syncData pageData totalOffset = $totalOffset exception=${e.message}!")
                    // On failure the pages already collected are dropped and no partial analysis
                    // is emitted.
                    emitter.onError(e)
                    return
                }
            }while (searchFlag)
            // 进行分析的结果集
            if (totalOffset != 0) {
                // totalOffset is above 0 only when at least one non-empty page was added, so
                // rawList is non-empty here.
                presenter.emitAnalysis(rawList,emitter)
            }else {
                emitter.onComplete()
            }
        }
    }
}
