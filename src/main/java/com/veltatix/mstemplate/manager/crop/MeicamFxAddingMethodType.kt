package com.veltatix.mstemplate.manager.crop

/**
 * 添加 Fx 的方式
 */
enum class MeicamFxAddingMethodType {
    PROPERTY,
    RAW,
    NORMAL
}
