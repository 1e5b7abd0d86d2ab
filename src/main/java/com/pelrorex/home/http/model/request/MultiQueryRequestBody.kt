/*
 * Holds paging and time-range values with several domain ids; domainId starts as an empty list.
 */
package com.pelrorex.home.http.model.request

class MultiQueryRequestBody {
    var deviceSerial: String? = null
    var offset = 0
    var size = 0
    var domainId: List<String> = emptyList()
    var tags = ""
    var startTime: String? = ""
    var endTime = ""
    var isAsc = 1
}
