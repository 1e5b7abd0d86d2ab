package com.videogo.restful.bean;

import com.videogo.restful.RestfulBaseInfo;
import com.videogo.restful.annotation.HttpParam;
import com.videogo.util.LocalInfo;

/**
 * The common parameters of a legacy request, taken when it is made; request beans add theirs.
 */
public class BaseInfo {

    @HttpParam(name = "sessionId")
    private String sessionId;

    @HttpParam(name = "clientType")
    private String clientType;

    @HttpParam(name = "osVersion")
    private String osVersion;

    @HttpParam(name = "clientVersion")
    private String clientVersion;

    @HttpParam(name = "netType")
    private String netType;

    @HttpParam(name = "clientNo")
    private String clientNo;

    @HttpParam(name = "clientName")
    private String clientName;

    public BaseInfo() {
        RestfulBaseInfo info = RestfulBaseInfo.getInstance();
        sessionId = LocalInfo.getInstance().getSessionID();
        clientType = info.getClientType();
        osVersion = info.getOsVersion();
        clientVersion = info.getClientVersion();
        netType = info.getNetType();
        clientNo = info.getUmengChannel();
        clientName = info.getClientName();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getClientType() {
        return clientType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getNetType() {
        return netType;
    }

    public String getClientNo() {
        return clientNo;
    }

    public String getClientName() {
        return clientName;
    }
}
