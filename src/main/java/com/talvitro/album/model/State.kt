/*
 * Lists the four states the album screen can be in.
 */
package com.talvitro.album.model

/**
 * 相册界面状态
 */
enum class State {
    STATE_INIT, STATE_EDIT, STATE_CLIP, STATE_DOWNLOAD
}
