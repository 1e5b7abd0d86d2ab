package com.bytedance.android.openlive.broadcast.api.model;

/**
 * Stand-in for the Douyin live-broadcast SDK (not served): a started broadcast.
 */
public class StartLiveResp extends BaseResponse {
    public String openRoomId;
    public String rtmpPushUrl;
    public String extraParams;
}
