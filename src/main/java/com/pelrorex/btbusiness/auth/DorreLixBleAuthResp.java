/*
 * Holds the authentication values a device reports back: product id, names, a random word, device
 * id, model and version. Every field is public and mutable, so callers can read them directly or
 * through the getters and setters. None of these accessors checks, trims or converts a value.
 * toString prints all seven fields in declaration order for logging.
 */
package com.pelrorex.btbusiness.auth;

import androidx.annotation.NonNull;

/**
 * 设备端返回的鉴权信息
 */
public class DorreLixBleAuthResp {
    /**
     * 产品ID
     */
    public String pid;
    /**
     * 设备名称
     */
    public String devName;
    /**
     * 随机字
     */
    public String random;

    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * 设备真实名称
     */
    public String devRealName;

    /**
     * 设备型号
     */
    public String devModel;
    /**
     * 设备版本
     */
    public String devVersion;

    /**
     * Returns the stored model as is; stays null until a caller sets it, since there is no
     * constructor default.
     */
    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevRealName() {
        return devRealName;
    }

    public void setDevRealName(String devRealName) {
        this.devRealName = devRealName;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', for example
        // pid='null'.
        return "DorreLixBleAuthResp{" +
                "pid='" + pid + '\'' +
                ", devName='" + devName + '\'' +
                ", random='" + random + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", devRealName='" + devRealName + '\'' +
                ", devModel='" + devModel + '\'' +
                ", devVersion='" + devVersion + '\'' +
                '}';
    }
}
