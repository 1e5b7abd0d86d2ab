/*
 * Serializable checkbox data: a title and a value that defaults to false.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class CheckBoxModel(val title:String,val value:Boolean = false):Serializable
