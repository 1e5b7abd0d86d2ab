/*
 * Declares three blocking remote operations, each keyed by a device serial or an app id. They
 * request communication authorization with a given auth type, look up upload address info, and
 * cancel authorization. @DataSource binds them to QuestionFeedbackRemoteDataSource.
 */
package com.videogo.data.questionfeedback

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.videogo.data.questionfeedback.impl.QuestionFeedbackRemoteDataSource
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.questionfeedback.UploadUrlInfo

@DataSource(remote = QuestionFeedbackRemoteDataSource::class)
interface QuestionFeedbackDataSource {

    /**
     * 申请沟通授权
     * @param serialOrAppId 设备serial或者appId
     */
    @Method @Throws(VideoGoNetSDKException::class) fun goToAuth(serialOrAppId: String, authType: Int): String

    /**
     * 查询上传地址
     * @param serialOrAppId 设备serial或者appId
     */
    @Method
    @Throws(VideoGoNetSDKException::class)
    fun queryUploadInfo(serialOrAppId: String): UploadUrlInfo

    /**
     * 取消沟通授权
     * @param serialOrAppId 设备serial或者appId
     */
    @Method
    @Throws(VideoGoNetSDKException::class)
    fun removeAuth(serialOrAppId: String): Boolean
}
