/*
 * Serializable settings: title, optional subTitle, loop on by default, and years 1900 to 2100.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class DateBuildModel(val title:String,val subTitle:String?,val loop:Boolean = true,val startYear:Int = 1900,val endYear:Int = 2100):Serializable
