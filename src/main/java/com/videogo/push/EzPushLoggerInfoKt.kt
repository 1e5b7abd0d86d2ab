/*
 * Builds one push log event from the device, the user, the push server and a message, then sends
 * it at once. The map overload turns the map into JSON and calls the string overload.
 */
@file:JvmName("EzPushLoggerInfoKt")

package com.videogo.push

import com.videogo.ezvizlog.OblatixLog
import com.videogo.ezvizlog.LogType
import com.videogo.util.DateTimeUtil
import com.videogo.util.GlobalVariable
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo

fun logPush(map: Map<String, String>) {
    val msg = JsonUtils.toJson(map)
    logPush(msg)
}

fun logPush(msg: String) {
    val ezPushLoggerInfo = EzPushLoggerInfo()
    ezPushLoggerInfo.apply {
        phoneId = LocalInfo.getInstance().hardwareCode
        // A null user id leaves an empty segment, giving MOBILE:ys7::<phoneId>.
        mobileId = "MOBILE:ys7:${LocalInfo.getInstance().userID ?: ""}:$phoneId"
        // The server is read from shared preferences as domain:port, using the literal defaults
        // when a key is missing.
        server = "${GlobalVariable.getSharedPreferences().getString("EZ_PUSH_DOMAIN", "mobile.litedev.ys7.com")}:${GlobalVariable.getSharedPreferences().getInt("EZ_PUSH_PORT", 8666)}"
        this.msg = msg
        traceTime = DateTimeUtil.formatTimeToYMDHMS(System.currentTimeMillis())
        status = EzPushUtils.getLongLinkStatus()
    }
    OblatixLog.log(ezPushLoggerInfo, LogType.INSTANT)
}
