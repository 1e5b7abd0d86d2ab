/*
 * Collects int request and result codes in one place. Most values count up by one from 100, after
 * 1 and 2. REQUEST_PERMISSIONS and REQUEST_MODIFY_STORAGE sit outside that count, so check a new
 * code against every value here, not just the last one.
 */
package com.videogo.constant;

/**
 * 类功能描述:
 * 公共请求码
 * 请尽量在此处维护，以免请求码重复
 */
public class RequestCode {
    /**
     * 1.关闭视频加密 请求码
     */
    public static final int REQUEST_CLOSE_ENCRYPT = 1;

    /**
     * 2.设置视频密码 请求码
     */
    public static final int REQUEST_SET_PASSWORD = 2;

    /**
     * 100 opens the count that runs up by one to 125 through the request and result codes below.
     */
    public static final int REQUEST = 100;

    /**
     * 拍照请求码
     */
    public static final int TAKE_PHOTO = 101;

    /**
     * 选择相册请求码
     */
    public static final int ALBUM = 102;

    /**
     * 录像请求码
     */
    public static final int RECORD_VIDEO = 103;

    /**
     * 门锁请求码
     */
    public static final int DOORLOCK_USER = 104;

    /**
     * 门锁请求码
     */
    public static final int DOORLOCK_HOME_NOT_REMIND = 105;

    /**
     * 更新apk的请求码
     */
    public static final int REQUEST_UPDATE = 106;

    //修改设备容量请求码
    public static final int REQUEST_CAPACITY = 107;

    //修改共享时间
    public static final int REQUEST_SHARE_TIME = 108;

    //修改共享权限
    public static final int REQUEST_SHARE_PERMISSION = 109;

    //google服务
    public static final int REQUEST_CODE_PICK_ACCOUNT = 110;

    public static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 111;

    /**
     * 40000 sits far above the 1 to 125 values, so it cannot clash with them.
     */
    public static final int REQUEST_PERMISSIONS = 40000;

    /**
     * 112 picks up the count after 111, so the order is by value, not by position in the file.
     */
    public static final int REQUEST_CODE_SELECT_AREA = 112;

    //空气检测器温度阀值
    public static final int REQUEST_AIR_DETECTOR_TEMPERATURE_THRESHOLD = 113;

    //空气检测器湿度阀值
    public static final int REQUEST_AIR_DETECTOR_HUMIDITY_THRESHOLD = 114;

    public static final int DEVICE_GROUP_REQUEST_CODE = 115;

    public static final int REQUEST_ADD_PROBE = 116; // 添加探头
    public static final int REQUEST_CODE_WIFI_NAME = 117; // WIFI名称

    // 区间防护 保存布防
    public static final int REQUEST_CODE_GUARD = 118;
    //门锁权限
    public static final int DOORLOCK_ADD_VALID = 119;
    //视频人物标签 相册选择人物
    public static final int REQUEST_CHOOSE_FACE = 120;
    /**
     * 32 falls in the gap between 2 and 100, where no other value here lies.
     */
    public static final int REQUEST_MODIFY_STORAGE = 32;

    /**
     * Result codes carry the same count on from 121, so no result value here equals a request
     * value.
     */
    public static final int RESULT_DELETE = 121;
    public static final int RESULT_ADD = 122;
    public static final int RESULT_UPDATE = 123;
    public static final int RESELT_UPDATE_HOME_NOT_REMIND = 124;
    public static final int RESULT_ADD_VALID = 125;
}
