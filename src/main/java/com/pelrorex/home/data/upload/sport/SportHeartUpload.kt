/*
 * Sends heart-rate samples recorded during sport to the server in limited batches per device.
 * uploadData queues a task on the ThreadManager pool keyed by TAG; that task lists the member's
 * health devices locally and drains each one through segUploadSportHeartData. The drain loop pulls
 * at most limitNum unsynced samples from SportHeartRateRepository and calls
 * realUploadSportHeartData, which uploads them with the device serial and type and, if they are
 * accepted, writes them back with sync = 1. The loop stops on no data, a failed upload or a
 * partial batch.
 */
package com.pelrorex.home.data.upload.sport

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.sport.SportHeartRateRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object SportHeartUpload{

    val TAG: String = SportHeartUpload::class.java.simpleName

    fun uploadData(memberId:String,limitNum:Int){
        ThreadManager.getSinglePool(TAG).execute{
            try {
                LogUtil.infoLog(TAG,"uploadSportHeartData")
                // Devices run one after another inside a single try, so a BaseException on an
                // earlier device leaves later devices unsent until the next call.
                val deviceList = HealthDeviceRepository.getMemberDevices(memberId,true).local()
                deviceList.forEach {
                    segUploadSportHeartData(memberId,it,limitNum)
                }
            }catch (e :BaseException){
                LogUtil.errorLog(TAG,"uploadSportHeartData exception!")
            }
        }

    }

    private fun segUploadSportHeartData(memberId:String,deviceInfo: HealthDeviceInfo, limitNum: Int){
        var retry = true
        while (retry){
            val list  = SportHeartRateRepository.getNotSyncInfoListLimit(memberId,deviceInfo.deviceSerial,limitNum).local()
            if (list == null || list.isEmpty()){
                LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} segUploadSportHeartData no upload data!")
                break
            }
            retry = realUploadSportHeartData(deviceInfo,list)
            if (!retry){
                LogUtil.infoLog(TAG,"segUploadSportHeartData upload break!")
                break
            }else {
                // Fewer than limitNum rows means the query ran out, so no extra read is made.
                if (list.size < limitNum){
                    break
                }
            }
        }
    }

    private fun realUploadSportHeartData(deviceInfo: HealthDeviceInfo,source :List<HeartRateInfo>):Boolean{
        val result = ModelUploadRepository.uploadSportHeartData(deviceInfo.deviceSerial,deviceInfo.deviceType,source).remote()
        if (result){
            source.forEach {
                it.sync = 1
            }
            SportHeartRateRepository.saveInfoList(source).local()
            LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} realUploadSportHeartData success size = ${source.size}")
        }else{
            LogUtil.debugLog(TAG,"realUploadSportHeartData error!")
            return false
        }
        return  true
    }

}
