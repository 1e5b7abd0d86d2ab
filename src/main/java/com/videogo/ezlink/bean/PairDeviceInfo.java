package com.videogo.ezlink.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 局域网内发现或已配对的设备
 */
public class PairDeviceInfo {
    public String deviceSerial = "";
    public String deviceIP = "";
    public String deviceRand = "";
    public String deviceModel = "";
    public int version;
    /** 1 已配对，0 未配对 */
    public int isPaired;
    public String mainUserVerifyState = "";
    public boolean isDeviceOnline;
    public String deviceGroupID = "";
    /** 配对结果，0 成功 */
    public int pairResult;

    public void copyFrom(PairDeviceInfo other) {
        deviceSerial = other.deviceSerial;
        deviceIP = other.deviceIP;
        deviceRand = other.deviceRand;
        deviceModel = other.deviceModel;
        version = other.version;
        isPaired = other.isPaired;
        mainUserVerifyState = other.mainUserVerifyState;
        isDeviceOnline = other.isDeviceOnline;
        deviceGroupID = other.deviceGroupID;
        pairResult = other.pairResult;
    }

    public JSONObject toJSONObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceSerial", deviceSerial);
            json.put("deviceIP", deviceIP);
            json.put("deviceRand", deviceRand);
            json.put("deviceModel", deviceModel);
            json.put("version", version);
            json.put("isPaired", isPaired);
            json.put("mainUserVerifyState", mainUserVerifyState);
            json.put("deviceGroupID", deviceGroupID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void parseFromJSONObj(JSONObject json) {
        deviceSerial = json.optString("deviceSerial");
        deviceIP = json.optString("deviceIP");
        deviceRand = json.optString("deviceRand");
        deviceModel = json.optString("deviceModel");
        version = json.optInt("version");
        isPaired = json.optInt("isPaired");
        mainUserVerifyState = json.optString("mainUserVerifyState");
        deviceGroupID = json.optString("deviceGroupID");
    }

    @Override
    public String toString() {
        return "PairDeviceInfo{deviceSerial='" + deviceSerial + "', deviceIP='" + deviceIP + "', deviceRand='" + deviceRand
                + "', deviceModel='" + deviceModel + "', version=" + version + ", isPaired=" + isPaired
                + ", mainUserVerifyState='" + mainUserVerifyState + "', isDeviceOnline=" + isDeviceOnline
                + ", deviceGroupID='" + deviceGroupID + "', pairResult=" + pairResult + "}";
    }
}
