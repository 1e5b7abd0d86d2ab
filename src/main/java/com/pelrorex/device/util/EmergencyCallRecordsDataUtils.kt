/*
 * Turns emergency-call message pages into display records and text. getEmergencyCallRecords parses
 * each message's customerInfo JSON into an EmergencyCallRecordInfo. It also updates two shared
 * paging fields, hasMore and lastMsgTime, which callers read back through hasMoreMsg and
 * getLastMsgTime to request the next page. getEmergencyCallDesc and transEmergencyCallTypeToText
 * map the type codes declared at the top to localized strings; the former also adds the heartbeat
 * value as a coloured span.
 */
package com.pelrorex.device.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.google.gson.Gson
import com.pelrorex.device.R
import com.pelrorex.device.model.EmergencyCallRecordInfo
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.util.SpannableStringUtils
import java.text.SimpleDateFormat
import java.util.Locale

object EmergencyCallRecordsDataUtils {

    /**
     * Type codes compared against type strings. "3" to "5" are public, while "1" and "2" are used
     * only for the type label.
     */
    const val HEARTBEAT_RATE_TOO_FAST = "3"
    const val HEARTBEAT_RATE_TOO_SLOW = "4"
    const val ECG_ABNORMAL = "5"

    private const val PUSH_BUTTON_CALL = "1"
    private const val FALL_DOWN_CALL = "2"

    /**
     * Paging state shared by every caller. Each call to getEmergencyCallRecords overwrites it with
     * the values from the latest page.
     */
    @JvmField
    var hasMore: Boolean = false
    @JvmField
    var lastMsgTime: Long = 0

    fun formatCallTime(time: String): String {
        // The input is seconds since the epoch as text, and a non-numeric string makes toLong
        // throw NumberFormatException. Formatting uses the device's default time zone, and the
        // locale only affects the pattern's symbols.
        val timeMills = time.toLong() * 1000
        val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)
        return formatter.format(timeMills)
    }

    fun updateLastMsgTime(msg: MsgTypeResp) {
        // Takes the time of the last message in the page. An empty list would throw here, which is
        // why getEmergencyCallRecords returns before calling this for an empty page.
        lastMsgTime = msg.message[msg.message.size - 1].time
    }

    fun updateHasMore(msg: MsgTypeResp) {
        hasMore = msg.hasNext
    }

    fun getEmergencyCallDesc(
        context: Context,
        emergencyCallType: String,
        heartbeatRate: String
    ): SpannableStringBuilder? {
        var desc = ""
        var suffix = ""
        if (HEARTBEAT_RATE_TOO_FAST == emergencyCallType) {
            desc =
                context.getString(R.string.heartbeat_rate_monitor_too_fast_desc1)
            suffix =
                context.getString(R.string.heartbeat_rate_monitor_too_fast_desc2)
        } else if (HEARTBEAT_RATE_TOO_SLOW == emergencyCallType) {
            desc =
                context.getString(R.string.heartbeat_rate_monitor_too_slow_desc1)
            suffix =
                context.getString(R.string.heartbeat_rate_monitor_too_slow_desc2)
        } else if (ECG_ABNORMAL == emergencyCallType) {
            // For ECG_ABNORMAL, the heartbeatRate argument is read as a subtype code from "1" to
            // "7". Any other value gives empty text, and this branch returns without the rate
            // span.
            desc = when (heartbeatRate) {
                "1" -> {
                    context.getString(R.string.ecg_abnormal_one)
                }

                "2" -> {
                    context.getString(R.string.ecg_abnormal_two)
                }

                "3" -> {
                    context.getString(R.string.ecg_abnormal_three)
                }

                "4" -> {
                    context.getString(R.string.ecg_abnormal_four)
                }

                "5" -> {
                    context.getString(R.string.ecg_abnormal_five)
                }

                "6" -> {
                    context.getString(R.string.ecg_abnormal_six)
                }

                "7" -> {
                    context.getString(R.string.ecg_abnormal_seven)
                }

                else -> {
                    ""
                }
            }
            return SpannableStringUtils.getBuilder(desc).create()
        }

        // onClick does nothing; the span only recolours its text in the warning colour and removes
        // the underline.
        val heartbeatRateSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.getColor(R.color.dialog_warning_text)
                ds.isUnderlineText = false
            }
        }
        // For example, type "3" with rate "120" gives the fast-rate prefix, then "120" plus the
        // unit string, then the fast-rate suffix. For a type other than 3, 4 or 5, the prefix and
        // suffix stay empty, so only the rate and unit are returned.
        return SpannableStringUtils.getBuilder(desc)
            .append(heartbeatRate + context.getString(R.string.heartbeat_rate_unit))
            .setClickSpan(heartbeatRateSpan)
            .append(suffix)
            .create()
    }

    fun getEmergencyCallRecords(
        msg: MsgTypeResp,
    ): List<EmergencyCallRecordInfo> {
        //检查是否有更多的
        updateHasMore(msg)
        var records = arrayListOf<EmergencyCallRecordInfo>()
        // hasMore is updated first, so it reflects this page even when the page is empty and the
        // method returns early.
        if (msg.message?.isEmpty() == true) {
            return records
        }
        //更新最后一条的消息时间
        updateLastMsgTime(msg)
        // A message with a null ext is skipped.
        // Messages with an empty customerInfo are skipped.
        msg.message?.forEach { message ->
            message.ext?.let {
                if (it.customerInfo.isNotEmpty()) {
                    val callRecordsInfo =
                        Gson().fromJson(it.customerInfo, EmergencyCallRecordInfo::class.java)
                    // The parsed record's time, held as epoch seconds in text, is replaced in
                    // place with its "yyyy/MM/dd HH:mm" form.
                    callRecordsInfo.emergencyCallTime =
                        formatCallTime(callRecordsInfo.emergencyCallTime)
                    records.add(callRecordsInfo)
                }
            } ?: return@forEach
        }
        return records
    }

    fun getLastMsgTime(): Long {
        return lastMsgTime
    }

    fun hasMoreMsg(): Boolean {
        return hasMore
    }

    fun transEmergencyCallTypeToText(context: Context, type: String): String {
        // Codes outside "1" to "5" map to an empty string rather than to a fallback label.
        return when (type) {
            PUSH_BUTTON_CALL -> {
                context.resources.getString(R.string.emergency_call_type_push_button)
            }

            FALL_DOWN_CALL -> {
                context.resources.getString(R.string.emergency_call_type_fall_down)
            }

            HEARTBEAT_RATE_TOO_FAST -> {
                context.resources.getString(R.string.emergency_call_type_heartbeat_rate_too_fast)
            }

            HEARTBEAT_RATE_TOO_SLOW -> {
                context.resources.getString(R.string.emergency_call_type_heartbeat_rate_too_slow)
            }

            ECG_ABNORMAL -> {
                context.resources.getString(R.string.emergency_call_type_ecg_abnormal)
            }
            else -> {
                ""
            }
        }
    }
}
