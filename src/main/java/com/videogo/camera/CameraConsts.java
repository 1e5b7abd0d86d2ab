/*
 * Holds integer constants for camera code: forced stream types, two groups of sharing states,
 * video quality levels and cover refresh modes. The two sharing groups reuse the same small
 * numbers, so a value only has meaning together with the group it came from.
 */
package com.videogo.camera;

/**
 * 摄像头相关常量类
 */
public class CameraConsts {

    public static final String BITRATE_UNIT = "K";

    // ##### 摄像头模式定义
    public static final int FORCE_STREAM_TYPE_NORMAL = 0;
    /**
     * CAS, P2P and VTDU continue from NORMAL as 1 to 3, while the ALL and REAL VTDU variants below
     * jump to 1004 and 1005.
     */
    public static final int FORCE_STREAM_TYPE_CAS = 1;
    public static final int FORCE_STREAM_TYPE_P2P = 2;
    public static final int FORCE_STREAM_TYPE_VTDU = 3;
    public static final int FORCE_STREAM_TYPE_ALL_VTDU = 1004;
    public static final int FORCE_STREAM_TYPE_REAL_VTDU = 1005;

    // ##### 摄像头共享状态
    public static final int CAMERA_SHARE_NO = 0;
    public static final int CAMERA_SHARE_START = 1;
    public static final int CAMERA_SHARE_RECEIVED = 2;
    public static final int CAMERA_SHARE_OVER = 3;
    public static final int CAMERA_SHARE_NOT_IN_TIME = 4;
    public static final int CAMERA_SHARE_BY_BARCODE = 5;
    public static final int CAMERA_SHARE_BY_DINGDING = 6;
    public static final int CAMERA_SHARE_BY_SPACE = 7;

    // ##### 摄像头分享状态 -- 被分享
    /** 未共享 */
    public static final int SHARE_CAMERA_NO = 0;
    public static final int SHARE_CAMERA_START = 1;
    public static final int SHARE_CAMERA_PROMPT = 2;
    /** 分享已结束 */
    public static final int SHARE_CAMERA_END = 3;

    // ##### 摄像头视频画质
    /** 流畅 */
    public static final int VIDEO_LEVEL_FLUNET = 0;
    /** 均衡 */
    public static final int VIDEO_LEVEL_BALANCED = 1;
    /** 高清 */
    public static final int VIDEO_LEVEL_HD = 2;
    /** 超清 */
    public static final int VIDEO_LEVEL_SUPER_HD = 3;
    /** 极清 */
    public static final int VIDEO_LEVEL_EXTREME_CLEAR = 4;
    /** 3K */
    public static final int VIDEO_LEVEL_3K = 5;
    /** 4K */
    public static final int VIDEO_LEVEL_4K = 6;

    /**
     * 直接刷新封面
     */
    public static final int COVER_MODE_AUTO_REFRESH = 0;
    /**
     * 自调整刷新封面
     */
    public static final int COVER_MODE_CUSTOM_SETTING = 1;
}
