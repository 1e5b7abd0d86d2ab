/*
 * Declares the daily exercise target calls: a query that returns a nullable list of
 * ExerciseDailyTarget, and a batch set that takes a list of TargetSetBody and reports success as a
 * Boolean.
 */
package com.pelrorex.home.data

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.pelrorex.home.data.impl.ModelDailyTargetRemoteDataSource
import com.pelrorex.home.http.model.request.TargetQueryBody
import com.pelrorex.home.http.model.request.TargetSetBody
import com.videogo.model.v3.sport.ExerciseDailyTarget

/**
 * The remote implementation for both methods is named by this annotation.
 */
@DataSource(remote = ModelDailyTargetRemoteDataSource::class)
interface ModelDailyTargetDataSource {

    /**
     * 获取运动目标设置列表
     */
    @Method
    fun queryTargetData(targetQueryInfo: TargetQueryBody): List<ExerciseDailyTarget>?

    /**
     * 设置运动目标
     */
    @Method
    fun setTargetData(list: List<TargetSetBody>): Boolean
}
