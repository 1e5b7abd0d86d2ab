/*
 * Reads calendar event instances for the current month and the next one, groups them by local date
 * and builds a JSON array from them. buildInstancesUri sets the query window and records its end.
 * getDateRange then uses that end to clip multi-day events, so the URI must be built before dates
 * are expanded. Reminder minutes come from one bulk query and are joined to instances by event id.
 * Each event becomes a compact object with short keys. Reminder fields are blanked on one specific
 * device model.
 */
package com.pelrorex.device.util.schedule

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import com.videogo.privacy.PrivacyMethod
import com.videogo.privacy.PrivacyResolver
import com.videogo.util.LogUtil
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object ScheduleDataUtil {

    const val TAG = "ScheduleDataUtil"
    /**
     * End of the most recent query window in epoch ms. It stays 0 until buildInstancesUri runs,
     * and every later getDateRange call reads it.
     */
    private var rangeEndMillis = 0L
    /**
     * Each map entry becomes its own one-key object, in the map's insertion order. The result
     * looks like [{"20250622":[{...}]},{"20250623":[...]}].
     */
    fun getDateEventsArray(context:Context):JSONArray{
        val map = getDateEventsMap(context)
        val dateEventsArray = JSONArray()
        for ((dateKey, eventsList) in map) {
            val dateObject = JSONObject()
            dateObject.put(dateKey, JSONArray(eventsList))
            dateEventsArray.put(dateObject)
        }
        return dateEventsArray
    }

    @SuppressLint("Range")
    private fun getDateEventsMap(context: Context): Map<String, MutableList<JSONObject>> {
        // Rows come sorted by instance start, and a date enters the map when the first row that
        // covers it is read.
        val cursor = PrivacyResolver.query(context.contentResolver,buildInstancesUri(), arrayOf(
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.DTSTART,
            CalendarContract.Instances.DTEND,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.HAS_ALARM,
            CalendarContract.Instances.START_DAY,
            CalendarContract.Instances.END_DAY,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END
        ),null, null, "${CalendarContract.Instances.BEGIN} ASC")

        val eventRemindersMap = getAllEventRemindersMap(context)

        // 以 LinkedHashMap 保持日期的插入顺序
        val dateEventsArray = LinkedHashMap<String, MutableList<JSONObject>>()
        // The model check is evaluated once per query rather than once per row.
        val isSpecialModel = isSpecialModel()
        cursor?.use { ctx->
            LogUtil.d(TAG, "event size:${ctx.count}")
            while (ctx.moveToNext()){
                val eventId = ctx.getLong(ctx.getColumnIndex(CalendarContract.Instances.EVENT_ID))
                val dtStart = ctx.getLong(ctx.getColumnIndex(CalendarContract.Instances.DTSTART))
                val dtEnd = ctx.getLong(ctx.getColumnIndex(CalendarContract.Instances.DTEND))
                val eventStartDay = ctx.getLong(ctx.getColumnIndex(CalendarContract.Instances.START_DAY))
                val eventEndDay = ctx.getLong(ctx.getColumnIndex(CalendarContract.Instances.END_DAY))
                val begin = ctx.getLong(ctx.getColumnIndex(CalendarContract.Instances.BEGIN))
                val end = ctx.getLong(ctx.getColumnIndex(CalendarContract.Instances.END))

                val eventObject = JSONObject()

                val title = ctx.getString(ctx.getColumnIndex(CalendarContract.Instances.TITLE)) ?: ""
                eventObject.put("ti", truncateText(title,60))
                val allDay = ctx.getInt(ctx.getColumnIndex(CalendarContract.Instances.ALL_DAY))
                eventObject.put("al", allDay)
                eventObject.put("st", dtStart / 1000L)
                // All-day events report st as local midnight of DTSTART. Timed events keep the
                // exact second.
                eventObject.put("st", if (allDay == 0) dtStart / 1000L else toStartOfDayMillis(dtStart) / 1000L)
                eventObject.put("en", dtEnd / 1000L)
                // On the special model, rm is forced to 0 and ra to an empty list, whatever the
                // calendar holds.
                eventObject.put("rm", if(isSpecialModel) 0 else ctx.getInt(ctx.getColumnIndex(CalendarContract.Instances.HAS_ALARM)))
                // 查询当前 eventId 对应的所有 minutes
                val reminderDurations = if(isSpecialModel) JSONArray() else JSONArray(eventRemindersMap[eventId] ?: emptyList<Int>())
                eventObject.put("ra", reminderDurations)
                val description = ctx.getString(ctx.getColumnIndex(CalendarContract.Instances.DESCRIPTION)) ?: ""
                eventObject.put("ma", truncateText(description,200))
                // A row with a DTEND is listed under every date from START_DAY to END_DAY (Julian
                // days), clipped to the query window. The same object instance is added to each of
                // those dates' lists.
                if (dtEnd != 0L){
                    getDateRange(julianDayToDateString(eventStartDay),julianDayToDateString(eventEndDay)).forEach{ dateStr ->
                        if (dateEventsArray.containsKey(dateStr)) {
                            dateEventsArray[dateStr]?.add(eventObject)
                        } else {
                            dateEventsArray[dateStr] = mutableListOf(eventObject)
                        }
                    }
                } else {
                    // When DTEND reads as 0, st and en come from this instance's BEGIN and END
                    // instead. The event is then listed only under its start day.
                    eventObject.put("st", begin / 1000)
                    eventObject.put("en", end / 1000)
                    val dateStr = julianDayToDateString(eventStartDay)
                    if (dateEventsArray.containsKey(dateStr)) {
                        dateEventsArray[dateStr]?.add(eventObject)
                    } else {
                        dateEventsArray[dateStr] = mutableListOf(eventObject)
                    }
                }
            }
        }
        return dateEventsArray
    }

    /**
     * For example, on 15 March the window runs from 1 March 00:00 to 1 May 00:00 local time,
     * covering March and April. As a side effect, the end is stored in rangeEndMillis.
     */
    fun buildInstancesUri(): Uri {
        // 查询时间范围：从本月1日0时0分0秒到两个月后的1日0时0分0秒
        val startCalendar = Calendar.getInstance()
        startCalendar.set(Calendar.DAY_OF_MONTH, 1)
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        val startTime = startCalendar.timeInMillis
        startCalendar.add(Calendar.MONTH, 2)
        rangeEndMillis = startCalendar.timeInMillis
        // 构建查询URI
        val uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(uriBuilder, startTime)
        ContentUris.appendId(uriBuilder, rangeEndMillis)
        return uriBuilder.build()
    }

    /**
     * 将形如“yyyyMMdd”的起止日期解析为一个连续的字符串列表，
     * 每项格式与输入一致（即“yyyyMMdd”）。
     *
     * @param startDate 起始日期字符串 (例如 "20250622")
     * @param endDate   结束日期字符串 (例如 "20250626")
     * @return 从 startDate 到 endDate（含两端）的每一天的日期字符串
     */
    fun getDateRange(startDate: String, endDate: String): List<String> {
        val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val start = formatter.parse(startDate)
        var end = formatter.parse(endDate)
        val cal = Calendar.getInstance()
        // An end date after the window is pulled back to the day before rangeEndMillis. With a
        // window ending 1 May, the last listed day is 30 April.
        if (end != null && end.time > rangeEndMillis){
            cal.timeInMillis = rangeEndMillis
            cal.add(Calendar.DATE,-1)
            end.time = cal.timeInMillis
        }
        if (start != null) {
            cal.time = start
        }
        val dates = mutableListOf<String>()
        // Both ends are inclusive: 20250622 to 20250626 yields five strings. An end before the
        // start yields an empty list.
        while (cal.time.compareTo(end) <= 0) {
            dates.add(formatter.format(cal.time))
            cal.add(Calendar.DATE, 1)
        }
        return dates
    }

    /**
     * Uses the default time zone, so the result is local midnight of the given instant.
     */
    fun toStartOfDayMillis(timestamp: Long): Long {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    /**
     * 特定机型（HONOR PGT-AN00）单独处理提醒信息
     */
    fun isSpecialModel(): Boolean {
        val manufacturer = Build.MANUFACTURER
        val model = PrivacyMethod.model()
        LogUtil.d(TAG, "isSpecialModels manufacturer:${manufacturer} model:${model}")
        // Only this exact manufacturer and model pair, compared ignoring case, counts as special.
        return manufacturer.equals("HONOR", ignoreCase = true) && model.equals("PGT-AN00", ignoreCase = true)
    }

    /**
     * Cuts by UTF-16 char count, so ("abcdef", 4) gives "abcd". Shorter text is returned
     * unchanged.
     */
    fun truncateText(text: String, maxLength: Int): String {
        return when {
            text.length == 0 -> ""
            text.length > maxLength -> text.substring(0, maxLength)
            else -> text
        }
    }

    /**
     * 将儒略日转换为 "yyyyMMdd" 格式的日期
     */
    fun julianDayToDateString(julianDay: Long): String {
        val calendar = Calendar.getInstance().apply {
            // Subtracting 2440588, the Julian day of 1970-01-01, gives days since the epoch. The
            // fields are read in UTC so the day does not shift with the local offset. For example,
            // 2440589 gives 86400000 ms and "19700102".
            timeInMillis = (julianDay - 2440588) * 86400000L
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DATE)

        // The year is not padded, while month and day are padded to two digits, matching the
        // yyyyMMdd format that getDateRange parses.
        return "$year" +
                (if (month < 10) "0$month" else "$month") +
                (if (day < 10) "0$day" else "$day")
    }

    /**
     * 预先获取所有事件的提醒（避免每个事件单独查询）
     */
    @SuppressLint("Range")
    private fun getAllEventRemindersMap(context: Context): Map<Long, MutableList<Int>> {
        // Queries the whole reminders table once with no filter. Rows for events outside the
        // instances window are kept but never looked up.
        val cursor = PrivacyResolver.query(
            context.contentResolver,
            CalendarContract.Reminders.CONTENT_URI,
            arrayOf(CalendarContract.Reminders.EVENT_ID, CalendarContract.Reminders.MINUTES),
            null,
            null,
            null
        )

        // Minutes are grouped by event id with duplicates kept. Afterwards each list is sorted
        // ascending, so [30, 10] for one event is sent as [10, 30].
        val reminderMap = mutableMapOf<Long, MutableList<Int>>()
        cursor?.use {
            while (it.moveToNext()) {
                val eventId = it.getLong(it.getColumnIndex(CalendarContract.Reminders.EVENT_ID))
                val minutes = it.getInt(it.getColumnIndex(CalendarContract.Reminders.MINUTES))

                if (reminderMap.containsKey(eventId)) {
                    reminderMap[eventId]?.add(minutes)
                } else {
                    reminderMap[eventId] = mutableListOf(minutes)
                }
            }
        }
        // 对每个事件的提醒进行排序
        reminderMap.values.forEach { it.sort() }
        return reminderMap
    }
}
