/*
 * Response for reading thing-model properties; data is untyped Any and null until filled.
 */
package com.videogo.http.bean.v3.common

import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.restful.annotation.Serializable

/**
 * 物模型获取属性 resp
 */
class PhysicalModelPropertyResp : BaseRespV3() {

    @Serializable
    var data: Any? = null

}
