package com.cydalin.utils

import java.net.InetAddress

object DnsUtils {
    /** The first address the domain resolves to, or null. */
    @JvmStatic
    fun getIp(domain: String?): String? {
        if (domain.isNullOrEmpty()) return null
        return try {
            InetAddress.getByName(domain).hostAddress
        } catch (e: Exception) {
            null
        }
    }
}
