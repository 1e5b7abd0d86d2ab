/*
 * Holds a mock reply rule. toMap always exports responseBody and methodType, exports domain only
 * when it is non-empty, and never exports identifier.
 */
package com.pelrorex.flutter.plugins.mdp

data class EzlinkMockRuleInfo(
        val identifier: String,

        val domain: String? = null,

        val responseBody: String,

        val methodType: String = "operate_reply"
) {
    fun toMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("responseBody", responseBody)
        put("methodType", methodType)
        if (!domain.isNullOrEmpty()) put("domain", domain)
    }
}
