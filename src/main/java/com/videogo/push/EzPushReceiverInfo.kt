package com.videogo.push

/**
 * One push message as a channel delivers it (JSON from the long connection, extras of a vendor
 * notification click).
 */
class EzPushReceiverInfo {
    var id: String? = null
    var title: String? = null
    var alert: String? = null
    var ext: String? = null
    var pushTime: Long = 0
    var sound: String? = null
    var soundType: Int = 0
    var username: String? = null
}
