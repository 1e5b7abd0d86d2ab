/*
 * Pairs the single-day heart view with its presenter. The presenter runs a local or remote query
 * for one member and time range. The view receives the analysed result through updateAnalyseView,
 * or an SDK error through setErrorView, which dismissErrorUI clears again.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.HeartAnalysisInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface HeartDayContract {
    interface View : BaseContract.View<Presenter> {
        /**
         * 查询当天心跳数据后，更新页面
         */
        fun updateAnalyseView(heartAnalysisInfo: HeartAnalysisInfo)
        /**
         * 查询当天本地配件数据后，更新页面
         */
        fun updateCoupleView()
        /**
         * 查询远程当天心跳数据后，设置错误信息
         */
        fun setErrorView(exception: VideoGoNetSDKException)

        fun dismissErrorUI()
    }

    interface Presenter : BaseContract.Presenter {

        /**
         * 当天心跳查询
         */
        fun getHeartDayData(memberId: String, startTime: Long, endTime: Long)

        /**
         * 远程当天心跳查询
         */
        fun getRemoteHeartDayData(memberId: String, startTime: Long, endTime: Long, deviceSerial:String?)

        fun getCoupleData()
    }
}
