package com.videogo.eventbus.talvitro

/**
 * 购买AI Cut时长成功的event
 */
class AICutBuySuccessEvent {
}
