/*
 * Defines a flat set of public static constants: almost all are String keys, plus two int codes,
 * with no methods and no per-instance state. Most values are the dotted prefix shown in the first
 * key followed by the field's own name. Several use a different shape: a bare word, a leading dot,
 * the prefix run straight into the name with no dot, or text that differs from the field name.
 * Code on both ends of an exchange must use the same field, because keys match only on the exact
 * string. The final fields are compile-time constants, so Java copies their values into every
 * class that reads them, and a changed value only reaches classes recompiled afterwards.
 */
package com.videogo.constant;

import org.jetbrains.annotations.Nullable;

/**
 * Every member is static, so the class is only read as a namespace; the implicit public
 * constructor still allows instances, but they hold nothing.
 */
public class IntentConsts {

    /**
     * Most keys follow the pattern "com.oblatix.talvitro." followed by the constant's name, for
     * example "com.oblatix.talvitro.EXTRA_CAMERA_LIST". The exceptions are noted where they occur.
     */
    public static final String EXTRA_CAMERA_LIST = "com.oblatix.talvitro.EXTRA_CAMERA_LIST";
    /**
     * Differs from the list key above only in its last segment; keys match on the whole string, so
     * sharing a prefix never makes two keys overlap.
     */
    public static final String EXTRA_CAMERA_ID = "com.oblatix.talvitro.EXTRA_CAMERA_ID";

    public static final String EXTRA_FRIEND_VERIFY = "com.oblatix.talvitro.EXTRA_FRIEND_VERIFY";
    /**
     * This key is a leading part of the key for local index device further down, but since
     * matching is on the whole string the two stay separate.
     */
    public static final String EXTRA_LOCALINDEX = "com.oblatix.talvitro.EXTRA_LOCALINDEX";
    public static final String EXTRA_INDEX = "com.oblatix.talvitro.EXTRA_INDEX";

    /**
     * Like most keys here, the value is the shared dotted prefix plus the field name, so the field
     * name alone tells a reader the exact text.
     */
    public static final String EXTRA_PARENT_SERIAL = "com.oblatix.talvitro.EXTRA_PARENT_SERIAL";

    public static final String EXTRA_IMAGE_PATH = "com.oblatix.talvitro.EXTRA_IMAGE_PATH";
    public static final String EXTRA_FROM_SWITCH_ACCOUNT = "com.oblatix.talvitro.EXTRA_FROM_SWITCH_ACCOUNT";
    public static final String EXTRA_ACCOUNT = "com.oblatix.talvitro.EXTRA_ACCOUNT";
    public static final String EXTRA_POSITION = "com.oblatix.talvitro.EXTRA_POSITION";
    public static final String EXTRA_LOGIN_WITH_RETRIEPWD = "com.oblatix.talvitro.EXTRA_LOGIN_WITH_RETRIEPWD";
    public static final String EXTRA_AUTO_LOGIN = "com.oblatix.talvitro.EXTRA_AUTO_LOGIN";
    public static final String EXTRA_DEVICE_LIST = "com.oblatix.talvitro.EXTRA_DEVICE_LIST";
    public static final String EXTRA_DEVICE_VERSION = "com.oblatix.talvitro.EXTRA_DEVICE_VERSION";
    public static final String EXTRA_DEVICE_SUPPORT = "com.oblatix.talvitro.EXTRA_DEVICE_SUPPORT";
    public static final String EXTRA_ERROR_CODE = "com.oblatix.talvitro.EXTRA_ERROR_CODE";
    public static final String EXTRA_NETWORK_TIP = "com.oblatix.talvitro.EXTRA_NETWORK_TIP";
    /**
     * Starts with the same characters as the local index key above and ends differently; code
     * reading one will not see data stored under the other.
     */
    public static final String EXTRA_LOCALINDEX_DEVICE = "com.oblatix.talvitro.EXTRA_LOCALINDEX_DEVICE";
    public static final String EXTRA_CALLER_INFO = "com.oblatix.talvitro.EXTRA_CALLER_INFO";
    public static final String EXTRA_SUPPORT_NET_WORK = "com.oblatix.talvitro.EXTRA_SUPPORT_NET_WORK";
    public static final String EXTRA_SUPPORT_WIFI = "com.oblatix.talvitro.EXTRA_SUPPORT_WIFI";
    public static final String EXTRA_SUPPORT_AP = "com.oblatix.talvitro.EXTRA_SUPPORT_AP";
    public static final String EXTRA_SUPPORT_SIM_CARD = "com.oblatix.talvitro.EXTRA_SUPPORT_SIM_CARD";
    public static final String EXTRA_DEVICE_CONFIG_INFO = "com.oblatix.talvitro.EXTRA_DEVICE_CONFIG_INFO";
    public static final String EXTRA_DEVICE_CONFIG_SUPPORT_SMART = "com.oblatix.talvitro.EXTRA_DEVICE_CONFIG_SUPPORT_SMART";
    public static final String EXTRA_DEVICE_CONFIG_SUPPORT_VOICE_WAVE = "com.oblatix.talvitro.EXTRA_DEVICE_CONFIG_SUPPORT_VOICE_WAVE";
    public static final String EXTRA_SHOW_ONLY = "com.oblatix.talvitro.EXTRA_SHOW_ONLY";
    public static final String EXTRA_BUTTON_TEXT = "com.oblatix.talvitro.EXTRA_BUTTON_TEXT";
    public static final String EXTRA_FLOW_ANALYSIS = "com.oblatix.talvitro.EXTRA_FLOW_ANALYSIS";
    /**
     * The value is only a dot and the name, with no prefix in front, so it equals ".EXTRA_URL" and
     * not the prefixed form the other keys use. Code that builds this key some other way must
     * produce this exact text.
     */
    public static final String EXTRA_URL = ".EXTRA_URL";
    /**
     * A bare upper-case word with no prefix, unlike the keys above. The two int constants after it
     * are the file's only non-String members, holding 0 and 1.
     */
    public static final String TERMINAL_ACTION = "TERMINAL_ACTION";
    /**
     * 绑定终端
     */
    public static final int TERMINAL_BIND_ACTION = 0;
    /**
     * 删除终端
     */
    public static final int TERMINAL_DELETE_ACTION = 1;

    /**
     * Another bare key whose value is just the field name with no dotted prefix.
     */
    public static final String USER_TERMINAL_ACTION = "USER_TERMINAL_ACTION";
    /**
     * Bare like the one above; it differs from it in every word after USER, so the two cannot be
     * confused by matching.
     */
    public static final String USER_NEED_TERMINAL_VALIDATE = "USER_NEED_TERMINAL_VALIDATE";
    /**
     * The following block goes back to the prefixed form, each value ending in its own field name.
     */
    public static final String EXTRA_SUPPORT_COMMENT = "com.oblatix.talvitro.EXTRA_SUPPORT_COMMENT";
    public static final String EXTRA_INTERACTIVE_MODE = "com.oblatix.talvitro.EXTRA_INTERACTIVE_MODE";
    public static final String EXTRA_MULTI_TYPE = "com.oblatix.talvitro.EXTRA_MULTI_TYPE";
    /**
     * 点赞总数
     */
    public static final String EXTRA_LIKE_COUNT = "com.oblatix.talvitro.EXTRA_LIKE_COUNT";
    /**
     * The count and list keys below share the comment stem but differ in their last word, so each
     * holds its own entry.
     */
    public static final String EXTRA_COMMENT_COUNT = "com.oblatix.talvitro.EXTRA_COMMENT_COUNT";
    public static final String EXTRA_COMMENT_LIST = "com.oblatix.talvitro.EXTRA_COMMENT_LIST";

    public static final String EXTRA_ENABLE_LOCAL_FLAG = "com.oblatix.talvitro.EXTRA_ENABLE_LOCAL_FLAG";
    public static final String EXTRA_ENABLE_CLOUD_FLAG = "com.oblatix.talvitro.EXTRA_ENABLE_CLOUD_FLAG";
    public static final String EXTRA_EXPERIENCE_FLAG = "com.oblatix.talvitro.EXTRA_EXPERIENCE_FLAG";
    public static final String EXTRA_DEVICE_CHECKED_VOICE = "com.oblatix.talvitro.EXTRA_DEVICE_CHECKED_VOICE";
    public static final String EXTRA_DEVICE_VOICE_CHECKEDID = "com.oblatix.talvitro.EXTRA_DEVICE_VOICE_CHECKEDID";
    public static final String EXTRA_DEVICE_VOICE_LIST = "com.oblatix.talvitro.EXTRA_DEVICE_VOICE_LIST";
    public static final String EXTRA_DEVICE_VOICEID = "com.oblatix.talvitro.EXTRA_DEVICE_VOICEID";
    public static final String EXTRA_DEVICE_VOICENAME = "com.oblatix.talvitro.EXTRA_DEVICE_VOICENAME";
    public static final String EXTRA_TELEPHONE_CODE = "com.oblatix.talvitro.EXTRA_TELEPHONE_CODE";
    public static final String EXTRA_EMAIL_ADDRESS = "com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS";
    public static final String EXTRA_OLD_PWD = "com.oblatix.talvitro.EXTRA_OLD_PWD";
    public static final String EXTRA_OLD_SAFE_PWD = "com.oblatix.talvitro.EXTRA_OLD_SAFE_PWD";
    public static final String EXTRA_INTENT_DATA = "com.oblatix.talvitro.EXTRA_INTENT_DATA";
    public static final String EXTRA_LOGIN_OAUTH = "com.oblatix.talvitro.EXTRA_LOGIN_OAUTH";
    /**
     * Both login protocol keys are short lower-case words with no prefix, so they do not follow
     * the field-name rule; readers must use these exact strings.
     */
    public static final String LOGIN_ACTIVITY_PROTOCOL_NAME = "protocol_name";
    public static final String LOGIN_ACTIVITY_PROTOCOL_URL = "protocol_url";
    /**
     * The cloud keys in this part of the file all keep the prefixed form.
     */
    public static final String EXTRA_CLOUD_VALID_DAY = "com.oblatix.talvitro.EXTRA_CLOUD_VALID_DAY";
    public static final String EXTRA_CLOUD_TYPE = "com.oblatix.talvitro.EXTRA_CLOUD_TYPE";
    public static final String EXTRA_VIDEO_RADIO = "com.oblatix.talvitro.EXTRA_VIDEO_RADIO";
    public static final String EXTRA_DEVICE_LINE5 = "com.oblatix.talvitro.EXTRA_DEVICE_LINE5";
    public static final String EXTRA_ADD_VALID_BACK = "com.oblatix.talvitro.EXTRA_ADD_VALID_BACK";
    public static final String EXTRA_DELETE_VALID_BACK = "com.oblatix.talvitro.EXTRA_DELETE_VALID_BACK";
    public static final String EXTRA_UPDATE_VALID_BACK = "com.oblatix.talvitro.EXTRA_UPDATE_VALID_BACK";
    public static final String EXTRA_UPDATE_VALID = "com.oblatix.talvitro.EXTRA_UPDATE_VALID";
    public static final String EXTRA_DEVICE_SSID = "com.oblatix.talvitro.EXTRA_DEVICE_SSID";
    public static final String EXTRA_CHECK_FEATURE_CODE = "com.oblatix.talvitro.EXTRA_CHECK_FEATURE_CODE";
    public static final String EXTRA_FROM_OFFLINE = "com.oblatix.talvitro.EXTRA_FROM_OFFLINE";
    public static final String EXTRA_MALL_NATIVE_CONFIGINFO = "com.oblatix.talvitro.EXTRA_MALL_NATIVE_CONFIGINFO";
    public static final String EXTRA_UPDATE_TASK = "com.oblatix.talvitro.EXTRA_UPDATE_TASK";
    public static final String EXTRA_DEVICE_UPGRADE = "com.oblatix.talvitro.EXTRA_DEVICE_UPGRADE";
    public static final String EXTRA_DEVICE_UPGRADE_CONGIG = "com.oblatix.talvitro.EXTRA_DEVICE_UPGRADE_CONGIG";
    public static final String EXTRA_DEVICE_UPGRADE_EXTRA_PARAM = "com.oblatix.talvitro.EXTRA_DEVICE_UPGRADE_EXTRA_PARAM";
    /**
     * The field name has no EXTRA_ in front, yet the value still carries the shared prefix; this
     * holds for the SMS and QR keys right after it too.
     */
    public static final String QRINFO_STR = "com.oblatix.talvitro.QRINFO_STR";
    public static final String ACCOUNT_SMS_CARRIER = "com.oblatix.talvitro.ACCOUNT_SMS_CARRIER";
    public static final String ACCOUNT_SMS_CONTENT = "com.oblatix.talvitro.ACCOUNT_SMS_CONTENT";
    /**
     * The value repeats the field name's spelling, SHOUD, exactly; code that types the text by
     * hand has to copy it character for character.
     */
    public static final String SHOUD_SAVE_QRCODE = "com.oblatix.talvitro.SHOUD_SAVE_QRCODE";
    public static final String EXTRA_DOOR_VIDEO_INFO = "com.oblatix.talvitro.EXTRA_DOOR_VIDEO_INFO";
    public static final String EXTRA_DEVICE_VERIFY_CODE = "com.oblatix.talvitro.EXTRA_DEVICE_VERIFY_CODE";
    public static final String EXTRA_SQUARE_CHANNEL = "com.oblatix.talvitro.EXTRA_SQUARE_CHANNEL";
    /**
     * Split over two source lines only for layout; the value is one literal in the usual prefixed
     * form.
     */
    public static final String EXTRA_IS_PRIVATE_WIFI =
            "com.oblatix.talvitro.EXTRA_IS_PRIVATE_WIFI";
    public static final String EXTRA_CLOUDSPACE_SHOWPROGRESS = "com.oblatix.talvitro.EXTRA_CLOUDSPACE_SHOWPROGRESS";
    public static final String EXTRA_CLOUDSPACE_HASPREV = "com.oblatix.talvitro.EXTRA_CLOUDSPACE_HASPREV";
    public static final String EXTRA_CLOUDSPACE_HASNEXT = "com.oblatix.talvitro.EXTRA_CLOUDSPACE_HASNEXT";
    public static final String EXTRA_CLOUD_STATUS = "com.oblatix.talvitro.EXTRA_CLOUD_STATUS";
    public static final String EXTRA_CLOUD_VIDEO = "com.oblatix.talvitro.EXTRA_CLOUD_VIDEO";
    public static final String EXTRA_CLOUD_FROM = "com.oblatix.talvitro.EXTRA_CLOUD_FROM";
    public static final String EXTRA_AREA_INFO = "com.oblatix.talvitro.EXTRA_AREA_INFO";
    public static final String EXTRA_ONE_KEY_REGISTER = "com.oblatix.talvitro.EXTRA_ONE_KEY_REGISTER";
    /**
     * 手机号一键注册的token
     */
    @Nullable
    public static final String EXTRA_ONE_KEY_REGISTER_TOKEN =
            "com.oblatix.talvitro.EXTRA_ONE_KEY_REGISTER_TOKEN";
    public static final String EXTRA_IS_FROM_SELECT_CAMERA = "com.oblatix.talvitro.EXTRA_IS_FROM_SELECT_CAMERA";
    public static final String EXTRA_IS_FROM_DEVICE_SETTING =
            "com.oblatix.talvitro.EXTRA_IS_FROM_DEVICE_SETTING"; // 是否从设备设置页面
    public static final String EXTRA_IS_FROM_ADD_DEVICE = "com.oblatix.talvitro.EXTRA_IS_FROM_ADD_DEVICE"; // 是否从添加设备页面
    public static final String EXTRA_IS_FROM_PUSH = "com.oblatix.talvitro.EXTRA_IS_FROM_PUSH"; // 是否从推送启动
    /**
     * The prefix here runs directly into the name with no dot between, giving
     * "com.oblatix.talvitroEXTRA_FROM_PAGE". Building the key as prefix plus "." plus name would
     * produce a different string that misses this entry.
     */
    public static final String EXTRA_FROM_PAGE = "com.oblatix.talvitroEXTRA_FROM_PAGE"; // 来自哪个页面
    /**
     * Back to the dotted form after the key above.
     */
    public static final String EXTRA_KEEP_PAGE = "com.oblatix.talvitro.EXTRA_KEEP_PAGE";
    public static final String EXTRA_IS_PHONE_ACCOUNT =
            "com.oblatix.talvitro.EXTRA_IS_PHONE_ACCOUNT"; // 是否手机号账号
    /**
     * 通知Intent key
     */
    public static final String EXTRA_NOTIFICATION_FLAG = "com.oblatix.talvitroEXTRA_NOTIFICATION_FLAG";
    /**
     * The last segment is only FLAG, so this key is separate from every longer key that ends in a
     * flag name, such as the group flag key.
     */
    public static final String EXTRA_FLAG = "com.oblatix.talvitro.EXTRA_FLAG";
    /**
     * Likewise a short generic last segment; it does not overlap the device, message or share type
     * keys elsewhere.
     */
    public static final String EXTRA_TYPE = "com.oblatix.talvitro.EXTRA_TYPE";
    public static final String EXTRA_TOP_VALUE = "com.oblatix.talvitro.EXTRA_TOP_VALUE";
    public static final String EXTRA_LEFT_VALUE = "com.oblatix.talvitro.EXTRA_LEFT_VALUE";
    public static final String EXTRA_MOBILE = "com.oblatix.talvitro.EXTRA_MOBILE";
    /**
     * Another value with no dot between prefix and name, matching only the exact joined text.
     */
    public static final String EXTRA_CONFIG_TYPE = "com.oblatix.talvitroEXTRA_CONFIG_TYPE";
    /**
     * The field starts with EXT_ instead of EXTRA_, and its value keeps that same spelling after
     * the prefix.
     */
    public static final String EXT_GATHER_ID = "com.oblatix.talvitro.EXT_GATHER_ID";
    /**
     * Differs from the key two lines down only by a final S; the two hold separate entries, so the
     * singular and plural must not be swapped.
     */
    public static final String EXTRA_DEVICE_CLOCKINFO = "com.oblatix.talvitro.EXTRA_DEVICE_CLOCKINFO";

    public static final String EXTRA_DEVICE_CLOCKINFOS = "com.oblatix.talvitro.EXTRA_DEVICE_CLOCKINFOS";
    /**
     * The value follows the usual rule of prefix plus field name.
     */
    public static final String EXTRA_CALENDAR_TIME = "com.oblatix.talvitro.EXTRA_CALENDAR_TIME";
    public static final String EXTRA_FULL_SERIAL = "com.oblatix.talvitro.EXTRA_FULL_SERIAL";
    public static final String EXTRA_DETECTION_INFOS = "com.oblatix.talvitro.EXTRA_DETECTION_INFOS";
    public static final String EXTRA_DETECTION_POS = "com.oblatix.talvitro.EXTRA_DETECTION_POS";
    /**
     * Declared without final, so it is not a compile-time constant: its value is read from the
     * field at run time, it cannot be a switch case label, and any code can reassign it.
     */
    public static String EXTRA_DEVICE_CLOCK_PERIOD = "com.oblatix.talvitro.EXTRA_DEVICE_CLOCK_PERIOD";
    /**
     * The field name and value both spell CLCOK, so this string differs from the clock period key
     * on the line above and the two keys never match each other.
     */
    public static final String DEVICE_CLCOK_PERIOD = "com.oblatix.talvitro.DEVICE_CLCOK_PERIOD";
    /**
     * Back to final prefixed keys for the schedule and plan entries.
     */
    public static final String EXTRA_DEVICE_SAFEMODE_PLAN = "com.oblatix.talvitro.EXTRA_DEVICE_SAFEMODE_PLAN";
    public static final String EXTRA_HAC_SCHEDULE = "com.oblatix.talvitro.EXTRA_HAC_SCHEDULE";

    public static final String EXTRA_MESSAGE_NOT_DISTURB = "com.oblatix.talvitro.EXTRA_MESSAGE_NOT_DISTURB";
    public static final String EXTRA_FORMAT_FROM = "com.oblatix.talvitro.EXTRA_FORMAT_FROM";
    /**
     * Wrapped over two lines only; the value still ends in the field's full name.
     */
    public static final String EXTRA_DEVICE_CHANNEL_FROM_HOME_PAGE =
            "com.oblatix.talvitro.EXTRA_DEVICE_CHANNEL_FROM_HOME_PAGE";
    public static final String EXTRA_SEARCH_CAMERA = "com.oblatix.talvitro.EXTRA_SEARCH_CAMERA";

    /**
     * The SMS info key keeps the prefix, while the sent key on the next line does not.
     */
    public static final String EXTRA_SMSINFO = "com.oblatix.talvitro.EXTRA_SMSINFO";
    /**
     * A bare lower-case word with no prefix.
     */
    public static final String EXTRA_SMS_SENT = "sms_sent";

    /**
     * The value is IS_ADDDEVICE, which neither carries the prefix nor matches the field name; a
     * reader must use this field or that exact text.
     */
    public static final String EXTRA_ISADD_DEVICE = "IS_ADDDEVICE";
    /**
     * Uses the prefixed form and ends in CHANNELNOS, distinct from the single channel number key
     * later in the file.
     */
    public static final String EXTRA_SERIAL_CHANNELNOS =
            "com.oblatix.talvitro.EXTRA_SERIAL_CHANNELNOS";
    /**
     * A bare lower-case key; it is a different string from the prefixed phone number, mobile and
     * return phone number keys, so none of them can stand in for another.
     */
    public static final String PHONE_NUMBER = "phone_number";

    public static final String EXTRA_ACTIVITY_NAME = "com.oblatix.talvitro.EXTRA_ACTIVITY_NAME";
    public static final String EXTRA_PAY_CONTENT = "com.oblatix.talvitro.EXTRA_PAY_CONTENT";
    public static final String EXTRA_PAY_EXT = "com.oblatix.talvitro.EXTRA_PAY_EXT";
    /**
     * A bare lower-case key among prefixed pay keys; its value shares no text with them.
     */
    public static final String ALIPAY_AUTH_EXT = "alipay_auth_ext";
    public static final String EXTRA_PAY_TYPE = "com.oblatix.talvitro.EXTRA_PAY_TYPE";
    public static final String EXTRA_ROBOT_CONTROL = "com.oblatix.talvitro.EXTRA_ROBOT_CONTROL";
    /**
     * Not final, so like the clock period key its value is read at run time, it cannot serve as a
     * switch case label, and any code can replace it.
     */
    public static String EXTRA_PTZ_DEFAULT_TAB = "com.oblatix.talvitro.EXTRA_PTZ_DEFAULT_TAB";
    public static final String EXTRA_CAMERA_INFO = "com.oblatix.talvitro.EXTRA_CAMERA_INFO";
    public static final String EXTRA_CLOUDFILE_LIST = "com.oblatix.talvitro.EXTRA_CLOUDFILE_LIST";
    public static final String EXTRA_CLOUDFILE_INFO = "com.oblatix.talvitro.EXTRA_CLOUDFILE_INFO";
    public static final String EXTRA_CLOUDFILE_TYPE = "com.oblatix.talvitro.EXTRA_CLOUDFILE_TYPE";
    /**
     * Longitude has its own key here, latitude has a separate one further down, and a combined
     * lat-lng key exists as a third distinct string.
     */
    public static final String EXTRA_LONGITUDE = "com.oblatix.talvitro.EXTRA_LONGITUDE";
    public static final String EXTRA_INVITE_FRIEND = "com.oblatix.talvitro.EXTRA_INVITE_FRIEND";
    public static final String EXTRA_ALARM_NAME = "com.oblatix.talvitro.EXTRA_ALARM_NAME";

    /**
     * The entries below all use the dotted prefix and end in their field names.
     */
    public static final String EXTRA_OAUTH_TYPE = "com.oblatix.talvitro.EXTRA_OAUTH_TYPE";

    public static final String EXTRA_REALPLAY_PLAYBACK =
            "com.oblatix.talvitro.EXTRA_REALPLAY_PLAYBACK";

    public static final String EXTRA_MSG_TYPE = "com.oblatix.talvitro.EXTRA_MSG_TYPE";

    public static final String EXTRA_CONVERSATION = "com.oblatix.talvitro.EXTRA_CONVERSATION";

    /**
     * The friend keys differ only in their last segment, for example ID and IDS, so singular and
     * plural are separate entries.
     */
    public static final String EXTRA_FRIEND_ID = "com.oblatix.talvitro.EXTRA_FRIEND_ID";
    public static final String EXTRA_FRIEND_IDS = "com.oblatix.talvitro.EXTRA_FRIEND_IDS";
    public static final String EXTRA_FRIEND_INFO = "com.oblatix.talvitro.EXTRA_FRIEND_INFO";
    public static final String EXTRA_FRIEND_LIST = "com.oblatix.talvitro.EXTRA_FRIEND_LIST";
    public static final String EXTRA_FRIEND_REMARK = "com.oblatix.talvitro.EXTRA_FRIEND_REMARK";
    public static final String EXTRA_FRIEND_SHARE_CAMERA_INFO = "com.oblatix.talvitro.EXTRA_FRIEND_SHARE_CAMERA_INFO";
    public static final String EXTRA_FRIEND_SHARE_INFO = "com.oblatix.talvitro.EXTRA_FRIEND_SHARE_INFO";
    public static final String EXTRA_ISFROMMYFRIEND = "com.oblatix.talvitro.EXTRA_ISFROMMYFRIEND";

    /**
     * The conversation ID key is distinct from the conversation key a few lines above, because the
     * full strings differ.
     */
    public static final String EXTRA_CONVERSATION_ID = "com.oblatix.talvitro.EXTRA_CONVERSATION_ID";
    public static final String EXTRA_FROM_ACTIVITY = "com.oblatix.talvitro.EXTRA_FROM_ACTIVITY";

    /**
     * The value keeps the field's name in full after the prefix.
     */
    public static final String EXTRA_DOORLOCK_USER_OR_USENUM = "com.oblatix.talvitro.EXTRA_DOORLOCK_USER_OR_USENUM";

    public static final String EXTRA_DOORLOCK_USER_NAME = "com.oblatix.talvitro.EXTRA_DOORLOCK_USER_NAME";
    public static final String EXTRA_DOORLOCK_USER_ID = "com.oblatix.talvitro.EXTRA_DOORLOCK_USER_ID";

    /**
     * No dot between prefix and name, like the three gather keys that follow; each matches only
     * the joined text.
     */
    public static final String EXTRA_EDIT_MODE_JUMP_AI_GATHER = "com.oblatix.talvitroEXTRA_EDIT_MODE_JUMP_AI_GATHER";

    /**
     * Joined without a dot, the same as the line above.
     */
    public static final String EXTRA_AI_GATHER_NAME = "com.oblatix.talvitroEXTRA_AI_GATHER_NAME";
    public static final String EXTRA_CAMERA_GATHER_NAME = "com.oblatix.talvitroEXTRA_CAMERA_GATHER_NAME";
    public static final String EXTRA_SERVICE_GATHER_RESOURCE_ID = "com.oblatix.talvitroEXTRA_SERVICE_GATHER_RESOURCE_ID";

    /**
     * Back to the dotted form.
     */
    public static final String EXTRA_NVR_RES_ID = "com.oblatix.talvitro.EXTRA_NVR_RES_ID";
    public static final String EXTRA_NVR_COLLECT = "com.oblatix.talvitro.EXTRA_NVR_COLLECT";

    /**
     * The family group keys here share a long stem and differ only at the end, so a small slip in
     * the field picked reads a different entry.
     */
    public static final String EXTRA_FAMILY_GROUP_ID = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_ID";
    /**
     * String 家庭组名
     */
    public static final String EXTRA_FAMILY_GROUP_NAME = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_NAME";

    public static final String EXTRA_FAMILY_FRIEND = "com.oblatix.talvitro.EXTRA_FAMILY_FRIEND";

    /**
     * The three keys from here differ only in their last segment after FAMILY_GROUP_YX.
     */
    public static final String EXTRA_FAMILY_GROUP_YXID = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_YXID";
    public static final String EXTRA_FAMILY_GROUP_YXISLOGIN = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_YXISLOGIN";
    public static final String EXTRA_FAMILY_GROUP_YXTOKEN = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_YXTOKEN";
    public static final String EXTRA_FAMILY_NATIVE_GROUP_ID = "com.oblatix.talvitro.EXTRA_FAMILY_NATIVE_GROUP_ID";
    public static final String EXTRA_FAMILY_NATIVE_GROUP_UNREAD = "com.oblatix.talvitro.EXTRA_FAMILY_NATIVE_GROUP_UNREAD";
    /**
     * The group keys below return to short final segments after the prefix.
     */
    public static final String EXTRA_CONFUSED_INFO = "com.oblatix.talvitro.EXTRA_CONFUSED_INFO";
    public static final String EXTRA_GROUP_CREATE = "com.oblatix.talvitro.EXTRA_GROUP_CREATE";
    public static final String EXTRA_ADD_GROUP_MEMBER = "com.oblatix.talvitro.EXTRA_ADD_GROUP_MEMBER";
    public static final String EXTRA_NAME = "com.oblatix.talvitro.EXTRA_NAME";
    public static final String EXTRA_GROUP_LIST = "com.oblatix.talvitro.EXTRA_GROUP_LIST";
    public static final String EXTRA_GROUP_MANAGER = "com.oblatix.talvitro.EXTRA_GROUP_MANAGER";
    public static final String EXTRA_GROUP_MANAGER_ID = "com.oblatix.talvitro.EXTRA_GROUP_MANAGER_ID";
    public static final String EXTRA_GROUP_ID = "com.oblatix.talvitro.EXTRA_GROUP_ID";
    public static final String EXTRA_GROUP_FLAG = "com.oblatix.talvitro.EXTRA_GROUP_FLAG";


    /**
     * Detector ID, info and list keys are three separate strings that differ in their last word.
     */
    public static final String EXTRA_DETECTOR_ID = "com.oblatix.talvitro.EXTRA_DETECTOR_ID";
    public static final String EXTRA_DETECTOR_INFO = "com.oblatix.talvitro.EXTRA_DETECTOR_INFO";
    public static final String EXTRA_DETECTOR_LIST = "com.oblatix.talvitro.EXTRA_DETECTOR_LIST";
    /**
     * The picture path key is distinct from the image path key near the top of the file.
     */
    public static final String EXTRA_PICTURE_PATH = "com.oblatix.talvitro.EXTRA_PICTURE_PATH";
    public static final String EXTRA_PIC_DATA = "com.oblatix.talvitro.EXTRA_PIC_DATA";
    public static final String EXTRA_BELLCALL_INFOS = "com.oblatix.talvitro.EXTRA_BELLCALL_INFOS";
    public static final String EXTRA_BELLCALL_POS = "com.oblatix.talvitro.EXTRA_BELLCALL_POS";
    /**
     * string 手机号码
     */
    public static final String EXTRA_PHONE_NO = "com.oblatix.talvitro.EXTRA_PHONE_NO";
    /**
     * Both keys spell EMAILL the same way in the field name and in the value, so the rule of
     * prefix plus name still holds.
     */
    public static final String EXTRA_EMAILL_VERIFY_TYPE = "com.oblatix.talvitro.EXTRA_EMAILL_VERIFY_TYPE";
    public static final String EXTRA_EMAILL_TERMINAL_SIGNS = "com.oblatix.talvitro.EXTRA_EMAILL_TERMINAL_SIGNS";

    /**
     * The password key and user name key below it differ only in their last word.
     */
    public static final String EXTRA_USER_PWD = "com.oblatix.talvitro.EXTRA_USER_PWD";
    public static final String EXTRA_USER_NAME = "com.oblatix.talvitro.EXTRA_USER_NAME";

    /**
     * The verify code keys and the input length and type keys keep the prefixed form.
     */
    public static final String EXTRA_VERIFY_CODE = "com.oblatix.talvitro.EXTRA_VERIFY_CODE";
    public static final String EXTRA_VERIFY_CODE_DESC = "com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC";
    public static final String EXTRA_VERIFY_CODE_HINT = "com.oblatix.talvitro.EXTRA_VERIFY_CODE_HINT";
    public static final String VERIFY_BOX_INPUT_LENGTH = "com.oblatix.talvitro.VERIFY_BOX_INPUT_LENGTH";
    public static final String EDIT_TEXT_INPUT_LENGTH = "com.oblatix.talvitro.EDIT_TEXT_INPUT_LENGTH";
    public static final String EDIT_TEXT_INPUT_TYPE = "com.oblatix.talvitro.EDIT_TEXT_INPUT_TYPE";
    public static final String EXTRA_CORRECT_MODE = "com.oblatix.talvitro.EXTRA_CORRECT_MODE";
    public static final String EXTRA_IS_HAC_TYPE = "com.oblatix.talvitro.EXTRA_IS_HAC_TYPE";
    /**
     * 分组布撤防
     */
    public static final String GROUP_DEFENCE_MODE = "com.oblatix.talvitro.GROUP_DEFENCE_MODE";

    /**
     * These title and device name keys are separate from the share device name key a few lines
     * later.
     */
    public static final String EXTRA_CUSTOM_TITLE = "com.oblatix.talvitro.EXTRA_CUSTOM_TITLE";
    public static final String EXTRA_DEVICE_NAME = "com.oblatix.talvitro.EXTRA_DEVICE_NAME";
    public static final String EXTRA_SHOW_CUSTOM_TITLE = "com.oblatix.talvitro.EXTRA_SHOW_CUSTOM_TITLE";
    public static final String EXTRA_CAPTURE_TOAST = "com.oblatix.talvitro.EXTRA_CAPTURE_TOAST";
    public static final String EXTRA_CAPTURE_ACTIVITY_WEB_CALL_BACK = "com.oblatix.talvitro.EXTRA_CAPTURE_ACTIVITY_WEB_CALL_BACK";

    public static final String EXTRA_SHARE_DEVICE_NAME = "com.oblatix.talvitro.EXTRA_SHARE_DEVICE_NAME";
    public static final String EXTRA_SHARE_COVER_URL = "com.oblatix.talvitro.EXTRA_SHARE_COVER_URL";
    public static final String EXTRA_SHARED_USER_NAME = "com.oblatix.talvitro.EXTRA_SHARED_USER_NAME";
    public static final String EXTRA_MESSAGE = "com.oblatix.talvitro.EXTRA_MESSAGE";
    /**
     * The value ends in EXTRA_MSSAGE_ID, not the field's name; code that writes the text out
     * itself instead of using this field has to use that exact spelling.
     */
    public static final String EXTRA_MESSAGE_ID = "com.oblatix.talvitro.EXTRA_MSSAGE_ID";
    /**
     * Back to values that match their field names.
     */
    public static final String EXTRA_MESSAGE_LIST = "com.oblatix.talvitro.EXTRA_MESSAGE_LIST";
    public static final String EXTRA_MESSAGE_SEARCH_DEVICE_INFO = "com.oblatix.talvitro.EXTRA_MESSAGE_SEARCH_DEVICE_INFO";
    public static final String EXTRA_USER_ACTION = "com.oblatix.talvitro.EXTRA_USER_ACTION";
    public static final String EXTRA_SHARED_USER_ID = "com.oblatix.talvitro.EXTRA_SHARED_USER_ID";
    public static final String EXTRA_DEVICE_MAC = "com.oblatix.talvitro.EXTRA_DEVICE_MAC";

    /**
     * The message info key and message type info key differ only in their middle words.
     */
    public static final String EXTRA_MSG_INFO = "com.oblatix.talvitro.EXTRA_MSG_INFO";
    public static final String EXTRA_MSG_SERVICE_AD = "com.oblatix.talvitro.EXTRA_MSG_SERVICE_AD";
    public static final String EXTRA_SQUARE_VIDEO_INFO = "com.oblatix.talvitro.EXTRA_SQUARE_VIDEO_INFO";
    public static final String EXTRA_SPACE_VIDEO = "com.oblatix.talvitro.EXTRA_SPACE_VIDEO";
    public static final String EXTRA_MSG_TYPE_INFO = "com.oblatix.talvitro.EXTRA_MSG_TYPE_INFO";

    /**
     * The alarm keys in this part of the file all keep the prefixed form, each ending in its own
     * field name.
     */
    public static final String EXTRA_ALARM_INFO = "com.oblatix.talvitro.EXTRA_ALARM_INFO";

    public static final String EXTRA_AIRDETECTION_THRESHOLD_INFO = "com.oblatix.talvitro.EXTRA_AIRDETECTION_THRESHOLD_INFO";

    public static final String EXTRA_SHARE_OPTION = "com.oblatix.talvitro.EXTRA_SHARE_OPTION";
    public static final String EXTRA_SHARE_PERMISSION = "com.oblatix.talvitro.EXTRA_SHARE_PERMISSION";

    public static final String EXTRA_ALARM_ID = "com.oblatix.talvitro.EXTRA_ALARM_ID";
    public static final String EXTRA_ALARM_TAG_LIST = "com.oblatix.talvitro.EXTRA_ALARM_TAG_LIST";
    public static final String EXTRA_ALARM_DATE = "com.oblatix.talvitro.EXTRA_ALARM_DATE";
    /**
     * A single channel number key, separate from the serial channel numbers key earlier in the
     * file.
     */
    public static final String EXTRA_CHANNEL_NO = "com.oblatix.talvitro.EXTRA_CHANNEL_NO";

    public static final String EXTRA_ALARM_START_TIME = "com.oblatix.talvitro.EXTRA_ALARM_START_TIME";
    public static final String EXTRA_ALARM_END_TIME = "com.oblatix.talvitro.EXTRA_ALARM_END_TIME";

    public static final String EXTRA_ALARM_PRE_TIME = "com.oblatix.talvitro.EXTRA_ALARM_PRE_TIME";
    public static final String EXTRA_ALARM_DELAY_TIME = "com.oblatix.talvitro.EXTRA_ALARM_DELAY_TIME";

    /**
     * The alarm time key is separate from the alarm start, end, pre and delay time keys above it.
     */
    public static final String EXTRA_ALARM_TIME = "com.oblatix.talvitro.EXTRA_ALARM_TIME";
    public static final String EXTRA_ACTIVATED = "com.oblatix.talvitro.EXTRA_ACTIVATED";
    public static final String EXTRA_CLOUD_PLAYBACK = "com.oblatix.talvitro.EXTRA_CLOUD_PLAYBACK";
    public static final String EXTRA_TITLE = "com.oblatix.talvitro.EXTRA_TITLE";
    public static final String EXTRA_FAMILY_SPACE_ID = "com.oblatix.talvitro.EXTRA_FAMILY_SPACE_ID";
    /**
     * Its field name has no EXTRA_ in front, but the value still carries the prefix.
     */
    public static final String ADD_FROM_QRCODE = "com.oblatix.talvitro.ADD_FROM_QRCODE";

    /**
     * Wrapped over two lines; the value keeps the prefix plus the field name.
     */
    public static final String IS_HIDE_RESEND_CODE_TV =
            "com.oblatix.talvitro.IS_HIDE_RESEND_CODE_TV";

    /**
     * Made of a leading dot and the name only, like the URL key near the top, so its value is
     * ".EXTRA_POST_DATA" exactly.
     */
    public static final String EXTRA_POST_DATA = ".EXTRA_POST_DATA";
    /**
     * A bare camel-case key with no prefix, unlike the upper-case bare keys elsewhere.
     */
    public static final String DYNAMICINFO = "dynamicInfo";
    /**
     * The three new registration keys from here are bare upper-case words equal to their field
     * names, with no prefix.
     */
    public static final String NEWREG_EMAIL = "NEWREG_EMAIL";
    public static final String NEWREG_PWD = "NEWREG_PWD";
    public static final String NEWREG_AREAID = "NEWREG_AREAID";

    /**
     * The value keeps the prefix and the field name, wrapped onto the next line.
     */
    public static final String EXTRA_IS_FACESERVICEOPEN =
            "com.oblatix.talvitro.EXTRA_IS_FACESERVICEOPEN";
    /**
     * The share keys below all keep the prefixed form; many differ only in their last segment,
     * such as TIME and TIME_FLAG.
     */
    public static final String EXTRA_SHARE_NAME = "com.oblatix.talvitro.EXTRA_SHARE_NAME";
    public static final String EXTRA_SHARE_TYPE = "com.oblatix.talvitro.EXTRA_SHARE_TYPE";
    public static final String EXTRA_SHARE_PERIOD = "com.oblatix.talvitro.EXTRA_SHARE_PERIOD";
    public static final String EXTRA_SHARE_REL = "com.oblatix.talvitro.EXTRA_SHARE_REL";
    public static final String EXTRA_SHARE_TOP = "com.oblatix.talvitro.EXTRA_SHARE_TOP";
    public static final String EXTRA_SHARE_TEXT = "com.oblatix.talvitro.EXTRA_SHARE_TEXT";
    public static final String EXTRA_SHARE_TIME = "com.oblatix.talvitro.EXTRA_SHARE_TIME";
    public static final String EXTRA_SHARE_PERMISSION_FLAG = "com.oblatix.talvitro.EXTRA_SHARE_PERMISSION_FLAG";
    public static final String EXTRA_SHARE_TIME_FLAG = "com.oblatix.talvitro.EXTRA_SHARE_TIME_FLAG";
    public static final String EXTRA_SHARE_VIDEO_URL = "com.oblatix.talvitro.EXTRA_SHARE_VIDEO_URL";
    public static final String EXTRA_SHARE_FRIEND_INFO = "com.oblatix.talvitro.EXTRA_SHARE_FRIEND_INFO";
    public static final String EXTRA_SHARE_WECHAT_INFO = "com.oblatix.talvitro.EXTRA_SHARE_WECHAT_INFO";
    public static final String EXTRA_HOME_VIDEO_URL = "com.oblatix.talvitro.EXTRA_HOME_VIDEO_URL";
    public static final String EXTRA_HOME_VIDEO_IMAGE_URL = "com.oblatix.talvitro.EXTRA_HOME_VIDEO_IMAGE_URL";
    /**
     * The four share element keys for left, top, width and height are separate entries that differ
     * only in their last word.
     */
    public static final String EXTRA_SHARE_ELEMENT_LEFT = "com.oblatix.talvitro.EXTRA_SHARE_ELEMENT_LEFT";
    public static final String EXTRA_SHARE_ELEMENT_TOP = "com.oblatix.talvitro.EXTRA_SHARE_ELEMENT_TOP";
    public static final String EXTRA_SHARE_ELEMENT_WIDTH = "com.oblatix.talvitro.EXTRA_SHARE_ELEMENT_WIDTH";
    public static final String EXTRA_SHARE_ELEMENT_HEIGHT = "com.oblatix.talvitro.EXTRA_SHARE_ELEMENT_HEIGHT";
    public static final String EXTRA_SHARE_MEDIA = "com.oblatix.talvitro.EXTRA_SHARE_MEDIA";
    public static final String EXTRA_SHARE_ELEMENT_NAME = "com.oblatix.talvitro.EXTRA_SHARE_ELEMENT_NAME";
    public static final String EXTRA_SHARE_ELEMENT_INFO = "com.oblatix.talvitro.EXTRA_SHARE_ELEMENT_INFO";
    public static final String EXTRA_CLOUD_INFO = "com.oblatix.talvitro.EXTRA_CLOUD_INFO";
    public static final String EXTRA_PLAY_COUNT = "com.oblatix.talvitro.EXTRA_PLAY_COUNT";

    /**
     * These keys return to the usual prefixed form.
     */
    public static final String EXTRA_PLATFORM_IS_BIND = "com.oblatix.talvitro.EXTRA_PLATFORM_IS_BIND";
    public static final String EXTRA_SHARE_NEXT = "com.oblatix.talvitro.EXTRA_SHARE_NEXT";
    public static final String EXTRA_CAPTURE_SHOT_SCREEN = "com.oblatix.talvitro.EXTRA_CAPTURE_SHOT_SCREEN";
    public static final String EXTRA_CUSTOM_VOICE_PARAMS = "com.oblatix.talvitro.EXTRA_CUSTOM_VOICE_PARAMS";

    /**
     * The Wi-Fi keys are separate from the device MAC, device SSID and hot spot SSID keys in other
     * parts of the file.
     */
    public static final String EXTRA_WIFI_INFO = "com.oblatix.talvitro.EXTRA_WIFI_INFO";
    public static final String EXTRA_WIFI_MAC = "com.oblatix.talvitro.EXTRA_WIFI_MAC";
    public static final String EXTRA_WIFI_SSID = "com.oblatix.talvitro.EXTRA_WIFI_SSID";
    public static final String EXTRA_WIFI_PWD = "com.oblatix.talvitro.EXTRA_WIFI_PWD";

    /**
     * The share and square ID keys differ only in their middle and last segments.
     */
    public static final String EXTRA_SHARE_ID = "com.oblatix.talvitro.EXTRA_SHARE_ID";
    public static final String EXTRA_SHARE_SHARECAMERAINFO = "com.oblatix.talvitro.EXTRA_SHARE_SHARECAMERAINFO";
    public static final String EXTRA_SHARE_SQUARE_ID = "com.oblatix.talvitro.EXTRA_SHARE_SQUARE_ID";
    public static final String EXTRA_SHARE_SQUARE_INFO = "com.oblatix.talvitro.EXTRA_SHARE_SQUARE_INFO";
    public static final String EXTRA_SQUARE_ID = "com.oblatix.talvitro.EXTRA_SQUARE_ID";
    public static final String EXTRA_LOCAL_FIRST_FLAG_AITAG = "com.oblatix.talvitro.EXTRA_LOCAL_FIRST_FLAG_AITAG";
    public static final String EXTRA_LOCAL_FIRST_FLAG = "com.oblatix.talvitro.EXTRA_LOCAL_FIRST_FLAG";
    public static final String EXTRA_PLACE_MODE = "com.oblatix.talvitro.EXTRA_PLACE_MODE";
    /**
     * The value ends in EXTRA_SHAKE_SCREEN_BITMAPBYTE, longer than the field name, so this is one
     * of the keys whose text cannot be taken from its name.
     */
    public static final String EXTRA_SHAKE_SCREEN = "com.oblatix.talvitro.EXTRA_SHAKE_SCREEN_BITMAPBYTE";
    public static final String EXTRA_RECOMMEND_VIDEO_INFO = "com.oblatix.talvitro.EXTRA_RECOMMEND_VIDEO_INFO";
    /**
     * The web view keys below each keep the prefix followed by their full field name.
     */
    public static final String EXTRA_WEBVIEW_TYPE = "com.oblatix.talvitro.EXTRA_WEBVIEW_TYPE";
    public static final String EXTRA_WEBVIEW_X5 = "com.oblatix.talvitro.EXTRA_WEBVIEW_X5";
    public static final String EXTRA_WEBVIEW_HEADER = "com.oblatix.talvitro.EXTRA_WEBVIEW_HEADER";
    public static final String EXTRA_WEBVIEW_GOBACK = "com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK";
    public static final String EXTRA_WEBVIEW_HELP = "com.oblatix.talvitro.EXTRA_WEBVIEW_HELP";
    public static final String EXTRA_WINDOW_MODE = "com.oblatix.talvitro.EXTRA_WINDOW_MODE";
    public static final String EXTRA_STATUS_BAR = "com.oblatix.talvitro.EXTRA_STATUS_BAR";
    public static final String EXTRA_STATUS_POS = "com.oblatix.talvitro.EXTRA_STATUS_POS";
    /**
     * The tab, playback and player keys that follow use the prefixed form.
     */
    public static final String EXTRA_CURRENT_TAB = "com.oblatix.talvitro.EXTRA_CURRENT_TAB";
    public static final String EXTRA_PLAYBACK_FLAG = "com.oblatix.talvitro.EXTRA_PLAYBACK_FLAG";
    public static final String EXTRA_PLAYBACK_QUICK_FLAG = "com.oblatix.talvitro.EXTRA_PLAYBACK_QUICK_FLAG";
    public static final String EXTRA_PLAYER_OPERATION_FLAG = "com.oblatix.talvitro.EXTRA_PLAYER_OPERATION_FLAG";
    public static final String EXTRA_SINGLE_PLAYBACK_FLAG = "com.oblatix.talvitro.EXTRA_SINGLE_PLAYBACK_FLAG";
    public static final String EXTRA_CAMERA_EXCEEDED_LIMIT = "com.oblatix.talvitro.EXTRA_CAMERA_EXCEEDED_LIMIT";
    public static final String EXTRA_ALARM_LIST = "com.oblatix.talvitro.EXTRA_ALARM_LIST";
    public static final String EXTRA_DEVICE_TYPE = "com.oblatix.talvitro.EXTRA_DEVICE_TYPE";
    public static final String EXTRA_DEVICE_INFO = "com.oblatix.talvitro.EXTRA_DEVICE_INFO";
    /**
     * A bare lower-case word whose text shares nothing with its field name apart from the words
     * share and status.
     */
    public static final String EXTRA_SHARE_STATUS = "share_status";
    /**
     * The serial and ID keys for devices are two separate strings.
     */
    public static final String EXTRA_DEVICE_SERIAL = "com.oblatix.talvitro.EXTRA_DEVICE_SERIAL";
    public static final String EXTRA_DEVICE_ID = "com.oblatix.talvitro.EXTRA_DEVICE_ID";
    public static final String EXTRA_DEVICE_NAME_FROM_HOME_PAGE =
            "com.oblatix.talvitro.EXTRA_DEVICE_NAME_FROM_HOME_PAGE";
    public static final String EXTRA_EDIT_WISH = "com.oblatix.talvitro.EXTRA_EDIT_WISH";
    /**
     * Split over two lines only for layout.
     */
    public static final String EXTRA_LAN_FLAG =
            "com.oblatix.talvitro.EXTRA_LAN_FLAG";
    public static final String EXTRA_RTSP_URL = "com.oblatix.talvitro.EXTRA_RTSP_URL";
    /**
     * Field names without EXTRA_ here still get the prefix in their values, through the phone
     * number return key.
     */
    public static final String MESSAGE_SEARCH_INFO = "com.oblatix.talvitro.MESSAGE_SEARCH_INFO";
    public static final String MANUAL_VERIFY_CODE = "com.oblatix.talvitro.MANUAL_VERIFY_CODE";
    public static final String IS_PRIVATE_CLOUD = "com.oblatix.talvitro.IS_PRIVATE_CLOUD";
    public static final String IS_DEVICE_WATCH = "com.oblatix.talvitro.IS_DEVICE_WATCH";
    public static final String IS_BACK_MAINTAB = "com.oblatix.talvitro.IS_BACK_MAINTAB";
    public static final String RETURN_PHONE_NUMBER = "com.oblatix.talvitro.RETURN_PHONE_NUMBER";
    public static final String EXTRA_OPER = "com.oblatix.talvitro.EXTRA_OPER";
    public static final String EXTRA_MATERIALNO = "com.oblatix.talvitro.EXTRA_MATERIALNO";
    /**
     * A third key for position data, separate from the longitude and latitude keys.
     */
    public static final String EXTRA_LAT_LNG = "com.oblatix.talvitro.EXTRA_LAT_LNG";
    public static final String EXTRA_IS_FROM_BASE_COMPONET = "com.oblatix.talvitro.EXTRA_IS_FROM_BASE_COMPONET";
    public static final String EXTRA_LAST_LOAD_TIME = "com.oblatix.talvitro.EXTRA_LAST_LOAD_TIME";
    public static final String EXTRA_MSG_IMAGE_MODE = "com.oblatix.talvitro.EXTRA_MSG_IMAGE_MODE";
    public static final String EXTRA_MSG_IMAGE_NEED_SESSIONID = "com.oblatix.talvitro.EXTRA_MSG_IMAGE_NEED_SESSIONID";
    /**
     * The three camera decrypt keys differ only in their last segment.
     */
    public static final String EXTRA_CAMERA_DECRYPT_BIZ_TYPE = "com.oblatix.talvitro.EXTRA_CAMERA_DECRYPT_BIZ_TYPE";
    public static final String EXTRA_CAMERA_DECRYPT_USER_ID =
            "com.oblatix.talvitro.EXTRA_CAMERA_DECRYPT_USER_ID";
    public static final String EXTRA_CAMERA_DECRYPT_UUID =
            "com.oblatix.talvitro.EXTRA_CAMERA_DECRYPT_UUID";
    public static final String EXTRA_FRIEND_MOBILES = "com.oblatix.talvitro.EXTRA_FRIEND_MOBILES";

    /**
     * Keeps the usual prefixed form.
     */
    public static final String EXTRA_LIVE_PLAYER_OFFSET = "com.oblatix.talvitro.EXTRA_LIVE_PLAYER_OFFSET";
    //神锁相关
    public static final String EXTRA_DOORLOCK_USER = "com.oblatix.talvitro.EXTRA_DOORLOCK_USER";
    /**
     * The door lock keys below mostly use the dotted form, with exceptions noted at their own
     * lines.
     */
    public static final String EXTRA_DOORLOCK_SEND_REMIND_USER = "com.oblatix.talvitro.EXTRA_DOORLOCK_SEND_REMIND_USER";
    /**
     * No dot between prefix and name, unlike the door lock keys around it.
     */
    public static final String EXTRA_DOORLOCK_USER_AVATAR_LOCALPATH = "com.oblatix.talvitroEXTRA_DOORLOCK_USER_AVATAR_LOCALPATH";
    public static final String EXTRA_DOORLOCK_TEMPPWD_INFO = "com.oblatix.talvitro.EXTRA_DOORLOCK_TEMPPWD_INFO";
    public static final String EXTRA_DOORLOCK_TEMPPWD_USER = "com.oblatix.talvitro.EXTRA_DOORLOCK_TEMPPWD_USER";
    public static final String EXTRA_DOORLOCK_TEMPPWD_USE_NUM = "com.oblatix.talvitro.EXTRA_DOORLOCK_TEMPPWD_USE_NUM";
    /**
     * The value spells VLAID where the field name has VALID, so it is a different string from the
     * valid update key on the next line.
     */
    public static final String EXTRA_DOORLOCK_VALID_REQ = "com.oblatix.talvitro.EXTRA_DOORLOCK_VLAID_REQ";
    /**
     * Here the value spells VALID the same as the field name.
     */
    public static final String EXTRA_DOORLOCK_VALID_UPDATE_REQ = "com.oblatix.talvitro.EXTRA_DOORLOCK_VALID_UPDATE_REQ";
    public static final String EXTRA_DOORLOCK_HOME_NOT_REMINDINFO = "com.oblatix.talvitro.EXTRA_DOORLOCK_HOME_NOT_REMINDINFO";
    public static final String EXTRA_SELECT_HOME_NOT_REMIND_USERS = "com.oblatix.talvitro.EXTRA_SELECT_HOME_NOT_REMIND_USERS";
    public static final String EXTRA_UPDATE_HOME_NOT_REMIND_USERS = "com.oblatix.talvitro.EXTRA_UPDATE_HOME_NOT_REMIND_USERS";

    /**
     * The latitude key, separate from the longitude key earlier and from the combined lat-lng key.
     */
    public static final String EXTRA_LATITUDE = "com.oblatix.talvitro.EXTRA_LATITUDE";
    public static final String EXTRA_FROM_BATCH_ADD = "com.oblatix.talvitro.EXTRA_FROM_BATCH_ADD";

    /**
     * The prefix runs into the name with no dot between.
     */
    public static final String EXTRA_SHARE_SCREEN_CAPTURE = "com.oblatix.talvitroEXTRA_SHARE_SCREEN_CAPTURE";

    public static final String EXTRA_CAT_EYE_USER_ID = "com.oblatix.talvitro.EXTRA_CAT_EYE_USER_ID";

    /**
     * Wrapped over two lines; the value spells HOT_POT as the field name does.
     */
    public static final String EXTRA_HOT_POT_SSID =
            "com.oblatix.talvitro.EXTRA_HOT_POT_SSID";

    public static final String EXTRA_FACE_SERVICE_INFO = "com.oblatix.talvitro.EXTRA_FACE_SERVICE_INFO";
    public static final String EXTRA_HUMAN_DETECTION_SERVICE_INFO = "com.oblatix.talvitro.EXTRA_HUMAN_DETECTION_SERVICE_INFO";
    // 哪个界面入口来的标识
    public static final String EXTRA_FROM_PLAYBACK = "com.oblatix.talvitro.EXTRA_FROM_PLAYBACK";
    /**
     * Unlike the playback key on the line above, this value has no dot between prefix and name.
     */
    public static final String EXTRA_FROM_LIVE = "com.oblatix.talvitroEXTRA_FROM_LIVE";
    public static final String EXTRA_KEY_WORD = "com.oblatix.talvitro.EXTRA_KEY_WORD";
    public static final String EXTRA_DEVICECONFIGPRAMA = "com.oblatix.talvitro.EXTRA_DEVICECONFIGPRAMA";
    public static final String EXTRA_DEVICECONFIGRATION = "com.oblatix.talvitro.EXTRA_DEVICECONFIGRATION";
    public static final String EXTRA_IMAGE_LIST = "com.oblatix.talvitro.EXTRA_IMAGE_LIST";
    public static final String EXTRA_MAC = "com.oblatix.talvitro.EXTRA_MAC";
    public static final String EXTRA_SEARCH_AITAG = "com.oblatix.talvitro.EXTRA_SEARCH_AITAG";
    public static final String EXTRA_DAYS_LIST = "com.oblatix.talvitro.EXTRA_DAYS_LIST";
    /**
     * The four family group share video keys share a long stem and differ only at the end.
     */
    public static final String EXTRA_FAMILY_GROUP_SHAREVIDEO = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_SHAREVIDEO";
    public static final String EXTRA_FAMILY_GROUP_SHAREVIDEO_COVER = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_SHAREVIDEO_COVER";
    public static final String EXTRA_FAMILY_GROUP_SHAREVIDEO_DEVICENAME = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_SHAREVIDEO_DEVICENAME";
    public static final String EXTRA_FAMILY_GROUP_SHAREVIDEO_TITLE = "com.oblatix.talvitro.EXTRA_FAMILY_GROUP_SHAREVIDEO_TITLE";
    /**
     * The value is the bare word "param"; any other key with the same text used in the same
     * container would refer to the same entry.
     */
    public final static String EXTRA_SHARE_PARAM = "param";
    /**
     * The value is the bare word "function", so the same caution about plain words applies as on
     * the line above.
     */
    public final static String EXTRA_SHARE_FUNCTION = "function";
    /**
     * The keys from here are declared final static rather than static final; the modifier order
     * does not change their meaning.
     */
    public final static String EXTRA_FAVORITE = "com.oblatix.talvitro.EXTRA_FAVORITE";
    public final static String EXTRA_SHAREABLE = "com.oblatix.talvitro.EXTRA_SHAREABLE";
    public final static String EXTRA_DOOR_ALARM = "com.oblatix.talvitro.EXTRA_DOOR_ALARM";
    public final static String EXTRA_DOOR_CATEYE = "com.oblatix.talvitro.EXTRA_DOOR_CATEYE";

    /**
     * Uses the prefixed form.
     */
    public final static String EXTRA_FROM_RN = "com.oblatix.talvitro.EXTRA_FROM_RN";

    /**
     * Made of a dot and the name only, like the URL and post data keys, so it matches only
     * ".EXTRA_CUSTOMER_LOC".
     */
    public final static String EXTRA_CUSTOMER_LOC = ".EXTRA_CUSTOMER_LOC";

    /**
     * The value repeats EXTRA_ after the prefix, giving EXTRA_EXTRA_MSG_FROM_HOME_PAGE, which is
     * not the field name. Code must use this field or that exact text.
     */
    public static final String EXTRA_MSG_FROM_HOME_PAGE = "com.oblatix.talvitro.EXTRA_EXTRA_MSG_FROM_HOME_PAGE";

}
