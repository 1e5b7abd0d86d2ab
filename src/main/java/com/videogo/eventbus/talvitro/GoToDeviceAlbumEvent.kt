package com.videogo.eventbus.talvitro

/**
 * 切换到设备相册的event
 */
class GoToDeviceAlbumEvent {
}
