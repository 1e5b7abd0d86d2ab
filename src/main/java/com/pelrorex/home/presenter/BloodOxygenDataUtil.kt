/*
 * Groups blood oxygen readings into time buckets and turns them into summary figures, daily status
 * marks, chart limit lines and a deduplicated list. The presenters bucket a list with
 * dataPacketByHour or dataPacketByDay, then pass the map to dataAnalysisMulti, which runs
 * dataAnalysisOne on each bucket and keeps the bucket keys. Every status decision compares a value
 * with BLOOD_OXYGEN_NORMAL_VALUE: at or above it is normal, below it is low. All maps here come
 * from mutableMapOf, so they iterate in the order in which each key first appeared.
 */
package com.pelrorex.home.presenter

import com.pelrorex.home.bean.BloodOxygenAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.widget.chart.OblatixLimitLine
import com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import java.util.ArrayList
import java.util.Date

object BloodOxygenDataUtil {
    val TAG: String = "BloodOxygenDataUtil"

    const val BLOOD_OXYGEN_NORMAL_VALUE = 94 //血氧正常值，不低于该值表示血氧正常
    const val BLOOD_OXYGEN_MAX_VALUE = 100
    const val BLOOD_OXYGEN_NORMAL_MIN_VALUE = 90
    const val BLOOD_OXYGEN_ABNORMAL_MIN_VALUE = 70

    /**
     * Status codes written into BloodOxygenInfo.statusType and into mark records; dataAnalysisOne
     * and dataAnalysisPacketByDay choose between them.
     */
    const val BLOOD_OXYGEN_STATUS_NORMAL = 0
    const val BLOOD_OXYGEN_STATUS_LOW = 1


    /**
     * 数据预处理-根据天分包
     */
    fun dataPacketByDay(
        source: List<BloodOxygenInfo>,
        startTime: Long,
        endTime: Long,
    ): Map<Long, MutableList<BloodOxygenInfo>> {
        // Buckets are keyed by the value DateTimeUtil.beginDate gives for each reading's time, so
        // readings with the same day key share one list, in input order.
        val map = mutableMapOf<Long, MutableList<BloodOxygenInfo>>()
        LogUtil.debugLog(TAG, "dataPacketByDay start")
        for (bloodOxygenInfo in source) {
            // Both ends of the range are inclusive; readings outside it are dropped, so an empty
            // or fully out-of-range source yields an empty map.
            if (bloodOxygenInfo.time >= startTime && bloodOxygenInfo.time <= endTime) {
                val zeroTime = DateTimeUtil.beginDate(Date(bloodOxygenInfo.time)).time
                LogUtil.debugLog(TAG, "dataPacketByDay zeroTime = $zeroTime")
                if (map.containsKey(zeroTime)) {
                    map[zeroTime]?.add(bloodOxygenInfo)
                } else {
                    val oneDayInfoList = mutableListOf<BloodOxygenInfo>()
                    oneDayInfoList.add(bloodOxygenInfo)
                    map[zeroTime] = oneDayInfoList
                }
            }
        }
        LogUtil.debugLog(TAG, "dataPacketByDay end")
        return map
    }

    /**
     * 数据预处理-根据小时分包
     */
    fun dataPacketByHour(
        source: List<BloodOxygenInfo>,
        startTime: Long,
        endTime: Long,
    ): MutableMap<Long, MutableList<BloodOxygenInfo>> {
        // Same inclusive range filter and first-appearance key order as dataPacketByDay, but keyed
        // by DateUtil.getHourStartTime of each reading's time.
        val map = mutableMapOf<Long, MutableList<BloodOxygenInfo>>()
        LogUtil.debugLog(TAG, "dataPacketByHour start")
        for (bloodOxygenInfo in source) {
            if (bloodOxygenInfo.time >= startTime && bloodOxygenInfo.time <= endTime) {
                val hourStartTime = DateUtil.getHourStartTime(bloodOxygenInfo.time)
                LogUtil.debugLog(TAG, "dataPacketByHour hourStartTime = $hourStartTime")
                if (map.containsKey(hourStartTime)) {
                    map[hourStartTime]?.add(bloodOxygenInfo)
                } else {
                    val oneHourInfoList = mutableListOf<BloodOxygenInfo>()
                    oneHourInfoList.add(bloodOxygenInfo)
                    map[hourStartTime] = oneHourInfoList
                }
            }
        }
        LogUtil.debugLog(TAG, "dataPacketByHour end")
        return map
    }

    /**
     * 数据预处理-根据日分包
     */
    fun dataAnalysisPacketByDay(source: List<BloodOxygenInfo>): List<BloodOxygenAnalysisMarkInfo> {
        // timeMap only records which day keys have been seen; its values are never read.
        val timeMap = mutableMapOf<Long, Long>()
        val markInfoList = mutableListOf<BloodOxygenAnalysisMarkInfo>()
        LogUtil.debugLog(TAG, "血氧--dataAnalysisPacketByDay start")
        for (bloodOxygenInfo in source) {
            val zeroTime = DateTimeUtil.beginDate(Date(bloodOxygenInfo.time)).time
            // The first reading of each day key, in source order, always produces a mark, so every
            // day with data appears; later readings of that day add a mark only when low. Example
            // for one day's values 97, 95, 91 in that order: 97 gives a NORMAL mark, 95 gives
            // none, 91 gives a LOW mark.
            if (!timeMap.containsKey(zeroTime)) {
                timeMap[zeroTime] = zeroTime
                //添加记录
                markInfoList.add(
                    buildMarkInfo(
                        bloodOxygenInfo,
                        bloodOxygenInfo.time,
                        if (bloodOxygenInfo.value >= BLOOD_OXYGEN_NORMAL_VALUE) {
                            BLOOD_OXYGEN_STATUS_NORMAL
                        } else {
                            BLOOD_OXYGEN_STATUS_LOW
                        }
                    )
                )
            } else {
                //非该天第一条记录
                if (bloodOxygenInfo.value < BLOOD_OXYGEN_NORMAL_VALUE) {
                    markInfoList.add(
                        buildMarkInfo(
                            bloodOxygenInfo,
                            bloodOxygenInfo.time,
                            BLOOD_OXYGEN_STATUS_LOW
                        )
                    )
                }
            }
        }
        LogUtil.debugLog(TAG, "血氧--dataAnalysisPacketByDay end")

        return markInfoList
    }

    /**
     * 计算数据
     */
    fun dataAnalysisOne(
        memberId: String,
        needRawList: Boolean,
        source: List<BloodOxygenInfo>
    ): BloodOxygenAnalysisInfo {
        LogUtil.debugLog(TAG, "dataAnalysisOne start")
        // source must hold at least one reading, because min and max start from source[0].
        var minValue = source[0].value
        var maxValue = source[0].value
        var totalValue = 0
        val anomalyList = mutableListOf<BloodOxygenInfo>()
        for (bloodOxygenInfo in source) {
            val value = bloodOxygenInfo.value
            if (value < minValue) {
                minValue = value
            }
            if (value > maxValue) {
                maxValue = value
            }
            totalValue += value

            // statusType is overwritten on the caller's own objects, so they carry the status
            // after this call.
            if (value < BLOOD_OXYGEN_NORMAL_VALUE) {
                bloodOxygenInfo.statusType = BLOOD_OXYGEN_STATUS_LOW
                anomalyList.add(bloodOxygenInfo)
            } else {
                bloodOxygenInfo.statusType = BLOOD_OXYGEN_STATUS_NORMAL
            }
        }
        // Integer division truncates: values 96, 92 and 98 give total 286, average 95, min 92, max
        // 98, and only the 92 reading goes into anomalyList.
        val avgValue = totalValue / source.size
        val analysisInfo = BloodOxygenAnalysisInfo()
        analysisInfo.memberId = memberId
        analysisInfo.minValue = minValue
        analysisInfo.maxValue = maxValue
        analysisInfo.avgValue = avgValue
        analysisInfo.totalSize = source.size
        analysisInfo.totalValue = totalValue
        analysisInfo.anomalyList = anomalyList
        // rawList is the source list object itself; for buckets from dataPacketByHour the cast
        // holds because they are built with mutableListOf.
        if (needRawList) {
            analysisInfo.rawList = source as MutableList<BloodOxygenInfo>
        }
        LogUtil.debugLog(TAG, "dataAnalysisOne end")
        return analysisInfo
    }

    /**
     * 计算数据
     */
    fun dataAnalysisMulti(
        memberId: String,
        needRawList: Boolean,
        map: Map<Long, List<BloodOxygenInfo>>
    ): MutableMap<Long, BloodOxygenAnalysisInfo> {
        LogUtil.debugLog(TAG, "dataAnalysisMulti start")
        val analysisMap = mutableMapOf<Long, BloodOxygenAnalysisInfo>()
        // Each bucket is analysed on its own with the same memberId and needRawList, and the
        // result keeps the input keys in the input map's iteration order.
        for ((key, value) in map) {
            val analysisInfo = dataAnalysisOne(memberId, needRawList, value)
            analysisMap[key] = analysisInfo
        }
        LogUtil.debugLog(TAG, "dataAnalysisMulti end")
        return analysisMap
    }

    /**
     * 构建marksInfo
     */
    fun buildMarkInfo(
        bloodOxygenInfo: BloodOxygenInfo,
        timeStamp: Long,
        statusType: Int
    ): BloodOxygenAnalysisMarkInfo {
        // The first argument joins memberId and the timestamp into one string; the rest pass
        // userId, memberId, timeStamp, statusType and saveTime in that order.
        return BloodOxygenAnalysisMarkInfo(
            bloodOxygenInfo.memberId + timeStamp,
            bloodOxygenInfo.userId,
            bloodOxygenInfo.memberId,
            timeStamp,
            statusType,
            bloodOxygenInfo.saveTime
        )
    }

    /**
     * Returns two lines, first at BLOOD_OXYGEN_NORMAL_VALUE, then at BLOOD_OXYGEN_MAX_VALUE;
     * baseLabel is set to the value's text only when showLabel is true.
     */
    fun getLimitList(showLabel: Boolean): ArrayList<OblatixLimitLine> {
        val line1 = OblatixLimitLine(BLOOD_OXYGEN_NORMAL_VALUE.toFloat()).apply {
            if (showLabel) {
                baseLabel = BLOOD_OXYGEN_NORMAL_VALUE.toString()
            }

        }
        val line2 = OblatixLimitLine(BLOOD_OXYGEN_MAX_VALUE.toFloat()).apply {
            if (showLabel) {
                baseLabel = BLOOD_OXYGEN_MAX_VALUE.toString()
            }
        }
        val arrayList = ArrayList<OblatixLimitLine>()
        arrayList.add(line1)
        arrayList.add(line2)
        return arrayList
    }

    /**
     * 结果去重，相同 memberId 与时间的记录只保留一份
     */
    fun processBloodOxygenInfoData(result: List<BloodOxygenInfo>): MutableList<BloodOxygenInfo> {
        LogUtil.debugLog(TAG, "processHeartData start")
        var finalList = mutableListOf<BloodOxygenInfo>()
        val bloodOxygenInfoMap = mutableMapOf<String, BloodOxygenInfo>()
        //结果去重，保留保存时间最早的一份
        var isContainRepeatValue = false
        for (bloodOxygenInfo in result) {
            //memberId+时间戳作为key
            val key = bloodOxygenInfo.memberId + bloodOxygenInfo.time
            val value = bloodOxygenInfoMap[key]
            if (value != null) {
                isContainRepeatValue = true
                // Only a strictly greater stored saveTime is replaced, so on equal saveTime the
                // reading seen first stays.
                if (value.saveTime > bloodOxygenInfo.saveTime) {
                    bloodOxygenInfoMap[key] = bloodOxygenInfo
                }
            } else {
                bloodOxygenInfoMap[key] = bloodOxygenInfo
            }
        }

        // With duplicates, the output follows the order in which each key first appeared. Without
        // duplicates, the input list object itself is returned when it is an ArrayList, otherwise a copy.
        if (isContainRepeatValue) {
            // Replacing a value in the LinkedHashMap keeps the key's original position, so an
            // earlier-saved duplicate that comes later takes the slot of the first occurrence.
            for ((key, value) in bloodOxygenInfoMap) {
                finalList.add(value)
            }
            LogUtil.debugLog(TAG, "finalList size = ${finalList.size}")
        } else {
            finalList = result as? ArrayList<BloodOxygenInfo> ?: ArrayList(result)
            LogUtil.debugLog(TAG, "not contains repeat value finalList size = ${finalList.size}")
        }
        LogUtil.debugLog(TAG, "processBloodOxygenInfoData end")
        return finalList
    }
}
