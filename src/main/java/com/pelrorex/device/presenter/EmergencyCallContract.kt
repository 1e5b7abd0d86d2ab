/*
 * Defines the presenter and view pair that loads a device's emergency call records and shows
 * either the list or an error state.
 */
package com.pelrorex.device.presenter

import com.pelrorex.device.model.EmergencyCallRecordInfo
import com.videogo.ui.BaseContract

interface EmergencyCallContract {

    interface Presenter : BaseContract.Presenter {
        fun getEmergencyCallRecords(deviceSerial:String)
    }

    interface View : BaseContract.View<Presenter> {

        fun updateEmergencyCallRecordsView(emergencyCallRecords:List<EmergencyCallRecordInfo>)

        fun setErrorView()
    }
}
