/*
 * Describes device permissions as bit masks, each member carrying its mask plus optional short and
 * long text resources or a plain message. checkPermission counts a mask as granted only when all
 * of its bits are set in the given value. checkPermissions applies that test to every member in
 * declaration order. The three members built from a message keep a mask of 0, so they pass for any
 * input and always appear in the result.
 */
package com.videogo.camera;

import com.videogo.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备所有者权限
 */
public enum CameraPermission {
    BASEPERMISSION("基础权限"),
    HIGHPERMISSION("高级权限"),
    HIGHPERMISSIONHINT("高级权限需购买扩容服务后进行配置"),
    LOCAL_SETTING(1 << 14, R.string.localset, R.string.localset_long),
    // 告警设置
    DETECTION_REMIND(1 << 15, R.string.remindset, R.string.remindset),
    /** 抓拍权限 */
    TAKEPHOTO(Integer.parseInt("1100000", 2), R.string.takephoto, R.string.takephoto),
    PREVIEW(1, R.string
            .permission_preview, R.string.permission_preview_detail),
    PLAYBACK(2, R.string
            .permission_playback, R.string.permission_playback_detail),
    MESSAGE(4, R.string.permission_alarm, R.string.permission_alarm_detail),  //消息知悉
    TALK(8, R.string.permission_talk, R.string.permission_talk_detail),  //语音对讲
    /** 画质调节权限 */
    VIDEO_QUALITY_ADJUST(1 << 4),
    /** 图片截取权限 */
    CAPTURE(1 << 5),
    /** 视频录制权限 */
    VIDEO_RECORD(1 << 6),
    /** 分享权限 */
    SHARE(1 << 7),
    /** 云台控制权限 */
    PTZ(1 << 8, R.string.permission_ptz, R.string.permission_ptz_detail),
    /** 留言权限 */
    LEAVE_MESSAGE(1 << 9),
    /** 镜像权限 */
    MIRROR(1 << 10),
    /** 预置权限 */
    PRESET(1 << 11),
    /** 声源定位权限 */
    SOUND_LOCALIZATION(1 << 12),
    /**
     * 8192 is 1 << 13, the bit between SOUND_LOCALIZATION and LOCAL_SETTING.
     */
    PASSENGER_FLOW_STATISTICS(8192);

    private int binary;// 权限所对应的2进制值
    private int shortTextResId;// 权限的简称
    private int longTextResId;// 权限的详细描述
    private String permissionmsg;// 权限的描述


    CameraPermission(int binary) {
        this.binary = binary;
    }

    CameraPermission(int binary, int sPermResId, int lPermResId) {
        this.binary = binary;
        this.shortTextResId = sPermResId;
        this.longTextResId = lPermResId;
    }

    CameraPermission(String permission) {
        this.permissionmsg = permission;
    }

    public boolean checkPermission(int permission) {
        // Example: TAKEPHOTO's mask is 96, bits 5 and 6. A value of 97 grants it along with
        // PREVIEW, CAPTURE and VIDEO_RECORD, while 32 alone grants CAPTURE but not TAKEPHOTO.
        return (permission & binary) == binary;
    }

    public String getPermissionMsg() {
        return permissionmsg;
    }

    public int getBinary() {
        return binary;
    }

    public int getShortTextResId() {
        return shortTextResId;
    }

    public int getLongTextResId() {
        return longTextResId;
    }

    public static List<CameraPermission> checkPermissions(int permission) {
        List<CameraPermission> permissions = new ArrayList<>();
        for (CameraPermission perm : CameraPermission.values()) {
            if (perm.checkPermission(permission)) {
                permissions.add(perm);
            }
        }
        return permissions;
    }
}
