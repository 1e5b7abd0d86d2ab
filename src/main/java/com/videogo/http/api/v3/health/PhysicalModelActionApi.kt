/*
 * Retrofit interface with one PUT that sends an action command to a device thing-model; five path
 * segments select the target action, and the optional body carries its input.
 */
package com.videogo.http.api.v3.health

import com.videogo.http.bean.v3.common.PhysicalModelActionResp
import com.videogo.http.core.adapter.call.OblatixCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * 物模型动作指令Api
 */
interface PhysicalModelActionApi {
    /**
     * Path values fill the URL template in its listed order: device serial, resource, local index,
     * domain, action.
     */
    @PUT("/v3/iot-feature/action/{deviceSerial}/{resourceIdentifier}/{localIndex}/{domainId}/{actionId}")
    fun setAction(
        @Path("deviceSerial") deviceSerial: String,
        @Path("resourceIdentifier") resourceIdentifier: String,
        @Path("localIndex") localIndex: String,
        @Path("domainId") domainId: String,
        @Path("actionId") actionId: String,
        @Body value: RequestBody?
    ): OblatixCall<PhysicalModelActionResp>
}
