/*
 * Gson result with records under datas and an Int total; unlike its siblings, it has no BaseRespV3
 * base.
 */
package com.pelrorex.home.http.model.resp

import com.google.gson.annotations.SerializedName

class MultiQueryListResp {
    @SerializedName("datas")
    lateinit var datas: List<MultiQueryResp>
    @SerializedName("total")
    var total: Int = 0
}
