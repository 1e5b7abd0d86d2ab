package com.pelrorex.home.bean

/**
 *描述：每日运动的总数
 *
 */
data class SportTotalSumBean(
    var step:Int,
    var duration:Int,
    var consume : Int,
    var count : Int,
    var time:Long //时间
)
