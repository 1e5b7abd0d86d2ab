/*
 * Immutable pair of a data string and its unit string.
 */
package com.pelrorex.home.bean

data class DataUnitInfo(
    val data: String,
    val unit: String
)
