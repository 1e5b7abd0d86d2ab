/*
 * Response carrying only a hasNext flag on top of the BaseRespV3 fields.
 */
package com.pelrorex.home.http.model.resp

import com.google.gson.annotations.SerializedName
import com.videogo.http.bean.v3.BaseRespV3

class ShareReplyResp : BaseRespV3() {
    @SerializedName("hasNext")
    var hasNext = false
}
