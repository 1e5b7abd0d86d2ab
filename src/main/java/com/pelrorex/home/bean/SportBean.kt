package com.pelrorex.home.bean

/**
 * 运动预处理数据
 */
data class SportBean(
    val time: Long = 0 //  开始预处理的时间
)
