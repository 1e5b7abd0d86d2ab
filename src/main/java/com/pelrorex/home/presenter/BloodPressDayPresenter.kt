/*
 * Loads one member's readings for a time range and hands a single BloodPressAnalysisInfo to the
 * view. getBloodPressDayData reads local storage, and getRemoteBloodPressDayData pages through the
 * remote query. Both wrap a companion loader in an Observable, and both loaders end in
 * loadDayData, which removes duplicate timestamps, runs dataAnalysisOne with draw data, emits the
 * result and completes. When nothing is found, the stream completes without emitting, so
 * updateAnalyseView is not called. Only the remote path reports errors and dismisses the loading
 * view.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodPressAnalysisInfo
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.BloodPressRepository
import com.videogo.exception.BaseException
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BloodPressDayPresenter(var mView: BloodPressDayContract.View) : BasePresenter(),
        BloodPressDayContract.Presenter {

    companion object {

        @JvmField
        val TAG = BloodPressDayContract::class.java.simpleName

        /**
         * Null or empty local results complete the stream with no item; otherwise the analysis
         * runs through the presenter.
         */
        private fun loadLocalDayData(
                memberId: String,
                startTime: Long,
                endTime: Long,
                presenter: BloodPressDayPresenter,
                isNeedRawList: Boolean,
                emitter: ObservableEmitter<BloodPressAnalysisInfo>
        ) {
            val results = BloodPressRepository.getInfoList(memberId, startTime, endTime).local()

            if (results.isNullOrEmpty())
                emitter.onComplete()
            else
                presenter.loadDayData(memberId, results, isNeedRawList, emitter)
        }

        /**
         * Pages through the remote query 100 records at a time, looping while isStop is true,
         * which stays true only after a full page. For example, 250 records give pages of 100, 100
         * and 50 and end with offsetTotal 3, while exactly 200 records need a third, empty page
         * that breaks the loop with offsetTotal 2. A BaseException ends paging but keeps the pages
         * already fetched; on the first page it leaves offsetTotal at 0, so the stream completes
         * empty. Other exception types propagate out of the Observable body.
         */
        private fun syncRemoteDayData(
                memberId: String,
                startTime: Long,
                endTime: Long,
                deviceSerial: String?,
                presenter: BloodPressDayPresenter,
                isNeedRawList: Boolean,
                emitter: ObservableEmitter<BloodPressAnalysisInfo>
        ) {

            // 分页拉取，每页100条，直到返回不足一页
            var isStop = true
            var offsetTotal = 0
            val finalResults = arrayListOf<BloodPressInfo>()
            while (isStop) {
                try {
                    // The offset is the page index times 100, so offsetTotal counts pages, not
                    // records.
                    val results = ModelQueryRepository.queryBloodPressData(
                            memberId,
                            DateUtil.formatTime(startTime),
                            DateUtil.formatTime(endTime),
                            deviceSerial,
                            offsetTotal * 100,
                            100
                    ).remote()

                    if (results.isNullOrEmpty()) {
                        LogUtil.debugLog(TAG, "syncData pageData list = null")
                        break
                    }

                    finalResults.addAll(results)
                    offsetTotal++
                    isStop = results.size >= 100
                    if (!isStop) LogUtil.debugLog(
                            TAG,
                            "syncData pageData totalOffset = " + offsetTotal + " size = " + results.size
                    )
                } catch (e: BaseException) {
                    LogUtil.debugLog(
                            TAG,
                            "syncData pageData totalOffset = " + offsetTotal + " exception=" + e.message + "!"
                    )
                    isStop = false
                }
            }
            // offsetTotal is non-zero only after at least one non-empty page was added, so
            // finalResults is never empty here.
            if (offsetTotal != 0) presenter.loadDayData(
                    memberId,
                    finalResults,
                    isNeedRawList,
                    emitter
            ) else emitter.onComplete()
        }
    }

    /**
     * Duplicate timestamps are collapsed before analysis, so each time contributes once to the
     * counts and sums; needDrawData is always true here. dataList must not be empty because
     * dataAnalysisOne reads its first element, and both loaders ensure this.
     */
    fun loadDayData(
            memberId: String,
            dataList: List<BloodPressInfo>,
            isNeedRawList: Boolean,
            emitter: ObservableEmitter<BloodPressAnalysisInfo>
    ) {
        val result =
                BloodPressDataUtil.dataAnalysisOne(
                        memberId,
                        isNeedRawList,
                        true,
                        BloodPressDataUtil.dataRemoveDuplicateTime(memberId, dataList)
                )
        emitter.onNext(result)
        emitter.onComplete()
    }

    override fun getBloodPressDayData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            needRawList: Boolean
    ) {
        // An invalid range returns without creating a stream or calling the view.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime)
            return

        LogUtil.debugLog(
                TAG,
                "getBloodPressList startTime = " + DateUtil.formatTime(startTime) + " endTime = " + DateUtil.formatTime(
                        endTime
                )
        )
        // Inside the create lambda, it is the emitter passed down to the loader and this is the
        // presenter.
        subscribeAsync(
                Observable.create<BloodPressAnalysisInfo> {
                    loadLocalDayData(
                            memberId, startTime, endTime, this, needRawList, it
                    )
                },
                object : Observer<BloodPressAnalysisInfo> {
                    override fun onComplete() {
                        LogUtil.debugLog(TAG, "getBloodPressDayData onComplete")
                    }

                    override fun onNext(bloodPressDayInfo: BloodPressAnalysisInfo) {
                        LogUtil.debugLog(TAG, "getBloodPressDayData onNext")
                        mView.updateAnalyseView(bloodPressDayInfo)
                    }

                    override fun onError(e: Throwable) {}

                    override fun onSubscribe(d: Disposable) {}
                }
        )
    }

    override fun getRemoteBloodPressDayData(
            memberId: String,
            startTime: Long,
            endTime: Long,
            needRawList: Boolean,
            deviceSerial: String?
    ) {
        if (startTime <= 0 || endTime <= 0 || startTime > endTime)
            return

        LogUtil.debugLog(
                TAG,
                "getRemoteDayData startTime = " + DateUtil.formatTime(startTime) + " endTime = " + DateUtil.formatTime(
                        endTime
                )
        )

        subscribeAsync(Observable.create<BloodPressAnalysisInfo> {
            syncRemoteDayData(
                    memberId, startTime, endTime, deviceSerial, this, needRawList, it
            )
        },
                object : Observer<BloodPressAnalysisInfo> {
                    override fun onComplete() {
                        LogUtil.debugLog(TAG, "getRemoteDayData onComplete")
                        // Runs on completion even when nothing was emitted, so the loading view is
                        // also cleared for empty results.
                        mView.dismissLoadingRetryView()
                    }

                    override fun onError(e: Throwable) {
                        // Only a VideoGoNetSDKException is passed to setErrorView; other error
                        // types leave the view unchanged.
                        if (e is VideoGoNetSDKException) {
                            mView.setErrorView(e)
                        }
                    }

                    override fun onNext(bloodPressDayInfo: BloodPressAnalysisInfo) {
                        LogUtil.debugLog(TAG, "getRemoteDayData onNext")
                        mView.updateAnalyseView(bloodPressDayInfo)
                    }

                    override fun onSubscribe(d: Disposable) {}
                })
    }
}
