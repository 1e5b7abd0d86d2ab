package com.pelrorex.home.http.model.resp

import com.google.gson.annotations.SerializedName
import com.videogo.http.bean.v3.BaseRespV3

/**
 * The answer of "/v3/statistics/multipleData": the records of several sport types in one list.
 */
class MultiQueryDataResp : BaseRespV3() {
    @SerializedName("data")
    lateinit var data: MultiQueryListResp
}
