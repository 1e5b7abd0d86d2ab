/*
 * Defines the view and presenter pair for daily exercise screens. The presenter fetches daily
 * data, sources and remote data for a member and time range. The view receives analysis lists, a
 * distance, a list of source strings and errors.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.DailyListInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.sport.ExerciseDailyTarget
import com.videogo.ui.BaseContract

interface ExerciseDailyContract {
    /**
     * View
     */
    interface View : BaseContract.View<Presenter> {
        fun updateAnalyseView(dailyListInfo: List<DailyListInfo>)

        /**
         * This overload also passes the target list alongside the daily list.
         */
        fun updateAnalyseView(targetList: List<ExerciseDailyTarget>, dailyListInfo: List<DailyListInfo>)

        fun updateDistanceView(distance: Int)

        fun updateSourceView(list: List<String>)

        fun setErrorView(exception: VideoGoNetSDKException)

    }

    /**
     * Presenter
     */
    interface Presenter : BaseContract.Presenter {
        fun getDailyData(memberId: String, startTime: Long, endTime: Long)

        fun getDailySource(memberId: String, startTime: Long, endTime: Long)

        fun getRemoteDailyData(mMemberId: String, dayStartTime: Long, dayEndTime: Long, deviceSerial: String?)

    }
}
