/*
 * Device list response made of two lists: device descriptions and resource entries. Both kinds of
 * entry carry a deviceSerial, and every field is read straight from JSON.
 */
package com.videogo.http.bean.v3.health;

import com.videogo.http.bean.v3.BaseRespV3;

import java.util.List;

public class OblatixDeviceListResp extends BaseRespV3 {
    public List<OblatixDeviceInfo> deviceInfos;
    public List<OblatixResourceInfo> resources;

    public static class OblatixDeviceInfo {
        public String deviceType;
        public String fullSerial;
        public String deviceSerial;
        public String name;
        public String deviceCoverUrl;
        public String supportExtShort;
        public String jsonSupportStr;
    }

    public static class OblatixResourceInfo {
        public String localIndex;
        public String category;
        public String deviceSerial;
        public String resourceId;
        public String deviceCategory;
        public String name;

        /**
         * Numeric fields read as 0 when the JSON omits them, so 0 cannot be told apart from a
         * missing value.
         */
        public int channelNo;
        public int familyId;
        public String familyName;
        public int groupId;
        public int isShared;
        public int conceal;
        /**
         * Held as a long, so values beyond int range are kept intact.
         */
        public long permission;
    }
}
