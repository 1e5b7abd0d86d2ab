/*
 * Defines the presenter and view pair for querying emergency call records. It differs from
 * EmergencyCallContract because the query takes an endTime and the error view receives the
 * VideoGoNetSDKException itself.
 */
package com.pelrorex.device.presenter

import com.pelrorex.device.model.EmergencyCallRecordInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface EmergencyCallRecordsContract {

    interface Presenter : BaseContract.Presenter {
        fun queryEmergencyCallRecords(deviceSerial: String, endTime: Long)
    }

    interface View : BaseContract.View<Presenter> {

        fun setEmergencyCallList(emergencyCallRecords: List<EmergencyCallRecordInfo>)

        fun setErrorView(exception: VideoGoNetSDKException)
    }
}
