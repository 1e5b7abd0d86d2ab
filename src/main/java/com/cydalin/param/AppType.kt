package com.cydalin.param

/**
 * AppType 应用类型
 */
enum class AppType {
    /**
     * 公有应用
     */
    COMMON,

    /**
     * 屏显
     */
    SCREEN_PAD,

    /**
     * Entries have no explicit values, so reordering changes their ordinals.
     */
    HIKVISION,

    TALVITRO,
}
