/*
 * Declares a registry of typed, app-wide settings as static GlobalVariable constants. Each
 * constant pairs an int index or a string alias with a LocalCachePolicy, a value Type and a
 * default value. The class also supplies the shared storage that LocalVariable reaches through the
 * overridden accessors: an in-memory SparseArray, a multi-process MMKV store named videoGo, and a
 * SecuritySpace. init builds all three once under initLock, and every accessor calls init lazily
 * first with the context from LocalInfo. Opening the MMKV store also moves two older
 * SharedPreferences files into it and empties them. Encryption seeds are SHA-256 digests of
 * APP_UUID, with USER_ID put in front for the user-scoped policies, and USERNAME and USER_PHONE
 * get extra fallback handling in get and set.
 */
package com.videogo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.videogo.model.other.EcdhKeyInfo;
import com.videogo.model.v3.configuration.TabConfig;
import com.videogo.model.v3.synchro.UserSynchroSaveData;
import com.videogo.security.SecuritySpace;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Global variables, persisted according to their {@link LocalVariable.LocalCachePolicy}.
 */
public class GlobalVariable<T> extends LocalVariable<T> {
    /**
     * In-memory store keyed by int and handed to LocalVariable through getValues. It is null until
     * init assigns a fresh SparseArray, and clear empties it without replacing it.
     */
    public static SparseArray<Object> values;

    /**
     * Shared MMKV store opened by createPreferences. A non-null value is the only signal
     * createPreferences checks to skip opening and migrating again, so it is assigned once per
     * process and never set back to null in this class.
     */
    public static MMKV preferences;

    /**
     * Encrypted store obtained from SecuritySpace.getInstance during init and returned by
     * getSecuritySpace. clear wipes it together with the other two stores.
     */
    public static SecuritySpace securitySpace;

    /***************************************** 调试命令 **********************************************/

    /**
     * debug配置自定义成员, 取值 1/0
     */
    public static final String DEBUG_CUSTOM_MEMBER = "1";

    /**
     * debug版本 跳过版本更新时间间隔限制, 取值 1/0
     */
    public static final String DEBUG_SKIP_UPDATE_INTERVAL = "2";

	/*--------------------------------------------------------------------------------------------*/

    /**
     * 用户ID
     */
    public static final GlobalVariable<String> USER_ID = new GlobalVariable<String>(
            4, LocalCachePolicy.SECURITY_SYSTEM_ENCRYPT, String.class, "");
    /**
     * session
     */
    public static final GlobalVariable<String> SESSION_ID = new GlobalVariable<String>(
            5, LocalCachePolicy.SECURITY_SYSTEM_ENCRYPT, String.class, "");

    /**
     * 常用配置
     */
    public static final GlobalVariable<ArrayList> MY_CONFIGURATION = new GlobalVariable<ArrayList>(10,
            ArrayList.class, null);

    /**
     * 体验组开关
     */
    public static final GlobalVariable<Boolean> EXPERIENCE_GROUP_ENABLE = new GlobalVariable<>(11,
            LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     *  体验组开关 是否显示研讨会引导界面
     */
    public static final GlobalVariable<Boolean> EXPERIENCE_GROUP_GUIDE_ENABLE = new GlobalVariable<>(12,
            LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     *  云录像采集提示功能是否  弹出 取消 采集 这个dialog提示
     */
    public static final GlobalVariable<Boolean> CLOUD_COLLECTION_TIP = new GlobalVariable<>(13,
            LocalCachePolicy.CACHE, Boolean.class, true);
    /**
     *  云录像采集提示功能是否  弹出 第一次 进入APP时候的 dialog提示
     */
    public static final GlobalVariable<Boolean> CLOUD_COLLECTION_DIALOG = new GlobalVariable<>(14,
            LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     *  视频设备健康评测引导
     */
    public static final GlobalVariable<Boolean> VDH_GUIDE = new GlobalVariable<>(15,
            LocalCachePolicy.CACHE, Boolean.class, true);
    /**
     *  记录，是不是点击过 评测功能
     */
    public static final GlobalVariable<Boolean> VDH_CLICK = new GlobalVariable<>(16,
            LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     * 授权协议
     */
    public static final GlobalVariable<String> AUTH_TYPE = new GlobalVariable<String>(18, String.class, "");

    /**
     * rf session
     */
    public static final GlobalVariable<String> RF_SESSION_ID = new GlobalVariable<String>(19,
            LocalCachePolicy.SECURITY_SYSTEM_ENCRYPT, String.class, "");

    /**
     * 用户名(昵称)
     */
    public static final GlobalVariable<String> USERNAME = new GlobalVariable<String>(
            20, LocalCachePolicy.SECURITY_SYSTEM_ENCRYPT, String.class, "");

    /**
     * 用户头像所在路径
     */
    public static final GlobalVariable<String> USER_AVATAR_PATH = new GlobalVariable<String>(22,
            LocalCachePolicy.CACHE, String.class, "");

    /**
     * 用户手机号
     */
    public static final GlobalVariable<String> USER_PHONE = new GlobalVariable<String>(
            23, LocalCachePolicy.SECURITY_SYSTEM_ENCRYPT, String.class, "");;
    
    /**
     * Invitation code
     */
    public static final GlobalVariable<String> USER_REFERRAL = new GlobalVariable<String>(
            24, LocalCachePolicy.CACHE, String.class, "");

    /**
     * The anonymous TypeToken subclass records HashMap<String, String> with its type arguments.
     * Entries further down that pass HashMap.class give the parent only the raw class. The default
     * map is one instance built when the class loads, not a new map per read.
     */
    public static final GlobalVariable<HashMap<String, String>> DB_BACKUP_TIME = new GlobalVariable<HashMap<String, String>>(
            26, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>() {
    }.getType(), new HashMap<String, String>());

    /**
     * app唯一标识
     */
    public static final GlobalVariable<String> APP_UUID = new GlobalVariable<String>(
            30, LocalCachePolicy.CACHE, String.class, UUID.randomUUID().toString());

    /**
     * app时间戳
     */
    public static final GlobalVariable<Long> APP_TIMESTAMP = new GlobalVariable<Long>(
            31, LocalCachePolicy.CACHE, Long.class, System.currentTimeMillis());

    /**
     * 最后通过密码登录的Account password
     */
    public static final GlobalVariable<String> LOGIN_PASSWORD = new GlobalVariable<String>(
            32, LocalCachePolicy.NO_CACHE, String.class, "");

    /**
     * 上次云录像采集的时间
     */
    public static final GlobalVariable<Long> LAST_CLOUD_COLLECTION_TIME = new GlobalVariable<Long>(
            33, LocalCachePolicy.CACHE, Long.class, (long) 0);

    /**
     * 商城授权码
     */
    public static final GlobalVariable<String> MALL_SIGN_CODE = new GlobalVariable<String>(
            34, LocalCachePolicy.SECURITY_SYSTEM_ENCRYPT, String.class, EncryptUtils.AES.decrypt("YOUR_MALL_SIGN_SEED",
            "AAFD295CCC86A822E58BA4FA3EA6312388E4DF296FFBC470CC722F34E29635386F98C0D3CD48C1EEE7AB9D1B5C42D728"));

    /**
     * 视频质量弹框提示
     */
    public static final GlobalVariable<Boolean> VIDEO_LEVEL_TIP = new GlobalVariable<Boolean>(
            35, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Record键值:序列号
     * Record值:用户关闭升级弹窗的时间
     */
    public static final GlobalVariable<HashMap<String, String>> DEVICE_UPGRADE_DIALOG_TIME = new GlobalVariable<HashMap<String, String>>(
            36, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>() {
    }.getType(), new HashMap<String, String>());

    /**
     * Record键值:序列号
     * Record值:延期时间,用于判断用户是否设置延期提醒
     */
    public static final GlobalVariable<HashMap<String, String>> DEVICE_REMIND_VOICE_LOCKPATH = new GlobalVariable<HashMap<String, String>>(
            37, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>() {
    }.getType(), new HashMap<String, String>());

    /**
     * dclog信息上传
     */
    public static final GlobalVariable<Boolean> DCLOG_ENABLE = new GlobalVariable<Boolean>(
            38, LocalCachePolicy.CACHE, Boolean.class, true);
    
    /**
     * 展示fec播放提示
     */
    public static final GlobalVariable<Boolean> FEC_HINT_FLAG = new GlobalVariable<Boolean>(
            39, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * 上次查询留言提问
     */
    public static final GlobalVariable<String> WISH_LAST_REPLY_TIME = new GlobalVariable<String>(
            40, LocalCachePolicy.CACHE, String.class, "");

    /**
     * Starts as false under the plain CACHE policy, so a read before any write reports the flag as
     * off.
     */
    public static final GlobalVariable<Boolean> TEL_ALARM_FLAG = new GlobalVariable<Boolean>(
            41, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * playfec播放模式
     */
    public static final GlobalVariable<HashMap<String, String>> FEC_PLAY_MODE = new GlobalVariable<HashMap<String, String>>(
            42, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<String, String>());

    /**
     * playfec云台定位
     */
    public static final GlobalVariable<HashMap<String, String>> FEC_PTZ_LOC = new GlobalVariable<HashMap<String, String>>(
            43, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<String, String>());

    /**
     * 运营商
     */
    public static final GlobalVariable<Integer> ISP_TYPE = new GlobalVariable<Integer>(
            44, LocalCachePolicy.CACHE, Integer.class, -1);

    /**
     * tab配置项
     */
    public static final GlobalVariable<TabConfig> TAB_CONFIG = new GlobalVariable<TabConfig>(
            46, LocalCachePolicy.CACHE, TabConfig.class, null);

    /**
     * dclog配置信息
     */
    public static final GlobalVariable<HashMap<String, Integer>> DCLOG_DETAIL = new GlobalVariable<HashMap<String, Integer>>(
            47, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Integer>>() {
    }.getType(), new HashMap<String, Integer>());

    /**
     * 指纹解锁开关
     */
    public static final GlobalVariable<HashMap<String, Boolean>> FINGERPRINTS_ENABLE = new GlobalVariable<HashMap<String, Boolean>>(
            48, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Boolean>>() {
    }.getType(), new HashMap<String, Boolean>());

    /**
     * Defaults to true, so the flag reads as set until false is stored. The index jumps from 48 to
     * 50 here.
     */
    public static final GlobalVariable<Boolean> MALL_GUIDE_PAGE = new GlobalVariable<Boolean>(
            50, LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     * 五重防护指纹解锁开关
     */
    public static final GlobalVariable<Boolean> FIRST_PROTECT_CLICK = new GlobalVariable<Boolean>(
            51, LocalCachePolicy.USER_ENCRYPT, Boolean.class, false);

    /**
     * multi-terminal information
     */
    public static final GlobalVariable<HashMap<String, UserSynchroSaveData>> USER_SYNCHRO_SAVE_DATA = new GlobalVariable<HashMap<String, UserSynchroSaveData>>(
            52, LocalCachePolicy.SECURITY_SYSTEM_ENCRYPT, new TypeToken<HashMap<String, UserSynchroSaveData>>() {
    }.getType(), new HashMap<String, UserSynchroSaveData>());

    /* 告警过于频繁弹框 关闭的时间 */
    public static final GlobalVariable<Long> ALARM_FREQUENT_DIALOG_CLOSE = new GlobalVariable<Long>(
            53, LocalCachePolicy.CACHE, Long.class, 0L);
    /* 告警过于频繁 defence 关闭的时间 */
    public static final GlobalVariable<Long> ALARM_FREQUENT_DEFENCE_CLOSE = new GlobalVariable<Long>(
            54, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * 第一次进入云录像进行播放速度提示
     */
    public static final GlobalVariable<Boolean> FIRST_CLOUD_PLAYBACK_SPEED_PROMPT = new GlobalVariable<Boolean>(
            55, LocalCachePolicy.CACHE, Boolean.class, Boolean.TRUE);

    /**
     * 云录像播放时非WIFI环境下用户选择继续播放的提示
     */
    public static final GlobalVariable<Long> CLOUD_PLAYBACK_MOBILE_PROMPT = new GlobalVariable<Long>(
            56, LocalCachePolicy.CACHE, Long.class, System.currentTimeMillis());

    /**
     * 在线列表和预览播放界面切换的状态
     */
    public static final GlobalVariable<Integer> PLAY_VIEW_MODE = new GlobalVariable<Integer>(
            57, LocalCachePolicy.CACHE, Integer.class, 1);

    /**
     * 云SD卡卡槽中录像正在录制且云录像列表为空时更新提示
     */
    public static final GlobalVariable<Long> CLOUD_PLAYBACK_CLOUD_EXPIRE_PROMPT = new GlobalVariable<Long>(
            58, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * 用户手机区域标识
     */
    public static final GlobalVariable<Integer> AREA_ID = new GlobalVariable<Integer>(
            59, LocalCachePolicy.CACHE, Integer.class, 0);

    /**
     * 第一次进入历史录像播放进行缩放提示
     */
    public static final GlobalVariable<Integer> FIRST_HISTORY_PLAYBACK_ZOOM_BAR_PROMPT = new GlobalVariable<Integer>(
            60, LocalCachePolicy.CACHE, Integer.class, 0);

    /**
     * 临时存值，直播录像回退到播放器点击事件
     */
    public static final GlobalVariable<String> TEMP_ID = new GlobalVariable<String>(
            63, LocalCachePolicy.CACHE, String.class, null);

    /**
     * 存储提示
     */
    public static final GlobalVariable<HashSet<String>> STORAGE_CHECK_SET = new GlobalVariable<HashSet<String>>(
            64, LocalCachePolicy.CACHE, new TypeToken<HashSet<String>>() {
    }.getType(), new HashSet<String>());
    
    /**
     * 商城消息数量
     */
    public static final GlobalVariable<Integer> MALL_MSG_COUNT = new GlobalVariable<Integer>(
            65, LocalCachePolicy.CACHE, Integer.class, 0);
    
    /**
     * 用户信息
     */
    public static final GlobalVariable<String> USERCONFIG = new GlobalVariable<String>(
            66, LocalCachePolicy.CACHE, String.class, "");

    /**
     * 保存后台下载APKid
     */
    public static final GlobalVariable<Long> UPDATE_DOWNLOAD_ID = new GlobalVariable<Long>(67,
            LocalCachePolicy.CACHE, Long.class, -1l);

    /**
     * String-to-String map whose type is captured by TypeToken. If get hands back the default
     * instance before any set, changing that map would change the object that serves as the
     * default for every later read.
     */
    public static final GlobalVariable<HashMap<String, String>> HOME_VIDEO_FILE_PATH = new GlobalVariable<HashMap<String, String>>(
            68, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<String, String>());

    /**
     * 关闭播放器按钮提示标记, true 提示
     */
    public static final GlobalVariable<Boolean> LIVE_PLAYER_GUIDE = new GlobalVariable<Boolean>(
            69, LocalCachePolicy.CACHE, Boolean.class, Boolean.TRUE);

    /**
     * 在线列表当前窗口排序
     */
    public static final GlobalVariable<Integer> DVR_PLAY_WINDOW = new GlobalVariable<Integer>(
            70, LocalCachePolicy.CACHE, Integer.class, 0);
    /**
     * 在线列表相机位置排序
     */
    public static final GlobalVariable<HashMap<String, String>> DVR_PLAY_CAMERA_ORDER = new GlobalVariable<HashMap<String, String>>(
            71, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<String, String>());

    /**
     * 第一次进入历史播放进行播放时间提示
     */
    public static final GlobalVariable<Integer> FIRST_HISTORY_PLAYBACK_PLAY_TIME_PROMPT = new GlobalVariable<Integer>(
            72, LocalCachePolicy.CACHE, Integer.class, 0);

    /*
     * 补丁版本较新提示
     */
    public static final GlobalVariable<String> PATCH_VERSION = new GlobalVariable<String>(
            73, LocalCachePolicy.CACHE, String.class, null);

    /**
     * 点播标记
     */
    public static final GlobalVariable<Boolean> PLAYBACK_CLICK_FLAG = new GlobalVariable<Boolean>(
            74, LocalCachePolicy.CACHE, Boolean.class, false);

    /*
     * 播放列表更多选项队列
     */
    public static final GlobalVariable<Integer> PLAYBACK_SHOW_FLAG = new GlobalVariable<Integer>(
            75, LocalCachePolicy.CACHE, Integer.class, 0);



    /**
     * 获取O店账号
     */
    public static final GlobalVariable<HashMap<String, Boolean>> O_SHOP_ACCOUNT = new GlobalVariable<HashMap<String, Boolean>>(
            76, LocalCachePolicy.CACHE, new TypeToken<HashMap<String,Boolean>>(){}.getType(), new HashMap<String,Boolean>());

    /**
     * 记录打开云存储次数
     */
    public static final GlobalVariable<Long> OPEN_CLOUD_TIP_TIME = new GlobalVariable<Long>(
            77, LocalCachePolicy.CACHE, Long.class, 0l);


    /**
     * 云存储首页等引导
     */
    public static final GlobalVariable<Boolean> FIRST_CLOUD_VIDEO_INSTRUCTION = new GlobalVariable<Boolean>(
            78, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * 设备云台提示次数
     */
    public static final GlobalVariable<HashMap<String, Integer>> PTZ_TAB_CHECKED = new GlobalVariable<HashMap<String, Integer>>(
            79, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Integer>>(){}.getType(), new HashMap<String, Integer>());

    /**
     * 预览界面设置提示
     */
    public static final GlobalVariable<Integer> PTZ_SETTING_HINT_TIME = new GlobalVariable<Integer>(
            80, LocalCachePolicy.CACHE, Integer.class, 0);

    /**
     * 红外灯切换开关
     */
    public static final GlobalVariable<HashMap<String,Boolean>> INFRARED_SHOW_SWITCH = new GlobalVariable<HashMap<String,Boolean>>(
            81, LocalCachePolicy.CACHE, new TypeToken<HashMap<String,  Boolean>>(){}.getType(), new HashMap<String, Boolean>());

    /**
     * 批量查询设备状态的时间
     */
    public static final GlobalVariable<Long> DEVICE_BATCH_STATUS_TIME = new GlobalVariable<Long>(
            82, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * Uses IPC_CACHE rather than CACHE. The MMKV store behind preferences is opened in
     * MULTI_PROCESS_MODE, so all of the app's processes open the same videoGo file.
     */
    public static final GlobalVariable<HashMap<String, Boolean>> FACE_FRAME_SWITCHS = new GlobalVariable<HashMap<String, Boolean>>(
            84, LocalCachePolicy.IPC_CACHE, new TypeToken<HashMap<String,Boolean>>(){}.getType(), new HashMap<String, Boolean>());
    /**
     * 设备云session
     */
    public static final GlobalVariable<String> CACHE_SESSION_ID= new GlobalVariable<String>(
            85, LocalCachePolicy.IPC_SECURITY_SYSTEM_ENCRYPT, String.class, "");

    /**
     * 收藏的云密码记录
     */
    public static final GlobalVariable<HashMap<String, List<String>>> CLOUD_PASSWORD_LIST = new GlobalVariable<HashMap<String, List<String>>>(
            86, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, List<String>>>(){}.getType(), new HashMap<String, List<String>>());

    /**
     * 存储APP当前显示最新补丁文件名称
     */
    public static final GlobalVariable<String> PATCH_DOWNLOAD_NAME = new GlobalVariable<String>(
            87, LocalCachePolicy.CACHE, String.class, "");

    /**
     * Integer counter under IPC_CACHE that starts at 0. Nothing in this class reads or changes it.
     */
    public static final GlobalVariable<Integer> ACTIVITY_COUNT = new GlobalVariable<Integer>(
            88, LocalCachePolicy.IPC_CACHE, Integer.class, 0);
    /**
     *  APP IS BACKGROUND
     */
    public static final GlobalVariable<Boolean> APP_IS_BACKGROUND = new GlobalVariable<Boolean>(
            89, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     *  新设备未绑定前观看时长计数（单位:秒）
     */
    public static final GlobalVariable<HashMap<String, Integer>> NEW_DEVICE_PLAY_COUNT = new GlobalVariable<HashMap<String, Integer>>(
            90, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Integer>>(){}.getType(), new HashMap<String, Integer>());

    /**
     * Defaults to 0L rather than a load-time clock value like APP_TIMESTAMP, so a read before any
     * write yields 0.
     */
    public static final GlobalVariable<Long> REFRESH_SESSION_TIME = new GlobalVariable<Long>(
            91, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     *  Trustee等级状态
     */
    public static final GlobalVariable<Integer> ALARM_TRUSTEE_SHIP = new GlobalVariable<Integer>(
            92, LocalCachePolicy.CACHE, Integer.class, -1);

    /**
     *  消息中心是否关闭推送
     */
    public static final GlobalVariable<Integer> MESSAGE_NOTICE_CLOSE_COUNT = new GlobalVariable<Integer>(
            93, LocalCachePolicy.SECURITY_USER_ENCRYPT, Integer.class, 0);

    /**
     *  消息中心关闭推送的时长
     */
    public static final GlobalVariable<Long> MESSAGE_NOTICE_CLOSE_TIME = new GlobalVariable<Long>(
            94, LocalCachePolicy.SECURITY_USER_ENCRYPT, Long.class, 0L);

    /**
     *  告警提醒弹框
     */
    public static final GlobalVariable<Boolean> DETECT_ALERT_NOTICE_DIALOG = new GlobalVariable<Boolean>(
            95, LocalCachePolicy.SECURITY_USER_ENCRYPT, Boolean.class, true);

    /**
     * debug配置,0:正常，1:强制直连,2强制p2p
     */
    public static final GlobalVariable<HashMap<String, Integer>> DEBUG_DEVICE_PLAY_MODE = new GlobalVariable<HashMap<String, Integer>>(
            96, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Integer>>(){}.getType(), new HashMap<String, Integer>());

    /**
     * Indexes jump from 96 to 101 here. Across the class, indexes are neither contiguous nor in
     * declaration order (131 comes before 128, 147 before 142, 265 and 288 to 293 appear among
     * lower numbers). A new entry's index therefore has to be checked against every declaration,
     * not just its neighbours.
     */
    public static final GlobalVariable<Long> OBLATIX_CONFIG_TIME = new GlobalVariable<Long>(
            101, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * Set of strings with the HashSet<String> type captured by TypeToken. It defaults to one
     * shared empty set created at class load.
     */
    public static final GlobalVariable<HashSet<String>> DEEP_LINK_JUMP = new GlobalVariable<HashSet<String>>(
            102, LocalCachePolicy.CACHE, new TypeToken<HashSet<String>>() {
    }.getType(), new HashSet<String>());

    /**
     *  标签视频描述
     */
    public static final GlobalVariable<Boolean> LABEL_VIDEO_INSTRUVTION = new GlobalVariable<Boolean>(
            103, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Uses the NO_CACHE policy, like LOGIN_PASSWORD and the two entries built through the
     * three-argument constructor.
     */
    public static final GlobalVariable<Boolean> NEW_DEVICE_ADD_FLAG = new GlobalVariable<Boolean>(
            104, LocalCachePolicy.NO_CACHE, Boolean.class, false);
    
    public static final GlobalVariable<HashSet<String>> SHUNT_CHECK_SET = new GlobalVariable<HashSet<String>>(
            105, LocalCachePolicy.CACHE, new TypeToken<HashSet<String>>() {
    }.getType(), new HashSet<String>());

    /**
     * Streaming media-direct connection timeout configuration
     */
    public static final GlobalVariable<String> STREAM_CLIENT_TIME_OUT_CONFIG = new GlobalVariable<String>(
            106, LocalCachePolicy.CACHE, String.class, "");

    /**
     * NAT traversal limit configuration
     */
    public static final GlobalVariable<Integer> P2P_CONNECT_LIMIT_CONFIG = new GlobalVariable<Integer>(
            107, LocalCachePolicy.CACHE, Integer.class, -1);

    /**
     * Defaults to true, unlike most Boolean entries around it, so it reads as set until false is
     * stored.
     */
    public static final GlobalVariable<Boolean> SQLITE_UPDATE_LOADED = new GlobalVariable<Boolean>(
            108, LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     * The default is null, not an empty list, so callers must handle null until a list has been
     * stored.
     */
    public static final GlobalVariable<List<String>> OBLATIX_MSG_NEWSURLS = new GlobalVariable<>(
            109, LocalCachePolicy.CACHE, new TypeToken<List<String>>(){}.getType(), null);

    /**
     * 智能安防弹框
     */
    public static final GlobalVariable<Integer> SMART_LOG_DISPLAY_POINT = new GlobalVariable<Integer>(
            110, LocalCachePolicy.CACHE, Integer.class, 0);

    /**
     * Entries 111 to 115 (SMART_PAGE_TIMESTAMP through SMART_AUTO_SCENE_ADDED) are separate CACHE
     * slots with zero or false defaults. Nothing here ties their values to one another.
     */
    public static final GlobalVariable<Long> SMART_PAGE_TIMESTAMP = new GlobalVariable<Long>(
            111, LocalCachePolicy.CACHE, Long.class, 0L);

    public static final GlobalVariable<Integer> SMART_PAGE_AD_SHOW = new GlobalVariable<Integer>(
            112, LocalCachePolicy.CACHE, Integer.class, 0);

	public static final GlobalVariable<Long> SMART_PAGE_CLOSE_DATE = new GlobalVariable<Long>(
			113, LocalCachePolicy.CACHE, Long.class, 0L);

    public static final GlobalVariable<Boolean> SMART_MANUAL_SCENE_ADDED = new GlobalVariable<Boolean>(
            114, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> SMART_AUTO_SCENE_ADDED = new GlobalVariable<Boolean>(
            115, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * 切换温湿度画中画模式第一次点击
     */
    public static final GlobalVariable<HashMap<String, Boolean>> SWITCH_TEMP_PATTERN_PIC_IN_PIC = new GlobalVariable<HashMap<String, Boolean>>(
            116, LocalCachePolicy.CACHE, new TypeToken<HashMap<String,Boolean>>(){}.getType(), new HashMap<String,Boolean>());

    /**
     * String entry with an empty default under CACHE, distinct from PATCH_DOWNLOAD_NAME at index
     * 87.
     */
    public static final GlobalVariable<String> SMART_DOWNLOAD_NAME= new GlobalVariable<String>(
            117, LocalCachePolicy.CACHE, String.class, "");

    /**
     * 消息盒子选中的tag
     */
    public static final GlobalVariable<String> MSG_TYPE_SELECTED= new GlobalVariable<String>(
            118, LocalCachePolicy.CACHE, String.class, "");

    /**
     * ECDH key pair.
     */
    public static final GlobalVariable<EcdhKeyInfo> ECDH_KEY_INFO = new GlobalVariable<EcdhKeyInfo>(
            119, LocalCachePolicy.CACHE, EcdhKeyInfo.class, new EcdhKeyInfo());

    /**
     * 消息盒子未选中的tag
     */
    public static final GlobalVariable<String> MSG_TYPE_UNSELECTED= new GlobalVariable<String>(
            120, LocalCachePolicy.CACHE, String.class, "");

    /**
     * 设备的NPS，是否收集已经通知过了
     */
    public static final GlobalVariable<Boolean> NPS_DIALOG_FLAG =new GlobalVariable<>(
            121, LocalCachePolicy.NO_CACHE,Boolean.class,false);

    /**
     * ssl，是否走系统证书
     */
    public static final GlobalVariable<Boolean> SSL_USE_OS_CERT =new GlobalVariable<>(
            122, LocalCachePolicy.NO_CACHE,Boolean.class,true);

    /**
     * Debug dclog address
     */
    public static final GlobalVariable<String> DEBUG_DCLOG_ADDRESS =new GlobalVariable<>(
            123, LocalCachePolicy.CACHE, String.class, "https://log.vendor.example");

    /**
     * Defaults to 1, not 0, so an unset read already returns a non-zero value.
     */
    public static final GlobalVariable<Integer> USER_NVR_VIDEO_SET= new GlobalVariable<Integer>(
            124, LocalCachePolicy.CACHE, Integer.class, 1);

    /*
     * 用户消息推送
     */
    public static final GlobalVariable<Boolean> MSG_PUSH_NEWS =new GlobalVariable<>(
            125, LocalCachePolicy.NO_CACHE,Boolean.class,false);

    /**
     * Map type captured with TypeToken so the String key and value types stay in the Type passed
     * up.
     */
    public static final GlobalVariable<HashMap<String, String>> P2P_SELECT_INFO_CACHE = new GlobalVariable<HashMap<String, String>>(
            126, LocalCachePolicy.CACHE, new TypeToken<HashMap<String,String>>(){}.getType(), new HashMap<String,String>());

    /**
     * Kept under SECURITY_SYSTEM_ENCRYPT. getSeed gives that policy a seed built from APP_UUID
     * alone, so this entry's seed does not change when USER_ID does.
     */
    public static final GlobalVariable<String> LOCATION_CACHE = new GlobalVariable<String>(
            127, LocalCachePolicy.SECURITY_SYSTEM_ENCRYPT, String.class, "");

    /**
     * 华为设备处理广播崩溃次数
     */
    public static final GlobalVariable<Integer> HUAWEI_BROADCAST_CRASH_TIME= new GlobalVariable<Integer>(
            131, LocalCachePolicy.CACHE, Integer.class, 0);

    /**
     * NVR设备零通道设置
     */
    public static final GlobalVariable<HashMap<String, Boolean>> NVR_DEVICE_ZERO_CAMERA_SET = new GlobalVariable<HashMap<String, Boolean>>(
            128, LocalCachePolicy.CACHE, new TypeToken<HashMap<String,Boolean>>(){}.getType(), new HashMap<String,Boolean>());

    /**
     * 智能页面tag
     */
    public static final GlobalVariable<Integer> SMART_TAB_INDEX = new GlobalVariable<Integer>(
            129, LocalCachePolicy.CACHE, Integer.class, 1);

    /**
     * 多页面类型
     */
    public static final GlobalVariable<Integer> MULTI_PAGE_TYPE = new GlobalVariable<Integer>(
            130, LocalCachePolicy.CACHE, Integer.class, 0);
    /**主tabtag*/
    public static final GlobalVariable<Integer> MAIN_TAB_TAG = new GlobalVariable<>(
            132, LocalCachePolicy.NO_CACHE,Integer.class,0);
    /**hard decoding*/
    public static final GlobalVariable<Integer> HARD_DECODE_ENABLE = new GlobalVariable<>(
            133, LocalCachePolicy.CACHE, Integer.class,0);
    /**是不是清理过WebView*/
    public static final GlobalVariable<Boolean> WEBVIEW_CACHE_CLEAN = new GlobalVariable<>(
            134, LocalCachePolicy.CACHE, Boolean.class, false);
    /**WebView用户Agent*/
    public static final GlobalVariable<String> WEBVIEW_USER_AGENT = new GlobalVariable<>(
            135, LocalCachePolicy.CACHE, String.class, "");
    /** 是否同意隐私政策 */
    public static final GlobalVariable<Boolean> PRIVACY_POLICY_AGREE = new GlobalVariable<>(
            136, LocalCachePolicy.CACHE, Boolean.class, false);
    /** 关闭评论弹窗时间 */
    public static final GlobalVariable<Long> USER_COMMENT_TIME = new GlobalVariable<>(
            137, LocalCachePolicy.CACHE, Long.class, 0L);
    /**
     * SD卡不兼容提示 Record键值:序列号
     */
    public static final GlobalVariable<HashMap<String, String>> PLAYBACK_SD_CARD_INCOMPATIBLE = new GlobalVariable<>(
            138, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, String>());

    /**
     * 首页群分享功能引导快速邀请好友标识
     */
    public static final GlobalVariable<HashMap<String, Boolean>> GROUP_SHARE_HINT = new GlobalVariable<HashMap<String, Boolean>>(
            139, LocalCachePolicy.CACHE, new TypeToken<HashMap<String,Boolean>>(){}.getType(), new HashMap<String,Boolean>());

    /**
     * 上次强制权限弹窗时间
     */
    public static final GlobalVariable<Long> REQUEST_FORCE_PERMISSION_TIME = new GlobalVariable<Long>(
            140, LocalCachePolicy.CACHE, Long.class, 0L);
    /**
     * Streaming media-tcp connection test URL
     */
    public static final GlobalVariable<String> STREAM_CLIENT_PING_CHECK_URL = new GlobalVariable<>(
            141, LocalCachePolicy.CACHE, String.class, "");

    /**
     * Index 147 is declared ahead of 142 to 146. Declaration order says nothing about index order.
     */
    public static final GlobalVariable<Long> ON_LINE_DUTY_DIALOG_CLOSE_TIME = new GlobalVariable<Long>(
            147, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * Plain CACHE string with an empty default, unlike SESSION_ID and RF_SESSION_ID, which use
     * SECURITY_SYSTEM_ENCRYPT.
     */
    public static final GlobalVariable<String> YS7_COOKIE = new GlobalVariable<>(
            142, LocalCachePolicy.CACHE, String.class, "");

    /**
     * The diamond in new HashMap<>() takes its type arguments from the declared
     * GlobalVariable<HashMap<String, Boolean>>, while TypeToken carries the same arguments into
     * the stored Type.
     */
    public static final GlobalVariable<HashMap<String, Boolean>> HOME_PAGE_MSG_LIST = new GlobalVariable<>(
            143, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<>());

    /**
     * List<Long> captured with TypeToken. The default is one empty ArrayList created at class
     * load.
     */
    public static final GlobalVariable<List<Long>> ADD_COUNT_TIMES = new GlobalVariable<>(
            144, LocalCachePolicy.CACHE, new TypeToken<List<Long>>(){}.getType(), new ArrayList<>());

    public static final GlobalVariable<String> PREVIEW_BACK_CONFIG = new GlobalVariable<>(
            145, LocalCachePolicy.CACHE, String.class, "");

    /**
     * TypeToken<String> yields the same Type as String.class. The default is a non-empty literal,
     * not the empty string most String entries here start with.
     */
    public static final GlobalVariable<String> TOAST_HOOK_CONTENT = new GlobalVariable<>(
            146, LocalCachePolicy.CACHE, new TypeToken<String>(){}.getType(),"易盾");

    /**
     * Index 265 sits among entries numbered 146 to 149. TypeToken<Integer> gives the same Type as
     * Integer.class.
     */
    public static final GlobalVariable<Integer> SPLAH_AD_OPEN = new GlobalVariable<Integer>(
            265, LocalCachePolicy.CACHE, new TypeToken<Integer>(){}.getType(),0);

    /**
     * Defaults to false and uses index 148, which continues the run after 147 declared above.
     */
    public static final GlobalVariable<Boolean> AD_YS_SWTICH = new GlobalVariable<Boolean>(
            148, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Integer> SPLASH_EXPOSED_GRAY_SWTICH = new GlobalVariable<Integer>(
            149, LocalCachePolicy.CACHE, new TypeToken<Integer>(){}.getType(),0);

    /**
     * The three REQUEST_LAST_SMART_*_TIME entries (150, 154, 157) are independent Long slots, each
     * starting at 0L.
     */
    public static final GlobalVariable<Long> REQUEST_LAST_SMART_LOG_TIME = new GlobalVariable<Long>(
            150, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * PREVIEW_VIP_WINDOW_REFRESH_TIME, PREVIEW_VIP_WINDOW_COUNT and PREVIEW_VIP_WINDOW_ENABLE are
     * three separate entries. Writing one does not reset or update the others.
     */
    public static final GlobalVariable<Long> PREVIEW_VIP_WINDOW_REFRESH_TIME = new GlobalVariable<Long>(
            151, LocalCachePolicy.CACHE, Long.class, 0L);

    public static final GlobalVariable<Integer> PREVIEW_VIP_WINDOW_COUNT = new GlobalVariable<Integer>(
            152, LocalCachePolicy.CACHE, Integer.class, 0);

    public static final GlobalVariable<Boolean> PREVIEW_VIP_WINDOW_ENABLE = new GlobalVariable<Boolean>(
            153, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Long> REQUEST_LAST_SMART_AUTO_LOG_TIME = new GlobalVariable<Long>(
            154, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * PITCH_SHIFTER_MAN and PITCH_SHIFTER_GIRL are separate String-to-Integer maps with captured
     * types, each with its own empty default.
     */
    public static final GlobalVariable<HashMap<String, Integer>> PITCH_SHIFTER_MAN = new GlobalVariable<HashMap<String, Integer>>(
            155, LocalCachePolicy.CACHE, new TypeToken<HashMap<String,Integer>>(){}.getType(), new HashMap<String,Integer>());

    public static final GlobalVariable<HashMap<String, Integer>> PITCH_SHIFTER_GIRL = new GlobalVariable<HashMap<String, Integer>>(
            156, LocalCachePolicy.CACHE, new TypeToken<HashMap<String,Integer>>(){}.getType(), new HashMap<String,Integer>());

    public static final GlobalVariable<Long> REQUEST_LAST_SMART_MANUAL_LOG_TIME = new GlobalVariable<Long>(
            157, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * Defaults to true, so this flag reads as on until false is stored.
     */
    public static final GlobalVariable<Boolean> AD_MARK_OPEN = new GlobalVariable<Boolean>(
            158, LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     * LOG文件重新拉取开关
     */
    public static final GlobalVariable<String> LOG_PULL_SWITCH = new GlobalVariable<>( 288, LocalCachePolicy.CACHE, String.class, null);

    /**
     * Indexes 288 to 292 are spread out of order over the next few lines, and the String entries
     * among them default to null.
     */
    public static final GlobalVariable<String> WATERMARK_URL = new GlobalVariable<>( 289, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<Boolean> CLOUD_DISK_ENABLE = new GlobalVariable<>( 292, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Uses IPC_CACHE with a default of true, unlike the CACHE entries on either side of it.
     */
    public static final GlobalVariable<Boolean> FLUTTER_HTTP_LOG_REPORT = new GlobalVariable<>( 275, LocalCachePolicy.IPC_CACHE, Boolean.class, true);

    public static final GlobalVariable<String> WATERMARK_SETTINGS_VIDEO = new GlobalVariable<>( 290, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> WATERMARK_SETTINGS_PHOTO = new GlobalVariable<>( 291, LocalCachePolicy.CACHE, String.class, null);

    /**
     * Index 159 resumes the run that stopped at 158 before the 288-range block.
     */
    public static final GlobalVariable<Long> FAMILY_LAST_TIME = new GlobalVariable<Long>(
            159, LocalCachePolicy.CACHE, Long.class, 0L);

    public static final GlobalVariable<Long> REQUEST_SMART_TAG_TIME = new GlobalVariable<Long>(
            160, LocalCachePolicy.CACHE, Long.class, 0L);

    public static final GlobalVariable<String> REQUEST_SMART_TAG_MODEL = new GlobalVariable<String>(
            161, LocalCachePolicy.CACHE, String.class, "");

    public static final GlobalVariable<String> REQUEST_SMARTRECOMMEND_ID = new GlobalVariable<String>(
            162, LocalCachePolicy.CACHE, String.class, "");
    /**
     * Integer counter starting at 0 under CACHE, separate from ALARM_UNREAD_NUM at 182.
     */
    public static final GlobalVariable<Integer> FAMILY_UNREAD_NUM = new GlobalVariable<Integer>(
            163, LocalCachePolicy.CACHE, Integer.class, 0);

    public static final GlobalVariable<Boolean> X5WEBVIEW_ENABLE = new GlobalVariable<Boolean>(
            164, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<Boolean> DATA_MEMORY_CACHE = new GlobalVariable<Boolean>(
            165, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Long> REQUEST_SMARTRECOMMAND_TIME = new GlobalVariable<Long>(
            166, LocalCachePolicy.CACHE, Long.class, 0L);

    public static final GlobalVariable<String> REQUEST_SMARTRECOMMAND_MODEL = new GlobalVariable<String>(
            167, LocalCachePolicy.CACHE, String.class, "");

    /**
     * 通道双向语音
     */
    public static final GlobalVariable<HashMap<String, Boolean>> CAMERA_CHANNEL_TALK = new GlobalVariable<HashMap<String, Boolean>>(
            168, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Boolean>>() {
    }.getType(), new HashMap<String, Boolean>());

    /**
     * GROUP_COLLECT_GRAY_SWTICH and SD_COLLECT_CONFIG (169, 170) both start false under CACHE.
     */
    public static final GlobalVariable<Boolean> GROUP_COLLECT_GRAY_SWTICH = new GlobalVariable<Boolean>(
            169, LocalCachePolicy.CACHE, Boolean.class, false);
    public static final GlobalVariable<Boolean> SD_COLLECT_CONFIG = new GlobalVariable<Boolean>(
            170, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * The three switches at 171 to 173 default to true, so each reads as enabled until false is
     * stored.
     */
    public static final GlobalVariable<Boolean> UBIX_SDK_SWITCH = new GlobalVariable<Boolean>(
            171, LocalCachePolicy.CACHE, Boolean.class, true);
    public static final GlobalVariable<Boolean> YT_SDK_SWITCH = new GlobalVariable<Boolean>(
            172, LocalCachePolicy.CACHE, Boolean.class, true);
    public static final GlobalVariable<Boolean> GAME_OPEN = new GlobalVariable<Boolean>(
            173, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<String> PREVIEW_ADS_CONFIG = new GlobalVariable<String>(
            174, LocalCachePolicy.CACHE, String.class, "");

    public static final GlobalVariable<Long> NEW_MAIN_TIME = new GlobalVariable<Long>(
            175, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * 新首页是否评论
     */
    public static final GlobalVariable<Boolean> NEW_MAIN_COMMENT = new GlobalVariable<Boolean>(
            176, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> NEW_HOME_GUIDE = new GlobalVariable<Boolean>(
            177, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> MULTI_PLAY_GUIDE = new GlobalVariable<Boolean>(
            178, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Starts false under CACHE. FROM_SWITCH_ACCOUNT and OLD_SESSION follow it as separate
     * plain-cache entries, and OLD_SESSION is not encrypted the way SESSION_ID is.
     */
    public static final GlobalVariable<Boolean> CUSTOMER_NEW_HOME_SWITCH = new GlobalVariable<Boolean>(
            179, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> FROM_SWITCH_ACCOUNT = new GlobalVariable<Boolean>(
            180, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<String> OLD_SESSION = new GlobalVariable<String>(
            181, LocalCachePolicy.CACHE, String.class, "");

    public static final GlobalVariable<Integer> ALARM_UNREAD_NUM = new GlobalVariable<Integer>(
            182, LocalCachePolicy.CACHE, Integer.class, 0);

    public static final GlobalVariable<Integer> DISCOVERY_LOCATION_COUNT = new GlobalVariable<Integer>(
            183, LocalCachePolicy.CACHE, Integer.class, 0);

    public static final GlobalVariable<Boolean> REQUEST_SPLASH_AD_API_PRE = new GlobalVariable<Boolean>(
            184, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> API_AD_USE_EXPOSE_DETECT = new GlobalVariable<Boolean>(
            185, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> DB_FILE_CLAER = new GlobalVariable<Boolean>(
            186, LocalCachePolicy.CACHE, Boolean.class, false);
    /**
     * Uses IPC_CACHE, while CARE_GRAY_SWITCH_LOCAL right below uses CACHE. The two are separate
     * slots, and nothing here keeps them in step.
     */
    public static final GlobalVariable<Boolean> CARE_VERSION_SWITCH = new GlobalVariable<Boolean>(
            187, LocalCachePolicy.IPC_CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> CARE_GRAY_SWITCH_LOCAL = new GlobalVariable<Boolean>(
            188, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> AD_TIMEOUT_POSITION = new GlobalVariable<Boolean>(
            189, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Integer> AD_LOAD_TIMEOUT = new GlobalVariable<Integer>(
            190, LocalCachePolicy.CACHE, Integer.class, 5);


    public static final GlobalVariable<Boolean> AD_SPLASH_KS_NATIVE = new GlobalVariable<Boolean>(
            191, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Only the raw HashMap.class is passed as the type here and for the next two event maps, so
     * the nested Map<String, String> value type is not part of the Type given to the parent.
     */
    public static final GlobalVariable<HashMap<String, Map<String,String>>> EVENT_AI_RESOURCE_SET = new GlobalVariable<>(
            192, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, Map<String,String>>());

    public static final GlobalVariable<HashMap<String, Map<String,String>>> EVENT_GROUP_CARD_STATUS = new GlobalVariable<>(
            193, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, Map<String,String>>());

    public static final GlobalVariable<HashMap<String, Map<String,String>>> EVENT_CAMERA_HANGDOWN_STATUS = new GlobalVariable<>(
            194, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, Map<String,String>>());

    /**
     * Raw HashMap.class again: the Boolean value type of the declaration is not part of the stored
     * Type.
     */
    public static final GlobalVariable<HashMap<String, Boolean>> HOME_PAGE_MODE_REPORT = new GlobalVariable<>(
            195, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, Boolean>());

    /**
     * Defaults to 1 under CACHE.
     */
    public static final GlobalVariable<Integer> HOUSE_DISPLAY_STYLE = new GlobalVariable<Integer>(
            196, LocalCachePolicy.CACHE, Integer.class, 1);

    public static final GlobalVariable<Integer> AD_PRE_INIT_THRID_SDK = new GlobalVariable<Integer>(
            197, LocalCachePolicy.CACHE, Integer.class, 0);
    public static final GlobalVariable<Boolean> AD_SPLASH_REQUEST_POST = new GlobalVariable<Boolean>(
            198, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Integer> AD_PRE_INIT_UNION_SDK = new GlobalVariable<Integer>(
            199, LocalCachePolicy.CACHE, Integer.class, 0);

    public static final GlobalVariable<Integer> MSA_ENABLE_OS_VERSION = new GlobalVariable<Integer>(
            200, LocalCachePolicy.CACHE, Integer.class, 0);

    public static final GlobalVariable<Boolean> IS_SHOW_EXPORT_DIALOG = new GlobalVariable<Boolean>(
            201, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<Boolean> AD_API_SSL_ENABLE = new GlobalVariable<Boolean>(
            202, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<Boolean> AD_DATA_LOAD_RETRY = new GlobalVariable<Boolean>(
            203, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<Long> VALUE_ADD_FLOAT_WINDOW_LAST_SHOW_TIME = new GlobalVariable<Long>(
            204, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * String-to-String map under IPC_CACHE with its type captured by TypeToken, so it is kept in
     * the multi-process store.
     */
    public static final GlobalVariable<HashMap<String, String>> BLE_DEVICES = new GlobalVariable<HashMap<String, String>>(
            205, LocalCachePolicy.IPC_CACHE, new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<String, String>());

    public static final GlobalVariable<Boolean> SHOW_HOME_EDIT_GUIDE = new GlobalVariable<Boolean>(
            206, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<Boolean> SHOW_CARD_SWITCH_GUIDE = new GlobalVariable<Boolean>(
            207, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<String> HOME_GUIDE_SHOW_DATE = new GlobalVariable<String>(
            208, LocalCachePolicy.CACHE, String.class, "");

    public static final GlobalVariable<Boolean> CARD_SWITCH_FLAG = new GlobalVariable<Boolean>(
            209, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * SELECT_GROUP_BACKGROUND_DATA and GROUP_BACKGROUND_DATA both pass raw HashMap.class, so their
     * declared key and value types are not part of the Type.
     */
    public static final GlobalVariable<HashMap<String, Map<String,String>>> SELECT_GROUP_BACKGROUND_DATA = new GlobalVariable<>(
            210, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, Map<String,String>>());

    public static final GlobalVariable<HashMap<String, String>> GROUP_BACKGROUND_DATA = new GlobalVariable<HashMap<String, String>>(
            211, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, String>());

    public static final GlobalVariable<Boolean> BIG_CARD_AUTO_SWITCH_SMALL_CARD = new GlobalVariable<Boolean>(
            212, LocalCachePolicy.CACHE, Boolean.class, false);
    /**
     * IPC_CACHE string whose default is null rather than the empty string.
     */
    public static final GlobalVariable<String> UI_COMPONENTS_REPLACE_CONFIG = new GlobalVariable<>(213,
            LocalCachePolicy.IPC_CACHE, String.class, null);

    /**
     * Raw HashMap.class with a String-to-String default map.
     */
    public static final GlobalVariable<HashMap<String, String>> SAVE_UNSET_GROUP_TIME = new GlobalVariable<HashMap<String, String>>(
            214, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, String>());

    public static final GlobalVariable<Long> MSG_ALL_MSG_READ_TIME = new GlobalVariable<Long>(
            215, LocalCachePolicy.CACHE, Long.class, 0L);

    public static final GlobalVariable<Boolean> MOB_SDK_KANHU_SWITCH = new GlobalVariable<Boolean>(
            216, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Defaults to 1 under CACHE, so an unset read already returns a non-zero mode.
     */
    public static final GlobalVariable<Integer> MSG_MODE_SWITCH = new GlobalVariable<Integer>(
            217, LocalCachePolicy.CACHE, Integer.class, 1);

    /**
     * String-to-Long map with TypeToken, so the Long value type stays in the Type.
     */
    public static final GlobalVariable<HashMap<String, Long>> LAST_SHARE_TIMEINMILLS = new GlobalVariable<>(
            218, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Long>>(){}.getType(), new HashMap<String, Long>());

    public static final GlobalVariable<Boolean> CHECK_GET_INSTALLED_APPS = new GlobalVariable<Boolean>(
            219, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<HashMap<String, Boolean>> HOME_PAGE_SHARE_GUIDE = new GlobalVariable<>(
            220, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<String, Boolean>());

    public static final GlobalVariable<Boolean> MY_ENTRANCE_NEW_VERSION = new GlobalVariable<Boolean>(
            221, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> AD_PERMISSION_APP_LIST = new GlobalVariable<Boolean>(
            222, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> AD_PERMISSION_LOCATION = new GlobalVariable<Boolean>(
            223, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> APP_REPORT_NET_LOCATION = new GlobalVariable<Boolean>(
            224, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> NO_PRIVACY = new GlobalVariable<Boolean>(
            225, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> PERSONAL_LOCAL_ALBUM_PERMISSION = new GlobalVariable<Boolean>(
            226, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> ADD_SCAN_PHOTO_PAGE_AGREE = new GlobalVariable<Boolean>(
            227, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> PRIVACY_USE_CACHE = new GlobalVariable<Boolean>(
            228, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<Boolean> PRIVACY_BACKGROUND_ENABLE = new GlobalVariable<Boolean>(
            229, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> PUSH_SETTING_SWITCH = new GlobalVariable<Boolean>(
            230, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> PUSH_SWITCH_OLD_SYNC = new GlobalVariable<Boolean>(
            231, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> PRIVACY_DEVICE_ENABLE = new GlobalVariable<Boolean>(
            232, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Long> LAST_FUNCTION_CLICK_TIME= new GlobalVariable<Long>(233, LocalCachePolicy.CACHE, Long.class, 0L);

    /**
     * Raw HashMap.class, so the Boolean value type declared here is not part of the Type.
     */
    public static final GlobalVariable<HashMap<String, Boolean>> PERMISSION_FIRST_USER = new GlobalVariable<>(234, LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, Boolean>());

    /**
     * This group of String entries (235 to 246, with Boolean entries in between) defaults to null,
     * not the empty string used by most other String entries, so callers must check for null
     * before use.
     */
    public static final GlobalVariable<String> ANDROID_ID = new GlobalVariable<>(235, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> BUILD_BRAND = new GlobalVariable<>(236, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> BUILD_MODEL = new GlobalVariable<>(237, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> BUILD_PRODUCT = new GlobalVariable<>(238, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> EXTERNAL_STORAGE_DIRECTORY = new GlobalVariable<>(239, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> BUILD_FINGERPRINT = new GlobalVariable<>(240, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<Boolean> PRIVACY_COUNT_ENABLE = new GlobalVariable<Boolean>(
            241, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<Boolean> PRIVACY_CLEAR_CACHE = new GlobalVariable<Boolean>(
            242, LocalCachePolicy.CACHE, Boolean.class, true);

    public static final GlobalVariable<String> PRIVACY_WHITE_PACKAGE_NAME = new GlobalVariable<>(243, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> PRIVACY_WHITE_WIFI_CLASS = new GlobalVariable<>(244, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> PRIVACY_WHITE_PACKAGE_CLASS = new GlobalVariable<>(245, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<String> BUILD_SERIAL = new GlobalVariable<>(246, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<Boolean> PRIVACY_PERMISSION_CHECK = new GlobalVariable<>( 247, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<String> PRIVACY_PERMISSION_ADD = new GlobalVariable<>(248, LocalCachePolicy.CACHE, String.class, null);

    /**
     * PRIVACY_WHITE_PACKAGE_VERSION and PRIVACY_BLACK_PACKAGE_RETURN start at 0, while the entry
     * after them has a non-zero default.
     */
    public static final GlobalVariable<Integer> PRIVACY_WHITE_PACKAGE_VERSION = new GlobalVariable<>(249, LocalCachePolicy.CACHE, Integer.class, 0);

    public static final GlobalVariable<Integer> PRIVACY_BLACK_PACKAGE_RETURN = new GlobalVariable<>(250, LocalCachePolicy.CACHE, Integer.class, 0);

    public static final GlobalVariable<Integer> PRIVACY_RETRY_PACKAGE_VERSION = new GlobalVariable<>(251, LocalCachePolicy.CACHE, Integer.class, 23);

    public static final GlobalVariable<Boolean> HOME_PAGE_VR_CARD_SWITCH = new GlobalVariable<>( 252, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> CLEAR_WEBVIEW_CACHE = new GlobalVariable<>( 253, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> ENABLE_UPDATE_COOKIE = new GlobalVariable<>( 254, LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     * Indexes 266 and 267 are declared ahead of 255 to 259, another place where declaration order
     * and index order differ.
     */
    public static final GlobalVariable<HashMap<String, Boolean>> HOME_SYNC_SWITCH = new GlobalVariable<>( 266, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<String, Boolean>());

    public static final GlobalVariable<HashMap<String, Boolean>> PUSH_SOUND_SYNC = new GlobalVariable<>( 267, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<String, Boolean>());

    public static final GlobalVariable<HashMap<String, String>> LOGIN_FROM = new GlobalVariable<>( 255, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<String, String>());

    public static final GlobalVariable<HashMap<String, Long>> HOME_SYNC_TIMESTAMP = new GlobalVariable<>( 256, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Long>>(){}.getType(), new HashMap<String, Long>());

    public static final GlobalVariable<String> PRIVACY_WHITE_PRODUCT_PACKAGE = new GlobalVariable<>(257, LocalCachePolicy.CACHE, String.class, null);

    public static final GlobalVariable<HashMap<String, String>> HOME_SYNC_MD5 = new GlobalVariable<>( 258, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<String, String>());

    public static final GlobalVariable<Boolean> SHOW_LOGIN_PAGE = new GlobalVariable<>( 259, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Index 293 is placed between 259 and 260.
     */
    public static final GlobalVariable<Boolean> HAS_LOGGED_IN = new GlobalVariable<>( 293, LocalCachePolicy.CACHE, Boolean.class, false);

    public static final GlobalVariable<Boolean> APP_PROTECT_SETTING = new GlobalVariable<>( 260, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Index 999 with NO_CACHE and the raw HashMap.class. The nested ArrayList<String> value type
     * is not part of the Type.
     */
    public static final GlobalVariable<HashMap<String, ArrayList<String>>> IPC_ABILITIES_CONFIG = new GlobalVariable<HashMap<String, ArrayList<String>>>(
            999, LocalCachePolicy.NO_CACHE, HashMap.class,  new HashMap<String, ArrayList<String>>());

    /**
     * Backing map for isDebugBusinessEnable and setDebugBusinessEnable. Its Boolean values are
     * captured by TypeToken, and it starts as an empty map.
     */
    public static final GlobalVariable<HashMap<String, Boolean>> DEBUG_BUSINESS_CONFIG = new GlobalVariable<>(
            261, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, Boolean>>(){}.getType(),
            new HashMap<String, Boolean>());



    /**
     * Business
     */
    public static final GlobalVariable<Boolean> ECG_ENABLE = new GlobalVariable<>( 262, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Index 263 follows ECG_ENABLE at 262. Both start false under CACHE.
     */
    public static final GlobalVariable<Boolean> BLOOD_PRESSURE_MORE_ENABLE = new GlobalVariable<>( 263, LocalCachePolicy.CACHE, Boolean.class, false);


    /**
     * Index 264, starting false under CACHE.
     */
    public static final GlobalVariable<Boolean> NEW_VIDEO_VOICE_ENABLE = new GlobalVariable<>( 264, LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * long connect status
     */
    public static final GlobalVariable<Integer> LONG_CONNECT_STATUS = new GlobalVariable<Integer>(
            "LONG_CONNECT_STATUS", LocalCachePolicy.CACHE, Integer.class, -1);

    /**
     * Built with the public alias constructor, so it is identified by the string given here
     * instead of an int index.
     */
    public static final GlobalVariable<Boolean> CHANGE_PUSH_REGIST_SESSION = new GlobalVariable<Boolean>(
            "CHANGE_PUSH_REGIST_SESSION", LocalCachePolicy.CACHE, Boolean.class, false);

    /**
     * Uses an int index, 316, although it sits among alias-keyed entries. It defaults to true.
     */
    public static final GlobalVariable<Boolean> HONOR_PUSH_SWITCH = new GlobalVariable<Boolean>(
            316, LocalCachePolicy.CACHE, Boolean.class, true);

    /**
     * Alias-keyed like the entries around it, and it passes raw HashMap.class, so the Boolean
     * value type is not part of the Type.
     */
    public static final GlobalVariable<HashMap<String, Boolean>> LONG_CONNECT_SESSION_RETRY_GRAY = new GlobalVariable<HashMap<String, Boolean>>(
            "LONG_CONNECT_SESSION_RETRY_GRAY", LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, Boolean>());

    /**
     * Alias-keyed String-to-String map with the raw HashMap.class type and an empty default.
     */
    public static final GlobalVariable<HashMap<String, String>> LONG_CONNECT_SESSION_CACHE = new GlobalVariable<HashMap<String, String>>(
            "LONG_CONNECT_SESSION_CACHE", LocalCachePolicy.CACHE, HashMap.class, new HashMap<String, String>());

    /**
     * LOG file configuration
     */
    public static final GlobalVariable<String> LOG_COLLECT_CONFIG = new GlobalVariable<>( 281, LocalCachePolicy.CACHE, String.class, null);

    /**
     * Evaluates to "GlobalVariable".
     */
    public static final String className = GlobalVariable.class
            .getSimpleName();

    /**
     * Volatile so that the unlocked checks in the accessors see the write made inside initLock.
     * That write comes last in init, so a thread that reads true also sees values, securitySpace
     * and preferences assigned.
     */
    public static volatile boolean initialized = false;

    /**
     * Monitor used only by init to serialize setup of the three stores.
     */
    public static final Object initLock = new Object();

    /**
     * Empties the memory, MMKV and SecuritySpace stores in that order. Unlike the accessors it
     * does not call init first, so init must already have run. It leaves initialized true, so the
     * same store objects are reused afterwards.
     */
    public static void clear() {
        values.clear();
        preferences.clear();
        securitySpace.clear();
    }

    /**
     * Opens the MMKV store once per process and folds two older SharedPreferences files into it.
     * It is idempotent only through the null check on preferences. It takes no lock of its own, so
     * it is serialized only when reached from init.
     */
    public static void createPreferences(Context context) {
        if (preferences != null) {
            return;
        }

        // MULTI_PROCESS_MODE lets every process of the app open the same videoGo store, which is
        // the store behind the IPC_CACHE entries as well.
        preferences = MMKV.mmkvWithID("videoGo", MMKV.MULTI_PROCESS_MODE);

        // migrate the old SharedPreferences files into MMKV, then empty them
        SharedPreferences mainPreferences = context.getSharedPreferences("SPHelper_sp_main", Context.MODE_PRIVATE);
        // importFromSharedPreferences copies the old file's keys into MMKV. The clear right after
        // uses commit, which writes synchronously unlike apply, so the old file is empty before
        // the next import. An import in a later process then finds nothing and leaves MMKV values
        // as they are.
        preferences.importFromSharedPreferences(mainPreferences);
        mainPreferences.edit().clear().commit();
        // The second file is imported after the first, so for a key present in both, the value
        // from the videoGo file is the one left in MMKV.
        SharedPreferences videoGoPreferences = context.getSharedPreferences("videoGo", Context.MODE_PRIVATE);
        preferences.importFromSharedPreferences(videoGoPreferences);
        videoGoPreferences.edit().clear().commit();
    }

    /**
     * Returns the shared MMKV store, running init first when needed. init uses the LocalInfo
     * context, not the one passed here. Once init has run, preferences is already set, so the
     * createPreferences call returns at once.
     */
    public static MMKV getSharedPreferences(Context context) {
        if (!initialized) {
            init(LocalInfo.getInstance().getContext());
        }
        createPreferences(context);
        return preferences;
    }

    /**
     * Double-checked setup. The accessors test initialized without the lock to skip it after
     * setup, and the test inside the lock keeps two threads from both building the stores.
     */
    public static void init(Context context) {
        synchronized (initLock) {
            if (initialized) {
                return;
            }
            // A fresh SparseArray means the memory store starts empty. This line runs only once
            // per process because of the check above.
            values = new SparseArray<>();
            securitySpace = SecuritySpace.getInstance(context);
            createPreferences(context);
            // Set only after all three stores exist. If SecuritySpace.getInstance or
            // createPreferences throws, initialized stays false and the next accessor call tries
            // init again.
            initialized = true;
        }
    }

    /**
     * Obtain the debug configuration of a business key, or the given default if unset
     */
    public static boolean isDebugBusinessEnable(String businessKey, boolean defaultValue) {
        // Reads the whole DEBUG_BUSINESS_CONFIG map on every call. For example, with {"a": false}
        // stored, ("a", true) returns false, while ("b", true) returns true because map.get gives
        // null for a missing key.
        HashMap<String, Boolean> map = DEBUG_BUSINESS_CONFIG.get();
        Boolean value = map.get(businessKey);
        // A null entry and a missing key are treated alike and both fall back to defaultValue.
        return value != null ? value.booleanValue() : defaultValue;
    }

    public static void setDebugBusinessEnable(String businessKey, boolean enabled) {
        // Read-modify-write on the whole map. The map from get is changed in place and then passed
        // to set, so the new entry is written under DEBUG_BUSINESS_CONFIG's CACHE policy.
        HashMap<String, Boolean> map = DEBUG_BUSINESS_CONFIG.get();
        map.put(businessKey, enabled);
        DEBUG_BUSINESS_CONFIG.set(map);
    }

    /**
     * Compatible operation for user name and telephone number
     */
    @Override
    public T get() {
        // Entries are told apart by index only, so the branch below applies to any variable whose
        // index is 20 (USERNAME) or 23 (USER_PHONE).
        T value = super.get();
        // For username and phone number, fall back to the plain cache when only the default value is found
        if ((this.getIndex() == USERNAME.getIndex()
                || (this.getIndex() == USER_PHONE.getIndex())) && value == getDefaultValue()) {
            // The == test compares references, so the second read under CACHE happens only when
            // the encrypted read returns the very object held as the default. A stored value equal
            // to it but not the same object is returned as it is.
            return super.get(LocalCachePolicy.CACHE);
        }
        return value;
    }

    @Override
    public MMKV getPreferences() {
        // Parent-facing hook for MMKV access. It runs init lazily so a read that comes before
        // application setup still finds the store.
        if (!initialized) {
            init(LocalInfo.getInstance().getContext());
        }
        return preferences;
    }

    @Override
    public SecuritySpace getSecuritySpace() {
        // Same lazy init as getPreferences before returning the encrypted store.
        if (!initialized) {
            init(LocalInfo.getInstance().getContext());
        }
        return securitySpace;
    }

    @Override
    public String getSeed(LocalCachePolicy cachePolicy) {
        // Seeds are derived from other entries, so the stores must exist before APP_UUID or
        // USER_ID can be read.
        if (!initialized) {
            init(LocalInfo.getInstance().getContext());
        }

        // User-scoped policies hash USER_ID followed by APP_UUID. For example, user id "42" and
        // uuid "u" give SHA256 of "42u". Their seed therefore changes whenever USER_ID changes.
        // USER_ID itself is SECURITY_SYSTEM_ENCRYPT, so any seed request its own read makes lands
        // in the branch below, which does not read USER_ID again.
        if (cachePolicy == LocalCachePolicy.USER_ENCRYPT || cachePolicy == LocalCachePolicy.SECURITY_USER_ENCRYPT) {
            return EncryptUtils.SHA256.digest(USER_ID.get() + APP_UUID.get());
        }
        // Every other policy hashes APP_UUID alone, so these seeds stay the same across logins.
        // APP_UUID's default is a random UUID generated when the class loads.
        return EncryptUtils.SHA256.digest(APP_UUID.get());
    }

    @Override
    public SparseArray<Object> getValues() {
        if (!initialized) {
            init(LocalInfo.getInstance().getContext());
        }
        // Returns the in-memory SparseArray after lazy init. Callers share this one instance.
        return values;
    }

    /**
     * Compatible operation, user name cache cleared
     */
    @Override
    public void set(T value) {
        // Drop the plain cache copy of user name and phone number
        if (this.getIndex() == USERNAME.getIndex()
                || (this.getIndex() == USER_PHONE.getIndex())) {
            // Dropping the CACHE copy before writing means the fallback in get cannot return an
            // older plain-cache value after a new value has been stored. The removal happens even
            // when value is null or the default.
            super.remove(LocalCachePolicy.CACHE);
        }
        super.set(value);
    }

    /**
     * The alias-keyed form and the only public constructor, used by the LONG_CONNECT_* and
     * CHANGE_PUSH_REGIST_SESSION entries. Variables created outside this class can only be built
     * this way.
     */
    public GlobalVariable(String alias, LocalCachePolicy cachLocation, Type type,
                          T defaultValue) {
        super(alias, cachLocation, type, defaultValue);
    }

    /**
     * Index-keyed form used by most entries in this class. Being private, only this class can
     * create index-keyed variables.
     */
    @Deprecated
    private GlobalVariable(int index, LocalCachePolicy cachLocation, Type type, T defaultValue) {
        super(index, cachLocation, type, defaultValue);
    }

    /**
     * Shorthand that sets the policy to NO_CACHE. MY_CONFIGURATION (10) and AUTH_TYPE (18) are the
     * two entries built through it.
     */
    @Deprecated
    private GlobalVariable(int index, Class<T> cls, T defaultValue) {
        this(index, LocalCachePolicy.NO_CACHE, cls, defaultValue);
    }

    /**
     * Context-free variant of getSharedPreferences. It runs init only when needed and does not
     * call createPreferences again, since init already opened the store.
     */
    public static MMKV getSharedPreferences() {
        if (!initialized) {
            init(LocalInfo.getInstance().getContext());
        }
        return preferences;
    }
}
