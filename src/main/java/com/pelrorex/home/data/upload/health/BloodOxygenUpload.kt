/*
 * Uploads a member's unsynced blood oxygen readings in batches of at most limitNum, one health
 * device at a time. uploadData runs on the pool from ThreadManager.getSinglePool(TAG), loads the
 * member's devices and passes each one to segUploadBloodOxygenData. That method keeps reading
 * unsynced batches and hands each batch to realUploadBloodOxygenData. A batch is flagged and saved
 * locally only after ModelUploadRepository reports success, so a rejected batch stays unsynced.
 */
package com.pelrorex.home.data.upload.health

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.health.BloodOxygenRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object BloodOxygenUpload {
    val TAG: String = BloodOxygenUpload::class.java.simpleName

    /**
     * Returns whether the remote side accepted the batch. On false the records are not changed,
     * and the caller stops work for this device.
     */
    private fun realUploadBloodOxygenData(
        deviceInfo: HealthDeviceInfo,
        bloodOxygenInfoList: List<BloodOxygenInfo>
    ): Boolean {
        val success =
            ModelUploadRepository.uploadBloodOxygenData(
                deviceInfo.deviceSerial, deviceInfo.deviceType, bloodOxygenInfoList
            ).remote()
        if (success) {
            // 更新同步标志位
            for (info in bloodOxygenInfoList) {
                info.sync = 1
            }
            // The flagged batch is saved before the caller queries again, and the batch loop
            // depends on that to move past these rows.
            BloodOxygenRepository.saveInfoList(bloodOxygenInfoList).local()
            LogUtil.infoLog(
                TAG,
                "serial = ${deviceInfo.deviceSerial} realUploadBloodOxygenData success size = ${bloodOxygenInfoList.size}"
            )
            return true
        } else {
            LogUtil.debugLog(TAG, "realUploadBloodOxygenData error!")
            return false
        }
    }

    /**
     * Works through one device's backlog. Example, if each query returns the next unsynced rows:
     * with limitNum 50 and 120 pending, it uploads 50, then 50, then 20, and stops because 20 <
     * 50.
     */
    private fun segUploadBloodOxygenData(
        memberId: String, deviceInfo: HealthDeviceInfo, limitNum: Int
    ) {
        var toUpload = true
        while (toUpload) {
            val bloodOxygenInfoList: List<BloodOxygenInfo>? =
                BloodOxygenRepository.getNotSyncInfoListLimit(
                    memberId, deviceInfo.deviceSerial, limitNum
                ).local()
            // Both a null result and an empty result end the loop for this device.
            if (bloodOxygenInfoList.isNullOrEmpty()) {
                LogUtil.infoLog(
                    TAG, "serial =  ${deviceInfo.deviceSerial} segUploadBloodOxygenData no upload data!"
                )
                break
            } else {
                // 执行实际上传
                toUpload = realUploadBloodOxygenData(deviceInfo, bloodOxygenInfoList)
                if (toUpload.not()) {
                    LogUtil.infoLog(TAG, "segUploadBloodOxygenData upload break!")
                    return
                }
                // A batch smaller than limitNum is treated as the last one, so no further query is
                // made.
                if (bloodOxygenInfoList.size < limitNum) {
                    return
                }
            }
        }
    }

    /**
     * 上传血氧数据
     */
    fun uploadData(memberId: String, limitNum: Int) {
        ThreadManager.getSinglePool(TAG).execute {
            try {
                LogUtil.infoLog(TAG, "uploadBloodOxygenData")
                var deviceInfoList =
                    HealthDeviceRepository.getMemberDevices(memberId, true).local()
                // A BaseException from any device ends this loop, so the devices after it are not
                // handled in this run.
                for (healthDeviceInfo in deviceInfoList) {
                    segUploadBloodOxygenData(memberId, healthDeviceInfo, limitNum)
                }
            } catch (e: BaseException) {
                LogUtil.errorLog(TAG, "uploadBloodOxygenData exception!")
            }
        }
    }
}
