/*
 * Web activity for the service page whose title back button is visible only while the web view has
 * history to go back to. The title bar is set up first with that button hidden. Each web view that
 * becomes ready gets a client that updates the button on every history change, and then url is
 * loaded. A logout event sets needReload, and the next onResume clears it and runs initWebContent
 * again.
 */
package com.videogo.hybrid;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.videogo.eventbus.mixedevent.LogoutEvent;
import com.videogo.util.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceActivity extends WebActivity {

    public static final String TAG = ServiceActivity.class.getSimpleName();
    public String url;
    public View backButton;
    public boolean needReload;

    private void initData() {
    }

    private void initViews() {
        initWebContent();
    }

    public final void initTitleBar() {
        setTitle(R.string.personal_oshop_service);
        addTitleMenuButton();
        // addTitleBack returns the view stored here. The clients below toggle it, so it must be
        // set before any history update arrives.
        backButton = addTitleBack();
        setHistoryBack(true);
        setCustomTitle(false);
        // Hidden at the start because a newly opened page has no history to go back to.
        backButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initTitleBar();
        initViews();
    }

    @Override
    public void onWebViewInited(int index, View webView) {
        super.onWebViewInited(index, webView);
        if (webView instanceof HikWebView) {
            ((HikWebView) webView).setWebViewClient(new MyWebViewClient());
        } else if (webView instanceof EZWebView) {
            ((EZWebView) webView).setWebViewClient(new MyEZWebViewClient());
        }
        // Called after the client is set, so the first page load already passes through the custom
        // client.
        loadUrl(url, null);
    }

    /**
     * 退出登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        // EventBus delivers this on the main thread. The reload itself waits for onResume.
        LogUtil.debugLog(TAG, "EventBus LogoutEvent");
        initData();
        needReload = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            // Cleared before reloading, so one logout causes a single reload.
            needReload = false;
            initViews();
        }
    }

    public class MyWebViewClient extends CustomWebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // canGoBack is read after super has recorded the history change.
            backButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }

    }

    public class MyEZWebViewClient extends EZWebViewClient {

        @Override
        public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            backButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }

    }

}
