package com.talvitro.album.event

import com.videogo.model.v3.talvitro.AlbumMediaInfo

/**
 * 消息事件 相册删除点击
 *
 */
class AlbumDeleteEvent(val info: AlbumMediaInfo)
