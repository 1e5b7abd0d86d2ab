package com.videogo.eventbus.pushuievent

/**
 * 推送link状态
 */
data class LongLinkStatusEvent constructor(
    var status: Int,
)
