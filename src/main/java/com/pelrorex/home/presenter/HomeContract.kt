/*
 * Declares the contract between the home screen and its presenter. The Presenter side offers
 * requests for syncing, member lists, home page data, reporting, device upgrade checks, marking
 * security-zone events read and remote location. The View side offers one callback for each card,
 * list or dialog the presenter can refresh. Both extend BaseContract types, and View is
 * parameterized with this Presenter.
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
import com.videogo.model.v3.member.MemberInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.ui.BaseContract

import java.util.ArrayList

interface HomeContract {
    interface Presenter : BaseContract.Presenter {
        fun syncData(memberId: String, type: Int, syncMode: String, refreshInTime: Boolean)

        /**
         * 从联网获取数据
         */
        fun syncNetWorkData(memberId: String, type: Int, refreshInTime: Boolean)

        /**
         * The local variant returns the list directly. getMemberListRemote returns nothing, so its
         * result can only reach the screen through View.updateMemberList.
         */
        fun getMemberListLocal(): MutableList<MemberInfo>
        fun getMemberListRemote()

        fun getHomePageData(memberId: String, type: Int)

        fun reportData(memberId: String, type: Int)

        fun checkDeviceUpgrade(memberId: String)

        fun setSecurityZoneEventRead(subType: Int, msgId: String)

        fun getRemoteLocationData(memberId: String)
    }

    interface View : BaseContract.View<Presenter> {

        fun updateSportHistory(sportRecordInfo: SportRecordInfo?)

        /**
         * Most card updaters in this View accept null, so implementations must handle a missing
         * value. updateRemoteLocateCard is the exception: it requires a non-null
         * java.util.ArrayList.
         */
        fun updateHeartCard(heartAnalysisInfo: HeartAnalysisInfo?)
        fun updateBloodOxygenCard(oxygen: BloodOxygenInfo?)
        fun updateEcgCard(ecgInfo: EcgAbstractInfo?)
        fun updateRemoteLocateCard(deviceRemoteLocationInfoList: ArrayList<DeviceRemoteLocationInfo>)
        fun updateMemberList(success: Boolean, list: List<MemberInfo>)

        /**
         * Both arguments are non-null, so the presenter needs both the upgrade info and the device
         * record before it can request this dialog.
         */
        fun showDeviceUpgradeDialog(
            upgradeInfo: DevUpgradeInfo,
            devInfo: HealthDeviceInfo
        )

        fun updateSecurityZone(securityZoneInfoList: List<SecurityZoneInfo>?)
        fun updateSecurityZoneEvent(securityZoneEvent: SecurityZoneEvent?)

        fun updateTemperatureCard(temperatureInfo: TemperatureInfo?)

        fun updateBloodPressCard(bloodPressInfo: BloodPressInfo?)

        fun updateSleepCard(sleepAnalysisInfo: SleepAnalysisInfo?)

        fun updatePressureCard(pressureInfo: PressureInfo?)

        /**
         *
         * 更新运动日历
         * @param map 每日运动数据
         */
        fun updateDailyExercise(map: Map<Int, Int>)
    }
}
