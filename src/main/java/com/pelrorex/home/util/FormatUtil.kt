/*
 * Formats distances, durations, dates and paces into display strings, mostly by filling string
 * resources with values the code computes. Durations are whole seconds, split up with integer
 * division and remainders. Date helpers take epoch milliseconds and use the device's default time
 * zone through SimpleDateFormat or Calendar. getFormatYearMonth uses the one shared
 * yearMonthFormat instance, while the other date helpers create a new formatter on each call.
 */
package com.pelrorex.home.util

import android.content.Context
import com.pelrorex.home.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object FormatUtil {
    val yearMonthFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM", Locale.CHINA)

    fun formatKilometer(context: Context, meter: Int): String {
        val format = context.resources.getString(R.string.distance_with_unit)
        // The division is done in float, so 1500 meters becomes 1.5 before the two-digit formatter
        // is applied.
        return String.format(format, com.videogo.util.FormatUtil.getTwoDigits(meter / 1000.0f))
    }

    fun getDurationDDHHMM(context: Context, duration: Int): String {
        // For example, 90061 seconds gives 1 day, 1 hour and 1 minute, shown as "01d 01h 01min";
        // seconds are dropped.
        val day = duration / 86400
        // The remainder by 86400 keeps hours below 24, and the remainder by 3600 keeps minutes
        // below 60.
        val hour = duration % 86400 / 3600
        val minute = duration % 3600 / 60
        return String.format(
            context.resources.getString(R.string.duration_with_ddhhmm),
            if (day < 10) "0" + day else "" + day,
            if (hour < 10) "0" + hour else "" + hour,
            if (minute < 10) "0" + minute else "" + minute
        )
    }

    fun getDurationHHMM(context: Context, duration: Int): String {
        val hour = duration / 3600
        val minute = duration % 3600 / 60
        // For example, 3660 seconds gives 1 hour and 1 minute and uses the hour-minute text. 3600
        // gives the hour-only text. 59 seconds gives minute 0 and falls through to the minute text
        // showing 0.
        val format: String = if (hour > 0 && minute > 0) {
            String.format(
                context.resources.getString(R.string.duration_with_hhmm),
                hour,
                minute
            )
        } else if (hour > 0 && minute == 0) {
            String.format(
                context.resources.getString(R.string.duration_with_hh), hour
            )
        } else {
            String.format(
                context.resources.getString(R.string.duration_with_mm), minute
            )
        }
        return format
    }

    fun getDurationHHMMSS(context: Context, duration: Int): String {
        val hour = duration / 3600
        val minute = duration % 3600 / 60
        // Hours are not reduced by whole days, unlike getDurationDDHHMM. So 90061 seconds gives
        // hour 25, minute 1, second 1, padded as "25", "01", "01".
        val second = duration % 60
        return String.format(
            context.resources.getString(R.string.duration_with_hhmmss),
            if (hour < 10) "0" + hour else "" + hour,
            if (minute < 10) "0" + minute else "" + minute,
            if (second < 10) "0" + second else "" + second
        )
    }

    fun getFormatDay(timeMillis: Long): String {
        val date = Date(timeMillis)
        return SimpleDateFormat("MM/dd", Locale.CHINA).format(date)
    }

    fun getFormatMonth(context: Context, timeMillis: Long): String {
        val date = Date(timeMillis)
        // The calendar starts at the current time, and only the fields below the year are reset,
        // so startTs is the beginning of the current year.
        val calendar = Calendar.getInstance()
        // Start of the current year
        calendar[Calendar.MONTH] = Calendar.JANUARY
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val startTs = calendar.timeInMillis
        calendar.timeInMillis = timeMillis
        // Times from the start of this year show only the month, and earlier times show year and
        // month. Calendar.MONTH is zero-based, hence the +1.
        return if (timeMillis >= startTs) String.format(
            context.resources.getString(R.string.date_with_MM),
            calendar[Calendar.MONTH] + 1
        ) else String.format(
            context.resources.getString(R.string.date_with_yyyyMM),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1
        )
    }

    /**
     * Pace is shown as minutes and seconds. For example, 330 gives minute 5 and second 30, shown
     * as "05" and "30", while 765 gives "12" and "45". Minutes are padded only below 10, and
     * seconds are always padded to two digits.
     */
    fun getFormatSpeed(context: Context, secondPerKm: Int): String {
        var speed = secondPerKm
        val minute = speed / 60
        val format = context.resources.getString(R.string.speed_with_ms)
        if (minute < 10) {
            speed %= 60
            return String.format(
                format, "0" + minute,
                if (speed < 10) "0$speed" else "" + speed
            )
        }
        speed %= 60
        return String.format(
            format, minute.toString() + "",
            if (speed < 10) "0$speed" else "" + speed
        )
    }

    fun getFormatYearMonth(timeMillis: Long): String {
        val date = Date(timeMillis)
        return yearMonthFormat.format(date)
    }

    /**
     * Despite the name, the output stops at minutes, and the input is milliseconds, whereas
     * formatTime in EmergencyCallRecordsDataUtils takes seconds.
     */
    fun getTimeSecond(timeMillis: Long): String {
        val date = Date(timeMillis)
        return SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(date)
    }
}
