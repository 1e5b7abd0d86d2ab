/*
 * Turns epoch-millisecond timestamps into local calendar boundaries (start of hour, day, week,
 * month and year, ends of week and month, offsets in days, weeks and months) and into display
 * strings whose pattern depends on how recent the time is. Most methods fill a Calendar from
 * Calendar.getInstance(), in the device's default zone, set or clear fields, and read the millis
 * back. Methods with an optional Calendar parameter overwrite the one passed in, so its earlier
 * time is lost. Nearly all formatting goes through formatHealthTime(Date, String), which builds a
 * fresh SimpleDateFormat with Locale.CHINA on each call. Many helpers log their result under TAG.
 */
package com.pelrorex.home.util

import android.content.Context
import com.pelrorex.home.R
import com.videogo.util.DateTimeUtil
import com.videogo.util.LogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    /**
     * Tag passed to every LogUtil.i call in this object.
     */
    const val TAG = "DateUtil"

    //服务端方式格式
    const val PATTERN_SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    const val PATTERN_YMD_HM_FORMAT = "yyyy/MM/dd HH:mm"
    const val PATTERN_YM_FORMAT = "yyyy/MM"

    //年月日显示格式
    const val PATTERN_YMD_FORMAT = "yyyy/MM/dd"

    //月日时分显示格式
    const val PATTERN_MD_HM_FORMAT = "MM/dd HH:mm"

    //月日显示格式
    const val PATTERN_MD_FORMAT = "MM/dd"

    //时分显示格式
    const val PATTERN_HM_FORMAT = "HH:mm"

    //(numberDayInMonth日numberHourInDay时)
    const val PATTERN_DH_FORMAT = "d号HH时"

    //(年月日时分秒)
    const val PATTERN_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

    //起始年份
    const val DEFAULT_START_YEAR = 2022

    //起始月份 0 为一月 11 为12月
    const val DEFAULT_START_MONTH = 0

    /**
     * Zeroes the hour, minute, second and millisecond fields of the supplied calendar, so it
     * returns local midnight of that date and leaves the calendar holding that value.
     */
    fun beginDate(date: Date?, c: Calendar = Calendar.getInstance()): Date? {
        c.time = date
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        return c.time
    }

    /**
     * Adds 12 for each year step from cal1's year up to cal2's, then adds the month-field
     * difference; day of month is ignored. Example: cal1 November 2022 (MONTH 10) and cal2
     * February 2023 (MONTH 1) give 12 + (1 - 10) = 3.
     */
    fun diffMonth(cal1: Calendar, cal2: Calendar): Int {
        val month1 = cal1[Calendar.MONTH]
        val month2 = cal2[Calendar.MONTH]
        var year1 = cal1[Calendar.YEAR]
        val year2 = cal2[Calendar.YEAR]
        return if (year1 != year2) {
            var monthNum = 0
            while (year1 < year2) {
                monthNum += 12
                year1++
            }
            monthNum + (month2 - month1)
        } else {
            month2 - month1
        }
    }

    /**
     * Both instants are first moved to the Monday 00:00 of their weeks, so the day count spans
     * whole weeks. The count from DateTimeUtil.differentDays is then divided by 7 with integer
     * truncation.
     */
    fun diffWeeks(time1: Long, time2: Long): Int {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = getWeekDayMondayStart(time1).time
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = getWeekDayMondayStart(time2).time
        val weeks = DateTimeUtil.differentDays(calendar1, calendar2) / 7
        LogUtil.i(TAG, "diffWeeks  --weeks = $weeks")
        return weeks
    }

    /**
     * Compares only the year fields, so 2022-12-31 and 2023-01-01 give 1, and the order of the
     * arguments does not matter.
     */
    fun diffYear(cal1: Calendar, cal2: Calendar): Int {
        val year1 = cal1[Calendar.YEAR]
        val year2 = cal2[Calendar.YEAR]
        return Math.abs(year2 - year1)
    }


    /**
     * 根据时间戳格式化展示时间
     * 今年之前按“yyyy/MM/dd”展示
     * 今年今天之前按“MM/dd”展示
     * 今天按“HH:mm”展示
     */
    fun formatCardTime(timeMillis: Long): String{
        // Zero or negative timestamps are shown as an empty string.
        if (timeMillis <= 0) {
            return ""
        }
        val currentTimeMillis = System.currentTimeMillis()
        val beginDate = DateTimeUtil.beginDate(Date(currentTimeMillis)).time
        val yearStartTime = getYearStartTime(currentTimeMillis)
        // Three tiers. Times before 1 January 00:00 of the current year use yyyy/MM/dd. Times
        // before the beginDate boundary use MM/dd. Everything later, including future times, uses
        // HH:mm.
        if (timeMillis < yearStartTime) {
            return formatHealthTime(Date(timeMillis), PATTERN_YMD_FORMAT)
        } else if (timeMillis < beginDate) {
            return formatHealthTime(Date(timeMillis), PATTERN_MD_FORMAT)
        }
       return formatHealthTime(Date(timeMillis), PATTERN_HM_FORMAT)
    }

    /**
     * 根据时间戳格式化展示时间天或者年
     * 今年之前按“yyyy/MM/dd”展示
     * 今年按“MM/dd”展示
     */
    fun formatDayOrYearCardTime(timeMillis: Long): String{
        // Zero or negative timestamps are shown as an empty string.
        if (timeMillis <= 0) {
            return ""
        }
        val currentTimeMillis = System.currentTimeMillis()
        val yearStartTime = getYearStartTime(currentTimeMillis)
        // Only the start of the current year splits the two patterns, so today and future times
        // are also shown as MM/dd.
        if (timeMillis < yearStartTime) {
            return formatHealthTime(Date(timeMillis), PATTERN_YMD_FORMAT)
        }
        return formatHealthTime(Date(timeMillis), PATTERN_MD_FORMAT)
    }

    /**
     * 用给定的SimpleDateFormat格式化Date
     */
    fun formatHealthTime(date: Date, sdf: SimpleDateFormat): String {
        // Formats with the caller's formatter, so that formatter's zone and locale decide the
        // output.
        return sdf.format(date)
    }

    /**
     * 根据时间戳格式化 时间显示格式
     * @param timeStamp
     * @return 时间显示格式：“时:分”，时间戳无效则返回为空
     */
    fun formatRealTime(timeStamp: Long): String {
        // Non-positive timestamps give an empty string; otherwise the result is the local HH:mm.
        return if (timeStamp > 0)
            formatHealthTime(Date(timeStamp), PATTERN_HM_FORMAT)
        else ""
    }

    /**
     * 返回刚刚、几分钟前、今天的时:分、昨天时:分、今年的月/日或年/月/日。
     *
     * @param context  Context
     * @param timeStamp 秒级时间戳
     * @return 时间显示格式：刚刚、几分钟前、时:分、昨天时:分、月/日、年/月/日其中之一，时间戳无效则返回为空
     */
    fun formatRemoteLocationTime(context: Context, timeStamp: Long): String {
        // The timestamp here is in seconds, unlike the millisecond inputs elsewhere in this
        // object.
        return if (timeStamp > 0) {
            val calendar = Calendar.getInstance()
            // Elapsed seconds, measured before the calendar is moved to the timestamp. A future
            // timestamp gives a negative value and so falls into the "just now" branch.
            val nowInvertalTime = calendar.timeInMillis / 1000 - timeStamp
            // Seconds are converted to milliseconds before the calendar time is set.
            calendar.timeInMillis = timeStamp * 1000
            if (nowInvertalTime < 60) {
                context.getString(R.string.remote_location_time_format_just_now)
            } else if (nowInvertalTime < 60 * 60) {
                java.lang.String.format(
                    context.getString(R.string.remote_location_time_format_before_minute),
                    nowInvertalTime / 60
                )
            } else if (formatHealthTime(
                    calendar.time,
                    PATTERN_YMD_FORMAT
                ) == formatHealthTime(Date(), PATTERN_YMD_FORMAT)
            ) {
                formatHealthTime(calendar.time, PATTERN_HM_FORMAT)
            } else if (formatHealthTime(calendar.time, PATTERN_YMD_FORMAT) == formatHealthTime(
                    Date(Date().time - 24 * 60 * 60 * 1000L),
                    PATTERN_YMD_FORMAT
                )
            ) {
                java.lang.String.format(
                    context.getString(R.string.remote_location_time_format_yesterday),
                    formatHealthTime(calendar.time, PATTERN_HM_FORMAT)
                )
            } else {
                // Older times drop the year only when it matches the current year.
                if (calendar[Calendar.YEAR] == Calendar.getInstance()
                        .get(Calendar.YEAR)
                ) formatHealthTime(
                    calendar.time,
                    PATTERN_MD_FORMAT
                ) else formatHealthTime(
                    calendar.time,
                    PATTERN_YMD_FORMAT
                )
            }
        } else ""
    }

    /**
     * 根据时间戳格式化 时间显示格式
     * @param timeStamp
     * @return 时间显示格式：“年-月-日 时:分:秒”，时间戳无效则返回为空
     */
    fun formatTime(timeStamp: Long): String {
        return if (timeStamp > 0)
            formatHealthTime(Date(timeStamp), PATTERN_TIME_FORMAT)
        else ""
    }

    /**
     * 格式化显示为GMT8时区的时间
     * @param timeStr 要格式化的时间
     * @param timeLong 要格式化的时间戳，不为空时优先使用
     * @return 格式化过的GMT8时区下的时间
     */
    fun formatTimeGMT8(timeStr: String? = null, timeLong: Long? = null): String {
        // The string is parsed before the zone is switched, so timeStr is read in the device zone
        // and then printed as GMT+8. A string that does not match the pattern makes parse throw a
        // ParseException.
        val simpleDateFormat = SimpleDateFormat(PATTERN_TIME_FORMAT, Locale.CHINA)
        var date: Date? = null
        if (timeStr != null) {
            date = simpleDateFormat.parse(timeStr)
        }
        // Assigned after timeStr, so timeLong wins when both are given.
        if (timeLong != null) {
            date = Date(timeLong)
        }
        val zone = TimeZone.getTimeZone("GMT+8")
        simpleDateFormat.timeZone = zone
        return simpleDateFormat.format(date)
    }

    /**
     * 获得在给定日期基础上，前或后加上给定日数的日期。
     *
     * @param timeStamp 给定日期
     * @param diff  日数，负数表示之前多少日，正数表示其后多少日
     * @return 之前/后加上给定日数的日期
     */
    fun getDateBeforeOrAfter(
        timeStamp: Long,
        diff: Int,
        calendar: Calendar = Calendar.getInstance()
    ): Date {
        // Writes into the supplied calendar. Calendar is lenient by default, so an out-of-range
        // DATE carries into the month: 30 January plus 5 sets DATE 35, which becomes 4 February,
        // and a negative diff walks back across month starts in the same way.
        calendar.timeInMillis = timeStamp
        var day = calendar[Calendar.DATE]
        day += diff
        calendar[Calendar.DATE] = day
        return Date(calendar.timeInMillis)
    }

    /**
     * 获取默认起始时间戳
     */
    fun getDefaultStartTime(): Long {
        // Returns 1 January of DEFAULT_START_YEAR at 00:00:00.000 in the device zone, whatever the
        // current date.
        val cl = Calendar.getInstance()
        cl.time = Date(System.currentTimeMillis())
        cl.set(Calendar.YEAR, DEFAULT_START_YEAR)
        cl.set(Calendar.DAY_OF_MONTH, 1)
        cl.set(Calendar.MONTH, DEFAULT_START_MONTH)
        cl.set(Calendar.HOUR_OF_DAY, 0)
        cl.set(Calendar.MINUTE, 0)
        cl.set(Calendar.SECOND, 0)
        cl.set(Calendar.MILLISECOND, 0)
        LogUtil.i(TAG, "getDefaultStartTime  format = ${formatTime(cl.timeInMillis)}")
        return cl.timeInMillis
    }

    /**
     * 获取给定时间戳的小时, 24小时制
     * @param timeStamp 给定时间戳
     * @return 24小时制的小时
     */
    fun getHour(timeStamp: Long, calendar: Calendar = Calendar.getInstance()): Int {
        // Returns 0 to 23 in the calendar's zone, and the passed calendar is left set to
        // timeStamp.
        calendar.time = Date(timeStamp)
        return calendar[Calendar.HOUR_OF_DAY]
    }

    /**
     * 返回指定时间戳的当前小时的起始时间戳。
     * @param timeStamp 指定时间戳
     * @return 指定时间戳的当前小时的起始时间戳。
     */
    fun getHourStartTime(timeStamp: Long): Long {
        // Truncates to the start of the local hour, e.g. 14:37:12.500 becomes 14:00:00.000.
        val cl = Calendar.getInstance()
        cl.time = Date(timeStamp)
        cl[Calendar.MINUTE] = 0
        cl[Calendar.SECOND] = 0
        cl[Calendar.MILLISECOND] = 0
        return cl.timeInMillis
    }

    /**
     * 获取给定时间戳的月
     * @param timeStamp 给定时间戳
     * @return 1月-12月
     */
    fun getMonth(timeStamp: Long): Int {
        // Calendar.MONTH counts from 0, hence the +1.
        val cl = Calendar.getInstance()
        cl.time = Date(timeStamp)
        // calendar.getMonth()得到得是当前的月份-1，为了显示正常，一般+1
        val month: Int = cl.get(Calendar.MONTH) + 1
        LogUtil.i(TAG, "getMonth month = $month")
        return month
    }

    /**
     * @param timeStamp 参考时间戳
     * @param index 指定哪月前的时间戳
     * @return 指定哪月前的时间戳的12点时
     */
    fun getMonthBefore(timeStamp: Long, index: Int): Long {
        // java.sql.Date is a subclass of java.util.Date, so it only carries the millis here.
        // Calendar.add clamps the day of month, so 31 March minus one month gives the last day of
        // February.
        val cl = Calendar.getInstance()
        cl.time = java.sql.Date(timeStamp)
        // 指定哪月前的时间戳
        cl.add(Calendar.MONTH, -index * 1)
        // 只获取12点时
        cl[Calendar.HOUR_OF_DAY] = 12
        cl[Calendar.MINUTE] = 0
        cl[Calendar.SECOND] = 0
        cl[Calendar.MILLISECOND] = 0
        LogUtil.i(TAG, "getMonthBefore format = ${formatTime(cl.timeInMillis)}")
        return cl.timeInMillis
    }

    // 获取从传进来的月份的最后一天
    fun getMonthDayEnd(timeStamp: Long): Date {
        // getActualMaximum gives 28 to 31 for the timestamp's month, and the time is set to
        // 23:59:59.999 so the result is the last instant of that month.
        val cl = Calendar.getInstance()
        cl.time = Date(timeStamp)
        // 获取某月最大天数
        val lastDay = cl.getActualMaximum(Calendar.DATE)
        // 设置日历中月份的最大天数
        cl[Calendar.DAY_OF_MONTH] = lastDay
        cl[Calendar.HOUR_OF_DAY] = 23
        cl[Calendar.MINUTE] = 59
        cl[Calendar.SECOND] = 59
        cl[Calendar.MILLISECOND] = 999
        LogUtil.i(TAG, "getMonthDayEnd format = ${formatTime(cl.timeInMillis)}")
        return Date(cl.timeInMillis)
    }

    /**
     * 获取给定时间戳本月的第一天，返回Date
     * @param timeStamp
     * @return
     */
    fun getMonthDayStart(timeStamp: Long, calendar: Calendar = Calendar.getInstance()): Date {
        // The day is set to the actual minimum DATE (1), at 00:00:00.000. The supplied calendar is
        // overwritten.
        calendar.time = Date(timeStamp)
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DATE)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        LogUtil.i(TAG, "getMonthDayStart format = ${formatTime(calendar.timeInMillis)}")
        return Date(calendar.timeInMillis)
    }

    /**
     * 当天的指定小时时间戳
     * @param timeStamp 当天的任意时间戳
     * @param index 指定小时
     * @return 当天的指定小时时间戳
     */
    fun getSpecifyHourTime(timeStamp: Long, index: Int, calendar: Calendar = Calendar.getInstance()): Long {
        // Sets the hour on the same local day. Because Calendar is lenient, an index of 24 gives
        // 00:00 of the next day and a negative index gives a time on the previous day.
        calendar.time = Date(timeStamp)
        calendar[Calendar.HOUR_OF_DAY] = index
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * 获取当前月份的天数
     * @param timeStamp 月第一天的时间戳
     * @return 当月天数
     */
    fun getTotalDaysOfMonth(timeStamp: Long): Int {
        // Works for any timestamp in the month, not only the first day.
        val cl = Calendar.getInstance()
        cl.time = Date(timeStamp)
        // 0 ~ 11
        cl[Calendar.MONTH] = cl[Calendar.MONTH]
        // 设置是当前月的第一天
        cl[Calendar.DAY_OF_MONTH] = 1
        // 减去一天，变为当前月的最后一天
        cl.roll(Calendar.DAY_OF_MONTH, -1)
        // 返回当前月的天数
        val totalDays = cl[Calendar.DAY_OF_MONTH]
        // From day 1, roll(DAY_OF_MONTH, -1) wraps to the month's last day without changing the
        // month, so February 2024 gives 29.
        LogUtil.i(TAG, "getTotalDaysOfMonth totalDays = $totalDays")
        return totalDays
    }

    /**
     * @param timeStamp 参考时间戳
     * @param index 指定哪周前的时间戳
     * @return 指定哪周前的时间戳的12点时（不一定是周天）
     */
    fun getWeekBefore(timeStamp: Long, index: Int): Long {
        // Steps back index × 7 days and sets noon, so the weekday stays that of the input and a
        // daylight-saving shift cannot move the result to another date.
        val cl = Calendar.getInstance()
        cl.time = Date(timeStamp)
        // 指定哪几周前的时间戳
        cl.add(Calendar.DAY_OF_MONTH, -index * 7)
        // 只获取12点时
        cl[Calendar.HOUR_OF_DAY] = 12
        cl[Calendar.MINUTE] = 0
        cl[Calendar.SECOND] = 0
        cl[Calendar.MILLISECOND] = 0
        LogUtil.i(TAG, "getWeekBefore  format = ${formatTime(cl.timeInMillis)}")
        return cl.timeInMillis
    }

    /**
     * 获取给定时间戳表示的周一起始时间，返回Date
     *
     * @return Date形式的当周起始时间
     */
    fun getWeekDayMondayStart(timeStamp: Long, calendar: Calendar = Calendar.getInstance()): Date {
        //设置一周的第一天为周一
        calendar.firstDayOfWeek = Calendar.MONDAY

        //给定时间戳
        calendar.time = Date(timeStamp)

        //设置时间为周一
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        //设置时间为00:00:00
        calendar[Calendar.HOUR_OF_DAY] = 0
        // firstDayOfWeek is set to Monday before DAY_OF_WEEK, so the chosen Monday starts the
        // input's Monday–Sunday week. A Sunday input moves back six days, not forward one. A
        // passed-in calendar keeps firstDayOfWeek Monday afterwards.
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        LogUtil.i(TAG, "getWeekDayMonday format = ${formatTime(calendar.timeInMillis)}")
        return Date(calendar.timeInMillis)
    }

    /**
     * 返回给定时间戳表示的时间点所在的周周日结尾时刻
     */
    fun getWeekDaySundayEnd(timeStamp: Long): Date {
        // With weeks starting on Monday, the Sunday chosen ends the input's week, so a Monday
        // input moves forward six days to 23:59:59.999.
        val cl = Calendar.getInstance()
        //设置一周的第一天为周一
        cl.firstDayOfWeek = Calendar.MONDAY

        //给定时间戳
        cl.time = Date(timeStamp)

        //设置时间为周日
        cl[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        //设置时间为23:59:59
        cl[Calendar.HOUR_OF_DAY] = 23
        cl[Calendar.MINUTE] = 59
        cl[Calendar.SECOND] = 59
        cl[Calendar.MILLISECOND] = 999
        LogUtil.i(TAG, "getWeekDaySundayEnd format = ${formatTime(cl.timeInMillis)}")
        return Date(cl.timeInMillis)
    }

    /**
     * Reads the calendar year in the device zone; the value is only logged and returned.
     */
    fun getYear(timeStamp: Long): Int {
        val cl = Calendar.getInstance()
        cl.time = Date(timeStamp)
        val year: Int = cl.get(Calendar.YEAR)
        LogUtil.i(TAG, "getYear year = $year")
        return year
    }

    /**
     * 获取给定时间戳本年的第一天
     * @param timeStamp
     * @return
     */
    fun getYearStartTime(timeStamp: Long): Long {
        // 1 January at 00:00:00.000 local time of the timestamp's year; the card formatters use it
        // as their year boundary.
        val cl = Calendar.getInstance()
        cl.time = Date(timeStamp)
        cl[Calendar.MONTH] = 0
        cl[Calendar.DAY_OF_MONTH] = 1
        cl[Calendar.HOUR_OF_DAY] = 0
        cl[Calendar.MINUTE] = 0
        cl[Calendar.SECOND] = 0
        cl[Calendar.MILLISECOND] = 0
        return cl.timeInMillis
    }

    /**
     * 给定一个Date返回一个指定格式的字符串
     *
     * @param date   Date
     * @param pattern 日期格式
     * @return 指定格式的日期字符串.
     */
    fun formatHealthTime(date: Date, pattern: String): String {
        // A new formatter is made on each call, in the device's default zone with Chinese locale
        // symbols.
        val df: SimpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)
        return df.format(date)
    }
}
