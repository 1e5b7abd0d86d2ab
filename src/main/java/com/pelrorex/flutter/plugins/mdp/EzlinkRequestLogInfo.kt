/*
 * Records one request exchange. timestamp defaults to wall-clock milliseconds at construction
 * time.
 */
package com.pelrorex.flutter.plugins.mdp

data class EzlinkRequestLogInfo(
        val identifier: String,

        val domain: String? = null,

        val requestBody: String? = null,

        val responseBody: String? = null,

        val isMocked: Boolean = false,

        val timestamp: Long = System.currentTimeMillis()
)
