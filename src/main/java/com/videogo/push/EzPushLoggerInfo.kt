/*
 * Event record for the app_push_info log type, filled in by logPush and sent through OblatixLog.
 */
package com.videogo.push

import com.videogo.ezvizlog.CommonEvent

class EzPushLoggerInfo: CommonEvent("app_push_info") {
    val app = "ys7"
    val platform = 3
    var mobileId = ""
    var phoneId = ""
    var server = ""
    var msg = ""
    var traceTime = ""
    var status = -1
}
