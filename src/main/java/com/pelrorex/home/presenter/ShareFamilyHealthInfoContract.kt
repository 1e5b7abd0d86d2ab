/*
 * Declares the presenter and view pair for a screen that shows a shared family member's health
 * data. Each presenter request covers one kind of data: health metrics, daily activity, SOS
 * records or remote location. Each request takes a day range as start and end times plus a member
 * id. Each kind has its own view update callback. The view also has callbacks for a security zone
 * event and security zone info. updateShareFamilyFail is the one failure callback.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.DailyListInfo
import com.pelrorex.home.bean.EmergencyCallRecordInfo
import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.http.model.SecurityZoneEvent
import com.pelrorex.home.http.model.SecurityZoneInfo
import com.videogo.http.bean.v3.health.EcgAbstractInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.model.v3.sport.ExerciseDailyTarget
import com.videogo.ui.BaseContract

interface ShareFamilyHealthInfoContract {
    interface Presenter : BaseContract.Presenter {
        fun getShareFamilyRemoteHealthData(dayStartTime: Long, dayEndTime: Long, memberId: String)
        fun getShareFamilyRemoteDailyData(dayStartTime: Long, dayEndTime: Long, memberId: String)
        /**
         * Only the SOS request is narrowed to a single device serial; location takes a list of
         * serials.
         */
        fun getShareFamilyRemoteSosData(dayStartTime: Long, dayEndTime: Long, memberId: String, deviceSerial: String)
        fun getShareFamilyRemoteLocation(dayStartTime: Long, dayEndTime: Long, memberId: String, deviceSerial: List<String>)
        /**
         * Takes the subType and msgId that getSecurityZoneEvent copies into a SecurityZoneEvent.
         */
        fun setSecurityZoneEventRead(subType: Int, msgId: String)
    }

    interface View : BaseContract.View<Presenter> {
        /**
         * Every metric is nullable, so one call can carry any mix of present and absent readings.
         */
        fun updateShareFamilyHealthData(bloodOxygenInfo: BloodOxygenInfo?,
                                        pressureInfo: PressureInfo?,
                                        bloodPressInfo: BloodPressInfo?,
                                        sleepAnalysisInfo: SleepAnalysisInfo?,
                                        temperatureInfo: TemperatureInfo?,
                                        heartAnalysisInfo: HeartAnalysisInfo?,
                                        ecgInfo: EcgAbstractInfo?)

        /**
         * Both lists are nullable, so the view must handle either one being absent.
         */
        fun updateShareFamilyDailyData(dailyListInfo: List<DailyListInfo>?, exerciseDailyTarget: List<ExerciseDailyTarget>?)
        fun updateShareFamilySosData(emergencyCallRecordList: List<EmergencyCallRecordInfo>)
        /**
         * Declared as a mutable ArrayList, unlike the List parameters of the other callbacks.
         */
        fun updateRemoteLocateCard(deviceRemoteLocationInfoList: ArrayList<DeviceRemoteLocationInfo>)
        /**
         * Nullable, matching the null that getSecurityZoneEvent returns when no event can be
         * parsed.
         */
        fun updateSecurityZoneEvent(securityZoneEvent: SecurityZoneEvent?)
        fun updateSecurityZone(securityZoneInfoList: List<SecurityZoneInfo>?)

        /**
         * Has no parameter, so it does not say which request failed.
         */
        fun updateShareFamilyFail()
    }
}
