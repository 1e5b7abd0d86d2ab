package com.talvitro.album.event

import com.talvitro.album.model.State

/**
 * 消息事件 相册页面状态变化
 *
 * @param state 相册页面状态 init:初始状态 edit:编辑
 */
class AlbumStateChangeEvent(val state: State)
