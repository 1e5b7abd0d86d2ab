/*
 * Declares the security-zone operations for a device, each keyed by device serial and allowed to
 * throw VideoGoNetSDKException; the DataSource annotation names ModelSecurityZoneRemoteDataSource
 * as its remote implementation.
 */
package com.pelrorex.device.data.securityzone

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.pelrorex.device.data.securityzone.impl.ModelSecurityZoneRemoteDataSource
import com.pelrorex.device.model.SecurityZoneInfo
import com.videogo.exception.VideoGoNetSDKException

@DataSource(
    remote = ModelSecurityZoneRemoteDataSource::class
)
interface ModelSecurityZoneDataSource {
    @Method
    @Throws(VideoGoNetSDKException::class)
    fun querySecurityZoneList(deviceSerial: String): List<SecurityZoneInfo>

    /**
     * The result reports whether the device accepted the new zone list.
     */
    @Method
    @Throws(VideoGoNetSDKException::class)
    fun setSecurityZoneList(deviceSerial: String, list: List<SecurityZoneInfo>): Boolean

    @Method
    @Throws(VideoGoNetSDKException::class)
    fun queryLocationShareSwitch(deviceSerial: String): Boolean
}
