package com.pelrorex.home.http.model

/**
 * desc: 血氧 点测量扩展字段
 */
class BloodOxygenValue {
    /**
     * A reading of 0 cannot be told apart from an absent one.
     */
    var bloodOxygen: Int = 0
}
