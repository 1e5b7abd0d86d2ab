/*
 * Declares the view and presenter pair for week or month pressure analysis: the presenter loads a
 * range and the view receives the resulting map.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.PressureAnalysisInfo
import com.videogo.ui.BaseContract

interface PressureWeekMonthContract {

    interface View : BaseContract.View<Presenter>{
        fun updateAnalyseView(map: Map<Long, PressureAnalysisInfo>)
    }

    interface Presenter : BaseContract.Presenter{
        fun getWeekMonthData(memberId: String, startTime: Long, endTime: Long)
    }
}
