/*
 * Generic web page activity configured wholly by intent extras: URL, POST data or header data,
 * title, back behavior, help menu and status bar. onCreate reads the extras before the superclass
 * runs, then builds the title bar and web content. Once the web view exists, onWebViewInited
 * adjusts its user agent, installs a page client and loads the URL. For header mode, the clients
 * reload same-host links with the parsed header map. When a store home page is reached while
 * mMallisShow is set, the activity closes itself.
 */
package com.videogo.hybrid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.constant.UrlManager;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.StatusBarUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Web页面
 */
@Route(extras = 5, path = "/web/CommonWebActivity")
public class CommonWebActivity extends WebActivity {

    /**
     * Matches an app token with its leading whitespace, e.g. " VideoGo/Android/1.2.3", so it can
     * be removed from the user agent.
     */
    public static final Pattern USER_AGENT_PATTERN = Pattern.compile("\\s*(VideoGo|Ezviz)/Android/\\S+");
    /**
     * Matched as substrings anywhere in the start URL by isUrlInWhiteList.
     */
    public static final List<String> WHITE_LIST_URLS = Arrays.asList(
            "t.vendor.example/ADfMZaa",
            "store-front.vendor.example/h5/data-course",
            "store-front.vendor.example/h5/data-course/#/guide-detail",
            "t.vendor.example/5jLvqaa"
    );

    public boolean mShowHelp;
    public String mTitle;
    public String mUrl;
    public String mPostData;
    public boolean mCanGoBack;
    public boolean mUseHeader;
    public boolean mShowStatusBar;

    /**
     * Defaults when an extra is absent: back navigation on, help off, header mode off, status bar
     * on.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(".EXTRA_URL");
        mPostData = intent.getStringExtra(".EXTRA_POST_DATA");
        mCanGoBack = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK", true);

        mShowHelp = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_WEBVIEW_HELP", false);
        mTitle = intent.getStringExtra("com.oblatix.talvitro.EXTRA_TITLE");
        mUseHeader = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_WEBVIEW_HEADER", false);
        mShowStatusBar = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_STATUS_BAR", true);

        setCustomTitle(intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_SHOW_CUSTOM_TITLE", false));
        setCustomTitleText(intent.getStringExtra("com.oblatix.talvitro.EXTRA_CUSTOM_TITLE"));
    }

    /**
     * Splits "k=v&k2=v2" into a map. Splitting with limit 2 keeps later '=' in the value, so
     * "a=1&b=x=y" gives {a=1, b=x=y}, while a pair with no '=' such as "c" is dropped. Values are
     * not URL-decoded. With empty data the map is empty.
     */
    public final Map<String, String> parsePostData() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(mPostData)) {
            String[] split = mPostData.split("&");
            if (split.length > 0) {
                for (String pair : split) {
                    String[] keyValue = pair.split("=", 2);
                    if (keyValue.length == 2) {
                        String key = keyValue[0];
                        String value = keyValue[1];
                        headers.put(key, value);
                    }
                }
            }
        }
        return headers;
    }

    /**
     * The help menu button is added only when mShowHelp is false.
     */
    public final void initTitleBar() {
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        addTitleBack();
        if (!mShowHelp) {
            addTitleMenuButton();
        }
    }

    /**
     * Shows the loading title on every page start. It finishes the activity when the new page is
     * on the store host at the root or /default/index(.html) path and mMallisShow is set. Any
     * other non-empty URL clears the content padding.
     */
    public final void handleMallPageStarted(String url) {
        super.setTitle(getString(R.string.loading));
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            Uri mallUri = Uri.parse(UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
            if (mallUri.getHost().equalsIgnoreCase(uri.getHost()) && ("".equals(path) || "/".equals(path) || "/default/index".equals(path) || "/default/index.html".equals(path))
                    && mMallisShow) {
                finish();
            } else {
                mWebContent.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Null gives false; otherwise true as soon as any whitelist entry is a substring of the URL.
     */
    public final boolean isUrlInWhiteList(String url) {
        if (url == null) return false;
        for (String s : WHITE_LIST_URLS) {
            if (url.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares hosts case-insensitively; false when the start URL is empty, the target is null or
     * the start URL has no host.
     */
    private boolean isSameHostAsStart(String url) {
        if (TextUtils.isEmpty(mUrl) || url == null) return false;
        String host = Uri.parse(mUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public void finish() {
        // With is_back_maintab set, the main tab is opened before this activity closes.
        if (getIntent().getBooleanExtra("is_back_maintab", false)) {
            ActivityUtil.goToMainTab(this, true);
        }
        super.finish();
    }

    /**
     * Always appends " SampleWebView" to the user agent. App tokens matching USER_AGENT_PATTERN
     * are removed first only when the start URL is whitelisted. The two branches do the same for
     * the two web view types.
     */
    public final void setUserAgentSuffix(View webView) {
        boolean isInWhiteList = isUrlInWhiteList(mUrl);
        final String suffix = " SampleWebView";
        if (webView instanceof HikWebView) {
            HikWebView view = (HikWebView) webView;
            String ua = view.getSettings().getUserAgentString();
            LogUtil.d("CommonWebActivity", "ua: " + ua);
            if (isInWhiteList) {
                ua = USER_AGENT_PATTERN.matcher(ua).replaceAll("");
            }
            view.getSettings().setUserAgentString(ua + suffix);
        } else if (webView instanceof EZWebView) {
            EZWebView view = (EZWebView) webView;
            String ua = view.getSettings().getUserAgentString();
            LogUtil.d("CommonWebActivity", "ua: " + ua);
            if (isInWhiteList) {
                ua = USER_AGENT_PATTERN.matcher(ua).replaceAll("");
            }
            view.getSettings().setUserAgentString(ua + suffix);
        }
    }

    @Override
    public void onBackPressed() {
        // When back navigation is turned off, back closes the page instead of passing to the
        // superclass.
        if (mCanGoBack) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already set when superclass
        // code runs.
        initIntentData();
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!TextUtils.isEmpty(mUrl)) {
                // 客流统计的地址特殊处理
                if (mUrl.contains("/h5/mobile/page/passengers/index.jsp")) {
                    // Slow whole-document drawing is enabled only for the passenger statistics
                    // page; this WebView setting must be made before any WebView is created, hence
                    // before initWebContent.
                    WebView.enableSlowWholeDocumentDraw();
                }
            }
        }

        initTitleBar();
        initWebContent();
    }

    @Override
    public void onWebViewInited(int webViewType, View webView) {
        super.onWebViewInited(webViewType, webView);

        setUserAgentSuffix(webView);

        if (webView instanceof HikWebView) {
            HikWebView hikWebView = (HikWebView) webView;
            hikWebView.setWebViewClient(new MyWebViewClient());

        } else if (webView instanceof EZWebView) {
            EZWebView ezWebView = (EZWebView) webView;
            ezWebView.setWebViewClient(new MyEZWebViewClient());
        }

        // Header mode sends the parsed pairs as request headers; otherwise the raw string goes to
        // loadUrl as POST data.
        if (mUseHeader) {
            loadUrlWithHeader(mUrl, parsePostData());
        } else {
            loadUrl(mUrl, mPostData);
        }
    }

    @Override
    public void setStatusBar() {
        if (mShowStatusBar) {
            StatusBarUtil.setStatusBarMode(this, false, ContextCompat.getColor(this, R.color.white_page_bg));
        }
    }

    public class MyWebViewClient extends WebActivity.CustomWebViewClient {

        /**
         * Built only by this activity, so the client always has the enclosing activity's fields
         * and helpers.
         */
        private MyWebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            handleMallPageStarted(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean flag = super.shouldOverrideUrlLoading(view, url);
            // In header mode, same-host links the base client did not handle are reloaded with the
            // header map so every page on that host gets the headers. Returning true stops the
            // view's own load.
            if (!flag && mUseHeader && isSameHostAsStart(url)) {
                view.loadUrl(url, parsePostData());
                flag = true;
            }
            return flag;
        }
    }

    public class MyEZWebViewClient extends WebActivity.EZWebViewClient {

        private MyEZWebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            handleMallPageStarted(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            boolean flag = super.shouldOverrideUrlLoading(view, url);
            // Same header-mode reload as MyWebViewClient, for the X5 web view.
            if (!flag && mUseHeader && isSameHostAsStart(url)) {
                view.loadUrl(url, parsePostData());
                flag = true;
            }
            return flag;
        }
    }
}
