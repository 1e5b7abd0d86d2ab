/*
 * A mutable holder of four integer fields, all defaulting to zero.
 */
package com.pelrorex.home.http.model

/**
 * desc: 压力点测量扩展字段
 */
class PressureValue {

    var rmssd: Int = 0
    var sdnn: Int = 0
    var stress: Int = 0
    var remindFlag: Int = 0
}
