/*
 * Holds one cloud disk video file parsed by Gson, such as each entry of the list in
 * CloudVideoInfoResp.
 */
package com.videogo.http.bean.v3.talvitro

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, and a
 * key missing from the JSON keeps its default.
 */
data class CloudDiskFileVO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("fileId") val fileId: String = "",
    @SerializedName("fileName") val fileName: String = "",
    @SerializedName("fileSize") val fileSize: Long = 0,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("coverUrl") val coverUrl: String = "",
    @SerializedName("downloadUrl") val downloadUrl: String = "",
    @SerializedName("startTime") val startTime: String = "",
    @SerializedName("stopTime") val stopTime: String = "",
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("videoQuality") val videoQuality: Int = 0,
    @SerializedName("favoriteType") val favoriteType: Int = 0,
    @SerializedName("hasHighRes") val hasHighRes: Boolean = false,
    @SerializedName("srcDevId") val srcDevId: String = "",
)
