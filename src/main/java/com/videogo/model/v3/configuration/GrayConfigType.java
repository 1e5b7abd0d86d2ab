/*
 * Lists named gray-release switches, each bound to an integer key, and reads their current values.
 * Every accessor passes the constant itself to GrayConfigRepository.getGrayConfig(...).local() and
 * reads the returned GrayConfigInfo's switch status string in one way: as a strict or lenient
 * boolean, a raw string, an int, or a JSON-decoded object. Only getConfig keeps state. It uses a
 * static SparseArray, shared by all constants, that holds decoded objects by key, so the first
 * successful decode for a key is reused on later calls.
 */
package com.videogo.model.v3.configuration;

import android.text.TextUtils;
import android.util.SparseArray;

import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.util.JsonUtils;

import java.lang.reflect.Type;

/**
 * Constants are not declared in key order. For example, UPDATE_NEW_DEVICE_TYPE (84) follows key
 * 87, and TAB_CONFIG (154) sits between 128 and 130. Code must therefore identify a switch by its
 * key, not by ordinal or position.
 */
public enum GrayConfigType {

    PLAY_PROTOCOL(2),                   //解码协议切换
    ANDROID_GRAY_RELEASE(3),            //灰度发布
    CLOUD_PURCHASE_ABTEST(6),           //云购物abtest
    ADVIERTISEMENT(7),                  //广告
    YIBING_PROXY(8),                    //易并流量代理
    VAS(13),
    REVERSE_DIRECT(18),                 //设备反向直连
    YIBING_FOR_UNENCRYPTED(19),         //易并代理
    MY_PAGE_CUSTOMIZE(20),              //我的页面定制化
    VTDU_BY_P2P(21),                    //新p2p
    CLOUD_SUBSCRIBE(22),                //云订阅
    FASTIGIUM(23),
    EXPERIENCE_DEVICE(24),              //注册免费体验
    PUSH_ACK(26),                       //消息推送回执
    HUAWEI_PUSH(27),                    //华为推送
    MEMBER_CENTRE(28),                  //会员中心
    DCLOG_LOGIN_ENABLE(29),            //综合上报开关（登录状态）
    DCLOG_UNLOGIN_ENABLE(30),           //综合上报开关（未登录状态）
    REACT_NATIVE_DIALOG(31),         //全局弹框配置（RN）
    DCLOG_DETAIL(34),            //是否启用新上报
    PERSONAL_CONFIG_INFOS_MY_MALL(37),
    PERSONAL_CONFIG_INFOS_VAS(38),
    PERSONAL_CONFIG_INFOS_RECOMMEND(39),
    LOG_ENABLE(41),                     //日志开关
    LOG_UPLOAD(42),                     //日志上传开关
    LOG_CACHE(43),                      //日志缓存开关
    RN_HOTFIX(45),                      //RN热更新开关
    GEHUI_PUSH(49),                     // 鸽伙推送开关
    VTDU_CACHE(50),                     //VtDU缓存开关
    TELEPHONE_ALARM_RN(54),             //客服电话告警页接入RN
    CLOUD_STORAGE_RN(56),               //云服务页RN
    ROM_PUSH(57),                       //ROM推送
    CLOUD_MANAGE_RN(59),                //云管理RN接入
    PLAY_EXPERIMENT_CONFIG(60),         //播放实验数据配置
    HUMEN_DETECTION_RN(61),         //人形侦测RN配置
    USER_SCENE_LOG(62),       //用户场景日志
    AUTO_CONFIG(63),         //自动化配置
    HTTP_API_LOG(64),//用埋api埋点日志
    AD_REFRESH_TIME(66),//广告重新请求时间
    AD_INTERVAL_TIME(67),//广告轮播间隔时间
    AD_TOTAL_TIME(68),//广告轮播总时间
    P2P_MAX_CONNECT_COUNT(69),//p2p最大连接数
    RN_BUNDLE_VERSION(72),//RN包的最新版本和旧版本配置
    SYSTEM_PERMISSION_SETTING(74),       // 是否启用弹窗指引
    DEEP_LINK_APP(76),     // deeplink app 名称
    HOME_PAGE_WEATHER(77), //首页天气
    SPLASH_AD_SHOW_RULE_INFO(81), //开屏广告展示时间和次数
    RESOURCE_PAGE_SIZ(82), //资源中心页显示资源数
    LIVE_PLAY_AD_WAIT_TIME(83), //预览播放广告等待时间

    LIVE_PLAY_VALUE_ADD_HEIGHT(86),  //直播页增值模块展示的高度

    DYNAMIC_LOG_ENABLE(87), //动态日志开关
    UPDATE_NEW_DEVICE_TYPE(84), //是否支持最新新设备型号
    RN_URL_CACHE_IP(89),//rn dns缓存ip
    MINI_PROGRAM_ENABLE(90),//小程序开关
    MULTI_PLAY_ENTRANCE(91),//是否显示同时播放入口开关
    HARD_DECODE_ENABLE(93),//硬解直播低配手机展示开关

    PLAYBACK_TIMELINE_NEW(97),//回放2.0时间轴
    XUNKA_AD_SDK_INIT(95),//迅卡广告Sdk初始化时机 true，需在启动页面提前 初始化
    UI_COMPONENT_CONFIG(98),//自定义ui配置
    RN_MERGE_USE_MAIN_PROCESS(118),//RN从子进程移动到主进程

    RN_PATCH_CHECK_DISABLE(120),        // 补丁配置的合法性检测开关

    PLAY_IMAGE_DYNAMIC(100),
    CONNECT_AP_Q_CONFIG(102),        //配网方案
    CHANGE_WIFI_Q_CONFIG(103),        //切换wifi方案
    PREVIEW_PLAYBACK_CONFIG(101),        //直播回放转场页
    CONFIG_LBS_IP(104),            //注册区域地址接口ip配置
    CRASH_HANDLER_TYPE(106),            //全局异常捕获类型
    APP_PROFILE_CONFIG(107),    // 隐私协议相关配置
    MULTI_PLAY_STREAM_TYPE(109),    // 多实例直播子码流
    DEVICE_SERIALS_SYNC(110),
    APP_MONITOR_CONFIG(113),    //全局相关的配置
    AD_LOAD_TIMEOUT(114),    //广告加载超时时间
    HOME_PAGE_MSG_SHOW(115),    //消息入口是否展示灰度
    HOME_PAGE_CLOUD_SHOW(116),    //商城入口是否展示灰度
    HOME_PAGE_REPORT_SHOW(117),
    TOAST_HOOK_CONTENT(121),    //根据返回内容进行Toast拦截
    SPLAH_AD_OPEN(122),//启动页广告是否开启
    DEEPLINK_DEBUG_URL(124),  // deeplink调试URL
    CLEAR_SHARED_RESOURCE(125),  // 安装、定时执行清理资源中心云下载的共享文件
    SPLASH_EXPOSED_GRAY_SWTICH(126),  // 启动页强开灰度
    SPACE_MANAGE_SWTICH(127),//个人空间灰度
    DEVICE_ADD_WIFI_SELECT(128),//设备添加情况下切换wifi灰度
    TAB_CONFIG(154),  // 主页TAB配置
    X5WEBVIEW_ENABLE(130),
    DEVICE_MAX_LIMIT(133),//播放能力：设备数量限制(设备列表，空间列表)
    RESOURCE_MAX_LIMIT(134),//播放能力：资源数量限制(设备列表，空间列表)
    DEVICE_LIST_INCREMENT(135),//播放能力：多设备拉流方案
    DATA_MEMORY_CACHE(136), //拉取设备，资源，空间等数据缓存在内存开关


    RN_MALL_FORBID_CACHE(137),// PC离线打包之后，商城不离线

    GROUP_COLLECT_ENABLE(138), // 预览分组采集开关

    // 首页搜索配置
    HOME_SEARCH_LINKS(140),      // 首页搜索跳转链接

    HOME_INCREASE_CARD(144),
    HOME_INCREASE_ICON(145),

    SHARE_FLUTTER_SWITCH(147),   // 空间分享开关 0：关闭 1：打开

    HOME_MOJOR_INCREASE_CARD(148), // 首页大号卡片
    HOME_MOJOR_INCREASE_ICON(150), // 首页大号icon
    HOME_MINI_INCREASE_CARD(151), // 首页小号卡片
    HOME_MINI_INCREASE_ICON(152), // home_mini_increase_icon

    HOME_EIB_CARD_SWITCH(157), // 首页EIB卡片
    SETTING_HELP_CENTER_SWITCH(159),    //添加设备帮助中心灰度策略
    CLEAR_RESOURCE_CATEGORY(161),   // 删除全部资源开关
    CLEAR_DB_FILE(162),   // 单独清除数据库表开关
    REQUEST_SPLASH_AD_API_PRE(163),   // 首页初始化预请求开屏广告权限开关
    CARE_MODE_SWITCH(164), // 关怀模式开关
    HOME_DEVICE_SERVICE_CARD(165), //  首页设备服务卡片
    API_AD_USE_EXPOSE_DETECT(166),   // 是否使用新的开屏检测机制
    AD_PRE_INIT_THRID_SDK(167),    // 是否预初始化第三方SDK
    AD_TIMEOUT_POSITION(168), //V1接口广告超时位置是否在资源j字段
    AD_SPLASH_KS_NATIVE(169),
    AD_SPLASH_REQUEST_POST(171),  //开屏请求广告POST/GET切换
    AD_PRE_INIT_UNION_SDK(173), //是否预初始化云盘、营地sdk
    MSA_ENABLE_OS_VERSION(174), //msa灰度开关
    AD_API_SSL_ENABLE(175), //广告V2链接SSL加密开关 0关闭 1 开启
    AD_DATA_LOAD_RETRY(176),// 广告素材加载失败时，请求重试时间间隔
    UI_COMPONENTS_REPLACE_CONFIG(178),// UI组件替换配置项

    MOB_SDK_KANHU_SWITCH(179), //mobSdk看护灰度开关 1 开启,0 关闭
    MSG_MODE_SWITCH(180),//消息模式切换原生和flutter切换开关 1 开启,0 关闭
    CHECK_GET_INSTALLED_APPS(183),// 是否检查获取全量安装列表 0 关闭/ 1 开启
    HOME_PAGE_RN_CARD_NUM(184),//首页显示RN动态加载卡片数
    MY_ENTRANCE_VERSION(186),//我的原生或RN切换
    AD_PERMISSION_APP_LIST(188), //获取应用列表合规开关
    AD_PERMISSION_LOCATION(189), //定位服务合规开关
    APP_REPORT_NET_LOCATION(190), //是否主动上报网络定位到服务端
    NO_DEVICE_VR_CARD_SWITCH(191), // 首页VR无设备订阅卡片开关
    PRIVACY_USE_CACHE(192), //检测和上报时插件是否缓存的开关
    PRIVACY_BACKGROUND_ENABLE(193), //插件检测时是否在后台检测的开关
    PRIVACY_DEVICE_ENABLE(194), //检测和上报时是否结合设备详情的开关
    SCREENSHOT_WATCHER(199), //是否允许添加截屏权限
    PRIVACY_COUNT_ENABLE(200), //是否允许权限采集数量结果
    PRIVACY_CLEAR_CACHE(201), //是否允许设备详情变化情况下清空缓存，默认清空缓存
    PRIVACY_WHITE_PACKAGE_NAME(202), //白名单app包名
    PRIVACY_WHITE_WIFI_CLASS(203), //检测wifi列表时是否在白名单列表白名单多少类型
    PRIVACY_WHITE_PACKAGE_CLASS(204), //判断app包名的白名单类型
    PRIVACY_PERMISSION_CHECK(205), //合规检测的日志开关， 是否检测版本范围变化/插件是否首次调用/调用成功的累计次数，
    PRIVACY_PERMISSION_ADD(207), //合规插件中.在3个没有上报的情况下，在每3次有上报的，首次调用成功重试
    PRIVACY_WHITE_PACKAGE_VERSION(208), //包含的app版本
    PRIVACY_BLACK_PACKAGE_RETURN(209), //效分sdk返回特定设备ip,最新版本插件不调用
    PRIVACY_RETRY_PACKAGE_VERSION(210), //包含的app版本(参数使用:name1@20203,name2@30000)插件在此列表中重试
    Forbid_Add_HC_4G_Device(211), //是否禁止添加4G设备灰度
    ENABLE_UPDATE_COOKIE(212),  // 是否需要切换应用时定时更新coookie
    APP_UPDATE_CHECK_64BIT(214),// 强制依赖更新检测64位开关是否打开(默认关闭)
    PRIVACY_WHITE_PRODUCT_PACKAGE(216),//合规插件产品白名单
    ENABLE_SUBMIT_THIRD_PUSH_TOKEN(241),// 是否提交第三方厂商的token

    NEW_YIBING_FOR_UNENCRYPTED(1001),   // 新易并代理，测试域名方案
    STREAM_CLIENT_TIME_OUT_CONFIG(3201), // 内部快速推流时效问题

    STREAM_CLIENT_PING_CHECK_URL(3204), // 内部快速推流时效问题 ping 增强开关

    PREVIEW_VIP_WINDOW(3205), // 增强推流 与双订阅开关区分

    CLOUD_SHARE_CONFIG(120001),
    CLOUD_SPACE_CONFIG(120002),
    PLAY_OVER_LIMIT_CONFIG(120003),
    RECEIVE_POINTS_CONFIG(120004),
    FILTER_SHOW_CONFIG(120005),
    LOCAL_PLAYBACK_SLEEP_TIME(120006),
    NETDISK_DISPLAY_CONFIG(120012),
    PREVIEW_BACK_CONFIG(120015),
    SD_COLLECT_CONFIG(120017),
    PREVIEW_ADS_CONFIG(120018),
    ANT_ARMY_BUSINESS_PROXY(3203),//蚂蚁军团代理开关
    AD_MARK_OPEN(2002),//广告标识开关
    GAME_OPEN(2005),//游戏开关
    UBIX_SDK_SWITCH(2003),
    YT_SDK_SWITCH(2004),
    // 日志拉取开关
    LOG_PULL_SWITCH(300),

    WATERMARK_URL(302596),
    CLOUD_DISK_ENABLE(302636), // 云盘灰度
    CUSTOMER_NEW_HOME_SWITCH(156),     // 新首页开关
    ;


    /**
     * Integer id of the switch. getConfig also uses it as the cache index, so two constants given
     * the same key would read each other's cached object.
     */
    public int key;

    /**
     * Holds decoded objects from getConfig only; the other getters query the repository on every
     * call. Nothing in this enum removes entries, so a cached value outlives later changes to the
     * stored status.
     */
    private static SparseArray<Object> sValueCache = new SparseArray<>();

    GrayConfigType(int key) {
        this.key = key;
    }

    /**
     * Strict switch: true only when a GrayConfigInfo exists and its status is exactly "1".
     * TextUtils.equals tolerates a null status, so a missing status, "0", or "true" all yield
     * false.
     */
    public boolean getBooleanConfig() {
        GrayConfigInfo grayConfigInfo = GrayConfigRepository.getGrayConfig(this).local();
        return grayConfigInfo != null && TextUtils.equals(grayConfigInfo.getSwitchStatus(), "1");
    }

    /**
     * Lenient variant of getBooleanConfig that also accepts "true" in any letter case, so a status
     * of "TRUE" gives true here but false there.
     */
    public boolean getBooleanConfigCompat() {
        GrayConfigInfo grayConfigInfo = GrayConfigRepository.getGrayConfig(this).local();
        if (grayConfigInfo == null) {
            return false;
        }

        // A null status fails both checks, because "1".equals(null) and equalsIgnoreCase(null)
        // both return false, so no separate null guard is needed.
        String switchStatus = grayConfigInfo.getSwitchStatus();
        return "1".equals(switchStatus) || "true".equalsIgnoreCase(switchStatus);
    }

    /**
     * Returns the status unparsed. A null result covers both a missing entry and an entry whose
     * status is null.
     */
    public String getStringConfig() {
        GrayConfigInfo grayConfigInfo = GrayConfigRepository.getGrayConfig(this).local();
        return grayConfigInfo == null ? null : grayConfigInfo.getSwitchStatus();
    }

    /**
     * Parses the status as a base-10 int, so "42" returns 42. A missing entry, a null status, or
     * text such as "4.5" or " 5" makes Integer.valueOf throw, and the method falls back to 0.
     * Callers therefore cannot tell a stored "0" from a failed parse.
     */
    public int getIntConfig() {
        GrayConfigInfo grayConfigInfo = GrayConfigRepository.getGrayConfig(this).local();
        if (grayConfigInfo != null) {
            try {
                return Integer.valueOf(grayConfigInfo.getSwitchStatus());
            } catch (Exception ignore) {

            }
        }
        return 0;
    }

    /**
     * Decodes the status as JSON into the given type and caches the result by key. The type is
     * only used on a cache miss. A later call for the same key with a different type gets the
     * first object back, and the unchecked cast then fails with a ClassCastException where the
     * caller assigns it.
     */
    public <T> T getConfig(Type type) {
        if (sValueCache == null) {
            sValueCache = new SparseArray<>();
        }
        // 解析结果按key缓存
        Object value = sValueCache.get(key);
        // Storing null behaves like storing nothing, since get treats it as a miss. A null JSON
        // result is therefore fetched and parsed again on every call.
        if (value == null) {
            GrayConfigInfo grayConfigInfo = GrayConfigRepository.getGrayConfig(this).local();
            if (grayConfigInfo == null) {
                // Returns before touching the cache, so once the repository has an entry, the next
                // call decodes and caches it.
                return null;
            }
            value = JsonUtils.fromJson(grayConfigInfo.getSwitchStatus(), type);
            sValueCache.put(key, value);
        }
        return (T) value;
    }

}
