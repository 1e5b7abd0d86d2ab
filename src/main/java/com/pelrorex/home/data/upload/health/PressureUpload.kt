/*
 * Uploads a member's unsynced pressure readings to the server in batches of up to limitNum, one
 * health device after another. uploadData runs on the pool from ThreadManager.getSinglePool(TAG),
 * fetches the member's devices and calls segUploadPressureData for each. segUploadPressureData
 * loops over query and upload until a batch is empty, short or rejected. realUploadPressureData
 * flags and saves records only after ModelUploadRepository.uploadPressData succeeds.
 */
package com.pelrorex.home.data.upload.health

import com.pelrorex.home.data.ModelUploadRepository
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.health.PressureRepository
import com.videogo.exception.BaseException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

object PressureUpload {
    val TAG: String = PressureUpload::class.java.simpleName

    /**
     * Returns true when the remote call succeeded. Only then does it set sync = 1 on every record
     * and save the list.
     */
    private fun realUploadPressureData(
        deviceInfo: HealthDeviceInfo,
        pressureInfoList: List<PressureInfo>
    ): Boolean {
        val success =
            ModelUploadRepository.uploadPressData(
                deviceInfo.deviceSerial, deviceInfo.deviceType, pressureInfoList
            ).remote()
        if (success) {
            // 更新同步标志位
            for (info in pressureInfoList) {
                info.sync = 1
            }
            // The loop in segUploadPressureData relies on this save happening before it queries
            // again.
            PressureRepository.saveInfoList(pressureInfoList).local()
            LogUtil.infoLog(
                TAG,
                "serial = ${deviceInfo.deviceSerial} realUploadPressureData success size = ${pressureInfoList.size}"
            )
            return true
        } else {
            LogUtil.debugLog(TAG, "realUploadPressureData error!")
            return false
        }
    }

    /**
     * Example, if each query returns the next unsynced rows: with limitNum 30 and 75 pending, it
     * uploads 30, 30 and 15, and ends since 15 < 30. With 60 pending, a third, empty query ends
     * it.
     */
    private fun segUploadPressureData(
        memberId: String, deviceInfo: HealthDeviceInfo, limitNum: Int
    ) {
        var toUpload = true
        while (toUpload) {
            val pressureInfoList: List<PressureInfo>? =
                PressureRepository.getNotSyncInfoListLimit(
                    memberId, deviceInfo.deviceSerial, limitNum
                ).local()
            if (pressureInfoList.isNullOrEmpty()) {
                LogUtil.infoLog(
                    TAG, "serial =  ${deviceInfo.deviceSerial} segUploadPressureData no upload data!"
                )
                break
            } else {
                // 执行实际上传
                toUpload = realUploadPressureData(deviceInfo, pressureInfoList)
                // A rejected batch ends this device's upload, and the rows are left unsynced.
                if (toUpload.not()) {
                    LogUtil.infoLog(TAG, "segUploadPressureData upload break!")
                    return
                }
                // A batch below limitNum is treated as the final one.
                if (pressureInfoList.size < limitNum) {
                    return
                }
            }
        }
    }

    /**
     * 上传压力数据
     */
    fun uploadData(memberId: String, limitNum: Int) {
        ThreadManager.getSinglePool(TAG).execute {
            try {
                LogUtil.infoLog(TAG, "uploadPressureData")
                var deviceInfoList =
                    HealthDeviceRepository.getMemberDevices(memberId, true).local()
                // A BaseException from the device lookup or from any device aborts the rest of the
                // list, and the catch only logs it.
                for (healthDeviceInfo in deviceInfoList) {
                    segUploadPressureData(memberId, healthDeviceInfo, limitNum)
                }
            } catch (e: BaseException) {
                LogUtil.errorLog(TAG, "uploadPressureData exception!")
            }
        }
    }
}
