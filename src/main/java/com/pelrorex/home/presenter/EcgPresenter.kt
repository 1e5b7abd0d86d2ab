/*
 * Loads a member's ECG report list and AI report URL through remote calls on EcgRepository and
 * reports the results to EcgContract.View. Each query wraps a companion fetch function in
 * Observable.create and subscribes through BasePresenter.subscribeAsync. The fetch emits one value
 * and then completes. Success goes to the view's success callback, and every error is turned into
 * a VideoGoNetSDKException for the matching fail callback.
 */
package com.pelrorex.home.presenter

import com.videogo.data.health.EcgRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.health.EcgAbstractInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 心电图Presenter.
 */
class EcgPresenter(var mView: EcgContract.View): BasePresenter(), EcgContract.Presenter {

    /**
     * The sort codes match the isAsc values documented in the contract, and TYPE_URL is the report
     * type sent when fetching the AI report.
     */
    companion object {
        val TAG: String = EcgPresenter::class.java.simpleName

        // 正序
        const val ASC_ORDER = 1

        // 降序
        const val DESC_ORDER = 0

        // URL类型
        const val TYPE_URL = 0

        // 原始数据类型
        const val TYPE_RAW_DATA = 1

        /**
         * 走数据源获取心电列表
         * @param memberId 成员ID
         * @param startIndex 起始下标
         * @param pageSize 每页大小
         * @param startTime 开始时间
         * @param endTime 结束时间
         * @param sort 正序还是降序，0：降序，1：正序
         * @param emitter Observable
         */
        private fun fetchEcgListSource(memberId: String, startIndex: Int, pageSize: Int,
                               startTime: Long, endTime: Long, sort: Int,
                               emitter: ObservableEmitter<List<EcgAbstractInfo>>) {
            // An exception thrown by the remote call escapes Observable.create and arrives in the
            // observer's onError; the list is emitted exactly as returned, including an empty
            // page.
            val ecgList = EcgRepository.queryReportList(memberId, startIndex, pageSize, startTime,
                endTime, sort).remote()
            emitter.onNext(ecgList)
            emitter.onComplete()
        }

        /**
         * 走数据源获取心电AI报告URL
         * @param memberId 成员ID
         * @param reportNo 报告编号
         * @param emitter Observable
         */
        private fun fetchEcgReportUrlSource(memberId: String, reportNo: String, emitter: ObservableEmitter<String>) {
            val ecgAIResp = EcgRepository.queryAIReport(memberId, reportNo, TYPE_URL).remote()
            val ecgData = ecgAIResp.data
            // When the response has no data, an empty string is emitted, so the view's success
            // callback runs with "" instead of the fail callback.
            ecgData?.let {
                emitter.onNext(it.url)
            } ?: emitter.onNext("")
            emitter.onComplete()
        }
    }

    override fun queryEcgList(memberId: String, offset: Int, limit: Int, startTime: Long,
                              endTime: Long, isAsc: Int, fromPullRefresh: Boolean) {
        val fetchEcgListObservable = Observable.create<List<EcgAbstractInfo>> {
            // offset, limit and isAsc are forwarded as startIndex, pageSize and sort;
            // fromPullRefresh is captured here and passed back to the view in both callbacks, so
            // the view can tell a refresh from a later page.
            fetchEcgListSource(memberId, offset, limit, startTime, endTime, isAsc, it)
        }
        subscribeAsync(fetchEcgListObservable, object: Observer<List<EcgAbstractInfo>> {
            override fun onComplete() {
                LogUtil.debugLog(TAG, "queryEcgList onComplete")
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(it: List<EcgAbstractInfo>) {
                LogUtil.debugLog(TAG, "queryEcgList onNext:${it.size}")
                mView.onQueryEcgListSuccess(it, fromPullRefresh)
            }

            override fun onError(throwable: Throwable) {
                LogUtil.debugLog(TAG, "queryEcgList onError")
                // Any other throwable is replaced by a new default VideoGoNetSDKException, so the
                // view always receives that type but not the original cause or message.
                val exception = throwable as? VideoGoNetSDKException ?: VideoGoNetSDKException()
                mView.onQueryEcgListFail(exception, fromPullRefresh)
            }
        })
    }

    override fun queryEcgReportUrl(memberId: String, reportNo: String) {
        val fetchEcgReportUrlObservable = Observable.create<String> {
            // The request uses TYPE_URL, and only the url field of the response data is emitted.
            fetchEcgReportUrlSource(memberId, reportNo, it)
        }
        subscribeAsync(fetchEcgReportUrlObservable, object: Observer<String> {
            override fun onComplete() {
                LogUtil.debugLog(TAG, "queryEcgReportUrl onComplete")
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(it: String) {
                LogUtil.debugLog(TAG, "queryEcgReportUrl onNext:$it")
                mView.onQueryReportUrlSuccess(it)
            }

            override fun onError(throwable: Throwable) {
                LogUtil.debugLog(TAG, "queryEcgReportUrl onError")
                val exception = throwable as? VideoGoNetSDKException ?: VideoGoNetSDKException()
                mView.onQueryReportUrlFail(exception)
            }
        })
    }

}
