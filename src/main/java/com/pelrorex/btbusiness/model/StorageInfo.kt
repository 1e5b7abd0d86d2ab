/*
 * Wraps available and total sizes given in kilobytes and exposes each as a two-decimal string
 * through formatMegabytes, while toString reports the raw integers.
 */
package com.pelrorex.btbusiness.model

import java.math.RoundingMode
import java.text.DecimalFormat

data class StorageInfo (
    val availableKB: Int,
    val totalKB: Int
) {
    // Formats with two decimals, always rounding down
    fun formatMegabytes(number: Float): String{
        val decimalFormat = DecimalFormat("0.00")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return decimalFormat.format(number.toDouble())
    }
    /**
     * Divides by 1024 twice before formatting, so 3145728 becomes "3.00", and 3144000 (about
     * 2.998) becomes "2.99" because rounding floors.
     */
    val displayAvailableSize: String get() = formatMegabytes(availableKB / 1024f / 1024f)
    val displayTotalSize: String get() = formatMegabytes((totalKB / 1024f / 1024f))

    override fun toString(): String {
        return "StorageInfo(availableKB='${availableKB}', totalKB=$totalKB)"
    }
}
