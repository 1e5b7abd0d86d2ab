/*
 * Pairs an absolute timestamp with a frame bitmap that can be set later.
 */
package com.talvitro.album.model

import android.graphics.Bitmap

data class VideoTimeLineInfo(
    val timestampMs: Long, // 绝对时间戳
    var bitmap: Bitmap?=null
)
