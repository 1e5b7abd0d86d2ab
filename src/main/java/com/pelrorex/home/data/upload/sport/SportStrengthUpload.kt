/*
 * Uploads locally stored sport strength records that are not yet synced to the remote service, in
 * batches, one device at a time. uploadData runs on a background pool, loads the member's devices
 * and hands each one to segUploadSportStrengthData. That method repeatedly fetches up to limitNum
 * records for the device and passes them to realUploadSportStrengthData. After a successful
 * upload, that method sets each record's sync to 1 and saves the list locally. The loop depends on
 * that save changing what the next local query returns; otherwise a full batch would be fetched
 * and sent again.
 */
package com.pelrorex.home.data.upload.sport

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.sport.SportStrengthRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.sport.SportStrengthInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object SportStrengthUpload {
    val TAG = SportStrengthUpload::class.java.simpleName


    /**
     * Returns true only when the remote upload reports success. On failure nothing is changed
     * locally, so the same records are still pending on a later run.
     */
    private fun realUploadSportStrengthData(
        deviceInfo: HealthDeviceInfo,
        syncDataList: List<SportStrengthInfo>
    ): Boolean {

        val status = ModelUploadRepository.uploadSportStrengthData(
            deviceInfo.deviceSerial,
            deviceInfo.deviceType, syncDataList
        )
            .remote()
        if (status) {
            // The flags are set on the same objects that were uploaded, and that list is then
            // saved.
            for (syncData in syncDataList) {
                syncData.sync = 1
            }
            //保存
            SportStrengthRepository.saveInfoList(syncDataList).local()
            LogUtil.infoLog(
                TAG,
                "serial = " + deviceInfo.deviceSerial + " realUploadSportStrengthData success size = " + syncDataList.size
            )
            return true
        } else {
            LogUtil.debugLog(TAG, "realUploadSportStrengthData error!")
        }
        return false
    }

    /**
     * desc: 分段上传运动内循环上传
     */
    private fun segUploadSportStrengthData(memberId : String,deviceInfo: HealthDeviceInfo, limitNum: Int) {
        // The loop ends on any of three conditions: no pending data, a failed upload, or a short
        // batch.
        var status = true
        while (status) {
            val syncData = SportStrengthRepository.getNotSyncInfoListLimit(
                memberId,
                deviceInfo.deviceSerial,
                limitNum
            ).local()
            if (syncData == null || syncData.isEmpty()) {
                LogUtil.infoLog(
                    TAG,
                    "serial = " + deviceInfo.deviceSerial + " segUploadSportStrengthData no upload data!"
                )
                break
            }
            // A failure stops only this device. uploadData still goes on to the next device.
            status = realUploadSportStrengthData(deviceInfo, syncData)
            if (!status) {
                LogUtil.infoLog(TAG, "segUploadSportStrengthData upload break!")
                break
            }
            // A batch smaller than the limit means nothing is left. For example, with a limitNum
            // of 50 and 30 records fetched, the loop exits after uploading those 30.
            if (syncData.size < limitNum) {
                break
            }
        }
    }

    fun uploadData(memberId: String,limitNum: Int) {
        // The work runs on a pool thread, so uploadData returns before any upload happens.
        ThreadManager.getSinglePool(TAG).execute {
            try {
                LogUtil.infoLog(TAG, "uploadSportStrengthData")
                val deviceList = HealthDeviceRepository.getMemberDevices(memberId, true).local()
                for (deviceInfo in deviceList) {
                    segUploadSportStrengthData(memberId,deviceInfo, limitNum)
                }
            } catch (e: BaseException) {
                LogUtil.errorLog(TAG, "uploadSportStrengthData exception!")
            }
        }
    }


}
