/*
 * Turns a physical-model action response into a list of security zones for the presenter's view.
 * The untyped data payload is written back to JSON text with Gson and read again as a JsonObject.
 * Each element of its securityZoneList array is then mapped to SecurityZoneInfo, and the resulting
 * list goes to updateSecurityZone. The presenter field must be set before a response arrives.
 */
package com.pelrorex.home.presenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelrorex.home.http.model.SecurityZoneInfo
import com.videogo.http.bean.v3.common.PhysicalModelActionResp
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.util.LogUtil

/**
 * 解析防区列表响应
 */
class SecurityZoneListCallback : OblatixCallback<PhysicalModelActionResp> {
    lateinit var presenter: ShareFamilyHealthInfoPresenter

    override fun onPrepare(call: OblatixCall<PhysicalModelActionResp>?) {

    }

    override fun onResponse(
        call: OblatixCall<PhysicalModelActionResp>?,
        resp: PhysicalModelActionResp?
    ) {
        resp?.let {
            // A 200 response with no data ends here and leaves the view alone; a null resp ends
            // the same way through the let.
            if (resp.meta.code == 200 && resp.data == null) {
                return
            }
            val gson = Gson()
            val securityZoneListResult =
                gson.fromJson(gson.toJson(resp.data), JsonObject::class.java)
            // If the payload has no securityZoneList key, the view is not called at all. An empty
            // array still sends an empty list.
            if (securityZoneListResult != null && securityZoneListResult.has("securityZoneList")) {
                val securityZoneArray =
                    securityZoneListResult.getAsJsonArray("securityZoneList")
                val securityZoneInfos = mutableListOf<SecurityZoneInfo>()
                if (securityZoneArray.size() != 0) {
                    securityZoneArray.forEach { zone ->
                        val securityZoneInfo =
                            gson.fromJson(zone, SecurityZoneInfo::class.java)
                        securityZoneInfos.add(securityZoneInfo)
                    }
                }
                LogUtil.d(presenter.TAG, "onResponse securityZoneInfos:$securityZoneInfos")
                presenter.mView?.updateSecurityZone(securityZoneInfos)
            }
        }
    }

    override fun onFailure(
        call: OblatixCall<PhysicalModelActionResp>?,
        throwable: Throwable?
    ) {
    }
}
