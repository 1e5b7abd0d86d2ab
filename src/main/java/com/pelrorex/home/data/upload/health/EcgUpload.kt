/*
 * Uploads a member's locally stored ECG records in two stages and asks the home screen to refresh
 * when something was synced. uploadData checks the ECG capability and then runs uploadEcgInfos on
 * the pool from ThreadManager.getSinglePool(TAG). The first stage takes records from
 * getRawDataNotSyncList. For each one, realUploadRawData posts the file to an upload target
 * supplied by EcgRepository and returns an objectId; dataSync and the objectId are then saved, and
 * the record is sent through realUploadRecordData. The second stage sends the list from
 * getRecordDataNotSyncList. markRecordSynced sets recordSync after each accepted record.
 */
package com.pelrorex.home.data.upload.health

import com.videogo.data.health.EcgRepository
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.exception.BaseException
import com.videogo.http.bean.v3.health.EcgRecordResp
import com.videogo.http.bean.v3.health.EcgUploadInfoResp
import com.videogo.model.v3.health.EcgLocalInfo
import com.videogo.util.DeviceCapabilityUtil
import com.videogo.util.LogUtil
import com.videogo.util.ThirdPartyClientUtil
import com.videogo.util.ThreadManager

import java.io.File

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

object EcgUpload {
    val TAG: String = EcgUpload::class.java.simpleName

    /**
     * Returns the objectId of the stored file. It returns null when no upload info came back, when
     * the response was not successful, or when anything threw, and the caller then skips the
     * record.
     */
    private fun realUploadRawData(info: EcgLocalInfo): String? {
        try {
            val resp = EcgRepository
                .getUploadInfo("ecgRelate")
                .remote() as EcgUploadInfoResp?

            val uploadInfo = resp?.data ?: return null

            val imageFile = File(info.filePath)
            val requestFile: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), imageFile
            )

            // 使用 MultipartBody.Builder 构建 multipart 请求体
            val multipartBodyBuilder = MultipartBody.Builder()
            // The server-supplied form fields are added before the file part.
            for (field in uploadInfo.fields) {
                multipartBodyBuilder.addFormDataPart(
                    field.key,
                    field.value
                )
            }
            multipartBodyBuilder.addFormDataPart(
                "file", imageFile.name, requestFile
            )
            val multipartBody = multipartBodyBuilder.setType(MultipartBody.FORM).build()

            // 使用构建的请求体构建请求
            val requestBuilder = Request.Builder()
                .url(uploadInfo.uploadUrl)
                .post(multipartBody)

            // 添加头信息到请求
            for (header in uploadInfo.headers) {
                requestBuilder.addHeader(header.key, header.value)
            }
            val request = requestBuilder.build()

            // The use block closes the response on every path, including the return from inside
            // the block.
            ThirdPartyClientUtil.instance.httpClient
                .newCall(request).execute().use { response: Response ->
                    LogUtil.infoLog(TAG, "rawData upload code = ${response.code} msg =  ${response.message}")
                    if (response.isSuccessful) {
                        return uploadInfo.objectId
                    }
                }
        } catch (e: Exception) {
            LogUtil.errorLog(TAG, "realUploadRawData exception!")
            return null
        }
        // This is reached only when the response was not successful.
        return null
    }

    /**
     * Returns true only when the call returned a non-null data field. Any exception counts as a
     * failure, so one bad record does not end the loop in uploadEcgInfos.
     */
    private fun realUploadRecordData(memberId: String, info: EcgLocalInfo): Boolean {
        try {
            val resp = EcgRepository
                .uploadRecord(memberId, info)
                .remote() as EcgRecordResp?
            return resp?.data != null
        } catch (e: Exception) {
            LogUtil.errorLog(TAG, "realUploadRecordData exception!")
            return false
        }
    }

    /**
     * The flag is set on the object before the save. If the save throws, the object in memory
     * still reads 1 while the method returns false.
     */
    private fun markRecordSynced(info: EcgLocalInfo): Boolean {
        try {
            info.recordSync = 1
            EcgRepository.saveInfo(info).local()
            return true
        } catch (e: BaseException) {
            return false
        }
    }

    /**
     * 上传Ecg云端性接口
     */
    private fun uploadEcgInfos(memberId: String): Boolean {
        // Becomes true once any record is fully synced in either stage, and it decides whether
        // uploadData posts the refresh event.
        var uploadRefreshHome = false
        try {
            // 查询本地是否有未补传的数据信息
            val rawDataInfoList = EcgRepository
                .getRawDataNotSyncList(memberId)
                .local() as List<EcgLocalInfo>?
            if (!rawDataInfoList.isNullOrEmpty()) {
                // Example with three records. If the first record's file and record both upload,
                // it gets both flags. If the second record's file upload fails, it is left as it
                // was. If the third record's file succeeds but its record is rejected, it is saved
                // with dataSync = 1 and an objectId only. The method then returns true.
                for (info in rawDataInfoList) {
                    val objectId = realUploadRawData(info)
                    LogUtil.i(TAG, "uploadEcgData realUploadRawData objectId = $objectId")
                    if (objectId != null) {
                        // 更新rawData同步标志位
                        info.dataSync = 1
                        info.objectId = objectId
                        // This save runs before the record upload, so the file result is kept even
                        // if the record upload that follows fails.
                        EcgRepository.saveInfo(info).local()
                        // 上传recordData
                        val isSuccess = realUploadRecordData(memberId, info)
                        LogUtil.i(TAG, "uploadEcgData realUploadRecordData result = $isSuccess")
                        if (isSuccess) {
                            if (markRecordSynced(info)) {
                                uploadRefreshHome = true
                            } else {
                                LogUtil.errorLog(TAG, "uploadEcgData exception!")
                                // A failed local save stops all further work but still returns
                                // true, so the refresh event is still posted.
                                return true
                            }
                        }
                    }
                }
            }
            // 查询本地是否有未补传的报告内容信息
            val recordDataInfoList = EcgRepository
                .getRecordDataNotSyncList(memberId)
                .local() as List<EcgLocalInfo>?
            if (recordDataInfoList.isNullOrEmpty()) {
                return uploadRefreshHome
            }
            // A rejected record is logged and skipped, and the loop goes on to the next one.
            for (info in recordDataInfoList) {
                val isSuccess = realUploadRecordData(memberId, info)
                LogUtil.i(TAG, "second uploadEcgData realUploadRecordData result = $isSuccess")
                if (isSuccess) {
                    if (markRecordSynced(info)) {
                        uploadRefreshHome = true
                    } else {
                        LogUtil.errorLog(TAG, "uploadEcgData exception!")
                        return true
                    }
                }
            }
        } catch (e: BaseException) {
            LogUtil.errorLog(TAG, "uploadEcgData exception!")
        }
        return uploadRefreshHome
    }

    /**
     * 上传Ecg数据与信息
     */
    fun uploadData(memberId: String, fromRefresh: Boolean) {
        // 判断是否支持Ecg信息采集
        if (DeviceCapabilityUtil.isEcgEnable().not()) {
            return
        }

        // 放入线程池中操作
        ThreadManager.getSinglePool(TAG).execute {
            LogUtil.infoLog(TAG, "uploadEcgData")
            // 上传本地未同步的Ecg数据
            val uploadRefreshHome = uploadEcgInfos(memberId)

            LogUtil.errorLog(
                TAG, "uploadEcgData post RefreshHomeEvent fromRefresh = $fromRefresh uploadRefreshHome = $uploadRefreshHome"
            )
            // fromRefresh forces the event even when nothing was uploaded in this run.
            if (fromRefresh || uploadRefreshHome) {
                EventBus.getDefault().post(RefreshHomeEvent(10, 1))
            }
        }
    }
}
