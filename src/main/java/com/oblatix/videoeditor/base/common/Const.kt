/*
 * Time unit lengths in milliseconds; for example, HOUR equals 60 MINUTE.
 */
package com.oblatix.videoeditor.base.common

object Const {
    /**
     * 常量的单位转换为毫秒
     */
    const val SECOND = 1_000L
    const val MINUTE = 60_000L
    const val HOUR = 3_600_000L
}
