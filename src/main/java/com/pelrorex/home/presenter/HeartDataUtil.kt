/*
 * Turns lists of heart-rate records into the figures the heart pages show. calAbnormalType
 * classifies one reading against per-member limits read from HealthVariable, with age-based
 * defaults, and getLimitList builds chart lines from the same limits. processHeartData drops
 * duplicate records and dataPacketByDay splits records into days. dataAnalysisOne reduces one
 * list, and dataAnalysisMulti reduces each day's list, to min, max, average and abnormal records.
 * Several steps rewrite the records they read, such as clearing the AF flag or setting
 * positionIndex, so callers see those changes in their own lists.
 */
package com.pelrorex.home.presenter

import android.content.Context
import com.pelrorex.home.R
import com.pelrorex.home.bean.HeartAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.widget.chart.OblatixLimitLine
import com.videogo.data.member.MemberRepository
import com.videogo.model.v3.health.HeartRateAnalysisInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.util.DateTimeUtil
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import java.util.Date

object HeartDataUtil {

    const val TAG: String = "HeartDataUtil"
    /**
     * Base of the age-adjusted sport maximum: with no stored config the limit is 220 minus the
     * member's age in years, e.g. 190 at age 30.
     */
    const val DEFAULT_SPORT_HEART_MAX_VALUE = 220
    const val DEFAULT_QUIET_HEART_MIN_VALUE = 50
    const val DEFAULT_QUIET_HEART_MAX_VALUE = 120

    /**
     * calAbnormalType returns 0 or one of the values 1 to 3 below. HEART_STATUS_AF is only
     * compared against afStatus, a separate field, so sharing the value 1 with
     * HEART_STATUS_HIGH_SPORT_MAX does not mix the two in the code shown.
     */
    const val HEART_STATUS_NORMAL = 0
    const val HEART_STATUS_AF = 1
    const val HEART_STATUS_HIGH_SPORT_MAX = 1
    const val HEART_STATUS_HIGH_QUIET_MAX = 2
    const val HEART_STATUS_LOW_QUIET_MIN = 3
    const val SHOW_HEART_AF = false

    /**
     * 异常分析处理
     */
    fun calAbnormalType(memberId: String,value:Int,model:Int):Int{
        // Age stays 0 when the member is not in the local repository, so the sport limit default
        // falls back to the full 220.
        var userAge =0
        val memberInfo = MemberRepository.getInfo(memberId).local() as? MemberInfo
        if (memberInfo != null) {
            userAge= DateUtil.diffYear(DateTimeUtil.timestampCalendar(memberInfo.birthday),DateTimeUtil.timestampCalendar(System.currentTimeMillis()))
        }
        // 配置类型：1 运动心率上限，2 静息心率上限，3 静息心率下限
        val quietHeartMax = HealthVariable.getConfig(
            memberId,
            1,
            DEFAULT_SPORT_HEART_MAX_VALUE - userAge
        )
        val quietHeartSportMax= HealthVariable.getConfig(
            memberId,
            2,
            DEFAULT_QUIET_HEART_MAX_VALUE
        )
        val quietHeartMin= HealthVariable.getConfig(
            memberId,
            3,
            DEFAULT_QUIET_HEART_MIN_VALUE
        )
        // Model 1 checks the resting limits, low before high, and model 0 checks only the sport
        // limit from config 1; any other model value stays normal. Example with defaults at age
        // 30: model 1 with 45 gives 3, model 1 with 130 gives 2, model 0 with 200 gives 1 because
        // 200 exceeds 190, and model 0 with 45 gives 0.
        var abnormalType = HEART_STATUS_NORMAL
        if (value < quietHeartMin && model == 1) {
            abnormalType = HEART_STATUS_LOW_QUIET_MIN
        } else if (value > quietHeartSportMax && model == 1) {
            abnormalType = HEART_STATUS_HIGH_QUIET_MAX
        } else if (value > quietHeartMax && model == 0) {
            abnormalType = HEART_STATUS_HIGH_SPORT_MAX
        }
        return abnormalType
    }

    /**
     * Keeps one record per memberId plus time string, e.g. "m1" and 100 give the key "m1100".
     * Among duplicates the record with the smallest saveTime survives, and on equal saveTime the
     * first one seen stays.
     */
    fun processHeartData(result: List<HeartRateInfo>): List<HeartRateInfo> {
        LogUtil.debugLog(TAG, "processHeartData start")
        var hasReplica = false
        val rawMap: HashMap<String, HeartRateInfo> = HashMap()
        for (heartRateInfo in result) {
            val key: String = heartRateInfo.memberId + heartRateInfo.time
            val heartRateOld: HeartRateInfo? = rawMap[key]
            if (heartRateOld != null) {
                hasReplica = true
                val saveTime: Long = heartRateInfo.saveTime
                //如果旧记录的保存时间晚于当前记录，则替换为当前记录
                if (heartRateOld.saveTime > saveTime) {
                    rawMap[key] = heartRateInfo
                }
            } else {
                rawMap[key] = heartRateInfo
            }
        }
        var finalList: ArrayList<HeartRateInfo> = ArrayList()
        if (hasReplica) {
            // Output order here follows HashMap iteration, not the input's order.
            for ((_, value) in rawMap) {
                finalList.add(value)
            }
            LogUtil.debugLog(TAG, "finalList size = " + finalList.size)
        } else {
            // Without duplicates the input list itself is returned when it is an ArrayList, otherwise a copy.
            finalList = result as? ArrayList<HeartRateInfo> ?: ArrayList(result)
            LogUtil.debugLog(TAG, "not contains repeat value finalList size = " + finalList.size)
        }
        LogUtil.debugLog(TAG, "processHeartData end")
        return finalList
    }

    /**
     * 数据特征值分析
     * @param source
     * @return
     */
    fun dataAnalysisOne(source: List<HeartRateInfo>): HeartAnalysisInfo {
        // Requires a non-empty list: source[0] seeds min, max and memberId, so an empty list
        // throws.
        LogUtil.debugLog(TAG, "dataAnalysisOne start")
        var minInfo = source[0]
        var maxInfo = source[0]
        var min: Int = source[0].value
        val memberId: String = source[0].memberId
        var max: Int = source[0].value
        var avg = 0
        var totalValue = 0
        val abnormalList: ArrayList<HeartRateInfo> = ArrayList()
        for ((i, heartRateInfo) in source.withIndex()) {
            //修复数据，替代AF标记数据，目前先修复为普通数据
            if (heartRateInfo.afStatus == HEART_STATUS_AF) {
                // This rewrites the caller's record in place.
                heartRateInfo.setAfStatus(HEART_STATUS_NORMAL)
            }
            // positionIndex stores the record's index in source, which matches its place in
            // rawList.
            heartRateInfo.positionIndex = i
            if (heartRateInfo.abnormalType != HEART_STATUS_NORMAL || heartRateInfo.afStatus == HEART_STATUS_AF) {
                abnormalList.add(heartRateInfo)
            }
            // Ties go to abnormal records: a later reading equal to the current min or max
            // replaces the held record only when its abnormalType is not normal. Example: 60
            // normal followed by 60 abnormal makes the second record minInfo. The max branch is
            // only reached for values above min.
            if (heartRateInfo.value < min) {
                min = heartRateInfo.value
                minInfo = heartRateInfo
            } else if (heartRateInfo.value == min){
                if (heartRateInfo.abnormalType != HEART_STATUS_NORMAL){
                    minInfo = heartRateInfo
                }
            } else {
                if (heartRateInfo.value > max) {
                    max = heartRateInfo.value
                    maxInfo = heartRateInfo
                } else if (heartRateInfo.value == max){
                    if (heartRateInfo.abnormalType != HEART_STATUS_NORMAL){
                        maxInfo = heartRateInfo
                    }
                }
            }
            totalValue += heartRateInfo.value
        }
        // Integer division truncates: readings 70 and 71 give a total of 141 and an avg of 70.
        avg = totalValue / source.size
        val analysisInfo = HeartAnalysisInfo()
        analysisInfo.memberId = memberId
        analysisInfo.minValue = min
        analysisInfo.maxValue = max
        analysisInfo.avgValue = avg
        analysisInfo.totalSize = source.size
        analysisInfo.totalValue = totalValue
        analysisInfo.anomalyList = abnormalList
        analysisInfo.minInfo = minInfo
        analysisInfo.maxInfo = maxInfo
        // The cast keeps the same list instance, so rawList shares its records and positionIndex
        // values with the caller's list.
        analysisInfo.rawList = source as MutableList<HeartRateInfo>
        LogUtil.debugLog(TAG, "dataAnalysisOne end")
        return analysisInfo
    }

    /**
     * The id joins memberId with the time's digits, so two records of one member at the same time
     * produce the same id.
     */
    fun buildAnalysisInfo(info: HeartRateInfo,time: Long,type: Int):HeartRateAnalysisInfo{
        return  HeartRateAnalysisInfo(
            info.memberId + time, info.userId,
            info.memberId, time, type, info.saveTime
        )
    }

    /**
     * All five zone keys 0 to 4 are seeded with 0, so the !! below always finds a value and the
     * map keeps zero counts. Zones outside 0 to 4 are not counted.
     */
    fun dataAnalysisZone(source: List<HeartRateInfo>): HashMap<Int, Int> {
        val map = HashMap<Int, Int>()
        map[0] = 0
        map[1] = 0
        map[2] = 0
        map[3] = 0
        map[4] = 0
        for (info in source) {
            if (info.zone >= 0 && info.zone <= 4) {
                map[info.zone] = (map[info.zone]!! + 1)
            }
        }
        return map
    }

    /**
     * 数据按天分组处理
     * @param source
     * @return
     */
    fun dataPacketByDay(
        source: List<HeartRateInfo>,
        startTime: Long,
        endTime: Long
    ): Map<Long, List<HeartRateInfo>> {
        // LinkedHashMap keeps days in the order their first record appears in source. Each day's
        // list holds at least one record, which dataAnalysisMulti needs when it reads index 0.
        val sourceMap = LinkedHashMap<Long, ArrayList<HeartRateInfo>>()
        LogUtil.debugLog(TAG, "dataPacketByDay start")
        for (heartRateInfo in source) {
            // The AF reset runs before the range check, so records outside startTime and endTime
            // are rewritten too.
            if (heartRateInfo.afStatus == HEART_STATUS_AF) {
                heartRateInfo.setAfStatus(HEART_STATUS_NORMAL)
            }
            // Both bounds are inclusive.
            if (heartRateInfo.time < startTime || heartRateInfo.time > endTime) {
                continue
            }
            val date: Long =
                DateTimeUtil.beginDate(Date(heartRateInfo.time)).time
            if (sourceMap.containsKey(date)) {
                val list = sourceMap[date]
                list?.add(heartRateInfo)
            } else {
                val list = ArrayList<HeartRateInfo>()
                list.add(heartRateInfo)
                sourceMap[date] = list
            }
        }
        LogUtil.debugLog(TAG, "dataPacketByDay end")
        return sourceMap
    }

    /**
     * 数据按天分组处理
     * @param source
     * @return
     */
    fun dataAnalysisByDay(source: List<HeartRateInfo>): List<HeartRateAnalysisInfo>{
        // Emits one entry for the first record of each day, with status 0 or 1, plus one more for
        // every later abnormal record of that day. Example: a day with normal, abnormal and normal
        // readings yields two entries, the first with status 0.
        LogUtil.debugLog(TAG, "dataAnalysisByDay start")
        // Used only as a set of day starts already seen; the mapped value is never read.
        val sourceMap = LinkedHashMap<Long, Long>()
        val sourceList: ArrayList<HeartRateAnalysisInfo> = ArrayList()
        for (heartRateInfo in source) {
            //根据时间获取该时间的零时刻开始时间
            val time = DateTimeUtil.beginDate(Date(heartRateInfo.time)).time
            if (heartRateInfo.afStatus == HEART_STATUS_AF) {
                heartRateInfo.setAfStatus(HEART_STATUS_NORMAL)
            }
            var status = 0
            if (heartRateInfo.abnormalType != HEART_STATUS_NORMAL || heartRateInfo.afStatus == HEART_STATUS_AF) {
                status = 1
            }
            if (sourceMap.containsKey(time)) {
                //如果时间段内，有任何报异异常数据，均进行提醒
                if (status != 0) {
                    //追加新的异常记录时间，并替换值
                    sourceList.add(buildAnalysisInfo(heartRateInfo,heartRateInfo.time,status))
                }
            } else {
                sourceList.add(buildAnalysisInfo(heartRateInfo,heartRateInfo.time,status))
                sourceMap[time] = time
            }
        }
        LogUtil.debugLog(TAG, "dataAnalysisByDay end")
        return sourceList
    }

    /**
     * 批量数据特征值分析
     * @param map
     * @return
     */
    fun dataAnalysisMulti(memberId: String,map: Map<Long, List<HeartRateInfo>>): Map<Long, HeartAnalysisInfo> {
        // Applies the same min, max, tie and average rules as dataAnalysisOne to each day key. It
        // leaves afStatus, positionIndex and rawList untouched and takes memberId from the
        // parameter rather than the records. Every list in map must be non-empty.
        LogUtil.debugLog(TAG, "dataAnalysisMulti start")
        val analysisMap = LinkedHashMap<Long, HeartAnalysisInfo>()
        var min: Int
        var max: Int
        var minInfo: HeartRateInfo
        var maxInfo: HeartRateInfo

        var avg: Int
        var total: Int
        val it: Iterator<Map.Entry<Long, List<HeartRateInfo>>> = map.entries.iterator()
        while (it.hasNext()) {
            val entry: Map.Entry<Long, List<HeartRateInfo>> = it.next()
            min = entry.value[0].value
            minInfo = entry.value[0]
            max = entry.value[0].value
            maxInfo = entry.value[0]
            avg = 0
            total = 0
            val abnormalList: ArrayList<HeartRateInfo> = ArrayList()
            val values = entry.value
            for (heartRateInfo in values) {
                if (heartRateInfo.abnormalType != HEART_STATUS_NORMAL || heartRateInfo.afStatus == HEART_STATUS_AF) {
                    abnormalList.add(heartRateInfo)
                }
                if (heartRateInfo.value < min) {
                    min = heartRateInfo.value
                    minInfo = heartRateInfo
                } else if (heartRateInfo.value == min){
                    if (heartRateInfo.abnormalType != HEART_STATUS_NORMAL){
                        minInfo = heartRateInfo
                    }
                }  else {
                    if (heartRateInfo.value > max) {
                        max = heartRateInfo.value
                        maxInfo = heartRateInfo
                    } else if (heartRateInfo.value == max){
                        if (heartRateInfo.abnormalType != HEART_STATUS_NORMAL){
                            maxInfo = heartRateInfo
                        }
                    }
                }
                total += heartRateInfo.value
            }
            avg = total / values.size
            val analysisInfo = HeartAnalysisInfo()
            analysisInfo.memberId = memberId
            analysisInfo.minValue = min
            analysisInfo.maxValue = max
            analysisInfo.avgValue = avg
            analysisInfo.totalSize = values.size
            analysisInfo.totalValue = total
            analysisInfo.anomalyList = abnormalList
            analysisInfo.minInfo = minInfo
            analysisInfo.maxInfo = maxInfo

            analysisMap[entry.key] = analysisInfo
        }
        LogUtil.debugLog(TAG, "dataAnalysisMulti end")
        return analysisMap
    }


    /**
     * Builds two lines in a fixed order: the resting minimum from config 3 first, then the sport
     * maximum from config 1. The maximum uses the same age-based default as calAbnormalType.
     */
    fun getLimitList(showLabel:Boolean,memberId: String,context: Context?,isShowEmptyLabel:Boolean = false):ArrayList<OblatixLimitLine>{
        //告警线
        var userAge = 0
        val quietHeartMin = HealthVariable.getConfig(
            memberId,
            3, DEFAULT_QUIET_HEART_MIN_VALUE
        )
        val memberInfo = MemberRepository.getInfo(memberId).local() as? MemberInfo
        if (memberInfo != null) {
            userAge= DateUtil.diffYear(DateTimeUtil.timestampCalendar(memberInfo.birthday),DateTimeUtil.timestampCalendar(System.currentTimeMillis()))
        }
        val quietHeartMax = HealthVariable.getConfig(
            memberId,
            1,
            DEFAULT_SPORT_HEART_MAX_VALUE - userAge
        )
        val minMlimitLine = OblatixLimitLine(quietHeartMin.toFloat())
        if (showLabel)
            // With isShowEmptyLabel the label is a fixed hint string plus the type name. Otherwise
            // it starts with the numeric limit, e.g. "50" followed by the resting name.
            minMlimitLine.baseLabel= if (isShowEmptyLabel)  context?.getString(R.string.heart_liit_hint1) +context?.getString(R.string.heart_quiet) else quietHeartMin.toString() + context?.getString( R.string.heart_quiet)
        val maxMlimitLine = OblatixLimitLine(quietHeartMax.toFloat())
        if (showLabel)
            maxMlimitLine.baseLabel= if (isShowEmptyLabel)  context?.getString(R.string.heart_liit_hint2) +(context?.getString( R.string.heart_sport)) else quietHeartMax.toString() + ( context?.getString( R.string.heart_sport))
        val list = ArrayList<OblatixLimitLine>()
        list.add(minMlimitLine)
        list.add(maxMlimitLine)
        return list
    }
}
