/*
 * Analytics event applink_open_page, with the same serialized fields as applink_open_app but a
 * different event name.
 */
package com.videogo.applink

import com.google.gson.annotations.SerializedName
import com.videogo.ezvizlog.CommonEvent

class AppLinkOpenPageEvent(
    @SerializedName("openTime")
    var openTime: Long,
    @SerializedName("featureCode")
    var featureCode: String,
    @SerializedName("pageId")
    var pageId: Int
) : CommonEvent("applink_open_page")
