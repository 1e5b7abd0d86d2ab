/*
 * A mutable holder of two coordinates and two strings, all empty or zero.
 */
package com.pelrorex.home.http.model

/**
 * desc: 运动位置值 扩展字段
 */
class LocationValue {

    var longitude: Double = 0.0

    var latitude: Double = 0.0

    var geographicName: String = ""

    var aggr: String = ""

}
