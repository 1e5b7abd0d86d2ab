/*
 * Aggregates ExerciseDailyInfo records, which carry steps, exercise duration, consumption,
 * exercise count and mileage. Records can be totalled into one map keyed by metric code, bucketed
 * by day start into one DailyActivitiesAnalysisInfo per day, or bucketed by hour start within a
 * window. dataAnalysisMulti takes a map of key to record list of that shape and reduces each list
 * to a CommonAnalysisInfo for one chosen metric. The object keeps no data between calls.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.CommonAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.videogo.model.v3.health.DailyActivitiesAnalysisInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import java.util.Date

/**
 * 运动日常数据工具
 *
 */
object ExerciseDailyDataUtil {
    val TAG: String = "ExerciseDailyDataUtil"

    const val DEFAULT_STEP_NUMBER_VALUE = 8000
    const val DEFAULT_DURATION_VALUE = 30
    const val DEFAULT_CONSUME_VALUE = 300
    const val DEFAULT_COUNT_VALUE = 12


    /**
     * dataCalSum
     * 【计算当天数据值的和】
     */
    fun dataCalSum(source: List<ExerciseDailyInfo>): MutableMap<Int, Int> {
        LogUtil.debugLog(TAG, "dataCalSum start")

        var stepNumberTotal = 0
        var exerciseDurationTotal = 0
        var consumeTotal = 0
        var exerciseCountTotal = 0
        var mileageDaily = 0

        // Keys are metric codes, the same as dataAnalysisMulti's type: 0 steps, 1 duration, 2
        // consume, 3 count and 4 mileage. For example, two records with 3000 and 5000 steps give
        // sumMap[0] = 8000. An empty list gives 0 for every key, and the Int sums wrap on
        // overflow.
        val sumMap: MutableMap<Int, Int> = HashMap()
        for (info in source) {
            stepNumberTotal += info.stepNumber
            exerciseDurationTotal += info.exerciseDuration
            consumeTotal += info.consume
            exerciseCountTotal += info.exerciseCount
            mileageDaily += info.mileageDaily
        }

        sumMap[0] = stepNumberTotal
        sumMap[1] = exerciseDurationTotal
        sumMap[2] = consumeTotal
        sumMap[3] = exerciseCountTotal
        sumMap[4] = mileageDaily

        LogUtil.debugLog(TAG, "dataCalSum end")

        return sumMap
    }

    /**
     * dataAnalysisMulti
     *
     * @param type 0：步数，1：运动时长，2：消耗，3：运动次数，4：里程
     */
    fun dataAnalysisMulti(
        map: Map<Long, List<ExerciseDailyInfo>>,
        type: Int
    ): Map<Long, CommonAnalysisInfo> {

        LogUtil.debugLog(TAG, "dataAnalysisMulti start")


        val aggregatedMap = mutableMapOf<Long, CommonAnalysisInfo>()

        // Each list must hold at least one record, because the first record seeds memberId, min
        // and max, and the list size divides the total; an empty list throws.
        for ((key, dailyDataList) in map) {
            // 获取同一天的数据列表
            val subDataList =
                dailyDataList

            // 创建一个新的CommonAnalysisInfo对象来存储结果
            val commonAnalysisInfo = CommonAnalysisInfo()
            // 随便取一个示例中的memberId
            commonAnalysisInfo.memberId = subDataList[0].memberId


            // 初始化最小值和最大值变量
            var minValue = when (type) {
                // An unknown type reads 0 from every record, so every value computed for that key
                // is 0.
                0 -> subDataList[0].stepNumber
                1 -> subDataList[0].exerciseDuration
                2 -> subDataList[0].consume
                3 -> subDataList[0].exerciseCount
                4 -> subDataList[0].mileageDaily
                else -> 0
            }
            var maxValue =
                when (type) {
                    0 -> subDataList[0].stepNumber
                    1 -> subDataList[0].exerciseDuration
                    2 -> subDataList[0].consume
                    3 -> subDataList[0].exerciseCount
                    4 -> subDataList[0].mileageDaily
                    else -> 0
                }
            var totalValue = 0

            subDataList.forEach {
                val value = when (type) {
                    0 -> it.stepNumber
                    1 -> it.exerciseDuration
                    2 -> it.consume
                    3 -> it.exerciseCount
                    4 -> it.mileageDaily
                    else -> 0
                }
                if (value < minValue) {
                    minValue = value
                }
                if (value > maxValue) {
                    maxValue = value
                }
                totalValue += value
            }

            // Integer division truncates: totals of 3000, 5000 and 4500 give 12500 / 3 = 4166.
            val avgValue = totalValue / subDataList.size

            // 更新commonAnalysisInfo对象的字段
            commonAnalysisInfo.minValue = 0
            commonAnalysisInfo.maxValue = totalValue
            commonAnalysisInfo.avgValue = avgValue
            commonAnalysisInfo.totalSize = subDataList.size
            commonAnalysisInfo.totalValue = totalValue

            // 将结果放入aggregatedMap中
            aggregatedMap[key] = commonAnalysisInfo
        }

        LogUtil.debugLog(TAG, "dataAnalysisMulti end")

        return aggregatedMap
    }


    /**
     * dataAnalysisPacketByDay
     * 【按天打包分析】
     * 1、提取当天数据
     * 2、计算当天数据累加值
     * 3、打包一天数据
     */
    fun dataAnalysisPacketByDay(source: List<ExerciseDailyInfo>): List<DailyActivitiesAnalysisInfo> {
        // memberId+start, data
        // memberId+start 时间成分：精确到天级别
        // stepNumber、exerciseDuration、consume、exerciseCount 叠加值
        val vmp: MutableMap<Long, MutableList<ExerciseDailyInfo>> = LinkedHashMap()
        LogUtil.debugLog(TAG, "dataAnalysisPacketByDay start")
        for (info in source) {
            // 以时间信息进行分组
            val offset = info.time
            val currentDay = DateTimeUtil.beginDate(Date(offset))!!
            val currentTime = currentDay.time
            // Keys are the day start from DateTimeUtil.beginDate in milliseconds, and
            // LinkedHashMap keeps the days in the order their first record appears in source.
            if (vmp.containsKey(currentTime)) {
                vmp[currentTime]?.add(info)
            } else {
                val vList = ArrayList<ExerciseDailyInfo>()
                vList.add(info)
                vmp[currentTime] = vList
            }
        }
        // This is declared outside the loops so that after each day's inner loop it holds that
        // day's last record in source order. Its userId, memberId and time label the day's
        // summary, while the sums cover all of that day's records. Each day list starts with one
        // record, so it is set before use.
        var itemInfo: ExerciseDailyInfo? = null
        // 一天一天的累加值

        val analyInfoList: MutableList<DailyActivitiesAnalysisInfo> =
            ArrayList()
        for ((_, value) in vmp) {
            var stepNumbersSum = 0
            var exerciseDurationSum = 0
            var consumeSum = 0
            var exerciseCountSum = 0

            // 计算一天所有数值的累加值，包括step、duration、consume、count
            for (subInfo in value) {
                // for循环去最后值
                itemInfo = subInfo
                stepNumbersSum += itemInfo.stepNumber
                exerciseDurationSum += itemInfo.exerciseDuration
                consumeSum += itemInfo.consume
                exerciseCountSum += itemInfo.exerciseCount
            }
            // 增加数据进入List
            val analysisInfo = itemInfo?.let {
                // The first argument joins memberId and the last record's time into one string;
                // for example, member "m1" with time 1700 gives "m11700".
                DailyActivitiesAnalysisInfo(
                    "${it.memberId}${it.time}",
                    it.userId,
                    it.memberId,
                    it.time,
                    0,
                    stepNumbersSum,
                    exerciseDurationSum,
                    consumeSum,
                    exerciseCountSum,
                    it.time
                )
            }
            if (analysisInfo != null) {
                analyInfoList.add(analysisInfo)
            }
        }
        LogUtil.debugLog("PressureDataUtil", "dataAnalysisPacketByDay end")

        return analyInfoList
    }


    /**
     * dataPacketByHour
     * @param source 原始数据
     * @param startTime 一天的开始
     * @param endTime 一天的结束
     * @return 按小时分组的数据
     */
    fun dataPacketByHour(
        source: List<ExerciseDailyInfo>,
        startTime: Long,
        endTime: Long
    ): Map<Long, MutableList<ExerciseDailyInfo>> {
        // 按小时分组
        val vmp: MutableMap<Long, MutableList<ExerciseDailyInfo>> =
            LinkedHashMap()
        LogUtil.debugLog(TAG, "dataPacketByHour start")
        // Both bounds are inclusive: a record timed exactly at startTime or endTime is kept, and
        // anything outside the window is skipped.
        for (info in source) {
            // 以时间信息进行分组
            if (info.time < startTime || info.time > endTime) {
                // 超出时间范围的数据不解析
                continue
            }
            val offset: Long = info.time
            // Records whose times give the same DateUtil.getHourStartTime value share one list.
            // Buckets keep the order of their first record in source, and an hour with no records
            // gets no entry.
            val hourStartTime = DateUtil.getHourStartTime(offset)
            LogUtil.debugLog(TAG, "dataPacketByHour hourStartTime = $hourStartTime")
            if (vmp.containsKey(hourStartTime)) {
                vmp[hourStartTime]?.add(info)
            } else {
                val vList: MutableList<ExerciseDailyInfo> = ArrayList()
                vList.add(info)
                vmp[hourStartTime] = vList
            }
        }
        LogUtil.debugLog(TAG, "dataPacketByHour end")
        return vmp
    }


}
