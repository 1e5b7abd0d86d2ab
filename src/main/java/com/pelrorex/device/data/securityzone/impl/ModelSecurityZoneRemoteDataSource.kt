/*
 * Implements the security-zone operations over the physical-model HTTP API, sending every request
 * to the "global" resource at local index "0". A query reads a property or invokes an action
 * through Retrofit proxies built once per instance. The response data then passes through Gson to
 * untyped JSON before fields are read. Each call runs synchronously on the calling thread via
 * execute().
 */
package com.pelrorex.device.data.securityzone.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelrorex.device.data.securityzone.ModelSecurityZoneDataSource
import com.pelrorex.device.model.SecurityZoneInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.health.PhysicalModelActionApi
import com.videogo.http.api.v3.health.PhysicalModelPropertyApi
import com.videogo.http.core.RetrofitFactory
import com.videogo.util.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class ModelSecurityZoneRemoteDataSource(repository: BaseRepository) : BaseDataSource(repository),
    ModelSecurityZoneDataSource {
    /**
     * Resource identifier and local index sent with every request in this class.
     */
    private val resourceIdentifier = "global"
    private val localIndex = "0"

    private val mPhysicalModelPropertyApi: PhysicalModelPropertyApi = RetrofitFactory.createV3().create(
        PhysicalModelPropertyApi::class.java
    )

    private val mPhysicalModelActionApi: PhysicalModelActionApi = RetrofitFactory.createV3().create(
        PhysicalModelActionApi::class.java
    )

    @Throws(VideoGoNetSDKException::class)
    override fun queryLocationShareSwitch(deviceSerial: String): Boolean {
        val resp = mPhysicalModelPropertyApi.queryProperty(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "LocationMgr",
            "LocateCfg"
        ).execute()
        // A missing payload is read as the switch being off.
        if (resp.data == null) return false
        // Round-trips the untyped data through Gson into org.json so that the runtime type of
        // enabled can be checked.
        val jSon = Gson().toJsonTree(resp.data).asJsonObject
        val jObject = JSONObject(jSon.toString())

        jObject.optString("enabled")

        // Only a Boolean or a Double value is recognised; a Double counts as on only when exactly
        // 1.0, and any other type or a missing key yields false.
        val fence = jObject.opt("enabled")
        //处理数据解析问题：enabled 可能为布尔类型或数值类型
        if (fence is Boolean) {
            return jObject.optBoolean("enabled")
        } else if (fence is Double) {
            val enabled = jObject.optDouble("enabled") == 1.0
            return enabled
        }
        return false
    }

    override fun querySecurityZoneList(deviceSerial: String): List<SecurityZoneInfo> {
        val body: RequestBody = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(""),
        )
        val resp = mPhysicalModelActionApi.setAction(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "SecurityZoneMgr",
            "SearchSecurityZoneList",
            body
        ).execute()
        if (resp == null) return emptyList()
        // A non-200 meta code or an empty payload gives an empty list, so callers cannot tell a
        // failed query from a device with no zones.
        if (resp.meta.code != 200 || resp.data == null) {
            return emptyList()
        }
        val gson = Gson()
        // Re-serialises the untyped data and parses it as a JsonObject to reach the
        // securityZoneList array.
        val data = gson.toJson(resp.data)
        val dataObj = gson.fromJson(data, JsonObject::class.java)
        if (!dataObj.has("securityZoneList")) {
            return emptyList()
        }
        val securityZoneList = dataObj.getAsJsonArray("securityZoneList")
        val list = mutableListOf<SecurityZoneInfo>()
        if (securityZoneList.size() != 0) {
            // Each array element maps to one SecurityZoneInfo by Gson field names, and input order
            // is kept.
            securityZoneList.forEach {
                val securityZone: SecurityZoneInfo = gson.fromJson(it, SecurityZoneInfo::class.java)
                list.add(securityZone)
            }
        }
        return list
    }

    /**
     * Serialises each zone with Gson and wraps the array as the securityZoneList field; an empty
     * list sends an empty array. The write goes to CustomizeLocation/SetSafeArea, not to
     * SecurityZoneMgr.
     */
    override fun setSecurityZoneList(deviceSerial: String, list: List<SecurityZoneInfo>): Boolean {
        val gson = Gson()
        val jSourceInfoArray = JsonArray()
        list.forEach {
            val infoJsonObj = gson.toJson(it)
            jSourceInfoArray.add(gson.fromJson(infoJsonObj, JsonElement::class.java))
        }

        val jInput = JsonObject()
        jInput.add("securityZoneList", jSourceInfoArray)

        val body: RequestBody = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(jInput),
        )
        val resp = mPhysicalModelActionApi.setAction(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "CustomizeLocation",
            "SetSafeArea",
            body
        ).execute()
        // A null response or any meta code other than 200 counts as failure.
        return resp != null && resp.meta.code == 200
    }
}
