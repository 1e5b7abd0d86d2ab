package com.bytedance.android.openlive.broadcast.api.model;

/**
 * Stand-in for the Douyin live-broadcast SDK (not served): the broadcast's view angle.
 */
public enum LiveAngle {
    STANDARD, ANGLE_180, ANGLE_360
}
