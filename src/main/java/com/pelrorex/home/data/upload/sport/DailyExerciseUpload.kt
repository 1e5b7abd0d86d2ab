/*
 * Syncs daily exercise summaries that have not yet reached the server, one health device at a
 * time. uploadData runs on the ThreadManager pool for TAG, fetches the member's devices from local
 * storage and calls segUploadDailyExerciseData per device. Each pass of that loop reads up to
 * limitNum unsynced entries from DailyRepository, sends them with realUploadDailyExerciseData and
 * repeats until a pass is empty, fails or comes back short. A successful send marks the entries
 * synced in the local store, which is how the next read moves on.
 */
package com.pelrorex.home.data.upload.sport

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.sport.DailyRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object DailyExerciseUpload{

    val TAG: String = DailyExerciseUpload::class.java.simpleName

    fun uploadData(memberId:String,limitNum:Int){
        ThreadManager.getSinglePool(TAG).execute{
            try {
                LogUtil.infoLog(TAG,"uploadDailyExerciseData")
                val deviceList = HealthDeviceRepository.getMemberDevices(memberId,true).local()
                deviceList.forEach {
                    segUploadDailyExerciseData(memberId,it,limitNum)
                }
            }catch (e :BaseException){
                LogUtil.errorLog(TAG,"uploadDailyExerciseData exception!")
            }
        }

    }

    private fun segUploadDailyExerciseData(memberId:String,deviceInfo: HealthDeviceInfo, limitNum: Int){
        var retry = true
        while (retry){
            val list  = DailyRepository.getNotSyncInfoListLimit(memberId,deviceInfo.deviceSerial,limitNum).local()
            if (list == null || list.isEmpty()){
                LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} segUploadDailyExerciseData no upload data!")
                break
            }
            retry = realUploadDailyExerciseData(deviceInfo,list)
            if (!retry){
                LogUtil.infoLog(TAG,"segUploadDailyExerciseData upload break!")
                break
            }else {
                // Exactly full batches trigger one more read: with limitNum 50 and 100 pending
                // entries, the passes return 50, 50 and then an empty list that ends the loop.
                if (list.size < limitNum){
                    break
                }
            }
        }
    }

    private fun realUploadDailyExerciseData(deviceInfo: HealthDeviceInfo,source :List<ExerciseDailyInfo>):Boolean{
        // Only a true result counts as accepted; false stops the loop for this device.
        val result = ModelUploadRepository.uploadExerciseDailyData(deviceInfo.deviceSerial,deviceInfo.deviceType,source).remote()
        if (result){
            source.forEach {
                it.sync = 1
            }
            DailyRepository.saveInfoList(source).local()
            LogUtil.infoLog(TAG,"serial = ${deviceInfo.deviceSerial} realUploadDailyExerciseData success size = ${source.size}")
        }else{
            LogUtil.debugLog(TAG,"realUploadDailyExerciseData error!")
            return false
        }
        return  true
    }
}
