/*
 * Opens web pages for the app and keeps WebView cookies and the user agent in step with the login
 * session. URLs from notices, help links and policy links go to the in-app web screen through the
 * router, or to an external viewer through an ACTION_VIEW intent when the privacy policy has not
 * been agreed. URLs on the listed domains get login post data and are rerouted to the server's
 * auth endpoint. Cookie writers pick the system or Tencent X5 engine from a global flag. The
 * process with the fixed running-process name publishes its cookie string to
 * GlobalVariable.YS7_COOKIE, and other processes replay that string into their own cookie store.
 */
package com.videogo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.oblatix.xrouter.XRouter;
import com.tencent.smtt.sdk.WebView;
import com.videogo.alarm.NoticeInfo;
import com.videogo.constant.UrlManager;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.stat.HikStat;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.WebNavigator;

import java.io.File;
import java.io.FileFilter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class WebUtil {

    /**
     * Log tag shared by every log call in this class.
     */
    public final static String TAG = WebUtil.class.getSimpleName();

    /**
     * Session id that cookies were last written for. updateWebCookie and updateX5WebCookie both
     * read and set it, so a sync through one engine suppresses a sync through the other until the
     * session id changes.
     */
    public static String lastSessionId;
    /**
     * In-memory cache of the user agent, filled lazily by getUserAgentString.
     */
    public static String userAgent;

    public static void gotoMallTabActivity(Context context) {
    }

    public static void openMallTabActivity(Context context) {
        openMallTabActivity(context, false);
    }

    /**
     * Goes to the main tab screen, then posts a MainTabSwitchEvent with "MALL" on the Hermes bus
     * so that screen selects that tab; neither argument is read.
     */
    public static void openMallTabActivity(Context context, boolean isIntelligence) {
        XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
        HermesEventBus.getDefault().post(new MainTabSwitchEvent("MALL"));
    }

    public static void openOfficial(Context context) {
    }

    /**
     * 点击通知消息url 的配置
     * @param context
     * @param info
     * @param newIntent
     */
    public static final void setNoticeUrlIntent(Context context, NoticeInfo info, Intent newIntent) {
        // With no primary URL the method returns early, so a caller-supplied intent keeps whatever
        // extras it already had.
        if (info == null || TextUtils.isEmpty(info.getUrl1())) {
            return;
        }
        String url = info.getUrl1();
        Uri uri = Uri.parse(url);
        // The scheme is null for a scheme-less URL; the else branch checks for that.
        String scheme = uri.getScheme();
        //自定义广场播放页
        if ("shipin7".equalsIgnoreCase(scheme)) {
            url = url.substring(scheme.length() + 3);
            // UTF-8 support is guaranteed by Java, so these UnsupportedEncodingException handlers
            // are not reached in practice.
            if (!TextUtils.isEmpty(info.getInfoContant())) {
                try {
                    url = url + "&cameraname=" + URLEncoder.encode(info.getInfoContant(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(info.getUrl2())) {
                try {
                    url = url + "&md5Serial=" + URLEncoder.encode(info.getUrl2(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Each extra is joined with "&", so the remainder after the scheme has to carry a
            // query already for the parameters to parse.
            url = url + "&from=notice";

            // With an intent, only the URL extra is stored and the caller starts the screen;
            // without one, the page is opened here.
            if(newIntent != null) {
                newIntent.putExtra(".EXTRA_URL", url);
            }else {
                openUrlBySquarePlayActivity(context, url);
            }
        }else{//其它自定义通知内容
            // Appends PARAM_F and PARAM_FROM. When there is no "?", the first character of PARAM_F
            // is dropped and replaced by "?", so the query starts correctly as long as that first
            // character is the separator.
            if (url.contains("?")) {//带参数
                url = url + UrlManager.PARAM_F + UrlManager.PARAM_FROM;
            }else {
                url = url + "?" + UrlManager.PARAM_F.substring(1) + UrlManager.PARAM_FROM;
            }
            if (TextUtils.isEmpty(scheme)) {
                url = "http://" + url;
                uri = Uri.parse(url);
            }
            String host = uri.getHost();
            // The host must equal the domain or end with "." plus it; such URLs go through
            // setUrlWithAuthIntent, which may swap the URL for the auth endpoint and add post
            // data.
            if(!TextUtils.isEmpty(host) && ("video-cloud.example".equalsIgnoreCase(host) || host.toLowerCase().endsWith(".video-cloud.example"))) {
                setUrlWithAuthIntent(context, url, newIntent, false);
            } else {
                if(newIntent != null) {
                    newIntent.putExtra(".EXTRA_URL", url);
                }else {
                    openUrlByCommonWebActivity(context, url);
                }
            }
        }
    }

    public static final void openQuestionHelp(Context context, int questionId) {
        String questionAnswer = UrlManager.getInstance().getUrl(UrlManager.URL_HELP);
        // For questionId 12 this gives "?12#12", a query plus a matching anchor, appended to the
        // help URL.
        String paramAndAnchor = "?" + questionId + "#" + questionId;
        if(!TextUtils.isEmpty(paramAndAnchor)) {
            questionAnswer += paramAndAnchor;
        }
        openUrlByCommonWebActivity(context, questionAnswer);
    }

    /**
     * 服务使用条款和隐私政策内容
     * @param context
     */
    public static final void openServiceProvision(Context context){
        // Before agreement the policy opens in whatever app handles ACTION_VIEW, so the in-app web
        // screen is not used; after agreement it opens in-app.
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()){
            Uri uri = Uri.parse("https://service.camera-vendor.example/policy?id=1046&f=app&policy=1");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }else {
            String url = "https://service.camera-vendor.example/policy?id=1046&f=app&policy=1";
            openUrlByCommonWebActivity(context, url);
        }
    }

    /**
     * 系统权限设置帮助页，未同意隐私协议时用外部浏览器打开
     * @param context
     */
    public static final void openSystemPermissionSettingHelp(Context context) {
        // The stat event is recorded before either branch, so it is counted even if opening fails.
        HikStat.onEvent(15403);
        String url = LocalInfo.getInstance().getServAddr() + UrlManager.PATH_SYSTEM_PERMISSION_SETTING_HELP;
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            // Uses the variant that catches exceptions from startActivity.
            openInBrowserSafely(context, url);
        } else {
            openUrlByCommonWebActivity(context, url);
        }
    }

    /**
     * 通过webview打开url
     * @param context
     * @param url
     * @param postdata
     * @param needAuth
     * @param preMethodCall
     * @param useOutSideBrowse
     */
    public static final void openUrlByCommonWebActivity(Context context, String url, String postdata, boolean needAuth, String preMethodCall, boolean useOutSideBrowse) {
        // Forwards every argument to the router and passes a fixed false as the fifth argument of
        // toWebViewActivity.
        XRouter.getRouter().create(WebNavigator.class).toWebViewActivity(url, postdata, needAuth, preMethodCall, false, useOutSideBrowse);
    }

    /**
     * 通过webview打开url，可设置前置函数调用
     * @param context
     * @param url
     * @param postdata
     * @param needAuth
     * @param preMethodCall
     */
    public static final void openUrlByCommonWebActivity(Context context, String url, String postdata, boolean needAuth, String preMethodCall) {
        // The overloads without useOutSideBrowse end here.
        XRouter.getRouter().create(WebNavigator.class).toWebViewActivity(url, postdata, needAuth, preMethodCall);
    }

    public static final void openUrlBySquarePlayActivity(Context context, String url) {
    }

    /**
     * 通过webview打开url
     * @param context
     * @param url
     * @param postdata
     */
    public static final void openUrlByCommonWebActivity(Context context, String url, String postdata) {
        // Passes true into the overload whose fourth parameter is named needOuter, and that
        // overload forwards it as needAuth. For example, openUrlByCommonWebActivity(ctx, url)
        // becomes (ctx, url, null), then (ctx, url, null, true), then (ctx, url, null, true,
        // null), and reaches the router with needAuth true and no preMethodCall.
        openUrlByCommonWebActivity(context, url, postdata, true);
    }

    /**
     * 通过webview打开url，会自动设置带用户信息的post数据，登录自动登入
     * @param context
     * @param url
     */
    public static final void openUrlWithAuth(Context context, String url) {
        // Passes no intent, so the page opens immediately, and needOuter is false, so the
        // three-argument overload is used.
        setUrlWithAuthIntent(context, url, null, false);
    }

    /**
     * 通过webview打开url，未同意隐私协议时用外部浏览器打开
     * @param context
     * @param url
     */
    public static void openUrlWithPrivacy(Context context, String url) {
        // The external path uses openInBrowser, whose startActivity exceptions reach the caller.
        // The in-app path sends no post data and sets needAuth false.
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()){
            WebUtil.openInBrowser(context, url);
        }else {
            XRouter.getRouter().create(WebNavigator.class).toWebViewActivity(url, null, false, null);
        }
    }

    /**
     * 通过webview打开url
     * @param context
     * @param url
     * @param postdata
     * @param needOuter
     */
    public static final void openUrlByCommonWebActivity(Context context, String url, String postdata, boolean needOuter) {
        // The value named needOuter is passed on in the needAuth position.
        openUrlByCommonWebActivity(context, url, postdata, needOuter, null);
    }

    /**
     * 通过webview打开url
     * @param context
     * @param url
     */
    public static final void openUrlByCommonWebActivity(Context context, String url) {
        openUrlByCommonWebActivity(context, url, null);
    }

    /**
     * 通过webview打开url
     * @param context
     * @param urlLabel
     */
    public static final void openUrlByCommonWebActivity(Context context, int urlLabel) {
        // Resolves the label to a URL through UrlManager before opening it.
        openUrlByCommonWebActivity(context, UrlManager.getInstance().getUrl(urlLabel));
    }

    /**
     * Exceptions from startActivity, such as a missing handler, propagate to the caller.
     */
    public static void openInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static void openInBrowserSafely(Context context, String url) {
        try {
            Intent navIntent = new Intent();
            navIntent.setAction(Intent.ACTION_VIEW);
            navIntent.setData(Uri.parse(url));
            context.startActivity(navIntent);
        } catch (Exception e) {
            // Any failure, including a missing handler for the URL, is printed and ignored, so the
            // call simply does nothing.
            e.printStackTrace();
        }
    }

    /**
     * 将已登录的登录态信息添加至新的url
     * @param context
     * @param url
     * @param intent
     * @param needOuter
     */
    public static final void setUrlWithAuthIntent(Context context, String url, Intent intent, boolean needOuter) {
        LocalInfo localInfo = LocalInfo.getInstance();
        // The result is null unless the URL is on a listed domain and the user is logged in; in
        // that case the original URL is kept.
        String postData = createAuthPostData(url);
        String authUrl = url;
        if(postData != null) {
            // When post data exists, the web view loads the server's auth endpoint instead. The
            // original URL travels inside the post data as returnUrl.
            authUrl = localInfo.getServAddr() + "/auth?ref=app";
        }
        // The intent path always writes both extras, and the post-data extra may be null.
        if(intent != null) {
            intent.putExtra(".EXTRA_URL", authUrl);
            intent.putExtra(".EXTRA_POST_DATA", postData);
        } else {
            // Both branches pass needAuth true. needOuter only chooses the overload that also
            // forwards useOutSideBrowse.
            if(needOuter) {
                openUrlByCommonWebActivity(context, authUrl, postData, true, null, needOuter);
            } else {
                openUrlByCommonWebActivity(context, authUrl, postData);
            }
        }
    }

    /**
     * 新的验证信息需要添加的内容
     * @param url
     * @return
     */
    public static final String createAuthPostData(String url) {
        LocalInfo localInfo = LocalInfo.getInstance();
        // Returns null for an empty URL, for a URL whose host cannot be parsed, for hosts outside
        // the three domains, or when the user is logged out.
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if(uri == null || uri.getHost() == null) {
            return null;
        }
        boolean needAuth = false;
        String host = uri.getHost();
        // Needs a host in one of the three domains and a logged-in user.
        if((isHostInDomain(host, "video-cloud.example") || isHostInDomain(host, "video-portal.example") || isHostInDomain(host, "camera-vendor.example")) && localInfo.getIsLogin()) {
            needAuth = true;
        }
        if(!needAuth) {
            return null;
        }
        // The user name and returnUrl are url-encoded. The session id is concatenated as it is.
        String postData = "un=" + URLEncoder.encode(localInfo.getRealUserName()) + "&" +
                "ss=" + VideoGoNetSDK.getInstance().getSessionID() + "&" +
                "returnUrl=" + URLEncoder.encode(url);
        return postData;
    }

    private static boolean isHostInDomain(String host, String domain) {
        // Only the host is lowercased, so domain must already be lowercase, as it is at every call
        // site. The leading dot makes "a.video-cloud.example" match while "xvideo-cloud.example"
        // does not.
        String lowerHost = host.toLowerCase();
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    /**
     * 获取UA
     * @param context
     * @return
     */
    public static String computeUserAgent(Context context) {
        // Returns null in the background or before privacy agreement, so no WebView is created in
        // those states.
        if (GlobalVariable.APP_IS_BACKGROUND.get() ||
                !GlobalVariable.PRIVACY_POLICY_AGREE.get()) return null;
        try {
            // On API 17 and later the static default user agent is read without building a
            // WebView. If it is empty, a temporary WebView of the active engine is created, read
            // and destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String userAgent = WebSettings.getDefaultUserAgent(context);
                LogUtil.d(TAG, "getDefaultUserAgent userAgent:" + userAgent);
                if (!TextUtils.isEmpty(userAgent)) {
                    return userAgent;
                }
            }
            boolean useX5WebView = GlobalVariable.X5WEBVIEW_ENABLE.get();
            LogUtil.d(TAG, "getUserAgent useX5WebView:" + useX5WebView);
            String userAgent;
            if (useX5WebView) {
                WebView webView = new WebView(context);
                com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
                webSettings.setSavePassword(false);
                userAgent = webSettings.getUserAgentString();
                webView.destroy();
            } else {
                android.webkit.WebView webView = new android.webkit.WebView(context);
                WebSettings webSettings = webView.getSettings();
                webSettings.setSavePassword(false);
                userAgent = webSettings.getUserAgentString();
                webView.destroy();
            }
            LogUtil.d(TAG, "getUserAgentString userAgent:" + userAgent);
            return userAgent;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Synchronized, so concurrent first calls fill the cache only once. The lookup goes from the
     * memory cache to the persisted WEBVIEW_USER_AGENT, then to computeUserAgent. A found value is
     * persisted and passed to clearChromeWebViewCache.
     */
    public static synchronized String getUserAgentString(Context context) {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = GlobalVariable.WEBVIEW_USER_AGENT.get();
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = computeUserAgent(context);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                GlobalVariable.WEBVIEW_USER_AGENT.set(userAgent);
                clearChromeWebViewCache(userAgent);
                return userAgent;
            }
            // The fallback is not stored in userAgent, so the next call tries again, for example
            // once the privacy policy has been agreed.
            return "Mozilla/5.0 ";
        }
        return userAgent;
    }

    /**
     * Chrome 内核版本不低于 79 时，清除一次 webview 缓存目录
     * @param UA
     */
    public static void clearChromeWebViewCache(String UA) {
        // Once the flag is set, no cleaning happens again. The flag is set only for a major
        // version of 79 or more, so older versions keep re-checking on each call.
        if (GlobalVariable.WEBVIEW_CACHE_CLEAN.get()) {
            return;
        }
        // Runs on the short thread pool, so parsing and file deletion stay off the caller's
        // thread.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if(UA == null || !UA.contains("Chrome")) {
                        return;
                    }
                    // For a UA containing "Chrome/83.0.4103.106", the first token with "Chrome" is
                    // taken. beginIndex is 7 and endIndex is 9, which gives "83"; 83 is at least
                    // 79, so the directory is cleared.
                    String[] split = UA.split(" ");
                    String chromeVersion = "";
                    for (String s : split) {
                        if (s.contains("Chrome")) {
                            chromeVersion = s;
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(chromeVersion)) {
                        return;
                    }
                    int beginIndex = chromeVersion.indexOf("/") + 1;
                    int endIndex = chromeVersion.indexOf(".");
                    String version = chromeVersion.substring(beginIndex, endIndex);
                    // A malformed token throws here and is caught below, leaving the flag unset so
                    // a later call tries again.
                    int intVersion = Integer.parseInt(version);
                    if (intVersion >= 79) {
                        File file = new File("data/data/com.videogo/app_webview");
                        if (file.exists()) {
                            FileUtil.delAllFile(file.getAbsolutePath());
                        }
                        // The flag is set even when the directory does not exist.
                        GlobalVariable.WEBVIEW_CACHE_CLEAN.set(true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 华为 Android 9/10 机型上清除一次 webview 缓存目录
     */
    public static void clearWebViewCache() {
        // Acts only on Huawei ROMs running SDK 28 or 29.
        if (!RomUtils.isHuaweiRom()) {//不是华为机型不处理
            Log.d(TAG, "is not huawei");
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.P || sdk > Build.VERSION_CODES.Q) {
            Log.d(TAG, "os version is not android 9 or 10");
            return;
        }
        if (GlobalVariable.CLEAR_WEBVIEW_CACHE.get()) {
            return;
        }
        // The flag is set before the context and directory checks, so the cleanup is attempted at
        // most once, even if it exits early or deletion fails.
        GlobalVariable.CLEAR_WEBVIEW_CACHE.set(true);
        final Context context = LocalInfo.getInstance().getContext();
        if (context == null) {
            return;
        }
        // The parent of the files directory is the app's data directory, where WebView data
        // directories live.
        File appDataDir = context.getFilesDir().getParentFile();
        if (appDataDir == null) {
            return;
        }
        // Matches entries whose names start with "app_webview" or "app_hws_webview". listFiles
        // returns null if the directory cannot be read, which the check below handles.
        File[] files = appDataDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().startsWith("app_webview") || pathname.getName().startsWith("app_hws_webview");
            }
        });
        if (files != null) {
            for (File file : files) {
                Log.d(TAG, "clear app_webview: " + file.getName());
                FileUtil.delAllFile(file.getAbsolutePath());
            }
        }
    }

    public static void clearCookie() {
        // Chooses the cookie store of the engine selected by the X5 flag.
        if (GlobalVariable.X5WEBVIEW_ENABLE.get()) {
            clearX5Cookie();
        } else {
            clearWebCookie();
        }

    }

    /**
     * 清除 web cookie
     */
    public static void clearWebCookie() {
        // Every cookie writer returns in the background or before privacy agreement.
        if (GlobalVariable.APP_IS_BACKGROUND.get() ||
                !GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        try {
            LogUtil.d(TAG, "clearWebCookie");
            // Before Lollipop, CookieSyncManager must exist before CookieManager is used, and
            // sync() persists changes; from Lollipop on, flush() does this.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(LocalInfo.getInstance().getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only session cookies are removed, and persistent cookies stay; the null argument
                // means no completion callback.
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
            }

            // Only the named process clears the shared string, so other processes stop replaying
            // stale cookies.
            if (TextUtils.equals(LocalInfo.getInstance().getRunningProcessName(), "com.oblatix.talvitro")) {
                GlobalVariable.YS7_COOKIE.set("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除 X5 cookie
     */
    public static void clearX5Cookie() {
        // Mirrors clearWebCookie using the X5 cookie classes.
        if (GlobalVariable.APP_IS_BACKGROUND.get() ||
                !GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        try {
            LogUtil.d(TAG, "clearX5Cookie");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                com.tencent.smtt.sdk.CookieSyncManager.createInstance(LocalInfo.getInstance().getContext());
            }
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
            }
            if (TextUtils.equals(LocalInfo.getInstance().getRunningProcessName(), "com.oblatix.talvitro")) {
                GlobalVariable.YS7_COOKIE.set("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置web cookie
     * @param key
     * @param value
     */
    public static void setCookie(String key, String value) {
        // Chooses the engine the same way clearCookie does.
        if (GlobalVariable.X5WEBVIEW_ENABLE.get()) {
            setX5Cookie(key, value);
        }else {
            setWebCookie(key, value);
        }
    }
    public static void setWebCookie(String key, String value) {
        if (GlobalVariable.APP_IS_BACKGROUND.get() ||
                !GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        try {
            LogUtil.d(TAG, "setWebCookie " + key + "=" + value);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(LocalInfo.getInstance().getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cookie string is "key=value" as given, with no encoding, written under the fixed
            // ".video-cloud.example" key.
            String cookieKey = key + "=" + value;
            cookieManager.setCookie(".video-cloud.example", cookieKey);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }

            // After the write, the named process reads back the full cookie string for that key
            // and publishes it to YS7_COOKIE for other processes to replay.
            if (TextUtils.equals(LocalInfo.getInstance().getRunningProcessName(), "com.oblatix.talvitro")) {
                String ys7Cookie = cookieManager.getCookie(".video-cloud.example");
                LogUtil.d(TAG, "YS7_COOKIE length " + (ys7Cookie == null ? 0 : ys7Cookie.length()));
                GlobalVariable.YS7_COOKIE.set(ys7Cookie);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setWebCookie using the X5 cookie classes.
     */
    public static void setX5Cookie(String key, String value) {
        if (GlobalVariable.APP_IS_BACKGROUND.get() ||
                !GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        try {
            LogUtil.d(TAG, "setX5Cookie " + key + "=" + value);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                com.tencent.smtt.sdk.CookieSyncManager.createInstance(LocalInfo.getInstance().getContext());
            }
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookieKey = key + "=" + value;
            cookieManager.setCookie(".video-cloud.example", cookieKey);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
            }

            if (TextUtils.equals(LocalInfo.getInstance().getRunningProcessName(), "com.oblatix.talvitro")) {
                String ys7Cookie = cookieManager.getCookie(".video-cloud.example");
                LogUtil.d(TAG, "YS7_COOKIE length " + (ys7Cookie == null ? 0 : ys7Cookie.length()));
                GlobalVariable.YS7_COOKIE.set(ys7Cookie);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateCookie(android.webkit.WebView webView) {
        // Passing the WebView lets third-party cookies be enabled for it on API 21 and later.
        updateWebCookie(webView, null);
    }

    public static void updateCookie(){
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        // Passes no WebView, so the third-party cookie setting is skipped.
        updateWebCookie(null, null);
    }

    /**
     * 用系统自带的webview访问页面接口需要使用该接口同步cookie
     */
    public synchronized static void updateWebCookie(android.webkit.WebView webView, Bundle cookieData) {
        // Guards run in order: background or no agreement, then not logged in, then an unchanged
        // session.
        if (GlobalVariable.APP_IS_BACKGROUND.get() ||
                !GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        if (!LocalInfo.getInstance().getIsLogin()) return;
        String sessionId = LocalInfo.getInstance().getSessionID();
        // TextUtils.equals treats two nulls as equal, so a null session id with no earlier sync
        // returns here; the X5 variant lets that case through.
        if (TextUtils.equals(lastSessionId, sessionId)) return;  // 未发生变化，已经更新过了
        // Recorded before the writes, so if they throw, the same session is not retried until the
        // id changes.
        lastSessionId = sessionId;
        try {
            LogUtil.d(TAG, "updateCookie " + LocalInfo.getInstance().getRunningProcessName());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(LocalInfo.getInstance().getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Third-party cookies are enabled only when a WebView instance is given and the API
            // level is 21 or higher.
            if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            // The named process writes the cookies itself: C_SS with the session id, C_TYPE, C_VER
            // with the app version name, and ASG_DisplayName. Any caller cookies follow, then the
            // result is read back and published.
            if (TextUtils.equals(LocalInfo.getInstance().getRunningProcessName(), "com.oblatix.talvitro")) {
                String cookieKey = "C_SS=" + lastSessionId;
                cookieManager.setCookie(".video-cloud.example", cookieKey);
                cookieManager.setCookie(".video-cloud.example", "C_TYPE=3111");
                cookieManager.setCookie(".video-cloud.example", "C_VER=" + CommonUtils.getVersionName(LocalInfo.getInstance().getContext()));
                String displayName = "ASG_DisplayName=" + LocalInfo.getInstance().getGlobalUserName();
                cookieManager.setCookie(".video-cloud.example", displayName);

                // 附加调用方指定域名的 cookie
                if (cookieData != null) {
                    // The bundle carries a "cookie" string array of "name=value" entries and a
                    // "domain" string; each entry is set for that domain. A missing array skips
                    // this step.
                    String[] keys = cookieData.getStringArray("cookie");
                    String domain = cookieData.getString("domain");
                    if (keys != null) {
                        for (String key : keys) {
                            cookieManager.setCookie(domain, key);
                            LogUtil.d(TAG, "setCookie "+domain+"="+key);
                        }
                    }
                }

                String ys7Cookie = cookieManager.getCookie(".video-cloud.example");
                LogUtil.d(TAG, "YS7_COOKIE length " + (ys7Cookie == null ? 0 : ys7Cookie.length()));
                GlobalVariable.YS7_COOKIE.set(ys7Cookie);
            } else {
                // Other processes replay the string the named process published, under the same
                // fixed key.
                String ys7Cookie = GlobalVariable.YS7_COOKIE.get();
                LogUtil.d(TAG, "YS7_COOKIE length " + (ys7Cookie == null ? 0 : ys7Cookie.length()));
                if (ys7Cookie != null) {
                    // Splitting "C_SS=abc; C_TYPE=3111" on ";" gives "C_SS=abc" and "
                    // C_TYPE=3111"; the leading space is kept and passed as it is.
                    String[] cookies = ys7Cookie.split(";");
                    for (String cookieKey : cookies) {
                        cookieManager.setCookie(".video-cloud.example", cookieKey);
                    }
                }
            }
            // Persists the writes so pages loaded afterwards see them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用腾讯X5 webview初始化或者访问页面接口需要使用该接口同步cookie
     */
    public synchronized static void updateX5WebCookie(com.tencent.smtt.sdk.WebView webView, Bundle cookieData) {
        if (GlobalVariable.APP_IS_BACKGROUND.get() ||
                !GlobalVariable.PRIVACY_POLICY_AGREE.get()) return;
        if (!LocalInfo.getInstance().getIsLogin()) return;
        String sessionId = LocalInfo.getInstance().getSessionID();
        // The explicit null check lets the first sync run even when the session id is null.
        if (lastSessionId != null && TextUtils.equals(lastSessionId, sessionId)) return;  // 未发生变化，已经更新过了
        lastSessionId = sessionId;
        try {
            LogUtil.d(TAG, "updateX5Cookie " + LocalInfo.getInstance().getRunningProcessName());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                com.tencent.smtt.sdk.CookieSyncManager.createInstance(LocalInfo.getInstance().getContext());
            }
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Same rule as the system path: the WebView must be given and the API level must be 21
            // or higher.
            if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            // Same cookie set and publish step as updateWebCookie, applied to the X5 store.
            if (TextUtils.equals(LocalInfo.getInstance().getRunningProcessName(), "com.oblatix.talvitro")) {
                String cookieKey = "C_SS=" + lastSessionId;
                cookieManager.setCookie(".video-cloud.example", cookieKey);
                cookieManager.setCookie(".video-cloud.example", "C_TYPE=3111");
                cookieManager.setCookie(".video-cloud.example", "C_VER=" + CommonUtils.getVersionName(LocalInfo.getInstance().getContext()));
                String displayName = "ASG_DisplayName=" + LocalInfo.getInstance().getGlobalUserName();
                cookieManager.setCookie(".video-cloud.example", displayName);

                // 附加调用方指定域名的 cookie
                if (cookieData != null) {
                    String[] keys = cookieData.getStringArray("cookie");
                    String domain = cookieData.getString("domain");
                    if (keys != null) {
                        for (String key : keys) {
                            cookieManager.setCookie(domain, key);
                            LogUtil.d(TAG, "setCookie "+domain+"="+key);
                        }
                    }
                }

                String ys7Cookie = cookieManager.getCookie(".video-cloud.example");
                LogUtil.d(TAG, "YS7_COOKIE length " + (ys7Cookie == null ? 0 : ys7Cookie.length()));
                GlobalVariable.YS7_COOKIE.set(ys7Cookie);
            } else {
                // Replays the published string into the X5 store, split on ";" as in the system
                // path.
                String ys7Cookie = GlobalVariable.YS7_COOKIE.get();
                LogUtil.d(TAG, "YS7_COOKIE length " + (ys7Cookie == null ? 0 : ys7Cookie.length()));
                if (ys7Cookie != null) {
                    String[] cookies = ys7Cookie.split(";");
                    for (String cookieKey : cookies) {
                        cookieManager.setCookie(".video-cloud.example", cookieKey);
                    }
                }
            }
            // Uses the X5 equivalents of flush and sync.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用腾讯X5 webview初始化或者访问页面接口需要使用该接口同步cookie
     */
    public static void updateX5Cookie(com.tencent.smtt.sdk.WebView webView) {
        // Passes no bundle, so only the fixed cookies or the replayed string are written.
        updateX5WebCookie(webView, null);
    }

    /**
     * 根据 webview 类型更新 cookie，可附带指定域名的 cookie
     * @param cookie
     */
    public static void updateCookie(Bundle cookie) {
        // Passes no WebView, so the third-party cookie setting is skipped whichever engine is
        // chosen.
        if (GlobalVariable.X5WEBVIEW_ENABLE.get()) {
            updateX5WebCookie(null, cookie);
        }else {
            updateWebCookie(null, cookie);
        }
    }
}
