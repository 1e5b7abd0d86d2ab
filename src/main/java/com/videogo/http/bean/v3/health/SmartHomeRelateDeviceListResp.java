/*
 * Flat list of devices, each with category, index, resource, name, group, serial, type, related
 * serial, extension, resource name and user id fields, all held as strings.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;

import java.util.List;

public class SmartHomeRelateDeviceListResp extends BaseRespV3 {
    public List<RelateDeviceInfo> deviceRelatedDevices;

    public static class RelateDeviceInfo {

        public String category;
        public String localIndex;
        public String resourceId;
        public String deviceName;
        public String deviceGroup;
        public String deviceSerial;
        public String deviceCategory;
        public String deviceType;
        public String relatedSerial;
        /**
         * Held as a raw string; nothing here parses it.
         */
        public String extensionInfo;
        public String resourceName;
        public String userId;
    }
}
