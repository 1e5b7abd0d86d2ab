/*
 * Holds paging, domain, tag and time-range values; fields keep their defaults until set.
 */
package com.pelrorex.home.http.model.request

class QueryRequestBody {
    var deviceSerial: String? = null
    var offset = 0
    var size = 0
    var domainId = ""
    var identifiter = ""
    var tags = ""
    var startTime: String? = ""
    var endTime = ""
    var isAsc = 1
}
