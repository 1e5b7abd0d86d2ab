/*
 * Uploads a member's unsynced sleep records to the server, device by device, in batches.
 * uploadData moves the work onto a pool from ThreadManager, loads the member's health devices from
 * local storage and runs segUploadSleepData for each one. That method keeps pulling up to limitNum
 * unsynced records for one device and passes them to realUploadSleepData, which sends them
 * remotely and, on success, flags them as synced and saves them locally. The saved flag is what
 * keeps the next query from returning the same batch.
 */
package com.pelrorex.home.data.upload.health

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.health.SleepRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.SleepInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object SleepUpload {

    val TAG: String = SleepUpload::class.java.simpleName

    fun uploadData(memberId:String,limitNum:Int){
        ThreadManager.getSinglePool(TAG).execute{
            try {
                LogUtil.infoLog(TAG,"uploadSleepData")
                // The catch sits outside the device loop, so a BaseException on one device skips
                // every device after it.
                val deviceList = HealthDeviceRepository.getMemberDevices(memberId,true).local()
                deviceList.forEach {
                    segUploadSleepData(memberId,it,limitNum)
                }
            }catch (e :BaseException){
                LogUtil.errorLog(TAG,"uploadSleepData exception!")
            }
        }

    }

    private fun segUploadSleepData(memberId:String,deviceInfo: HealthDeviceInfo,limitNum: Int){
        var retry = true
        while (retry){
            val list  = SleepRepository.getNotSyncInfoListLimit(memberId,deviceInfo.deviceSerial,limitNum).local()
            if (list == null || list.isEmpty()){
                LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} segUploadSleepData no upload data!")
                break
            }
            retry = realUploadSleepData(deviceInfo,list)
            if (!retry){
                LogUtil.infoLog(TAG,"segUploadSleepData upload break!")
                break
            }else {
                // A short batch means nothing is left: with limitNum 50 and 120 pending records
                // the batches are 50, 50 and 20, and the loop ends after the 20.
                if (list.size < limitNum){
                    break
                }
            }
        }
    }

    private fun realUploadSleepData(deviceInfo: HealthDeviceInfo,source :List<SleepInfo>):Boolean{
        val result = ModelUploadRepository.uploadSleepData(deviceInfo.deviceSerial,deviceInfo.deviceType,source).remote()
        if (result){
            source.forEach {
                it.sync = 1
            }
            SleepRepository.saveInfoList(source).local()
            LogUtil.debugLog(TAG,"serial = ${deviceInfo.deviceSerial} realUploadSleepData success size = ${source.size}")
        }else{
            LogUtil.debugLog(TAG,"realUploadSleepData error!")
            return false
        }
        return  true
    }
}
