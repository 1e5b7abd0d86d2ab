/*
 * Serializable value pairing an optional title and subtitle with a ButtonModel list, empty by
 * default, and a nullable selected index.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class SheetBuildModel(
        val title: String?,
        val subTitle: String?,
        val commonBtns: ArrayList<ButtonModel> = arrayListOf(),
        val selectedIndex: Int?
) : Serializable
