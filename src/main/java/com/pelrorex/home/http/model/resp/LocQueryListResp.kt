/*
 * Gson response carrying location records under the JSON key coordinates, plus a total count.
 */
package com.pelrorex.home.http.model.resp

import com.google.gson.annotations.SerializedName
import com.videogo.http.bean.v3.BaseRespV3

class LocQueryListResp : BaseRespV3() {
    @SerializedName("coordinates")
    lateinit var coordinates: List<LocQueryResp>
    var total = 0
}
