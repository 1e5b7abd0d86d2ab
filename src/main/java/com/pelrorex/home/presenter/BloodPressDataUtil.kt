/*
 * Turns lists of BloodPressInfo readings into summaries for display. calAbnormalType classifies
 * each reading against the 140 systolic and 90 diastolic limits. dataAnalysisOne folds one list
 * into min, max, sums, abnormal counts, an anomaly list and per-minute chart points, and
 * dataAnalysisMulti runs it for each group. The grouping helpers split readings by day or by hour
 * inside an inclusive time range, and dataRemoveDuplicateTime collapses readings that share a
 * timestamp, preferring the device listed first for the member. The analysis and marking methods
 * write statusType back onto the input objects, and the remaining helpers pick a time-of-day icon
 * and build the chart's horizontal limit lines.
 */
package com.pelrorex.home.presenter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources

import com.pelrorex.home.R
import com.pelrorex.home.bean.BloodPressAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.widget.chart.OblatixLimitLine
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodPressAnalysisMarkInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

object BloodPressDataUtil {

    const val TAG = "BloodPressDataUtil"

    /**
     * Status codes from calAbnormalType, stored in BloodPressInfo.statusType; every check in this
     * object compares them with ==, so BOTH_HIGH (3) has to be tested explicitly next to
     * SYSTOLIC_HIGH and DIASTOLIC_HIGH.
     */
    const val BLOOD_PRESS_STATUS_NORMAL = 0
    const val BLOOD_PRESS_STATUS_SYSTOLIC_HIGH = 1
    const val BLOOD_PRESS_STATUS_DIASTOLIC_HIGH = 2
    const val BLOOD_PRESS_STATUS_BOTH_HIGH = 3

    /**
     * The two LIMIT values are the inclusive thresholds used by calAbnormalType. getLimitList
     * draws its lines at 60, 90, 140 and 180 from literals, so changing these constants does not
     * move the chart lines.
     */
    const val BLOOD_PRESS_PROGRESS_SYSTOLIC_MIN = 60
    const val BLOOD_PRESS_PROGRESS_DIASTOLIC_MIN = 60
    const val BLOOD_PRESS_PROGRESS_SYSTOLIC_LIMIT = 140
    const val BLOOD_PRESS_PROGRESS_DIASTOLIC_LIMIT = 90
    const val BLOOD_PRESS_PROGRESS_SYSTOLIC_MAX = 180
    const val BLOOD_PRESS_PROGRESS_DIASTOLIC_MAX = 110

    /**
     * Calls dataAnalysisOne on each entry and keeps the input key, in the input map's iteration
     * order because the result is a LinkedHashMap; every value list must hold at least one
     * reading, since dataAnalysisOne reads its first element.
     */
    fun dataAnalysisMulti(memberId: String, needRawList: Boolean, needDrawData: Boolean, map: Map<Long, List<BloodPressInfo>>): Map<Long, BloodPressAnalysisInfo> {
        LogUtil.debugLog(TAG, "dataAnalysisMulti start")

        val resultMap: MutableMap<Long, BloodPressAnalysisInfo> = LinkedHashMap()

        map.entries.forEach {
            val result = dataAnalysisOne(memberId, needRawList, needDrawData, it.value)
            resultMap[it.key] = result
        }

        LogUtil.debugLog(TAG, "dataAnalysisMulti end")
        return resultMap
    }

    /**
     * Folds the readings in one pass. Min and max start from source[0], so the list must not be
     * empty. Each reading's statusType is overwritten with its calAbnormalType result. A BOTH_HIGH
     * reading raises both abnormal counts but enters anomalyList once: (150,95), (145,80),
     * (120,85) give systolicAbnormalCount 2, diastolicAbnormalCount 1 and two anomalies. No
     * average is computed here; totalSize is stored next to the sums.
     */
    fun dataAnalysisOne(memberId: String, needRawList: Boolean, needDrawData: Boolean, source: List<BloodPressInfo>): BloodPressAnalysisInfo {
        LogUtil.debugLog(TAG, "dataAnalysisOne start")
        var minSystolic = source[0].systolic
        var maxSystolic = source[0].systolic
        var sumSystolic = 0
        var systolicAbnormalCount = 0

        var minDiastolic = source[0].diastolic
        var maxDiastolic = source[0].diastolic
        var sumDiastolic = 0
        var diastolicAbnormalCount = 0

        //异常记录
        var anomalyList = arrayListOf<BloodPressInfo>()

        // Keyed by whole minute (time / 60000). A later reading in the same minute replaces the
        // earlier one but keeps the key's first insertion position, e.g. times 120000 and 150000
        // both map to key 2 and the second reading is kept.
        val drawMap = LinkedHashMap<Long, BloodPressInfo>()

        source.forEach {
            minSystolic = if (it.systolic < minSystolic) it.systolic else minSystolic
            maxSystolic = if (it.systolic > maxSystolic) it.systolic else maxSystolic
            sumSystolic += it.systolic

            minDiastolic = if (it.diastolic < minDiastolic) it.diastolic else minDiastolic
            maxDiastolic = if (it.diastolic > maxDiastolic) it.diastolic else maxDiastolic
            sumDiastolic += it.diastolic

            val bloodPressStatus =
                    calAbnormalType(it.systolic, it.diastolic)
            it.statusType = bloodPressStatus
            when (bloodPressStatus) {
                BLOOD_PRESS_STATUS_SYSTOLIC_HIGH -> {
                    //收缩压偏高
                    systolicAbnormalCount++
                    anomalyList.add(it)
                }
                BLOOD_PRESS_STATUS_DIASTOLIC_HIGH -> {
                    //舒张压偏高
                    diastolicAbnormalCount++
                    anomalyList.add(it)
                }
                BLOOD_PRESS_STATUS_BOTH_HIGH -> {
                    //收缩压、舒张压均偏高
                    systolicAbnormalCount++
                    diastolicAbnormalCount++
                    anomalyList.add(it)
                }
            }

            // 按分钟归并绘制数据
            drawMap[it.time / 60000] = it
        }
        val bloodPressAnalysis = BloodPressAnalysisInfo()
        bloodPressAnalysis.memberId = memberId
        bloodPressAnalysis.minSystolicValue = minSystolic
        bloodPressAnalysis.maxSystolicValue = maxSystolic
        bloodPressAnalysis.totalSystolicValue = sumSystolic
        bloodPressAnalysis.systolicAbnormalCount = systolicAbnormalCount
        bloodPressAnalysis.minDiastolicValue = minDiastolic
        bloodPressAnalysis.maxDiastolicValue = maxDiastolic
        bloodPressAnalysis.totalDiastolicValue = sumDiastolic
        bloodPressAnalysis.diastolicAbnormalCount = diastolicAbnormalCount
        bloodPressAnalysis.totalSize = source.size
        bloodPressAnalysis.anomalyList = anomalyList
        if (needRawList) {
            // The cast keeps the same list instance, so rawList and the caller share one list.
            bloodPressAnalysis.rawList = source as MutableList<BloodPressInfo>
        }
        if (needDrawData) {
            // newestInfo is the last element in list order; it is the latest reading only if
            // source is sorted by time, and nothing here sorts it.
            bloodPressAnalysis.newestInfo = source[source.size - 1]
            bloodPressAnalysis.drawData = drawMap

        }
        LogUtil.debugLog(TAG, "dataAnalysisOne end")
        return bloodPressAnalysis
    }

    /**
     * Builds calendar marks. The first reading seen for each day always yields a mark, with
     * packetType 1 if abnormal and 0 otherwise; later readings that day yield a mark only when
     * abnormal, with packetType 1. For a day with readings normal, high, normal in that order, two
     * marks result: 0 and then 1. Marks carry the reading's own time, not the day start, and
     * statusType is written back onto each reading.
     */
    fun dataAnalysisPacketByDay(source: List<BloodPressInfo>): List<BloodPressAnalysisMarkInfo> {
        // Acts only as a set of day-start times already seen; key and value are the same number.
        val dayMap: MutableMap<Long, Long> = LinkedHashMap()
        val markInfoList = arrayListOf<BloodPressAnalysisMarkInfo>()

        LogUtil.d(TAG, "血压--dataAnalysisPacketByDay start")

        source.forEach {
            val time = DateTimeUtil.beginDate(Date(it.time)).time
            val status = calAbnormalType(it.systolic, it.diastolic)
            it.statusType = status

            val isAbnormal = status == BLOOD_PRESS_STATUS_SYSTOLIC_HIGH || status == BLOOD_PRESS_STATUS_DIASTOLIC_HIGH || status == BLOOD_PRESS_STATUS_BOTH_HIGH;

            if (dayMap.containsKey(time)) {
                //当天已有记录，之后只再加入异常数据
                if (isAbnormal) {
                    markInfoList.add(buildMarkInfo(it, it.time, 1))
                }

                return@forEach
            }

            dayMap[time] = time

            markInfoList.add(buildMarkInfo(it, it.time,
                    if (isAbnormal)
                        1
                    else 0))
        }
        LogUtil.d(TAG, "血压--dataAnalysisPacketByDay end")

        return markInfoList;
    }

    /**
     * The mark's first constructor argument is built from info.memberId + originDate, so two marks
     * for the same member and time get the same value there.
     */
    fun buildMarkInfo(info: BloodPressInfo, originDate: Long, packetType: Int): BloodPressAnalysisMarkInfo {
        return BloodPressAnalysisMarkInfo(
                info.memberId + originDate,
                info.userId,
                info.memberId,
                originDate,
                packetType,
                info.saveTime)
    }

    /**
     * Buckets the hour of day from the default Calendar: hours 3–11 give 0, 12–17 give 1, and
     * 18–23 plus 0–2 give 2, e.g. 02:30 gives 2 and 12:00 gives 1. getBloodPressTimeSpanStateIcon
     * maps 0, 1 and 2 to morning, afternoon and night icons.
     */
    fun getTimePeriod(time: Long): Int {
        val instance = Calendar.getInstance()
        instance.time = Date(time)
        return when (instance.get(Calendar.HOUR_OF_DAY)) {
            in 3..11 -> 0
            in 12..17 -> 1
            else -> 2
        }
    }

    /**
     * Keeps readings with startTime ≤ time ≤ endTime and groups them under DateTimeUtil.beginDate
     * of their time. mutableMapOf keeps keys in first-seen order, and days without readings get no
     * entry.
     */
    fun dataPacketByDay(source: List<BloodPressInfo>, startTime: Long, endTime: Long): Map<Long, List<BloodPressInfo>> {
        val map: MutableMap<Long, MutableList<BloodPressInfo>> = mutableMapOf()

        LogUtil.debugLog(TAG, "dataPacketByDay start")

        source.filter {
            it.time >= startTime
                    && it.time <= endTime
        }.forEach {
            val zeroTime = DateTimeUtil.beginDate(Date(it.time)).time
            LogUtil.debugLog(TAG, "dataPacketByDay zeroTime = " + zeroTime)
            val list = map.getOrPut(zeroTime) { mutableListOf() }
            list.add(it)
        }

        LogUtil.debugLog(TAG, "dataPacketByDay end")
        return map
    }

    /**
     * Same filtering as dataPacketByDay, but grouped by DateUtil.getHourStartTime; each hour's
     * list keeps source order.
     */
    fun dataPacketByHour(source: List<BloodPressInfo>, startTime: Long, endTime: Long): Map<Long, List<BloodPressInfo>> {
        val map: MutableMap<Long, MutableList<BloodPressInfo>> = mutableMapOf()

        LogUtil.debugLog(TAG, "dataPacketByHour start")

        source.filter {
            it.time >= startTime
                    && it.time <= endTime
        }
                .forEach {
                    //按记录所在小时的起始时间分组
                    val hourTime = DateUtil.getHourStartTime(it.time)
                    LogUtil.debugLog(TAG, "dataPacketByHour hourStartTime = " + hourTime)
                    val list = map.getOrPut(hourTime) { mutableListOf() }
                    list.add(it)
                }

        LogUtil.debugLog(TAG, "dataPacketByHour end")
        return map
    }

    /**
     * Groups readings by exact time and returns one reading per timestamp, in order of first
     * appearance. With no local member devices (null or empty), the first reading of each group
     * wins; otherwise dataRepeatFiltration picks one by device priority.
     */
    fun dataRemoveDuplicateTime(memberId: String, source: List<BloodPressInfo>): List<BloodPressInfo> {
        // The device list is read once here and reused for every timestamp group.
        val memberDevices = HealthDeviceRepository.getMemberDevices(memberId, false).local()

        //按测量时间分组
        val groupByMap = source.groupByTo(LinkedHashMap()) {
            it.time
        }
        return groupByMap.map {
            if (memberDevices.isNullOrEmpty()) {
                it.value[0]
            } else {
                dataRepeatFiltration(memberDevices, it.value)
            }
        }
    }

    /**
     * Picks one reading from a group that shares a timestamp by walking memberDevices in order and
     * returning the reading whose serial matches the first listed device, e.g. readings from
     * serials A and B with devices [B, A] return B's reading. If two readings share a serial, the
     * later one in groupByList holds the map slot. If no serial matches, the first reading is
     * returned.
     */
    fun dataRepeatFiltration(memberDevices: List<HealthDeviceInfo>, groupByList: List<BloodPressInfo>): BloodPressInfo {
        val distinctMap = hashMapOf<String, BloodPressInfo>()

        groupByList.forEach {
            distinctMap[it.serial] = it
        }

        memberDevices.forEach {
            val deviceInfo = distinctMap[it.deviceSerial]
            if (deviceInfo != null) {
                //按成员设备顺序确定优先血压来源
                return deviceInfo
            }
        }

        return groupByList[0]
    }

    /**
     * Chooses first by getTimePeriod(time), then by whether the requested pressure (systolic when
     * isSystolic, else diastolic) is flagged high by abnormalType; BOTH_HIGH counts as high for
     * both. Otherwise the systolic or diastolic variant of that period's icon is returned. The
     * result is nullable because AppCompatResources.getDrawable is.
     */
    fun getBloodPressTimeSpanStateIcon(
            isSystolic: Boolean,
            abnormalType: Int,
            time: Long,
            context: Context
    ): Drawable? {
        val isOnTheHighSide = if (isSystolic) (abnormalType == BLOOD_PRESS_STATUS_SYSTOLIC_HIGH || abnormalType == BLOOD_PRESS_STATUS_BOTH_HIGH)
        else (abnormalType == BLOOD_PRESS_STATUS_DIASTOLIC_HIGH || abnormalType == BLOOD_PRESS_STATUS_BOTH_HIGH)

        return when (getTimePeriod(time)) {
            0 -> if (isOnTheHighSide) androidx.appcompat.content.res.AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_morning_on_the_high_side_pressure
            )
            else if (isSystolic) AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_morning_high_pressure
            )
            else AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_morning_low_pressure
            )
            1 -> if (isOnTheHighSide) AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_afternoon_on_the_high_side_pressure
            )
            else if (isSystolic) AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_afternoon_high_pressure
            )
            else AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_afternoon_low_pressure
            )
            else -> if (isOnTheHighSide) AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_night_on_the_high_side_pressure
            )
            else if (isSystolic) AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_night_high_pressure
            )
            else AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_night_low_pressure
            )
        }
    }

    /**
     * Returns four lines in this order: a floor at 60, lowered to minValue when minValue is below
     * 60; fixed lines at 90 and 140; and a ceiling at 180, raised to maxValue when it is above
     * 180. For example, minValue 52 and maxValue 195 give 52, 90, 140, 195. Labels are set only
     * when showLabel is true, and only the first three lines draw a background.
     */
    fun getLimitList(
            showLabel: Boolean,
            minValue: Int,
            maxValue: Int
    ): ArrayList<OblatixLimitLine> {
        val limitList: ArrayList<OblatixLimitLine> = ArrayList()

        val setMinLimit = if (minValue >= 60) 60 else minValue
        val limitLineMin = OblatixLimitLine(
                setMinLimit.toFloat()
        )
        if (showLabel) limitLineMin.baseLabel = setMinLimit.toString()
        limitLineMin.drawBackground = true
        limitLineMin.backgroundColor = Color.parseColor("#F5F9FF")
        limitList.add(limitLineMin)

        val limitLineMedium = OblatixLimitLine(90f)
        if (showLabel) limitLineMedium.baseLabel = "90"
        limitLineMedium.lineColor = Color.parseColor("#DEDEDE")
        limitLineMedium.drawBackground = true
        limitLineMedium.backgroundColor = Color.parseColor("#F5F9FF")
        limitList.add(limitLineMedium)

        val limitLineMax = OblatixLimitLine(140f)
        if (showLabel) limitLineMax.baseLabel = "140"
        limitLineMax.drawBackground = true
        limitLineMax.backgroundColor = Color.parseColor("#F7FCFB")
        limitList.add(limitLineMax)

        val setMaxLimit = if (maxValue <= 180) 180 else maxValue
        val limitFullMax = OblatixLimitLine(setMaxLimit.toFloat())
        if (showLabel) limitFullMax.baseLabel = setMaxLimit.toString()
        limitList.add(limitFullMax)
        return limitList
    }

    /**
     * 计算血压数据的异常状态
     * @param systolicValue 收缩压 (高压)
     * @param diastolicValue 舒张压 (低压)
     * @return 返回异常状态枚举：
     *  - BLOOD_PRESS_STATUS_SYSTOLIC_HIGH: 收缩压异常
     *  - BLOOD_PRESS_STATUS_DIASTOLIC_HIGH: 舒张压异常
     *  - BLOOD_PRESS_STATUS_BOTH_HIGH: 双压都异常
     *  - BLOOD_PRESS_STATUS_NORMAL: 正常血压 (收缩压<140且舒张压<90)
     */
    fun calAbnormalType(systolicValue: Int, diastolicValue: Int): Int {
        // The limits are inclusive: (140, 89) is SYSTOLIC_HIGH, (139, 90) is DIASTOLIC_HIGH and
        // (139, 89) is NORMAL.
        return when {
            // 双压都异常 (收缩压≥140 且 舒张压≥90)
            systolicValue >= BLOOD_PRESS_PROGRESS_SYSTOLIC_LIMIT &&
                    diastolicValue >= BLOOD_PRESS_PROGRESS_DIASTOLIC_LIMIT -> BLOOD_PRESS_STATUS_BOTH_HIGH

            // 仅收缩压异常 (收缩压≥140 且 舒张压<90)
            systolicValue >= BLOOD_PRESS_PROGRESS_SYSTOLIC_LIMIT &&
                    diastolicValue < BLOOD_PRESS_PROGRESS_DIASTOLIC_LIMIT -> BLOOD_PRESS_STATUS_SYSTOLIC_HIGH

            // 仅舒张压异常 (收缩压<140 且 舒张压≥90)
            systolicValue < BLOOD_PRESS_PROGRESS_SYSTOLIC_LIMIT &&
                    diastolicValue >= BLOOD_PRESS_PROGRESS_DIASTOLIC_LIMIT -> BLOOD_PRESS_STATUS_DIASTOLIC_HIGH

            // 正常血压
            else -> BLOOD_PRESS_STATUS_NORMAL
        }
    }
}
