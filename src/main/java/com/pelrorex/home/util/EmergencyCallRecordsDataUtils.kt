/*
 * Turns paged message responses into emergency call records and builds display text for their
 * types and heartbeat details. getEmergencyCallRecords stores the page's hasNext flag and the time
 * of its last message in fields of this singleton. It then parses each message's customerInfo JSON
 * with Gson and rewrites the record's call time from seconds into display text. getLastMsgTime and
 * hasMoreMsg read those fields back, so they reflect only the latest page passed in by any caller.
 */
package com.pelrorex.home.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.google.gson.Gson
import com.pelrorex.home.R
import com.pelrorex.home.bean.EmergencyCallRecordInfo
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.util.SpannableStringUtils
import java.text.SimpleDateFormat
import java.util.Locale

object EmergencyCallRecordsDataUtils {

    /**
     * Type codes are compared as strings; the first two are private and used only by
     * transEmergencyCallTypeToText, while the last three are public.
     */
    private const val PUSH_BUTTON_CALL = "1"
    private const val FALL_DOWN_CALL = "2"
    const val HEARTBEAT_RATE_TOO_FAST = "3"
    const val HEARTBEAT_RATE_TOO_SLOW = "4"
    const val ECG_ABNORMAL = "5"

    /**
     * Both fields are shared by every caller of this object and are overwritten by each call to
     * getEmergencyCallRecords.
     */
    private var hasMore = false
    private var lastMsgTime: Long = 0

    fun updateLastMsgTime(msg: MsgTypeResp) {
        // Takes the time of the page's last message and throws on an empty list, so
        // getEmergencyCallRecords calls it only after its empty check.
        lastMsgTime = msg.message[msg.message.size - 1].time
    }

    fun updateHasMore(msg: MsgTypeResp) {
        hasMore = msg.hasNext
    }

    /**
     * For heartbeat types the result is lead text, then the rate plus unit in the warning color,
     * then tail text. For ECG_ABNORMAL only the matching abnormality text is returned. Any other
     * type gives the rate and unit with empty lead and tail text.
     */
    fun getEmergencyCallDesc(
        context: Context,
        emergencyCallType: String,
        heartbeatRate: String
    ): SpannableStringBuilder? {
        var leadText = ""
        // tailText is assigned in every branch that reaches the builder; the ECG branch returns
        // before it is needed.
        val tailText: String

        when (emergencyCallType) {
            HEARTBEAT_RATE_TOO_FAST -> {
                leadText = context.getString(R.string.heartbeat_rate_monitor_too_fast_desc1)
                tailText = context.getString(R.string.heartbeat_rate_monitor_too_fast_desc2)
            }
            HEARTBEAT_RATE_TOO_SLOW -> {
                leadText = context.getString(R.string.heartbeat_rate_monitor_too_slow_desc1)
                tailText = context.getString(R.string.heartbeat_rate_monitor_too_slow_desc2)
            }
            ECG_ABNORMAL -> {
                // In this branch heartbeatRate holds a code from 1 to 7 rather than a rate; any
                // other code gives empty text.
                leadText = when (heartbeatRate) {
                    "1" -> context.getString(R.string.ecg_abnormal_one)
                    "2" -> context.getString(R.string.ecg_abnormal_two)
                    "3" -> context.getString(R.string.ecg_abnormal_three)
                    "4" -> context.getString(R.string.ecg_abnormal_four)
                    "5" -> context.getString(R.string.ecg_abnormal_five)
                    "6" -> context.getString(R.string.ecg_abnormal_six)
                    "7" -> context.getString(R.string.ecg_abnormal_seven)
                    else -> ""
                }
                return SpannableStringUtils.getBuilder(leadText).create()
            }
            else -> {
                tailText = ""
            }
        }

        return SpannableStringUtils.getBuilder(leadText).append(heartbeatRate + context.getString(R.string.heartbeat_rate_unit))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(R.color.dialog_warning_text)
                    ds.isUnderlineText = false
                }
            }).append(tailText).create()
    }

    // Converts a time in seconds to "yyyy/MM/dd HH:mm"
    fun formatTime(time: String): String {
        // A new formatter on each call means concurrent callers never share one SimpleDateFormat
        // instance.
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)
        // Seconds are multiplied by 1000 to get milliseconds. A non-numeric string makes toLong
        // throw NumberFormatException.
        return sdf.format(time.toLong() * 1000)
    }

    fun getEmergencyCallRecords(msg: MsgTypeResp): List<EmergencyCallRecordInfo> {
        // hasMore is updated even for an empty page, but lastMsgTime keeps its previous value in
        // that case.
        updateHasMore(msg)
        val emergencyCallRecordsList = mutableListOf<EmergencyCallRecordInfo>()
        if (msg.message.isEmpty()) {
            return emergencyCallRecordsList
        } else {
            updateLastMsgTime(msg)
            for (message in msg.message) {
                // A message without ext is skipped; later messages in the page are still read.
                val ext = message.ext ?: continue
                // A message with empty customerInfo adds no record, so the list can be shorter
                // than the page.
                if (ext.customerInfo.isNotEmpty()) {
                    val emergencyCallRecordInfo =
                        Gson().fromJson(ext.customerInfo, EmergencyCallRecordInfo::class.java)
                    // The time arrives as seconds and is replaced in place by formatted text.
                    // Passing the same record through formatTime again would fail to parse.
                    emergencyCallRecordInfo.emergencyCallTime =
                        formatTime(emergencyCallRecordInfo.emergencyCallTime)
                    emergencyCallRecordsList.add(emergencyCallRecordInfo)
                }
            }
            return emergencyCallRecordsList
        }
    }

    /**
     * An unknown code maps to an empty string instead of throwing.
     */
    fun transEmergencyCallTypeToText(context: Context, type: String): String = when (type) {
        PUSH_BUTTON_CALL -> context.resources.getString(R.string.emergency_call_type_push_button)
        FALL_DOWN_CALL -> context.resources.getString(R.string.emergency_call_type_fall_down)
        HEARTBEAT_RATE_TOO_FAST -> context.resources.getString(R.string.emergency_call_type_heartbeat_rate_too_fast)
        HEARTBEAT_RATE_TOO_SLOW -> context.resources.getString(R.string.emergency_call_type_heartbeat_rate_too_slow)
        ECG_ABNORMAL -> context.resources.getString(R.string.emergency_call_type_ecg_abnormal)
        else -> ""
    }

    fun getLastMsgTime(): Long {
        return lastMsgTime
    }

    fun hasMoreMsg(): Boolean {
        return hasMore
    }
}
