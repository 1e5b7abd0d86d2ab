/*
 * Loads a device's SOS event messages and turns them into emergency call records for the view. A
 * blocking message query is wrapped in an Observable and run through subscribeAsync. A successful
 * result goes to updateEmergencyCallRecordsView, and any failure goes to setErrorView.
 */
package com.pelrorex.device.presenter

import com.pelrorex.device.model.EmergencyCallRecordInfo
import com.pelrorex.device.util.EmergencyCallRecordsDataUtils
import com.videogo.data.msg.impl.ModelMsgRepository
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EmergencyCallPresenter(var mView: EmergencyCallContract.View) : BasePresenter(), EmergencyCallContract.Presenter {

    companion object {
        private const val TAG = "EmergencyCallPresenter"
        /**
         * The dollar sign is escaped so the code is a literal string starting with "$", not a
         * Kotlin string template.
         */
        private const val SOS_EVENT = "\$10250"//SOS事件编号

        /**
         * The numeric query arguments are fixed, so each call asks for the same range of SOS
         * messages; EmergencyCallRecordsDataUtils then converts the response.
         */
        @Throws(Exception::class)
        private fun emitEmergencyCallRecords(deviceSerial: String, emitter: ObservableEmitter<List<EmergencyCallRecordInfo>>) {
            val resp = ModelMsgRepository.queryMsgList(
                    deviceSerial,
                    99,
                    2,
                    0,
                    SOS_EVENT
            ).remote() as MsgTypeResp
            emitter.onNext(EmergencyCallRecordsDataUtils.getEmergencyCallRecords(resp))
            emitter.onComplete()
        }
    }

    override fun getEmergencyCallRecords(deviceSerial: String) {
        val flowable = Observable.create(ObservableOnSubscribe<List<EmergencyCallRecordInfo>> {
            emitEmergencyCallRecords(
                    deviceSerial,
                    it
            )
        })
        subscribeAsync(flowable, object : Observer<List<EmergencyCallRecordInfo>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(emergencyCallRecords: List<EmergencyCallRecordInfo>) {
                LogUtil.d(TAG, "getEmergencyCallRecords onNext:$emergencyCallRecords")
                mView.updateEmergencyCallRecordsView(emergencyCallRecords)
            }

            // Every failure, including a failed cast of the response, reaches the view as
            // setErrorView with no error details.
            override fun onError(e: Throwable) {
                LogUtil.e(TAG, "getEmergencyCallRecords onError")
                mView.setErrorView()
            }

            override fun onComplete() {
                LogUtil.d(TAG, "getEmergencyCallRecords onComplete")
            }
        })
    }

}
