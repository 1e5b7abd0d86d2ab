/*
 * Builds SecurityZoneEvent objects from alarm message responses by parsing each message's
 * ext.customerInfo JSON string with Gson. It then sets the event type and a millisecond event time
 * from ext. getSecurityZoneEvent reads only the first message and also copies its subType, msgId
 * and read state. getSecurityZoneEvents walks every message but sets only type and time. Both give
 * null or an empty list when nothing can be parsed.
 */
package com.pelrorex.home.presenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrorex.home.http.model.SecurityZoneEvent
import com.videogo.http.bean.v3.common.MsgTypeResp

object SecurityZoneEventsDataUtils {
    fun getSecurityZoneEvent(msg: MsgTypeResp): SecurityZoneEvent? {
        // An empty list returns null here, before message[0] is indexed.
        if (msg.message.isEmpty()) {
            return null
        }
        // Only the first message is read; a null ext or an empty customerInfo falls through to the
        // final null.
        msg.message[0].let { message ->
            message.ext?.let {
                if (it.customerInfo.isNotEmpty()) {
                    val gson = Gson()

                    // customerInfo is parsed twice: first into a JsonObject tree, then that tree
                    // is mapped onto SecurityZoneEvent.
                    val securityZoneEvent = gson.fromJson<SecurityZoneEvent>(
                        gson.fromJson(it.customerInfo, JsonObject::class.java),
                        SecurityZoneEvent::class.java
                    )
                    securityZoneEvent.eventType = it.alarmType
                    // Alarm type 10261 takes its time from the alarm start, all others from the plan time (seconds)
                    securityZoneEvent.eventTime = when (it.alarmType) {
                        // In the else branch, a planTime of "60" becomes 60000 ms and a blank
                        // planTime gives 0; a non-numeric planTime makes toLong throw
                        // NumberFormatException.
                        10261 -> it.alarmStartTime
                        else -> if (securityZoneEvent.planTime.isNotEmpty()) securityZoneEvent.planTime.toLong() * 1000 else 0L
                    }
                    // subType and msgId come from the message, not ext; they are the pair
                    // setSecurityZoneEventRead takes.
                    securityZoneEvent.subType = message.subType
                    securityZoneEvent.msgId = message.msgId
                    securityZoneEvent.readState = message.state
                    return securityZoneEvent
                }
            }
        }
        return null
    }


    fun getSecurityZoneEvents(msg: MsgTypeResp): List<SecurityZoneEvent> {
        val events = arrayListOf<SecurityZoneEvent>()
        if (msg.message.isEmpty()) {
            return events
        }
        msg.message.forEach { message ->
            // A message without ext ends the scan and returns what was collected so far
            message.ext?.let {
                // Messages with empty customerInfo are skipped and the loop goes on.
                if (it.customerInfo.isNotEmpty()) {
                    val gson = Gson()
                    val securityZoneEvent = gson.fromJson<SecurityZoneEvent>(
                        gson.fromJson(it.customerInfo, JsonObject::class.java),
                        SecurityZoneEvent::class.java
                    )
                    securityZoneEvent.eventType = it.alarmType
                    securityZoneEvent.eventTime = when (it.alarmType) {
                        10261 -> it.alarmStartTime
                        else -> if (securityZoneEvent.planTime.isNotEmpty()) securityZoneEvent.planTime.toLong() * 1000 else 0L
                    }
                    // Here subType, msgId and readState keep whatever Gson parsed.
                    events.add(securityZoneEvent)
                }
            } ?: return events
        }
        return events
    }
}
