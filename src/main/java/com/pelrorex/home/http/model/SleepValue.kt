/*
 * Groups sleep figures as floats: time spent in each phase, efficiency, each phase's share and a
 * score, all zero until set. The ratio fields pair with deepSleep, lightSleep, REM and awaking.
 */
package com.pelrorex.home.http.model

class SleepValue {
    /**
     * 总睡眠
     */
    var totalSleep = 0f
    /**
     * 深睡
     */
    var deepSleep = 0f
    /**
     * 浅睡
     */
    var lightSleep = 0f
    /**
     * 快速眼动
     */
    var REM = 0f
    /**
     * 清醒
     */
    var awaking = 0f
    /**
     * 入睡后清醒
     */
    var wakeUpAfterSleep = 0f
    /**
     * 睡眠效率
     */
    var efficiency = 0f
    /**
     * 深睡
     */
    var deepRatio = 0f
    /**
     * 浅睡
     */
    var lightRatio = 0f
    /**
     * 快速眼动
     */
    var REMRatio = 0f
    /**
     * 清醒
     */
    var awakingRatio = 0f

    var score = 0f
}
