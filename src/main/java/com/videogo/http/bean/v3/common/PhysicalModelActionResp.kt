/*
 * Response for a thing-model action request; data is untyped, so callers must cast it.
 */
package com.videogo.http.bean.v3.common

import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.restful.annotation.Serializable

/**
 * 物模型设置行为属性请求 resp
 */
class PhysicalModelActionResp : BaseRespV3() {

    @Serializable
    var data: Any? = null
}
