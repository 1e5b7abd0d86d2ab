/*
 * Immutable value holding a uid with collect and time-lapse boolean markers.
 */
package com.videogo.externalstorage

data class ExternalRecordFlag(
    val uid: String,
    val isCollect: Boolean,
    val isTimeLapse: Boolean
)
