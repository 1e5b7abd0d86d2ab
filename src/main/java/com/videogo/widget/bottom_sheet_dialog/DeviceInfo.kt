/*
 * Holds a device's display title and optional icon key for listing.
 */
package com.videogo.widget.bottom_sheet_dialog

data class DeviceInfo(
    val title: String,
    val icon: String?
)
