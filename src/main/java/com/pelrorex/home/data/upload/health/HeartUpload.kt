/*
 * Sends a member's unsynced heart rate records to the server, grouped by health device and limited
 * to limitNum per request. uploadData runs on the pool from ThreadManager.getSinglePool(TAG) and
 * walks the member's devices. For each device, segUploadHealthHeartData alternates between a local
 * query and realUploadHealthHeartData. That method marks a batch sync = 1 and saves it only after
 * ModelUploadRepository reports success.
 */
package com.pelrorex.home.data.upload.health

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.health.HeartRateRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object HeartUpload {
    val TAG: String = HeartUpload::class.java.simpleName

    /**
     * Returns whether the batch was accepted. A rejected batch keeps its local state so it can be
     * sent again later.
     */
    private fun realUploadHealthHeartData(
        deviceInfo: HealthDeviceInfo,
        heartInfoList: List<HeartRateInfo>
    ): Boolean {
        val success =
            ModelUploadRepository.uploadHealthHeartData(
                deviceInfo.deviceSerial, deviceInfo.deviceType, heartInfoList
            ).remote()
        if (success) {
            // 更新同步标志位
            for (info in heartInfoList) {
                info.sync = 1
            }
            // Saving the flags here, before the next query, is what lets the loop in
            // segUploadHealthHeartData move past this batch.
            HeartRateRepository.saveInfoList(heartInfoList).local()
            LogUtil.infoLog(
                TAG,
                "serial = ${deviceInfo.deviceSerial} realUploadHealthHeartData success size = ${heartInfoList.size}"
            )
            return true
        } else {
            LogUtil.debugLog(TAG, "realUploadHealthHeartData error!")
            return false
        }
    }

    /**
     * Example, if each query returns the next unsynced rows: with limitNum 100 and 230 pending, it
     * sends 100, 100 and 30, then stops because 30 < 100.
     */
    private fun segUploadHealthHeartData(
        memberId: String, deviceInfo: HealthDeviceInfo, limitNum: Int
    ) {
        var toUpload = true
        while (toUpload) {
            val heartInfoList: List<HeartRateInfo>? =
                HeartRateRepository.getNotSyncInfoListLimit(
                    memberId, deviceInfo.deviceSerial, limitNum
                ).local()
            if (heartInfoList.isNullOrEmpty()) {
                LogUtil.infoLog(
                    TAG, "serial = ${deviceInfo.deviceSerial} segUploadHealthHeartData no upload data!"
                )
                break
            } else {
                toUpload = realUploadHealthHeartData(deviceInfo, heartInfoList)
                // A failed upload ends this device's loop, and any remaining batches wait for a
                // later call.
                if (toUpload.not()) {
                    LogUtil.infoLog(TAG, "segUploadHealthHeartData upload break!")
                    return
                }
                // A short batch is taken as the last one, which saves an extra query.
                if (heartInfoList.size < limitNum) {
                    return
                }
            }
        }
    }

    /**
     * 上传心率数据
     */
    fun uploadData(memberId: String, limitNum: Int) {
        ThreadManager.getSinglePool(TAG).execute {
            try {
                LogUtil.infoLog(TAG, "uploadHealthHeartData")
                var deviceInfoList = HealthDeviceRepository.getMemberDevices(memberId, true).local()
                // One BaseException stops the upload for this device and for all devices after it
                // in the list.
                for (healthDeviceInfo in deviceInfoList) {
                    segUploadHealthHeartData(memberId, healthDeviceInfo, limitNum)
                }
            } catch (e: BaseException) {
                LogUtil.errorLog(TAG, "uploadHealthHeartData exception!")
            }
        }
    }
}
