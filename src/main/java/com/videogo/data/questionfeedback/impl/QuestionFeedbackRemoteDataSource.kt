/*
 * Handles question-feedback authorization and upload-address lookups over one shared
 * QuestionFeedbackApi proxy. Each method executes its request synchronously. A null response, a
 * null meta or a meta code other than 200 counts as failure. On failure the methods return an
 * empty string, a blank UploadUrlInfo or false rather than throwing, so callers must check those
 * values.
 */
package com.videogo.data.questionfeedback.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.videogo.data.questionfeedback.QuestionFeedbackDataSource
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.QuestionFeedbackApi
import com.videogo.http.core.RetrofitFactory
import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.util.JsonUtils
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class QuestionFeedbackRemoteDataSource(repository: BaseRepository) :
    BaseDataSource(repository),
    QuestionFeedbackDataSource {

    /**
     * Created once for each instance and used by all three methods.
     */
    private val mQuestionFeedbackApi: QuestionFeedbackApi =
        RetrofitFactory.createV3().create(QuestionFeedbackApi::class.java)

    @Throws(VideoGoNetSDKException::class)
    override fun goToAuth(serialOrAppId: String, authType: Int): String {
        val response = mQuestionFeedbackApi.goToAuth(serialOrAppId, authType).execute()
        // For example, a reply whose meta.code is 401 yields "" rather than a token.
        if (response == null || response.meta == null || response.meta.code != 200) {
            return ""
        }
            return response.token
    }

    @Throws(VideoGoNetSDKException::class)
    override fun queryUploadInfo(serialOrAppId: String): UploadUrlInfo {
        val content: MutableMap<String, Any> = HashMap()
        // The id is sent under the key "serial" whether it is a device serial or an app id.
        content["serial"] = serialOrAppId
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(content))
        // Created before the request so that the failure path returns an instance with no fields
        // set instead of null.
        val uploadUrlInfo = UploadUrlInfo()
        val response = mQuestionFeedbackApi.queryUploadInfo(body).execute()
        if (response == null || response.meta == null || response.meta.code != 200) {
            return uploadUrlInfo
        }
        // On a 200 reply, the address, path and port are copied from the response data.
        uploadUrlInfo.address = response.data.address
        uploadUrlInfo.path = response.data.path
        uploadUrlInfo.port = response.data.port
        return uploadUrlInfo
    }

    @Throws(VideoGoNetSDKException::class)
    override fun removeAuth(serialOrAppId: String): Boolean {
        val response = mQuestionFeedbackApi.removeAuth(serialOrAppId).execute()
        // True only when a response arrived, it carries meta, and meta.code is exactly 200.
        return response != null &&
            response.meta != null &&
            response.meta.code == 200
    }
}
