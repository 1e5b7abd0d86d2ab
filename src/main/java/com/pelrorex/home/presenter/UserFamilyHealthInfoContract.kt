/*
 * Declares the view and presenter contract for a family member's health page, where presenter
 * calls keyed by a member id load, sync and report data, and the results come back through one
 * view method per card. Most card update methods take a nullable value, so the view has to render
 * a card when its reading is absent. The presenter methods return nothing, so any result reaches
 * the screen only through the view callbacks.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.http.model.SecurityZoneEvent
import com.pelrorex.home.http.model.SecurityZoneInfo
import com.videogo.http.bean.v3.health.DevUpgradeInfo
import com.videogo.http.bean.v3.health.EcgAbstractInfo
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.ui.BaseContract

interface UserFamilyHealthInfoContract {
    /**
     * The view is typed to this contract's Presenter through BaseContract.View, which pairs each
     * view with a presenter of this contract.
     */
    interface View : BaseContract.View<Presenter> {
        fun updateTemperatureCard(temperatureInfo: TemperatureInfo?)
        fun updateBloodOxygenCard(oxygen: BloodOxygenInfo?)
        fun updatePressureCard(pressureInfo: PressureInfo?)
        fun updateSleepCard(sleepAnalysisInfo: SleepAnalysisInfo?)
        fun updateSportHistory(sportRecordInfo: SportRecordInfo?)
        /**
         * Unlike most card inputs this map cannot be null, so a view with no exercise data
         * receives an empty map.
         */
        fun updateDailyExercise(map: Map<Int, Int>)
        fun updateBloodPressCard(bloodPressInfo: BloodPressInfo?)
        /**
         * The location list is non-null, so no locations arrive as an empty list rather than null.
         */
        fun updateRemoteLocateCard(deviceRemoteLocationInfoList: ArrayList<DeviceRemoteLocationInfo>)
        fun updateSecurityZone(securityZoneInfoList: List<SecurityZoneInfo>?)
        fun updateSecurityZoneEvent(securityZoneEvent: SecurityZoneEvent?)
        fun updateHeartCard(heartAnalysisInfo: HeartAnalysisInfo?)
        fun updateEcgCard(ecgInfo: EcgAbstractInfo?)
        /**
         * Both arguments are non-null, so the dialog is only requested once an upgrade and the
         * device it belongs to are both known.
         */
        fun showDeviceUpgradeDialog(upgradeInfo: DevUpgradeInfo, devInfo: HealthDeviceInfo)
    }

    interface Presenter : BaseContract.Presenter {
        fun getRemoteLocationData(memberId: String)
        fun getHomePageData(memberId: String, type: Int)
        /**
         * This takes an extra syncMode string compared with syncNetWorkData, while both share the
         * member id, type and refreshInTime flag.
         */
        fun syncData(
            memberId: String,
            type: Int,
            syncMode: String,
            refreshInTime: Boolean
        )
        fun syncNetWorkData(memberId: String, type: Int, refreshInTime: Boolean)
        fun reportData(memberId: String, type: Int)
        fun checkDeviceUpgrade(memberId: String)

        /**
         * An event is picked out by its subType together with its msgId, not by the msgId alone.
         */
        fun setSecurityZoneEventRead(subType: Int, msgId: String)
    }
}
