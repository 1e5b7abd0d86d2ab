/*
 * Serializable, mutable holder of eleven string fields describing the client app, device, session
 * and network. The fields are read and written only through plain getters and setters, with no
 * validation or defaults, so each field is null until its setter runs. Because every field is a
 * String, an instance can go into an Intent or Bundle as it is. The class Javadoc shows the same
 * fields as JSON keys.
 */
package com.pelrorex.flutter.common;

import java.io.Serializable;

/**
 * {
 * "sessionId": "XXXXXXXXXXXXXXX",
 * "featureCode": "XXXXXXXXXXXXXXX",
 * "osVersion": "XXXXXXXXXXXXXXX",
 * "netType": "XXXXXXXXXXXXXXX"
 * "clientType": "XXXXXXXXXXXXXXX",
 * "clientNo": "XXXXXXXXXXXXXXX",
 * "clientVersion": "XXXXXXXXXXXXXXX",
 * "clientName": "XXXXXXXXXXXXXXX",
 * "customno": "XXXXXXXXXXXXXXX",
 * "appId": "XXXXXXXXXXXXXXX",
 * "ssid": "XXXXXXXXXXXXXXX",
 * }
 */
public class FTHttpParams implements Serializable {

    /**
     * 客户端类型。
     */
    private String clientType;

    /**
     * 客户端编号。
     */
    private String clientNo;

    /**
     * 客户端版本号。
     */
    private String clientVersion;

    /**
     * 客户端名称。
     */
    private String clientName;

    /**
     * Lower-case customno is used as is, matching getCustomno, setCustomno and the key in the
     * class Javadoc.
     */
    private String customno;

    /**
     * AppId。
     */
    private String appId;

    /**
     * 会话ID。
     */
    private String sessionId;

    /**
     * 特征码。
     */
    private String featureCode;

    /**
     * 操作系统版本。
     */
    private String osVersion;

    /**
     * 网络类型
     */
    private String netType;

    /**
     * Wi-Fi SSID。
     */
    private String ssid;

    /**
     * Each getter returns the stored reference, which is null if the matching setter was never
     * called.
     */
    public String getAppId() {
        return appId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientNo() {
        return clientNo;
    }

    public String getClientType() {
        return clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCustomno() {
        return customno;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public String getNetType() {
        return netType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Each setter overwrites without checks, accepting null or empty values.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientNo(String clientNo) {
        this.clientNo = clientNo;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCustomno(String customno) {
        this.customno = customno;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
