/*
 * Defines the presenter and view pair for uploading device logs. The presenter gets an auth token,
 * gets upload details, uploads files, stops an upload and removes the auth. The view receives the
 * upload details and token so it can start the file upload, and it is told the final result.
 */
package com.pelrorex.device.presenter

import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.ui.BaseContract

import java.io.File

interface DeviceLogUploadContract {

    interface Presenter : BaseContract.Presenter {
        /**
         * 去认证
         * */
        fun goToAuth(deviceSerial: String)

        /**
         * 上传日志
         * */
        fun uploadLogFiles(uploadUrlInfo: UploadUrlInfo, token:String, files: List<File>)

        /**
         * 取消认证
         * */
        fun removeAuth(deviceSerial: String)

        /**
         * 停止上传
         * */
        fun stopUpload()
    }

    /**
     * The implementing presenter reports uploadFail with the SDK error code, 99999 for other
     * request errors, or 1 when a file upload fails.
     */
    interface View : BaseContract.View<Presenter> {
        /**
         * 上传成功
         * */
        fun uploadSuccess()

        /**
         * 上传失败
         * */
        fun uploadFail(errorCode:Int)

        /**
         * 开始上传文件
         * */
        fun startUploadFiles(uploadUrlInfo: UploadUrlInfo, token: String)
    }
}
