/*
 * Builds per-day health analysis records for one member out of the raw health records already
 * stored on the device, one background task for each of six data types. syncOldData queues the
 * tasks. Each task claims its type's AtomicBoolean and reads a done flag and a saved start/end
 * window from HealthVariable. When work remains, it pages through raw records from the window
 * start to the window end, 1000 at a time. Each page is turned into day aggregates and saved, and
 * the start time is checkpointed after every full page so an interrupted run resumes there. The
 * public save and asyncSave functions send raw lists through the same per-day aggregation outside
 * that paging path.
 */
package com.pelrorex.home.data

import android.text.TextUtils
import com.pelrorex.home.presenter.BloodOxygenDataUtil
import com.pelrorex.home.presenter.BloodPressDataUtil
import com.pelrorex.home.presenter.ExerciseDailyDataUtil
import com.pelrorex.home.presenter.HeartDataUtil
import com.pelrorex.home.presenter.PressureDataUtil
import com.pelrorex.home.presenter.SleepDataUtil
import com.videogo.data.health.BloodOxygenAnalysisRepository
import com.videogo.data.health.BloodOxygenRepository
import com.videogo.data.health.BloodPressAnalysisRepository
import com.videogo.data.health.BloodPressRepository
import com.videogo.data.health.DailyActivitiesAnalysisRepository
import com.videogo.data.health.HeartRateAnalysisRepository
import com.videogo.data.health.HeartRateRepository
import com.videogo.data.health.PressureAnalysisRepository
import com.videogo.data.health.PressureRepository
import com.videogo.data.health.SleepAnalysisRepository
import com.videogo.data.health.SleepRepository
import com.videogo.data.sport.DailyRepository
import com.videogo.model.v3.health.BloodOxygenInfo
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.SleepInfo
import com.videogo.model.v3.sport.ExerciseDailyInfo
import com.videogo.util.HealthVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

object SyncCalendarMarkersDataUtils {
    private const val isCloseSaveSyncData = false
    /**
     * Page size for repository queries; a page that returns fewer rows than this is taken as the
     * last one, which ends the sync for that type.
     */
    private const val SYNC_OLD_DATA_PAGE_LIMIT_NUM = 1000
    /**
     * These flags hold one in-progress marker per data type. checkIsSynchronizationCompleted
     * claims them with compareAndSet, and setSyncIngStateOver or outLogin clears them, so only one
     * task per type gets past the claim at a time.
     */
    private val mIsSyncHeartRateAnalysisIng: AtomicBoolean = AtomicBoolean(false)
    private val mIsBloodOxygenAnalysisIng: AtomicBoolean = AtomicBoolean(false)
    private val mIsBloodPressAnalysisIng: AtomicBoolean = AtomicBoolean(false)
    private val mIsSleepAnalysisIng: AtomicBoolean = AtomicBoolean(false)
    /**
     * Unlike the other five flags this one is public, so code outside this object can read or
     * change the pressure sync state.
     */
    val mIsPressureAnalysisIng: AtomicBoolean = AtomicBoolean(false)

    private val mIsDailyActivitiesAnalysisIng: AtomicBoolean = AtomicBoolean(false)

    const val TAG = "SyncOldDataCalendarMarkers"


/*------------同步历史数据  start-------------------------------------------------------------*/
    /**
     * 开始同步成员数据操作
     * @param memberId 成员id
     */
    fun syncOldData(memberId: String) {
        // A blank member id returns before any task is queued, so no flag or stored progress is
        // touched.
        if (TextUtils.isEmpty(memberId)) return

        // Each call queues its own task on the long pool, so the six types run in parallel and
        // finish in no fixed order; the order of these lines sets only the order of submission.
        startSyncOldData(memberId, 5)
        startSyncOldData(memberId, 7)
        startSyncOldData(memberId, 9)
        startSyncOldData(memberId, 6)
        startSyncOldData(memberId, 12)
        startSyncOldData(memberId, 4)
    }

    /**
     * @param mMemberId 成员id
     * @param dataTypeHeart 数据类型  ：4 日常运动 、5 心率 、6 睡眠 、7 血氧 、9 血压 、12 压力
     */
    private fun startSyncOldData(mMemberId: String, dataTypeHeart: Int) {
        // All HealthVariable and repository work for this type happens inside this task, not on
        // the thread that called syncOldData.
        ThreadManager.getLongPool().execute(Runnable {
            val result = checkIsSynchronizationCompleted(mMemberId, dataTypeHeart)
            LogUtil.d(
                TAG,
                "isNeedSync:${result.isNeedSync}\t" + "dataType:$dataTypeHeart"
            )
            // Reached when the flag was already held, the type is unknown, the done flag is set,
            // or there is no local data; the type's flag is cleared before returning.
            if (!result.isNeedSync) {//直接不需要同步，设置同步状态标识
                setSyncIngStateOver(dataTypeHeart)
                return@Runnable
            }
            // The paging loop clears this type's flag itself when it finishes, or clears all flags
            // on logout.
            syncOldDataCommonManage(
                result.startTime,
                result.endTime,
                mMemberId,
                dataTypeHeart
            )
        })
    }


    /**
     * @param mMemberId 成员id
     * @param dataTypeHeart 数据类型  ：4 日常运动 、5 心率 、6 睡眠 、7 血氧 、9 血压 、12 压力
     * @Description: 主要检查 是否成员同步完成  同步完成直接返回
     * @return CheckResultData 需要同步-isNeedSync 为 true 同步完成-false
     */
    private fun checkIsSynchronizationCompleted(
        mMemberId: String,
        dataTypeHeart: Int
    ): CheckResultData {
        // The flag is claimed before any stored state is read, so a second call for the same type
        // while one is running returns "no sync" without reading or writing progress.
        when (dataTypeHeart) {
            4 -> {
                if (!mIsDailyActivitiesAnalysisIng.compareAndSet(false, true)) {//等待其他同步完成
                    return CheckResultData(false)
                }
            }
            5 -> {
                if (!mIsSyncHeartRateAnalysisIng.compareAndSet(false, true)) {//等待其他同步完成
                    return CheckResultData(false)
                }
            }
            6 -> {
                if (!mIsSleepAnalysisIng.compareAndSet(false, true)) {//等待其他同步完成
                    return CheckResultData(false)
                }
            }
            7 -> {
                if (!mIsBloodOxygenAnalysisIng.compareAndSet(false, true)) {//等待其他同步完成
                    return CheckResultData(false)
                }
            }
            9 -> {
                if (!mIsBloodPressAnalysisIng.compareAndSet(false, true)) {//等待其他同步完成
                    return CheckResultData(false)
                }
            }
            12 -> {
                if (!mIsPressureAnalysisIng.compareAndSet(false, true)) {//等待其他同步完成
                    return CheckResultData(false)
                }
            }
            else -> {
                // Unknown types never claim a flag and never reach getSyncBusinessType.
                return CheckResultData(false)
            }
        }
        // The string key selects both the HealthVariable entries and the branch in
        // getLocalNewDataTime, so the two sets of strings must stay identical.
        val businessType = getSyncBusinessType(dataTypeHeart)
        return checkSyncTimeAndLabel(mMemberId, businessType)
    }

    /**
     * @param mMemberId 成员id
     * @param businessType 同步业务类型
     * @Description: 检查同步时间及是否全同步标识  同步完成直接返回
     * @return CheckResultData 需要同步-isNeedSync 为 true 同步完成-false
     */
    private fun checkSyncTimeAndLabel(
        mMemberId: String,
        businessType: String
    ): CheckResultData {
        // The done flag is kept per member and per type; once true, every later call skips this
        // type at this point.
        var isSynchronizeAll = HealthVariable.getSynchronizeAllAnalysisData(mMemberId, businessType)
        if (isSynchronizeAll) {//全部同步完直接返回
            return CheckResultData(false)
        }
        /**
         * 当前记录同步到的时间
         */
        val syncStartTime =
            HealthVariable.getSynchronizeAllAnalysisTime(
                mMemberId,
                businessType,
                "SYNC_ANALYSIS_START_TIME"
            )
        //结束同步时间
        val syncEndTime = HealthVariable.getSynchronizeAllAnalysisTime(
            mMemberId,
            businessType,
            "SYNC_ANALYSIS_END_TIME"
        )

        // A non-null, nonzero saved start means an earlier run stored a window. That run is
        // resumed with the saved end time instead of computing a new window.
        if (syncStartTime != null && syncStartTime != 0L) {
            return CheckResultData(true, syncStartTime, syncEndTime)
        }
        //获取本地sdk最新数据时间最新数据时间
        var newestLocalDataTime = getLocalNewDataTime(businessType, mMemberId)
        // Zero or less means the repository returned nothing. The type is then marked done, so
        // later calls skip it here even if raw records are stored afterwards.
        if (newestLocalDataTime <= 0L) {
            //未有数据直接不处理，同步完成标识
            HealthVariable.setSynchronizeAllAnalysisData(mMemberId, businessType, true)
            return CheckResultData(false)
        }
        return handleNewestDataTime(mMemberId, businessType, newestLocalDataTime)
    }

    //（设置同步的起止时间点）
    private fun handleNewestDataTime(
        mMemberId: String,
        businessType: String,
        syncStartTime: Long
    ): CheckResultData {
        // This repeats the check made by the only caller, which passes values above zero, so the
        // else branch is the one that runs from there.
        return if (syncStartTime <= 0L) {
            //未有数据直接不处理，同步完成标识
            HealthVariable.setSynchronizeAllAnalysisData(mMemberId, businessType, true)
            CheckResultData(false)
        } else {
            // The window is persisted before any paging. Example: newest heart rate record at time
            // T gives a stored window from 1 January 2022 00:00 local time to T, which a later run
            // can resume.
            val timeEarliestStartTime = getTheEarliestStartTime()
            setBothAnalysisTime(mMemberId, businessType, timeEarliestStartTime, syncStartTime)
            //把本地最新数据时间作为同步结束时间 传入
            CheckResultData(true, timeEarliestStartTime, syncStartTime)
        }
    }

    //获取本地数据时间
    private fun getLocalNewDataTime(businessType: String, mMemberId: String): Long {
        // Any key not listed returns 0, which checkSyncTimeAndLabel treats as "no local data".
        when (businessType) {
            //心率
            "IS_NEW_HEART_NEW_RATE_SYNC_ALL_DATA" -> {
                val heartRateInfo =
                    HeartRateRepository.getLatestInfo(mMemberId).local()
                        ?: return 0
                return heartRateInfo.time
            }
            //血氧
            "IS_NEW_BLOOD_OXYGEN_SYNC_ALL_DATA" -> {
                val bloodOxygenInfo = BloodOxygenRepository.getLatestInfo(mMemberId).local()
                    ?: return 0
                return bloodOxygenInfo.time
            }
            //日常运动
            "IS_NEW_DAILY_ACTIVITIES_SYNC_ALL_DATA" -> {
                val exerciseDailyInfo = DailyRepository.getLatestInfo(mMemberId).local()
                    ?: return 0
                return exerciseDailyInfo.time
            }
            //血压
            "IS_NEW_BLOOD_PRESS_SYNC_ALL_DATA" -> {
                val bloodPressInfo = BloodPressRepository.getLatestInfo(mMemberId).local()
                    ?: return 0
                return bloodPressInfo.time
            }
            //睡眠
            "IS_NEW_SLEEP_SYNC_ALL_DATA" -> {
                // Sleep passes the current time as an extra argument and returns endTime, the same
                // field handleHeartRateData uses as the cursor for sleep pages.
                val sleepInfo = SleepRepository.getLatestInfo(mMemberId, System.currentTimeMillis()).local()
                    ?: return 0
                return sleepInfo.endTime
            }
            //压力
            "IS_NEW_PRESSURE_SYNC_ALL_DATA" -> {
                val pressureInfo = PressureRepository.getLatestInfo(mMemberId).local()
                    ?: return 0
                return pressureInfo.time
            }
            else -> return 0
        }
    }

    //设置同步开始和结束时间
    private fun setBothAnalysisTime(
        mMemberId: String,
        businessType: String,
        startTime: Long,
        endTime: Long
    ) {
        // The start key is overwritten page by page in syncOldDataCommonManage, while the end key
        // keeps this value until the window is rebuilt.
        HealthVariable.setSynchronizeAllAnalysisTime(
            mMemberId,
            businessType,
            "SYNC_ANALYSIS_START_TIME",
            startTime
        )

        HealthVariable.setSynchronizeAllAnalysisTime(
            mMemberId,
            businessType,
            "SYNC_ANALYSIS_END_TIME",
            endTime
        )
    }


    /**
     * 最早同步开始时间：2022年1月1日 00:00:00
     */
    private fun getTheEarliestStartTime(): Long {
        // Uses the default time zone. MILLISECOND is reset, so the result is exactly midnight.
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, 2022)
        cal.set(Calendar.MONTH, Calendar.JANUARY)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time.time
    }

    /**
     * @param startTime 同步开始时间
     * @param endTime 同步结束时间
     * @param mMemberId 成员id
     * @param dataTypeHeart 数据类型  ：4 日常运动 、5 心率 、6 睡眠 、7 血氧 、9 血压 、12 压力
     * @Description: 按页循环同步历史数据，并记录同步进度
     */
    private fun syncOldDataCommonManage(
        startTime: Long, endTime: Long,
        mMemberId: String,
        dataTypeHeart: Int
    ) {
        // The cursor starts at the window start and moves to the time of the last record of each
        // page.
        var syncStartTime = startTime
        //结束同步时间
        val syncEndTime = endTime
        val businessType = getSyncBusinessType(dataTypeHeart)

        // Each pass fetches one page, saves its aggregates, checks login, and then either finishes
        // the type or checkpoints the cursor.
        while (true) {
            LogUtil.d(
                TAG,
                "isNeedSync : syncStartTime = $syncStartTime"
                        + "\t :endTime = " + syncEndTime + " dataTypeHeart = " + dataTypeHeart
            )
            // The triple holds the page row count, the time of the page's last record, and whether
            // the page was empty or the type unknown.
            val triple: Triple<Int, Long, Boolean> =
                handleHeartRateData(mMemberId, syncStartTime, syncEndTime, dataTypeHeart)
            val dataCount = triple.first//在这两个时间点查到了多少条数据
            val createTime = triple.second
            val errorState = triple.third//是否需求退出
            // The next query starts at exactly the last record's time, not just after it.
            syncStartTime = createTime
            // This runs after the page is saved but before the checkpoint, so after a logout the
            // stored start stays at the previous page and the done flag stays unset; a later run
            // repeats this page.
            if (!LocalInfo.getInstance().isLogin()) {//收到了退出登录指令
                outLogin()
                return
            }
            // Example: a page of 1000 rows goes on to the next page; 640 rows, an empty page, or a
            // last record exactly at the window end marks the type done.
            if (errorState || dataCount < SYNC_OLD_DATA_PAGE_LIMIT_NUM || createTime == syncEndTime) {//全部同步完
                // The saved start time is left in place, but it is not read again because the done
                // flag is checked first.
                HealthVariable.setSynchronizeAllAnalysisData(mMemberId, businessType, true)
                //退出本次同步并重置同步状态
                setSyncIngStateOver(dataTypeHeart)
                break
            }
            // Checkpoint after each full page. Example: the first page over [S, E] ends at t1, so
            // t1 is stored and the next pass queries [t1, E].
            HealthVariable.setSynchronizeAllAnalysisTime(
                mMemberId,
                getSyncBusinessType(dataTypeHeart),
                "SYNC_ANALYSIS_START_TIME",
                syncStartTime
            )
        }
    }

    //直接退出登录
    private fun outLogin() {
        // All six flags are cleared, not just the calling type's. Other running tasks stop only
        // when their own loop checks login.
        mIsSyncHeartRateAnalysisIng.set(false)
        mIsBloodOxygenAnalysisIng.set(false)
        mIsBloodPressAnalysisIng.set(false)
        mIsSleepAnalysisIng.set(false)
        mIsPressureAnalysisIng.set(false)
        mIsDailyActivitiesAnalysisIng.set(false)
    }

    //设置同步状态结束
    private fun setSyncIngStateOver(dataTypeHeart: Int) {
        // Unknown types have no flag, so nothing is cleared.
        when (dataTypeHeart) {
            4 -> {
                mIsDailyActivitiesAnalysisIng.set(false)
            }
            5 -> {
                mIsSyncHeartRateAnalysisIng.set(false)
            }
            6 -> {
                mIsSleepAnalysisIng.set(false)
            }
            7 -> {
                mIsBloodOxygenAnalysisIng.set(false)
            }
            9 -> {
                mIsBloodPressAnalysisIng.set(false)
            }
            12 -> {
                mIsPressureAnalysisIng.set(false)
            }
            else -> {

            }
        }
    }

    /**
     * Each branch reads up to one page of raw records for its type in [syncStartTime, endTime],
     * hands them to that type's save function, and takes the last element's time as the cursor.
     * Each page is therefore expected to come back in time order.
     */
    private fun handleHeartRateData(
        mMemberId: String,
        syncStartTime: Long,
        endTime: Long,
        dataTypeHeart: Int
    ): Triple<Int, Long, Boolean> {
        var dataCount = 0
        var createTime = 0L
        var errorState = false
        when (dataTypeHeart) {
            4 -> {
                val pageData = DailyRepository.getInfoListTimeLimit(
                    mMemberId, syncStartTime,
                    endTime,
                    SYNC_OLD_DATA_PAGE_LIMIT_NUM
                ).local()
                // A null or empty page leaves count 0 and time 0 with errorState true, and the
                // caller treats that as finished.
                if (!pageData.isNullOrEmpty()) {
                    saveDailyActivitiesAnalysisList(mMemberId, pageData)
                    dataCount = pageData.size
                    createTime = pageData.last().time
                } else {
                    errorState = true
                }
            }
            5 -> {
                val pageData = HeartRateRepository.getInfoListTimeLimit(
                    mMemberId, syncStartTime,
                    endTime,
                    SYNC_OLD_DATA_PAGE_LIMIT_NUM
                ).local()
                if (!pageData.isNullOrEmpty()) {
                    saveHeartRateAnalysisList(pageData)
                    dataCount = pageData.size
                    createTime = pageData.last().time
                } else {
                    errorState = true
                }
            }
            6 -> {
                val pageData = SleepRepository.getInfoListTimeLimit(
                    mMemberId,
                    syncStartTime,
                    endTime,
                    SYNC_OLD_DATA_PAGE_LIMIT_NUM
                ).local()
                if (!pageData.isNullOrEmpty()) {
                    saveSleepAnalysisList(pageData)
                    dataCount = pageData.size
                    // Sleep advances by endTime, matching getLocalNewDataTime, so the window end
                    // and the cursor use the same field.
                    createTime = pageData.last().endTime
                } else {
                    errorState = true
                }
            }
            7 -> {
                val pageData = BloodOxygenRepository.getInfoListTimeLimit(
                    mMemberId,
                    syncStartTime, endTime,
                    SYNC_OLD_DATA_PAGE_LIMIT_NUM
                ).local()
                if (!pageData.isNullOrEmpty()) {
                    saveBloodOxygenAnalysisList(pageData)
                    dataCount = pageData.size
                    createTime = pageData.last().time
                } else {
                    errorState = true
                }
            }
            9 -> {
                val pageData = BloodPressRepository.getInfoListTimeLimit(
                    mMemberId,
                    syncStartTime, endTime,
                    SYNC_OLD_DATA_PAGE_LIMIT_NUM, true
                ).local()
                if (!pageData.isNullOrEmpty()) {
                    saveBloodPressAnalysisList(pageData)
                    dataCount = pageData.size
                    createTime = pageData.last().time
                } else {
                    errorState = true
                }
            }
            12 -> {
                val pageData = PressureRepository.getInfoListTimeLimit(
                    mMemberId,
                    syncStartTime,
                    endTime,
                    SYNC_OLD_DATA_PAGE_LIMIT_NUM
                ).local()
                if (!pageData.isNullOrEmpty()) {
                    savePressureAnalysisList(pageData)
                    dataCount = pageData.size
                    createTime = pageData.last().time
                } else {
                    errorState = true
                }
            }
            else -> {
                // An unknown type returns errorState so the caller's loop ends after one pass.
                errorState = true
            }
        }
        return Triple(dataCount, createTime, errorState)
    }


    /**
     * @param dataTypeHeart 同步的数据类型（4 日常运动 、5 心率 、6 睡眠 、7 血氧 、9 血压 、12 压力）
     * @Description: 根据数据类型获取同步业务类型
     * @return String
     */
    private fun getSyncBusinessType(dataTypeHeart: Int): String {
        // Only 4, 5, 6, 7, 9 and 12 arrive here from the sync path, because
        // checkIsSynchronizationCompleted rejects other values before calling this; anything else
        // gets an empty string.
        when (dataTypeHeart) {
            4 -> {
                return "IS_NEW_DAILY_ACTIVITIES_SYNC_ALL_DATA"
            }
            5 -> {
                return "IS_NEW_HEART_NEW_RATE_SYNC_ALL_DATA"
            }
            6 -> {
                return "IS_NEW_SLEEP_SYNC_ALL_DATA"
            }
            7 -> {
                return "IS_NEW_BLOOD_OXYGEN_SYNC_ALL_DATA"
            }

            9 -> {
                return "IS_NEW_BLOOD_PRESS_SYNC_ALL_DATA"
            }

            12 -> {
                return "IS_NEW_PRESSURE_SYNC_ALL_DATA"
            }

            else -> {
                return ""
            }
        }
    }

/*------------同步历史数据  end-------------------------------------------------------------*/


/*------------同步历史数据 检查数据类  start-------------------------------------------------------------*/
    /**
     * 检查数据类
     *
     * @property isNeedSync 是否需要同步  true同步 false不同步
     * @property startTime 开始时间
     * @property endTime 结束时间
     */
    class CheckResultData(
        val isNeedSync: Boolean = false,
        var startTime: Long = 0,
        var endTime: Long = 0
    )


    /**
     * 保存分析心率数据
     */
    fun asyncSaveHeartRateAnalysisList(list: List<HeartRateInfo>) {
        /**
         * The list reference is captured by the queued task, so it is read later on the pool
         * thread, not at the moment of this call.
         */
        ThreadManager.getLongPool().execute {
            saveHeartRateAnalysisList(list)
        }
    }

    /**
     * This is the only save path that accepts a null list; null and empty both return early. The
     * per-day grouping here uses dataAnalysisByDay rather than the packet variant the other types
     * use.
     */
    fun saveHeartRateAnalysisList(list: List<HeartRateInfo>?) {
        if (list.isNullOrEmpty()) return
        val dataList = HeartDataUtil.dataAnalysisByDay(list)
        // An empty aggregation result skips the repository write entirely.
        if (dataList.isEmpty()) return
        HeartRateAnalysisRepository.saveInfoList(dataList).local()
    }

    fun asyncSaveBloodOxygenAnalysisList(list: List<BloodOxygenInfo>) {
        ThreadManager.getLongPool().execute {
            saveBloodOxygenAnalysisList(list)
        }
    }

    /**
     * Private and non-null, unlike the heart rate variant, so outside callers reach it only
     * through asyncSaveBloodOxygenAnalysisList.
     */
    private fun saveBloodOxygenAnalysisList(list: List<BloodOxygenInfo>) {
        if (list.isEmpty()) return
        val dataList = BloodOxygenDataUtil.dataAnalysisPacketByDay(list)
        if (dataList.isEmpty()) return
        BloodOxygenAnalysisRepository.saveInfoList(dataList).local()
    }

    fun asyncSaveBloodPressAnalysisList(list: List<BloodPressInfo>) {
        ThreadManager.getLongPool().execute {
            saveBloodPressAnalysisList(list)
        }
    }

    /**
     * The blood pressure aggregates go through BloodPressDataUtil before being saved.
     */
    private fun saveBloodPressAnalysisList(list: List<BloodPressInfo>) {
        if (list.isEmpty()) return
        val dataList = BloodPressDataUtil.dataAnalysisPacketByDay(list)
        if (dataList.isEmpty()) return
        BloodPressAnalysisRepository.saveInfoList(dataList).local()
    }

    fun asyncSaveSleepAnalysisList(list: List<SleepInfo>) {
        ThreadManager.getLongPool().execute {
            saveSleepAnalysisList(list)
        }
    }

    /**
     * Public like the heart rate save, so other code can run the sleep aggregation synchronously
     * on its own thread.
     */
    fun saveSleepAnalysisList(list: List<SleepInfo>) {
        if (list.isEmpty()) return
        val dataList = SleepDataUtil.dataAnalysisPacketByDay(list)
        if (dataList.isEmpty()) return
        SleepAnalysisRepository.saveInfoList(dataList).local()
    }

    fun asyncSavePressureAnalysisList(list: List<PressureInfo>) {
        ThreadManager.getLongPool().execute {
            savePressureAnalysisList(list)
        }
    }

    /**
     * Same early returns as the other saves: an empty input or an empty aggregation writes
     * nothing.
     */
    private fun savePressureAnalysisList(list: List<PressureInfo>) {
        if (list.isEmpty()) return
        val dataList = PressureDataUtil.dataAnalysisPacketByDay(list)
        if (dataList.isEmpty()) return
        PressureAnalysisRepository.saveInfoList(dataList).local()
    }

    fun asyncSaveDailyActivitiesAnalysisList(mMemberId: String, list: List<ExerciseDailyInfo>) {
        ThreadManager.getLongPool().execute {
            saveDailyActivitiesAnalysisList(mMemberId, list)
        }
    }

    /**
     * Unlike the other types, daily activity aggregates may be merged into an already stored
     * record instead of each being saved as a new one.
     */
    private fun saveDailyActivitiesAnalysisList(
        mMemberId: String,
        list: List<ExerciseDailyInfo>
    ) {
        if (list.isEmpty()) return
        val dataList = ExerciseDailyDataUtil.dataAnalysisPacketByDay(list)
        if (dataList.isEmpty()) return
        // For every day entry, the latest stored analysis record as of now is fetched, not the
        // record for that entry's day. A merge happens only when that record falls on the same
        // calendar day as the entry; otherwise the entry is saved as a new record.
        dataList.forEach {
            val oldSaveTodayData = DailyActivitiesAnalysisRepository.getDeviceLatestInfo(
                mMemberId,
                System.currentTimeMillis()
            ).local()
            if (oldSaveTodayData != null && isSameDay(Date(oldSaveTodayData.saveTime), Date(it.saveTime))) {
                // Example: a stored record with 3000 steps at 09:00 and an entry with 1200 steps
                // at 11:00 the same day become one record with 4200 steps and saveTime 11:00. A
                // same-day entry with an equal or earlier saveTime is dropped.
                if (oldSaveTodayData.saveTime < it.saveTime) {
                    oldSaveTodayData.stepNumber = oldSaveTodayData.stepNumber + it.stepNumber
                    oldSaveTodayData.exerciseDuration =
                        oldSaveTodayData.exerciseDuration + it.exerciseDuration
                    oldSaveTodayData.consume = oldSaveTodayData.consume + it.consume
                    oldSaveTodayData.exerciseCount = oldSaveTodayData.exerciseCount + it.exerciseCount
                    oldSaveTodayData.saveTime = it.saveTime
                    DailyActivitiesAnalysisRepository.saveInfo(oldSaveTodayData).local()
                }
            } else {
                DailyActivitiesAnalysisRepository.saveInfo(it).local()
            }
        }
    }

    /**
     * 判断当前传入的时间（注意时区），是否是同一天
     *
     * 返回 true 为同一天 false 不是同一天
     */
    fun isSameDay(date1: Date?, date2: Date?): Boolean {
        // Both calendars use the default time zone. A null date leaves its calendar at the current
        // time, so isSameDay(null, now) is true. Example: 23:30 and 00:10 the next day compare
        // false although they are 40 minutes apart.
        val calendar1 = Calendar.getInstance() // 获取日历对象
        val calendar2 = Calendar.getInstance() // 获取日历对象

        if (date1 != null) {
            calendar1.time = date1  // 设置时间为 date1 时间
        }
        if (date2 != null) {
            calendar2.time = date2  // 设置时间为 date2 时间
        }

        // 比较年、月、日
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
    }

    /*------------同步历史数据 检查数据类  end-------------------------------------------------------------*/

}
