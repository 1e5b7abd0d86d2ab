/*
 * Holds an integer value with its period, key and time strings.
 */
package com.pelrorex.home.http.model.request

class TargetSetBody {
    var value = 0
    var objectName = ""
    var periodType = 1

    var targetKey = ""
    var beginTime = ""
    var endTime = ""
    var createTime = ""
}
