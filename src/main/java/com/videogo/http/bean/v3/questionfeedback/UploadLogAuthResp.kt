/*
 * Auth response for log upload, carrying a token string that starts empty.
 */
package com.videogo.http.bean.v3.questionfeedback

import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.restful.annotation.Serializable

/**
 * 日志上传 鉴权返回
 */
class UploadLogAuthResp : BaseRespV3() {

    @Serializable
    var token = ""
}
