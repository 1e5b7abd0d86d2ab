package com.talvitro.album.event

/**
 * 相册页面 返回键点击事件
 *
 * @param gotToAlbumTab 进入相册tab
 */
class AlbumBackClickEvent(val gotToAlbumTab: Boolean)
