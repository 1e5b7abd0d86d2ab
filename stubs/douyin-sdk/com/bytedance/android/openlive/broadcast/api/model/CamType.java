package com.bytedance.android.openlive.broadcast.api.model;

/**
 * Stand-in for the Douyin live-broadcast SDK (not served): the broadcast's source.
 */
public enum CamType {
    CAM
}
