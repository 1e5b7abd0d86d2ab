/*
 * Turns raw pressure readings into chart-ready summaries and styles the views that show them.
 * Readings are filtered to a time window and bucketed by day or hour start (dataPacketByDay,
 * dataPacketByHour). Each bucket is then reduced by dataAnalysisMulti, which calls
 * dataAnalysisOne, into min, max and average values plus per-level counts and sums.
 * calPressureLevel maps any value to one of the four level codes, and those codes drive the icon,
 * text and background helpers. The object holds no mutable state; the constants are the only
 * shared data, and the limit-line builders use them to fix chart ranges.
 */
package com.pelrorex.home.presenter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.pelrorex.home.R
import com.pelrorex.home.bean.PressureAnalysisInfo
import com.pelrorex.home.util.DateUtil
import com.pelrorex.home.widget.chart.OblatixLimitLine
import com.videogo.model.v3.health.PressureInfo
import com.videogo.model.v3.health.TypePressureAnalysisInfo
import com.videogo.util.CommonUtils
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import java.util.Calendar
import java.util.Date

/**
 * @ClassName PressureDataUtil
 * 压力数据处理的工具类
 */
object PressureDataUtil {
    const val TAG = "PressureDataUtil"
    /**
     * Level codes run from 1 to 4 in rising order of pressure. calPressureLevel only ever returns
     * these four values, and every view helper below switches on them.
     */
    const val PRESSURE_LEVEL_RELAX = 1
    const val PRESSURE_LEVEL_NORMAL = 2
    const val PRESSURE_LEVEL_LITTLE = 3
    const val PRESSURE_LEVEL_OVERLOAD = 4
    /**
     * Fixed bounds of the 0–100 pressure scale, with the midpoint. The limit-line builders use
     * them as chart positions and as default labels.
     */
    const val LIMIT_MIN_VALUE = 0
    const val LIMIT_MAX_VALUE = 100
    const val LIMIT_MIDDLE_VALUE = 50

    /**
     * Only the four known levels change the image. Any other code leaves the ImageView showing
     * whatever it already had.
     */
    fun setImageLevel(level: Int, view: ImageView) {
        when (level) {
            PRESSURE_LEVEL_RELAX ->
                view.setImageResource(R.drawable.ic_pressure_relax)
            PRESSURE_LEVEL_NORMAL ->
                view.setImageResource(R.drawable.ic_pressure_normal)
            PRESSURE_LEVEL_LITTLE ->
                view.setImageResource(R.drawable.ic_pressure_little)
            PRESSURE_LEVEL_OVERLOAD ->
                view.setImageResource(R.drawable.ic_pressure_overload)
            else -> {
            }
        }
    }

    /**
     * Sets the label text and background drawable for the level. The left compound drawable is
     * replaced only when needDrawableLeft is true; otherwise the drawables the TextView already
     * has stay in place. An unknown level leaves the view entirely unchanged.
     */
    fun setTextLabel(level: Int, view: TextView, context: Context, needDrawableLeft: Boolean) {
        when (level) {
            PRESSURE_LEVEL_RELAX -> {
                if (needDrawableLeft) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_relax),
                        null,
                        null,
                        null
                    )
                }

                view.text = context.getString(R.string.pressure_level_relax)
                view.setBackgroundResource(R.drawable.common_label_blue_bg)
            }
            PRESSURE_LEVEL_NORMAL -> {
                if (needDrawableLeft) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_normal),
                        null,
                        null,
                        null
                    )
                }

                view.text = context.getString(R.string.pressure_level_normal)
                view.setBackgroundResource(R.drawable.pressure_normal_label_bg)
            }
            PRESSURE_LEVEL_LITTLE -> {
                if (needDrawableLeft) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_little),
                        null,
                        null,
                        null
                    )
                }

                view.text = context.getString(R.string.pressure_level_little)
                view.setBackgroundResource(R.drawable.pressure_little_label_bg)
            }
            PRESSURE_LEVEL_OVERLOAD -> {
                if (needDrawableLeft) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_overload),
                        null,
                        null,
                        null
                    )
                }

                view.text = context.getString(R.string.pressure_level_overload)
                view.setBackgroundResource(R.drawable.pressure_overload_label_bg)
            }
            else -> {
            }
        }
    }

    /**
     * Unlike setImageLevel and setTextLabel, an unknown level is not ignored here: it falls back
     * to the normal-level icon. getPressureStateBg and getPressureStateText follow the same
     * fallback rule.
     */
    fun getPressureStateIcon(level: Int, context: Context): Drawable? {
        return when (level) {
            PRESSURE_LEVEL_RELAX -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_relax)
            }
            PRESSURE_LEVEL_NORMAL -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_normal)
            }
            PRESSURE_LEVEL_LITTLE -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_little)
            }
            PRESSURE_LEVEL_OVERLOAD -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_overload)
            }
            else -> {
                AppCompatResources.getDrawable(context, R.drawable.ic_pressure_label_normal)
            }
        }
    }

    fun getPressureStateBg(level: Int, context: Context): Drawable? {
        return when (level) {
            PRESSURE_LEVEL_RELAX -> {
                AppCompatResources.getDrawable(context, R.drawable.common_label_blue_bg)
            }
            PRESSURE_LEVEL_NORMAL -> {
                AppCompatResources.getDrawable(context, R.drawable.pressure_normal_label_bg)
            }
            PRESSURE_LEVEL_LITTLE -> {
                AppCompatResources.getDrawable(context, R.drawable.pressure_little_label_bg)
            }
            PRESSURE_LEVEL_OVERLOAD -> {
                AppCompatResources.getDrawable(context, R.drawable.pressure_overload_label_bg)
            }
            else -> {
                AppCompatResources.getDrawable(context, R.drawable.pressure_normal_label_bg)
            }
        }
    }


    fun getPressureStateText(level: Int, context: Context): String {
        return when (level) {
            PRESSURE_LEVEL_RELAX -> {
                context.getString(R.string.pressure_level_relax)
            }
            PRESSURE_LEVEL_NORMAL -> {
                context.getString(R.string.pressure_level_normal)
            }
            PRESSURE_LEVEL_LITTLE -> {
                context.getString(R.string.pressure_level_little)
            }
            PRESSURE_LEVEL_OVERLOAD -> {
                context.getString(R.string.pressure_level_overload)
            }
            else -> {
                context.getString(R.string.pressure_level_normal)
            }
        }
    }

    /**
     * 根据压力值，判定该点的压力等级
     *
     * @param pressure 压力值
     * @return 压力等级
     */
    fun calPressureLevel(pressure: Int): Int {
        // Thresholds are checked from the top down. Above 75 is overload, 51–75 is little, and
        // 26–50 is normal. Anything else keeps the initial value 1 (relax), which includes 0–25
        // and any negative value. For example, 75 gives 3, 76 gives 4, 26 gives 2, and 25 gives 1.
        var level = 1
        if (pressure > 75) {
            level = PRESSURE_LEVEL_OVERLOAD
        } else if (pressure in 51..75) {
            level = PRESSURE_LEVEL_LITTLE
        } else if (pressure in 26..50) {
            level = PRESSURE_LEVEL_NORMAL
        }
        return level
    }

    /**
     * 获取指定区间内的压力数据
     *
     * @param source    元数据
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 指定区间内的数据
     */
    fun dataPacketByDay(source: List<PressureInfo>, startTime: Long, endTime: Long): Map<Long, List<PressureInfo>> {
        // Both bounds are inclusive. Keys are the start of each reading's day as returned by
        // DateTimeUtil.beginDate. The LinkedHashMap keeps keys in order of first appearance in
        // source, so they are only chronological if source is. Every list in the result has at
        // least one element, which dataAnalysisOne requires.
        val map = LinkedHashMap<Long, List<PressureInfo>>()
        LogUtil.debugLog(TAG, "dataPacketByDay start")
        for (info in source) {
            if (info.time < startTime || info.time > endTime) {
                continue
            }
            val zeroTime = DateTimeUtil.beginDate(Date(info.time)).time
            LogUtil.debugLog(TAG, "dataPacketByDay zeroTime = $zeroTime")

            // The cast always succeeds because the else branch is the only place values are
            // inserted, and it always stores an ArrayList.
            if (map.containsKey(zeroTime)) {
                (map[zeroTime] as ArrayList?)?.add(info)
            } else {
                val list = ArrayList<PressureInfo>()
                list.add(info)
                map[zeroTime] = list
            }
        }
        LogUtil.debugLog(TAG, "dataPacketByDay end")
        return map
    }

    /**
     * 按小时提取数据
     *
     * @param source    元数据
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 指定区间内的数据
     */
    fun dataPacketByHour(source: List<PressureInfo>, startTime: Long, endTime: Long): Map<Long, List<PressureInfo>> {
        // Works the same way as dataPacketByDay, except that readings are keyed by
        // DateUtil.getHourStartTime. Every reading in one hour therefore shares a key, and keys
        // follow first-appearance order.
        val map = LinkedHashMap<Long, List<PressureInfo>>()
        LogUtil.debugLog(TAG, "dataPacketByHour start")
        for (info in source) {
            val time = info.time
            if (time < startTime || time > endTime) {
                continue
            }
            val hourStartTime = DateUtil.getHourStartTime(time)
            LogUtil.debugLog(TAG, "dataPacketByHour hourStartTime = $hourStartTime")
            if (map.containsKey(hourStartTime)) {
                (map[hourStartTime] as ArrayList?)?.add(info)
            } else {
                val list = ArrayList<PressureInfo>()
                list.add(info)
                map[hourStartTime] = list
            }
        }
        LogUtil.debugLog(TAG, "dataPacketByHour end")
        return map
    }


    /**
     * 压力数据分析
     *
     * @param memberId            成员id
     * @param needRawList         是否保留原始数据
     * @param map                 分组后的数据
     * @return 分析后的结果
     */
    fun dataAnalysisMulti(memberId: String, needRawList: Boolean, map: Map<Long, List<PressureInfo>>): Map<Long, PressureAnalysisInfo> {
        LogUtil.debugLog(TAG, "dataAnalysisMulti start")
        // Output keys mirror the input map's iteration order, one analysis per bucket. Each bucket
        // list must be non-empty because dataAnalysisOne reads its first element.
        val analysisMap = LinkedHashMap<Long, PressureAnalysisInfo>()

        for ((key, value) in map) {
            analysisMap[key] = dataAnalysisOne(memberId, needRawList, value)
        }
        LogUtil.debugLog(TAG, "dataAnalysisMulti end")
        return analysisMap
    }

    /**
     * 单次压力数据分析
     *
     * @param memberId            成员id
     * @param needRawList         是否保留原始数据
     * @param source              原始数据list
     * @return 分析结果
     */
    fun dataAnalysisOne(memberId: String, needRawList: Boolean, source: List<PressureInfo>): PressureAnalysisInfo {
        // Reduces the list in a single pass. It tracks min and max, including every reading tied
        // at each extreme, and counts and sums readings per level using calPressureLevel. It then
        // packs everything into a new PressureAnalysisInfo. An empty source throws at source[0].
        LogUtil.debugLog(TAG, "dataAnalysisOne start")

        //记录总值
        var totalValue = 0
        // Seeding min and max with the first value means the first loop iteration hits the
        // equality branch. The first reading is therefore added to both minValueList and
        // maxValueList, not skipped.
        var minValue = source[0].value
        var maxValue = source[0].value
        val minValueList = ArrayList<PressureInfo>()
        val maxValueList = ArrayList<PressureInfo>()
        var relaxCount = 0
        var relaxValue = 0
        var normalCount = 0
        var normalValue = 0

        var littleCount = 0
        var littleValue = 0

        var overloadCount = 0
        var overloadValue = 0

        for (info in source) {
            val value = info.value
            // A strictly lower value resets the list, while an equal value is appended. For values
            // 30, 20, 20, the list ends holding both 20 readings, and minValue is 20.
            if (value < minValue) {
                minValueList.clear()
                minValueList.add(info)
                minValue = value
            } else if (value == minValue) {
                minValueList.add(info)
            }


            if (value > maxValue) {
                maxValueList.clear()
                maxValueList.add(info)
                maxValue = value
            } else if (value == maxValue) {
                maxValueList.add(info)
            }


            // Counts and sums are kept per level so a caller can derive a per-level average as
            // total divided by count. The four branches cover every code calPressureLevel can
            // return.
            when (calPressureLevel(value)) {
                PRESSURE_LEVEL_RELAX -> {
                    relaxCount++
                    relaxValue += value
                }
                PRESSURE_LEVEL_NORMAL -> {
                    normalCount++
                    normalValue += value
                }
                PRESSURE_LEVEL_LITTLE -> {
                    littleCount++
                    littleValue += value
                }
                PRESSURE_LEVEL_OVERLOAD -> {
                    overloadCount++
                    overloadValue += value
                }
            }


            totalValue += value
        }

        // Integer division truncates. For example, readings 30 and 31 give 61 / 2 = 30, and
        // avgLevel is computed from that truncated average.
        val avgValue = (totalValue / source.size)
        val avgLevel = calPressureLevel(avgValue)
        val info = PressureAnalysisInfo()
        info.memberId = memberId
        info.minValue = minValue
        info.maxValue = maxValue
        info.avgValue = avgValue
        info.totalSize = source.size
        info.totalValue = totalValue

        info.relaxCount = relaxCount
        info.totalRelaxValue = relaxValue

        info.normalCount = normalCount
        info.totalNormalValue = normalValue

        info.littleCount = littleCount
        info.totalLittleValue = littleValue

        info.overloadCount = overloadCount
        info.totalOverloadValue = overloadValue

        info.avgLevel = avgLevel
        info.minValueList = minValueList
        info.maxValueList = maxValueList
        // When requested, rawList refers to the same list that was passed in. When needRawList is
        // false, the field is not set here.
        if (needRawList) {
            info.rawList = source as List<PressureInfo>
        }
        LogUtil.debugLog(TAG, "dataAnalysisOne end")
        return info
    }

    /**
     * 根据天进行数据分组
     */
    fun dataAnalysisPacketByDay(source: List<PressureInfo>): List<TypePressureAnalysisInfo> {
        // The map is used only as a set of day starts already seen. One TypePressureAnalysisInfo
        // is produced per distinct day, built from the first reading of that day in source order.
        // Later readings of the same day are ignored.
        val map = LinkedHashMap<Long, Long>()

        LogUtil.debugLog(TAG, "dataAnalysisPacketByDay start")
        val list = ArrayList<TypePressureAnalysisInfo>()
        for (info in source) {
            val zeroTime = DateTimeUtil.beginDate(Date(info.time)).time
            if (!map.containsKey(zeroTime)) {
                map[zeroTime] = zeroTime


                // The id is the memberId string followed by the reading's time in milliseconds.
                list.add(TypePressureAnalysisInfo(
                    info.memberId + info.time,
                    info.userId,
                    info.memberId,
                    info.time,
                    0,
                    info.saveTime
                ))
            }
        }
        LogUtil.debugLog(TAG, "dataAnalysisPacketByDay end")
        return list
    }

    /**
     * 按指定的最小值和最大值构造上下限参考线，参考线本身不绘制
     */
    fun getDayLimitList(showLabel: Boolean, minValue: Int, maxValue: Int): ArrayList<OblatixLimitLine> {

        // Places the two lines at the given min and max with line drawing turned off. Only their
        // labels (when showLabel is true) and their positions affect the chart.
        val lowerLimitLine = OblatixLimitLine(minValue.toFloat())
        if (showLabel) {
            lowerLimitLine.baseLabel = minValue.toString()
        }
        lowerLimitLine.drawLine = false

        val upperLimitLine = OblatixLimitLine(maxValue.toFloat())
        if (showLabel) {
            upperLimitLine.baseLabel = maxValue.toString()
        }
        upperLimitLine.drawLine = false

        val limitList = ArrayList<OblatixLimitLine>()
        limitList.add(lowerLimitLine)
        limitList.add(upperLimitLine)

        return limitList
    }

    /**
     * 构造带默认标签的上下限参考线，用于bar/line图
     */
    fun getDefaultLimitList(minValue: String, maxValue: String) : ArrayList<OblatixLimitLine> {

        // Positions are fixed at 0 and 100, and only the label text comes from the caller.
        // drawLine is not touched here, so these lines keep OblatixLimitLine's default drawing.
        val lowerLimitLine = OblatixLimitLine(LIMIT_MIN_VALUE.toFloat())
        lowerLimitLine.let {
            it.baseLabel = minValue
        }

        val upperLimitLine = OblatixLimitLine(LIMIT_MAX_VALUE.toFloat())
        upperLimitLine.let {
            it.baseLabel = maxValue
        }

        val defaultList = ArrayList<OblatixLimitLine>()
        defaultList.add(lowerLimitLine)
        defaultList.add(upperLimitLine)

        return defaultList
    }

    /**
     * 获取上下限的参考值
     * 范围是0-100，所以上限和下限永远是0和100
     */
    fun getLimitList(showLabel: Boolean): ArrayList<OblatixLimitLine> {

        // Same 0 and 100 positions as getDefaultLimitList, but labels are the numbers themselves
        // and appear only when showLabel is true. Unlike getDayLimitList, drawLine keeps its
        // default.
        val lowerLimitLine = OblatixLimitLine(LIMIT_MIN_VALUE.toFloat())
        if (showLabel) {
            lowerLimitLine.baseLabel = LIMIT_MIN_VALUE.toString()
        }

        val upperLimitLine = OblatixLimitLine(LIMIT_MAX_VALUE.toFloat())
        if (showLabel) {
            upperLimitLine.baseLabel = LIMIT_MAX_VALUE.toString()
        }

        val limitList = ArrayList<OblatixLimitLine>()
        limitList.add(lowerLimitLine)
        limitList.add(upperLimitLine)

        return limitList
    }

    /**
     * 获取上下限的参考值
     * 范围是0-50-100
     */
    fun getWeekMonthLimitList(showLabel: Boolean): ArrayList<OblatixLimitLine> {

        // Builds three lines at 0, 50 and 100. The bottom line is hidden, and the middle one keeps
        // default drawing.
        val lowerLimitLine = OblatixLimitLine(LIMIT_MIN_VALUE.toFloat())
        if (showLabel) {
            lowerLimitLine.baseLabel = LIMIT_MIN_VALUE.toString()
        }
        lowerLimitLine.drawLine = false


        val middleLimitLine = OblatixLimitLine(LIMIT_MIDDLE_VALUE.toFloat())
        if (showLabel) {
            middleLimitLine.baseLabel = LIMIT_MIDDLE_VALUE.toString()
        }

        val upperLimitLine = OblatixLimitLine(LIMIT_MAX_VALUE.toFloat())
        if (showLabel) {
            upperLimitLine.baseLabel = LIMIT_MAX_VALUE.toString()
        }
        // Only the top line has a background, in a fixed translucent ARGB color.
        upperLimitLine.drawBackground = true
        upperLimitLine.backgroundColor = Color.parseColor("#19FF643E")


        val limitList = ArrayList<OblatixLimitLine>()
        limitList.add(lowerLimitLine)
        limitList.add(middleLimitLine)
        limitList.add(upperLimitLine)

        return limitList
    }

    /**
     * 创建XML顶部跨天的文本布局
     *
     * @param text         显示文本
     * @param context      上下文
     * @return 该文本在xml中对应的对象
     */
    fun createTimeEndText(text: String, context: Context): View {
        // Wraps its content with a 3dp end margin. The LinearLayout.LayoutParams assume the view
        // is added to a LinearLayout.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.marginEnd = CommonUtils.dip2px(context, 3f)
        val textView = TextView(context)
        textView.layoutParams = layoutParams
        textView.setTextColor(context.getColor(R.color.light_text))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        textView.text = text
        return textView
    }

    /**
     * 创建XML顶部没有跨天的文本布局
     *
     * @param text         显示文本
     * @param context      上下文
     * @return 该文本在xml中对应的对象
     */
    fun createTimeNormalText(text: String, context: Context): View {
        // Unlike createTimeEndText, this uses a fixed 38×16 dp box with centered text and a
        // background drawable. Text longer than the box is not resized.
        val layoutParams = LinearLayout.LayoutParams(
                CommonUtils.dip2px(context, 38f),
                CommonUtils.dip2px(context, 16f))
        layoutParams.marginEnd = CommonUtils.dip2px(context, 3f)
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.layoutParams = layoutParams
        textView.setTextColor(context.getColor(R.color.light_text))
        textView.setBackgroundResource(R.drawable.pressure_gray_radius_9)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        textView.text = text
        return textView
    }

    /**
     * Uses the default time zone and locale calendar. It returns true for Monday through Friday,
     * false for Saturday and Sunday, and does not consider public holidays.
     */
    fun isWorkingDay(time: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val weekday = calendar[Calendar.DAY_OF_WEEK]
        return weekday == Calendar.MONDAY ||
                weekday == Calendar.TUESDAY ||
                weekday == Calendar.WEDNESDAY ||
                weekday == Calendar.THURSDAY ||
                weekday == Calendar.FRIDAY
    }
}
