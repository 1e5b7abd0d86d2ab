/*
 * Wraps a reply's status, code and error message around its video data.
 */
package com.videogo.akdown.model

data class DownloadVideoResponse(
    val status: Int,
    val code: String,
    val errorMsg: String,
    val data: DownloadVideoData
)
