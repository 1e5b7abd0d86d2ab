/*
 * Collects the figures for one workout: training effect, duration, calories, heart rate, pace,
 * steps, cadence, strength and recovery time, oxygen uptake, carbohydrate and fat shares,
 * distance, slope height and highest altitude. Every field is a plain mutable Int that starts at
 * zero, except startTimeStamp, which is a Long.
 */
package com.pelrorex.home.http.model

class SportValue {
    /**
     *###  [无氧]训练效果
     */
    var anaerobicTraining = 0

    /**
     *###  [有氧]训练效果
     */
    var aerobicTraining = 0

    /**
     *###  运动时间
     */
    var duration = 0

    /**
     *###  运动消耗
     * 卡路里
     */
    var calorie = 0

    /**
     *###  心率
     */
    var heartRate = 0

    /**
     * ###  平均配速
     */
    var averagePace = 0

    /**
     *### 步数
     */
    var stepNumber = 0

    /**
     *### 步频
     */
    var stepFrequency = 0

    /**
     * ###  体能值
     */
    var physicalStrength = 0

    /**
     * ###体能恢复时间
     */
    var strengthRecoveryTime = 0

    /**
     * ###  最大摄氧量
     */
    var maxOxygenTake = 0

    /**
     * ###     碳水百分比
     */
    var carbonWaterPercent = 0

    /**
     * ###     脂肪百分比
     */
    var fatPercent = 0

    /**
     * ###   运动效果
     */
    var effect = 0
    /**
     * ###    距离
     */
    var distance = 0
    /**
     * ###    坡度高度
     */
    var slopeHeight = 0
    /**
     * ## 起始时间戳
     */
    var startTimeStamp = 0L
    /**
     *### 最高海拔
     */
    var highestAltitude = 0
}
