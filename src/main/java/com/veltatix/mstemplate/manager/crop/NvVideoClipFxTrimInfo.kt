/*
 * Holds the in and out points of an effect's trim range.
 */
package com.veltatix.mstemplate.manager.crop

data class NvVideoClipFxTrimInfo(
    val inPoint: Long,
    val outPoint: Long
)
