/*
 * Uploads unsynced sport location points for every health device of a member. The work runs on the
 * ThreadManager pool for TAG: the device list comes from local storage, and
 * segUploadSportLocationData processes each device in turn. For one device it repeatedly reads up
 * to limitNum pending points, hands them to realUploadSportLocationData and ends when a read is
 * empty, the upload reports failure or the read was smaller than limitNum. Points are flagged sync
 * = 1 and saved only after a successful remote call, so failed batches stay pending.
 */
package com.pelrorex.home.data.upload.sport

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.sport.SportLocationRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.LocationInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object SportLocationUpload{

    val TAG: String = SportLocationUpload::class.java.simpleName

    fun uploadData(memberId:String,limitNum:Int){
        ThreadManager.getSinglePool(TAG).execute{
            try {
                LogUtil.infoLog(TAG,"uploadSportLocationData")
                val deviceList = HealthDeviceRepository.getMemberDevices(memberId,true).local()
                deviceList.forEach {
                    segUploadSportLocationData(memberId,it,limitNum)
                }
            }catch (e :BaseException){
                LogUtil.errorLog(TAG,"uploadSportLocationData exception!")
            }
        }

    }

    private fun segUploadSportLocationData(memberId:String,deviceInfo: HealthDeviceInfo, limitNum: Int){
        var retry = true
        while (retry){
            val list  = SportLocationRepository.getNotSyncInfoListLimit(memberId,deviceInfo.deviceSerial,limitNum).local()
            if (list == null || list.isEmpty()){
                LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} segUploadSportLocationData no upload data!")
                break
            }
            // retry carries the upload result; a false value ends this device's loop at once,
            // leaving its remaining points for a later call.
            retry = realUploadSportLocationData(deviceInfo,list)
            if (!retry){
                LogUtil.infoLog(TAG,"segUploadSportLocationData upload break!")
                break
            }else {
                if (list.size < limitNum){
                    break
                }
            }
        }
    }

    private fun realUploadSportLocationData(deviceInfo: HealthDeviceInfo,source :List<LocationInfo>):Boolean{
        val result = ModelUploadRepository.uploadSportLocationData(deviceInfo.deviceSerial,deviceInfo.deviceType,source).remote()
        if (result){
            source.forEach {
                // Flags are set on the same objects that were sent, then persisted in one
                // saveInfoList call.
                it.sync = 1
            }
            SportLocationRepository.saveInfoList(source).local()
            LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} realUploadSportLocationData success size = ${source.size}")
        }else{
            LogUtil.debugLog(TAG,"realUploadSportLocationData error!")
            return false
        }
        return  true
    }

}
