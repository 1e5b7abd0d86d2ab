/*
 * Pushes a member's pending temperature readings to the server for each of the member's health
 * devices. The public entry point queues a job on the ThreadManager pool named by TAG; the job
 * reads the device list locally and hands each device to segUploadTemperatureData. That loop asks
 * TemperatureRepository for at most limitNum not-yet-synced readings, uploads them through
 * realUploadTemperatureData and stops on an empty result, a failed upload or a batch shorter than
 * limitNum. Readings only get sync set to 1 after the server accepts them.
 */
package com.pelrorex.home.data.upload.health

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.health.TemperatureRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.TemperatureInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object TemperatureUpload {

    val TAG: String = TemperatureUpload::class.java.simpleName

    fun uploadData(memberId:String,limitNum:Int){
        ThreadManager.getSinglePool(TAG).execute{
            try {
                LogUtil.infoLog(TAG,"uploadTemperatureData")
                val deviceList = HealthDeviceRepository.getMemberDevices(memberId,true).local()
                deviceList.forEach {
                    segUploadTemperatureData(memberId,it,limitNum)
                }
            }catch (e :BaseException){
                LogUtil.errorLog(TAG,"uploadTemperatureData exception!")
            }
        }

    }

    private fun segUploadTemperatureData(memberId:String,deviceInfo: HealthDeviceInfo, limitNum: Int){
        var retry = true
        while (retry){
            // Each pass advances only because the previous batch was saved with sync = 1;
            // otherwise the same rows would come back here.
            val list  = TemperatureRepository.getNotSyncInfoListLimit(memberId,deviceInfo.deviceSerial,limitNum).local()
            if (list == null || list.isEmpty()){
                LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} segUploadTemperatureData no upload data!")
                break
            }
            retry = realUploadTemperatureData(deviceInfo,list)
            if (!retry){
                LogUtil.infoLog(TAG,"segUploadTemperatureData upload break!")
                break
            }else {
                if (list.size < limitNum){
                    break
                }
            }
        }
    }

    private fun realUploadTemperatureData(deviceInfo: HealthDeviceInfo,source :List<TemperatureInfo>):Boolean{
        val result = ModelUploadRepository.uploadTemperatureData(deviceInfo.deviceSerial,deviceInfo.deviceType,source).remote()
        if (result){
            source.forEach {
                it.sync = 1
            }
            TemperatureRepository.saveInfoList(source).local()
            LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} realUploadTemperatureData success size = ${source.size}")
        }else{
            LogUtil.debugLog(TAG,"realUploadTemperatureData error!")
            // Nothing is saved on failure, so the readings stay unsynced and a later uploadData
            // call picks them up again.
            return false
        }
        return  true
    }
}
