package com.videogo.ezlink.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发往设备或由设备上报的 OTAP 消息
 */
public class OtapMessageInfo {
    public String deviceSerial = "";
    public String subDeviceSerial = "";
    public String resourceId = "";
    public String resourceType = "";
    public String domain = "";
    public String identifier = "";
    public String businessId = "";
    public String businessType = "";
    /** 消息类型，设备主动上报为 "report" */
    public String methodType = "";
    public String body = "";
    public int msgSeq;
    /** 0 校验通过 */
    public int verifyFlag;

    public JSONObject toJSONObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceSerial", deviceSerial);
            json.put("subDeviceSerial", subDeviceSerial);
            json.put("resourceId", resourceId);
            json.put("resourceType", resourceType);
            json.put("domain", domain);
            json.put("identifier", identifier);
            json.put("businessId", businessId);
            json.put("businessType", businessType);
            json.put("methodType", methodType);
            json.put("body", body);
            json.put("msgSeq", msgSeq);
            json.put("verifyFlag", verifyFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "OtapMessageInfo" + toJSONObj();
    }
}
