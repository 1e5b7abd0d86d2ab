/*
 * Serializable button data: text, colour and dark colour strings, key and description.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class ButtonModel(val text:String?,val color:String?,val darkColor:String?,val key:String?,val description:String?):Serializable
