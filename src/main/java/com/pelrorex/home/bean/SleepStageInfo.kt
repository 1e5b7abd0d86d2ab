/*
 * A data class for one sleep span, holding its start and end times and an integer stage type.
 */
package com.pelrorex.home.bean

data class SleepStageInfo(var startTime: Long = 0L, var endTime: Long = 0L,
                          var type: Int = 0)
