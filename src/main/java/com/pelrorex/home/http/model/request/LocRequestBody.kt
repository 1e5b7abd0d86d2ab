/*
 * Mutable holder of paging, tag and time-range values, each keeping its default until assigned.
 */
package com.pelrorex.home.http.model.request

class LocRequestBody {
    var deviceSerial: String? = null
    var offset = 0
    var size = 0
    var localIndex = "0"
    var domainId = ""
    var identifiter = ""
    var tags = ""
    var startTime: String? = ""
    var endTime = ""
    var isAsc = 1
}
