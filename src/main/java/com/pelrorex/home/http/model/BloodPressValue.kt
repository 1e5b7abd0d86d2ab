/*
 * A mutable holder of four integer fields, all defaulting to zero.
 */
package com.pelrorex.home.http.model

/**
 * desc: 血压 扩展字段
 */
class BloodPressValue {
    var systolic: Int = 0
    var diastolic: Int = 0
    var pulse: Int = 0
    var tag: Int = 0
}
