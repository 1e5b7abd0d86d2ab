/*
 * Summarises sport records in one pass into overall totals and per-month groups. Months are keyed
 * by "yyyy/MM" strings. Each record adds to the grand total and to its month's SportSumInfo, and
 * is appended to that month's record list. The result holds the grand total, the month sums in
 * first-seen order, and the map from month key to records.
 */
package com.pelrorex.home.util

import com.pelrorex.home.bean.SportAnalyseInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.model.v3.sport.SportSumInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

object DataAnalyseUtil {
    fun groupSportInfo(sourceInfoList : List<SportRecordInfo>) : SportAnalyseInfo {
        val sportInfo = SportAnalyseInfo()
        val totalInfo = SportSumInfo()
        val sumList = ArrayList<SportSumInfo>()
        val filledMap = HashMap<String, List<SportRecordInfo>>()
        val filledSumRecordMap = HashMap<String, SportSumInfo>()
        val timePattern = "yyyy/MM"
        // A fixed locale keeps the keys independent of the device language, but the default time
        // zone still decides which month a timestamp falls in.
        val sdf = SimpleDateFormat(timePattern, Locale.CHINA)
        val date = Date()
        // list of the most recently created month group
        var list: ArrayList<SportRecordInfo>? = null
        for (info in sourceInfoList) {
            totalInfo.totalCount++
            totalInfo.totalConsume += info.consume
            totalInfo.totalDuration += info.duration
            totalInfo.totalStep += info.stepCount
            // A single Date is reused for every record, with startTime set as epoch milliseconds
            // before formatting.
            date.time = info.startTime
            val time = sdf.format(date)
            var sumRecord = filledSumRecordMap[time]
            if (sumRecord == null) {
                sumRecord = SportSumInfo()
                sumRecord.timeFormat = time
                // A month's time is the startTime of the first record seen for that month.
                sumRecord.time = date.time
                filledSumRecordMap[time] = sumRecord
                sumList.add(sumRecord)
                list = ArrayList()
                filledMap[time] = list
            }
            // The !! cannot fail, because the first record always creates a group. For example,
            // input in months A, A, B yields two groups holding two records and one record.
            list!!.add(info)
            sumRecord.totalCount++
            sumRecord.totalConsume += info.consume
            sumRecord.totalDuration += info.duration
            sumRecord.totalStep += info.stepCount
        }
        // Empty input yields zero totals, an empty month list and an empty map.
        sportInfo.totalSum = totalInfo
        sportInfo.monthlySumList = sumList
        sportInfo.recordGroupList = filledMap
        return sportInfo

    }
}
