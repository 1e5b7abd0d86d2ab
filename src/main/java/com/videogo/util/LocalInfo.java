package com.videogo.util;

import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's local state: the context, the process, the screen, the login (kept in
 * {@link GlobalVariable}), the server address and the small settings that the screens keep in the
 * "LocalInfo" preferences.
 */
public class LocalInfo {

    public static final String TAG = "LocalInfo";
    public static final String MAIN_PROCESS = "com.oblatix.talvitro";
    /** The server the app talks to unless {@link #setServAddr}, a custom server URL or the cloud setting says otherwise. */
    public static final String DEFAULT_SERVER = "https://service.example";

    public static volatile boolean IS_BAIDU_INIT_FINISH = false;
    /** Cached by ShakeHelper: WindowManagerGlobal's instance field and its views field. */
    public static Field instanceField;
    public static Field viewsField;
    /** The channel APLocalNotification created last. */
    public static NotificationChannel notificationChannel;
    /** A server URL set for debugging (system property "custom.server.url" by default). */
    public static String customServerUrl = System.getProperty("custom.server.url");
    /** The setting that points the app at the cloud it uses (set by the cloud stand-in on this machine). */
    public static final String CLOUD_ADDRESS_PROPERTY = "talvitro.cloud.address";

    private static volatile LocalInfo instance;

    private Application application;
    private Context context;
    private String processName;
    private SharedPreferences preferences;

    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;
    private long startInitTime;
    private String userAgent;
    private double latitude;
    private double longitude;
    private String smsToken = "";
    private String hardwareCode;
    private boolean terminalShow;
    private int blueState;
    private String preUserName = "";
    private int userMicroportalType;
    public boolean isRegisterLongLinkLogEvent;

    public static void init(Application application, String processName) {
        LocalInfo info = getInstance();
        info.application = application;
        info.context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        info.processName = processName;
        info.preferences = null;
    }

    public static LocalInfo getInstance() {
        if (instance == null) {
            synchronized (LocalInfo.class) {
                if (instance == null) {
                    instance = new LocalInfo();
                }
            }
        }
        return instance;
    }

    public static String getCustomServerUrl() {
        return customServerUrl;
    }

    /** The app's files on external storage, or its internal files where there is none. */
    public static String getExternalFilePath() {
        Context context = getInstance().getContext();
        if (context == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getFilePath() {
        Context context = getInstance().getContext();
        return context == null ? "" : context.getFilesDir().getAbsolutePath();
    }

    /** The server's host, without scheme and path. */
    public static String getHostAddr() {
        String addr = getInstance().getServAddr();
        int start = addr.indexOf("://");
        String host = start >= 0 ? addr.substring(start + 3) : addr;
        int end = host.indexOf('/');
        return end >= 0 ? host.substring(0, end) : host;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    private int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getInt(key, def);
    }

    private void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    private long getLong(String key, long def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getLong(key, def);
    }

    private void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    private String getString(String key, String def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getString(key, def);
    }

    private void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private Set<String> getSet(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? new HashSet<String>() : new HashSet<>(sp.getStringSet(key, new HashSet<String>()));
    }

    private void addToSet(String key, String value) {
        Set<String> set = getSet(key);
        set.add(value);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putStringSet(key, set).apply();
        }
    }

    /** Opens the preferences early, on the initializing thread. */
    public void initSharedPreference() {
        prefs();
    }

    /** Loads the login state from the stored variables into memory. */
    public void initData() {
        GlobalVariable.USER_ID.get();
        GlobalVariable.SESSION_ID.get();
        GlobalVariable.USERNAME.get();
        hardwareCode = null;
        getHardwareCode();
    }

    public void initUserAgent() {
        if (context == null) {
            return;
        }
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent != null) {
            GlobalVariable.WEBVIEW_USER_AGENT.set(userAgent);
        }
    }

    // ------------------------------------------------------------------ process

    public String getRunningProcessName() {
        if (processName == null && context != null) {
            processName = CommonUtils.getRunningProcessName(context);
        }
        return processName;
    }

    public boolean isMainProcess() {
        String name = getRunningProcessName();
        return name == null || TextUtils.equals(name, context != null ? context.getPackageName() : MAIN_PROCESS);
    }

    public long getStartInitTime() {
        return startInitTime;
    }

    public void setStartInitTime(long startInitTime) {
        this.startInitTime = startInitTime;
    }

    // ------------------------------------------------------------------ screen

    public void setScreenWidthHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        if (screenWidth == 0 && context != null) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight == 0 && context != null) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    // ------------------------------------------------------------------ app

    public String getVersionName() {
        return getVersionName(false);
    }

    /** The version name; {@code full} keeps the build suffix after the third number. */
    public String getVersionName(boolean full) {
        PackageInfo info = packageInfo();
        String name = info == null || info.versionName == null ? "" : info.versionName;
        if (full) {
            return name;
        }
        String[] parts = name.split("\\.");
        return parts.length > 3 ? parts[0] + "." + parts[1] + "." + parts[2] : name;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo packageInfo() {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The terminal's feature code: an MD5 of the Android id and the device's build, kept once made. */
    public String getHardwareCode() {
        if (TextUtils.isEmpty(hardwareCode)) {
            hardwareCode = getString("hardware_code", null);
            if (TextUtils.isEmpty(hardwareCode)) {
                String androidId = context == null ? null
                        : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                hardwareCode = EncryptUtils.MD5.digest(androidId + Build.BRAND + Build.MODEL + GlobalVariable.APP_UUID.get());
                putString("hardware_code", hardwareCode);
            }
        }
        return hardwareCode;
    }

    public String getHardwareName() {
        return Build.MODEL;
    }

    // ------------------------------------------------------------------ server

    /**
     * The user's server: the domain that the login gave ({@link #getDomain}), else the default server
     * ({@link #getServAddr(boolean)}).
     */
    public String getServAddr() {
        String addr = getDomain();
        if (!TextUtils.isEmpty(customServerUrl) || TextUtils.isEmpty(addr) || addr.equals("null")) {
            return getServAddr(true);
        }
        return withSlash(addr);
    }

    /**
     * The default server (for requests before the login, or without a domain) when {@code useDefault}, else
     * {@link #getServAddr()}. The default server is the custom server URL, else the setting
     * {@value #CLOUD_ADDRESS_PROPERTY} (the address of the cloud that this run uses), else {@link #DEFAULT_SERVER}.
     */
    public String getServAddr(boolean useDefault) {
        if (!useDefault) {
            return getServAddr();
        }
        String addr = customServerUrl;
        if (TextUtils.isEmpty(addr)) {
            addr = System.getProperty(CLOUD_ADDRESS_PROPERTY);
        }
        return withSlash(TextUtils.isEmpty(addr) ? DEFAULT_SERVER : addr);
    }

    /** As {@link #getServAddr(boolean)}: the API calls go to the same server. */
    public String getServAddr(boolean useDefault, boolean api) {
        return getServAddr(useDefault);
    }

    private static String withSlash(String addr) {
        return addr.endsWith("/") ? addr : addr + "/";
    }

    /** The server domain that the login's redirect gave ({@link #setServAddr}); empty before. */
    public String getDomain() {
        return getString("serv_addr", "");
    }

    public void setServAddr(String servAddr) {
        if (TextUtils.isEmpty(servAddr)) {
            return;
        }
        if (!servAddr.startsWith("http")) {
            servAddr = "https://" + servAddr;
        }
        putString("serv_addr", servAddr);
    }

    public String getDebugDclogAddress() {
        return GlobalVariable.DEBUG_DCLOG_ADDRESS.get();
    }

    public void setDebugDclogAddress(String address) {
        GlobalVariable.DEBUG_DCLOG_ADDRESS.set(address);
    }

    public boolean getDCLogEnable() {
        return GlobalVariable.DCLOG_ENABLE.get();
    }

    public void setDCLogEnable(boolean enable) {
        GlobalVariable.DCLOG_ENABLE.set(enable);
    }

    public boolean isHttpApiLogEnable() {
        return GlobalVariable.FLUTTER_HTTP_LOG_REPORT.get();
    }

    /** Whether background checks (the version check) run on the single-thread pool; off unless stored. */
    public boolean isNeedSingleThread() {
        return getBoolean("need_single_thread", false);
    }

    // ------------------------------------------------------------------ login

    public boolean isLogin() {
        return !TextUtils.isEmpty(getSessionID());
    }

    /** Static, so that Kotlin's {@code isLogin} property stands for {@link #isLogin()} alone. */
    public static boolean getIsLogin() {
        return getInstance().isLogin();
    }

    public boolean isLogout() {
        return getBoolean("logout", false);
    }

    public void setLogout(boolean logout) {
        putBoolean("logout", logout);
    }

    /** A login whose user id was lost (an old store): the session must be refreshed by logging in again. */
    public boolean shouldReloginForInvalidUserId() {
        return !TextUtils.isEmpty(getSessionID()) && TextUtils.isEmpty(getUserID());
    }

    public String getUserID() {
        return GlobalVariable.USER_ID.get();
    }

    public void setUserID(String userId) {
        GlobalVariable.USER_ID.set(userId);
    }

    public String getTempUserId() {
        return GlobalVariable.TEMP_ID.get();
    }

    public void setTempUserId(String tempId) {
        GlobalVariable.TEMP_ID.set(tempId);
    }

    public String getSessionID() {
        return GlobalVariable.SESSION_ID.get();
    }

    public void setSessionID(String sessionId) {
        GlobalVariable.SESSION_ID.set(sessionId);
        if (!TextUtils.isEmpty(sessionId)) {
            setLogout(false);
        }
    }

    public String getRfSessionID() {
        return GlobalVariable.RF_SESSION_ID.get();
    }

    public void setRfSessionID(String rfSessionId) {
        GlobalVariable.RF_SESSION_ID.set(rfSessionId);
    }

    public String getUserName() {
        return GlobalVariable.USERNAME.get();
    }

    public void setUserName(String userName) {
        String old = getUserName();
        if (!TextUtils.isEmpty(old)) {
            preUserName = old;
        }
        GlobalVariable.USERNAME.set(userName);
    }

    public String getPreUserName() {
        return preUserName;
    }

    /** The account the user typed to log in: the global user name, else the user name. */
    public String getGlobalUserName() {
        String name = getString("global_user_name", "");
        return TextUtils.isEmpty(name) ? getUserName() : name;
    }

    public void setGlobalUserName(String name) {
        putString("global_user_name", name);
    }

    public String getRealUserName() {
        return getUserName();
    }

    public String getUserPhone() {
        return GlobalVariable.USER_PHONE.get();
    }

    public void setUserPhone(String phone) {
        GlobalVariable.USER_PHONE.set(phone);
    }

    public String getPassword() {
        return GlobalVariable.LOGIN_PASSWORD.get();
    }

    public void setPassword(String password) {
        GlobalVariable.LOGIN_PASSWORD.set(password);
    }

    /** The third-party login type, empty for a plain account. */
    public String getOAuth() {
        return GlobalVariable.AUTH_TYPE.get();
    }

    /** The account and password (or the third-party id and token) with the login type. */
    public void setAccountInfo(String account, String password, String oAuth) {
        setUserName(account);
        setPassword(password);
        GlobalVariable.AUTH_TYPE.set(oAuth == null ? "" : oAuth);
    }

    public void setLoginInfo(String sessionId, String userName, String password, int userType) {
        setSessionID(sessionId);
        setUserName(userName);
        setPassword(password);
        setUserMicroportalType(userType);
        setLogout(false);
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setUserReferral(String referral) {
        GlobalVariable.USER_REFERRAL.set(referral);
    }

    public int getUserMicroportalType() {
        return userMicroportalType;
    }

    public void setUserMicroportalType(int type) {
        this.userMicroportalType = type;
    }

    public HashMap<String, Boolean> getFingerprintsEnable() {
        HashMap<String, Boolean> map = GlobalVariable.FINGERPRINTS_ENABLE.get();
        return map == null ? new HashMap<String, Boolean>() : map;
    }

    public void setFingerprintsEnable(HashMap<String, Boolean> map) {
        GlobalVariable.FINGERPRINTS_ENABLE.set(map);
    }

    public boolean isOsShopAccount() {
        Boolean value = GlobalVariable.O_SHOP_ACCOUNT.get().get(getUserID());
        return value != null && value;
    }

    public void setOsShopAccount(boolean osShop) {
        HashMap<String, Boolean> map = GlobalVariable.O_SHOP_ACCOUNT.get();
        map.put(getUserID(), osShop);
        GlobalVariable.O_SHOP_ACCOUNT.set(map);
    }

    public boolean isTerminalShow() {
        return terminalShow;
    }

    public void setTerminalShow(boolean show) {
        this.terminalShow = show;
    }

    public int getMainPageTipDialog() {
        return getInt("main_page_tip_dialog", 0);
    }

    public void setMainPageTipDialog(int value) {
        putInt("main_page_tip_dialog", value);
    }

    public long getIsAgreePrivacyPolicyTime() {
        return getLong("agree_privacy_policy_time", 0);
    }

    public void setIsAgreePrivacyPolicyTime(long time) {
        putLong("agree_privacy_policy_time", time);
    }

    public void setFirstUsedFamily(boolean first) {
        putBoolean("first_used_family", first);
    }

    public long getmCheckVersionLastTime() {
        return getLong("check_version_last_time", 0);
    }

    public void setmCheckVersionLastTime(long time) {
        putLong("check_version_last_time", time);
    }

    // ------------------------------------------------------------------ location

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    // ------------------------------------------------------------------ settings

    public boolean isMessagePush() {
        return getBoolean("message_push", true);
    }

    public void setIsMessagePush(boolean push) {
        putBoolean("message_push", push);
    }

    public boolean isBootReceivePush() {
        return getBoolean("boot_receive_push", true);
    }

    public int getNoticeVoiceMode() {
        return getInt("notice_voice_mode", 0);
    }

    public String getCustomerNoticeVoice() {
        return getString("customer_notice_voice", "");
    }

    public boolean getIsSaveDevInfo() {
        return getBoolean("save_dev_info", true);
    }

    /** Whether device passwords are kept; {@code commit} writes at once. */
    public void setIsSaveDevInfo(boolean save, boolean commit) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit().putBoolean("save_dev_info", save);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    public boolean getMPDevMode() {
        return getBoolean("mp_dev_mode", false);
    }

    public void setMPDevMode(boolean open) {
        putBoolean("mp_dev_mode", open);
    }

    public void setShowMallHomePage(boolean show) {
        putBoolean("show_mall_home_page", show);
    }

    public boolean isIntegralEntryEnable() {
        return getBoolean("integral_entry_enable", false);
    }

    public void setBlueState(int state) {
        this.blueState = state;
    }

    public int getBlueState() {
        return blueState;
    }

    public void setCouponCount(int count) {
        putInt("coupon_count", count);
    }

    public void setMsgCount(int count) {
        putInt("msg_count", count);
    }

    public void setOrderCount(int count) {
        putInt("order_count", count);
    }

    public void setOtherCount(int count) {
        putInt("other_count", count);
    }

    public void setShareInviteCount(int count) {
        putInt("share_invite_count", count);
    }

    public void setDoorLockNfcTagClicked() {
        putBoolean("door_lock_nfc_tag_clicked", true);
    }

    public boolean isNVRBrandInfoReadStatusClicked(String serial, int channel) {
        return getSet("nvr_brand_info_read").contains(serial + "_" + channel);
    }

    public void setNVRBrandInfoReadStatusClicked(String serial, int channel) {
        addToSet("nvr_brand_info_read", serial + "_" + channel);
    }

    public boolean isCloudServiceShow(String deviceSerial) {
        return getSet("cloud_service_show").contains(deviceSerial);
    }

    public void setCloudServiceShow(String deviceSerial) {
        addToSet("cloud_service_show", deviceSerial);
    }

    public boolean getRealZeroCameraSet(String deviceSerial) {
        Boolean set = GlobalVariable.NVR_DEVICE_ZERO_CAMERA_SET.get().get(deviceSerial);
        return set != null && set;
    }

    /** Whether a forced permission request with this code was already made (it is asked once). */
    public boolean getPermissionRequest(int requestCode) {
        String key = String.valueOf(requestCode);
        boolean asked = getSet("permission_request").contains(key);
        addToSet("permission_request", key);
        return asked;
    }

    public void clearAddingDevice() {
        putString("adding_device", null);
    }
}
