/*
 * Health device list response holding resource and device lists, a featureInfos JSON object left
 * unparsed, and a user version number.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.JsonObject;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.device.HealthResourceInfo;

import java.util.List;

public class HealthDeviceListResp extends BaseRespV3 {
    public List<HealthResourceInfo> resources;
    public List<HealthDeviceInfo> deviceInfos;
    public JsonObject featureInfos;
    public int userVersion;
}
