/*
 * Drives the security guard screen: it asks a device for its location, fetches its security zone
 * list and queries its security zone events, reporting each outcome to the view. Location and
 * event requests run through companion helpers wrapped in Observable.create and subscribeAsync,
 * each emitting one value and then completing. The zone list instead uses an enqueued HTTP call
 * with a callback. The view reference is nullable and every callback reaches it through a safe
 * call, so results arriving after release sets it to null go nowhere.
 */
package com.pelrorex.home.presenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrorex.home.http.model.SecurityZoneEvent
import com.pelrorex.home.http.model.SecurityZoneInfo
import com.videogo.data.health.RemoteLocationRepository
import com.videogo.data.msg.impl.ModelMsgRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.health.PhysicalModelActionApi
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.http.bean.v3.common.PhysicalModelActionResp
import com.videogo.http.core.RetrofitFactory
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.model.v3.health.DeviceRemoteLocationInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 安防防护Presenter
 */
class SecurityGuardPresenter(var mView: SecurityGuardContact.View?):
    BasePresenter(), SecurityGuardContact.Presenter{
    companion object {
        const val TAG = "SecurityGuardPresenter";
        // 主动向设备获取，手动获取
        const val REQUEST_LOCATION_MANUAL = 1;
        // 主动向设备获取，自动获取
        const val REQUEST_LOCATION_AUTO = 2;

        private fun fetchRemoteLocation(requestType: Int, deviceSerial: String,emitter: ObservableEmitter<DeviceRemoteLocationInfo>){
            val remoteLocationInfo:DeviceRemoteLocationInfo;
            // Only REQUEST_LOCATION_MANUAL selects getRemoteLocationInfoFromDevice.
            // REQUEST_LOCATION_AUTO, or any other value such as 0, takes the real-time lookup.
            if (requestType == REQUEST_LOCATION_MANUAL){
                remoteLocationInfo =  RemoteLocationRepository.getRemoteLocationInfoFromDevice(deviceSerial).remote()
            }else{
                remoteLocationInfo =  RemoteLocationRepository.getRealTimeRemoteLocationFromDevice(deviceSerial).remote()
            }
            // Anything thrown by the repository call skips these emissions, and Observable.create
            // routes it to the observer's onError.
            emitter.onNext(remoteLocationInfo);
            emitter.onComplete();
        }

        private fun fetchSecurityZoneEvents(deviceSerial: String,presenter:SecurityGuardPresenter,endTime:Long,emitter: ObservableEmitter<List<SecurityZoneEvent>>){
            // Reads pageIndex, pageSize and EVENT_TYPE from the passed presenter because companion
            // code has no instance of its own. It may read the private EVENT_TYPE because it is
            // declared inside the same class.
            val msgTypeResp: MsgTypeResp = ModelMsgRepository.queryMsgList(deviceSerial,presenter.pageIndex,presenter.pageSize,endTime,presenter.EVENT_TYPE).remote();
            val securityZoneEvents = SecurityZoneEventsDataUtils.getSecurityZoneEvents(msgTypeResp);
            emitter.onNext(securityZoneEvents);
            emitter.onComplete();
        }
    }

    override fun getRemoteLocationInfoFromDevice(deviceSerial: String, requestType: Int) {
        LogUtil.d(TAG, "getRemoteLocationInfoFromDevice deviceSerial:$deviceSerial requestType:${requestType}")
        subscribeAsync(Observable.create<DeviceRemoteLocationInfo>{
            fetchRemoteLocation(requestType,deviceSerial,it);
        },object : Observer<DeviceRemoteLocationInfo> {
            override fun onComplete() {
                LogUtil.d(TAG, "getRemoteLocationInfoFromDevice onComplete ${" requestType:"}${requestType}")
            }

            override fun onError(throwable: Throwable) {
                LogUtil.d(TAG, "getRemoteLocationInfoFromDevice onError ${" requestType:"}${requestType}")
                if (throwable is VideoGoNetSDKException) {
                    mView?.updateLocationError(throwable, requestType);
                }
            }

            override fun onNext(t: DeviceRemoteLocationInfo) {
                LogUtil.d(TAG, "getRemoteLocationInfoFromDevice onNext:${t}${" requestType:"}${requestType}")
                mView?.updateLocation(t, requestType);
            }

            override fun onSubscribe(disposable: Disposable) {
            }

        })
    }

    override fun getSecurityZoneList(deviceSerial: String) {
        // The body is sent with a JSON UTF-8 content type, and the action is addressed by the
        // fixed arguments global, 0, SecurityZoneMgr and SearchSecurityZoneList.
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson("")
        )
        val physicalModelActionApi: PhysicalModelActionApi =
            RetrofitFactory.createV3().create(PhysicalModelActionApi::class.java)
        physicalModelActionApi.setAction(
            deviceSerial, "global", "0",
            "SecurityZoneMgr", "SearchSecurityZoneList", body
        ).enqueue(object : OblatixCallback<PhysicalModelActionResp> {
            override fun onResponse(
                call: OblatixCall<PhysicalModelActionResp>?,
                resp: PhysicalModelActionResp?
            ) {
                // A null resp causes no view call at all, and neither does a 200 response whose
                // data is null.
                if (resp != null) {
                    if (!(resp.meta.code == 200 && resp.data == null)) {
                        val gson = Gson()
                        // data is round-tripped through Gson to get a JsonObject. For a non-200
                        // response with null data, toJson gives the text null, fromJson returns
                        // null, and the view receives updateSecurityZoneView(null).
                        val jsonObject = gson.fromJson(gson.toJson(resp.data), JsonObject::class.java);
                        LogUtil.d(TAG, "onResponse jsonObject:$jsonObject");
                        if (jsonObject == null) {
                            mView?.updateSecurityZoneView(null)
                        } else if (jsonObject.has("securityZoneList")) {
                            val securityZoneList = jsonObject.getAsJsonArray("securityZoneList")
                            val securityZoneInfo = ArrayList<SecurityZoneInfo>();
                            // An empty array yields an empty list rather than null, so the view
                            // can tell an empty zone list apart from the null sent on failure.
                            if (securityZoneList.size()!=0){
                                for (element in securityZoneList) {
                                    val infoItem: SecurityZoneInfo =
                                        gson.fromJson(element, SecurityZoneInfo::class.java);
                                    securityZoneInfo.add(infoItem);
                                }
                            }
                            LogUtil.d(TAG, "onResponse securityZoneInfos:$securityZoneInfo");
                            mView?.updateSecurityZoneView(securityZoneInfo)
                        }
                    }
                }
            }

            override fun onFailure(call: OblatixCall<PhysicalModelActionResp>?, throwable: Throwable?) {
                // Transport failures send null, the same value sent when data converts to no
                // JsonObject.
                mView?.updateSecurityZoneView(null)
            }

            override fun onPrepare(call: OblatixCall<PhysicalModelActionResp>?) {}
        })
    }

    /**
     * The backslash keeps each dollar sign literal instead of starting a Kotlin string template.
     * The string is passed unchanged to queryMsgList.
     */
    private val EVENT_TYPE = "\$10261,\$10262,\$10270"
    /**
     * Public so the companion helper can read it through the presenter reference. Both it and
     * pageSize are sent unchanged to queryMsgList.
     */
    val pageIndex = 99

    val pageSize = 99

    override fun querySecurityZoneEvent(deviceSerial: String, endTime: Long) {
           subscribeAsync(Observable.create<List<SecurityZoneEvent>>{
               fetchSecurityZoneEvents(deviceSerial,this,endTime,it);
           },object :Observer<List<SecurityZoneEvent>>{
               override fun onComplete() {
                   LogUtil.d(TAG, "querySecurityZoneEvent onComplete");
               }

               override fun onError(throwable: Throwable) {
                   LogUtil.d(
                       TAG,
                       "querySecurityZoneEvent onError"
                   );
                   // Errors of any type are reported here without detail, unlike the location
                   // path, which only forwards VideoGoNetSDKException.
                   mView?.updateSecurityZoneEventError();
               }

               override fun onNext(t: List<SecurityZoneEvent>) {
                   LogUtil.d(TAG, "querySecurityZoneEvent onNext:${t}");
                   mView?.updateSecurityZoneEventList(t);
               }

               override fun onSubscribe(disposable: Disposable) {
               }

           })
    }

    override fun release() {
        super.release()
        // Cleared after super.release so that pending async callbacks no longer reach a view.
        mView = null
    }
}
