package com.videogo.push

/**
 * Hears the push clients: the long connection's status and each message that arrives.
 */
interface EzMsgReceiverListener {
    fun onEventReceiver(status: Int)

    fun onEzPushReceiver(info: EzPushReceiverInfo)
}
