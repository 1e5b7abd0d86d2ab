/*
 * Builds the daily exercise title: remark followed by the common_modal_particle_de and daily_title
 * string resources, in that order.
 */
@file:JvmName("ExerciseDailyDataUtilKt")

package com.pelrorex.home.presenter

import android.content.Context
import com.pelrorex.home.R

// 拼接日常运动标题
fun jointExerciseDailyTitle(remark: String, context: Context): String {
    return StringBuilder(remark)
        .append(context.getString(R.string.common_modal_particle_de))
        .append(context.resources.getString(R.string.daily_title)).toString()
}
