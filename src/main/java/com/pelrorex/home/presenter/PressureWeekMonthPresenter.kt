/*
 * Loads locally stored pressure readings for a week or month range, groups them by day, and sends
 * the analysis map to the view. getWeekMonthData checks the range and runs analyzeWeekMonthData
 * through Observable.create and subscribeAsync. The helper emits one map and then completes. When
 * nothing is stored, it completes with no map, and updateAnalyseView is not called.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.PressureAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.PressureRepository
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PressureWeekMonthPresenter(var mView: PressureWeekMonthContract.View)
    : BasePresenter(), PressureWeekMonthContract.Presenter{
    val TAG: String = PressureWeekMonthPresenter::class.java.simpleName

    companion object{
        /**
         * Needs no presenter reference because it emits directly instead of calling an instance
         * method. It passes false to dataAnalysisMulti, where the hourly day path passes true.
         */
        private fun analyzeWeekMonthData(memberId:String, startTime:Long, endTime:Long, result: ObservableEmitter<Map<Long, PressureAnalysisInfo>>){
            val localResult =
                PressureRepository.getInfoList(memberId, startTime, endTime).local()
            if (localResult==null||localResult.isEmpty()){
                result.onComplete();
                return
            }
            //把数据按照天数据分组
            val hourInfoMap = PressureDataUtil.dataPacketByDay(localResult,startTime,endTime);
            //获取处理结果返回
            val dataAnalysisMulti = PressureDataUtil.dataAnalysisMulti(memberId,false,hourInfoMap);
            result.onNext(dataAnalysisMulti);
            result.onComplete();
        }
    }

    override fun getWeekMonthData(memberId: String, startTime: Long, endTime: Long) {
        // Non-positive or reversed ranges return at once with no view call.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(TAG,"getPressureWeekMonthData startTime = " + DateUtil.formatTime(startTime) + " endTime = " + DateUtil.formatTime(endTime))
        subscribeAsync(Observable.create<Map<Long, PressureAnalysisInfo>> {
            analyzeWeekMonthData(memberId, startTime, endTime,it)
        }, object :Observer<Map<Long, PressureAnalysisInfo>>{
            override fun onComplete() {
                LogUtil.debugLog(TAG,"getPressureWeekMonthData onComplete");
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(t: Map<Long, PressureAnalysisInfo>) {
                LogUtil.debugLog(TAG,"getPressureWeekMonthData onNext");
                mView.updateAnalyseView(t);
            }
        })
    }

}
