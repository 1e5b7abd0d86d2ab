/*
 * Holds one mocked response (method, status code defaulting to 200, body) and turns it into a
 * string-keyed map.
 */
package com.videogo.flutter.models.mdp_support

data class MockResponseInfo(val method: String, val code: Int = 200, val response: String) {
    fun toMap(): Map<String, Any> {
        return mapOf("method" to method, "code" to code, "response" to response)
    }
}
