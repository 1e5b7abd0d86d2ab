/*
 * Loads one day of pressure readings for a member, either from local storage or page by page from
 * the remote source, and turns them into hourly analysis for the view. Each public entry point
 * checks the time range, wraps a companion helper in Observable.create, and passes it to
 * subscribeAsync with an observer that forwards the result map to updateAnalyseView. Both helpers
 * finish in emitAnalysis, which groups the readings by hour and emits one map followed by
 * completion. When no readings are found, the helpers complete without emitting, so the view is
 * left as it was.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.PressureAnalysisInfo
import com.pelrorex.home.data.ModelQueryRepository
import com.pelrorex.home.util.DateUtil
import com.videogo.data.health.PressureRepository
import com.videogo.exception.BaseException
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.health.PressureInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PressureDayPresenter(var mView: PressureDayContract.View) :
    BasePresenter(), PressureDayContract.Presenter {
    /**
     * The helpers live in the companion object, which has no implicit presenter instance, so the
     * presenter is passed in explicitly to reach TAG and emitAnalysis.
     */
    companion object{
        private fun analyzeLocalPressure(
            memberId:String, startTime:Long, endTime:Long,
            presenter: PressureDayPresenter,
            emitter: ObservableEmitter<Map<Long, PressureAnalysisInfo>>
        ){
            val pressureList: List<PressureInfo>? =
                PressureRepository.getInfoList(memberId, startTime, endTime).local()

            if (pressureList==null||pressureList.isEmpty()){
                emitter.onComplete()
                return
            }
            presenter.emitAnalysis(pressureList, startTime, endTime, memberId, emitter);
        }

        private fun syncRemotePressure(
            memberId: String, startTime: Long, endTime: Long, deviceSerial: String?,
            presenter: PressureDayPresenter,
            emitter: ObservableEmitter<Map<Long, PressureAnalysisInfo>>
        ) {
            var pressureList: List<PressureInfo>? = null
            var pressures = ArrayList<PressureInfo>()
            var totalOffset : Int = 0
            var isNext = true
            // Pages of 100 are requested at offset totalOffset * 100 until a page is empty,
            // shorter than 100, or throws BaseException. For 250 readings the offsets are 0, 100
            // and 200, the last page has 50, and the loop stops with totalOffset 3 and 250
            // collected readings.
            while (isNext) {
                try {
                    pressureList = ModelQueryRepository.queryPressureData(
                        memberId,
                        DateUtil.formatTime(startTime),
                        DateUtil.formatTime(endTime),
                        deviceSerial,
                        totalOffset * 100, 100
                    ).remote()
                    // When the total is an exact multiple of 100, the last full page does not stop
                    // the loop, so one more request is made and its empty result ends it here.
                    if (pressureList == null || pressureList.isEmpty()) {
                        LogUtil.debugLog(presenter.TAG, "syncData pageData list = null")
                        break
                    } else {
                        pressures.addAll(pressureList)
                        totalOffset++
                        if(pressureList.size < 100){
                            isNext = false
                            LogUtil.debugLog(
                                presenter.TAG,
                                "syncData pageData totalOffset = " + totalOffset.toString() + " size = " + pressureList.size
                            )
                        }
                    }
                } catch (e: BaseException) {
                    // Only BaseException is caught here, and pages already collected are still
                    // analysed. Any other throwable escapes the Observable.create block and
                    // reaches the observer's onError.
                    LogUtil.debugLog(presenter.TAG,"syncData pageData totalOffset = "  + totalOffset.toString()+ " exception=" + e.message+ "!")
                    isNext = false
                }

            }
            //去解析数据
            if (totalOffset != 0){
                // totalOffset counts non-empty pages, so it is nonzero exactly when pressures
                // holds data. A failure on the very first page leads to plain completion.
                presenter.emitAnalysis(pressures, startTime, endTime, memberId, emitter)
            }else{
                emitter.onComplete();
            }
        }
    }

    val TAG = PressureDayPresenter::class.java.simpleName

    /**
     * Must run inside an Observable.create block, since it calls onNext once and then onComplete.
     * The week/month path passes false with day grouping, while this one passes true with hour
     * grouping.
     */
    fun emitAnalysis(result: List<PressureInfo>,startTime: Long,endTime: Long,memberId: String,
                             emitter: ObservableEmitter<Map<Long, PressureAnalysisInfo>>){
        //把数据按照小时数据分组
        val hourInfoMap = PressureDataUtil.dataPacketByHour(result,startTime,endTime);
        //获取处理结果返回
        val dataAnalysisMulti = PressureDataUtil.dataAnalysisMulti(memberId,true,hourInfoMap);
        emitter.onNext(dataAnalysisMulti);
        emitter.onComplete();
    }

    override fun getPressureDayData(memberId: String, startTime: Long, endTime: Long) {
        // Non-positive or reversed ranges return silently, with no view call. For example,
        // startTime 0 returns at once, while equal start and end values pass.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(TAG,"getPressureList startTime = " + DateUtil.formatTime(startTime) + " endTime = " + DateUtil.formatTime(endTime))
        subscribeAsync(Observable.create<Map<Long, PressureAnalysisInfo>> {
            analyzeLocalPressure(memberId, startTime, endTime,this,it)
        }, object :Observer<Map<Long, PressureAnalysisInfo>>{
            override fun onComplete() {
                LogUtil.debugLog(TAG,"getPressureDayData onComplete");
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(t: Map<Long, PressureAnalysisInfo>) {
                LogUtil.debugLog(TAG,"getPressureDayData onNext");
                mView.updateAnalyseView(t);
            }
        })
    }

    override fun getRemotePressureDayData(memberId: String, startTime: Long, endTime: Long,deviceSerial:String?) {
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            return
        }
        LogUtil.debugLog(TAG, "getRemoteDayData startTime = " + DateUtil.formatTime(startTime) + " endTime = " + DateUtil.formatTime(endTime))
        subscribeAsync(Observable.create<Map<Long, PressureAnalysisInfo>> {
            syncRemotePressure(memberId, startTime, endTime,deviceSerial,this,it);
        }, object : Observer<Map<Long, PressureAnalysisInfo>> {
            override fun onComplete() {
                LogUtil.debugLog(TAG, "getRemoteDayData onComplete")
                // Runs on every normal completion, including the empty-result case, but not after
                // an error.
                mView.dismissLoadingRetryView();
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                // Only VideoGoNetSDKException reaches the view; other errors produce no view call.
                if (e is VideoGoNetSDKException){
                    mView.setErrorView(e);
                }
            }

            override fun onNext(t: Map<Long, PressureAnalysisInfo>) {
                LogUtil.debugLog(TAG, "getRemoteDayData onNext")
                mView.updateAnalyseView(t);
            }
        });
    }

}
