package com.pelrorex.device.config

/**
 * The app's own capability levels, which the watch asks for by key (0x3021) or all at once
 * (0x3020): key, the capability's number as the watch numbers its capabilities, and value, the
 * level that this app supports ("1": supported).
 */
object CapabilityLevelConfig {

    val configMap: Map<String, String> = linkedMapOf(
        // 1 frequent contacts, 2..6 the notification kinds that NotificationService forwards
        "1" to "1",
        "2" to "1",
        "3" to "1",
        "4" to "1",
        "5" to "1",
        "6" to "1"
    )
}
