/*
 * A mutable holder of four integers defaulting to zero and one false flag.
 */
package com.pelrorex.home.http.model

/**
 * desc: 心率扩展字段
 */
class HeartExt {

    var mode: Int = 0
    var type: Int = 0
    var zone: Int = 0
    var abnormalType: Int = 0

    var atrialFibrillation: Boolean = false
}
