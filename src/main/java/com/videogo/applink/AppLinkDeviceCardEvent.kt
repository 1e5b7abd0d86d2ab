/*
 * Analytics event applink_device_card; Gson writes the device id, channel and exit type as did, cn
 * and exitType.
 */
package com.videogo.applink

import com.google.gson.annotations.SerializedName
import com.videogo.ezvizlog.CommonEvent

class AppLinkDeviceCardEvent(
    @SerializedName("did")
    var deviceID: String,
    @SerializedName("cn")
    var channelNo: String,
    @SerializedName("exitType")
    var exitType: String
) : CommonEvent("applink_device_card")
