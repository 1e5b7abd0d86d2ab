/*
 * Holds an SSID, a password and an integer mode as read-only values.
 */
package com.pelrorex.btbusiness.model

data class WifiApInfo(
    val ssid: String,
    val password: String,
    val mode: Int
)
