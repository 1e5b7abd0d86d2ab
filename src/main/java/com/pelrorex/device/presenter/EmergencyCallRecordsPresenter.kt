/*
 * Loads a device's emergency call records by querying its message list for one fixed event type
 * and pushes the mapped list, or an error, to the view. queryEmergencyCallRecords builds an
 * Observable whose body, queryRecords, runs a blocking remote query. That body converts the
 * MsgTypeResp with EmergencyCallRecordsDataUtils, emits the list once and completes. The anonymous
 * observer logs each signal and forwards results or errors to mView.
 */
package com.pelrorex.device.presenter

import com.pelrorex.device.model.EmergencyCallRecordInfo
import com.pelrorex.device.util.EmergencyCallRecordsDataUtils
import com.videogo.data.msg.impl.ModelMsgRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EmergencyCallRecordsPresenter(var mView: EmergencyCallRecordsContract.View) : BasePresenter(),
    EmergencyCallRecordsContract.Presenter {

    val TAG = EmergencyCallRecordsPresenter::class.java.simpleName
    /**
     * These fixed values are passed to queryMsgList as its second and third arguments on every
     * query, so endTime is the only time value the caller supplies.
     */
    private val pageSize = 99
    private val pageIndex = 10
    private val SOS_EVENT = "\$10250"

    /**
     * Queries the SOS event messages of the device and emits them as emergency call records.
     */
    private fun queryRecords(
        deviceSerial: String,
        presenter: EmergencyCallRecordsPresenter,
        endTime: Long,
        emitter: ObservableEmitter<List<EmergencyCallRecordInfo>>
    ) {
        // remote() runs the query synchronously. Any exception it or the cast throws escapes the
        // body of Observable.create, and RxJava routes that to onError instead of onNext.
        val remote = ModelMsgRepository.queryMsgList(deviceSerial, presenter.pageSize, presenter.pageIndex, endTime, presenter.SOS_EVENT).remote() as MsgTypeResp
        emitter.onNext(EmergencyCallRecordsDataUtils.getEmergencyCallRecords(remote))
        emitter.onComplete()
    }

    override fun queryEmergencyCallRecords(deviceSerial: String, endTime: Long) {
        val presenter = this
        subscribeAsync(Observable.create<List<EmergencyCallRecordInfo>> { emitter ->
            queryRecords(deviceSerial, presenter, endTime, emitter)
        }, object : Observer<List<EmergencyCallRecordInfo>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(emergencyCallRecordInfo: List<EmergencyCallRecordInfo>) {
                LogUtil.debugLog(TAG, "queryEmergencyCallRecords onNext:$emergencyCallRecordInfo")
                mView.setEmergencyCallList(emergencyCallRecordInfo)
            }

            override fun onError(e: Throwable) {
                LogUtil.debugLog(TAG, "queryEmergencyCallRecords onError")
                // Non-SDK errors, such as a ClassCastException from the cast in queryRecords,
                // reach the view as a fresh VideoGoNetSDKException.
                mView.setErrorView(e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "queryEmergencyCallRecords onComplete")
            }
        })
    }
}
