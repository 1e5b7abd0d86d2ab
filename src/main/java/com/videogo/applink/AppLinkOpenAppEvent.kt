/*
 * Analytics event applink_open_app; AppLinkActivity logs it with the current time, the hardware
 * code and the link's page id.
 */
package com.videogo.applink

import com.google.gson.annotations.SerializedName
import com.videogo.ezvizlog.CommonEvent

class AppLinkOpenAppEvent(
    @SerializedName("openTime")
    var openTime: Long,
    @SerializedName("featureCode")
    var featureCode: String,
    @SerializedName("pageId")
    var pageId: Int
) : CommonEvent("applink_open_app")
