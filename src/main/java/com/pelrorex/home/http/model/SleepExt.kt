/*
 * Carries one sleep segment: its start and end timestamps, its stage and its type.
 */
package com.pelrorex.home.http.model

class SleepExt {
    /**
     * 开始时间戳
     */
    var startTime = 0L
    /**
     * 结束时间戳
     */
    var endTime   = 0L
    /**
     * 睡眠阶段
     */
    var stage = ""
    /**
     * 睡眠类型
     */
    var type  = 1

}
