/*
 * Crop aspect-ratio modes, each carrying an integer value; only the original mode is defined.
 */
package com.veltatix.mstemplate.manager.crop

/**
 * 裁剪模式
 */
enum class NvEditAspectRatioMode (val value: Int) {
    NvEditAspectRatioOriginal(0),//原始值
}
