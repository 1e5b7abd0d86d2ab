package com.bytedance.android.openlive.broadcast.api.model;

/**
 * Stand-in for the Douyin live-broadcast SDK (not served): a room's state, 0 when it is not live.
 */
public class RoomStatusResp extends BaseResponse {
    public int roomStatus;
}
