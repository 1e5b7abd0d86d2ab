package com.cydalin.preconnect

/**
 * The report of one preconnect: its scene (sps), when it was asked for, the app events that led
 * to it and, when it was stopped early, why.
 */
class PreconnectReportInfo {
    var sps: Int = 0
    var submitTime: Long = 0L
    var relatedEventTime1: Long = 0L
    var relatedEventTime2: Long = 0L
    var stopReason: String? = null
}
