/*
 * Holds a battery level and a charging state as two mutable integers.
 */
package com.pelrorex.btbusiness.model

data class BatteryInfo(
    var batteryLevel: Int,
    var chargingState: Int
)
