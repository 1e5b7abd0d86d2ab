/*
 * Relays a URL from its launching intent to a web opener, then closes itself within onCreate.
 * onCreate calls findRelayUrl, which searches the extras through findUrlInBundle and then falls
 * back to the intent data. A non-empty result goes to openProtocol, which logs any Throwable from
 * the opener instead of letting it escape.
 */
package com.videogo.user.login

import android.app.Activity
import android.os.Bundle
import com.videogo.util.GlobalVariable
import com.videogo.util.LogUtil
import com.videogo.util.WebUtil

/**
 * 协议中转页。
 *
 * 从 intent 中取出协议 URL（先在 extras 中查找，最多向下查找一层嵌套 Bundle；
 * 找不到时再用 intent data 中以 http 开头的地址），用带隐私弹窗的
 * WebUtil.openUrlWithPrivacy 打开后自身立即 finish，且不带转场动画。
 */
class AuthProtocolRelayActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = findRelayUrl()
        if (url.isNullOrEmpty()) {
            LogUtil.w("EZ_USER", TAG, "no url in intent extras, give up")
        } else {
            LogUtil.i("EZ_USER", TAG, "relay protocol url: $url")
            openProtocol(url)
        }
        // Both branches reach finish, so the activity closes whether or not a URL was found.
        finish()
        overridePendingTransition(0, 0)
    }

    fun findRelayUrl(): String? {
        intent?.extras?.let { extras ->
            findUrlInBundle(extras, 0)?.let { return it }
            LogUtil.w("EZ_USER", TAG, "no url in extras: ${describeExtras(extras)}")
        }
        // This fallback is reached only when the extras are absent or hold no match. It checks
        // only the "http" prefix, so an https address also passes.
        intent?.data?.toString()?.takeIf { it.startsWith("http") }?.let { return it }
        return null
    }

    fun describeExtras(bundle: Bundle): String {
        return bundle.keySet().joinToString(", ") { key ->
            val value = runCatching { bundle.get(key) }.getOrNull()
            "$key=${value?.javaClass?.simpleName}"
        }
    }

    fun findUrlInBundle(bundle: Bundle, depth: Int): String? {
        for (key in bundle.keySet()) {
            // If reading a value throws, runCatching turns it into null, so that key is skipped
            // rather than ending the search.
            val value = runCatching { bundle.get(key) }.getOrNull()
            // The first match in keySet order is returned. Strings that fail isHttpUrl and values
            // of other types are ignored.
            when (value) {
                is String -> if (isHttpUrl(value)) {
                    LogUtil.i("EZ_USER", TAG, "url found in extra key=$key")
                    return value
                }
                is Bundle -> {
                    // Depth starts at 0, so only one nested level is searched. A Bundle inside a
                    // nested Bundle is never examined.
                    if (depth < 1) {
                        findUrlInBundle(value, depth + 1)?.let { return it }
                    }
                }
            }
        }
        return null
    }

    fun isHttpUrl(value: String) = value.startsWith("http://") || value.startsWith("https://")

    fun openProtocol(url: String) {
        LogUtil.i("EZ_USER", TAG, "open protocol, privacyAgreed=${GlobalVariable.PRIVACY_POLICY_AGREE.get()}")
        try {
            WebUtil.openUrlWithPrivacy(this, url)
        } catch (t: Throwable) {
            LogUtil.e("EZ_USER", TAG, "open web failed: ${t.message}")
        }
    }

    companion object {
        private const val TAG = "AuthProtocolRelay"
    }
}
