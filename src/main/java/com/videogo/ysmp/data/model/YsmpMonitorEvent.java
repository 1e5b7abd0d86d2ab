package com.videogo.ysmp.data.model;

/**
 * The DcLog event of a mini-program being opened ("op") and the like: the biz and, for a device's
 * mini-program, the device's type and version.
 */
public class YsmpMonitorEvent {
    public String systemName = "app_ysmp_monitor";
    public String biz;
    public String type;
    public String devType;
    public String version;

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
