/*
 * Holds query values; limit defaults to 100, and periodType and isAsc default to 1.
 */
package com.pelrorex.home.http.model.request

class TargetQueryBody {
    var offset = 0
    var objectName = ""
    var periodType = 1
    var targetKey = ""
    var beginTime = ""
    var endTime = ""
    var limit = 100
    var isAsc = 1
}
