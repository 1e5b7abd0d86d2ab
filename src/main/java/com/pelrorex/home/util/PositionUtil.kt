/*
 * Validates latitude/longitude pairs given either as strings or as doubles.
 */
package com.pelrorex.home.util

import com.videogo.util.LogUtil

object PositionUtil {
    const val TAG = "PositionUtil"

    fun checkStringPositionData(latitude: String, longitude: String): Boolean {
        val latitudeValue = latitude.toDoubleOrNull()
        val longitudeValue = longitude.toDoubleOrNull()
        // Any unparseable string, such as "abc", fails immediately.
        if (latitudeValue == null || longitudeValue == null) {
            LogUtil.e(TAG, "latitude or latitude is null")
            return false
        }
        return checkDoublePositionData(latitudeValue, longitudeValue)
    }

    fun checkDoublePositionData(latitude: Double, longitude: Double): Boolean {
        // A zero in either coordinate counts as missing, so ("30.5", "0") fails.
        return !(latitude == 0.0 || longitude == 0.0)
    }

}
