package com.videogo.log.netlocation

import com.google.gson.annotations.SerializedName
import com.videogo.ezvizlog.CommonEvent

/**
 * 网络位置信息采集事件
 */
class NetLocationEvent(
    @SerializedName(value = "netInfo")
    var netInfo: String = "",

    @SerializedName(value = "did")
    var did: String = ""
) : CommonEvent("app_netlocation_infogather")
