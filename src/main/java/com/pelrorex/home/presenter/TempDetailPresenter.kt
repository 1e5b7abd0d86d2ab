/*
 * Loads a member's temperature records for a time range and hands the raw list to the view, with
 * no analysis step. getRemoteTempData pages through the remote query with an optional device
 * serial; getTempData reads locally stored records for the member alone. Both check the range,
 * emit through emitResult and subscribe via subscribeAsync. Only the remote observer shows
 * VideoGoNetSDKException errors and calls dismissLoadingRetryView.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.TemperatureRepository
import com.videogo.exception.BaseException
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * mView is a public var read at callback time, so a replaced view receives later results.
 */
class TempDetailPresenter(var mView: TempDetailContract.View) : TempDetailContract.Presenter,
    BasePresenter() {
    private val logTag = TempDetailPresenter::class.java.simpleName

    /**
     * Sends the list as the single onNext and completes, so nothing may be emitted on this emitter
     * afterwards.
     */
    fun emitResult(result: List<TemperatureInfo>, emitter: ObservableEmitter<List<TemperatureInfo>>) {
        emitter.onNext(result)
        emitter.onComplete()
    }

    override fun getRemoteTempData(
        memberId: String,
        startTime: Long,
        endTime: Long,
        deviceSerial: String?
    ) {
        // Same range guard as the sleep presenters: an invalid range does nothing, not even
        // dismissLoadingRetryView.
        if (startTime > 0 && endTime > 0 && startTime <= endTime) {
            LogUtil.debugLog(
                logTag, "getRemoteDayData startTime = " + DateUtil.formatTime(
                    startTime
                ) + " endTime = " + DateUtil.formatTime(endTime)
            )
            subscribeAsync(
                Observable.create<List<TemperatureInfo>> { emitter ->
                    val list = ArrayList<TemperatureInfo>()
                    var hasNextPage = true
                    // Counts pages read; each request asks for 100 records from totalOffset * 100,
                    // e.g. offsets 0, 100 and 200 for 250 records returned as 100, 100 and 50.
                    var totalOffset = 0
                    // 分页拉取远端数据，每页100条，不足一页或出错时结束
                    while (hasNextPage) {
                        try {
                            val pageData: List<TemperatureInfo>? = ModelQueryRepository.queryTemperatureData(
                                memberId,
                                DateUtil.formatTime(startTime),
                                DateUtil.formatTime(endTime),
                                deviceSerial,
                                totalOffset * 100,
                                100,
                                0
                            ).remote()
                            // An empty page ends paging without being counted; with exactly 100
                            // records, the second request at offset 100 is empty and totalOffset
                            // stays 1.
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
                                hasNextPage = false
                            }
                        } catch (e: BaseException) {
                            LogUtil.debugLog(
                                logTag,
                                "syncData pageData totalOffset = " + totalOffset + " exception=" + e.message + "!"
                            )
                            // A failure only stops paging: the exception is logged, not passed to
                            // emitter.onError, and records from pages already read are still
                            // emitted below. A failure on the first page leaves totalOffset at 0.
                            hasNextPage = false
                        }
                    }
                    if (totalOffset != 0) {
                        emitResult(list, emitter)
                    } else {
                        // When no page was counted, the stream completes without onNext, so
                        // updateView is not called but dismissLoadingRetryView still is.
                        emitter.onComplete()
                    }
                },
                object : Observer<List<TemperatureInfo>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(bean: List<TemperatureInfo>) {
                        LogUtil.debugLog(logTag, "getRemoteDayData onNext")
                        mView.updateView(bean)
                    }

                    override fun onError(e: Throwable) {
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

    override fun getTempData(memberId: String, startTime: Long, endTime: Long) {
        // Same guard; an invalid range leaves the view untouched.
        if (startTime > 0 && endTime > 0 && startTime <= endTime) {
            LogUtil.debugLog(
                logTag,
                "getTempData startTime = " + DateUtil.formatTime(
                    startTime
                ) + " endTime = " + DateUtil.formatTime(endTime)
            )
            // Queries locally stored records by member and time range only, with no device serial.
            subscribeAsync(
                Observable.create<List<TemperatureInfo>> { emitter ->
                    val list: List<TemperatureInfo>? =
                        TemperatureRepository.getInfoList(memberId, startTime, endTime).local()
                    // As on the sleep day path, an empty local result is emitted too, so the view
                    // gets it in place of the previous list.
                    if (list.isNullOrEmpty()) {
                        emitResult(emptyList(), emitter)
                    } else {
                        emitResult(list, emitter)
                    }
                },
                object : Observer<List<TemperatureInfo>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(list: List<TemperatureInfo>) {
                        LogUtil.debugLog(logTag, "getTempData onNext")
                        mView.updateView(list)
                    }

                    // Local errors are dropped, so the view keeps its previous list.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        LogUtil.debugLog(logTag, "getTempData onComplete")
                    }
                })
        }
    }

    fun getTAG(): String {
        return logTag
    }
}
