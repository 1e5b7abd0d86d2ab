/*
 * Analytics event applink_msg_card; Gson writes the message id, stype and exit type as msgid,
 * stype and exitType.
 */
package com.videogo.applink

import com.google.gson.annotations.SerializedName
import com.videogo.ezvizlog.CommonEvent

class AppLinkMsgCardEvent(
    @SerializedName("msgid")
    var msgID: String,
    @SerializedName("stype")
    var stype: String,
    @SerializedName("exitType")
    var exitType: String
) : CommonEvent("applink_msg_card")
