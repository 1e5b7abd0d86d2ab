/*
 * Pushes a member's unsynced blood pressure records to the server, device by device, in batches
 * capped at limitNum. uploadData does its work on the pool from ThreadManager.getSinglePool(TAG).
 * It reads the member's devices and gives each one to segUploadBloodPressData, which repeats
 * query, upload and mark until a batch runs short or fails. realUploadBloodPressData sets sync = 1
 * and saves the batch only after ModelUploadRepository reports success.
 */
package com.pelrorex.home.data.upload.health

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.health.BloodPressRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object BloodPressUpload {
    val TAG: String = BloodPressUpload::class.java.simpleName

    /**
     * Returns true only when the remote call succeeded. The local flags change only in that case,
     * so a failed batch is picked up again by a later query.
     */
    private fun realUploadBloodPressData(
        deviceInfo: HealthDeviceInfo,
        bloodPressInfoList: List<BloodPressInfo>
    ): Boolean {
        val success =
            ModelUploadRepository.uploadBloodPressData(
                deviceInfo.deviceSerial, deviceInfo.deviceType, bloodPressInfoList
            ).remote()
        if (success) {
            // 更新同步标志位
            for (info in bloodPressInfoList) {
                info.sync = 1
            }
            // The saved sync flags are what the next call to getNotSyncInfoListLimit in the loop
            // has to see.
            BloodPressRepository.saveInfoList(bloodPressInfoList).local()
            LogUtil.infoLog(
                TAG,
                "serial = ${deviceInfo.deviceSerial} realUploadBloodPressData success size = ${bloodPressInfoList.size}"
            )
            return true
        } else {
            LogUtil.debugLog(TAG, "realUploadBloodPressData error!")
            return false
        }
    }

    /**
     * Example, if each query returns the next unsynced rows: with limitNum 20 and 45 pending, the
     * batches are 20, 20 and 5, and the loop ends because 5 < 20. With exactly 40 pending, a third
     * query comes back empty and ends it.
     */
    private fun segUploadBloodPressData(
        memberId: String, deviceInfo: HealthDeviceInfo, limitNum: Int
    ) {
        var toUpload = true

        while (toUpload) {
            // 获取要上传的血压数据
            val bloodPressInfoList: List<BloodPressInfo>? =
                BloodPressRepository.getNotSyncInfoListLimit(
                    memberId, deviceInfo.deviceSerial, limitNum
                ).local()
            if (bloodPressInfoList.isNullOrEmpty()) {
                LogUtil.infoLog(
                    TAG, "serial = ${deviceInfo.deviceSerial} segUploadBloodPressData no upload data!"
                )
                break
            } else {
                // 执行实际上传
                toUpload = realUploadBloodPressData(deviceInfo, bloodPressInfoList)
                // If one batch fails, the remaining batches for this device are left for a later
                // call.
                if (toUpload.not()) {
                    LogUtil.infoLog(TAG, "segUploadBloodPressData upload break!")
                    return
                }
                // Break here has the same effect as return, because nothing follows the loop.
                if (bloodPressInfoList.size < limitNum) break
            }
        }
    }

    /**
     * 上传血压数据
     */
    fun uploadData(memberId: String, limitNum: Int) {
        ThreadManager.getSinglePool(TAG).execute {
            try {
                LogUtil.infoLog(TAG, "uploadBloodPressData")
                // 按设备查询血压数据并上传
                var deviceInfoList =
                    HealthDeviceRepository.getMemberDevices(memberId, true).local()
                // A BaseException thrown for one device skips every device after it, and the catch
                // only logs it.
                for (healthDeviceInfo in deviceInfoList) {
                    segUploadBloodPressData(memberId, healthDeviceInfo, limitNum)
                }
            } catch (e: BaseException) {
                LogUtil.errorLog(TAG, "uploadBloodPressData exception!")
            }
        }
    }
}
