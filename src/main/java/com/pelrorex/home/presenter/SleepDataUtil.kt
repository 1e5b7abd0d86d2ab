/*
 * Turns raw sleep records into per-day groups, day analysis summaries, calendar marks and chart
 * stage segments, and imports device JSON files into storage. A record belongs to the day whose
 * midnight is chosen from its end time, and dataPacketByDay and dataAnalysisPacketByDay share that
 * rule. Per-day lists from dataPacketByDay can be deduplicated with deviceWeekMonthDataMerge and
 * then summarised with dataAnalysisMulti; dataAnalysisOne summarises a single day and also builds
 * chart segments through parseStage. The file import path runs parseSleepFile, parseSleepJsonFiles
 * and saveSleepJsonParseResult, stores the records, deletes each file and then posts refresh
 * events.
 */
package com.pelrorex.home.presenter

import com.google.gson.reflect.TypeToken
import com.pelrorex.home.bean.SleepAnalysisInfo
import com.pelrorex.home.bean.SleepStageInfo
import com.pelrorex.home.data.SyncCalendarMarkersDataUtils
import com.pelrorex.home.widget.chart.OblatixLimitLine
import com.videogo.data.health.SleepRepository
import com.videogo.eventbus.health.DataUploadEvent
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.SleepAnalysisMarkInfo
import com.videogo.model.v3.health.SleepInfo
import com.videogo.util.DateTimeUtil
import com.videogo.util.FilePathUtil
import com.videogo.util.FileUtil
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset
import java.util.Date
import java.util.LinkedHashMap
import java.util.Stack

object SleepDataUtil {

    const val TAG = "SleepDataUtil"
    
    const val SLEEP_ETA_HIGH = 1
    const val SLEEP_ETA_LOW = 3
    const val SLEEP_ETA_NORMAL = 2

    const val SLEEP_SCORE_EXCELLENT = 1
    const val SLEEP_SCORE_WELL = 2
    const val SLEEP_SCORE_NORMAL = 3
    const val SLEEP_SCORE_WORSE = 4

    const val SLEEP_TIME_ENOUGH = 1
    const val SLEEP_TIME_NORMAL = 2
    const val SLEEP_TIME_NOT_ENOUGH = 3

    const val FALL_ASLEEP_NORMAL = 1
    const val FALL_ASLEEP_LATE = 2

    /**
     * 86,400,000 ms, which still fits in an Int; adding it to a Long midnight gives the next
     * midnight.
     */
    const val ONE_DAY_TIME = 1000 * 60 * 60 * 24

    const val DAY_RANGE_START_DIFF = 60 * 60 * 1000 * 4    //日期分界线以当天0点为准 00:00 - 04:00
    const val DAY_RANGE_END_DIFF = 60 * 60 * 1000 * 20      //20:00 之后结束的睡眠算入次日

    /**
     * 480 minutes is 8 hours, the same value calSleepTimeLevel uses as its upper bound.
     */
    const val SLEEP_DEFAULT_MAX = 480.0f

    /**
     * 原始数据划分到天
     */
    fun dataPacketByDay(source: List<SleepInfo>, startTime: Long, endTime: Long): LinkedHashMap<Long, ArrayList<SleepInfo>> {
        // Keys are day-start timestamps in milliseconds, kept in the order each day is first met
        // in source; records inside a day keep their source order.
        val tempMap = LinkedHashMap<Long, ArrayList<SleepInfo>>()
        LogUtil.debugLog(TAG, "dataPacketByDay start")
        source.forEach { it ->
            val tempEndTime = it.endTime
            //20:00 之前结束的睡眠算为当天数据，其余则算为次日
            val zeroTimeS = DateTimeUtil.beginDate(Date(tempEndTime)).time
            // Example: a sleep ending at 19:59:59.999 keys to that day's 00:00, while one ending
            // at 20:00:00.000 keys to the next day's 00:00.
            val zeroTime = if (tempEndTime <= (zeroTimeS + DAY_RANGE_END_DIFF - 1)) {
                zeroTimeS
            } else {
                zeroTimeS + ONE_DAY_TIME //次日的00:00:000
            }

            LogUtil.debugLog(TAG, "dataPacketByDay zeroTime = $zeroTime")
            if (tempMap.containsKey(zeroTime)) {
                tempMap[zeroTime]?.add(it)
            } else {
                val sleepList = ArrayList<SleepInfo>()
                sleepList.add(it)
                tempMap[zeroTime] = sleepList
            }
        }
        LogUtil.debugLog(TAG, "dataPacketByDay end")
        return tempMap
    }

    /**
     * 一天原始数据打包成一天的分析数据
     */
    fun dataAnalysisOne(source: List<SleepInfo>): SleepAnalysisInfo {
        LogUtil.debugLog(TAG, "dataAnalysisOne start")
        // Summarises one day's records: type 2 becomes nap segments, type 1 adds to every total
        // and to the stage chart, and other types only move endTime. Efficiency and score are
        // summed rather than averaged, and the long-sleep count is stored next to them.
        val totalNapList = ArrayList<SleepStageInfo>()
        val totalStageList = ArrayList<ArrayList<SleepStageInfo>>()
        var startTime = 0L
        var endTime = 0L
        var realLongSleepCount = 0
        var totalSleepTime = 0f
        var totalDeepTime = 0f
        var totalLightTime = 0f
        var totalRemTime = 0f
        var totalAwakeTime = 0f
        var totalSleepEta = 0f
        var totalSleepScore = 0f
        var totalAwakeCount = 0
        source.forEach {
            // endTime ends up as the last record's end, whatever its type, so it follows source
            // order.
            endTime = it.endTime
            if (it.type == 2) {
                totalNapList.add(
                    SleepStageInfo(
                        it.startTime, it.endTime,
                        2
                    )
                )
            } else if (it.type == 1) {
                realLongSleepCount++
                totalSleepEta += it.efficiency
                totalSleepScore += it.score
                // Only the first type 1 record sets startTime; it stays 0 if the day has no long
                // sleep.
                startTime = when (startTime) {
                    0L -> it.startTime
                    else -> startTime
                }

                // Duration is converted from milliseconds to minutes; 8 hours (28,800,000 ms) adds
                // 480.
                totalSleepTime += (it.endTime - it.startTime).toFloat() / (1000 * 60).toFloat()
                totalDeepTime += it.deepNumMinutes
                totalLightTime += it.lightNumMinutes
                totalRemTime += it.remNumMinutes
                totalAwakeTime += it.wakeNumMinutes
                //睡眠图
                val tempStageList = ArrayList<SleepStageInfo>()
                // Each long sleep gets its own segment list, so drawList holds one inner list per
                // long sleep in source order.
                totalAwakeCount += parseStage(it.startTime, it.stage, tempStageList)
                tempStageList.sortedBy { it.startTime }
                totalStageList.add(tempStageList)
            }
        }
        val res = SleepAnalysisInfo()
        // source must not be empty, because memberId is read from its first element.
        res.memberId = source[0].memberId
        res.startTime = startTime
        res.endTime = endTime
        res.totalMinutes = totalSleepTime  //单位分钟
        res.totalDeepMinutes = totalDeepTime  //单位分钟
        res.totalLightMinutes = totalLightTime  //单位分钟
        res.totalRemMinutes = totalRemTime  //单位分钟
        res.totalAwakeMinutes = totalAwakeTime  //单位分钟
        res.totalNapMinutes = 0f  //单位分钟-此处小睡分钟无用
        res.totalSleepEta = totalSleepEta
        res.totalSleepScore = totalSleepScore
        res.totalLongSleepCount = realLongSleepCount
        res.totalAwakeCount = totalAwakeCount
        res.napList = totalNapList
        res.drawList = totalStageList

        LogUtil.debugLog(TAG, "dataAnalysisOne end")
        return res
    }

    /**
     * 睡眠打包分析
     */
    fun dataAnalysisMulti(map: Map<Long, List<SleepInfo>>): Map<Long, SleepAnalysisInfo> {
        LogUtil.debugLog(TAG, "dataAnalysisMulti start")
        // Works like dataAnalysisOne but for each day of the map, without stage parsing, nap list
        // or awake count; the result keeps the input's key order.
        val analysisList = LinkedHashMap<Long, SleepAnalysisInfo>()
        map.forEach {
            val oneDayList = it.value
            var realLongSleepCount = 0
            var isHasSleep = false

            var startTime = 0L
            var endTime = 0L
            var totalSleepTime = 0f
            var totalDeepTime = 0f
            var totalLightTime = 0f
            var totalRemTime = 0f
            var totalAwakeTime = 0f
            var totalSleepEta = 0f
            var totalSleepScore = 0f
            oneDayList.forEach { it ->
                endTime = it.endTime
                when (it.type) {
                    2 -> {
                    }
                    1 -> {
                        isHasSleep = true
                        realLongSleepCount++
                        startTime = when (startTime) {
                            0L -> it.startTime
                            else -> startTime
                        }
                        totalSleepEta += it.efficiency
                        totalSleepScore += it.score
                        totalSleepTime += (it.endTime - it.startTime).toFloat() / 60000f    //单位分钟
                        totalDeepTime += it.deepNumMinutes
                        totalLightTime += it.lightNumMinutes
                        totalRemTime += it.remNumMinutes
                        totalAwakeTime += it.wakeNumMinutes
                    }
                }
            }

            //只有睡着的时间才加入集合
            if (isHasSleep) {
                val res = SleepAnalysisInfo()
                res.memberId = oneDayList[0].memberId
                res.startTime = startTime
                res.endTime = endTime
                res.totalMinutes = totalSleepTime  //单位分钟
                res.totalDeepMinutes = totalDeepTime  //单位分钟
                res.totalLightMinutes = totalLightTime  //单位分钟
                res.totalRemMinutes = totalRemTime  //单位分钟
                res.totalAwakeMinutes = totalAwakeTime  //单位分钟
                res.totalNapMinutes = 0f  //单位分钟-此处小睡分钟无用
                res.totalSleepEta = totalSleepEta
                res.totalSleepScore = totalSleepScore
                res.totalLongSleepCount = realLongSleepCount
                // Days with no type 1 record get no entry, so the result can have fewer keys than
                // the input.
                analysisList[it.key] = res
            }

        }
        LogUtil.debugLog(TAG, "dataAnalysisMulti end")
        return analysisList
    }

    /**
     * 睡眠打包分析
     */
    fun dataAnalysisPacketByDay(source: List<SleepInfo>): List<SleepAnalysisMarkInfo> {
        //处理所有数据只打点当天有数据的地方
        //每天只打一个点
        val dataMap = LinkedHashMap<Long, Long>()
        // Builds one calendar mark per day key, using the same 20:00 cut-off as dataPacketByDay;
        // the mark id joins memberId and the record's end time.
        val dataList = ArrayList<SleepAnalysisMarkInfo>()
        LogUtil.debugLog(TAG, "dataAnalysisPacketByDay start")
        source.forEach { it ->
            val tempEndTime = it.endTime

            val zeroTimeS = DateTimeUtil.beginDate(Date(tempEndTime)).time
            val zeroTime = if (tempEndTime <= (zeroTimeS + DAY_RANGE_END_DIFF - 1)) {
                zeroTimeS
            } else {
                zeroTimeS + ONE_DAY_TIME //次日的00:00:000
            }

            // Only the first record met for a day produces its mark; later records for that day
            // are skipped.
            if (!dataMap.containsKey(zeroTime)) {
                dataMap[zeroTime] = zeroTime
                dataList.add(
                    SleepAnalysisMarkInfo(
                        it.memberId + tempEndTime,
                        it.userId, it.memberId, tempEndTime,
                        0, it.saveTime
                    )
                )
            }
        }
        LogUtil.debugLog(TAG, "dataAnalysisPacketByDay end")
        return dataList
    }

    /**
     * 睡眠数据随同步下载出现冗余，给数据去重
     */
    fun deviceOneDataMerge(source: List<SleepInfo>): ArrayList<SleepInfo> {
        // Only the stack top is compared, so source is expected in start-time order. Example: with
        // [22:00, 06:00] on top, [22:00, 07:00] replaces it, [23:00, 05:00] is dropped, and a
        // record starting at 06:00 or later is pushed.
        val resStatck = Stack<SleepInfo>()
        source.forEach {
            if (resStatck.isEmpty()) {
                resStatck.push(it)
            } else {
                //当前 起始 >= 最近一次 结束 → 是新的睡眠
                if (it.startTime < resStatck.peek().endTime) {
                    //是本次冗余补充的睡眠
                    if (it.startTime == resStatck.peek().startTime &&
                        it.endTime > resStatck.peek().endTime
                    ) {
                        resStatck.pop()
                        resStatck.push(it)
                    }
                } else {
                    resStatck.push(it)
                }
            }
        }
        // Stack iterates bottom to top, so the list keeps the order in which records were pushed.
        return ArrayList<SleepInfo>(resStatck)
    }

    /**
     * 对每一天的睡眠数据去重
     */
    fun deviceWeekMonthDataMerge(map: LinkedHashMap<Long, ArrayList<SleepInfo>>): LinkedHashMap<Long, ArrayList<SleepInfo>> {
        map.forEach {
            // Replacing values of existing keys leaves the map's structure unchanged, so the same
            // map is updated in place and returned.
            map[it.key] = deviceOneDataMerge(it.value)
        }
        return map
    }

    fun processSleepData(result: List<SleepInfo>): List<SleepInfo>? {
        return null
    }

    fun calEtaLevel(sleepEta: Int): Int {
        return when {
            // Example: 91 gives high, 90 and 70 give normal, and 69 or below gives low.
            sleepEta > 90 -> SLEEP_ETA_HIGH
            sleepEta in 70..90 -> SLEEP_ETA_NORMAL
            else -> SLEEP_ETA_LOW
        }
    }

    fun calScoreLevel(sleepScore: Int): Int {
        return when {
            // Any score under 45, negatives included, falls to worse.
            sleepScore >= 90 -> SLEEP_SCORE_EXCELLENT
            sleepScore in 75..89 -> SLEEP_SCORE_WELL
            sleepScore in 45..74 -> SLEEP_SCORE_NORMAL
            else -> SLEEP_SCORE_WORSE
        }
    }

    fun calSleepTimeLevel(sleepTime: Float): Int {
        return when {
            // sleepTime is in minutes: 481 gives enough, 420 to 480 gives normal, and 419 (about
            // 6.98 h) gives not enough.
            sleepTime / 60.0f > 8.0f -> SLEEP_TIME_ENOUGH
            sleepTime / 60.0f < 7.0f -> SLEEP_TIME_NOT_ENOUGH
            else -> SLEEP_TIME_NORMAL
        }
    }

    fun calFallASleepLevel(startTime: Long, endTime: Long): Int {
        // A zero or negative start counts as late.
        if (startTime <= 0L) {
            return FALL_ASLEEP_LATE
        }

        val beginDate = DateTimeUtil.beginDate(Date(endTime)).time
        // The limit is 22:00 of the day before the end time's day. Example: ending 07:00 with a
        // start at 21:30 the day before is normal, and a start at 23:00 is late.
        val endNormalDate = if (startTime < beginDate - 2 * 60 * 60 * 1000) {
            FALL_ASLEEP_NORMAL
        } else {
            FALL_ASLEEP_LATE
        }
        return endNormalDate
    }

    //对一列睡眠分期json的解析
    // 解析阶段  返回醒了几次
    fun parseStage(
        startTime: Long,
        stageString: String,
        list: ArrayList<SleepStageInfo>
    ): Int {
        // Each element is one 30-second epoch; runs of equal values are merged into one segment
        // appended to list, and the return value counts segments whose chart type is 4, not
        // epochs.
        val stageList =
            JsonUtils.fromJson<ArrayList<Int>>(stageString, object : TypeToken<ArrayList<Int>>() {}.type)
        LogUtil.debugLog(TAG, "parseStage startTime  = $startTime")

        var awakeCount = 0

        //处理数据
        if (stageList == null || stageList.isEmpty()) {
            return 0
        }

        // A missing or empty array returns before here, so index 0 is always present.
        var currentState = stageList[0] //记录当前睡眠
        var currentStartTime = startTime    //记录每个睡眠起始时间
        var currentEndTime = startTime      //记录每个睡眠结束时间

        // Trace for start T and [1,1,3]: epochs 0 and 1 extend the end to T+60s; epoch 2 differs,
        // so [T, T+60s] is saved as type 3, then [T+60s, T+90s] is saved as type 1 because it is
        // the last epoch.
        stageList.forEachIndexed { index, i ->
            if (i != currentState) {    //表示状态变化，保存当前的状态
                val currentSleepStage = SleepStageInfo()
                currentSleepStage.startTime = currentStartTime
                currentSleepStage.endTime = currentEndTime
                currentSleepStage.type = convertStageType(currentState)
                if (currentSleepStage.type == 4) {
                    awakeCount++
                }
                list.add(currentSleepStage)
                //下一段从当前结束时间开始
                currentStartTime = currentEndTime
            }
            //每个分期点为30秒
            currentEndTime += 1000 * 30

            //表示是最后一个段，保存
            if (index == stageList.size - 1) {
                // The last run is closed here because no later change would save it; a one-element
                // array produces a single 30-second segment.
                val currentSleepStage = SleepStageInfo()
                currentSleepStage.startTime = currentStartTime
                currentSleepStage.endTime = currentEndTime
                currentSleepStage.type = convertStageType(i)
                if (currentSleepStage.type == 4) {
                    awakeCount++
                }
                list.add(currentSleepStage)
            }

            // The state is updated after the comparison, so the next epoch is compared with this
            // one.
            currentState = i
        }

        return awakeCount
    }

    fun parseSleepFile(deviceInfo: HealthDeviceInfo) {
        val jsonFileRoot = File(FilePathUtil.getSleepMemberDirPath(deviceInfo.memberId))
        // A missing or unreadable directory makes listFiles return null, which ends the call
        // quietly.
        val files = jsonFileRoot.listFiles() ?: return
        val fileList = ArrayList<String>()
        for (file in files) {
            if (!file.isDirectory) {
                LogUtil.debugLog("SleepDataUtil", "parseSleepFile file name  = ${file.name}")
                fileList.add(file.name)
            }
        }
        parseSleepJsonFiles(fileList, deviceInfo)
    }

    fun parseSleepJsonFiles(fileList: ArrayList<String>, deviceInfo: HealthDeviceInfo) {
        // An empty list returns before the events are posted, so nothing is refreshed.
        if (fileList.size <= 0) {
            LogUtil.i(TAG, "goMoreParseJson no file return!")
            return
        }
        for (i in fileList.indices) {
            val filePath =
                FilePathUtil.getSleepMemberDirPath(deviceInfo.memberId) + "/" + fileList[i]
            try {
                // Each file is read whole and decoded with the platform default charset; a read or
                // parse failure is logged, and the file is still deleted in finally.
                val it = FileInputStream(File(filePath)).use { stream -> stream.readBytes() }
                val sleepStr = String(it, Charset.defaultCharset())
                LogUtil.i(TAG, " goMoreParseJson  = $sleepStr")
                val result: List<SleepInfo> = JsonUtils.fromJson(
                    sleepStr,
                    object : TypeToken<List<SleepInfo>>() {}.type
                )
                LogUtil.i(TAG, " result  = $result")
                saveSleepJsonParseResult(result, deviceInfo, filePath)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d("SleepDataUtil", "goMoreParse error filePath = $filePath error =$e")
            } finally {
                //解析完毕删除本地文件
                FileUtil.deleteFile(File(filePath))
            }
        }

        // 通知主页面 刷新
        LogUtil.debugLog("SleepDataUtil", "goMoreParse post RefreshHomeEvent")
        // These are posted once after all files are handled, even when some or all of them failed.
        EventBus.getDefault().post(RefreshHomeEvent(6, 2))
        EventBus.getDefault().post(DataUploadEvent(6))
    }

    fun saveSleepJsonParseResult(
        result: List<SleepInfo>?,
        deviceInfo: HealthDeviceInfo,
        filePath: String
    ) {
        LogUtil.debugLog(TAG, "saveSleepParseResult filePath = $filePath")
        // A null or empty parse result saves nothing and feeds no calendar marks.
        if (result == null || result.isEmpty()) {
            return
        }
        // Records are changed in place. The seconds-to-milliseconds step scales times by 1000 on
        // every call, so each parsed list has to be saved only once.
        result.forEach {
            it.userId = LocalInfo.getInstance().userID
            it.memberId = deviceInfo.memberId
            it.serial = deviceInfo.deviceSerial
            it.devType = deviceInfo.deviceType
            it.sync = 0 //表示未同步
            //设备返回的时间为秒，APP需要入库的时间为毫秒，此处需要转一下
            it.startTime = it.startTime * 1000
            it.endTime = it.endTime * 1000
            it.saveTime = System.currentTimeMillis()
            // pid is built by joining member, serial and the millisecond start and end times.
            it.pid = it.memberId + it.serial + it.startTime + it.endTime
            it.sleepSourceTag = 0
        }
        // Records are saved first, then the same stamped list goes to calendar mark generation.
        SleepRepository.saveInfoList(result).local()

        //异步保存睡眠日历打点数据
        SyncCalendarMarkersDataUtils.asyncSaveSleepAnalysisList(result as MutableList<SleepInfo>)
    }

    // 设备分期类型转换为图表类型，4 为清醒
    fun convertStageType(stageType: Int): Int {
        // Values other than 1, 2 and 3, including 0 and negatives, map to 4.
        return when (stageType) {
            1 -> 3
            2 -> 2
            3 -> 1
            else -> 4
        }
    }

    fun getLimitList(value: Float, label: String): ArrayList<OblatixLimitLine> {
        // Returns a one-element list holding a single limit line at value with label as its base
        // label.
        val list = ArrayList<OblatixLimitLine>()
        val okLine = OblatixLimitLine(value)
        okLine.baseLabel = label
        list.add(okLine)
        return list
    }
}
