/*
 * Forwards BLE scan diagnostic events to HikStat as "ble_scan" monitor events. The listener's
 * context map is copied into a JSON object, fixed tags and the event's fields are added on top
 * (replacing any context keys with the same names), and the JSON string becomes the event payload.
 */
package com.pelrorex.btbusiness.analytics

import com.pelrorex.btprotocol.diagnostics.BleScanDiagnosticListener
import com.pelrorex.btprotocol.diagnostics.BleScanDiagnostics
import com.videogo.log.event.AppSHMonitorEvent
import com.videogo.stat.HikStat
import org.json.JSONObject

object BleScanDiagnosticReporter : BleScanDiagnosticListener {
    override fun onDiagnostic(
        event: BleScanDiagnostics.Event,
        context: Map<String, Any?>
    ) {
        val payload = JSONObject(context)
            .put("issue", "AKIITUAPP-6964")
            .put("schemaVersion", 2)
            .put("scope", "user_search")
            .put("kind", event.kind)
            .put("scanId", event.scanId)
            .put("reason", event.reason)
            .put("dispatchIn30s", event.dispatchIn30s)
            .put("packetCount", event.packetCount)
            .put("devicePacketCount", event.devicePacketCount)
            .put("rawCode", event.rawCode)
            .put("delayMs", event.delayMs)
        val monitorEvent = AppSHMonitorEvent(event.code, payload.toString(), "", "ble_scan")
        // costMs is clamped to 0..Int.MAX_VALUE before narrowing, so negative values become 0 and
        // 3,000,000,000 becomes 2147483647 instead of wrapping.
        monitorEvent.cost = event.costMs.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
        HikStat.onSHEvent(monitorEvent)
    }
}
