/*
 * Opens the online customer service chat page in a web view with a voice bridge. onCreate builds
 * the chat URL with a signed user query, then the title bar and web content. When the web view is
 * ready, the voice object is exposed to JavaScript and the URL is loaded.
 */
package com.videogo.hybrid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebView;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

import java.util.UUID;

/**
 * 在线客服
 */
@Route(extras = 5, path = "/web/CustomerServiceActivity")
public class CustomerServiceActivity extends WebActivity {

    public static final String TAG = CustomerServiceActivity.class.getSimpleName();
    public String mUrl;
    public static String mClientId = null;
    public CustomerServiceVoice mVoice;

    /**
     * The base URL gets a query only when a user name exists. utype is 1 for a shop account. sign
     * is the MD5 of the user name followed by the MD5 of a fixed host string. isVoice is true when
     * the version code is at least 102. If the version lookup throws, the query is skipped and the
     * bare URL is used.
     */
    private void initServiceUrl() {
        if (null == mClientId) {
            mClientId = UUID.randomUUID().toString();
        }

        String userName = LocalInfo.getInstance().getRealUserName();
        int utype = LocalInfo.getInstance().isOsShopAccount() ? 1 : 0;

        String enkey = "chat.vendor.example";
        enkey = MD5Util.getMD5String(enkey);
        String sign = userName + enkey;
        sign = MD5Util.getMD5String(sign);
        mUrl = "https://chat.vendor.example/webchat/customer-service/customer-service.html";

        if (!TextUtils.isEmpty(userName)) {
            try {
                int versionCode = getVersionCode();
                mUrl += "?user_name=" + Uri.encode(userName) + "&utype=" + utype
                        + "&sign=" + sign + "&isVoice=" + (versionCode >= 102);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "mUrl ===============" + mUrl);
    }

    public final void initTitleBar() {
        addTitleBack();
        addTitleMenuButton();
    }

    /**
     * Reads versionCode through PrivacyMethod's package-info wrapper; failures propagate to
     * initServiceUrl's catch.
     */
    private int getVersionCode() throws Exception {
        PackageInfo packageInfo = PrivacyMethod.getPackageInfo(this.getPackageManager(), this.getPackageName(), 0);
        return packageInfo.versionCode;
    }

    /**
     * True when the app's debuggable flag is set; any exception yields false.
     */
    public boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initServiceUrl();
        initTitleBar();
        initWebContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWebViewInited(int webViewType, View webView) {
        super.onWebViewInited(webViewType, webView);

        // The voice object is exposed to page scripts as window.android. JavaScript is switched on
        // for both web view types before the page loads.
        mVoice = new CustomerServiceVoice(this, webView);
        if (webView instanceof HikWebView) {
            HikWebView hikWebView = (HikWebView) webView;
            hikWebView.addJavascriptInterface(mVoice, "android");

            hikWebView.getSettings().setJavaScriptEnabled(true);
        } else if (webView instanceof EZWebView) {
            WebView ezWebView = (EZWebView) webView;
            ezWebView.addJavascriptInterface(mVoice, "android");

            ezWebView.getSettings().setJavaScriptEnabled(true);
        }
        loadUrl(mUrl, null);
    }
}
