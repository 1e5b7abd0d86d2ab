/*
 * A mutable holder of five integer fields, all defaulting to zero.
 */
package com.pelrorex.home.http.model

/**
 * desc: 日常运动值 扩展字段
 */
class ExerciseDailyValue {

    var exerciseTimes: Int = 0
    var stepNumber: Int = 0
    var calorie: Int = 0
    var distance: Int = 0
    var duration: Int = 0
}
