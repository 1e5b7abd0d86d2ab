/*
 * Gson response with a hasNext flag and one TargetInfo block holding a time range, a period type
 * and a list of Target entries.
 */
package com.pelrorex.home.http.model.resp

import com.google.gson.annotations.SerializedName
import com.videogo.http.bean.v3.BaseRespV3

class TargetQueryListResp : BaseRespV3() {
    @SerializedName("hasNext")
    var hasNext: Boolean = false

    @SerializedName("targetInfo")
    lateinit var targetInfo: TargetInfo

    class TargetInfo {
        var beginTime: Long = 0
        var endTime: Long = 0
        lateinit var target: List<Target>
        /**
         * Stays 1 when the JSON omits periodType.
         */
        var periodType: Int = 1
    }

    class Target {
        var id: Long = 0
        /**
         * Like target above, it is lateinit, so reading it unset throws.
         */
        lateinit var targetKey: String
        var updateTime: Long = 0
        var value: Int = 0
    }
}
