/*
 * Holds shared integer and string constants for transfer states, action names, request codes,
 * smart-home solutions, result and upgrade types, and relative help-page paths, plus one static
 * helper. The helper turns a numeric AGPS type into a display name.
 */
package com.pelrorex.device.util;

public class Constant {

    /**
     * Transfer state values run from 0 (idle) to 3 (failed); a transfer is under way only at 1.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_TRANSFERRING = 1;
    public static final int STATE_TRANSFER_SUCCESS = 2;
    public static final int STATE_TRANSFER_FAIL = 3;
    public static final String ACTION_TRANSFER_MUSIC = "service.action.TRANSFER_MUSIC";
    public static final String ACTION_GET_MUSIC_PROGRESS = "service.action.MUSIC_PROGRESS";
    public static final String CMD = "cmd";
    public static final int COMMON_APP_OPCODE = 5888;
    public static final int REQUEST_CODE_EMERGENCY_CALL_EDIT = 4096;
    public static final int REQUEST_CODE_SECURITY_ZONE_ADDRESS_SELECT = 4096;
    public static final int REQUEST_CODE_SECURITY_ZONE_TIMING_EDIT = 8192;
    public static final String SMART_HOME_LINKAGE = "linkage";
    public static final int SMART_HOME_SOLUTION_ALARM = 0;
    public static final int SMART_HOME_SOLUTION_VOICE = 1;
    public static final String SMART_HOME_VOICE = "remote";
    public static final int TYPE_NO_WORK = 0;

    /**
     * Result codes: -1 means unknown and 0 means success; positive values give the kind of
     * failure, with 2 meaning storage ran out.
     */
    public static final int RESULT_UNKNOWN = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED_OTHERS = 1;
    public static final int RESULT_STORAGE_NOT_ENOUGH = 2;

    public static final int ERROR_LOW_BATTERY = 1;   //电池电量太低

    /**
     * 传输升级包
     */
    public static final int TYPE_DOWNLOAD = 1;
    /**
     * 发送升级命令
     */
    public static final int TYPE_UPGRADE = 2;
    /**
     * 下次使用时升级
     */
    public static final int TYPE_USE = 3;
    /**
     * 删除升级包
     */
    public static final int TYPE_DELETE = 4;

    /**
     * 异常告警
     */
    public static final String SMART_HOME_ALARM = "alarm";
    /**
     * 设备网络状态
     */
    public static final int SMART_HOME_SOLUTION_DEVICE_NETWORK = 2;

    /**
     * 穿戴设备的用户指南
     */
    public static final String URL_DEVICE_WATCH_USER_GUIDE = "/h5/SportHealthyBfeh5/index.html#/useGuide";

    /**
     * 穿戴设备的健康测量-血压的用户指南
     */
    public static final String URL_DEVICE_BLOOD_PRESSURE_USER_GUIDE = "/h5/SportHealthyBfeh5/index.html#/bloodPressureGuide";
    /**
     * 穿戴设备的健康测量-心电图的用户指南
     */
    public static final String URL_DEVICE_ECG_USER_GUIDE = "/h5/SportHealthyBfeh5/index.html#/electrocardiogram";

    /**
     * Maps codes 1 to 5 to satellite system names through a switch; any other code falls through
     * and returns the empty string set at the start. For example, 2 gives "BeiDou" and 0 or 6 give
     * "".
     */
    public static String transformAGPSType(int agpsType) {
        String agpsTypeShow = "";
        switch (agpsType) {
            case 1:
                agpsTypeShow = "GPS";
                break;
            case 2:
                agpsTypeShow = "BeiDou";
                break;
            case 3:
                agpsTypeShow = "Galileo";
                break;
            case 4:
                agpsTypeShow = "GLONASS";
                break;
            case 5:
                agpsTypeShow = "QZSS";
                break;
        }
        return agpsTypeShow;
    }
}
