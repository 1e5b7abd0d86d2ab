/*
 * Holds skin and core body temperature readings as floats that start at zero.
 */
package com.pelrorex.home.http.model

class TemperatureValue {
    /**
     * 肤温
     */
    var skinTemperature = 0f
    /**
     * 核心温度
     */
    var bodyTemperature = 0f
}
