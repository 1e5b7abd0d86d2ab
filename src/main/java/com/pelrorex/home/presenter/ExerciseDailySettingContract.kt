/*
 * Declares the view and presenter pair for setting daily exercise targets. The presenter takes
 * four target values, and the view receives the resulting target list.
 */
package com.pelrorex.home.presenter

import com.videogo.model.v3.sport.ExerciseDailyTarget
import com.videogo.ui.BaseContract

interface ExerciseDailySettingContract {
    interface View: BaseContract.View<Presenter> {
        fun showResultView(result: List<ExerciseDailyTarget>)
    }
    interface Presenter : BaseContract.Presenter {
        fun setTarget(memberId: String, changeBleKey: Int, stepNumber: Int, heatConsume: Int, sportCount: Int, sportDuration: Int)
    }
}
