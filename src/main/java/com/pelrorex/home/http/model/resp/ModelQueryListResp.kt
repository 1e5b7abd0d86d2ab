/*
 * Gson response pairing model records under data with a list of TotalResp count entries under
 * total, not one number.
 */
package com.pelrorex.home.http.model.resp

import com.google.gson.annotations.SerializedName
import com.videogo.http.bean.v3.BaseRespV3

class ModelQueryListResp : BaseRespV3() {
    @SerializedName("data")
    lateinit var data: List<ModelQueryResp>

    @SerializedName("total")
    lateinit var total: List<TotalResp>

}
