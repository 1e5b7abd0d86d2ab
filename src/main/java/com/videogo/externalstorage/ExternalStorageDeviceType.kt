/*
 * Maps raw values or enum constant names to a device type, falling back to UNKNOWN for null, blank
 * or unmatched input.
 */
package com.videogo.externalstorage

import kotlin.jvm.JvmStatic

enum class ExternalStorageDeviceType(val rawValue: String) {
    SD_CARD("SD_CARD"),
    CAMERA_HOST("K5"),
    UNKNOWN("");

    companion object {
        /**
         * Trims, then compares with SD_CARD's rawValue ignoring case; null or blank gives UNKNOWN,
         * and " sd_card " gives SD_CARD.
         */
        @JvmStatic
        fun from(raw: String?): ExternalStorageDeviceType {
            val value = raw?.trim().orEmpty()
            if (value.isEmpty()) {
                return UNKNOWN
            }
            // Any non-empty value other than the SD card one is treated as a camera host
            return if (value.equals(SD_CARD.rawValue, ignoreCase = true)) SD_CARD else CAMERA_HOST
        }

        /**
         * Matches constant names exactly and case-sensitively after trimming, so "CAMERA_HOST"
         * matches but "K5" or "sd_card" give UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String?): ExternalStorageDeviceType {
            val value = name?.trim().orEmpty()
            return values().firstOrNull { it.name == value } ?: UNKNOWN
        }
    }
}
