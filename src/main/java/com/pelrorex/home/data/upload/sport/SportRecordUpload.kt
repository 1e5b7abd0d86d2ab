/*
 * Pushes the member's pending sport records to the server, batch by batch and device by device.
 * uploadData submits a job to the ThreadManager pool named after TAG, loads the member's health
 * devices locally and calls segUploadSportRecordData for each one. That method loops over
 * SportHistoryRepository reads of at most limitNum unsynced records and forwards each batch to
 * realUploadSportRecordData, which uploads it and, on success, saves the records back with sync =
 * 1. Reads after a successful save therefore skip the batch just sent.
 */
package com.pelrorex.home.data.upload.sport

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.sport.SportHistoryRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object SportRecordUpload{

    val TAG: String = SportRecordUpload::class.java.simpleName

    fun uploadData(memberId:String,limitNum:Int){
        ThreadManager.getSinglePool(TAG).execute{
            try {
                LogUtil.infoLog(TAG,"uploadSportRecordData")
                val deviceList = HealthDeviceRepository.getMemberDevices(memberId,true).local()
                deviceList.forEach {
                    segUploadSportRecordData(memberId,it,limitNum)
                }
            }catch (e :BaseException){
                LogUtil.errorLog(TAG,"uploadSportRecordData exception!")
            }
        }

    }

    private fun segUploadSportRecordData(memberId:String,deviceInfo: HealthDeviceInfo, limitNum: Int){
        var retry = true
        while (retry){
            val list  = SportHistoryRepository.getNotSyncInfoListLimit(memberId,deviceInfo.deviceSerial,limitNum).local()
            // A null or empty read ends the loop, which also covers a device with nothing pending
            // from the start.
            if (list == null || list.isEmpty()){
                LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} segUploadSportRecordData no upload data!")
                break
            }
            retry = realUploadSportRecordData(deviceInfo,list)
            if (!retry){
                LogUtil.infoLog(TAG,"segUploadSportRecordData upload break!")
                break
            }else {
                if (list.size < limitNum){
                    // Example: limitNum 20 and 45 pending records give passes of 20, 20 and 5,
                    // ending on the short batch of 5.
                    break
                }
            }
        }
    }

    private fun realUploadSportRecordData(deviceInfo: HealthDeviceInfo,source :List<SportRecordInfo>):Boolean{
        val result = ModelUploadRepository.uploadSportRecordData(deviceInfo.deviceSerial,deviceInfo.deviceType,source).remote()
        if (result){
            source.forEach {
                it.sync = 1
            }
            SportHistoryRepository.saveInfoList(source).local()
            LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} realUploadSportRecordData success size = ${source.size}")
        }else{
            LogUtil.debugLog(TAG,"realUploadSportRecordData error!")
            return false
        }
        return  true
    }

}
