/*
 * Drives the screens that link smart home devices to a related device and that grant or revoke
 * authorization levels, sending each outcome to one of three optional views. Authorization and
 * relation calls go straight through the repositories' asyncRemote, with listeners that turn
 * results into view callbacks. The device list comes from queryMergedDeviceList, which
 * queryDeviceList wraps in an RxJava Observable and hands to subscribeAsync. It fetches devices
 * and their resources, folds the resources into one entry per device serial, then flags the
 * entries that already appear in the related list. Online status goes through
 * DeviceOnlineStatusListener, which reads mControlAuthView and TAG from this class.
 */
package com.pelrorex.device.presenter

import android.text.TextUtils
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.pelrorex.device.model.SmartHomeDeviceListInfo
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.device.SmartHomeAuthRepository
import com.videogo.data.device.SmartHomeRelateRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.health.OblatixDeviceListResp
import com.videogo.http.bean.v3.health.SmartHomeAuthResp
import com.videogo.http.bean.v3.health.SmartHomeRelateDeviceListResp
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.device.SmartHomeRelateRequestInfo
import com.videogo.ui.BasePresenter
import com.videogo.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Each operation reports to one view. Auth level queries go to mQueryAuthView, auth changes and
 * online status go to mControlAuthView, and the device list and relations go to mRelateView. A
 * null view turns its callbacks into no-ops, but the requests still run.
 */
class SmartHomePresenter(
    val mQueryAuthView: SmartHomeContract.QueryAuthListView?,
    val mControlAuthView: SmartHomeContract.ControlAuthView?,
    val mRelateView: SmartHomeContract.RelateView?
) : BasePresenter(), SmartHomeContract.Presenter {

    companion object {
        val TAG: String = SmartHomePresenter::class.java.simpleName
        /**
         * Both list queries in queryMergedDeviceList send LIMIT and OFFSET once and make no
         * follow-up request, so the result is whatever that single call returns.
         */
        const val LIMIT = 300
        const val OFFSET = 0
        const val TARGET_BIZ = "-1"
        const val PERMISSION_ALL: Long = -1
        const val PERMISSION_ALARM: Long = 4
        const val PERMISSION_VOICE: Long = 8
        const val ALARM_DEV_TYPES =
            "IPC,DoorLock,CatEye,BDoorBell,Detector,Socket,AlarmBox,SecurityLamp,BatteryCamera,Wireless Doorbell,SweepingRobot,VideoLock,V2Chime,SCREEN,WiFiLock,Watch"
        const val VOICE_DEV_TYPES =
            "IPC,DoorLock,CatEye,BDoorBell,Detector,Socket,AlarmBox,SecurityLamp,BatteryCamera,Wireless Doorbell,SweepingRobot,VideoLock,V2Chime,SCREEN,WiFiLock,Watch"
        const val SUPPORT_QOS_TALK_VERSION_INDEX = 287
        /**
         * Position of the talk flag inside supportExtShort, read through getSupportExtValue, which
         * counts positions from one.
         */
        const val SUPPORT_QOS_TALK_INDEX = 2

        /**
         * Runs synchronously on the subscribing thread, because both repository calls use
         * remote(). A response of another type becomes null through the safe cast and adds no
         * entries instead of failing. Exceptions thrown inside Observable.create reach the
         * observer's onError, so onNext and onComplete happen only when the whole merge finishes.
         */
        @JvmStatic
        private fun queryMergedDeviceList(
            devTypes: String,
            authType: String,
            presenter: SmartHomePresenter,
            relatedDeviceSerial: String,
            emitter: ObservableEmitter<List<SmartHomeDeviceListInfo>>
        ) {
            // Step 1 - get all devices of specific type
            val deviceInfoListResp = SmartHomeRelateRepository.queryOblatixDeviceList(
                devTypes,
                LIMIT,
                OFFSET,
                TARGET_BIZ
            ).remote() as? OblatixDeviceListResp

            // Step 2 - merge resources and device infos into one entry per device serial
            val smartHomeDeviceList = mutableListOf<SmartHomeDeviceListInfo>()
            deviceInfoListResp?.apply {
                // Both arrays must be present. If either is null no entries are built, but the
                // related-list query below still runs and an empty list is emitted.
                if (this.deviceInfos != null && this.resources != null) {
                    val resultMap = mutableMapOf<String, SmartHomeDeviceListInfo>()
                    // Groups resources by deviceSerial, and every resource, concealed or not, goes
                    // into its device's resourceInfoList, which relateDevice and
                    // cancelRelateDevice later act on. Example: resources A (serial S, conceal 1),
                    // B (S, conceal 0) and C (S, conceal 0) give one entry for S holding A, B and
                    // C, with its fields filled from B.
                    for (resourceInfo in this.resources!!) {
                        val smartHomeDeviceInfo: SmartHomeDeviceListInfo?
                        if (resultMap.containsKey(resourceInfo.deviceSerial)) {
                            smartHomeDeviceInfo = resultMap[resourceInfo.deviceSerial]?.apply {
                                this.resourceInfoList?.add(resourceInfo)
                            }
                        } else {
                            smartHomeDeviceInfo =
                                SmartHomeDeviceListInfo().apply {
                                    this.resourceInfoList =
                                        mutableListOf<OblatixDeviceListResp.OblatixResourceInfo>()
                                            .apply {
                                                add(resourceInfo)
                                            }
                                }
                            resultMap[resourceInfo.deviceSerial] = smartHomeDeviceInfo
                        }
                        // The first visible resource of a device fills in the entry
                        if (null != smartHomeDeviceInfo && 0 == resourceInfo.conceal) {
                            // An empty resourceId marks an entry that is not yet filled. Later
                            // visible resources of the same serial skip this block, so the entry
                            // is added to the output once. A device whose resources are all
                            // concealed never reaches the output.
                            if (TextUtils.isEmpty(smartHomeDeviceInfo.resourceId)) {
                                smartHomeDeviceInfo.resourceId = resourceInfo.resourceId
                                smartHomeDeviceInfo.deviceSerial = resourceInfo.deviceSerial
                                smartHomeDeviceInfo.channelNo = resourceInfo.channelNo
                                smartHomeDeviceInfo.localIndex = resourceInfo.localIndex
                                smartHomeDeviceInfo.groupId = resourceInfo.groupId
                                smartHomeDeviceInfo.category = resourceInfo.category
                                smartHomeDeviceInfo.deviceCategory = resourceInfo.deviceCategory
                                smartHomeDeviceInfo.isShared = resourceInfo.isShared
                                smartHomeDeviceInfo.permission = resourceInfo.permission
                                smartHomeDeviceInfo.familyId = resourceInfo.familyId
                                smartHomeDeviceInfo.familyName = resourceInfo.familyName

                                // Scans every device info. If several share the serial, the last
                                // one's name, cover and type win.
                                for (deviceInfo in this.deviceInfos!!) {
                                    if (resourceInfo.deviceSerial == deviceInfo.deviceSerial) {
                                        smartHomeDeviceInfo.name = deviceInfo.name
                                        smartHomeDeviceInfo.deviceCoverUrl =
                                            deviceInfo.deviceCoverUrl
                                        smartHomeDeviceInfo.deviceType = deviceInfo.deviceType

                                        // supportTalk is set only for the remote auth type;
                                        // otherwise it keeps its default.
                                        if ("remote" == authType) {
                                            val supportExt = deviceInfo.supportExtShort
                                            // A non-numeric field throws here, which ends the
                                            // observable in onError.
                                            val supportQosTalk = presenter.getSupportExtValue(
                                                SUPPORT_QOS_TALK_INDEX,
                                                supportExt
                                            )
                                            smartHomeDeviceInfo.supportTalk = supportQosTalk
                                        }
                                    }
                                }
                                // Output order follows the first visible resource of each device
                                // in the resources array.
                                smartHomeDeviceList.add(smartHomeDeviceInfo)
                            }
                        }
                    }
                }
            }

            // Step 3 - mark devices that are already related as enabled
            val relatedDeviceListResp = SmartHomeRelateRepository.queryRelateDeviceList(
                relatedDeviceSerial,
                LIMIT,
                OFFSET,
                authType,
                TARGET_BIZ,
                "oblatix_talvitro"
            ).remote() as? SmartHomeRelateDeviceListResp
            // Marks an entry enabled when its chosen resourceId appears in the related list; the
            // device's other resourceIds are not compared. A missing response or list leaves
            // isEnabled untouched on every entry.
            relatedDeviceListResp?.deviceRelatedDevices?.apply {
                for (smartHomeDeviceInfo in smartHomeDeviceList) {
                    for (relateDeviceInfo in this) {
                        if (smartHomeDeviceInfo.resourceId == relateDeviceInfo.resourceId) {
                            smartHomeDeviceInfo.isEnabled = true
                        }
                    }
                }
            }

            // Emits the list once and then completes.
            emitter.onNext(smartHomeDeviceList)
            emitter.onComplete()
        }
    }

    override fun queryAuthList(deviceSerial: String) {
        SmartHomeAuthRepository.queryAuthList(
            deviceSerial, "oblatix_talvitro", TARGET_BIZ
        ).asyncRemote(object : AsyncListener<SmartHomeAuthResp, VideoGoNetSDKException>() {
            // Copies the levels so that a null data or levels field still hands querySuccess an
            // empty list, not null.
            override fun onResult(result: SmartHomeAuthResp, from: From?) {
                val levels = mutableListOf<String>()
                result.data?.levels?.let {
                    levels.addAll(it)
                }
                mQueryAuthView?.querySuccess(levels)
            }

            override fun onError(error: VideoGoNetSDKException) {
                mQueryAuthView?.queryFail(error)
            }
        })
    }

    override fun queryDeviceList(devTypes: String, relatedDeviceSerial: String, authType: String) {
        val presenter = this
        // Defers the whole merge until subscription, so the remote calls run once per subscribe.
        val relatedDeviceObservable = Observable.create(ObservableOnSubscribe<List<SmartHomeDeviceListInfo>> {
            queryMergedDeviceList(devTypes, authType, presenter, relatedDeviceSerial, it)
        })

        subscribeAsync(
            relatedDeviceObservable,
            object : Observer<List<SmartHomeDeviceListInfo>> {
                override fun onComplete() {
                    // no need
                }

                override fun onSubscribe(d: Disposable) {
                    // no need
                }

                override fun onNext(t: List<SmartHomeDeviceListInfo>) {
                    mRelateView?.queryDeviceListSuccess(t)
                }

                override fun onError(e: Throwable) {
                    // Errors of other types, including runtime exceptions thrown while merging,
                    // are replaced by a new VideoGoNetSDKException, so the view does not receive
                    // the original cause.
                    mRelateView?.queryDeviceListFail(e as? VideoGoNetSDKException ?: VideoGoNetSDKException())
                }
            }
        )
    }

    override fun deviceAuth(deviceSerial: String, levels: String) {
        SmartHomeAuthRepository.deviceAuth(
            deviceSerial, "oblatix_talvitro", TARGET_BIZ, levels
        ).asyncRemote(object : AsyncListener<Boolean, VideoGoNetSDKException>() {
            // Any Boolean result counts as success here; only onError reports failure.
            override fun onResult(result: Boolean, from: From?) {
                mControlAuthView?.deviceAuthSuccess()
            }

            override fun onError(error: VideoGoNetSDKException) {
                mControlAuthView?.deviceAuthFail(error)
            }
        })
    }

    override fun cancelDeviceAuth(deviceSerial: String, levels: String) {
        SmartHomeAuthRepository.cancelDeviceAuth(
            deviceSerial, "oblatix_talvitro", TARGET_BIZ, levels
        ).asyncRemote(object : AsyncListener<Boolean, VideoGoNetSDKException>() {
            // As in deviceAuth, the Boolean value is not checked.
            override fun onResult(result: Boolean, from: From?) {
                mControlAuthView?.cancelDeviceAuthSuccess()
            }

            override fun onError(error: VideoGoNetSDKException) {
                mControlAuthView?.cancelDeviceAuthFail(error)
            }
        })
    }

    override fun relateDevice(
        relatedDeviceSerial: String,
        info: SmartHomeDeviceListInfo,
        authType: String
    ) {
        val requestInfoList = mutableListOf<SmartHomeRelateRequestInfo>()
        // Builds one request per resource of the device, concealed ones included. All requests
        // share the related serial, auth type and biz values, and groupId is sent in its string
        // form.
        for (resourceInfo in info.resourceInfoList) {
            val relateRequestInfo = SmartHomeRelateRequestInfo().apply {
                this.relatedSerial = relatedDeviceSerial
                this.authType = authType
                this.targetBiz = TARGET_BIZ
                this.biz = "oblatix_talvitro"
                this.deviceCategory = resourceInfo.deviceCategory
                this.deviceGroup = resourceInfo.groupId.toString()
                this.deviceSerial = resourceInfo.deviceSerial
                this.localIndex = resourceInfo.localIndex
                this.resourceId = resourceInfo.resourceId
                this.resourceName = resourceInfo.name
            }
            requestInfoList.add(relateRequestInfo)
        }

        SmartHomeRelateRepository.relateDevices(
            ArrayList(requestInfoList)
        ).asyncRemote(object : AsyncListener<Boolean, VideoGoNetSDKException>() {
            override fun onResult(result: Boolean, from: From?) {
                LogUtil.d(TAG, "relateDevices result: $result")
                // A false result is reported as a failure carrying a freshly created
                // VideoGoNetSDKException.
                if (result) {
                    mRelateView?.relateDeviceSuccess()
                } else {
                    mRelateView?.relateDeviceFail(VideoGoNetSDKException())
                }
            }

            override fun onError(error: VideoGoNetSDKException) {
                mRelateView?.relateDeviceFail(error)
            }
        })
    }

    override fun cancelRelateDevice(
        relatedDeviceSerial: String,
        info: SmartHomeDeviceListInfo,
        authType: String
    ) {
        val resourceInfoList = info.resourceInfoList
        val len = resourceInfoList.size
        var resourceIds = ""
        // Joins the resourceIds with commas and no trailing comma: ids r1, r2 and r3 give
        // r1,r2,r3.
        for (i in 0 until len) {
            resourceIds = if (i != resourceInfoList.size - 1) {
                resourceIds + resourceInfoList[i].resourceId + ","
            } else {
                resourceIds + resourceInfoList[i].resourceId
            }
        }
        LogUtil.d(TAG, "cancelRelateDevice resourceIds: $resourceIds")

        SmartHomeRelateRepository.cancelRelateDevices(
            relatedDeviceSerial,
            resourceIds,
            authType,
            TARGET_BIZ,
            "oblatix_talvitro"
        ).asyncRemote(object : AsyncListener<Boolean, VideoGoNetSDKException>() {
            override fun onResult(result: Boolean, from: From?) {
                LogUtil.d(TAG, "cancelRelateDevice result: $result")
                if (result) {
                    mRelateView?.cancelRelateDeviceSuccess()
                } else {
                    mRelateView?.cancelRelateDeviceFail(VideoGoNetSDKException())
                }
            }

            override fun onError(error: VideoGoNetSDKException) {
                mRelateView?.cancelRelateDeviceFail(error)
            }
        })
    }

    override fun queryDeviceOnlineStatus(deviceInfo: HealthDeviceInfo) {
        // DeviceOnlineStatusListener handles the response by looking up deviceInfo in the returned
        // list.
        HealthDeviceRepository.getUserDevices("").asyncRemote(
            DeviceOnlineStatusListener(deviceInfo, this)
        )
    }

    /**
     * Splits extShort on | and returns the field at position index, counting from one, parsed as
     * an Int. It returns -1 when index is not below the number of fields or the field is empty.
     * Example: index 2 on 1|7|0 gives the fields 1, 7 and 0, passes the check against size 3 and
     * returns 7.
     */
    fun getSupportExtValue(index: Int, extShort: String): Int {
        val supportExt = extShort.split("|")
        if (index in 0 until supportExt.size) {
            val supportExtValue = supportExt[index - 1]
            if (!TextUtils.isEmpty(supportExtValue)) {
                return supportExtValue.toInt()
            }
        }
        return -1
    }
}
