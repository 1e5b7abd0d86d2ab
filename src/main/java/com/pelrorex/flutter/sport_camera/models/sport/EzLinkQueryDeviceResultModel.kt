/*
 * Pairs a nullable result code with device query entries; the list defaults to empty when not
 * given.
 */
package com.pelrorex.flutter.sport_camera.models.sport

import com.pelrorex.flutter.sport_camera.ezlink.EzLinkQueryDeviceModel

data class EzLinkQueryDeviceResultModel(
    val code: Int?,
    val infos: List<EzLinkQueryDeviceModel> = listOf()
)
