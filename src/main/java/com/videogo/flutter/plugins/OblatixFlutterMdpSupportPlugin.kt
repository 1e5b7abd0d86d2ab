/*
 * Repairs the keys of mock-response data and sends the data out over EventBus.
 * notifyMdpMockResponseChangeToFlutter goes through each entry and rewrites its key with
 * fixMockKey, which keeps the text before the first dash and passes the rest to normalizeUrl. It
 * also turns each value into a map, using it as is or calling its toMap method by reflection. The
 * rebuilt map keeps insertion order and is posted once as an MdpSupportEvent on the default bus;
 * none of the functions keep state.
 */
package com.videogo.flutter.plugins

import android.util.Log
import com.pelrorex.flutter.plugins.mdp.MdpSupportEvent
import org.greenrobot.eventbus.EventBus

class OblatixFlutterMdpSupportPlugin {
    companion object {
        /**
         * 修复URL域名路径格式问题:
         * 域名中常见后缀之后多出的部分被移到路径开头
         */
        fun normalizeUrl(url: String): String {
            return try {
                val protocolEnd = url.indexOf("://")
                if (protocolEnd < 0) return url

                val domainStart = protocolEnd + 3
                val pathStart = url.indexOf('/', domainStart)
                // A URL with no slash after the host has no path to move text into, so it is
                // returned unchanged.
                if (pathStart < 0) return url

                val domainPart = url.substring(domainStart, pathStart)

                val commonSuffixes = listOf(".com", ".cn", ".net", ".org", ".io")
                for (suffix in commonSuffixes) {
                    val idx = domainPart.lastIndexOf(suffix)
                    // Suffixes are tried in list order and the first match wins. For host
                    // "api.example.comv3", ".com" is found at index 11 and the remaining "v3" has
                    // no dot or colon, so it counts as spilled path. A port such as ":8080" or a
                    // remainder like ".au" blocks the rewrite.
                    if (idx >= 0 && idx + suffix.length < domainPart.length &&
                        domainPart.substring(idx + suffix.length).none { it == '.' || it == ':' }
                    ) {
                        val validDomain = domainPart.substring(0, idx + suffix.length)
                        val extraPath = domainPart.substring(idx + suffix.length)
                        val restPath = url.substring(pathStart)
                        val protocol = url.substring(0, domainStart)
                        return "$protocol$validDomain/${extraPath}${restPath}"
                    }
                }
                url
            } catch (e: Exception) {
                url
            }
        }

        @JvmStatic
        fun fixMockKey(key: String): String {
            // The key is split on its first dash only, so dashes inside the URL stay in the URL
            // part; a key with no dash is returned as is.
            val dashIdx = key.indexOf('-')
            if (dashIdx < 0) return key
            val method = key.substring(0, dashIdx)
            val url = key.substring(dashIdx + 1)
            return "$method-${normalizeUrl(url)}"
        }


        @JvmStatic
        fun notifyMdpMockResponseChangeToFlutter(data: Map<String, Any>) {
            Log.i(
                "MdpSupportProxy",
                "notifyMdpMockResponseChangeToFlutter called, data size: ${data.size}, keys: ${data.keys}"
            )
            Log.i(
                "MdpSupportProxy",
                "EventBus hasSubscribers for MdpSupportEvent: ${
                    EventBus.getDefault().hasSubscriberForEvent(MdpSupportEvent::class.java)
                }"
            )
            // 修复data中key的domain结构问题
            val convertedData = LinkedHashMap<String, Map<*, *>>()
            for ((key, value) in data) {
                val fixedKey = fixMockKey(key)
                // 非Map的值通过其toMap方法转换, 失败时使用空Map
                val valueMap: Map<*, *> = if (value is Map<*, *>) {
                    value
                } else {
                    try {
                        (value.javaClass.getDeclaredMethod("toMap").invoke(value) as? Map<*, *>)
                            ?: emptyMap<Any?, Any?>()
                    } catch (e: Exception) {
                        emptyMap<Any?, Any?>()
                    }
                }
                // If two keys normalize to the same string, the later entry replaces the earlier
                // one.
                convertedData[fixedKey] = valueMap
            }
            val event = MdpSupportEvent("MdpSupport.notifyUrlMockResponseChange", convertedData)
            Log.i(
                "MdpSupportProxy",
                "posting EventBus event, converted size: ${convertedData.size}, fixedKeys: ${convertedData.keys}"
            )
            EventBus.getDefault().post(event)
        }


    }
}
