package com.talvitro.album.event

import com.videogo.model.v3.talvitro.AlbumMediaInfo

/**
 * 消息事件 相册收藏
 *
 * @param isCollect 收藏状态
 */
class AlbumCollectEvent(val isCollect: Int, val info: AlbumMediaInfo)
