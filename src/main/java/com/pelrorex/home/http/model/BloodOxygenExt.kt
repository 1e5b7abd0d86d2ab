/*
 * A mutable holder of two integer fields, both defaulting to zero.
 */
package com.pelrorex.home.http.model

/**
 * desc: 血氧扩展字段
 */
class BloodOxygenExt {

    var mode: Int = 0
    var altitude: Int = 0
}
