/*
 * Declares the per-device operations for emergency calling: reading and writing the emergency
 * contact list, the fall-down call switch and the heart-rate call switch, each keyed by device
 * serial. The annotation names ModelEmergencyCallRemoteDataSource as the remote implementation.
 */
package com.pelrorex.device.data

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.google.gson.JsonObject
import com.pelrorex.device.data.impl.ModelEmergencyCallRemoteDataSource
import com.pelrorex.device.model.EmergencyCallContactInfo
import com.videogo.exception.VideoGoNetSDKException

@DataSource(remote = ModelEmergencyCallRemoteDataSource::class)
interface ModelEmergencyCallDataSource {

    /**
     * Only the three queries declare VideoGoNetSDKException. The three setters report their
     * outcome only through their Boolean result.
     */
    @Throws(VideoGoNetSDKException::class)
    @Method
    fun queryEmergencyCallContacts(deviceSerial: String): List<EmergencyCallContactInfo>

    @Throws(VideoGoNetSDKException::class)
    @Method
    fun queryFallDownCallSwitch(deviceSerial: String): Boolean

    @Throws(VideoGoNetSDKException::class)
    @Method
    fun queryHeartRateAbnormalCallSwitch(deviceSerial: String): Boolean

    @Method
    fun setEmergencyCallContactData(deviceSerial: String, list: List<EmergencyCallContactInfo>): Boolean

    @Method
    fun setFallDownCallSwitch(deviceSerial: String, json: JsonObject): Boolean

    @Method
    fun setHeartRateAbnormalCallSwitch(deviceSerial: String, json: JsonObject): Boolean
}
