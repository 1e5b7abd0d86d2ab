package com.videogo.eventbus.talvitro

/**
 * 查看云盘内容的event
 */
class NetdiscCheckCloudContentEvent {
}
