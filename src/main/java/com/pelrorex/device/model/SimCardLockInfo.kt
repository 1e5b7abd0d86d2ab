/*
 * Wraps a SIM card lock value as a single immutable string.
 */
package com.pelrorex.device.model

data class SimCardLockInfo(
    val data: String
)
