/*
 * Holds a heart-rate analysis made of raw and anomalous HeartRateInfo lists plus maximum and
 * minimum entries, serialized by Parceler through bean accessors.
 */
package com.pelrorex.home.bean

import com.videogo.model.v3.health.HeartRateInfo

import org.parceler.Parcel

/**
 * 分析结果
 *
 */
@Parcel(Parcel.Serialization.BEAN)
class HeartAnalysisInfo : CommonAnalysisInfo() {
    /**
     * 心率异常记录列表
     */
    var anomalyList: List<HeartRateInfo>

    /**
     * 原始数据
     */
    var rawList: List<HeartRateInfo>

    /**
     * 最大详细心率信息
     */
    lateinit var maxInfo: HeartRateInfo

    /**
     * 最小详细心率信息
     */
    lateinit var minInfo: HeartRateInfo

    /**
     * Both lists start out empty, so they are non-null before any setter runs.
     */
    init {
        rawList = ArrayList()
        anomalyList = ArrayList()
    }
}
