package com.pelrorex.home.bean

/**
 *描述：运动单次的实体
 *
 */
data class SportSingleBean(
   var type:Int,
   var distance:Float,
   var duration:Int,
   var consume : Int,
   var stepCount:Int,//步数
   var heartRate: Int,//心率
   var speed:Float,//速度
   var stepFrequency:Int,//步频
   var climbHeight:Float,//爬升
   var time:Long, //时间戳
)
