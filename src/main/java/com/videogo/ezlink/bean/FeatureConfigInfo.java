package com.videogo.ezlink.bean;

/**
 * 设备能力集
 */
public class FeatureConfigInfo {
    public String deviceSerial = "";
    public String featureConfig = "";

    @Override
    public String toString() {
        return "FeatureConfigInfo{deviceSerial='" + deviceSerial + "', featureConfig=" + featureConfig + "}";
    }
}
