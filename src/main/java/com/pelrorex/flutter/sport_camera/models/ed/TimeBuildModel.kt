/*
 * Serializable value with a title, optional subtitle, timeType defaulting to 0, loop on by default
 * and hourLimit defaulting to 23.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class TimeBuildModel(
        val title: String,
        val subTitle: String?,
        val timeType: Int = 0,
        val loop: Boolean = true,
        val hourLimit: Int = 23,
) : Serializable
