package com.videogo.eventbus.talvitro

/**
 * 更新AICut新消息的事件
 */
class MessageUpdateAICutEvent {
}
