package com.pelrorex.home.bean

/**
 * 睡眠分析主要信息
 */
class SleepAnalysisInfo(var memberId: String = "",
                        var startTime: Long = 0L, var endTime: Long = 0L,
                        var totalMinutes: Float = 0f, var totalDeepMinutes: Float = 0f,
                        var totalLightMinutes: Float = 0f, var totalRemMinutes: Float = 0f,
                        var totalAwakeMinutes: Float = 0f, var totalNapMinutes: Float = 0f,
                        var totalSleepEta : Float = 0f, var totalSleepScore: Float = 0f,
                        var totalLongSleepCount: Int = 0, var totalAwakeCount: Int = 0,
                        var napList: List<SleepStageInfo> = emptyList(),
                        var drawList: List<List<SleepStageInfo>> = emptyList())
