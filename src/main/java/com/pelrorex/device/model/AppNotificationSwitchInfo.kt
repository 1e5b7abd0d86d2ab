/*
 * Pairs a setting key with its default integer value.
 */
package com.pelrorex.device.model

data class AppNotificationSwitchInfo(
    val key: Int,           // 字段的key
    val defaultValue: Int,  // 默认值
)
