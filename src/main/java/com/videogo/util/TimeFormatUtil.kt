/*
 * Turns second counts and epoch-millisecond timestamps into display text. The duration methods
 * split seconds into parts using integer division and remainder, zero-pad single digits where
 * needed, and fill string resources read through the passed Context. The timestamp methods use the
 * three shared formatter fields, or, for months, compare against the start of the current year in
 * the device time zone.
 */
package com.videogo.util

import android.content.Context
import com.videogo.common.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** 时间格式化工具 */
object TimeFormatUtil {

    val yearMonthFormat = SimpleDateFormat("yyyy/MM", Locale.CHINA)
    val monthDayFormat = SimpleDateFormat("MM/dd", Locale.CHINA)
    val hourSecondFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)

    /** 输入秒数，按天、小时、分钟（两位补零）填入 duration_with_ddhhmm 格式 */
    fun getDurationDDHHMM(context: Context, duration: Int): String {
        // Worked example: 90061 s gives day 1, hour 1 and minute 1, each padded to "01", shown as
        // "01d 01h 01min". Leftover seconds are dropped.
        val day = duration / (24 * 3600)
        // Taking the remainder by a whole day first keeps the hour at 0 to 23, while the day count
        // carries the rest.
        val hour = duration % (24 * 3600) / 3600
        val minute = duration % 3600 / 60

        // Only single digits get padded, so larger values such as 123 days print in full.
        val dayStr = if (day < 10) "0$day" else day.toString()
        val hourStr = if (hour < 10) "0$hour" else hour.toString()
        val minuteStr = if (minute < 10) "0$minute" else minute.toString()

        val format = context.resources.getString(R.string.duration_with_ddhhmm)
        return String.format(format, dayStr, hourStr, minuteStr)
    }

    /** 输入秒数：小时和分钟都不为0时显示时分，整小时只显示小时，否则只显示分钟 */
    fun getDurationHHMM(context: Context, duration: Int): String {
        val hour = duration / 3600
        val minute = duration % 3600 / 60

        // Examples: 3660 s picks the hour-and-minute form with 1 and 1, and 7200 s picks the
        // hour-only form with 2. 59 s falls through to the minute form with 0, because leftover
        // seconds are dropped.
        return when {
            hour > 0 && minute > 0 -> {
                val fmt = context.resources.getString(R.string.duration_with_hhmm)
                String.format(fmt, hour, minute)
            }
            hour > 0 && minute == 0 -> {
                val fmt = context.resources.getString(R.string.duration_with_hh)
                String.format(fmt, hour)
            }
            else -> {
                val fmt = context.resources.getString(R.string.duration_with_mm)
                String.format(fmt, minute)
            }
        }
    }

    /** 输入秒数，按时、分、秒（两位补零）格式化 */
    fun getDurationHHMMSS(context: Context, duration: Int): String {
        // Hours are not wrapped at 24, so 90000 s gives "25", "00", "00".
        val hour = duration / 3600
        val minute = duration % 3600 / 60
        val second = duration % 60

        val h = if (hour < 10) "0$hour" else hour.toString()
        val m = if (minute < 10) "0$minute" else minute.toString()
        val s = if (second < 10) "0$second" else second.toString()

        val format = context.resources.getString(R.string.duration_with_hhmmss)
        return String.format(format, h, m, s)
    }

    fun getFormatDay(timeMillis: Long): String = monthDayFormat.format(Date(timeMillis))

    /** 今年内的时间只显示月份，否则显示年份和月份 */
    fun getFormatMonth(context: Context, timeMillis: Long): String {
        val date = Date(timeMillis)
        // The Calendar starts at the current instant in the default time zone. Setting month
        // through millisecond then moves it to midnight on January 1 of this year.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MONTH, 0)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val baseLine = calendar.timeInMillis
        // The same Calendar is reused to read the input's year and month. Calendar.MONTH is
        // zero-based, hence the +1 below.
        calendar.timeInMillis = timeMillis
        return if (timeMillis >= baseLine) {
            val fmt = context.resources.getString(R.string.date_with_MM)
            String.format(fmt, calendar.get(Calendar.MONTH) + 1)
        } else {
            val fmt = context.resources.getString(R.string.date_with_yyyyMM)
            String.format(fmt, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
        }
    }

    fun getFormatYearMonth(timeMillis: Long): String = yearMonthFormat.format(Date(timeMillis))

    /**
     * The pattern yields the date plus 24-hour hours and minutes.
     */
    fun getTimeSecond(timeMillis: Long): String = hourSecondFormat.format(Date(timeMillis))
}
