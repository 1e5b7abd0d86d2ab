package com.cydalin.common

/**
 * NAT types in the groups that decide whether two addresses of a device still reach it the same
 * way: 0 unknown, 1 open (types 1–2), 2 cone (3–4), 3 symmetric (5 and up).
 */
object NatInfoHelper {
    @JvmStatic
    fun getNatTypeGroup(netType: Int): Int = when {
        netType <= 0 -> 0
        netType <= 2 -> 1
        netType <= 4 -> 2
        else -> 3
    }
}
