/*
 * Gson response holding ShareInfo entries plus a hasNext flag inside a nested data block.
 */
package com.pelrorex.home.http.model.resp

import com.google.gson.annotations.SerializedName
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.model.v3.health.ShareInfo

class ShareListResp : BaseRespV3() {

    /**
     * Because it is lateinit, reading data before Gson sets it throws.
     */
    @SerializedName(value = "data")
    lateinit var data: ShareData

    class ShareData {
        var hasNext = false
        /**
         * Starts as an empty list when the key is absent.
         */
        var shareList: List<ShareInfo> = ArrayList()
    }
}
