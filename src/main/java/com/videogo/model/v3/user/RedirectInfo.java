package com.videogo.model.v3.user;

/**
 * Where the account's data lives: the server domain to use from now on and its area.
 */
public class RedirectInfo {

    private String domain;
    private int areaId;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
