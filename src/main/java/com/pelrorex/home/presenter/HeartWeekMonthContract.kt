/*
 * Pairs a week or month heart view with its presenter. The presenter queries one member's records
 * over a time range, and the view receives one HeartAnalysisInfo per key.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.HeartAnalysisInfo
import com.videogo.ui.BaseContract

interface HeartWeekMonthContract {
    interface View : BaseContract.View<Presenter>{
        /**
         * 远程查询某时段心率数据后，更新页面
         */
        fun updateAnalyseView(map: Map<Long, HeartAnalysisInfo>)
    }

    interface Presenter : BaseContract.Presenter{
        /**
         * 远程查询某时段心率数据
         */
        fun getHeartWeekMonthData(memberId: String, startTime: Long, endTime: Long)
    }
}
