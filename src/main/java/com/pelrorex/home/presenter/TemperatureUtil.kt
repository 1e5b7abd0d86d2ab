/*
 * Holds body temperature thresholds in Celsius and converts a Celsius value either to a Fahrenheit
 * string or to one of three status codes.
 */
package com.pelrorex.home.presenter

import com.videogo.util.FormatUtil

object TemperatureUtil {
    val TAG: String = "TemperatureUtil"

    //温度阈值
    /**
     * 体温上限值
     */
    const val TEMP_HIGH_MAX_VALUE = 42f

    /**
     * 体温下线值
     */
    const val TEMP_LOW_MIN_VALUE = 35f

    /**
     * 体温正常上限值
     */
    const val TEMP_NORMAL_MAX_VALUE = 37.2f

    /**
     * 体温正常下限值
     */
    const val TEMP_NORMAL_MIN_VALUE = 36f
    const val TEMP_STATUS_LOW = 0
    const val TEMP_STATUS_NORMAL = 1
    const val TEMP_STATUS_HIGH = 2
    fun tempCtoF(temperature: Float): String {
        // Computes C × 1.8 + 32, e.g. 37 gives 98.6 before FormatUtil.getOneDigitAbsolute turns it
        // into a string.
        val fTemperature = temperature * 1.8f + 32
        return FormatUtil.getOneDigitAbsolute(fTemperature)
    }

    /**
     * Only the two normal bounds decide: 35.9 is LOW, 36 and 37.2 are NORMAL, and 37.3 is HIGH.
     * NaN fails every test and stays NORMAL.
     */
    fun calTempType(temperature: Float): Int {
        var tempStatus = TEMP_STATUS_NORMAL
        if (temperature < TEMP_NORMAL_MIN_VALUE) { //温度小于36
            tempStatus = TEMP_STATUS_LOW
        } else if (TEMP_NORMAL_MIN_VALUE <= temperature && temperature <= TEMP_NORMAL_MAX_VALUE) {
            tempStatus = TEMP_STATUS_NORMAL
        } else if (temperature > TEMP_NORMAL_MAX_VALUE) {
            tempStatus = TEMP_STATUS_HIGH
        }
        return tempStatus
    }
}
