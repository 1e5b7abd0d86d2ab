/*
 * Stand-in for the Baidu location SDK: the client's settings.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public enum FirstLocType { SPEED_IN_FIRST_LOC, ACCUARACY_IN_FIRST_LOC }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean onceLocation;
    boolean needAddress;
    boolean openGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setCoorType(String type) { coorType = type; }
    /** Milliseconds between fixes; below 1000 means a single fix. */
    public void setScanSpan(int span) { scanSpan = span; }
    public void setOnceLocation(boolean once) { onceLocation = once; }
    public void setFirstLocType(FirstLocType type) { }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setNeedNewVersionRgc(boolean need) { }
    public void setOpenGps(boolean open) { openGps = open; }
}
