package com.veltatix.video.autocut.net

import com.google.gson.annotations.SerializedName

/**
 * description 自动成片模板信息
 */
data class AutoCutTemplateInfo(
    /** 模板ID */
    @SerializedName("id")
    val packageId: String = "",
    /** 版本号 */
    @SerializedName("version")
    val version: Int = 0,
    /** 模板名称 */
    @SerializedName("displayName")
    val displayName: String = "",
    /** 模板时长 */
    @SerializedName("duration")
    val duration: Long = 0L,
    /** 封面图URL */
    @SerializedName("coverUrl")
    val coverUrl: String = "",
    /** 预览视频URL */
    @SerializedName("previewVideoUrl")
    val previewVideoUrl: String = "",
    /** 模板信息文件URL */
    @SerializedName("infoUrl")
    val infoUrl: String = "",
    /** 模板信息文件MD5 */
    @SerializedName("infoMd5")
    val infoMd5: String = "",
    /** 模板信息文件大小 */
    @SerializedName("infoSize")
    val infoSize: Long = 0L,
    /** 模板ZIP包URL */
    @SerializedName("zipUrl")
    val zipUrl: String = "",
    /** 模板ZIP包MD5 */
    @SerializedName("zipMd5")
    val zipMd5: String = "",
    /** 模板ZIP包大小 */
    @SerializedName("zipSize")
    val zipSize: Long = 0L,
    /** 默认画幅 */
    @SerializedName("defaultAspectRatio")
    val defaultAspectRatio: Int = 0,
)
