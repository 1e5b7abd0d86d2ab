/*
 * Pairs a method name with a status code (200 unless given) and response text, and can export all
 * three as a map.
 */
package com.pelrorex.flutter.plugins.mdp

data class MockResponseInfo(
    val method: String,
    val code: Int = 200,
    val response: String
) {
    fun toMap(): Map<String, Any> = mapOf(
        "method" to method,
        "code" to code,
        "response" to response
    )
}
