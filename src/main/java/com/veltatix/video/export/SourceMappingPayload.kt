package com.veltatix.video.export

/**
 * 素材上报容器。
 *
 * @param projectId 项目ID
 * @param deviceSerial 设备序列号
 * @param byMediaPath 素材映射,key 为 mediaPath
 * @param taskId 任务ID(可选,默认 -1)
 * @param templateId 模板ID(可选)
 * @param highCompile 是否高清转码(可选)
 * @param ownerUserId 所属用户ID(可选)
 */
data class SourceMappingPayload(
    val projectId: String,
    val deviceSerial: String,
    val byMediaPath: Map<String, SourceMeta>,
    val taskId: Long = -1,
    val templateId: String? = null,
    val highCompile: Boolean = false,
    val ownerUserId: String? = null
)
