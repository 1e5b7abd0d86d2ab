package com.videogo.eventbus.talvitro

/**
 * 支付成功的event
 */
class NetdiscPaySuccessEvent {
}
