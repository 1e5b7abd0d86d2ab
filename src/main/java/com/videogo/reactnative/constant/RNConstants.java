/*
 * Holds the string keys and type names used when passing parameters and events across the React
 * Native bridge. Several pairs of constants hold the same string: DEV_NAME and DEVNAME, DEVVERSION
 * and DEV_VERSION, SUBSERIAL and SUB_SERIAL, CHANNEL_NO and CHANNELNO, FROMKEY and FROM_KEY.
 * Either name in a pair gives the same key, and editing one without its twin makes the two stop
 * matching. Some names differ from their values, for example SPACE_ID holds "curFamilyId".
 */
package com.videogo.reactnative.constant;

/**
 * Every field is a static final String literal, which makes each one a compile-time constant. Java
 * inlines these into the classes that use them, so changing a value only takes effect once those
 * classes are recompiled.
 */
public class RNConstants {

    //接口参数设备名称
    public static final String DEV_NAME = "devName";

    //接口参数成员ID
    public static final String MEMBERID = "memberId";

    //接口参数设备名称
    public static final String DEVNAME = "devName";

    //接口参数设备版本
    public static final String DEVVERSION = "devVersion";

    //接口参数子设备序列号
    public static final String SUBSERIAL = "subSerial";

    //接口参数子设备序列号
    public static final String SUB_SERIAL = "subSerial";

    //接口参数通道号
    public static final String CHANNEL_NO = "channelNo";

    //接口参数通道号
    public static final String CHANNELNO = "channelNo";

    //云存储服务类型
    public final static String CLOUD_SERVICE_INDEX_BIZ_TYPE = "ServiceCloud";

    //sd卡云存储服务类型
    public final static String SDCARD_PRO_SERVICE_INDEX_BIZ_TYPE = "ServiceSDCardCloud";

    //话机服务类型
    public static final String TEL_SERVICE_INDEX_BIZ_TYPE = "ServiceTel";

    //是否需要升级
    public static final String IS_NEED_UPGRADE = "isNeedUpgrade";

    //接口参数当前设备
    public static final String CURRENT_DEVICES = "currentDevices";

    //升级成功
    public static final String UPGRADE_SUCCESS = "upgradeSuccess";

    //接口参数设备序列号
    public static final String DEVICE_SERIAL = "deviceSerial";

    //接口参数设备类别
    public static final String DEVICE_CATEGORY = "deviceCategory";

    //设备类型
    public static final String DEV_TYPE = "devType";

    //接口参数设备图片
    public static final String DEV_IMAGE = "devImage";

    //接口参数设备来源
    public static final String DEV_ORIGIN = "devOrigin";

    //接口参数设备版本
    public static final String DEV_VERSION = "devVersion";

    //接口参数当前家庭ID
    public static final String SPACE_ID = "curFamilyId";

    //空间信息
    public static final String SPACE_INFOS = "familyInfo";

    //接口参数用户ID
    public static final String USER_ID = "userId";

    //接口参数业务类型
    public static final String TYPE = "type";

    //接口参数业务入口
    public static final String ENTRY = "entry";

    //接口参数跳转业务vo
    public static final String PARAMS = "params";

    //接口参数跳转ACTION
    public static final String ACTION = "action";

    //接口参数跳转FROMKEY
    public static final String FROMKEY = "fromKey";

    //接口参数跳转FROM_KEY
    public static final String FROM_KEY = "fromKey";

    //接口参数跳转 描述
    public static final String DESC = "desc";

    //接口参数跳转 CF
    public static final String CF = "cf";

    //接口参数跳转 BIZ
    public static final String BIZ = "biz";

    //接口参数跳转 DATA
    public static final String DATA = "data";

    //接口参数跳转 来自家庭设置页
    public static final String FROM_FAMILY_SETTING = "fromFamilySetting";

    //接口参数 人脸图片token
    public static final String IMG_FACE_TOKENS = "imgFaceTokens";

    //接口参数 faceToken
    public static final String FACE_TOKEN = "faceToken";

    //接口参数 是否跳转SAP
    public static final String NAVTOSAP = "isNavToSAP";

    //接口参数 场景ID
    public static final String SCENE_ID = "sceneId";

    //接口参数 qr信息
    public static final String QrInfoStr = "qrInfoStr";

    //接口参数名字：在线状态
    public static final String ONLINE_STATUS = "onlineStatus";

    //接口参数名字：离线时间
    public static final String OFFLINETIME = "offlineTime";

    //接口参数名字：更新参数
    public static final String UPDATE_PARAMS = "updateParams";

    //接口参数名字：事件名称
    public static final String EVENT_NAME = "eventName";

    /**
     * Has no comment like its neighbours; the value matches the field name in camel case, and
     * lookups on it are exact and case-sensitive.
     */
    public static final String PACKAGE_ID = "packageId";

    //接口参数名字：设备验证码
    public static final String DeviceVerifyCode = "deviceVerifyCode";

    //接口参数SESSION_ID
    public static final String SESSION_ID = "sessionId";

    //接口参数GROUP_TYPE
    public static final String GROUP_TYPE = "groupType";

    //接口参数MEMBERIMGS
    public static final String MEMBERIMGS = "memberImgs";

    /**
     * Named as a share type rather than as an interface parameter key, unlike most fields here;
     * its string is compared exactly wherever it is used.
     */
    public static final String SHARE_TYPE_SCREEN_CAPTURE = "screenCapture";

    //接口参数 是否支持探测器添加和删除
    public static final String SUPPORT_ADDDELDETECTOR = "supportAddDelDetector";

    //接口参数 组信息
    public static final String GROUP_INFO = "groupInfo";

    //接口参数 所有组信息
    public static final String ALL_GROUP_INFOS = "allGroupInfos";

    //接口参数 告警信息
    public static final String ALARM_INFO = "AlarmInfo";

    //接口参数 errorCode
    public static final String ERROR_CODE = "errorCode";
}
