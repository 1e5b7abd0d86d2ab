/*
 * Implements the emergency-call data source over a device physical-model property API. Each method
 * makes one blocking Retrofit call addressed by serial, resource "global", local index "0" and a
 * pair of property identifiers. The contact query converts the returned array into
 * EmergencyCallContactInfo objects. The switch queries read an "enabled" value and fall back to
 * true. Every setter sends a JSON body and reports success only when a response arrives with meta
 * code 200.
 */
package com.pelrorex.device.data.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrorex.device.data.ModelEmergencyCallDataSource
import com.pelrorex.device.http.request.EmergencyCallContactSetBody
import com.pelrorex.device.model.EmergencyCallContactInfo
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.health.PhysicalModelPropertyApi
import com.videogo.http.core.RetrofitFactory
import com.videogo.util.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class ModelEmergencyCallRemoteDataSource constructor(
    repository: BaseRepository,
) : BaseDataSource(repository), ModelEmergencyCallDataSource {

    /**
     * These two values are shared by every request in this class, so changing either one moves all
     * six calls to a different resource.
     */
    private val resourceIdentifier = "global"
    private val localIndex = "0"
    /**
     * Built once per instance. The execute() calls below run synchronously, so each method blocks
     * its caller until the response arrives.
     */
    private val mPhysicalModelPropertyApi: PhysicalModelPropertyApi =
        RetrofitFactory.createV3().create(PhysicalModelPropertyApi::class.java)

    override fun queryEmergencyCallContacts(deviceSerial: String): List<EmergencyCallContactInfo> {
        val emergencyContactCfgResp = mPhysicalModelPropertyApi.queryProperty(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "EmergencyContact",
            "EmergencyContactCfg"

        ).execute()
        // A null response, a non-200 meta code, null data and an empty array all produce an empty
        // list, so callers cannot tell them apart.
        if (emergencyContactCfgResp == null) {
            return emptyList()
        } else if (emergencyContactCfgResp.meta.code != 200) {
            return emptyList()
        }
        if (emergencyContactCfgResp.data == null) return emptyList()
        val queryContacts = emergencyContactCfgResp.data as ArrayList<*>
        if (queryContacts.isEmpty()) {
            return emptyList()
        }
        val contacts: MutableList<EmergencyCallContactInfo> = mutableListOf()
        val gson = Gson()
        // Each entry is turned into a Gson tree and read by the keys name, phone, relationShip and
        // firstContact. An entry missing any of these keys makes the whole call throw instead of
        // skipping that entry.
        for (queryContact in queryContacts) {
            val infoObject = gson.toJsonTree(queryContact).asJsonObject
            val contactInfo = EmergencyCallContactInfo()
            contactInfo.contactName = infoObject["name"].asString
            contactInfo.contactPhoneNumber = infoObject["phone"].asString
            contactInfo.contactRelationShip = infoObject["relationShip"].asString
            contactInfo.isFirstContact = infoObject["firstContact"].asBoolean
            contacts.add(contactInfo)
        }
        return contacts
    }


    @Throws(VideoGoNetSDKException::class)
    override fun queryFallDownCallSwitch(deviceSerial: String): Boolean {
        val fallDownCallSwitchResult = mPhysicalModelPropertyApi.queryProperty(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "PeopleFallingDownDetection",
            "PeopleFallingDownReportEnabled"
        ).execute()
        // A missing response or missing data counts as enabled. Unlike the contact query, the meta
        // code is not checked here.
        if (fallDownCallSwitchResult == null) {
            return true
        }

        if (fallDownCallSwitchResult.data == null) {
            return true
        }
        // The data is converted to a Gson tree and then to org.json, and its "enabled" value is
        // read by type. Example: false gives false, 1.0 gives true, 0.0 gives false, and a string
        // such as "off" falls through to the default true.
        val dataElement = Gson().toJsonTree(fallDownCallSwitchResult.data).asJsonObject
        val jsonObject = JSONObject(dataElement.toString())
        if (jsonObject.optString("enabled") != null) {
            if (jsonObject.opt("enabled") is Boolean) {
                return jsonObject.optBoolean("enabled")
            } else if (jsonObject.opt("enabled") is Double) {
                return jsonObject.optDouble("enabled") == 1.0
            }
        }
        return true
    }

    @Throws(VideoGoNetSDKException::class)
    override fun queryHeartRateAbnormalCallSwitch(deviceSerial: String): Boolean {
        // The same parsing as the fall-down query, applied to the EmergencyContact /
        // EmergencyCallEnable property, which shares its group with the contact list.
        val heartRateAbnormalCallSwitchResult = mPhysicalModelPropertyApi.queryProperty(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "EmergencyContact",
            "EmergencyCallEnable"
        ).execute()
        if (heartRateAbnormalCallSwitchResult == null) {
            return true
        }
        if (heartRateAbnormalCallSwitchResult.data == null) {
            return true
        }
        val dataElement = Gson().toJsonTree(heartRateAbnormalCallSwitchResult.data).asJsonObject
        val jsonObject = JSONObject(dataElement.toString())
        if (jsonObject.optString("enabled") != null) {
            if (jsonObject.opt("enabled") is Boolean) {
                return jsonObject.optBoolean("enabled")
            } else if (jsonObject.opt("enabled") is Double) {
                return jsonObject.optDouble("enabled") == 1.0
            }
        }
        return true
    }

    override fun setEmergencyCallContactData(
        deviceSerial: String,
        list: List<EmergencyCallContactInfo>
    ): Boolean {
        // Maps each contact back onto the request body's field names, keeping list order, before
        // the list is serialised as one JSON array.
        val sendContacts: MutableList<EmergencyCallContactSetBody> = mutableListOf()
        for (emc in list) {
            val body = EmergencyCallContactSetBody()
            body.name = emc.contactName
            body.phone = emc.contactPhoneNumber
            body.firstContact = emc.isFirstContact
            body.relationShip = emc.contactRelationShip
            sendContacts.add(body)
        }

        val requestBody = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(sendContacts)
        )
        val settingResp = mPhysicalModelPropertyApi.setPropertyNeedDeviceOnline(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "EmergencyContact",
            "EmergencyContactCfg",
            requestBody
        ).execute()
        // A null response or any meta code other than 200 is reported as false. Both the contact
        // setter and the two switch setters work this way.
        return settingResp != null && settingResp.meta.code == 200
    }


    /**
     * Sends the caller's JsonObject unchanged, so the caller decides its shape. The query side
     * reads the value back from the "enabled" key.
     */
    override fun setFallDownCallSwitch(deviceSerial: String, json: JsonObject): Boolean {
        val requestBody = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            json.toString()
        )
        val settingResp = mPhysicalModelPropertyApi.setPropertyNeedDeviceOnline(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "PeopleFallingDownDetection",
            "PeopleFallingDownReportEnabled",
            requestBody
        ).execute()
        return settingResp != null && settingResp.meta.code == 200
    }

    /**
     * Writes the EmergencyContact / EmergencyCallEnable property, the same one the heart-rate
     * query reads, with the caller's JSON passed unchanged.
     */
    override fun setHeartRateAbnormalCallSwitch(
        deviceSerial: String,
        json: JsonObject
    ): Boolean {
        val requestBody = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            json.toString()
        )
        val settingResp = mPhysicalModelPropertyApi.setPropertyNeedDeviceOnline(
            deviceSerial,
            resourceIdentifier,
            localIndex,
            "EmergencyContact",
            "EmergencyCallEnable",
            requestBody
        ).execute()
        return settingResp != null && settingResp.meta.code == 200
    }

}
