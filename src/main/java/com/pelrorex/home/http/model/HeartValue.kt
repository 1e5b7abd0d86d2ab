/*
 * A mutable holder of one integer field, which defaults to zero.
 */
package com.pelrorex.home.http.model

/**
 * desc: 心率点测量扩展字段
 */
class HeartValue {
    var heartRate: Int = 0
}
