/*
 * Extends BaseRespV3 with the file list that Gson reads from "data".
 */
package com.videogo.http.bean.v3.talvitro

import com.google.gson.annotations.SerializedName
import com.videogo.http.bean.v3.BaseRespV3

class CloudVideoInfoResp : BaseRespV3() {
    @SerializedName("data")
    var data: List<CloudDiskFileVO>? = null
}
