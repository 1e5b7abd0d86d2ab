package com.videogo.ezhybridnativesdk;

/**
 * What a React Native card shows: the page (biz, entry), the device and the session.
 */
public class EZReactCardBean {
    public String biz;
    public String entry;
    public String deviceSerial;
    public String deviceName;
    public String netType;
    public String host;
    public String sessionId;
    public String clientVersion;
    public String otherParameter;
}
