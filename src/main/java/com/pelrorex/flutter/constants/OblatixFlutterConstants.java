/*
 * Holds only string constants, with no methods or state: page names, channel method and event
 * names, argument keys and route paths. Most method and event names are dotted, such as
 * "Common.getUserId", while routes join a MODULE_ prefix and a page path with the + operator.
 * Every field is public static final and set from a constant expression, so the compiler copies
 * each value into any class that reads it. A changed value reaches those classes only once they
 * are recompiled.
 */
package com.pelrorex.flutter.constants;

/**
 * All members are static, so callers read the values through the class name and never need an
 * instance.
 */
public class OblatixFlutterConstants {


    /**
     * 通用参数
     */
    public static final String PAGE_NAME = "page_name";
    /**
     * PAGE_NAME and PAGE_PARAMS are snake_case keys, while INITIAL_ROUTE below is camelCase. Each
     * key is its own literal, so callers should refer to the constant rather than retype the text.
     */
    public static final String PAGE_PARAMS = "page_params";
    public static final String INITIAL_ROUTE = "initialRoute";
    /**
     * Page names in this group take the "Module.PageName" form, such as "Common.LoginPage". The
     * same form is used by the MineMoudle and DeviceWatch pages further down, and it differs from
     * the slash-separated ROUTE_ paths.
     */
    public static final String LOGIN_ACTIVITY = "Common.LoginPage";
    public static final String DEVICE_ADD_ACTIVITY = "Common.DeviceAddPage";
    public static final String MEMBER_INFO_DETAILS_ACTIVITY = "Common.MemberInfoPage";
    /**
     * This value uses the "Share." prefix rather than "Common.", although it sits among the Common
     * page names.
     */
    public static final String HOME_MEMBER_TAB = "Share.HomeMemberTab";
    /*error log*/
    public static final String EXTRA_ERROR_MSG = "error_msg";
    /**
     * The error and log keys use snake_case text, unlike the camelCase PARAM_ keys further down,
     * such as "imagePath".
     */
    public static final String EXTRA_ERROR_STACK = "error_stack";
    public static final String EXTRA_LOG_MSG = "log_msg";
    public static final String EXTRA_LOG_WRITE_REMOTE = "log_write_remote"; //设置日志是否需要上传远端
    /**
     * This is the only value in the class with the "Template." prefix, and the field name keeps
     * its mixed case as written.
     */
    public static final String Page_AIZeroCutPreviewPage = "Template.ZeroCutPreviewPage";
    /**
     * method channel
     */
    public static final String METHOD_GET_USER_ID = "Common.getUserId";
    public static final String METHOD_GET_USER_NAME = "Common.getUserName";
    public static final String METHOD_GET_USER_PHONE = "Common.getUserPhone";
    /**
     * The getters in this group follow one pattern, "Common." plus a lowerCamel verb phrase, so a
     * new getter should keep that form to sit beside them.
     */
    public static final String METHOD_GET_ACCOUNT_INFO = "Common.getAccountInfo";
    public static final String METHOD_REFRESH_SESSION = "Common.refreshSession";
    public static final String METHOD_ROUTER = "Common.router";
    public static final String METHOD_PUSH_WEBVIEW = "AI.pushWebView";
    /**
     * Unlike the neighbouring getters, this value has three dotted parts, "Common.ysApp.host",
     * with no verb.
     */
    public static final String METHOD_YS_APP_HOST = "Common.ysApp.host";
    public static final String METHOD_GET_SESSION_ID = "Common.getSessionId";
    public static final String METHOD_GET_HTTP_PARAMS = "Common.getHttpParams";
    public static final String METHOD_GET_CONFIG = "Common.getConfig";
    public static final String METHOD_GET_LOCATION_SWITCH_STATUS = "Common.getLocationSwitchStatus";
    public static final String METHOD_GET_DEVICE_INFO_LIST = "Common.getDeviceInfoList";
    /**
     * The logging names do not mirror their fields: METHOD_LOG is "Common.logToLocal" and
     * METHOD_XLOG is "Common.ddlog". When tracing a call, search by value as well as by field
     * name.
     */
    public static final String METHOD_LOG = "Common.logToLocal";
    public static final String METHOD_XLOG = "Common.ddlog";
    /**
     * The device store names are "Common.getDeviceInfoFromDB" here, "Common.saveDeviceToDB" and
     * "Common.deleteDeviceFromDB" further down, and "Common.updateConnectTime". The last one has
     * no "DB" in its value.
     */
    public static final String METHOD_GET_DEVICE_FROM_DB = "Common.getDeviceInfoFromDB";
    public static final String METHOD_IS_DEV_DEBUG = "Common.isDevDebug";
    public static final String METHOD_NATIVE_OPEN_FLUTTER = "Common.nativeOpenFlutter";
    /**
     * This name sits among the method names but uses the "Common.msg." prefix, like the events
     * grouped under the send-event heading.
     */
    public static final String METHOD_EVENT_DEVICE_NAME_CHANGED = "Common.msg.deviceNameChangedEvent";
    public static final String METHOD_GET_KEEP_ALIVE_DEVICE_INFO = "Common.getKeepAliveDeviceInfo";
    public static final String METHOD_GET_MEMBER_INFO_LIST = "Common.getMemberInfoList";
    public static final String METHOD_GET_WATERMARK_SETTINGS = "Common.getWatermarkSettings";
    public static final String METHOD_UPDATE_WATERMARK_SETTINGS = "Common.updateWatermarkSettings";
    public static final String METHOD_GET_WATERMARK_STYLES = "Common.getWatermarkStyles";
    public static final String METHOD_CLEAR_USB_AUTH = "Common.clearUsbAuth";
    public static final String METHOD_OPEN_SYSTEM_SETTINGS = "Common.openSystemSettings";
    public static final String METHOD_RESTORE_DEEPLINK_SHARE_PAGE = "Common.restoreDeeplinkSharePage";//恢复深链分享页
    public static final String METHOD_OPEN_STORE_REVIEW = "Common.openStoreReview";
    public static final String METHOD_GET_CLOUD_DISK_ENABLE = "Common.getCloudDiskEnable";

    /**
     * 跳转
     */
    public static final String METHOD_NAVIGATE_TO_APP_SETTING = "Common.navigate.appSetting";
    /**
     * Navigation values carry a third segment naming the area: "navigate", "route" and "tabbar".
     */
    public static final String METHOD_NAVIGATE_POP_TO_ROOT = "Common.navigate.popToRoot";
    public static final String METHOD_ROUTE_CAN_POP = "Common.route.canPop";
    public static final String METHOD_SET_TABBAR_SELECT_INDEX = "Common.tabbar.selectTabbarToIndex";

    /**
     * 权限
     */
    public static final String METHOD_REQUEST_PERMISSION = "Common.requestPermission";
    public static final String METHOD_REQUEST_BATTERY_OPTIMIZATION = "Common.requestBatteryOptimization";
    /**
     * Unlike the method names around them, these two values, "contacts" and "externalStorage",
     * have no dotted prefix at all.
     */
    public static final String METHOD_REQUEST_PERMISSION_CONTACTS = "contacts";

    public static final String METHOD_REQUEST_PERMISSION_EXTERNALSTORAGE = "externalStorage";

    /**
     * 发送事件
     */
    public static final String METHOD_SEND_APP_FOREGROUND_EVENT = "Common.msg.foregroundEvent";
    /**
     * The foreground and background event names differ only in that word. Both live under
     * "Common.msg.".
     */
    public static final String METHOD_SEND_APP_BACKGROUD_EVENT = "Common.msg.backgroundEvent";
    public static final String METHOD_SEND_LOGIN_EVENT = "Common.msg.loginEvent";
    public static final String METHOD_SEND_LOGOUT_EVENT = "Common.msg.logoutEvent";
    public static final String METHOD_EVENT_UNBIND_DEVICE = "Common.msg.unbindDeviceEvent";
    public static final String METHOD_EVENT_DEVICE_SYNC_FINISH = "Common.msg.requestDevicesListActionEndEvent";
    public static final String METHOD_EVENT_DEVICE_CHANGED = "Common.msg.deviceChangedEvent";
    /**
     * The "Push.message." prefix is shared with the message list and guard list names further
     * down. Its last segment is snake_case, unlike the lowerCamel segments elsewhere.
     */
    public static final String METHOD_EVENT_REALTIME_GUARD_LIST_PAGE = "Push.message.realtime_guard_list_page";
    public static final String METHOD_EVENT_USER_INFO_CHANGED = "Common.msg.userInfoChangedEvent";
    public static final String METHOD_EVENT_USB_DEVICE = "Common.msg.usbDevice";
    public static final String METHOD_EVENT_ADD_DEVICE = "Common.msg.addDeviceEvent";
    /**
     * This is the only value with the "Album." prefix.
     */
    public static final String METHOD_EVENT_ALBUM_JUMP_DEVICE_ALBUM = "Album.jump.deviceAlbum";//跳转到设备相册
    /**
     * From here to METHOD_UPDATE_DEVICE_CONNECTTIME_TO_DB the values drop ".msg.", even though
     * they sit under the send-event heading. The prefix, not the heading, separates event names
     * from method names.
     */
    public static final String METHOD_IS_KEEP_ALIVE_READY = "Common.isKeepAliveReady";
    public static final String METHOD_OPEN_KEEP_ALIVE_SETTING = "Common.openKeepAliveSetting";
    public static final String METHOD_IS_WIFI_ENABLED = "Common.isWifiEnabled";
    public static final String METHOD_IS_WIFI_CONNECTED = "Common.isWifiConnected";
    public static final String METHOD_SAVE_DEVICE_TO_DB = "Common.saveDeviceToDB";
    public static final String METHOD_DELETE_DEVICE_FROM_DB = "Common.deleteDeviceFromDB";

    /**
     * The value is just "Common.updateConnectTime", so it does not contain the DB or device words
     * found in the field name.
     */
    public static final String METHOD_UPDATE_DEVICE_CONNECTTIME_TO_DB = "Common.updateConnectTime";

    /**
     * 加载框、提示与弹窗
     */
    public static final String METHOD_DISMISS_LOADHUB = "Common.dismissLoadHub";
    public static final String METHOD_SHOW_LOADHUB = "Common.showLoadHub";
    public static final String METHOD_SHOW_TOAST = "Common.showToast";
    /**
     * The dialog and sheet names repeat "common" inside the value, giving
     * "Common.show.common.dialog" and "Common.show.common.sheet".
     */
    public static final String METHOD_SHOW_COMMON_DIALOG = "Common.show.common.dialog";
    public static final String METHOD_SHOW_COMMON_SHEET = "Common.show.common.sheet";

    /**
     * 是否登录
     */
    public static final String METHOD_IS_LOGIN = "Common.isLogin";

    /**
     * App 是否安装
     */
    public static final String METHOD_IS_WECHAT_INSTALLED = "Common.isWechatInstalled";

    /**
     * 获取低电量优化设置
     */
    public static final String METHOD_GET_BATTERY_OPTIMIZE_STATUS = "Common.getBatteryOptimizeStatus";
    /**
     * The three settings openers share the "Common.open...Setting" form and differ only in the
     * middle word.
     */
    public static final String METHOD_OPEN_BATTERY_OPTIMIZE_SETTING = "Common.openBatteryOptimizeSetting";
    public static final String METHOD_OPEN_POWER_MANAGE_SETTING = "Common.openPowerManageSetting";
    public static final String METHOD_OPEN_AUTO_START_SETTING = "Common.openAutoStartSetting";


    /**
     * 问题反馈
     */
    public static final String METHOD_REPORT_ERROR = "Common.reportError";
    /**
     * METHOD_OPEN_EXTERNAL_URI sits under the feedback heading but carries no feedback wording in
     * its value.
     */
    public static final String METHOD_OPEN_EXTERNAL_URI = "Common.openExternalUri";
    /**
     * The two upload names differ in scope: "Common.uploadLogFile" and "Common.uploadRecentLog".
     */
    public static final String METHOD_UPLOAD_LOG_FILE = "Common.uploadLogFile";
    public static final String METHOD_UPLOAD_RECENT_LOG = "Common.uploadRecentLog";


    /**
     * 电量
     */
    public static final String METHOD_GET_BATTERY_LEVEL = "Common.getBatteryLevel";

    /**
     * 获取DeviceInfo by usb
     */
    public static final String METHOD_GET_DEVINFO_BY_USB = "Common.getDevInfoByUsb";

    /**
     * 分享
     */
    public static final String METHOD_SHARE_IMAGE_TO_WECHAT = "Common.shareImageToWechat";
    /**
     * The sharing names form a two-by-two set: image or webpage, each sent to either one named
     * target or the system.
     */
    public static final String METHOD_SHARE_WEBPAGE_TO_WECHAT = "Common.shareWebpageToWechat";
    public static final String METHOD_SHARE_IMAGE_TO_SYSTEM = "Common.shareImageToSystem";
    public static final String METHOD_SHARE_WEBPAGE_TO_SYSTEM = "Common.shareWebpageToSystem";
    /**
     * The PARAM_ share keys are bare camelCase words with no prefix. PARAM_SHARE_TITLE is just
     * "title" and PARAM_SHARE_DESCRIPTION is just "description".
     */
    public static final String PARAM_IMAGE_PATH = "imagePath";
    public static final String PARAM_THUMB_IMAGE_PATH = "thumbImagePath";
    public static final String PARAM_WEBPAGE_URL = "webpageUrl";
    public static final String PARAM_SHARE_TITLE = "title";
    public static final String PARAM_SHARE_DESCRIPTION = "description";
    public static final String PARAM_SHARE_SCENE = "scene";
    public static final String PARAM_FILE_PATH = "filePath";
    /**
     * Of the PARAM_ keys in this block, this is the only one whose name is about routes rather
     * than sharing.
     */
    public static final String PARAM_ROUTE_MANAGE_USE_MODEL_NAME = "routeManageUseModelName";

    public static final String METHOD_GET_MEMBER_SHARED_PEOPLE_LIST = "Common.getMemberSharedPeopleList";
    /**
     * KEY_ARGUMENTS is the only field in the class with the KEY_ prefix.
     */
    public static final String KEY_ARGUMENTS = "arguments";

    // 成员变更相关
    public static final String METHOD_NOTIFY_NATIVE_UPDATE_MEMBER = "Common.notifyUpdateMember";
    /**
     * The two member notifications differ by the "ListFromRemote" suffix: one names a single
     * member update, the other a list refresh.
     */
    public static final String METHOD_NOTIFY_NATIVE_UPDATE_MEMBER_LIST_FROM_REMOTE = "Common.notifyUpdateMemberListFromRemote";

    // ACTION TYPE
    public static final String ACTION_TYPE_UPDATE_MEMBER = "update_member";
    /**
     * The three ACTION_TYPE_ values differ only in their verb: "update_member", "add_member" and
     * "delete_member". PARAM_ACTION_TYPE below is the key "actionType".
     */
    public static final String ACTION_TYPE_ADD_MEMBER = "add_member";
    public static final String ACTION_TYPE_DELETE_MEMBER = "delete_member";
    /**
     * PARAM_MEMBER_JSON is a camelCase key, while the action values above are snake_case.
     */
    public static final String PARAM_MEMBER_JSON = "memberJson"; // memberInfo json文本

    public static final String PARAM_ACTION_TYPE = "actionType";

    // home page router
    public static final String MODULE_TALVITRO_MAIN = "/talvitro_main";
    /**
     * The route is built from its module prefix, for example "/talvitro_main" + "/main_tab_page"
     * gives "/talvitro_main/main_tab_page". Changing a MODULE_ value changes every route built from
     * it.
     */
    public static final String ROUTE_MAIN_TAB_PAGE = MODULE_TALVITRO_MAIN + "/main_tab_page";
    /**
     * Three routes are built on this prefix, ROUTE_AI_CUT_CLOUD_EXPORT_ENTRY_PAGE among them, so
     * changing it moves all three.
     */
    public static final String MODULE_TALVITRO_HOME = "/talvitro_home";
    /**
     * ROUTE_HOME_PAGE, ROUTE_DEVICE_HOME_PAGE and ROUTE_HOME_HEALTH_PAGE all end in "/home_page".
     * Only the module prefix tells them apart: "/talvitro_home/home_page",
     * "/talvitro_tab_device/home_page" and "/health_data/home_page".
     */
    public static final String ROUTE_HOME_PAGE = MODULE_TALVITRO_HOME + "/home_page";
    /**
     * The value uses "devices_videos" in the plural, giving
     * "/talvitro_home/ai_cut_devices_videos_export_page". It must stay spelled that way to match.
     */
    public static final String ROUTE_HOME_AI_CUT_DEVICE_VIDEO_EXPORT_PAGE = MODULE_TALVITRO_HOME + "/ai_cut_devices_videos_export_page";
    /**
     * The prefix text is "/talvitro_tab_device", with a "tab" segment that the field name lacks.
     */
    public static final String MODULE_TALVITRO_DEVICE = "/talvitro_tab_device";
    public static final String ROUTE_DEVICE_HOME_PAGE = MODULE_TALVITRO_DEVICE + "/home_page";
    public static final String MODULE_TALVITRO_MINE = "/talvitro_mine";
    /**
     * The path ends in "/mine_page", not "/home_page", giving "/talvitro_mine/mine_page".
     */
    public static final String ROUTE_MINE_HOME_PAGE = MODULE_TALVITRO_MINE + "/mine_page";
    /**
     * This gives "/talvitro_mine/user_verify_list_page", a sibling of the face verify route below.
     */
    public static final String ROUTE_MINE_USER_VERIFY_LIST_PAGE = MODULE_TALVITRO_MINE + "/user_verify_list_page";
    /**
     * The value is "/talvitro_mine/user_face_verify_page". The path contains "face" even though the
     * constant name does not.
     */
    public static final String ROUTE_MINE_USER_VERIFY_PAGE = MODULE_TALVITRO_MINE + "/user_face_verify_page";
    /**
     * This prefix is "/health_data", without the "talvitro" part used by the other route modules.
     */
    public static final String MODULE_HEALTH_DATA = "/health_data";

    /**
     * 健康数据
     */
    public static final String ROUTE_HOME_HEALTH_TAB_PAGE = MODULE_HEALTH_DATA + "/home_health_tab_page";
    public static final String ROUTE_HOME_HEALTH_PAGE = MODULE_HEALTH_DATA + "/home_page";
    /**
     * The value includes "list": "/health_data/sport_record_list_page".
     */
    public static final String ROUTE_HOME_HEALTH_SPORT_RECORD_PAGE = MODULE_HEALTH_DATA + "/sport_record_list_page";
    /**
     * The detail route is "/health_data/common_detail_page".
     */
    public static final String ROUTE_HOME_HEALTH_DETAIL_PAGE = MODULE_HEALTH_DATA + "/common_detail_page";

    /**
     * Its value, "Common.openReactNative", follows the usual dotted method form, although it sits
     * among the route constants.
     */
    public static final   String METHOD_OPEN_REACT_NATIVE = "Common.openReactNative";

    /*********************************family manager**************************************/
    public static final String MODULE_FAMILY_MANAGER = "/family_manager";
    /**
     * These PAGE_ fields hold slash routes, while the PAGE_ fields in the MineMoudle and
     * DeviceWatch groups hold dotted names. The PAGE_ prefix alone does not tell which format a
     * value has.
     */
    public static final String PAGE_FAMILY_MANAGER = MODULE_FAMILY_MANAGER + "/family_manager_page";

    public static final String PAGE_SHARE_DETAIL = MODULE_FAMILY_MANAGER + "/share_detail_page";

    /**
     * The value is "/family_manager/family_user_manager_page". It repeats "family" after the
     * module prefix.
     */
    public static final String PAGE_USER_MANAGER = MODULE_FAMILY_MANAGER + "/family_user_manager_page";

    /*********************************MineMoudle**************************************/
    public static final String PAGE_MINE_INFO = "MineMoudle.MineInfoPage";
    /**
     * All five values share the "MineMoudle." prefix exactly as spelled here, so a lookup must use
     * this spelling.
     */
    public static final String PAGE_ACCOUNT_SECURITY = "MineMoudle.AccountSecurityPage";
    public static final String PAGE_PRIVACY_SECURITY = "MineMoudle.PrivacySecurityPage";
    public static final String PAGE_ABOUT_APP = "MineMoudle.AboutAppPage";
    /**
     * This dotted page name is separate from ROUTE_LOG_PROBLEM_FEEDBACK_PAGE below, which is the
     * slash route "/sport_camera/log_problem_feedback_page".
     */
    public static final String PAGE_PROBLEM_FEEDBACK = "MineMoudle.ProblemFeedbackPage";

    /*********************************sport camera**************************************/
    public static final String MODULE_SPORT_CAMERA = "/sport_camera";
    public static final String ROUTE_LOG_PROBLEM_FEEDBACK_PAGE = MODULE_SPORT_CAMERA + "/log_problem_feedback_page";
    /**
     * This entry sits in the sport camera group but is built on MODULE_TALVITRO_HOME, giving
     * "/talvitro_home/ai_cut_cloud_export_entry_page".
     */
    public static final String ROUTE_AI_CUT_CLOUD_EXPORT_ENTRY_PAGE = MODULE_TALVITRO_HOME + "/ai_cut_cloud_export_entry_page";

    /*********************************DeviceWatch**************************************/
    public static final String PAGE_DEVICE_WATCH_ADD = "DeviceWatch.AddPage";
    /**
     * DeviceWatch page names use the "DeviceWatch." prefix with PascalCase page parts. The dial
     * page value says "DialManagementPage" where the field says DIAL_MANAGER.
     */
    public static final String PAGE_DEVICE_WATCH_UPGRADE = "DeviceWatch.UpgradePage";
    public static final String PAGE_DEVICE_WATCH_DIAL_MANAGER = "DeviceWatch.DialManagementPage";
    public static final String PAGE_DEVICE_WATCH_MAIN_SETTINGS = "DeviceWatch.MainSettingsPage";
    public static final String PAGE_DEVICE_WATCH_CONTACT_SETTINGS = "DeviceWatch.ContactSettingsPage";
    public static final String PAGE_DEVICE_WATCH_AUTH_SETTINGS = "DeviceWatch.AuthSettingsPage";
    /**
     * PARAM_DEVICE_SERIAL and PARAM_FIRMWARE_VERSION are camelCase keys, "deviceSerial" and
     * "firmwareVersion".
     */
    public static final String PARAM_DEVICE_SERIAL = "deviceSerial";
    public static final String PARAM_FIRMWARE_VERSION = "firmwareVersion";

    /*********************************route management**************************************/
    public static final String MODULE_TALVITRO_ROUTE_MANAGEMENT = "/talvitro_route_management";
    /**
     * The path segments here are upper case, giving
     * "/talvitro_route_management/ROUTE_MANAGEMENT_PAGE". Route matching is by exact string, so case
     * matters.
     */
    public static final String ROUTE_MANAGEMENT_PAGE = MODULE_TALVITRO_ROUTE_MANAGEMENT + "/ROUTE_MANAGEMENT_PAGE";
    /**
     * Like the page above, the segment is upper case:
     * "/talvitro_route_management/EXTERNAL_ROUTE_PREVIEW_PAGE".
     */
    public static final String EXTERNAL_ROUTE_PREVIEW_PAGE = MODULE_TALVITRO_ROUTE_MANAGEMENT + "/EXTERNAL_ROUTE_PREVIEW_PAGE";

    /*********************************ChannelType**************************************/
    public static final String PARAM_IS_APP_LOG = "isAppLog";

    /**
     * 分享页截图
     */
    public static final String PARAM_SCREENSHOT_PATH = "screenshotPath";

    /**
     * This method name uses the "Talvitro." prefix rather than "Common.".
     */
    public static final String METHOD_TALVITRO_GET_ACTIVE_EXTRA_HEADER = "Talvitro.getActiveExtraHeader";

    /**
     * The two record names differ only in their last word: "Common.recordClick" and
     * "Common.recordEvent".
     */
    public static final String METHOD_RECORD_CLICK = "Common.recordClick";
    public static final String METHOD_RECORD_EVENT = "Common.recordEvent";

    /**
     * The base name and its "WithScene" variant are distinct strings, so neither one matches the
     * other.
     */
    public static final String METHOD_OPEN_AI_CUT_EXP_VIDEO = "Common.aiCutExpVideo";
    public static final String METHOD_OPEN_AI_CUT_EXP_VIDEO_WITH_SCENE = "Common.aiCutExpVideoWithScene";
    public static final String METHOD_RECORD_FLOW_RESULT = "Common.recordFlowResult";
    /**
     * This device list name, "Common.msg.notifyNativeRequestDeviceList", differs from the sync
     * finish event "Common.msg.requestDevicesListActionEndEvent", which uses the plural "Devices".
     */
    public static final String METHOD_NOTIFY_DEVICE_LIST_REQUEST = "Common.msg.notifyNativeRequestDeviceList";


    /**
     * The "Service." prefix is shared by the analysis-time purchase, the two netdisc names and the
     * two AI cut service names. This value adds ".analysisTime" before ".buy.success".
     */
    public static final String METHOD_EVENT_AI_CUT_ANALYSIS_TIME_BUY_SUCCESS = "Service.ai.cut.analysisTime.buy.success";
    /**
     * This uses "Common.msg." like the other events, although it is declared among the "Service."
     * names.
     */
    public static final String METHOD_EVENT_WATCH_UNBIND_OPTION = "Common.msg.watchUnbindOptionEvent";

    /**
     * 网盘续费
     */
    public static final String METHOD_EVENT_NETDISC_CHECK_CLOUD_CONTENT = "Service.netdisc.check.cloudContent";
    /**
     * The two netdisc names share "Service.netdisc." and differ only after it.
     */
    public static final String METHOD_EVENT_NETDISC_PAY_SUCCESS = "Service.netdisc.pay.success";

    /**
     * 购买AI剪辑服务
     */
    public static final String METHOD_EVENT_AI_CUT_BUY_SUCCESS = "Service.ai.cut.buy.success";
    public static final String METHOD_EVENT_AI_CUT_SERVICE_STATUS_CHANGED = "Service.ai.cut.service.status.changed";
    public static final String METHOD_EVENT_MESSAGE_LIST_PAGE = "Push.message.message_list_page";
    /**
     * This is the only value with the "Alarm." prefix.
     */
    public static final String METHOD_EVENT_MESSAGE_UPDATE_AI_CUT = "Alarm.receive.message.update_ai_cut_event";
    public static final String METHOD_EVENT_MY_ACCEPT_GUARD_LIST_ALERT = "Push.message.my_accept_guard_list_alert";
    public static final String METHOD_EVENT_MY_ACCEPT_GUARD_LIST_PAGE = "Push.message.my_accept_guard_list_page";
    /**
     * The new-version event and the getter below differ in form: "Common.msg.hasNewVersionEvent"
     * against "Common.getHasNewVersion".
     */
    public static final String METHOD_EVENT_HAS_NEW_VERSION = "Common.msg.hasNewVersionEvent";

    public static final String METHOD_GET_HAS_NEW_VERSION = "Common.getHasNewVersion";

    /*********************************系统涉及**************************************/
    public static final String METHOD_API_MONITOR = "Common.ApiMonitor";  // 接口监测

    public static final String METHOD_AI_CUT_CLOUD_EXPORT_RESULT = "Common.aiCutCloudExportResult";  // 云端玩法导出结果
    /**
     * The pause, cancel and check names use three parts under "Common.aiCut.". The export result
     * and page closed names use a single "Common.aiCut..." word, so the two groups cannot be
     * matched by one prefix.
     */
    public static final String METHOD_AI_CUT_CLOUD_DOWNLOAD_PAUSE    = "Common.aiCut.pauseCloudDownload";
    public static final String METHOD_AI_CUT_CLOUD_DOWNLOAD_CANCEL   = "Common.aiCut.cancelCloudDownload";
    public static final String METHOD_AI_CUT_CHECK_CLOUD_MATERIALS   = "Common.aiCut.checkCloudMaterials";
    public static final String METHOD_AI_CUT_EXPORT_PAGE_CLOSED      = "Common.aiCutExportPageClosed";
    /**
     * This is the only value with a lowercase "event." prefix. It does not follow the "Common."
     * form.
     */
    public static final String METHOD_REFRESH_AI_TASK_LIST_EVENT = "event.home.refresh_ai_task_list";//刷新ai任务接口轮询
    public static final String METHOD_OPEN_USB_DIRECTORY_AUTH = "Common.openUsbDirectoryAuth";  // 跳转到USB授权页
}
