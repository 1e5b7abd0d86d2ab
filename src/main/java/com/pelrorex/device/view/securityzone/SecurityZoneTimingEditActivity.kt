/*
 * Lets the user edit an existing timed reminder plan for a security zone, or add a new one, and
 * returns the whole plan list as the activity result. onCreate runs initData first, which picks or
 * builds the plan and snapshots it into tempInfo. It then runs initView, which binds the time
 * picker, the one-time checkbox and seven weekday toggles. The toggles and the checkbox change
 * timingPlanInfo.repeatPeriod directly, and updateSaveButtonState re-checks the confirm button
 * after each change. Confirm runs saveTimingInfo and then saveAndFinish, while delete removes the
 * plan and returns the list at once.
 */
package com.pelrorex.device.view.securityzone

import android.annotation.SuppressLint
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySecurityZoneTimingEditBinding
import com.pelrorex.device.model.SecurityZoneRemindPlanInfo
import com.videogo.main.RootActivity
import com.videogo.util.FormatUtil
import com.videogo.util.LogUtil
import java.util.Calendar
import java.util.Date

class SecurityZoneTimingEditActivity : RootActivity() {
    lateinit var viewBinding: ActivitySecurityZoneTimingEditBinding
    val tag: String = this::class.java.simpleName

    /**
     * For an existing plan this is the same object held in planList, so edits made to it also
     * appear in the returned list.
     */
    lateinit var timingPlanInfo: SecurityZoneRemindPlanInfo       // 当前编辑的定时计划
    lateinit var planList: ArrayList<SecurityZoneRemindPlanInfo>   // 计划列表

    /**
     * Set by copy() once initData has chosen the plan; isPlanModified compares against it.
     */
    lateinit var tempInfo: SecurityZoneRemindPlanInfo  //  当前未修改的源数据

    /**
     * Read from "intent_sub_data"; -1 or any index outside planList means a new plan.
     */
    var position: Int = -1
    lateinit var saveEditButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySecurityZoneTimingEditBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initData()
        initView()
    }

    fun initData() {
        // position => 当前选中的计划，-1为新增
        planList = intent.getParcelableArrayListExtra<SecurityZoneRemindPlanInfo>("intent_data")!!
        LogUtil.d(tag, "initData mTimingPlanList:$planList")
        position = intent.getIntExtra("intent_sub_data", -1)

        // The ..< range excludes planList.size, so with 3 plans only 0, 1 and 2 open an existing
        // plan.
        if (position in 0..<planList.size) {
            // 编辑操作（选择已有计划）
            timingPlanInfo = planList[position]
            // For "08:30:00" the split gives hour 8 and minute 30, and the seconds part is
            // ignored. An empty startTime leaves hour and minute as they were.
            if (timingPlanInfo.startTime.isNotEmpty()) {
                val times = timingPlanInfo.startTime.split(":")
                timingPlanInfo.hour = times[0].toInt()
                timingPlanInfo.minute = times[1].toInt()
            }

            viewBinding.titleBar.setTitle(R.string.title_edit_timing_reminder)
            viewBinding.btnDelete.visibility = View.VISIBLE

        } else {
            // 新增操作（初始化默认值）
            timingPlanInfo = SecurityZoneRemindPlanInfo().apply {
                // Tries planId 1, 2 and 3 in turn and stops at the first for which
                // planList.contains, using equals, is false. If all three match, planId stays 3.
                for (i in 1..3) {
                    planId = i
                    if (!planList.contains(this)){
                        break
                    }
                }

                // A new plan defaults to the current hour and minute with seconds fixed at ":00",
                // repeating on days 1 to 5.
                val calendar = Calendar.getInstance()
                hour = calendar.get(Calendar.HOUR_OF_DAY)
                minute = calendar.get(Calendar.MINUTE)
                startTime = "${FormatUtil.fillingZeroBefore(hour)}:${FormatUtil.fillingZeroBefore(minute)}:00"
                repeatPeriod = mutableListOf(1, 2, 3, 4, 5)
            }
            LogUtil.d(tag, "generate new")
            viewBinding.titleBar.setTitle(R.string.title_add_timing_reminder)
            viewBinding.btnDelete.visibility = View.GONE
        }

        // The snapshot is taken after the defaults are set, so an untouched new plan compares as
        // unmodified.
        tempInfo = copy(timingPlanInfo)
        LogUtil.d(tag, "mTimingPlanInfo: $timingPlanInfo")
    }

    /**
     * Builds a separate object so later edits to timingPlanInfo leave the snapshot alone.
     * repeatPeriod is copied into a new ArrayList, so clear, add and sort on the original do not
     * reach it. An empty source list leaves the new object's own default list in place.
     */
    fun copy(srcInfo: SecurityZoneRemindPlanInfo): SecurityZoneRemindPlanInfo {
        return SecurityZoneRemindPlanInfo().apply {
            planId = srcInfo.planId
            startTime = srcInfo.startTime
            if(srcInfo.repeatPeriod.isNotEmpty()){
                val list = ArrayList<Int>()
                list.addAll(srcInfo.repeatPeriod)
                repeatPeriod = list
            }
            enabled = srcInfo.enabled
            hour = srcInfo.hour
            minute = srcInfo.minute
            oneTriggerTime = srcInfo.oneTriggerTime
        }
    }

    fun initView() {
        viewBinding.titleBar.addBackButton { finish() }

        // The order matters: saveTimingInfo copies the picker values into the plan before
        // saveAndFinish puts the plan into the list.
        saveEditButton = viewBinding.titleBar.addRightTextButton(getString(R.string.confirm)) {
            saveTimingInfo()
            saveAndFinish()
        }

        // 初始化时间选择器
        viewBinding.tpTimeSelect.setHour(timingPlanInfo.hour)
        viewBinding.tpTimeSelect.setMinute(timingPlanInfo.minute)

        // 初始化单次触发选项
        viewBinding.cbOneTime.isChecked = timingPlanInfo.repeatPeriod.isEmpty()
        // Checking the box clears the days. Unchecking it restores nothing, so the button stays
        // disabled until a day is picked.
        viewBinding.cbOneTime.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                timingPlanInfo.repeatPeriod.clear()
                clearWeekSelection()
            }
            updateSaveButtonState()
        }

        // 删除操作直接处理
        viewBinding.btnDelete.setOnClickListener {
            val resultIntent = Intent()
            // Removal uses equals; when editing, timingPlanInfo is the list's own element. The
            // button is shown only when editing.
            planList.remove(timingPlanInfo)
            resultIntent.putParcelableArrayListExtra("intent_data", planList)
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        initWeekDays()
        updateSaveButtonState()
    }

    fun initWeekDays() {
        // 如果没有重复设置，则清空星期选择
        if (timingPlanInfo.repeatPeriod.isEmpty()) {
            clearWeekSelection()
        } else { // 按重复天数设置每一天的选中状态
            setDayStyle(viewBinding.tvWeekMonday, timingPlanInfo.repeatPeriod.contains(1))
            setDayStyle(viewBinding.tvWeekTuesday, timingPlanInfo.repeatPeriod.contains(2))
            setDayStyle(viewBinding.tvWeekWednesday, timingPlanInfo.repeatPeriod.contains(3))
            setDayStyle(viewBinding.tvWeekThursday, timingPlanInfo.repeatPeriod.contains(4))
            setDayStyle(viewBinding.tvWeekFriday, timingPlanInfo.repeatPeriod.contains(5))
            setDayStyle(viewBinding.tvWeekSaturday, timingPlanInfo.repeatPeriod.contains(6))
            setDayStyle(viewBinding.tvWeekSunday, timingPlanInfo.repeatPeriod.contains(7))
        }

        // Each handler passes the view's state before the click, and toggleDay flips it. Days 1 to
        // 7 run from Monday to Sunday, matching the order above.
        viewBinding.tvWeekMonday.setOnClickListener { toggleDay(it as TextView, 1, it.isSelected) }
        viewBinding.tvWeekTuesday.setOnClickListener { toggleDay(it as TextView, 2, it.isSelected) }
        viewBinding.tvWeekWednesday.setOnClickListener { toggleDay(it as TextView, 3, it.isSelected) }
        viewBinding.tvWeekThursday.setOnClickListener { toggleDay(it as TextView, 4, it.isSelected) }
        viewBinding.tvWeekFriday.setOnClickListener { toggleDay(it as TextView, 5, it.isSelected) }
        viewBinding.tvWeekSaturday.setOnClickListener { toggleDay(it as TextView, 6, it.isSelected) }
        viewBinding.tvWeekSunday.setOnClickListener { toggleDay(it as TextView, 7, it.isSelected) }

    }


    @SuppressLint("SimpleDateFormat")
    private fun getOneTriggerTime(): Long {
        val currentDate = Date()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val currentTimeStr = simpleDateFormat.format(currentDate)
        //以当前日期来计算一次触发时间
        val parse: Date = simpleDateFormat.parse(currentTimeStr)!!
        var parseTime = parse.time
        //小时部分
        parseTime += (timingPlanInfo.hour * 60 * 60 * 1000).toLong()
        //分钟部分
        parseTime += (timingPlanInfo.minute * 60 * 1000).toLong()
        // 判断时间是否已过，延后一天
        if (isTimePassed()) {
            parseTime = (parseTime + (1000 * 60 * 60 * 24).toLong()) / 1000
        } else {
            parseTime /= 1000
        }
        return parseTime
    }

    /**
     * Only hour and minute are compared, so the current minute itself counts as not yet passed and
     * triggers today.
     */
    fun isTimePassed(): Boolean {
        val calendar: Calendar = Calendar.getInstance()
        return if (timingPlanInfo.hour > calendar.get(Calendar.HOUR_OF_DAY)) { // 设定小时大于当前小时，时间还没过
            false
        } else if (timingPlanInfo.hour == calendar.get(Calendar.HOUR_OF_DAY)) { // 对于小时一样，判断分钟
            // 在小时相同的情况下，只有当设定的时间早于当前时间才认为时间已过。
            timingPlanInfo.minute < calendar.get(Calendar.MINUTE)
        } else { // 设定小时小于当前小时，时间已过
            true
        }
    }


    /**
     * Compares startTime, hour, minute, oneTriggerTime and repeatPeriod with the snapshot; planId
     * and enabled are not compared. The days are compared by position, so the same days in another
     * order count as a change.
     */
    fun isPlanModified(): Boolean {
        LogUtil.d(tag, "mTempInfo:$tempInfo mTimingPlanInfo:$timingPlanInfo")

        if (tempInfo.startTime != timingPlanInfo.startTime)
            return true

        if (tempInfo.hour != timingPlanInfo.hour
            || tempInfo.minute != timingPlanInfo.minute)
            return true

        if (tempInfo.oneTriggerTime != timingPlanInfo.oneTriggerTime)
            return true

        // Checking the sizes first keeps the indexed loop inside tempInfo.repeatPeriod.
        val size = tempInfo.repeatPeriod.size
        if (size != timingPlanInfo.repeatPeriod.size)
            return true

        var index = 0
        for (timing in timingPlanInfo.repeatPeriod) {
            if (tempInfo.repeatPeriod[index] != timing) {
                return true
            }
            index++
        }

        return false
    }

    fun saveTimingInfo() {
        // The picker is read only here, not on each change, so isPlanModified sees the new time
        // only after this step.
        timingPlanInfo.hour = viewBinding.tpTimeSelect.getHour()
        timingPlanInfo.minute = viewBinding.tpTimeSelect.getMinute()
        timingPlanInfo.startTime =
            "${FormatUtil.fillingZeroBefore(timingPlanInfo.hour)}:" +
                    "${FormatUtil.fillingZeroBefore(timingPlanInfo.minute)}:00"

        if (timingPlanInfo.repeatPeriod.isEmpty()) { //  单次触发
            // This is recomputed from the clock on every save of a one-time plan.
            timingPlanInfo.oneTriggerTime = getOneTriggerTime()
        } else { //  重复触发
            // 并根据触发天数排序
            timingPlanInfo.repeatPeriod.sort()
        }

        // Only when position is not -1 can a change set enabled to true; a new plan keeps its
        // default.
        if (position != -1 && isPlanModified()) {
            timingPlanInfo.enabled = true
        }
    }

    fun saveAndFinish() {
        val resultIntent = Intent()
        // An edited plan is already in the list, so in practice only new plans are appended.
        if (!planList.contains(timingPlanInfo))
            planList.add(timingPlanInfo)
        resultIntent.putParcelableArrayListExtra("intent_data", planList)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    fun toggleDay(day: TextView, dayOfWeek: Int, isSelect: Boolean) {
        // A day is added only when it was unselected before, so a day whose view matches the list
        // is never added twice.
        day.isSelected = !isSelect
        if (day.isSelected) {
            day.setTextColor(resources.getColor(R.color.white, null))
            timingPlanInfo.repeatPeriod.add(dayOfWeek)
        } else {
            day.setTextColor(resources.getColor(R.color.more_light_text, null))
            timingPlanInfo.repeatPeriod.remove(dayOfWeek)
        }
        // Unchecking fires the checkbox listener only if the state changes, and with false it only
        // refreshes the button.
        viewBinding.cbOneTime.isChecked = false
        updateSaveButtonState()
    }

    fun clearWeekSelection() {
        setDayStyle(viewBinding.tvWeekMonday, false)
        setDayStyle(viewBinding.tvWeekTuesday, false)
        setDayStyle(viewBinding.tvWeekWednesday, false)
        setDayStyle(viewBinding.tvWeekThursday, false)
        setDayStyle(viewBinding.tvWeekFriday, false)
        setDayStyle(viewBinding.tvWeekSaturday, false)
        setDayStyle(viewBinding.tvWeekSunday, false)
    }

    fun updateSaveButtonState() {
        // Save is allowed when the plan is one-time or has at least one day; otherwise the button
        // is disabled and shown at half opacity.
        val enableSave = viewBinding.cbOneTime.isChecked || timingPlanInfo.repeatPeriod.isNotEmpty()
        if (enableSave) {
            saveEditButton.alpha = 1f
            saveEditButton.isEnabled = true
        } else {
            saveEditButton.alpha = 0.5f
            saveEditButton.isEnabled = false
        }
    }

    /**
     * Changes only the appearance and selection of the view, never repeatPeriod.
     */
    fun setDayStyle(day: TextView, isSelected: Boolean) {
        day.isSelected = isSelected
        if (isSelected) {
            day.setTextColor(resources.getColor(R.color.white, null))
        } else {
            day.setTextColor(resources.getColor(R.color.more_light_text, null))
        }
    }

}
