/*
 * Builds per-day calendar markers and exercise-goal counts for one member from locally stored
 * health and daily activity analysis records. Health records are read for a date range, then the
 * pack methods, running on the shared short thread pool, turn each record into a colour marker in
 * one shared map keyed by a yyyy-MM-dd string, and hand that map to the caller's callback. Daily
 * activity records become image markers that carry steps, duration, calories, stand count and that
 * day's targets. Qualifying-day counts compare these four values with the day's stored targets, or
 * with defaults when none are stored. After a lifecycle destroy the map is dropped, and the pack
 * methods then store and report nothing.
 */
package com.pelrorex.home.data

import android.annotation.SuppressLint
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelrorex.home.widget.calendar.CalendarFilterDataEntity
import com.pelrorex.home.widget.calendar.CalendarMarkDataType
import com.videogo.data.health.BloodOxygenAnalysisRepository
import com.videogo.data.health.BloodPressAnalysisRepository
import com.videogo.data.health.DailyActivitiesAnalysisRepository
import com.videogo.data.health.HeartRateAnalysisRepository
import com.videogo.data.health.PressureAnalysisRepository
import com.videogo.data.health.SleepAnalysisRepository
import com.videogo.data.sport.DailyTargetRepository
import com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo
import com.videogo.model.v3.health.BloodPressAnalysisMarkInfo
import com.videogo.model.v3.health.HeartRateAnalysisInfo
import com.videogo.model.v3.health.SleepAnalysisMarkInfo
import com.videogo.model.v3.health.TypePressureAnalysisInfo
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Created for one member and meant to be registered as a lifecycle observer. Only the destroy
 * callback is overridden, and it releases the shared marker map.
 */
class CalendarMarkersDataHandler(memberId: String) : DefaultLifecycleObserver {

    /**
     * Member id passed to every repository query. Changing it affects later queries only; entries
     * already stored in the marker map stay there.
     */
    var mMemberId = memberId

    /**
     * Running streak length shared between getContinuousQualifyDays and the recursive month walk.
     * getContinuousQualifyDays resets it before each run, and each recursion into an earlier month
     * adds to it.
     */
    var continuousQualifyDay = 0


    //日期格式化
    val formatYearMonthDay = SimpleDateFormat("yyyy-MM-dd")

    /**
     * One entry per day string, shared by every mark type and by daily activity data. Within this
     * class it is only replaced or added to, never cleared. It becomes null in onDestroy, after
     * which every safe call on it is skipped.
     */
    private var mFilterCalendarDataMap: HashMap<String, CalendarFilterDataEntity>? = HashMap()

    /**
     * Loads marks of one health type from the start of January of a fixed year to the end of the
     * given month, then delegates to the matching pack method. getDataSuccess runs later on a pool
     * thread, and only if the type is handled and the list is non-empty.
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("all")
    fun getHomologousMarkData(
        mType: Int, endYear: Int, endMonth: Int,
        getDataSuccess: (HashMap<String, CalendarFilterDataEntity>) -> Unit
    ) {
        // The lower bound is hard-coded, so every call covers the same start however early endYear
        // and endMonth are.
        val time = 2022
        val startCalendar = Calendar.getInstance()
        startCalendar[Calendar.YEAR] = time
        startCalendar[Calendar.MONTH] = 0
        startCalendar[Calendar.DATE] = 1
        startCalendar[Calendar.HOUR_OF_DAY] = 0
        startCalendar[Calendar.MINUTE] = 0
        startCalendar[Calendar.SECOND] = 0

        val endCalendar = Calendar.getInstance()
        endCalendar[Calendar.YEAR] = endYear
        // The day is set to 1 before the month changes so that a current day of 31 cannot roll a
        // short month forward under lenient Calendar rules; for example, asking for February would
        // otherwise land in March.
        endCalendar[Calendar.DATE] = 1
        endCalendar[Calendar.MONTH] = endMonth - 1
        // Moves to the month's real last day: endMonth 2 gives day 29 in a leap year and 28
        // otherwise. The range therefore ends at 23:59:59 of that day.
        endCalendar[Calendar.DATE] = endCalendar.getActualMaximum(Calendar.DATE)
        endCalendar[Calendar.HOUR_OF_DAY] = 23
        endCalendar[Calendar.MINUTE] = 59
        endCalendar[Calendar.SECOND] = 59

        // Despite the names, both bounds are used for every type in the branches below, not only
        // for sleep.
        val startSleepTime = startCalendar.time.time
        val endSleepTime = endCalendar.time.time
        //5:心率 6:睡眠 7:血氧 9:血压 12:压力
        when (mType) {
            // The repository read in each branch happens on the calling thread before any pool
            // work starts. A type value not listed here does nothing, and the callback is never
            // invoked.
            12 -> {
                val infoList =
                    PressureAnalysisRepository.getInfoList(mMemberId, startSleepTime, endSleepTime).local()
                this.packPressureData(infoList, getDataSuccess)
            }
            5 -> {
                val infoList =
                    HeartRateAnalysisRepository.getInfoList(mMemberId, startSleepTime, endSleepTime).local()
                this.packHeartRateData(infoList, getDataSuccess)
            }
            7 -> {
                val infoList =
                    BloodOxygenAnalysisRepository.getInfoList(mMemberId, startSleepTime, endSleepTime).local()
                this.packBloodOxygenData(infoList, getDataSuccess)
            }
            9 -> {
                val infoList =
                    BloodPressAnalysisRepository.getInfoList(mMemberId, startSleepTime, endSleepTime).local()
                this.packBloodPressureData(infoList, getDataSuccess)
            }
            // Sleep is the only branch whose records are shifted to the following day for
            // late-evening times; see packData.
            6 -> {
                val infoList =
                    SleepAnalysisRepository.getInfoList(mMemberId, startSleepTime, endSleepTime).local()
                this.packSleepData(infoList, getDataSuccess)
            }
        }
    }

    /**
     * 获取每日活动数据
     */
    @SuppressWarnings("all")
    fun packDailyActivitiesData(
        endYear: Int, endMonth: Int, endDay: Int,
        getDataSuccess: (HashMap<String, CalendarFilterDataEntity>) -> Unit
    ) {

        // All work, including the repository reads and the callback, runs on a short-pool thread,
        // so getDataSuccess must not assume the main thread.
        ThreadManager.getShortPool().execute(Runnable {
            val startCalendar = Calendar.getInstance()
            startCalendar[Calendar.YEAR] = 2022
            startCalendar[Calendar.MONTH] = 0
            startCalendar[Calendar.DATE] = 1
            startCalendar[Calendar.HOUR_OF_DAY] = 0
            startCalendar[Calendar.MINUTE] = 0
            startCalendar[Calendar.SECOND] = 0

            // Unlike the health-mark range, this range ends at endDay 23:59:59 rather than at the
            // end of the month.
            val endCalendar = Calendar.getInstance()
            endCalendar[Calendar.YEAR] = endYear
            endCalendar[Calendar.MONTH] = endMonth - 1
            endCalendar[Calendar.DATE] = endDay
            endCalendar[Calendar.HOUR_OF_DAY] = 23
            endCalendar[Calendar.MINUTE] = 59
            endCalendar[Calendar.SECOND] = 59
            val startTime = startCalendar.time.time
            val endTime = endCalendar.time.time
            val list = DailyActivitiesAnalysisRepository.getInfoList(mMemberId, startTime, endTime).local()
            // A single Date is reused for every record; it drives both the target lookup and the
            // map key for the current record.
            val date = Date()
            for (i in list.indices) {
                val stepNumber = list[i].stepNumber
                val exerciseDuration = list[i].exerciseDuration
                //热量消耗
                val consume = list[i].consume
                //活动次数
                val exerciseCount = list[i].exerciseCount
                // Activity entries are IMAGE marks. They overwrite whatever entry the day already
                // has, including a colour mark from packData.
                val mCalendarFilterDataEntity = CalendarFilterDataEntity()
                mCalendarFilterDataEntity.dataType = list[i].dataType
                mCalendarFilterDataEntity.markType = CalendarMarkDataType.IMAGE
                mCalendarFilterDataEntity.stepNumber = stepNumber
                mCalendarFilterDataEntity.activityDuration = exerciseDuration
                mCalendarFilterDataEntity.heatConsumption = consume
                mCalendarFilterDataEntity.standingActivities = exerciseCount
                date.time = list[i].recordDayTime
                // Targets are looked up by the end of the record's own day, so every day is judged
                // against the goals stored for that date.
                val exerciseDailyTarget =
                    DailyTargetRepository.getTargetListByTime(
                        mMemberId,
                        DateTimeUtil.endDate(date).time
                    )
                        .local()
                //运动步数目标
                var sportStepTarget = 8000
                //运动时长目标
                var sportDurationTarget = 30
                //运动目标热量
                var sportHeatConsumeTarget = 300
                //站立次数目标
                var standUpNumTarget = 12
                // Defaults hold unless a stored target has one of the four keys below. Unknown
                // keys are ignored, and if a key appears twice the later value wins.
                if (exerciseDailyTarget.isNotEmpty()) {
                    for (target in exerciseDailyTarget) {
                        when (target.targetKey) {
                            //运动步数目标
                            "SportBasicMgr.DailyExerciseStatistics.stepNumber" -> {
                                sportStepTarget = target.targetValue
                            }

                            //运动时长量目标
                            "SportBasicMgr.DailyExerciseStatistics.sportDuration" -> {
                                sportDurationTarget = target.targetValue
                            }

                            ////运动目标热量千卡
                            "SportBasicMgr.DailyExerciseStatistics.heatConsume" -> {
                                sportHeatConsumeTarget = target.targetValue
                            }

                            //站立次数目标
                            "SportBasicMgr.DailyExerciseStatistics.sportCount" -> {
                                standUpNumTarget = target.targetValue
                            }

                        }
                    }
                }
                mCalendarFilterDataEntity.stepNumberTarget = sportStepTarget
                mCalendarFilterDataEntity.activityDurationTarget = sportDurationTarget
                mCalendarFilterDataEntity.heatConsumptionTarget = sportHeatConsumeTarget
                mCalendarFilterDataEntity.standingActivitiesTarget = standUpNumTarget
                // Inside the lambda, this is the handler itself, so this lock is the same monitor
                // that the synchronized packData holds. Formatting and storing therefore never
                // interleave with colour-mark writes.
                synchronized(this) {
                    val yearMonthDay = formatYearMonthDay.format(date)
                    mFilterCalendarDataMap?.put(yearMonthDay, mCalendarFilterDataEntity)
                }
            }
            // The callback receives the live shared map, not a snapshot, so later pack calls keep
            // changing what the caller holds.
            mFilterCalendarDataMap?.let(getDataSuccess)
        })
    }

    /**
     *更新每日数据绑定数据
     */
    @SuppressWarnings("all")
    fun updatePackExerciseDailyData() {
        // Refreshes only the targets on today's entry, on a pool thread, and never calls back.
        // Callers see the change through map references they already hold.
        ThreadManager.getShortPool().execute(Runnable {
            val currTimeStamp = System.currentTimeMillis()
            val date = Date()
            date.time = currTimeStamp
            // Today's key is formatted under the same lock as the other writers because the shared
            // SimpleDateFormat is reused.
            val yearMonthDay = synchronized(this) { formatYearMonthDay.format(date) }
            val mCalendarFilterDataEntity = mFilterCalendarDataMap?.get(yearMonthDay)
            // Nothing happens unless today already has an entry. That entry can come from
            // packDailyActivitiesData or from any health mark that packData stored for today.
            if (mCalendarFilterDataEntity == null) {
                return@Runnable
            }
            // Same target resolution as packDailyActivitiesData, with the same defaults of 8000
            // steps, 30 duration, 300 calories and 12 stand count.
            val exerciseDailyTarget =
                DailyTargetRepository.getTargetListByTime(mMemberId, DateTimeUtil.endDate(date).time)
                    .local()
            //运动步数目标
            var sportStepTarget = 8000
            //运动时长目标
            var sportDurationTarget = 30
            //运动目标热量
            var sportHeatConsumeTarget = 300
            //站立次数目标
            var standUpNumTarget = 12
            if (exerciseDailyTarget.isNotEmpty()) {
                for (target in exerciseDailyTarget) {
                    when (target.targetKey) {
                        //运动步数目标
                        "SportBasicMgr.DailyExerciseStatistics.stepNumber" -> {
                            sportStepTarget = target.targetValue
                        }

                        //运动时长量目标
                        "SportBasicMgr.DailyExerciseStatistics.sportDuration" -> {
                            sportDurationTarget = target.targetValue
                        }

                        ////运动目标热量千卡
                        "SportBasicMgr.DailyExerciseStatistics.heatConsume" -> {
                            sportHeatConsumeTarget = target.targetValue
                        }

                        //站立次数目标
                        "SportBasicMgr.DailyExerciseStatistics.sportCount" -> {
                            standUpNumTarget = target.targetValue
                        }

                    }
                }
            }
            mCalendarFilterDataEntity.stepNumberTarget = sportStepTarget
            mCalendarFilterDataEntity.activityDurationTarget = sportDurationTarget
            mCalendarFilterDataEntity.heatConsumptionTarget = sportHeatConsumeTarget
            mCalendarFilterDataEntity.standingActivitiesTarget = standUpNumTarget
            // The entry was changed in place, so this put stores the same object again under the
            // same key.
            mFilterCalendarDataMap?.put(yearMonthDay, mCalendarFilterDataEntity)
        })
    }

    /**
     *更新当月数据
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("all")
    fun packPressureData(
        infoList: List<TypePressureAnalysisInfo>,
        getDataSuccess: (HashMap<String, CalendarFilterDataEntity>) -> Unit
    ) {
        // An empty list returns before any pool work, so getDataSuccess is not called at all.
        if (infoList.isEmpty()) return
        ThreadManager.getShortPool().execute(Runnable {
            val date = Date()
            for (i in infoList.indices) {
                // The shared Date is only a scratch value that packData overwrites for each
                // record; it carries no state between records.
                packData(date, infoList[i].dataType, infoList[i].recordDayTime)
            }
            // Reports the whole accumulated map, including entries from earlier calls and from
            // other mark types.
            mFilterCalendarDataMap?.let(getDataSuccess)
        })

    }

    /**
     *更新当月心率数据
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("all")
    private fun packHeartRateData(
        infoList: List<HeartRateAnalysisInfo>,
        getDataSuccess: (HashMap<String, CalendarFilterDataEntity>) -> Unit
    ) {
        if (infoList.isEmpty()) return
        // Same flow as packPressureData: nothing happens for an empty list; otherwise each record
        // becomes a same-day colour mark and the shared map is reported.
        ThreadManager.getShortPool().execute(Runnable {
            val date = Date()
            for (i in infoList.indices) {
                packData(date, infoList[i].dataType, infoList[i].recordDayTime)
            }
            mFilterCalendarDataMap?.let(getDataSuccess)
        })
    }

    /**
     *更新血氧数据
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("all")
    private fun packBloodOxygenData(
        infoList: List<BloodOxygenAnalysisMarkInfo>,
        getDataSuccess: (HashMap<String, CalendarFilterDataEntity>) -> Unit
    ) {
        if (infoList.isEmpty()) return
        // Same flow as packPressureData, applied to blood oxygen records.
        ThreadManager.getShortPool().execute(Runnable {
            val date = Date()
            for (i in infoList.indices) {
                packData(date, infoList[i].dataType, infoList[i].recordDayTime)
            }
            mFilterCalendarDataMap?.let(getDataSuccess)
        })
    }


    /**
     *更新血压数据
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("all")
    private fun packBloodPressureData(
        infoList: List<BloodPressAnalysisMarkInfo>,
        getDataSuccess: (HashMap<String, CalendarFilterDataEntity>) -> Unit
    ) {
        if (infoList.isEmpty()) return
        // Same flow as packPressureData, applied to blood pressure records.
        ThreadManager.getShortPool().execute(Runnable {
            val date = Date()
            for (i in infoList.indices) {
                packData(date, infoList[i].dataType, infoList[i].recordDayTime)
            }
            mFilterCalendarDataMap?.let(getDataSuccess)
        })
    }

    /**
     *更新睡眠数据
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("all")
    private fun packSleepData(
        infoList: List<SleepAnalysisMarkInfo>,
        getDataSuccess: (HashMap<String, CalendarFilterDataEntity>) -> Unit
    ) {
        if (infoList.isEmpty()) return
        // Same flow, except that each record is passed with the sleep flag so late-evening records
        // are shifted to the next day.
        ThreadManager.getShortPool().execute(Runnable {
            val date = Date()
            for (i in infoList.indices) {
                // Passing true selects the next-day rule in packData for records after the evening
                // cutoff.
                packData(date, infoList[i].dataType, infoList[i].recordDayTime, true)
            }
            mFilterCalendarDataMap?.let(getDataSuccess)
        })
    }

    /**
     *更新睡眠数据思路：凌晨0点为一天的开始时间。当用户在晚上23点钟入睡时，它是属于第二天的数据，也就是该数据平铺到第二天的打卡日历。
     *如果是凌晨3点就是同一天的开始。当天已有标记时，只有类型为1的数据会覆盖
     */
    @Synchronized
    private fun packData(
        date: Date,
        dataType: Int,
        recordTime: Long,
        isSleepData: Boolean = false
    ) {
        // Stores a colour mark for one record under a lock on the handler. The date argument is
        // overwritten here, so callers must not rely on its previous value.
        val yearMonthDay: String
        val mCalendarFilterDataEntity = CalendarFilterDataEntity()
        mCalendarFilterDataEntity.dataType = dataType
        //图标类型
        mCalendarFilterDataEntity.markType = CalendarMarkDataType.COLOR
        if (isSleepData) {
            // The cutoff is measured from DateTimeUtil.beginDate of the record time. When that
            // gives midnight, the cutoff is 20:00, because the comparison uses 20 hours minus 1 ms
            // with a strict greater-than.
            val yearMonthDayStipTimeStamp = DateTimeUtil.beginDate(Date(recordTime)).time
            // Example: a record at 23:00 is past 19:59:59.999, so the mark moves to the same base
            // plus 24 h, the next day. A record at 03:00 stays on its own day.
            if (recordTime > yearMonthDayStipTimeStamp - 1 + 20 * 60 * 60 * 1000) {
                date.time = yearMonthDayStipTimeStamp + 1 * 24 * 60 * 60 * 1000
            } else {
                date.time = recordTime
            }
        } else {
            date.time = recordTime
        }
        yearMonthDay = formatYearMonthDay.format(date)
        // If a day is already marked, a new mark replaces it only when its dataType is 1. For
        // example, an existing mark with type 2 survives a later type 3 record but is replaced by
        // a type 1 record. An empty day takes any type.
        if (mFilterCalendarDataMap?.get(yearMonthDay) == null || mCalendarFilterDataEntity.dataType == 1) {
            mFilterCalendarDataMap?.put(yearMonthDay, mCalendarFilterDataEntity)
        }
    }

    /**
     * 获取当月连续运动天数
     */
    @SuppressWarnings("all")
    fun getContinuousQualifyDays(dayCount: (Int) -> Unit) {
        // Runs the whole streak walk on one pool thread, starting from the current month. dayCount
        // is called exactly once, with the final streak.
        ThreadManager.getShortPool().execute(Runnable {
            // Must be reset before the walk, because getOneMoneyQualifyInfo treats a positive
            // value as meaning a later month has already been fully counted.
            continuousQualifyDay = 0
            getOneMoneyQualifyInfo(dayCount, System.currentTimeMillis())
        })
    }

    /**
     * 获取当月达标天数
     */
    @SuppressWarnings("all")
    fun getMonthQualifyDay(
        startYear: Int,
        startMonth: Int,
        endYear: Int,
        endMonth: Int,
        dayCount: (Int) -> Unit
    ) {
        // Counts the days between the start and end months that meet all four targets. The count
        // is not limited to consecutive days and is reported once through dayCount on a pool
        // thread.
        ThreadManager.getShortPool().execute(Runnable {
            val startCalendar = Calendar.getInstance()
            startCalendar[Calendar.YEAR] = startYear
            startCalendar[Calendar.MONTH] = startMonth - 1
            startCalendar[Calendar.DATE] = 1
            startCalendar[Calendar.HOUR_OF_DAY] = 0
            startCalendar[Calendar.MINUTE] = 0
            startCalendar[Calendar.SECOND] = 0

            val endCalendar = Calendar.getInstance()
            endCalendar[Calendar.YEAR] = endYear
            // The same day-1-first ordering as in getHomologousMarkData keeps a short end month
            // from rolling over.
            endCalendar[Calendar.DATE] = 1
            endCalendar[Calendar.MONTH] = endMonth - 1
            endCalendar[Calendar.DATE] = endCalendar.getActualMaximum(Calendar.DATE)
            endCalendar[Calendar.HOUR_OF_DAY] = 23
            endCalendar[Calendar.MINUTE] = 59
            endCalendar[Calendar.SECOND] = 59

            val startTime = startCalendar.time.time
            val endTime = endCalendar.time.time
            val date = Date()
            var countQualifyDay = 0
            // A null result reports 0. An empty list also ends at 0 because the loop never counts.
            DailyActivitiesAnalysisRepository.getInfoList(mMemberId, startTime, endTime).local()
                ?.let { list ->
                    for (i in list.indices) {
                        val stepNumber = list[i].stepNumber
                        val exerciseDuration = list[i].exerciseDuration
                        //热量消耗
                        val consume = list[i].consume
                        //活动次数
                        val exerciseCount = list[i].exerciseCount

                        date.time = list[i].recordDayTime
                        val exerciseDailyTarget =
                            DailyTargetRepository.getTargetListByTime(
                                mMemberId,
                                DateTimeUtil.endDate(date).time
                            ).local()
                        //运动步数目标
                        var sportStepTarget = 8000
                        //运动时长目标
                        var sportDurationTarget = 30
                        //运动目标热量
                        var sportHeatConsumeTarget = 300
                        //站立次数目标
                        var standUpNumTarget = 12
                        if (exerciseDailyTarget.isNotEmpty()) {
                            for (target in exerciseDailyTarget) {
                                when (target.targetKey) {
                                    //运动步数目标
                                    "SportBasicMgr.DailyExerciseStatistics.stepNumber" -> {
                                        sportStepTarget = target.targetValue
                                    }

                                    //运动时长量目标
                                    "SportBasicMgr.DailyExerciseStatistics.sportDuration" -> {
                                        sportDurationTarget = target.targetValue
                                    }

                                    ////运动目标热量千卡
                                    "SportBasicMgr.DailyExerciseStatistics.heatConsume" -> {
                                        sportHeatConsumeTarget = target.targetValue
                                    }

                                    //站立次数目标
                                    "SportBasicMgr.DailyExerciseStatistics.sportCount" -> {
                                        standUpNumTarget = target.targetValue
                                    }

                                }
                            }
                        }
                        // A day counts only if all four values reach their targets. For example,
                        // 9000 steps with 20 minutes against a target of 30 fails, however high
                        // the other values are.
                        if (stepNumber >= sportStepTarget && exerciseDuration >= sportDurationTarget && consume >= sportHeatConsumeTarget && exerciseCount >= standUpNumTarget) {
                            countQualifyDay++
                        }
                    }
                    // The call inside let returns Unit, which is non-null, so the elvis branch
                    // runs only when the query result itself is null.
                    dayCount(countQualifyDay)
                } ?: dayCount(0)
        })
    }

    /**
     * 计算一个月连续达标的天数
     */
    @SuppressWarnings("all")
    private fun getOneMoneyQualifyInfo(dayCount: (Int) -> Unit, startSelectTime: Long) {
        // Walks the month containing startSelectTime from its newest record backwards, extending
        // continuousQualifyDay while days qualify and follow each other. It recurses into the
        // previous month only when the streak reaches that month's first day.
        val startCalendar = Calendar.getInstance()
        startCalendar.time = Date(startSelectTime)
        startCalendar[Calendar.DATE] = 1
        startCalendar[Calendar.HOUR_OF_DAY] = 0
        startCalendar[Calendar.MINUTE] = 0
        startCalendar[Calendar.SECOND] = 0

        val endCalendar = Calendar.getInstance()
        endCalendar.time = Date(startSelectTime)
        // The end bound is the last day of the same month at 23:59:59. Milliseconds are kept from
        // startSelectTime, because no Calendar here clears them.
        endCalendar[Calendar.DATE] = endCalendar.getActualMaximum(Calendar.DATE)
        endCalendar[Calendar.HOUR_OF_DAY] = 23
        endCalendar[Calendar.MINUTE] = 59
        endCalendar[Calendar.SECOND] = 59

        val startTime = startCalendar.time.time
        val endTime = endCalendar.time.time
        LogUtil.i("getOneMoneyQualifyInfo", "$startTime\t$endTime")
        // As an example of the recursive start: the end bound is 23:59:59 of the last day of the
        // month, so endTime + 1000 falls at the start of the next month's first day. The newest
        // record of this month then continues the streak only if it is dated on this month's last
        // day.
        val date = Date()
        var countQualifyDay = 0
        // After a fully qualifying later month, the walk starts from the first day of that month.
        var lastDayTime = if (continuousQualifyDay > 0) endTime + 1000 else 0L
        val dataList =
            DailyActivitiesAnalysisRepository.getInfoList(mMemberId, startTime, endTime).local()
        // With no records in this month the walk stops, and the streak counted so far, possibly
        // from later months, is reported.
        if (dataList.isNullOrEmpty()) {
            dayCount(continuousQualifyDay)
            return
        }
        // The label gives every early stop a single exit point. Returning to it ends the reversed
        // walk right away, after dayCount has been called.
        run continuousQualifyDayInfo@ {
            //倒序遍历
            dataList.asReversed().forEachIndexed { index, activitiesAnalysisInfo ->
                val stepNumber = activitiesAnalysisInfo.stepNumber
                // Records are walked newest first, which assumes the repository returns them
                // oldest first. On the first call, the newest record is not checked against today.
                val exerciseDuration = activitiesAnalysisInfo.exerciseDuration
                //热量消耗
                val consume = activitiesAnalysisInfo.consume
                //活动次数
                val exerciseCount = activitiesAnalysisInfo.exerciseCount
                val recordDayTime = activitiesAnalysisInfo.recordDayTime
                date.time = recordDayTime
                val exerciseDailyTarget = DailyTargetRepository.getTargetListByTime(
                    mMemberId,
                    DateTimeUtil.endDate(date).time
                ).local()
                //运动步数目标
                var sportStepTarget = 8000
                //运动时长目标
                var sportDurationTarget = 30
                //运动目标热量
                var sportHeatConsumeTarget = 300
                //站立次数目标
                var standUpNumTarget = 12
                if (exerciseDailyTarget.isNotEmpty()) {
                    for (target in exerciseDailyTarget) {
                        when (target.targetKey) {
                            //运动步数目标
                            "SportBasicMgr.DailyExerciseStatistics.stepNumber" -> {
                                sportStepTarget = target.targetValue
                            }

                            //运动时长量目标
                            "SportBasicMgr.DailyExerciseStatistics.sportDuration" -> {
                                sportDurationTarget = target.targetValue
                            }

                            ////运动目标热量千卡
                            "SportBasicMgr.DailyExerciseStatistics.heatConsume" -> {
                                sportHeatConsumeTarget = target.targetValue
                            }

                            //站立次数目标
                            "SportBasicMgr.DailyExerciseStatistics.sportCount" -> {
                                standUpNumTarget = target.targetValue
                            }

                        }
                    }
                }
                //如果下一天不为连续天数，那么认为连续天数就终止
                if (lastDayTime > 0) {
                    // Compares this record's day with the previous qualifying record's day using
                    // calendar days, so the time of day plays no part.
                    val oldCalendar = Calendar.getInstance()
                    oldCalendar.time = Date(lastDayTime)
                    val newCalendar = Calendar.getInstance()
                    newCalendar.time = Date(recordDayTime)
                    // A gap ends the streak: for example, after a qualifying day 15, a record on
                    // day 13 stops the walk and reports the count without judging day 13.
                    if (!isConsecutive(oldCalendar, newCalendar)) {
                        LogUtil.i("getOneMoneyQualifyInfo", "noIsConsecutive")
                        dayCount(continuousQualifyDay)
                        return@continuousQualifyDayInfo
                    }
                }
                // Uses the same four-target rule as getMonthQualifyDay. Each qualifying day adds
                // to both the shared streak and this month's tally.
                if (stepNumber >= sportStepTarget && exerciseDuration >= sportDurationTarget && consume >= sportHeatConsumeTarget && exerciseCount >= standUpNumTarget) {
                    continuousQualifyDay++
                    countQualifyDay++
                    LogUtil.i(
                        "getOneMoneyQualifyInfo",
                        "continuousQualifyDayInfo:" + formatYearMonthDay.format(date) + "continuousQualifyDays:" + continuousQualifyDay
                    )
                    // This qualifying day becomes the reference that the next, older record must
                    // directly precede.
                    lastDayTime = recordDayTime
                } else {
                    LogUtil.i("getOneMoneyQualifyInfo", "no-Qualify")
                    // The first non-qualifying record ends the streak, so a newest record that
                    // falls short reports 0 on the first call.
                    dayCount(continuousQualifyDay)
                    return@continuousQualifyDayInfo
                }
                // Reaching the last record means every record in the month qualified with no gap;
                // when it also falls on day 1, the count carries on into the previous month.
                if (index == dataList.size - 1) {
                    // Recursion needs every record in the month to have qualified and the oldest
                    // to fall on day 1. Example: 30 qualifying records from day 30 down to day 1
                    // continue the walk into the previous month, while 29 records ending on day 2
                    // stop here.
                    if (dataList.size == countQualifyDay && Calendar.getInstance().apply { timeInMillis = lastDayTime }[Calendar.DATE] == 1) {
                        LogUtil.i("getOneMoneyQualifyInfo", "continueSelect")
                        //本月数据全部连续达标，那么继续查询上个月
                        startCalendar.add(Calendar.MONTH, -1)
                        // Recursion stays on the same pool thread. continuousQualifyDay is now
                        // positive, so the earlier month's walk checks its newest record against
                        // the day after its end.
                        getOneMoneyQualifyInfo(dayCount, startCalendar.time.time)
                    } else {
                        LogUtil.i("getOneMoneyQualifyInfo", "selectOneMoneyOver")
                        // Reports once on this path too; every branch of a single month's walk
                        // calls dayCount before returning.
                        dayCount(continuousQualifyDay)
                    }
                    return@continuousQualifyDayInfo
                }
            }
        }
    }

    /**
     *判断是否连续 true为连续
     */
    fun isConsecutive(cal1: Calendar, cal2: Calendar): Boolean {
        // Clones are shifted so that the inputs stay unchanged. Year and day-of-year are compared,
        // so the result ignores time of day and handles year ends: for example, the 31st of
        // December followed by the 1st of January counts as consecutive.
        val clone1 = cal1.clone() as Calendar
        val clone2 = cal2.clone() as Calendar
        clone1.add(Calendar.DAY_OF_MONTH, 1)
        clone2.add(Calendar.DAY_OF_MONTH, -1)
        // First direction: cal2 is the day after cal1, checked both by moving cal1 forward and by
        // moving cal2 back.
        if (clone1[Calendar.YEAR] == cal2[Calendar.YEAR] && clone1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR] && cal1[Calendar.YEAR] == clone2.get(
                Calendar.YEAR
            ) && cal1[Calendar.DAY_OF_YEAR] == clone2.get(Calendar.DAY_OF_YEAR)
        ) {
            return true
        }
        //反方向再判断一次
        clone1.add(Calendar.DAY_OF_MONTH, -2)
        // The clones are moved two days the other way to test whether cal2 is the day before cal1,
        // so the order of the arguments does not matter.
        clone2.add(Calendar.DAY_OF_MONTH, 2)
        return clone1[Calendar.YEAR] == cal2[Calendar.YEAR] && clone1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR] && cal1[Calendar.YEAR] == clone2.get(
            Calendar.YEAR
        ) && cal1[Calendar.DAY_OF_YEAR] == clone2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Nulling the map makes later pack calls, and their callbacks, skip silently instead of
     * storing data. Any pool work already running simply stops updating.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mFilterCalendarDataMap = null
    }

    companion object {
        //是否开启运动每日详情绘制信息
        const val IS_OPEN_EXERCISE_DAILY_DETAILS_DRAW_INFO = false

        /**
         * Returns the first day of the given 1-based month. The hour, minute, second and
         * millisecond are left at the current time, not reset to midnight.
         */
        fun getTimeInMillis(year: Int, month: Int): Long {
            val instance = Calendar.getInstance()
            instance[Calendar.YEAR] = year
            instance[Calendar.MONTH] = month - 1
            instance[Calendar.DATE] = 1
            return instance.timeInMillis
        }

        /**
         * True only when both timestamps fall in the same year and month of the default calendar
         * and time zone.
         */
        fun isSameYearMonth(timestamp1: Long, timestamp2: Long): Boolean {
            val calender1 = Calendar.getInstance()
            calender1.timeInMillis = timestamp1

            val year1 = calender1.get(Calendar.YEAR)
            val month1 = calender1.get(Calendar.MONTH)
            val calender2 = Calendar.getInstance()
            calender2.timeInMillis = timestamp2
            val year2 = calender2.get(Calendar.YEAR)
            val month2 = calender2.get(Calendar.MONTH)
            return if (year1 == year2 && month1 == month2) {
                true
            } else {
                false
            }
        }
    }

}
