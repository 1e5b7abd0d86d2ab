package com.videogo.model.v3.configuration;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * The system configuration that the server gives the client: where the push servers are.
 */
@RealmClass
public class SystemConfigInfo implements RealmModel {

    private String pushAddr;
    private int pushHttpsPort;
    private String pushDasDomain;
    private int pushDasPort;

    public String getPushAddr() {
        return pushAddr;
    }

    public void setPushAddr(String pushAddr) {
        this.pushAddr = pushAddr;
    }

    public int getPushHttpsPort() {
        return pushHttpsPort;
    }

    public void setPushHttpsPort(int pushHttpsPort) {
        this.pushHttpsPort = pushHttpsPort;
    }

    public String getPushDasDomain() {
        return pushDasDomain;
    }

    public void setPushDasDomain(String pushDasDomain) {
        this.pushDasDomain = pushDasDomain;
    }

    public int getPushDasPort() {
        return pushDasPort;
    }

    public void setPushDasPort(int pushDasPort) {
        this.pushDasPort = pushDasPort;
    }
}
