package com.videogo.externalstorage

import android.content.Intent

/**
 * "可挂载存储卷 -> SAF 选目录" Intent 的构造结果。
 *
 * @property intent SAF 选目录 Intent；可能为 null。
 * @property volumeCount 可挂载卷数量。
 * @property targetVolumeUuid 目标卷 UUID；未定位时为 null。
 * @property volumeDescriptions 每个卷的 description 列表。
 */
data class RemovableVolumeTreeIntent(
    val intent: Intent?,
    val volumeCount: Int,
    val targetVolumeUuid: String?,
    val volumeDescriptions: List<String>
)
