/*
 * Maps each runtime permission the app asks for to a request code, a prompt string resource, a
 * force flag and a page type, and offers linear lookups between codes, permission names and
 * entries. Lookups scan values() in declaration order and return the first match, or null or -1
 * when nothing matches. The setters change the enum constants themselves, so a change is seen by
 * every caller in the process and alters later lookups.
 */
package com.videogo.permission;

import android.Manifest;
import android.text.TextUtils;

import com.videogo.common.R;
import com.videogo.util.RomUtils;

/**
 * Permission Request
 */
public enum PermissionsRequest {

    /**
     * Every entry starts with isForce false and pageType 0; several entries share one prompt
     * resource, such as the storage string used by both external storage entries, both READ_MEDIA
     * entries and MANAGE_EXTERNAL_STORAGE.
     */
    WRITE_EXTERNAL_STORAGE(PermissionConsts.WRITE_EXTERNAL_STORAGE_CODE, false, 0, R.string.storage_permission, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    PHONE_STATE(PermissionConsts.PHONE_STATE_CODE, false, 0, R.string.phone_permission, Manifest.permission.READ_PHONE_STATE),
    READ_EXTERNAL_STORAGE(PermissionConsts.READ_EXTERNAL_STORAGE_CODE, false, 0, R.string.storage_permission, Manifest.permission.READ_EXTERNAL_STORAGE),
    READ_MEDIA_IMAGES(PermissionConsts.READ_MEDIA_IMAGES_CODE, false, 0, R.string.storage_permission, Manifest.permission.READ_MEDIA_IMAGES),
    READ_MEDIA_VIDEO(PermissionConsts.READ_MEDIA_VIDEO_CODE, false, 0, R.string.storage_permission, Manifest.permission.READ_MEDIA_VIDEO),
    ACCESS_FINE_LOCATION(PermissionConsts.LOCATION_CODE, false, 0, R.string.location_permission, Manifest.permission.ACCESS_FINE_LOCATION),
    CAMERA(PermissionConsts.CAMERA_CODE, false, 0, R.string.camera_permission, Manifest.permission.CAMERA),
    READ_CONTACTS(PermissionConsts.READ_CONTACTS_CODE, false, 0, R.string.contact_permission, Manifest.permission.READ_CONTACTS),
    WRITE_CONTACTS(PermissionConsts.WRITE_CONTACTS_CODE, false, 0, R.string.contact_permission, Manifest.permission.WRITE_CONTACTS),
    READ_SMS(PermissionConsts.READ_SMS_CODE, false, 0, R.string.sms_permission, Manifest.permission.READ_SMS),
    SEND_SMS(PermissionConsts.SEND_SMS_CODE, false, 0, R.string.sms_permission, Manifest.permission.SEND_SMS),
    CALL_PHONE(PermissionConsts.CALL_PHONE_CODE, false, 0, R.string.phone_permission, Manifest.permission.CALL_PHONE),
    RECORD_AUDIO(PermissionConsts.RECORD_AUDIO_CODE, false, 0, R.string.audio_permission, Manifest.permission.RECORD_AUDIO),
    REQUEST_INSTALL_PACKAGES(PermissionConsts.REQUEST_INSTALL_PACKAGES_CODE, false, 0, R.string.install_permission, Manifest.permission.REQUEST_INSTALL_PACKAGES),
    ACCESS_WIFI_STATE(PermissionConsts.ACCESS_WIFI_STATE_CODE, false, 0, R.string.wifi_permission, Manifest.permission.ACCESS_WIFI_STATE),

    /**
     * These three entries and GET_INSTALLED_APPS take their permission names from PermissionConsts
     * strings rather than Manifest.
     */
    BLUETOOTH_SCAN(PermissionConsts.BLUETOOTH_SCAN_CODE, false, 0, R.string.bluetooth_scan_permission, PermissionConsts.PERMISSION_BLUETOOTH_SCAN),
    BLUETOOTH_CONNECT(PermissionConsts.BLUETOOTH_CONNECT_CODE, false, 0, R.string.bluetooth_connect_permission, PermissionConsts.PERMISSION_BLUETOOTH_CONNECT),
    BLUETOOTH_ADVERTISE(PermissionConsts.BLUETOOTH_ADVERTISE_CODE, false, 0, R.string.bluetooth_advertise_permission, PermissionConsts.PERMISSION_BLUETOOTH_ADVERTISE),
    MANAGE_EXTERNAL_STORAGE(PermissionConsts.MANAGE_EXTERNAL_STORAGE_CODE, false, 0, R.string.storage_permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE),
    GET_INSTALLED_APPS(PermissionConsts.GET_INSTALLED_APPS_CODE, false, 0, R.string.get_installed_apps, PermissionConsts.PERMISSION_GET_INSTALLED_APPS),
    ACCESS_BACKGROUND_LOCATION(PermissionConsts.BACKGROUND_LOCATION_CODE, false, 0, R.string.location_permission, Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    READ_CALENDAR(PermissionConsts.READ_CALENDAR_CODE, false, 0, R.string.calendar_permission, Manifest.permission.READ_CALENDAR);


    /**
     * Fields are not final, because the setters below rewrite them on the shared constant.
     */
    private int requestCode;
    private boolean isForce;
    private int pageType;
    private int pageResId;
    private String permission;

    PermissionsRequest(int requestCode, boolean isForce, int pageType, int pageResId, String permission) {
        this.requestCode = requestCode;
        this.isForce = isForce;
        this.pageType = pageType;
        this.pageResId = pageResId;
        this.permission = permission;
    }

    /**
     * Returns the entry whose current requestCode equals the argument, for example 4 gives CAMERA;
     * a code no entry holds, such as FORCE_REQUEST_CODE 0, gives null.
     */
    public static PermissionsRequest getPermissionsRequest(int requestCode) {
        for (PermissionsRequest request : PermissionsRequest.values()) {
            if (requestCode == request.getRequestCode()) {
                return request;
            }
        }
        return null;
    }

    /**
     * TextUtils.equals makes "android.permission.CAMERA" give 4, while an unknown name gives -1; a
     * null name matches only an entry whose permission was set to null.
     */
    public static int getRequestCode(String permission) {
        for (PermissionsRequest request : PermissionsRequest.values()) {
            if (TextUtils.equals(permission, request.getPermission())) {
                return request.getRequestCode();
            }
        }
        return -1;
    }

    /**
     * Same code scan as getPermissionsRequest(int), but yields the permission string, or null when
     * the code is unknown.
     */
    public static String getRequestPermission(int requestCode) {
        for (PermissionsRequest request : PermissionsRequest.values()) {
            if (requestCode == request.getRequestCode()) {
                return request.getPermission();
            }
        }
        return null;
    }

    /**
     * String counterpart of getRequestCode, returning the entry itself or null.
     */
    public static PermissionsRequest getPermissionsRequest(String permission) {
        for (PermissionsRequest request : PermissionsRequest.values()) {
            if (TextUtils.equals(permission, request.getPermission())) {
                return request;
            }
        }
        return null;
    }

    public int getPageResId() {
        return pageResId;
    }

    /**
     * Ignores the stored pageType and returns 1 whenever the RomUtils ROM check is true; otherwise
     * returns the stored value, which is 0 unless setPageType changed it.
     */
    public int getPageType() {
        if (RomUtils.isSmartisanRom()) {
            return 1;
        } else {
            return pageType;
        }
    }

    public String getPermission() {
        return permission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isForce() {
        return isForce;
    }


    /**
     * Changing isForce here affects every later use of this constant, since each enum constant is
     * one shared instance.
     */
    public void setForce(boolean force) {
        isForce = force;
    }

    public void setPageResId(int pageResId) {
        this.pageResId = pageResId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * A new code equal to another entry's code makes the code lookups return whichever of the two
     * is declared first.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
