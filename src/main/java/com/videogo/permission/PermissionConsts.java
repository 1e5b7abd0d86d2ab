/*
 * Holds the permission name strings and integer request codes that PermissionsRequest pairs into
 * entries; each code below is distinct, so a code maps back to one entry.
 */
package com.videogo.permission;

/*
 * 权限相关常量
 */
public interface PermissionConsts {

    /**
     * These raw permission names are used by the bluetooth and installed-apps entries of
     * PermissionsRequest instead of Manifest constants.
     */
    String PERMISSION_BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    String PERMISSION_BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    String PERMISSION_BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";
    String PERMISSION_GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";

    /**
     * No PermissionsRequest entry carries this code, so looking it up there returns null.
     */
    int FORCE_REQUEST_CODE = 0;

    /* 读取手机状态 */
    int PHONE_STATE_CODE = 1;

    /* 读取存储设备 */
    int READ_EXTERNAL_STORAGE_CODE = 2;

    /* 判断位置状态 */
    int LOCATION_CODE = 3;

    /* 访问拍摄设备 */
    int CAMERA_CODE = 4;

    /* 读取联系人 */
    int READ_CONTACTS_CODE = 5;

    /* 读取短信 */
    int READ_SMS_CODE = 6;

    /* 发送短信 */
    int SEND_SMS_CODE = 7;

    /* 拨打电话 */
    int CALL_PHONE_CODE = 8;

    /* 录音 */
    int RECORD_AUDIO_CODE = 9;

    /* 安装应用 */
    int REQUEST_INSTALL_PACKAGES_CODE = 10;

    /* 判断wifi状态 */
    int ACCESS_WIFI_STATE_CODE = 11;

    /* 写存储 */
    int WRITE_EXTERNAL_STORAGE_CODE = 12;

    /*写联系人*/
    int WRITE_CONTACTS_CODE = 13;

    /*所有文件权限*/
    int MANAGE_EXTERNAL_STORAGE_CODE = 14;

    /*蓝牙扫描*/
    int BLUETOOTH_SCAN_CODE = 15;
    int BLUETOOTH_CONNECT_CODE = 16;
    int BLUETOOTH_ADVERTISE_CODE = 17;

    /* 获取安装列表*/
    int GET_INSTALLED_APPS_CODE = 18;

    /* 后台定位 */
    int BACKGROUND_LOCATION_CODE = 19;

    /* 读取日历 */
    int READ_CALENDAR_CODE = 20;

    /**
     * Codes 21 and 22 pair with the READ_MEDIA permissions, which reuse the storage prompt string.
     */
    int READ_MEDIA_IMAGES_CODE = 21;
    int READ_MEDIA_VIDEO_CODE = 22;
}
