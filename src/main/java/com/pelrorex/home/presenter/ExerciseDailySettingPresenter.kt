/*
 * Saves a member's four daily exercise targets to the server and, when the server accepts them, to
 * local storage, then reports the saved targets to the view. setTarget runs emitSetTarget through
 * subscribeAsync. emitSetTarget builds one request body per target key with buildTargetSetBody,
 * and on success builds matching local records with saveTargets. All bodies and records share one
 * creation time, so they fall on the same day.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.data.ModelDailyTargetRepository
import com.pelrorex.home.http.model.request.TargetSetBody
import com.pelrorex.home.util.DateUtil
import com.videogo.data.sport.DailyTargetRepository
import com.videogo.model.v3.sport.ExerciseDailyTarget
import com.videogo.ui.BasePresenter
import com.videogo.util.DateTimeUtil
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Date

class ExerciseDailySettingPresenter(var mView: ExerciseDailySettingContract.View) :
    BasePresenter(), ExerciseDailySettingContract.Presenter {

    private val logTag: String = ExerciseDailySettingPresenter::class.java.simpleName

    companion object {
        private fun emitSetTarget(
            presenter: ExerciseDailySettingPresenter,
            memberId: String, stepNumber: Int, heatConsume: Int, sportCount: Int, sportDuration: Int,
            emitter: ObservableEmitter<List<ExerciseDailyTarget>>
        ) {
            val list = ArrayList<TargetSetBody>()
            // One timestamp for all four targets keeps their day windows and dayTime values
            // identical, even if the call spans midnight.
            val createTime = System.currentTimeMillis()
            val bodyStep = presenter.buildTargetSetBody(memberId, "SportBasicMgr.DailyExerciseStatistics.stepNumber", stepNumber, createTime)
            list.add(bodyStep)
            val bodyCal = presenter.buildTargetSetBody(memberId, "SportBasicMgr.DailyExerciseStatistics.heatConsume", heatConsume, createTime)
            list.add(bodyCal)
            val bodyCount = presenter.buildTargetSetBody(memberId, "SportBasicMgr.DailyExerciseStatistics.sportCount", sportCount, createTime)
            list.add(bodyCount)
            val bodyDuration = presenter.buildTargetSetBody(memberId, "SportBasicMgr.DailyExerciseStatistics.sportDuration", sportDuration, createTime)
            list.add(bodyDuration)
            // The remote result is cast straight to Boolean. Only true leads to a local save;
            // false emits an empty list without touching storage.
            val succeed = ModelDailyTargetRepository.setTargetData(list).remote() as Boolean
            if (succeed) {
                val targetList = presenter.saveTargets(memberId, stepNumber, heatConsume, sportCount, sportDuration, createTime)
                emitter.onNext(targetList)
            } else {
                emitter.onNext(emptyList())
            }
            emitter.onComplete()
        }
    }

    override fun setTarget(
        memberId: String, changeBleKey: Int,
        stepNumber: Int, heatConsume: Int, sportCount: Int, sportDuration: Int
    ) {
        val presenter: ExerciseDailySettingPresenter = this
        subscribeAsync(Observable.create<List<ExerciseDailyTarget>> { emitter ->
            emitSetTarget(presenter, memberId, stepNumber, heatConsume, sportCount, sportDuration, emitter)
        }, object : Observer<List<ExerciseDailyTarget>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(result: List<ExerciseDailyTarget>) {
                LogUtil.debugLog(TAG, "getDailyDataDay result")
                mView.showResultView(result)
            }

            // The view gets an empty list both when the server refuses and on an error, so it
            // cannot tell the two apart.
            override fun onError(e: Throwable) {
                mView.showResultView(emptyList())
            }

            override fun onComplete() {
                LogUtil.debugLog(TAG, "getDailyDataDay onComplete")
            }
        })
    }

    fun buildTarget(
        memberId: String, key: String,
        num: Int, createTime: Long
    ): ExerciseDailyTarget {
        val target = ExerciseDailyTarget()
        target.userId = LocalInfo.getInstance().userID
        target.memberId = memberId
        target.targetKey = key
        target.targetValue = num
        target.updateTime = createTime
        // dayTime is the start of createTime's day, as returned by DateTimeUtil.beginDate.
        target.dayTime = DateTimeUtil.beginDate(Date(createTime)).time
        // pid joins memberId, key and dayTime without separators, so every update of the same key
        // on the same day gives the same pid.
        target.pid = memberId + target.targetKey + target.dayTime
        return target
    }

    fun buildTargetSetBody(
        memberId: String,
        key: String, num: Int, createTime: Long
    ): TargetSetBody {
        val bodyStep = TargetSetBody()
        bodyStep.objectName = memberId
        bodyStep.value = num
        // periodType 1 is the same value the target query in ExerciseDailyPresenter sends.
        bodyStep.periodType = 1
        bodyStep.targetKey = key
        // The body covers the whole day of createTime, from beginDate to endDate, each formatted
        // with formatTimeGMT8 and a null first argument.
        val dayStart = DateTimeUtil.beginDate(Date(createTime))
        bodyStep.beginTime = DateUtil.formatTimeGMT8(
            null, dayStart.time
        )
        val dayEnd = DateTimeUtil.endDate(Date(createTime))
        bodyStep.endTime = DateUtil.formatTimeGMT8(
            null, dayEnd.time
        )
        bodyStep.createTime = DateUtil.formatTimeGMT8(
            null, createTime
        )
        return bodyStep
    }

    /**
     * Builds records with the same keys, values and createTime as the request bodies, so the local
     * copy mirrors what the server accepted. The result of saveTargetList is not used, and the
     * built list is returned.
     */
    fun saveTargets(
        memberId: String, stepNumber: Int, heatConsume: Int, sportCount: Int, sportDuration: Int, createTime: Long
    ): List<ExerciseDailyTarget> {
        val list = ArrayList<ExerciseDailyTarget>()
        val target1 = buildTarget(memberId, "SportBasicMgr.DailyExerciseStatistics.stepNumber", stepNumber, createTime)
        list.add(target1)
        val target2 = buildTarget(memberId, "SportBasicMgr.DailyExerciseStatistics.heatConsume", heatConsume, createTime)
        list.add(target2)
        val target3 = buildTarget(memberId, "SportBasicMgr.DailyExerciseStatistics.sportCount", sportCount, createTime)
        list.add(target3)
        val target4 = buildTarget(memberId, "SportBasicMgr.DailyExerciseStatistics.sportDuration", sportDuration, createTime)
        list.add(target4)
        DailyTargetRepository.saveTargetList(list).local()
        return list
    }

    val TAG: String
        get() = logTag
}
